/*
 * Response model read only through getters. Each lesson row gives its intro, its external id, its
 * opening date, weekday and class time.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * Lessons of one class, paged in obj.list.
 */
public class ClassCourseBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Date, weekday and time are kept as the strings the server sends, so any parsing or
         * formatting happens where they are shown.
         */
        public static class ListBean {
            private String intro;
            private String externalId;
            private String open_date;
            private String weekDay;
            private String class_time;

            public String getIntro() {
                return intro;
            }

            public String getExternalId() {
                return externalId;
            }

            public String getOpen_date() {
                return open_date;
            }

            public String getWeekDay() {
                return weekDay;
            }

            public String getClass_time() {
                return class_time;
            }
        }
    }
}
