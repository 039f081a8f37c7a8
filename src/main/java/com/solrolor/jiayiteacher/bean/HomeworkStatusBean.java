/*
 * Holds a homework completion result: an overall rightPercent plus hasDone and notDone lists of
 * per-student entries. Both lists use HasDoneBean, so one row type can show students from either
 * list. Each entry carries its own counts and percentage, and the code only stores them.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class HomeworkStatusBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    public static class ObjBean {

        /**
         * Stored as received; nothing here derives it from the per-student counts.
         */
        private double rightPercent;
        private List<HasDoneBean> hasDone;
        /**
         * Uses the same HasDoneBean type as hasDone, so the two lists differ only by which list an
         * entry sits in.
         */
        private List<HasDoneBean> notDone;

        public double getRightPercent() {
            return rightPercent;
        }

        public void setRightPercent(double rightPercent) {
            this.rightPercent = rightPercent;
        }

        public List<HasDoneBean> getHasDone() {
            return hasDone;
        }

        public void setHasDone(List<HasDoneBean> hasDone) {
            this.hasDone = hasDone;
        }

        public List<HasDoneBean> getNotDone() {
            return notDone;
        }

        public void setNotDone(List<HasDoneBean> notDone) {
            this.notDone = notDone;
        }

        public static class HasDoneBean {

            /**
             * An int count here, unlike the list of the same name in ObjBean.
             */
            private int hasDone;
            private int rightCount;
            /**
             * Not derived from rightCount and total, so an entry with 3 right out of 4 shows
             * whatever percentage was stored, not a computed 0.75.
             */
            private double rightPercent;
            private String student_id;
            private String student_name;
            private int total;

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public double getRightPercent() {
                return rightPercent;
            }

            public void setRightPercent(double rightPercent) {
                this.rightPercent = rightPercent;
            }

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }

            public int getRightCount() {
                return rightCount;
            }

            public void setRightCount(int rightCount) {
                this.rightCount = rightCount;
            }

            public int getHasDone() {
                return hasDone;
            }

            public void setHasDone(int hasDone) {
                this.hasDone = hasDone;
            }
        }
    }
}
