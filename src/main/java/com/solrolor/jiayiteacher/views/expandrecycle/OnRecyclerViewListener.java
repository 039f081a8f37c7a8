package com.solrolor.jiayiteacher.views.expandrecycle;

import android.view.View;

/**
 * An interface for listener when a certain GroupView or ChildView had been clicked.
 */
public interface OnRecyclerViewListener {

    /**
     * position is the flat adapter index; groupPosition and childPosition index within the grouped
     * data.
     */
    interface OnItemClickListener {
        /**
         * Call back when a groupView had been clicked
         *
         * @param groupPosition The group in which item had been clicked
         * @param position      The index in which item had been clicked
         */
        void onGroupItemClick(int groupPosition, int position, View view);

        /**
         * Call back when a childView had been clicked
         *
         * @param groupPosition The group in which item had been clicked
         * @param childPosition The childView in which item had been clicked
         * @param position      The index in which item had been clicked
         */
        void onChildItemClick(int groupPosition, int childPosition, int position, View view);

        /**
         * This fires for a child's delete tap and takes the same position arguments as
         * onChildItemClick.
         */
        void onChildItemDelete(int groupPosition, int childPosition, int position, View view);


    }

    interface OnItemLongClickListener {
        /**
         * Call back when a groupView had been long-clicked
         *
         * @param groupPosition The group in which item had been clicked
         * @param position      The index in which item had been clicked
         */
        void onGroupItemLongClick(int groupPosition, int position, View view);

        /**
         * The argument order differs from onChildItemClick: position comes second and groupIndex
         * third.
         */
        void onChildItemLongClick(int groupPosition, int position, int groupIndex, View view);
    }
}
