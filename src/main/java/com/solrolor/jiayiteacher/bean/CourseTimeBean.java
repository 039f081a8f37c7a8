/*
 * Reply whose obj is a list of courses, each with an int id and a name, exposed read-only through
 * getters.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * The teacher's courses.
 */
public class CourseTimeBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
