/*
 * Plain mutable holder for a display name, an int type and an index. All three are filled through
 * setters rather than coming only from a response.
 */
package com.solrolor.jiayiteacher.bean;

/**
 * One choice of the ranking filters (time span or campus).
 */
public class RankTimeBean {
    private String name;
    private int type;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
