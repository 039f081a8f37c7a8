package com.solrolor.jiayiteacher.views.expandrecycle;

/**
 * This marks an entry as a group (parent) or a child row.
 */
public abstract class BaseItem {
    /**
     * Judge it is parent or child list
     * @return True, parent list. False, child list.
     */
    public abstract boolean isParent();
}
