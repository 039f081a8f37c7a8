/*
 * Robolectric tests of the teacher ranking screen. They compare its rows with the ranking the api
 * client returns for today and for yesterday, check the no-more footer at the end of the list, and
 * check retry after a failed load-more. server() builds the expected strings, and rows() reads the
 * bound view holders back in the same form. spinning() tells whether any progress bar is still
 * showing. Each test sets the rank and list fields before it calls rows().
 */
package com.solrolor.jiayiteacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.solrolor.jiayiteacher.AppTestBase;
import com.solrolor.jiayiteacher.R;
import com.solrolor.jiayiteacher.bean.TeacherRankBean;
import com.solrolor.jiayiteacher.ui.mine.activity.TeacherRankActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class RankTest extends AppTestBase {

    /**
     * Set by each test before rows() is used; rows() reads list, and both tests fetch list from
     * rank.
     */
    private TeacherRankActivity rank;
    private LRecyclerView list;

    /** The server's ranking for dayType as rows show it: name, score, badge. */
    private List<String> server(int dayType) {
        List<String> out = new ArrayList<>();
        // Fetches page 1 with ten rows per page. dayType is 0 for today and 1 for yesterday,
        // matching the filter option the first test picks.
        List<TeacherRankBean.ObjBean.ListBean> teachers = api().getRankList(token(), dayType, 0, 1, 10).blockingFirst().getObj().getList();
        for (int i = 0; i < teachers.size(); i++) {
            // Each entry is the List.toString of name and score with the score suffix, plus "#1"
            // to "#3" for the first three. For example, the third teacher with 88 gives "[name,
            // 88分]#3". This matches what rows() builds from a row's texts and badge.
            out.add(Arrays.asList(teachers.get(i).getTeacherName(), teachers.get(i).getScore() + "分") + (i < 3 ? "#" + (i + 1) : ""));
        }
        return out;
    }

    private List<String> rows() {
        List<String> out = new ArrayList<>();
        // LRecyclerView's adapter wraps the data between a header at 0 and a footer at the end.
        // With ten teachers the count is 12, so this reads positions 1 to 10.
        for (int i = 1; i < list.getAdapter().getItemCount() - 1; i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A row that is not laid out yet ends the read early. The shorter list keeps waitFor
            // polling until every row is bound.
            if (holder == null) {
                return out;
            }
            View tip = holder.itemView.findViewById(R.id.tip_rank_top_num);
            // Only rows that have the badge view get a "#" suffix, taken from the badge's content
            // description.
            out.add(texts(holder.itemView) + (tip != null ? "#" + tip.getContentDescription() : ""));
        }
        return out;
    }

    private static boolean spinning(View view) {
        // Returns true if this view or any view below it is a ProgressBar that isShown. isShown
        // also requires every ancestor to be visible, so a spinner inside a hidden footer does not
        // count.
        boolean any = view instanceof ProgressBar && view.isShown();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            any |= spinning(((ViewGroup) view).getChildAt(i));
        }
        return any;
    }

    @Test
    public void ranksFromServerFilterByYesterdayAndStopAtTheEnd() {
        login();
        rank = start(TeacherRankActivity.class, null);
        list = rank.findViewById(R.id.recycler_teacher_rank);
        List<String> today = server(0), yesterday = server(1);
        // The two days must differ, or the filter step would pass without showing that the list
        // reloaded.
        assertNotEquals(today, yesterday);
        waitFor(() -> rows().equals(today));

        tap(rank.findViewById(R.id.tv_teacher_rank_time));
        // The filter opens as a PopupWindow, which is reached through the application's shadow and
        // not through the activity.
        PopupWindow filter = shadowOf((android.app.Application) context()).getLatestPopupWindow();
        RecyclerView options = filter.getContentView().findViewById(R.id.recycler_rank_drop_down);
        waitFor(() -> options.getChildCount() == 3);
        // The option at index 1 is the one whose label the next lines expect on the time button.
        // Selecting it must also close the popup.
        tap(options.getChildAt(1).findViewById(R.id.tv_drop_class_name));
        assertFalse(filter.isShowing());
        assertEquals("昨天", ((TextView) rank.findViewById(R.id.tv_teacher_rank_time)).getText().toString());
        waitFor(() -> rows().equals(yesterday));

        // Scrolling to the footer triggers load-more. Because the server's list fits on one page,
        // the footer must show the no-more text with no spinner left, and the rows stay as they
        // were.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor(() -> texts(list).contains("没有更多了") && !spinning(rank.getWindow().getDecorView()));
        assertEquals(yesterday, rows());
    }

    @Test
    public void failedLoadMoreShowsRetryWhichShowsPageOneOnce() throws Exception {
        login();
        rank = start(TeacherRankActivity.class, null);
        list = rank.findViewById(R.id.recycler_teacher_rank);
        List<String> today = server(0);
        waitFor(() -> rows().equals(today));
        // Turning the network off before scrolling makes the load-more request fail, which swaps
        // in the error layout.
        network(false);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        View retry = rank.findViewById(R.id.errorStateRelativeLayout);
        waitFor(retry::isShown);
        network(true);
        tap(retry);
        waitFor(list::isShown);
        // The item count minus header and footer must equal one page. This shows the retry
        // reloaded page one instead of adding it after the rows already shown.
        assertEquals(today.size(), list.getAdapter().getItemCount() - 2);
        waitFor(() -> rows().equals(today));
    }
}
