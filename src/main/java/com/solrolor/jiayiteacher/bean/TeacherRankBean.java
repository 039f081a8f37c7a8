/*
 * Ranking reply, paged in obj.list. Each row pairs a teacher name with a score held as a double,
 * so a score such as 92.5 keeps its decimals.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class TeacherRankBean extends BaseBean {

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
            private String teacherName;
            private double score;

            public String getTeacherName() {
                return teacherName;
            }

            public double getScore() {
                return score;
            }
        }
    }
}
