/*
 * Reply whose obj is a plain list rather than a paged object. Each entry gives an int id, a name,
 * an int period and a text periodDetail.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * Lesson plans (kc) of one course.
 */
public class CourseListBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private int id;
        private String name;
        private int period;
        private String periodDetail;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getPeriod() {
            return period;
        }

        public String getPeriodDetail() {
            return periodDetail;
        }
    }
}
