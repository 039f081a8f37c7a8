/*
 * Drives the teacher's homework screens end to end against the live API, comparing each screen
 * with what the same API returns when queried directly. The list is a flat RecyclerView where each
 * class group is one row and, once that group row is tapped, its homework rows follow it. The
 * tests cover assigning, editing, binding, deleting and status checking. Helpers log in first,
 * fetch server data through api() with token(), start an activity, and then use waitFor to wait
 * for the asynchronous loads before asserting. Activities that a screen launches are rebuilt from
 * the Intent it started, using next.
 */
package com.solrolor.jiayiteacher.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.HomeExpandAdapter;
import com.solrolor.jiayiteacher.bean.BindBottomListBean;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.bean.HaveHomeworkBean;
import com.solrolor.jiayiteacher.bean.HomeworkStatusBean;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.ui.teach.activity.BindHomeworkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.HomeworkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.HomeworkStatusActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.SelectWorkTypeActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.TestWorkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.TextWorkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.UpdateHomeworkActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeworkTest extends AppTestBase {

    /**
     * Homework RecyclerView of the activity opened by openList; shownWorks and the list assertions
     * read from it.
     */
    private RecyclerView list;
    /**
     * Homework chosen by firstWork, kept so tests can compare extras, URLs and server calls with
     * its id and lesson id.
     */
    private HaveHomeworkBean.ObjBean.HomeworkBean work;

    /**
     * Server's class groups with their homework, in the order the list is expected to show them.
     */
    private List<HaveHomeworkBean.ObjBean> groups() {
        return api().getHaveHomework(token()).blockingFirst().getObj();
    }

    /**
     * Logs in, opens the homework list and blocks until the adapter has at least one row, so
     * callers may index rows at once.
     */
    private HomeworkActivity openList() {
        login();
        HomeworkActivity activity = start(HomeworkActivity.class, null);
        list = activity.findViewById(R.id.recycler_have_home2);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * Scrolls first so the RecyclerView binds a holder for that position, then waits until one
     * exists; without this, off-screen rows give a null holder.
     */
    private View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the activity from the Intent that from started for cls, so the new screen gets the
     * same extras the app passed.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        T activity = Robolectric.buildActivity(cls, started(from, cls)).setup().get();
        idle();
        return activity;
    }

    /** Names shown by the child rows of the expanded group at flat position group. */
    private List<String> shownWorks(int group, int count) {
        // Children of an expanded group occupy the flat positions just after it: group 0 with
        // three works shows them at positions 1, 2 and 3.
        List<String> out = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            out.add(((TextView) row(list, group + i).findViewById(R.id.tv_course_in_name)).getText().toString());
        }
        return out;
    }

    private static List<String> names(List<HaveHomeworkBean.ObjBean.HomeworkBean> works) {
        List<String> out = new ArrayList<>();
        for (HaveHomeworkBean.ObjBean.HomeworkBean w : works) out.add(w.getName());
        return out;
    }

    /** Opens cls for the first homework of the first class, as the list does. */
    private <T extends Activity> T openFirstWork(Class<T> cls) {
        return start(cls, firstWork());
    }

    /**
     * Builds the same extras the list passes when a homework is opened, taken from the first
     * homework of the first group, and stores it in work.
     */
    private Bundle firstWork() {
        login();
        HaveHomeworkBean.ObjBean group = groups().get(0);
        work = group.getHomework().get(0);
        Bundle extras = new Bundle();
        extras.putString("groupName", group.getName());
        extras.putString("classLessonId", work.getClassLessonId());
        extras.putInt("homeWorkId", work.get_id());
        extras.putString("homeName", work.getName());
        extras.putString("createTime", work.getCreateTime());
        return extras;
    }

    @Test
    public void listGroupsByClassAndTapOpensThatHomework() {
        // Before anything is expanded, the list should hold exactly one row per class group, in
        // server order.
        HomeworkActivity home = openList();
        List<HaveHomeworkBean.ObjBean> groups = groups();
        List<String> classes = new ArrayList<>();
        for (HaveHomeworkBean.ObjBean g : groups) classes.add(g.getName());
        assertEquals(classes, texts(list));

        // Tapping group row 0 expands it, so its homework names appear below it in server order.
        tap(row(list, 0));
        List<HaveHomeworkBean.ObjBean.HomeworkBean> works = groups.get(0).getHomework();
        assertEquals(names(works), shownWorks(0, works.size()));

        // Position 2 is the second child of group 0, which is works.get(1); tapping its left area
        // opens a screen chosen by beSet.
        tap(row(list, 2).findViewById(R.id.ll_class_int_left));
        HaveHomeworkBean.ObjBean.HomeworkBean second = works.get(1);
        // A beSet of 1 routes to the status screen and any other value routes to the update
        // screen; both must carry the homework id and class lesson id.
        Intent opened = started(home, second.getBeSet() == 1 ? HomeworkStatusActivity.class : UpdateHomeworkActivity.class);
        assertEquals(second.get_id(), opened.getIntExtra("homeWorkId", -1));
        assertEquals(second.getClassLessonId(), opened.getStringExtra("classLessonId"));
    }

    @Test
    public void deleteRemovesHomeworkOnServerAndFromList() {
        // Removes the last homework of the first group through the row's icon, then checks both
        // the server and the adapter.
        openList();
        tap(row(list, 0));
        List<HaveHomeworkBean.ObjBean.HomeworkBean> works = groups().get(0).getHomework();
        int last = works.size() - 1;
        // With group 0 expanded, the last child sits at flat position 1 + last, for example
        // position 4 when there are four works.
        tap(row(list, 1 + last).findViewById(R.id.iv_course_in_type));
        // Confirms the delete dialog with its positive button; the test then waits for the toast
        // that follows the request.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        List<HaveHomeworkBean.ObjBean.HomeworkBean> after = groups().get(0).getHomework();
        List<String> expected = names(works);
        expected.remove(last);
        assertEquals(expected, names(after));
        idle();
        // Only group 0 is expanded, so the adapter holds every group row plus the remaining
        // children of group 0.
        assertEquals(groups().size() + after.size(), list.getAdapter().getItemCount());
        assertEquals(expected, shownWorks(0, after.size()));
    }

    /**
     * Selects an entry in the most recently shown drop-down popup; its contents live in the
     * popup's own RecyclerView, not in the activity.
     */
    private void pick(int position) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(row(popup.getContentView().findViewById(R.id.recycler_drop_down), position));
    }

    @Test
    public void assignTextHomeworkSavesItAndListShowsIt() {
        HomeworkActivity home = openList();
        tap(home.findViewById(R.id.bt_give_new_home));
        BindHomeworkActivity bind = next(home, BindHomeworkActivity.class);
        // Fetches the same first class and second lesson that pick(0) and pick(1) select below, so
        // the added pair can be checked against them.
        MyClassBean.ObjBean.ListBean clazz = api().getMyClass(token(), 1, 100).blockingFirst().getObj().getList().get(0);
        ClassCourseBean.ObjBean.ListBean lesson = api().getClassCourse(token(), clazz.getClassId(), 1, 100)
                .blockingFirst().getObj().getList().get(1);
        tap(bind.findViewById(R.id.tv_bind_select_class));
        pick(0);
        tap(bind.findViewById(R.id.tv_bind_select_course));
        pick(1);
        RecyclerView pairs = bind.findViewById(R.id.recycler_bind_homw);
        tap(bind.findViewById(R.id.bt_bind_ok));
        // Confirming before any pair exists is rejected with a toast.
        assertEquals("请添加作业", ShadowToast.getTextOfLatestToast());

        tap(bind.findViewById(R.id.bt_bind_add));
        // Adding without a homework name is rejected too, and the pair list keeps only its two
        // fixed rows.
        assertEquals("请输入作业名称", ShadowToast.getTextOfLatestToast());
        assertEquals(2, pairs.getAdapter().getItemCount());

        ((EditText) bind.findViewById(R.id.et_bind_work_name)).setText("周末口算");
        tap(bind.findViewById(R.id.bt_bind_add));
        // Row 1 is the first added pair and shows the class name followed by the lesson intro.
        assertEquals(Arrays.asList(clazz.getName(), lesson.getIntro()), texts(row(pairs, 1)));
        tap(bind.findViewById(R.id.bt_bind_ok));
        SelectWorkTypeActivity select = next(bind, SelectWorkTypeActivity.class);
        tap(select.findViewById(R.id.iv_text_work));
        TextWorkActivity text = next(select, TextWorkActivity.class);
        ((EditText) text.findViewById(R.id.et_text_work)).setText("口算二十题");
        tap(text.findViewById(R.id.bt_text_work_submit));
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit must close the whole chain of bind, type selection and text screens.
        assertTrue(text.isFinishing() && select.isFinishing() && bind.isFinishing());

        List<HaveHomeworkBean.ObjBean> groups = groups();
        // Finds the index of the group whose name matches the chosen class; if none matches, get
        // throws and the test fails.
        int group = 0;
        while (!groups.get(group).getName().equals(clazz.getName())) group++;
        List<HaveHomeworkBean.ObjBean.HomeworkBean> works = groups.get(group).getHomework();
        // The new homework is expected to be the last one of its group, saved under the chosen
        // lesson's external id.
        HaveHomeworkBean.ObjBean.HomeworkBean saved = works.get(works.size() - 1);
        assertEquals("周末口算", saved.getName());
        assertEquals(lesson.getExternalId(), saved.getClassLessonId());

        HomeExpandAdapter adapter = (HomeExpandAdapter) list.getAdapter();
        // Copies group into a new local because it changes in the loop above, and the lambda needs
        // a variable that never changes.
        int g = group;
        // Waits for the list to reload after the screens close, until the group holds as many
        // children as the server reports.
        waitFor(() -> adapter.getAllDatas().size() > g && adapter.getAllDatas().get(g).getChildCount() == works.size());
        tap(row(list, group));
        assertEquals(names(works), shownWorks(group, works.size()));
    }

    @Test
    public void editOpensBindingWithExistingPairs() {
        UpdateHomeworkActivity update = openFirstWork(UpdateHomeworkActivity.class);
        String url = shadowOf((WebView) update.findViewById(R.id.wv_update_homework)).getLastLoadedUrl();
        // The update page must load over https with the token and this homework's id as its final
        // query parameters.
        assertTrue(url, url.startsWith("https://") && url.endsWith("?token=" + token() + "&homeworkId=" + work.get_id()));

        tap(update.findViewById(R.id.bt_update_homework_bind));
        BindHomeworkActivity bind = next(update, BindHomeworkActivity.class);
        BindBottomListBean.ObjBean bound = api().getBindHomeList(token(), work.get_id()).blockingFirst().getObj();
        RecyclerView pairs = bind.findViewById(R.id.recycler_bind_homw);
        int count = bound.getClassIds().size();
        // The pair list holds one row per bound class plus two fixed rows, so bound pairs start at
        // position 1.
        waitFor(() -> pairs.getAdapter().getItemCount() == count + 2);
        for (int i = 0; i < count; i++) {
            assertEquals(Arrays.asList(bound.getClassInfo().get(i).getName(), bound.getClassLessonInfo().get(i).getIntro()),
                    texts(row(pairs, i + 1)));
        }
        tap(bind.findViewById(R.id.bt_bind_ok));
        SelectWorkTypeActivity select = next(bind, SelectWorkTypeActivity.class);
        tap(select.findViewById(R.id.iv_test_work));
        TestWorkActivity test = next(select, TestWorkActivity.class);
        // The test page URL joins the bound class ids and lesson ids with commas, keeping the
        // server's order, and ends with an empty name and type 0.
        assertEquals("https://exam.school.example/index.html#/appChooseList/?token=" + token() + "&classIds="
                + String.join(",", bound.getClassIds()) + "&classLessonIds=" + String.join(",", bound.getClassLessonIds())
                + "&name=&type=0", shadowOf((WebView) test.findViewById(R.id.wv_test_work)).getLastLoadedUrl());
    }

    @Test
    public void bindingAHomeworkWithNoPairsShowsTheAddedPair() {
        login();
        // Saves a homework with no class and lesson pairs, then scans ids upward from 1 to the
        // first one whose bind list has no class ids.
        api().saveHomework(token(), "", ",", "未绑定", 1, "").blockingFirst();
        int id = 1;
        while (!api().getBindHomeList(token(), id).blockingFirst().getObj().getClassIds().isEmpty()) id++;
        Bundle extras = new Bundle();
        extras.putInt("bindType", 1);
        extras.putInt("homeWorkId", id);
        BindHomeworkActivity bind = start(BindHomeworkActivity.class, extras);
        RecyclerView pairs = bind.findViewById(R.id.recycler_bind_homw);
        // With nothing bound, the pair list starts hidden and has to become visible once a pair is
        // added.
        waitFor(() -> pairs.getVisibility() == View.GONE);
        tap(bind.findViewById(R.id.tv_bind_select_class));
        pick(0);
        tap(bind.findViewById(R.id.tv_bind_select_course));
        pick(0);
        ((EditText) bind.findViewById(R.id.et_bind_work_name)).setText("未绑定");
        tap(bind.findViewById(R.id.bt_bind_add));
        assertTrue(pairs.isShown());
        assertEquals(2, texts(row(pairs, 1)).size());
    }

    @Test
    public void statusShowsDoneAndNotDoneAndRemindReportsServer() {
        HomeworkStatusActivity status = openFirstWork(HomeworkStatusActivity.class);
        HomeworkStatusBean.ObjBean answer = api().getHomeworkStatus(token(), work.getClassLessonId(), work.get_id())
                .blockingFirst().getObj();
        RecyclerView rows = status.findViewById(R.id.recycler_home_status);
        // Rows are expected as all students who have done the homework followed by all who have
        // not, below one fixed row at position 0.
        List<HomeworkStatusBean.ObjBean.HasDoneBean> students = new ArrayList<>(answer.getHasDone());
        students.addAll(answer.getNotDone());
        waitFor(() -> rows.getAdapter().getItemCount() == students.size() + 2);
        // The percent label is the right rate times 100.0 with a percent sign, so 0.5 shows as
        // "50.0%".
        assertEquals(answer.getRightPercent() * 100.0 + "%",
                ((TextView) status.findViewById(R.id.tv_status_percent)).getText().toString());
        for (int i = 0; i < students.size(); i++) {
            View row = row(rows, i + 1);
            // Done students show the next arrow and no urge button; students who have not done it
            // show the reverse.
            boolean done = i < answer.getHasDone().size();
            assertEquals(students.get(i).getStudent_name(), texts(row).get(0));
            assertEquals(done, row.findViewById(R.id.iv_home_status_next).getVisibility() == View.VISIBLE);
            assertEquals(!done, row.findViewById(R.id.bt_home_status_urge).getVisibility() == View.VISIBLE);
        }

        // The first student who has not done it sits at flat position first + 1.
        int first = answer.getHasDone().size();
        tap(row(rows, first + 1).findViewById(R.id.bt_home_status_urge));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Repeats the same reminder call directly and expects the toast to show the message the
        // server returns.
        String expected = api().notifyStuHandWork(token(), students.get(first).getStudent_id(), work.getClassLessonId(),
                work.get_id()).blockingFirst().getMsg();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void statusShowsRetryAfterAFailedRequestAndRetryLoads() throws Exception {
        Bundle extras = firstWork();
        // Turns the network off only after firstWork has already fetched its data, so that only
        // the status screen's own request fails.
        network(false);
        HomeworkStatusActivity status = start(HomeworkStatusActivity.class, extras);
        View retry = status.findViewById(R.id.errorStateRelativeLayout);
        waitFor(retry::isShown);
        network(true);
        tap(retry);
        RecyclerView rows = status.findViewById(R.id.recycler_home_status);
        // More than two items means at least one student row loaded after the retry.
        waitFor(() -> rows.isShown() && rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
    }
}
