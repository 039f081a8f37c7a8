/*
 * Flattens a list of RecyclerViewData groups into adapter positions. Each group takes one row,
 * followed by one row per child only while it is expanded. locate maps a flat position back to a
 * group and child, and that drives the view type, the binding and every click. getItemCount counts
 * by the same rule, so the two agree. Subclasses supply the views, the holder and the binding.
 * This class wires clicks, toggles expansion and refreshes the whole list after each change.
 */
package com.solrolor.jiayiteacher.views.expandrecycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * An expandable list over RecyclerView: each RecyclerViewData is one group row followed, while it
 * is expanded, by its child rows. Tapping a group expands or collapses it. Clicks on a group, a
 * child and a child's delete view go to the OnItemClickListener with (group, child, flat position).
 */
public abstract class BaseRecyclerViewAdapter<T, S, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context ctx;
    /**
     * Groups in display order. The expanded flag lives in each element, so toggling changes the
     * caller's objects.
     */
    private List<RecyclerViewData> allDatas;
    private OnRecyclerViewListener.OnItemClickListener itemClickListener;

    public BaseRecyclerViewAdapter(Context ctx) {
        this(ctx, new ArrayList<RecyclerViewData>());
    }

    public BaseRecyclerViewAdapter(Context ctx, List<RecyclerViewData> data) {
        this.ctx = ctx;
        this.allDatas = data;
    }

    public abstract void onBindGroupHolder(VH holder, int groupPos, int position, T groupData);

    public abstract void onBindChildpHolder(VH holder, int groupPos, int childPos, int position, S childData);

    /**
     * Whether several groups may be expanded at once; false collapses the others when one opens.
     */
    public abstract boolean canExpandAll();

    public abstract View getGroupView(ViewGroup parent);

    public abstract View getChildView(ViewGroup parent);

    public abstract VH createRealViewHolder(Context ctx, View view, int viewType);

    /**
     * Keeps the given list itself, so later changes to it show after notifyRecyclerViewData().
     */
    public void setAllDatas(List<RecyclerViewData> data) {
        allDatas = data;
        notifyRecyclerViewData();
    }

    public List<RecyclerViewData> getAllDatas() {
        return allDatas;
    }

    public void setOnItemClickListener(OnRecyclerViewListener.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void notifyRecyclerViewData() {
        notifyDataSetChanged();
    }

    /**
     * Returns {group, child} for a flat position; child is -1 on a group row.
     */
    private int[] locate(int position) {
        // Example: group A expanded with 2 children, then B and C collapsed. Position 0 gives
        // {0,-1}, 1 and 2 give {0,0} and {0,1}, 3 gives {1,-1} and 4 gives {2,-1}. Position 5 runs
        // past every group and throws.
        int rest = position;
        for (int group = 0; group < allDatas.size(); group++) {
            if (rest == 0) return new int[]{group, -1};
            rest--;
            RecyclerViewData data = allDatas.get(group);
            int count = data.isExpand() ? data.getChildCount() : 0;
            if (rest < count) return new int[]{group, rest};
            rest -= count;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public int getItemCount() {
        // One row per group plus its children only while expanded, the same rule locate walks.
        int count = 0;
        for (RecyclerViewData data : allDatas) {
            count += 1 + (data.isExpand() ? data.getChildCount() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? BaseViewHolder.VIEW_TYPE_PARENT : BaseViewHolder.VIEW_TYPE_CHILD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type from getItemViewType decides whether the group or the child view is built.
        View view = viewType == BaseViewHolder.VIEW_TYPE_PARENT ? getGroupView(parent) : getChildView(parent);
        return createRealViewHolder(ctx, view, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final VH holder, int position) {
        int[] at = locate(position);
        RecyclerViewData data = allDatas.get(at[0]);
        if (at[1] < 0) {
            // Unchecked cast: T and S must match what the RecyclerViewData elements hold. A
            // mismatch surfaces as a ClassCastException where the subclass uses the value.
            onBindGroupHolder(holder, at[0], position, (T) data.getGroupData());
            // Set again on every bind. The click reads the holder's current position rather than
            // the bound one, since rows shift as groups open and close.
            holder.groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // A holder whose row is gone or not yet laid out again reports NO_POSITION,
                    // and such a click is dropped.
                    if (pos == RecyclerView.NO_POSITION) return;
                    int group = locate(pos)[0];
                    // The toggle runs before the callback, so the listener sees the new state. pos
                    // is still the position from before the refresh.
                    toggleGroup(group);
                    if (itemClickListener != null) itemClickListener.onGroupItemClick(group, pos, v);
                }
            });
        } else {
            onBindChildpHolder(holder, at[0], at[1], position, (S) data.getChild(at[1]));
            View.OnClickListener childClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // With no listener set, child clicks do nothing at all.
                    if (pos == RecyclerView.NO_POSITION || itemClickListener == null) return;
                    int[] now = locate(pos);
                    // One listener serves the row and its delete view, told apart by identity. The
                    // holder must provide both views.
                    if (v == holder.childViewDelete) {
                        itemClickListener.onChildItemDelete(now[0], now[1], pos, v);
                    } else {
                        itemClickListener.onChildItemClick(now[0], now[1], pos, v);
                    }
                }
            };
            holder.childView.setOnClickListener(childClick);
            holder.childViewDelete.setOnClickListener(childClick);
        }
    }

    private void toggleGroup(int group) {
        RecyclerViewData data = allDatas.get(group);
        boolean expand = !data.isExpand();
        // With canExpandAll false, opening a group first collapses every group. Collapsing touches
        // only this one.
        if (expand && !canExpandAll()) {
            for (RecyclerViewData other : allDatas) other.setExpand(false);
        }
        data.setExpand(expand);
        // A full refresh: every position is rebound and no per-row animation runs.
        notifyDataSetChanged();
    }
}
