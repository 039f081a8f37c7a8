/*
 * Reply listing classes, paged in obj.list. Each class gives its id and name, its finished and
 * total lesson counts, and its student count; for example, finish_lesson 3 with lesson_total 12
 * means three of twelve lessons are done.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class MyClassBean extends BaseBean {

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
            private String classId;
            private String name;
            private int finish_lesson;
            private int lesson_total;
            private int stuCount;

            public String getClassId() {
                return classId;
            }

            public String getName() {
                return name;
            }

            public int getFinish_lesson() {
                return finish_lesson;
            }

            public int getLesson_total() {
                return lesson_total;
            }

            public int getStuCount() {
                return stuCount;
            }
        }
    }
}
