/*
 * Robolectric tests of the lesson preparation flow: the course drop-down and plan list, the phase
 * screen showing rows up to the server's phase, the web editor leading to the score or reflection
 * forms, saved values read back on the appraisal screens, score input limits, a phase change
 * picked up on resume, and retry on the materials list. The @Before method logs in for every test,
 * and expected values come from blocking api() calls. opened() clicks a view and returns the
 * extras of the activity that click launched. The test then starts that activity itself, because
 * Robolectric only records a started intent. finishEditor() takes the web editor to its finish
 * address to reach the next form.
 */
package com.solrolor.jiayiteacher.prepare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.PrepareClassAdapter;
import com.solrolor.jiayiteacher.bean.CourseListBean;
import com.solrolor.jiayiteacher.bean.CourseTimeBean;
import com.solrolor.jiayiteacher.bean.LookAppraiseBean;
import com.solrolor.jiayiteacher.bean.PrepareClassCheckBean;
import com.solrolor.jiayiteacher.ui.teach.activity.LookAppraiseActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.LookAppraiseThinkActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.LookDataActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassCheckActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassHtml;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassScoreActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.PrepareClassThinkActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PrepareClassTest extends AppTestBase {

    /**
     * Phase rows 1 to 5. Row i (from 0) should be visible only when i is below the server's phase.
     */
    private static final int[] ROWS = {R.id.layout_check_time1, R.id.layout_check_time2, R.id.layout_check_time3,
            R.id.layout_check_time4, R.id.layout_check_time5};
    @Before
    public void logIn() {
        login();
    }

    @Test
    public void choosingCourseListsPlansAndPhaseRowsOpenTheirScreens() {
        List<CourseTimeBean.ObjBean> courses = api().getCourseTime(token()).blockingFirst().getObj();
        PrepareClassActivity list = start(PrepareClassActivity.class, null);
        final RecyclerView rv = list.findViewById(R.id.recycler_prepare_class);
        final List<String> first = planNames(courses.get(0).getId());
        // The list starts on the first course, so the adapter's data must equal that course's plan
        // names.
        waitFor(() -> shown(rv).equals(first));

        click(list, R.id.tv_drop_class_title);
        PopupWindow drop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView courseRows = drop.getContentView().findViewById(R.id.recycler_drop_down);
        waitFor(() -> courseRows.getChildCount() == courses.size());
        // The second drop-down row matches courses.get(1), whose plans and name the list and title
        // must switch to.
        tap(courseRows.getChildAt(1));
        CourseTimeBean.ObjBean course = courses.get(1);
        final List<String> plans = planNames(course.getId());
        waitFor(() -> shown(rv).equals(plans));
        assertEquals(course.getName(), ((TextView) list.findViewById(R.id.tv_drop_class_title)).getText().toString());
        for (CourseListBean.ObjBean p : api().getCourseList(token(), course.getId()).blockingFirst().getObj()) {
            TextView time = row(rv, p.getName()).findViewById(R.id.tv_prepare_item_time);
            // Each row's time turns red exactly when the plan's period detail contains the overdue
            // marker. The plan name is the assertion message.
            assertEquals(p.getName(), p.getPeriodDetail().contains("超时"), time.getCurrentTextColor() == Color.RED);
        }

        CourseListBean.ObjBean plan = api().getCourseList(token(), course.getId()).blockingFirst().getObj().get(0);
        tap(row(rv, plan.getName()));
        // started() returns the launched intent, and its extras are reused to start the check
        // screen the way the app would.
        Intent toCheck = started(list, PrepareClassCheckActivity.class);
        final PrepareClassCheckBean.ObjBean state = api().getPrepareClassCheck(token(), plan.getId()).blockingFirst().getObj();
        final PrepareClassCheckActivity check = start(PrepareClassCheckActivity.class, toCheck.getExtras());
        waitFor(() -> {
            for (int i = 0; i < ROWS.length; i++) {
                // For phase 3, rows 0 to 2 must be VISIBLE and rows 3 and 4 must not be.
                if ((check.findViewById(ROWS[i]).getVisibility() == View.VISIBLE) != (i < state.getPhase())) return false;
            }
            return true;
        });
        // A phase below 5 leaves at least one row hidden, so the visibility check above had a
        // hidden row to test.
        assertTrue(state.getPhase() < 5);

        Bundle editor = opened(check, R.id.tv_prepare_check_time1, PrepareClassHtml.class);
        WebView web = start(PrepareClassHtml.class, editor).findViewById(R.id.wv_test_work);
        // The editor address carries the token, phase 1 for the first row, the course and plan
        // ids, and the server's period as _phase.
        assertEquals("https://exam.example/index.html#/appEditLesson/?token=" + token() + "&phase=1&courseId="
                + course.getId() + "&courseIndexId=" + plan.getId() + "&_phase=" + state.getPeriod(),
                shadowOf(web).getLastLoadedUrl());
        Bundle appraisal = opened(check, R.id.tv_prepare_check_look_appraise1, LookAppraiseActivity.class);
        assertEquals(plan.getId(), appraisal.getInt("kcId"));
        // The appraisal opened from row 1 must carry phase 1 along with the plan id.
        assertEquals(1, appraisal.getInt("phase"));
        assertEquals(plan.getId(), opened(check, R.id.tv_prepare_check_look_data1, LookDataActivity.class).getInt("kcId"));
    }

    @Test
    public void scoresSavedForPhaseOneComeBackInAppraisal() {
        PrepareClassCheckActivity check = check(206);
        PrepareClassScoreActivity score = finishEditor(check, R.id.tv_prepare_check_time1, PrepareClassScoreActivity.class);
        String[] typed = {"8", "9", "7", "10", "目标清楚"};
        // Fields 1 to 4 take the scores and field 5 takes the free-text comment.
        for (int i = 0; i < typed.length; i++) field(score, i + 1).setText(typed[i]);
        click(score, R.id.bt_prepare_class_update);
        // A successful submit finishes the form, and its toast text is checked after that.
        waitFor(score::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        LookAppraiseBean.ObjBean saved = api().getPrepareAppraise(token(), 206, 1).blockingFirst().getObj();
        // The server returns the typed scores as doubles, so "8" comes back as 8.0. The labels
        // below show them in that same form.
        assertEquals(Arrays.asList(8.0, 9.0, 7.0, 10.0), saved.getSelfScores());
        assertEquals(Arrays.asList(typed[4]), saved.getSelfEvaluates());
        LookAppraiseActivity look = start(LookAppraiseActivity.class,
                opened(check, R.id.tv_prepare_check_look_appraise1, LookAppraiseActivity.class));
        settle();
        // Each label shows the saved score over its maximum; the third one is out of 40 and the
        // others out of 10.
        assertEquals("教学目标：" + saved.getSelfScores().get(0) + "/10", text(look, R.id.tv_jiaoxuemubiao1));
        assertEquals("教学重点：" + saved.getSelfScores().get(1) + "/10", text(look, R.id.tv_jiaoxuezhongdian1));
        assertEquals("教学过程：" + saved.getSelfScores().get(2) + "/40", text(look, R.id.tv_jiaoxueguocheng1));
        assertEquals("板书设计：" + saved.getSelfScores().get(3) + "/10", text(look, R.id.tv_banshusheji1));
        assertEquals(saved.getSelfEvaluates().get(0), text(look, R.id.tv_self_appraise1));
    }

    @Test
    public void scoreFieldKeepsWithinZeroToTen() {
        PrepareClassScoreActivity score = finishEditor(check(206), R.id.tv_prepare_check_time1, PrepareClassScoreActivity.class);
        EditText goal = field(score, 1);
        // Typing "1" then "0" gives "10". Another "1" would make "101", which is above 10, so the
        // field keeps "10" and a toast reports the maximum.
        goal.append("1");
        goal.append("0");
        assertEquals("10", goal.getText().toString());
        goal.append("1");
        assertEquals("10", goal.getText().toString());
        assertEquals("最大值为10", ShadowToast.getTextOfLatestToast());
        goal.setText("");
        // A leading "-" is refused, so the field stays empty. "0", "." and "5" typed one at a time
        // are accepted as "0.5".
        goal.append("-");
        assertEquals("", goal.getText().toString());
        goal.append("0");
        goal.append(".");
        goal.append("5");
        assertEquals("0.5", goal.getText().toString());
    }

    @Test
    public void emptyScoreShowsPromptAndSendsNothing() {
        PrepareClassScoreActivity score = finishEditor(check(206), R.id.tv_prepare_check_time1, PrepareClassScoreActivity.class);
        // Only fields 2 to 5 are filled, which leaves the first score empty.
        for (int i = 2; i <= 5; i++) field(score, i).setText("9");
        // The dialog count before the submit lets the test check that no new dialog opened.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(score, R.id.bt_prepare_class_update);
        assertEquals("请输入教学目标分数", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(score.isFinishing());
    }

    @Test
    public void reflectionSavedForPhaseFiveComesBackWithReviewInItsOwnView() {
        // kcId 201 is the plan used for the phase-5 reflection row.
        PrepareClassCheckActivity check = check(201);
        PrepareClassThinkActivity think = finishEditor(check, R.id.tv_prepare_check_time5, PrepareClassThinkActivity.class);
        String[] typed = {"板书偏快", "互动充分", "加强分层练习"};
        int[] ids = {R.id.et_prepare_class_think1, R.id.et_prepare_class_think2, R.id.et_prepare_class_think3};
        for (int i = 0; i < 3; i++) ((EditText) think.findViewById(ids[i])).setText(typed[i]);
        click(think, R.id.bt_prepare_class_think_update);
        waitFor(think::isFinishing);

        LookAppraiseBean.ObjBean saved = api().getPrepareAppraise(token(), 201, 5).blockingFirst().getObj();
        assertEquals(Arrays.asList(typed), saved.getSelfEvaluates());
        // The server also returns a review text, which the fourth view must show apart from the
        // three typed answers.
        assertFalse(saved.getReviewEvaluates().isEmpty());
        LookAppraiseThinkActivity look = start(LookAppraiseThinkActivity.class,
                opened(check, R.id.tv_prepare_check_look_appraise5, LookAppraiseThinkActivity.class));
        settle();
        assertEquals(typed[0], text(look, R.id.tv_think_appraise1));
        assertEquals(typed[1], text(look, R.id.tv_think_appraise2));
        assertEquals(typed[2], text(look, R.id.tv_think_appraise3));
        assertEquals(saved.getReviewEvaluates().get(0), text(look, R.id.tv_think_appraise4));
    }

    @Test
    public void phaseReachedOnTheServerShowsItsRowOnReturn() throws Exception {
        PrepareClassCheckActivity check = check(206);
        // Before the change, phase row 2 is hidden.
        assertEquals(View.GONE, check.findViewById(ROWS[1]).getVisibility());
        Object data = member(server, "data");
        // Sets phase 2 on the kc with id 206 directly in the server's data, as a reviewer moving
        // the plan on would.
        for (Object kc : (List<?>) member(data, "kcs")) {
            Field phase = kc.getClass().getDeclaredField("phase");
            phase.setAccessible(true);
            if ((int) member(kc, "id") == 206) phase.setInt(kc, 2);
        }
        // Pausing and resuming the same activity runs its onResume, which must ask the server
        // again and show the new row.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(check);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(check);
        waitFor(() -> check.findViewById(ROWS[1]).getVisibility() == View.VISIBLE);
        // Only the row for the new phase appears; row 3 stays hidden.
        assertEquals(View.GONE, check.findViewById(ROWS[2]).getVisibility());
    }

    @Test
    public void dataListThatFailedToLoadOffersRetry() throws Exception {
        Bundle extras = new Bundle();
        extras.putInt("kcId", 201);
        // The network goes off before the activity starts, so its first load already fails.
        network(false);
        View retry = start(LookDataActivity.class, extras).findViewById(R.id.errorStateRelativeLayout);
        waitFor(retry::isShown);
    }

    /** A field of the server stand-in's data, where a test plays the school's reviewers. */
    private static Object member(Object of, String name) throws Exception {
        // getDeclaredField only searches the object's own class. A field declared in a superclass
        // throws NoSuchFieldException.
        Field f = of.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    private List<String> planNames(int courseId) {
        List<String> names = new ArrayList<>();
        for (CourseListBean.ObjBean p : api().getCourseList(token(), courseId).blockingFirst().getObj()) names.add(p.getName());
        return names;
    }

    private static List<String> shown(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads the inner adapter's data list instead of views, so rows that are not laid out
        // still count.
        RecyclerView.Adapter rows = ((LRecyclerViewAdapter) rv.getAdapter()).getInnerAdapter();
        for (CourseListBean.ObjBean p : ((PrepareClassAdapter) rows).getDataList()) names.add(p.getName());
        return names;
    }

    /**
     * Finds the first attached child whose texts include the name. Rows that are scrolled out are
     * not searched, and a missing row throws AssertionError.
     */
    private static View row(ViewGroup rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Opens the phase screen for kcId with fixed course id and labels. It then waits for the
     * loading dialog to close before returning.
     */
    private PrepareClassCheckActivity check(int kcId) {
        Bundle extras = new Bundle();
        extras.putInt("kcId", kcId);
        extras.putInt("courseId", 1);
        extras.putString("className", "三年级数学（上）");
        extras.putString("courseName", "plan " + kcId);
        PrepareClassCheckActivity check = start(PrepareClassCheckActivity.class, extras);
        settle();
        return check;
    }

    /** Opens the editor from a phase row and lets the page reach its finish address. */
    private <T extends Activity> T finishEditor(PrepareClassCheckActivity check, int phaseRow, Class<T> next) {
        PrepareClassHtml html = start(PrepareClassHtml.class, opened(check, phaseRow, PrepareClassHtml.class));
        WebView web = html.findViewById(R.id.wv_test_work);
        // The client must intercept the finish address and return true. The test calls it directly
        // to stand for the page reaching that address.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.baidu.com/"));
        // Passing id 0 to opened() skips the click and just takes the activity the intercept
        // launched.
        return start(next, opened(html, 0, next));
    }

    private Bundle opened(Activity from, int id, Class<?> expected) {
        // An id of 0 means the launch has already happened without a click.
        if (id != 0) click(from, id);
        return started(from, expected).getExtras();
    }

    private void click(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    private void settle() {
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Settled means a dialog was shown and has since been dismissed. A screen that never
            // shows a dialog never meets this condition.
            return d != null && !d.isShowing();
        });
    }

    private static EditText field(Activity score, int n) {
        int[] ids = {R.id.et_prepare_class_score1, R.id.et_prepare_class_score2, R.id.et_prepare_class_score3,
                R.id.et_prepare_class_score4, R.id.et_prepare_class_score5};
        // n counts from 1, so 1 is the first score field. Values outside 1 to 5 throw
        // ArrayIndexOutOfBoundsException.
        return score.findViewById(ids[n - 1]);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
