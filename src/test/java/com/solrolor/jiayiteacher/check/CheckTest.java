/*
 * Exercises the teaching check screens against the server AppTestBase starts, logging in before
 * each test. The screen is 1600dp tall, so the row counts compared below are all laid out at once.
 * Each test compares what a screen shows with the server's own answer through api(). The areas
 * covered are the schedule calendar and its lessons, signing in and out, sharing materials, and
 * the attendance management list with its make-up flow. Helpers turn server data and screen data
 * into lists or maps that compare directly, and find tabs, rows and dialogs.
 */
package com.solrolor.jiayiteacher.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.StickyHeaderDecoration;
import com.solrolor.jiayiteacher.adapter.StickyTestAdapter;
import com.solrolor.jiayiteacher.bean.CheckManagerListBean;
import com.solrolor.jiayiteacher.bean.CourseDateBean;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.bean.StudentSignBean;
import com.solrolor.jiayiteacher.bean.TeacherListBean;
import com.solrolor.jiayiteacher.ui.teach.activity.CheckActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.CheckManageActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.CheckTableActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.SupplementCheckActivity;
import com.solrolor.jiayiteacher.ui.teach.fragment.OpenDataFragment;
import com.solrolor.jiayiteacher.ui.teach.fragment.SignInOutFragment;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h1600dp")
public class CheckTest extends AppTestBase {
    /**
     * yyyy-MM-dd in the default time zone, fixed when the test instance is built. It is the day
     * lesson() and the schedule checks ask the server for.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    @Before
    public void logIn() {
        login();
    }

    @Test
    public void scheduleMarksDaysListsLessonsAndOpensThem() throws Exception {
        CheckTableActivity a = start(CheckTableActivity.class, null);
        CalendarView cal = a.findViewById(R.id.calendarView);
        RecyclerView rv = a.findViewById(R.id.recycler_calender);
        List<String> days = api().getDatesHaveClass(token()).blockingFirst().getObj().getSchedule();
        // Waits until the calendar's marked days equal the server's schedule and the list shows
        // today's lessons.
        waitFor(() -> marks(cal).equals(days) && lessons(rv).equals(lessons(today)));
        List<CourseDateBean.ObjBean> shown = api().getCourseDate(token(), today).blockingFirst().getObj();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Rows without a course name are not lessons and are skipped.
            if (row.findViewById(R.id.tv_table_course_name) == null) continue;
            // Adapter position minus one indexes the server's list, so one row precedes the
            // lessons.
            CourseDateBean.ObjBean lesson = shown.get(rv.getChildAdapterPosition(row) - 1);
            tap(row);
            // A lesson with is_finished "1" opens CheckManageActivity and any other opens
            // CheckActivity, each given the lesson id.
            Intent next = started(a, "1".equals(lesson.getIs_finished()) ? CheckManageActivity.class : CheckActivity.class);
            assertEquals(lesson.getExternalId(), next.getStringExtra("classLessonId"));
        }
        String day = null;
        // Takes the last scheduled day this month other than today; substring(0, 8) is "yyyy-MM-".
        // The server must schedule such a day.
        for (String d : days) if (d.startsWith(today.substring(0, 8)) && !d.equals(today)) day = d;
        // Grid cell, counted from 0 in a week starting on Sunday. GregorianCalendar months count
        // from 0. Example: a month starting on Wednesday has DAY_OF_WEEK 4, so day 15 gives 4 - 2
        // + 15 = 17. That is row 2, column 3, a Wednesday.
        int cell = new GregorianCalendar(cal.getCurYear(), cal.getCurMonth() - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 2 + Integer.parseInt(day.substring(8));
        // Seven equal columns. Rows start 28dp down and are 48dp tall, with the point centred in
        // the cell. For cell 17, x is 3.5/7 of the width and y is (28 + 2.5 × 48) dp, which is
        // 148dp.
        float dp = a.getResources().getDisplayMetrics().density, x = (cell % 7 + 0.5f) * cal.getWidth() / 7, y = (28 + (cell / 7 + 0.5f) * 48) * dp;
        // A down and an up 10 ms apart at one point, dispatched straight to the calendar as a tap.
        Runnable pick = () -> {
            cal.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            cal.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        };
        pick.run();
        List<String> expected = lessons(day);
        // A non-empty list, so the waits below can tell that day's lessons from an empty list.
        assertFalse(expected.isEmpty());
        waitFor(() -> lessons(rv).equals(expected));
        // Today, then that day again before today's lessons came: only that day's lessons show.
        a.findViewById(R.id.fl_current).performClick();
        pick.run();
        // The picked day is asked for after today, so a full second gives a late answer for today
        // time to land before the check.
        settle();
        assertEquals(expected, lessons(rv));
    }

    @Test
    public void signInTabSignsInTheCheckedStudents() {
        // Index 0 is the sign-in tab.
        signTwo(0, "签到成功");
    }

    @Test
    public void signOutTabSignsOutOnlyTheCheckedStudents() {
        RecyclerView rv = signTwo(1, "签退成功");
        // After signing out, each row with a visible time must show the time the server stored.
        Map<String, String> times = signed(lesson("0").getExternalId(), 1);
        waitFor(() -> times.equals(shownTimes(rv)));
    }

    @Test
    public void signTabsRetryAFailedLoadAndTellAFailedConfirm() throws Exception {
        CourseDateBean.ObjBean lesson = lesson("0");
        // No network at first, so the first load of each tab fails.
        network(false);
        CheckActivity a = start(CheckActivity.class, extras(lesson));
        for (int index = 0; index < 2; index++) {
            // Tabs are found by their "index" argument; the error layout is the retry target.
            View view = tab(a, index).getView(), retry = view.findViewById(R.id.errorStateRelativeLayout);
            waitFor(retry::isShown);
            // Network back before the retry tap, so the reload succeeds.
            network(true);
            tap(retry);
            RecyclerView rv = view.findViewById(R.id.recycler_sign_in);
            int count = api().getSignInStudents(token(), lesson.getExternalId(), index).blockingFirst().getObj().size();
            waitFor(() -> rv.isShown() && rv.getChildCount() == count);
            // Checks the first unchecked student, so the confirm has one selection.
            for (int i = 0; i < count; i++) {
                RadioButton select = rv.getChildAt(i).findViewById(R.id.rb_select_sign);
                if (!select.isChecked()) {
                    tap(select);
                    break;
                }
            }
            // Network off again, so the confirm fails, the toast reports it and the list stays
            // shown.
            network(false);
            tap(view.findViewById(R.id.bt_sign_confirm));
            String failed = index == 0 ? "签到失败" : "签退失败";
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(rv.isShown());
        }
    }

    @Test
    public void sharesThePickedMaterials() {
        CourseDateBean.ObjBean lesson = lesson("0");
        List<LookDataBean.ObjBean> libs = api().getOpenData(token(), lesson.getExternalId()).blockingFirst().getObj();
        // At least two materials are needed to pick two.
        assertTrue(libs.size() >= 2);
        OpenDataFragment f = tab(start(CheckActivity.class, extras(lesson)), 2);
        RecyclerView rv = f.getView().findViewById(R.id.recycler_open_data);
        waitFor(() -> rv.getChildCount() == libs.size());
        for (int i = 0; i < 2; i++) row(rv, R.id.tv_open_data_name, libs.get(i).getFileName()).findViewById(R.id.rb_select_data).performClick();
        tap(f.getView().findViewById(R.id.bt_open_share));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Ids joined by a comma in pick order. The toast must match the message the server returns
        // for those ids.
        String ids = libs.get(0).get_id() + "," + libs.get(1).get_id();
        assertEquals(api().shareDataToStu(token(), ids).blockingFirst().getMsg(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void managementGroupsRecordsAndMakeUpLeavesAbsentGroup() {
        CourseDateBean.ObjBean lesson = lesson("1");
        String id = lesson.getExternalId();
        // Built by hand to keep the controller, so the activity can be paused and resumed around
        // the make-up screen.
        ActivityController<CheckManageActivity> c = Robolectric.buildActivity(CheckManageActivity.class,
                new Intent(context(), CheckManageActivity.class).putExtras(extras(lesson))).setup();
        RecyclerView rv = c.get().findViewById(R.id.recycler_check_manage);
        CheckManagerListBean.ObjBean before = api().getCheckManagerList(token(), id).blockingFirst().getObj();
        // Before any change, the screen's groups must match the server's.
        waitFor(() -> groups(rv).equals(groups(before)));
        String student = before.getAbsense().get(0).getStudent_name();
        // Taps the row button of the first student in the server's absent list.
        tap(row(rv, R.id.tv_check_manage_item_student, student).findViewById(R.id.bt_check_manage_item));
        Intent next = started(c.get(), SupplementCheckActivity.class);
        c.pause();
        SupplementCheckActivity s = Robolectric.buildActivity(SupplementCheckActivity.class, next).setup().get();
        // pickTime opens each time field and confirms both dialogs it shows.
        pickTime(s.findViewById(R.id.tv_supple_start_time));
        pickTime(s.findViewById(R.id.tv_supple_end_time));
        ((TextView) s.findViewById(R.id.et_supple_explain)).setText("周六补课");
        tap(s.findViewById(R.id.bt_supple_save));
        // A save with no teacher picked only shows this toast and leaves the server's groups
        // unchanged.
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        assertEquals(groups(before), groups(api().getCheckManagerList(token(), id).blockingFirst().getObj()));

        // The teachers the server lists for "李", which the drop-down must end up showing.
        List<TeacherListBean.ObjBean> li = api().getTeacherList(token(), "李").blockingFirst().getObj();
        String teacher = li.get(0).getName();
        TextView name = s.findViewById(R.id.et_supple_teacher_name);
        name.setText("张");
        name.setText("李");// typed on before the teachers of 张 came: only those of 李 show
        idle();
        // The drop-down is the latest PopupWindow recorded for the application.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(c.get().getApplication()).getLatestPopupWindow();
        RecyclerView teachers = pop.getContentView().findViewById(R.id.recycler_drop_down);
        // Waiting a second lets a late answer for "张" arrive and show in the count if it were
        // used.
        settle();
        assertEquals(li.size(), teachers.getAdapter().getItemCount());
        tap(row(teachers, R.id.tv_drop_class_name, teacher));
        assertEquals(teacher, name.getText().toString());
        name.setText("张伟");// edited after the pick: the picked teacher is not sent under this name
        // Counting toasts shows the second save makes a new toast rather than leaving the old one
        // in place.
        int toasts = ShadowToast.shownToastCount();
        tap(s.findViewById(R.id.bt_supple_save));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请选择老师", ShadowToast.getTextOfLatestToast());
        // The field is tapped again before retyping, then the test waits for the drop-down rows.
        tap(name);
        name.setText("李");
        waitFor(() -> teachers.getAdapter().getItemCount() > 0 && teachers.getChildCount() > 0);
        tap(row(teachers, R.id.tv_drop_class_name, teacher));
        tap(s.findViewById(R.id.bt_supple_save));
        // A successful save finishes the make-up activity.
        waitFor(s::isFinishing);
        assertEquals("补考勤成功", ShadowToast.getTextOfLatestToast());

        CheckManagerListBean.ObjBean after = api().getCheckManagerList(token(), id).blockingFirst().getObj();
        // The student must no longer be in the server's absent list.
        for (CheckManagerListBean.ObjBean.InnerBean b : after.getAbsense()) assertFalse(student.equals(b.getStudent_name()));
        c.resume();
        // After resuming, the list must show the server's new groups.
        waitFor(() -> groups(rv).equals(groups(after)));
    }

    @Test
    public void managementRowsBindWithoutAnAbsentList() {
        // Gson accepts the unquoted keys. The bean holds only a normal list and no absent list.
        CheckManagerListBean bean = new Gson().fromJson("{obj:{normal:[{student_name:'陈静'}],total:1}}", CheckManagerListBean.class);
        StickyTestAdapter adapter = new StickyTestAdapter(context(), bean, 1, new ArrayList<Integer>());
        adapter.setListData(bean.getObj().getNormal());
        // Raw type, so createViewHolder and bindViewHolder take a plain ViewHolder.
        RecyclerView.Adapter raw = adapter;
        RecyclerView.ViewHolder h = raw.createViewHolder(new FrameLayout(context()), 0);
        raw.bindViewHolder(h, 0);
        // A normal-list row hides the make-up button.
        assertEquals(View.GONE, h.itemView.findViewById(R.id.bt_check_manage_item).getVisibility());
    }

    /** Lets late answers arrive: a second in which the main looper runs. */
    private void settle() {
        // Waiting on the clock through waitFor keeps the main looper running for the whole second.
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private RecyclerView signTwo(int index, String toast) {
        CourseDateBean.ObjBean lesson = lesson("0");
        String id = lesson.getExternalId();
        // Names signed in, names signed out, and the set this tab must end with: those already
        // signed plus the two picked.
        Set<String> in = signed(id, 0).keySet(), out = signed(id, 1).keySet(), expected = new TreeSet<>(signed(id, index).keySet());
        // For sign-out, the students signed out must not yet cover all those signed in.
        if (index == 1) assertFalse(out.containsAll(in));
        List<String> pick = new ArrayList<>();
        List<StudentSignBean.ObjBean> all = api().getSignInStudents(token(), id, index).blockingFirst().getObj();
        for (StudentSignBean.ObjBean o : all) {
            String name = o.getStudent_name();
            // The first two students in server order who are neither signed in nor signed out.
            if (pick.size() < 2 && !in.contains(name) && !out.contains(name)) pick.add(name);
        }
        assertEquals(2, pick.size());
        expected.addAll(pick);
        SignInOutFragment f = tab(start(CheckActivity.class, extras(lesson)), index);
        RecyclerView rv = f.getView().findViewById(R.id.recycler_sign_in);
        // Waits until every student row is laid out.
        waitFor(() -> rv.getChildCount() == all.size());
        for (String name : pick) {
            tap(row(rv, R.id.tv_sign_in_name, name).findViewById(R.id.rb_select_sign));
        }
        tap(f.getView().findViewById(R.id.bt_sign_confirm));
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // The server's signed set must equal the earlier one plus exactly the two picked.
        assertEquals(expected, signed(id, index).keySet());
        return rv;
    }

    private static Map<String, String> shownTimes(RecyclerView rv) {
        Map<String, String> times = new TreeMap<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView time = rv.getChildAt(i).findViewById(R.id.tv_sign_in_time);
            // Only rows with a visible time count. They are keyed by name in a TreeMap, so
            // equality with signed ignores row order.
            if (time.getVisibility() == View.VISIBLE) times.put(((TextView) rv.getChildAt(i).findViewById(R.id.tv_sign_in_name)).getText().toString(), time.getText().toString());
        }
        return times;
    }

    /** The signed students' names, each with the time of signing in (type 0) or out that the server stored. */
    private Map<String, String> signed(String id, int type) {
        // Sorted by name, to compare with shownTimes.
        Map<String, String> times = new TreeMap<>();
        for (StudentSignBean.ObjBean o : api().getSignInStudents(token(), id, type).blockingFirst().getObj()) {
            String status = type == 0 ? o.getSignin_status() : o.getSignout_status();
            if (status.equals("2") || status.equals("3")) times.put(o.getStudent_name(), type == 0 ? o.getSignin_time() : o.getSignout_time());
        }
        return times;
    }

    private CourseDateBean.ObjBean lesson(String finished) {
        for (CourseDateBean.ObjBean o : api().getCourseDate(token(), today).blockingFirst().getObj()) {
            // The first of today's lessons with that is_finished value. Tests need one "0" and one
            // "1" lesson today.
            if (finished.equals(o.getIs_finished())) return o;
        }
        throw new AssertionError("no lesson today");
    }

    /**
     * The four extras these tests start the check screens with, taken from the lesson.
     */
    private static Bundle extras(CourseDateBean.ObjBean lesson) {
        Bundle b = new Bundle();
        b.putString("className", lesson.getClassName());
        b.putString("courseName", lesson.getIntro());
        b.putString("classLessonId", lesson.getExternalId());
        b.putString("classTime", lesson.getClass_time());
        return b;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T tab(CheckActivity a, int index) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Tabs carry an "index" argument. The cast is unchecked, so the caller's type must
            // match that tab.
            if (f.getArguments() != null && f.getArguments().getInt("index") == index) return (T) f;
        }
        throw new AssertionError("no tab " + index);
    }

    private static View row(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            // Searches only rows laid out now and returns the first whose text view matches.
            if (t != null && t.getText().toString().equals(text)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private void pickTime(View field) {
        tap(field);
        // Confirms the two dialogs in turn with their positive button. The field must then show
        // text.
        for (int i = 0; i < 2; i++) tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(((TextView) field).getText().length() > 0);
    }

    @SuppressWarnings("unchecked")
    private static List<String> marks(CalendarView cal) throws Exception {
        // Reads CalendarView's private schemeDates by reflection and formats each as yyyy-MM-dd to
        // compare with the server's dates.
        Field f = CalendarView.class.getDeclaredField("schemeDates");
        f.setAccessible(true);
        List<String> out = new ArrayList<>();
        for (Calendar c : (List<Calendar>) f.get(cal)) out.add(String.format("%04d-%02d-%02d", c.getYear(), c.getMonth(), c.getDay()));
        return out;
    }

    private List<String> lessons(String day) {
        List<String> out = new ArrayList<>();
        // Same "class/课次:intro" form that lessons(RecyclerView) builds from the rows.
        for (CourseDateBean.ObjBean o : api().getCourseDate(token(), day).blockingFirst().getObj()) out.add(o.getClassName() + "/课次:" + o.getIntro());
        return out;
    }

    private static List<String> lessons(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView name = rv.getChildAt(i).findViewById(R.id.tv_table_course_name);
            // Course name and session text joined with "/".
            if (name != null) out.add(name.getText() + "/" + ((TextView) rv.getChildAt(i).findViewById(R.id.tv_table_session)).getText());
        }
        return out;
    }

    /** Headers and names in the order the list shows them, from the server's groups. */
    private static List<String> groups(CheckManagerListBean.ObjBean o) {
        List<String> out = new ArrayList<>();
        // Headers formatted as the list shows them, spacing included. An empty group gets no
        // header and no names.
        String[] heads = {"未到%d人 ", "迟到%d人 ", "早退%d人 ", "正常考勤%d 人"};
        List<List<CheckManagerListBean.ObjBean.InnerBean>> lists = java.util.Arrays.asList(o.getAbsense(), o.getLate(), o.getEarly(), o.getNormal());
        for (int g = 0; g < 4; g++) {
            if (lists.get(g).isEmpty()) continue;
            out.add(String.format(heads[g], lists.get(g).size()));
            for (CheckManagerListBean.ObjBean.InnerBean b : lists.get(g)) out.add(b.getStudent_name());
        }
        return out;
    }

    /** Headers as drawn (the topmost one over each row's top edge) and names, in list order. */
    private static List<String> groups(RecyclerView rv) {
        // One draw, so the sticky header decoration has headers in place before
        // findHeaderViewUnder is asked.
        rv.draw(new Canvas(Bitmap.createBitmap(Math.max(1, rv.getWidth()), Math.max(1, rv.getHeight()), Bitmap.Config.ARGB_8888)));
        List<String> out = new ArrayList<>();
        String last = null;
        for (int i = 0; i < rv.getChildCount(); i++) {
            View child = rv.getChildAt(i);
            for (int d = rv.getItemDecorationCount() - 1; d >= 0; d--) {
                // Probes just above each row's top at x 1, searching decorations last first; the
                // first hit wins.
                View h = ((StickyHeaderDecoration) rv.getItemDecorationAt(d)).findHeaderViewUnder(1, child.getTop() - 1);
                if (h == null) continue;
                String text = ((TextView) h).getText().toString();
                // A header is added only when it differs from the last, so rows under one header
                // list it once.
                if (!text.equals(last)) out.add(last = text);
                break;
            }
            TextView name = child.findViewById(R.id.tv_check_manage_item_student);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }
}
