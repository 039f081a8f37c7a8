/*
 * Draws group headers over a RecyclerView. getItemOffsets reserves a header's height above each
 * row that starts a group. onDrawOver draws a pinned header for the first visible row that has a
 * header, then draws headers only above later rows that start a group. Header holders are created
 * and bound once per header id, cached, and re-measured to the list's inner width when needed.
 * Each frame records the drawn headers and their bounds so findHeaderViewUnder can hit-test
 * touches against them.
 */
package com.solrolor.jiayiteacher.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分组悬浮头部：在每组第一行上方留出头部的高度并画出头部，最上面一组的头部停在列表顶端，
 * 被下一组的头部顶走。分组由 StickyHeaderAdapter.getHeaderId 决定，传入的是 RecyclerView
 * 自己的适配器位置（列表外层包着 LRecyclerViewAdapter 时也是这个位置）；getHeaderId 为负的行没有头部。
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter mAdapter;
    /**
     * Keyed by header id, so a holder is bound only with the first position that asked for that
     * id, and later rows with the same id reuse that binding.
     */
    private final Map<Long, RecyclerView.ViewHolder> mHeaderCache = new HashMap<>();
    /** 上一次绘制的头部及其在列表中的位置，供 findHeaderViewUnder 使用 */
    private final List<View> mDrawnHeaders = new ArrayList<>();
    private final List<Rect> mDrawnBounds = new ArrayList<>();

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Rows without an adapter position, and rows that do not begin a group, get no extra top
        // space.
        if (position != RecyclerView.NO_POSITION && startsGroup(position)) {
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Cleared on every pass so hit-testing sees only the headers of the latest frame.
        mDrawnHeaders.clear();
        mDrawnBounds.clear();
        boolean stickyDrawn = false;
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || mAdapter.getHeaderId(position) < 0) {
                continue;
            }
            // After the pinned header is drawn, a row gets a header only if it begins a group, so
            // the group already pinned is not drawn twice.
            if (stickyDrawn && !startsGroup(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            // Places the header just above the row, counting any running translation animation.
            // For example, a row top of 40 with a header height of 60 gives -20, which the clamp
            // below raises to the top padding.
            int top = child.getTop() + (int) child.getTranslationY() - header.getHeight();
            if (!stickyDrawn) {
                // 最上面一行的头部停在顶端，直到下一组的头部把它顶上去
                top = Math.max(parent.getPaddingTop(), top);
                long id = mAdapter.getHeaderId(position);
                // Finds the first later visible row with a different header id. That row's header
                // top minus this header's height caps top. For example, header height 50 and a
                // next header top of 30 give top = min(0, -20) = -20, so the pinned header slides
                // up.
                for (int j = i + 1; j < count; j++) {
                    View next = parent.getChildAt(j);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition == RecyclerView.NO_POSITION || mAdapter.getHeaderId(nextPosition) < 0) {
                        continue;
                    }
                    if (mAdapter.getHeaderId(nextPosition) != id) {
                        int nextTop = next.getTop() + (int) next.getTranslationY() - getHeader(parent, nextPosition).getHeight();
                        top = Math.min(top, nextTop - header.getHeight());
                        break;
                    }
                }
                stickyDrawn = true;
            }
            int left = parent.getPaddingLeft();
            c.save();
            c.translate(left, top);
            header.draw(c);
            c.restore();
            mDrawnHeaders.add(header);
            mDrawnBounds.add(new Rect(left, top, left + header.getWidth(), top + header.getHeight()));
        }
    }

    /**
     * 返回最近一次绘制在 (x, y) 处的头部，没有则返回 null
     */
    public View findHeaderViewUnder(float x, float y) {
        // Walks from the last drawn header backwards, so where bounds overlap the header painted
        // on top wins.
        for (int i = mDrawnBounds.size() - 1; i >= 0; i--) {
            if (mDrawnBounds.get(i).contains((int) x, (int) y)) {
                return mDrawnHeaders.get(i);
            }
        }
        return null;
    }

    private boolean startsGroup(int position) {
        long id = mAdapter.getHeaderId(position);
        // A row starts a group when it has a non-negative id and is either first or differs in id
        // from the row before it. For example, ids 1, 1, 2 start groups at positions 0 and 2.
        return id >= 0 && (position == 0 || mAdapter.getHeaderId(position - 1) != id);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaderCache.get(id);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            mHeaderCache.put(id, holder);
        }
        View header = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        // Re-measures only when the header requested layout or the list's content width changed. A
        // positive layout height is kept exactly; otherwise the header chooses its own height.
        if (header.isLayoutRequested() || header.getWidth() != width) {
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        return header;
    }
}
