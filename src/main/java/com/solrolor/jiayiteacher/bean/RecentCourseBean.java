/*
 * Reply read only through getters. Each row gives a class name, lesson intro, opening date,
 * weekday and class time as strings, plus two ids: an int kcId and a string classLessonId.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * The teacher's coming lessons, paged in obj.list.
 */
public class RecentCourseBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String className;
            private String intro;
            private String open_date;
            private String weekDay;
            private String class_time;
            /**
             * kcId is numeric while classLessonId is a string, so the two ids are held and passed
             * separately.
             */
            private int kcId;
            private String classLessonId;

            public String getClassName() {
                return className;
            }

            public String getIntro() {
                return intro;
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

            public int getKcId() {
                return kcId;
            }

            public String getClassLessonId() {
                return classLessonId;
            }
        }
    }
}
