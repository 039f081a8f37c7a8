/*
 * Reports whether a list is null or has no elements.
 */
package com.solrolor.jiayiteacher.utils;

import java.util.List;

public class ListUtils<T> {
    private List<T> list;

    public boolean isListEmpty(List<T> list) {
        this.list = list;
        return list == null || list.size() == 0;
    }

}
