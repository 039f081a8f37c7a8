/*
 * Holds one group for BaseRecyclerViewAdapter: its data, its children and an expanded flag. The
 * adapter reads the flag and the child count to decide how many rows the group takes.
 */
package com.solrolor.jiayiteacher.views.expandrecycle;

import java.util.List;

/**
 * One group of an expandable list: its group data, its children and whether it is expanded.
 */
public class RecyclerViewData<T, S> {

    private T groupData;
    private List<S> childList;
    /**
     * Starts false, so a new group shows only its own row.
     */
    private boolean expand;

    public RecyclerViewData(T groupData, List<S> childList) {
        this.groupData = groupData;
        // The list is used in place, so removeChild also changes the caller's list. The adapter
        // needs notifyRecyclerViewData afterwards to recount rows.
        this.childList = childList;
    }

    public T getGroupData() {
        return groupData;
    }

    public S getChild(int childPosition) {
        return childList.get(childPosition);
    }

    public int getChildCount() {
        return childList.size();
    }

    public void removeChild(int childPosition) {
        childList.remove(childPosition);
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
