/*
 * A swipeable row. Child 0 is the content and fills the row. The other children sit side by side
 * just outside it: to its right when leftSwipe is set, to its left otherwise. Scrolling the view
 * by up to menuWidth reveals them. onMeasure sums the menu widths into menuWidth and onLayout
 * places the menus from that sum. The touch methods scroll the view while a horizontal drag lasts,
 * then smoothTo animates it open or closed. The static openView, shared by every instance, records
 * the row animated open, and a down on any other row closes it first.
 */
package com.solrolor.jiayiteacher.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，其余子 View 是藏在内容旁边的菜单按钮。
 * 左滑（leftSwipe）时菜单在右侧，右滑时在左侧；滑过菜单宽度一半松手即展开，否则收回。
 * 同一时间只有一行展开：触摸另一行会收回已展开的那行，iOS 模式下这次触摸只用来收回。
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Set only in smoothTo when it animates to a non-zero offset. Cleared in smoothTo when it
     * closes and in onDetachedFromWindow. Static, so one value is shared by all SwipeMenuView
     * instances.
     */
    private static SwipeMenuView openView;

    /**
     * When true, the down that closes another row's menu is swallowed whole, so it neither taps
     * nor starts a drag on this row.
     */
    private boolean ios = true;
    private boolean leftSwipe = true;
    /**
     * Recomputed on each measure. It bounds scrollX to [0, menuWidth] for a left swipe or
     * [-menuWidth, 0] for a right swipe.
     */
    private int menuWidth;
    private final int touchSlop;
    /**
     * downX and downY feed the slop test. lastX is the previous x that each move turns into a
     * scroll delta.
     */
    private float downX, downY, lastX;
    /**
     * closeOnUp marks a down on the visible content of an open row. blocked lasts from one down to
     * the next.
     */
    private boolean dragging, closeOnUp, blocked;
    private ValueAnimator animator;

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scaled to the screen density: the distance a finger must travel before a move counts as
        // a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuView setIos(boolean ios) {
        this.ios = ios;
        return this;
    }

    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        // The menus move to the other edge, so the scroll is reset to closed before the relayout.
        // An old offset would otherwise show empty space.
        if (this.leftSwipe != leftSwipe) {
            this.leftSwipe = leftSwipe;
            scrollTo(0, 0);
            requestLayout();
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Needs at least one child, the content. Its measured height becomes the row height.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Menus get no width limit, so each takes its own layout width. They get exactly the
            // content's height, so the buttons fill the row.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0,
                    menu.getLayoutParams().width), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            menuWidth += menu.getMeasuredWidth();
        }
        // The width follows the parent's spec through resolveSize. The height is always the
        // content's and ignores heightMeasureSpec.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        getChildAt(0).layout(0, 0, width, height);
        // Example: width 1080 and menus 200 and 160 wide. A left swipe lays them at 1080–1280 and
        // 1280–1440. A right swipe lays them at -360 to -160 and -160 to 0. Either way they are
        // just off screen at scroll 0.
        int left = leftSwipe ? width : -menuWidth;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(left, 0, left + menu.getMeasuredWidth(), height);
            left += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each down clears blocked. Only a down on a different row while one is open closes that
        // row.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            blocked = false;
            if (openView != null && openView != this) {
                openView.smoothClose();
                blocked = ios;
            }
        }
        // Returning true on the down keeps the rest of the gesture here, and all of it is consumed
        // without reaching the children or onTouchEvent.
        return blocked || super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // lastX is reset here too, because startDrag overwrites it only once the slop is
                // crossed.
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // 展开时点内容区只收回菜单
                closeOnUp = getScrollX() != 0
                        && (leftSwipe ? ev.getX() < getWidth() - getScrollX() : ev.getX() > -getScrollX());
                // Example, left swipe, width 1080, open at scrollX 360: the content shows at x 0
                // to 720. A down at 500 is intercepted and only closes the row, so the content
                // never gets its click. A down at 900 lands on a menu and passes through.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // Once the move becomes a horizontal drag, it is taken from the child and the rest
                // of the gesture goes to onTouchEvent.
                return startDrag(ev);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Checked here as well, because when no child takes the down, moves come straight
                // here without passing onInterceptTouchEvent.
                if (startDrag(ev)) {
                    // The finger moving left raises scrollX, which is clamped to [min, min +
                    // menuWidth]. Example, left swipe, menuWidth 360, scrollX 300, finger moving
                    // from 500 to 420: x is 380, clamped to 360.
                    int min = leftSwipe ? 0 : -menuWidth;
                    int x = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(Math.max(min, Math.min(min + menuWidth, x)), 0);
                    lastX = ev.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Cancel settles like up. With menuWidth 360, an |scrollX| of 181 opens fully
                    // and 180 closes, since 360 / 2 is 180 and the test is strict.
                    smoothTo(Math.abs(getScrollX()) > menuWidth / 2 ? (leftSwipe ? menuWidth : -menuWidth) : 0);
                } else if (closeOnUp) {
                    // A tap on the content of an open row without dragging only closes it.
                    smoothClose();
                }
                dragging = false;
                closeOnUp = false;
                break;
        }
        // Always claims the event, so this view keeps getting the gesture after the down.
        return true;
    }

    /**
     * 横向移动超过 touchSlop 且大于纵向移动时开始拖动，并不让父控件拦截
     */
    private boolean startDrag(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // Measured from the down point, not from the last point. Horizontal travel must beat
        // vertical, so vertical scrolls still reach the parent list. Once set, dragging stays on
        // until up or cancel.
        if (!dragging && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // The deltas restart here, so the slop already travelled is not applied as one jump.
            lastX = ev.getX();
            // Keeps the parent from intercepting the rest of this gesture.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    public void smoothClose() {
        smoothTo(0);
    }

    private void smoothTo(int target) {
        // Cancelling first keeps two animators from fighting over scrollX.
        if (animator != null) {
            animator.cancel();
        }
        // openView changes when the animation starts, so a down on another row mid-animation
        // already sees this row as open.
        if (target != 0) {
            openView = this;
        } else if (openView == this) {
            openView = null;
        }
        // Starts from the current scroll, so a half-dragged row finishes from where the finger
        // left it.
        animator = ValueAnimator.ofInt(getScrollX(), target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // 回收复用的行不带着展开的菜单
        if (animator != null) {
            // Cancelled before the reset, so a pending frame cannot scroll the row open again.
            animator.cancel();
        }
        scrollTo(0, 0);
        if (openView == this) {
            openView = null;
        }
        super.onDetachedFromWindow();
    }
}
