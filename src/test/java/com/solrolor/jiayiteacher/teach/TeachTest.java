/*
 * Robolectric tests of the teach tab and the screens reached from it: notices and recent lessons
 * on the home page, notice paging and refresh, notice row colours on a reused holder, lesson
 * materials, the class list and the class detail tabs, and retry after failed requests. Expected
 * rows come from blocking api() calls and are joined by row() as "a|b|c|". rows() builds the same
 * form by binding every data row of a list's adapter into a fresh holder, so rows off screen are
 * compared too. retryAfterFailedLoadMore() is shared by the notice, home and class lists.
 */
package com.solrolor.jiayiteacher.teach;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.adapter.MessageAdapter;
import com.solrolor.jiayiteacher.bean.ClassCourseBean;
import com.solrolor.jiayiteacher.bean.LookDataBean;
import com.solrolor.jiayiteacher.bean.MyClassBean;
import com.solrolor.jiayiteacher.bean.MyStudentBean;
import com.solrolor.jiayiteacher.bean.NoticeBean;
import com.solrolor.jiayiteacher.bean.RecentCourseBean;
import com.solrolor.jiayiteacher.ui.MainActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.ClassDetailActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.ClassesActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.LookDataActivity;
import com.solrolor.jiayiteacher.ui.teach.activity.MessageActivity;
import com.solrolor.jiayiteacher.ui.teach.fragment.TeachFragment;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.junit.Before;
import org.junit.Test;

public class TeachTest extends AppTestBase {
    @Before
    public void logIn() {
        login();
    }

    /** Binds every data row of the list and joins the texts of the given views per row. */
    private static List<String> rows(RecyclerView rv, int... ids) {
        RecyclerView.Adapter a = rv.getAdapter();
        List<String> out = new ArrayList<>();
        // Goes through every adapter position instead of the attached children, so the result does
        // not depend on how many rows fit on screen.
        for (int p = 0; p < a.getItemCount(); p++) {
            // Positions whose inner position is negative are not data rows of the wrapped adapter,
            // so they are skipped.
            if (a instanceof LRecyclerViewAdapter && ((LRecyclerViewAdapter) a).getInnerPosition(p) < 0) continue;
            RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(p));
            a.bindViewHolder(h, p);
            StringBuilder row = new StringBuilder();
            // Every text is followed by '|'. A row with texts "A" and "B" gives "A|B|", the same
            // string row("A", "B") builds.
            for (int id : ids) row.append(((TextView) h.itemView.findViewById(id)).getText()).append('|');
            out.add(row.toString());
        }
        return out;
    }

    private static String row(Object... parts) {
        StringBuilder row = new StringBuilder();
        // StringBuilder.append(Object) writes String.valueOf(part), so a null field becomes "null"
        // on both sides of a comparison.
        for (Object part : parts) row.append(part).append('|');
        return row.toString();
    }

    private List<String> recent(int page) {
        List<String> out = new ArrayList<>();
        // Fields are taken in the order of TEACH_ROW so each entry matches what rows() reads from
        // the home list, ten per page.
        for (RecentCourseBean.ObjBean.ListBean b : api().getRecentCourse(token(), page, 10).blockingFirst().getObj().getList())
            out.add(row(b.getClassName(), b.getIntro(), b.getOpen_date(), b.getWeekDay(), b.getClass_time()));
        return out;
    }

    private List<String> notices(int page) {
        List<String> out = new ArrayList<>();
        for (NoticeBean.ObjBean.ListBean b : api().getNotice(token(), page, 10).blockingFirst().getObj().getList())
            out.add(row(b.getCreateTime(), b.getNoticeInfo()));
        return out;
    }

    private void loadMore(LRecyclerView rv) {
        // Scrolling to the last adapter position brings the footer into view, which triggers the
        // next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
    }

    /** The laid-out row view of a data row (inner position) of an LRecyclerView. */
    private View child(RecyclerView rv, int inner) {
        // Position 0 is the header, so inner row n sits at adapter position n+1. The wait covers
        // rows that are not laid out yet.
        waitFor(() -> rv.findViewHolderForAdapterPosition(inner + 1) != null);
        return rv.findViewHolderForAdapterPosition(inner + 1).itemView;
    }

    private TeachFragment teachFragment() {
        MainActivity main = start(MainActivity.class, null);
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof TeachFragment) return (TeachFragment) f;
        throw new AssertionError("no TeachFragment");
    }

    private static final int[] TEACH_ROW = {R.id.tv_teach_class, R.id.tv_teach_name, R.id.tv_teach_date,
            R.id.tv_teach_week, R.id.tv_teach_time};

    @Test
    public void teachHomeShowsNewestNoticesAndPagesRecentLessons() {
        List<NoticeBean.ObjBean.ListBean> all = api().getNotice(token(), 1, 100).blockingFirst().getObj().getList();
        // Notices are sorted newest createTime first, because the home page shows the two newest
        // in its two notice slots.
        all.sort(Comparator.comparing(NoticeBean.ObjBean.ListBean::getCreateTime).reversed());
        View view = teachFragment().getView();
        TextView first = view.findViewById(R.id.tv_notice_content1);
        waitFor(() -> first.getText().length() > 0);
        assertEquals(all.get(0).getNoticeInfo(), first.getText().toString());
        assertEquals(all.get(1).getNoticeInfo(), ((TextView) view.findViewById(R.id.tv_notice_content2)).getText().toString());

        LRecyclerView rv = view.findViewById(R.id.recycler_teach);
        List<String> expected = recent(1);
        // The test waits on the size first and then compares, so a partly loaded list is waited
        // out instead of failing.
        waitFor(() -> rows(rv, TEACH_ROW).size() == expected.size());
        assertEquals(expected, rows(rv, TEACH_ROW));
        // Page 2 is expected after page 1, not in its place.
        expected.addAll(recent(2));
        loadMore(rv);
        waitFor(() -> rows(rv, TEACH_ROW).size() == expected.size());
        assertEquals(expected, rows(rv, TEACH_ROW));
    }

    @Test
    public void lessonDataClickOpensItsMaterials() {
        TeachFragment fragment = teachFragment();
        RecentCourseBean.ObjBean.ListBean lesson = api().getRecentCourse(token(), 1, 10).blockingFirst().getObj().getList().get(1);
        // Taps the data button on the second lesson row. The launched screen's extras must name
        // that lesson's kc, class and intro.
        tap(child(fragment.getView().findViewById(R.id.recycler_teach), 1).findViewById(R.id.tv_swipe_data));
        Intent next = started(fragment.getActivity(), LookDataActivity.class);
        assertEquals(lesson.getKcId(), next.getIntExtra("kcId", -1));
        assertEquals(lesson.getClassName(), next.getStringExtra("className"));
        assertEquals(lesson.getIntro(), next.getStringExtra("courseName"));
    }

    @Test
    public void noticesPageAndRefreshStartsAgain() {
        Activity activity = start(MessageActivity.class, null);
        LRecyclerView rv = activity.findViewById(R.id.recycler_message);
        int[] ids = {R.id.tv_message_item_time, R.id.tv_message_item_content};
        List<String> page1 = notices(1);
        waitFor(() -> rows(rv, ids).size() == page1.size());
        assertEquals(page1, rows(rv, ids));
        List<String> both = new ArrayList<>(page1);
        both.addAll(notices(2));
        loadMore(rv);
        waitFor(() -> rows(rv, ids).size() == both.size());
        assertEquals(both, rows(rv, ids));
        // A third load-more goes past the last page. After a one-second wait the rows must be
        // unchanged and the list still visible.
        loadMore(rv);
        long until = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > until);
        assertEquals(both, rows(rv, ids));
        assertEquals(View.VISIBLE, rv.getVisibility());
        // A forced refresh must drop back to page 1 only.
        rv.forceToRefresh();
        waitFor(() -> rows(rv, ids).size() == page1.size());
        assertEquals(page1, rows(rv, ids));
    }

    /** A load-more fails and the retry view is tapped: page 1 shows once, not after the rows shown before. */
    private void retryAfterFailedLoadMore(View screen, LRecyclerView rv, int[] ids, List<String> page1) throws Exception {
        network(false);
        loadMore(rv);
        View retry = screen.findViewById(R.id.errorStateRelativeLayout);
        waitFor(retry::isShown);
        network(true);
        tap(retry);
        waitFor(rv::isShown);
        // The list must hold exactly page 1, not page 1 added after the rows it showed before the
        // failure.
        assertEquals(page1, rows(rv, ids));
    }

    @Test
    public void aNoticeRowReboundFromARejectedOneLosesTheRed() {
        MessageAdapter adapter = new MessageAdapter(context());
        adapter.addAll(api().getNotice(token(), 1, 100).blockingFirst().getObj().getList());
        int red = 0, plain = 0;
        // Records the last index whose type is 3 as the red row and the last other index as the
        // plain row.
        for (int i = 0; i < adapter.getItemCount(); i++) if (adapter.getDataList().get(i).getType() == 3) red = i; else plain = i;
        RecyclerView.Adapter raw = adapter;
        // The holder is created against a throwaway FrameLayout parent with view type 0.
        RecyclerView.ViewHolder h = raw.createViewHolder(new FrameLayout(context()), 0);
        raw.bindViewHolder(h, plain);
        TextView title = h.itemView.findViewById(R.id.tv_message_item_title);
        int colour = title.getCurrentTextColor();
        // Binding the red row and then the plain row on the same holder must bring back the colour
        // the plain row first had.
        raw.bindViewHolder(h, red);
        raw.bindViewHolder(h, plain);
        assertEquals(colour, title.getCurrentTextColor());
    }

    @Test
    public void noticesRetryAfterAFailedRequest() throws Exception {
        network(false);
        Activity activity = start(MessageActivity.class, null);
        // The error layout is checked for null first, because it is only attached once the first
        // load has failed.
        waitFor(() -> activity.findViewById(R.id.errorStateRelativeLayout) != null
                && activity.findViewById(R.id.errorStateRelativeLayout).isShown());
        network(true);
        activity.findViewById(R.id.errorStateRelativeLayout).performClick();
        LRecyclerView rv = activity.findViewById(R.id.recycler_message);
        int[] ids = {R.id.tv_message_item_time, R.id.tv_message_item_content};
        List<String> page1 = notices(1);
        waitFor(() -> rows(rv, ids).size() == page1.size() && rv.isShown());
        assertEquals(page1, rows(rv, ids));
        // After the successful retry the error layout must be hidden again.
        assertEquals(false, activity.findViewById(R.id.errorStateRelativeLayout).isShown());
        retryAfterFailedLoadMore(activity.getWindow().getDecorView(), rv, ids, page1);
    }

    @Test
    public void failedLoadMoreRetryShowsPageOneOnce() throws Exception {
        View view = teachFragment().getView();
        LRecyclerView rv = view.findViewById(R.id.recycler_teach);
        List<String> page1 = recent(1);
        waitFor(() -> rows(rv, TEACH_ROW).size() == page1.size());
        retryAfterFailedLoadMore(view, rv, TEACH_ROW, page1);
    }

    private Activity lookData(RecentCourseBean.ObjBean.ListBean lesson) {
        Bundle extras = new Bundle();
        extras.putInt("kcId", lesson.getKcId());
        extras.putString("className", lesson.getClassName());
        extras.putString("courseName", lesson.getIntro());
        return start(LookDataActivity.class, extras);
    }

    /** A recent lesson whose course unit has materials, or has none. */
    private RecentCourseBean.ObjBean.ListBean lessonWithMaterials(boolean any) {
        // With any true this returns the first lesson whose materials list is not empty; with
        // false, the first whose list is empty.
        for (RecentCourseBean.ObjBean.ListBean b : api().getRecentCourse(token(), 1, 100).blockingFirst().getObj().getList())
            if (api().getLookData(token(), b.getKcId()).blockingFirst().getObj().isEmpty() != any) return b;
        throw new AssertionError("no such lesson");
    }

    @Test
    public void materialsListTheFilesOfTheKc() {
        RecentCourseBean.ObjBean.ListBean lesson = lessonWithMaterials(true);
        List<String> expected = new ArrayList<>();
        for (LookDataBean.ObjBean b : api().getLookData(token(), lesson.getKcId()).blockingFirst().getObj())
            expected.add(row(b.getFileName(), b.getCreateTime()));
        Activity activity = lookData(lesson);
        LRecyclerView rv = activity.findViewById(R.id.recycler_look_data);
        int[] ids = {R.id.tv_look_data_name, R.id.tv_look_data_time};
        waitFor(() -> rows(rv, ids).size() == expected.size());
        assertEquals(expected, rows(rv, ids));
        assertEquals(lesson.getClassName(), ((TextView) activity.findViewById(R.id.tv_prepare_look_data_class)).getText().toString());
        assertEquals(lesson.getIntro(), ((TextView) activity.findViewById(R.id.tv_prepare_look_data_course)).getText().toString());
    }

    @Test
    public void materialsOfAKcWithNoneShowTheEmptyState() {
        Activity activity = lookData(lessonWithMaterials(false));
        LRecyclerView rv = activity.findViewById(R.id.recycler_look_data);
        // The expected texts come from a freshly inflated empty-state layout. They are compared
        // with the list's parent once that layout has taken the list's place.
        List<String> empty = texts(LayoutInflater.from(activity).inflate(R.layout.loadsir_empty, null));
        waitFor(() -> texts((View) rv.getParent()).equals(empty));
        assertEquals(View.GONE, rv.getVisibility());
    }

    private List<ClassCourseBean.ObjBean.ListBean> lessons(String classId, Integer type) {
        // A null type requests all of the class's lessons, while 1 or 2 requests only lessons of
        // that type.
        return (type == null ? api().getClassCourse(token(), classId, 1, 100) : api().getClassCourse(token(), classId, type, 1, 100))
                .blockingFirst().getObj().getList();
    }

    @Test
    public void classesShowCountedProgressAndOpenTheirDetail() throws Exception {
        List<MyClassBean.ObjBean.ListBean> classes = api().getMyClass(token(), 1, 10).blockingFirst().getObj().getList();
        List<String> expected = new ArrayList<>();
        for (MyClassBean.ObjBean.ListBean c : classes)
            expected.add(row(c.getName(), "课程进度：" + lessons(c.getClassId(), 1).size() + "/" + lessons(c.getClassId(), null).size(),
                    "学生人数：" + api().getClassStudent(token(), c.getClassId()).blockingFirst().getObj().size()));
        Activity activity = start(ClassesActivity.class, null);
        LRecyclerView rv = activity.findViewById(R.id.recycler_class);
        int[] ids = {R.id.tv_class_item_class, R.id.tv_class_item_plan, R.id.tv_class_item_number};
        waitFor(() -> rows(rv, ids).size() == expected.size());
        assertEquals(expected, rows(rv, ids));
        // The retry check runs on the class list before a row is tapped, so the tap also works on
        // the reloaded list.
        retryAfterFailedLoadMore(activity.getWindow().getDecorView(), rv, ids, expected);

        tap(child(rv, 1));
        Intent next = started(activity, ClassDetailActivity.class);
        assertEquals(classes.get(1).getClassId(), next.getStringExtra("classId"));
        assertEquals(classes.get(1).getName(), next.getStringExtra("className"));
    }

    @Test
    public void studentsRetryAfterAFailedRequest() throws Exception {
        MyClassBean.ObjBean.ListBean clazz = api().getMyClass(token(), 1, 10).blockingFirst().getObj().getList().get(0);
        int count = api().getClassStudent(token(), clazz.getClassId()).blockingFirst().getObj().size();
        network(false);
        Bundle extras = new Bundle();
        extras.putString("classId", clazz.getClassId());
        ClassDetailActivity activity = start(ClassDetailActivity.class, extras);
        // Tab index 2 is the students page; the two tabs before it hold lessons.
        Fragment students = ((FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_class)).getAdapter()).getItem(2);
        waitFor(() -> students.getView() != null);
        View retry = students.getView().findViewById(R.id.errorStateRelativeLayout);
        waitFor(retry::isShown);
        network(true);
        tap(retry);
        RecyclerView rv = students.getView().findViewById(R.id.recycler_student);
        waitFor(() -> rv.isShown() && rows(rv, R.id.tv_student_name).size() == count);
    }

    private static String pinyin(String name) {
        StringBuilder out = new StringBuilder();
        // Uses each character's first reading with its tone digits removed. Every character in a
        // name must have a reading, or the array is null.
        for (char c : name.toCharArray()) out.append(PinyinHelper.toHanyuPinyinStringArray(c)[0].replaceAll("\\d", ""));
        return out.toString();
    }

    @Test
    public void classDetailTabsSplitLessonsAndIndexStudents() {
        MyClassBean.ObjBean.ListBean clazz = null;
        // Keeps the last class with some but not all lessons finished, so both lesson tabs have
        // rows to compare.
        for (MyClassBean.ObjBean.ListBean c : api().getMyClass(token(), 1, 10).blockingFirst().getObj().getList())
            if (c.getFinish_lesson() > 0 && c.getFinish_lesson() < c.getLesson_total()) clazz = c;
        Bundle extras = new Bundle();
        extras.putString("classId", clazz.getClassId());
        extras.putString("className", clazz.getName());
        ClassDetailActivity activity = start(ClassDetailActivity.class, extras);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.viewpager_class)).getAdapter();
        int[] ids = {R.id.tv_unclass_item_class, R.id.tv_unclass_item_date, R.id.tv_unclass_item_time};
        for (int tab = 0; tab < 2; tab++) {
            List<String> expected = new ArrayList<>();
            // Tab 0 must list type-2 lessons and tab 1 type-1 lessons.
            for (ClassCourseBean.ObjBean.ListBean b : lessons(clazz.getClassId(), tab == 0 ? 2 : 1))
                expected.add(row(b.getIntro(), b.getOpen_date() + "  " + b.getWeekDay(), b.getClass_time()));
            Fragment f = tabs.getItem(tab);
            waitFor(() -> f.getView() != null);
            LRecyclerView rv = f.getView().findViewById(R.id.recycler_class_un);
            waitFor(() -> rows(rv, ids).size() == expected.size());
            assertEquals(expected, rows(rv, ids));
        }

        List<String> names = new ArrayList<>();
        for (MyStudentBean.ObjBean s : api().getClassStudent(token(), clazz.getClassId()).blockingFirst().getObj())
            names.add(s.getStudent_name());
        // The students tab must list names in the order of their toneless readings.
        names.sort(Comparator.comparing(TeachTest::pinyin));
        List<String> expected = new ArrayList<>();
        for (String name : names) expected.add(row(name));
        Fragment students = tabs.getItem(2);
        waitFor(() -> students.getView() != null);
        RecyclerView rv = students.getView().findViewById(R.id.recycler_student);
        waitFor(() -> rows(rv, R.id.tv_student_name).size() == expected.size());
        assertEquals(expected, rows(rv, R.id.tv_student_name));
    }
}
