/*
 * Holds an attendance list response in which obj sorts student records into absense, early, normal
 * and late lists and also carries a total count. Every group is a list of the same InnerBean type,
 * so one row layout can display any group. The classes only store values through getters and
 * setters and hold no logic. Field names match the keys in the sample comments, and normal, late
 * and total have no entry in those samples.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class CheckManagerListBean extends BaseBean {

    /**
     * obj : {"absense":[{"attend_id":"1","attend_status":"3","attend_status_name":"无效","parent_id":"1","parent_phone":"1","signin_status":"3","signin_time":"2017/12/13 16:18:42","signout_status":"3","signout_time":"3","student_id":"1","student_name":"List-1"},{"attend_id":"2","attend_status":"3","attend_status_name":"无效","parent_id":"2","parent_phone":"2","signin_status":"3","signin_time":"","signout_status":"3","signout_time":"","student_id":"S20","student_name":"List -2"}],"early":[{"attend_id":"3","attend_status":"3","attend_status_name":"无效","parent_id":"3","parent_phone":"3","signin_status":"3","signin_time":"","signout_status":"3","signout_time":"","student_id":"S10","student_name":"List--1"}]}
     */

    private ObjBean obj;

    /**
     * Returns null when the response carried no obj, so callers check it before reading groups.
     */
    public ObjBean getObj() {
        return obj;
    }

    public void setObj(ObjBean obj) {
        this.obj = obj;
    }

    /**
     * All four lists use InnerBean, so switching between groups only means picking a different
     * getter.
     */
    public static class ObjBean {
        private List<InnerBean> absense;
        private List<InnerBean> early;
        /**
         * An int that defaults to 0 when absent; nothing here checks it against the sum of the
         * list sizes.
         */
        private int total;//总人数
        /**
         * Any of these lists can be null when its key is missing, so call size() only after a null
         * check.
         */
        private List<InnerBean> normal;//正常
        private List<InnerBean> late;//迟到

        public void setTotal(int total) {
            this.total = total;
        }

        public int getTotal() {
            return total;
        }

        public List<InnerBean> getNormal() {
            return normal;
        }

        public void setNormal(List<InnerBean> normal) {
            this.normal = normal;
        }

        public List<InnerBean> getLate() {
            return late;
        }

        public void setLate(List<InnerBean> late) {
            this.late = late;
        }

        public List<InnerBean> getAbsense() {
            return absense;
        }

        public void setAbsense(List<InnerBean> absense) {
            this.absense = absense;
        }

        public List<InnerBean> getEarly() {
            return early;
        }

        public void setEarly(List<InnerBean> early) {
            this.early = early;
        }

        /**
         * Every field is a String, including ids and status codes, so callers compare codes as
         * strings, for example "3".equals(getAttend_status()).
         */
        public static class InnerBean {
            /**
             * attend_id : 1
             * attend_status : 3
             * attend_status_name : 无效
             * parent_id : 1
             * parent_phone : 1
             * signin_status : 3
             * signin_time : 2017/12/13 16:18:42
             * signout_status : 3
             * signout_time : 3
             * student_id : 1
             * student_name : List-1
             */

            private String attend_id;
            private String attend_status;
            /**
             * The display name travels next to attend_status, so a view can show it without
             * mapping codes itself.
             */
            private String attend_status_name;
            private String parent_id;
            private String parent_phone;
            private String signin_status;
            /**
             * The sample shows both a full timestamp and "", so display code must handle an empty
             * string as well as null.
             */
            private String signin_time;
            private String signout_status;
            /**
             * Times are kept as raw strings with no date parsing, so their format is whatever the
             * response sends.
             */
            private String signout_time;
            /**
             * The samples include "S20", so this id is not always numeric and should not be parsed
             * as an int.
             */
            private String student_id;
            private String student_name;

            public String getSignin_time() {
                return signin_time;
            }

            public void setSignin_time(String signin_time) {
                this.signin_time = signin_time;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public String getSignout_status() {
                return signout_status;
            }

            public void setSignout_status(String signout_status) {
                this.signout_status = signout_status;
            }

            public String getSignin_status() {
                return signin_status;
            }

            public void setSignin_status(String signin_status) {
                this.signin_status = signin_status;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getSignout_time() {
                return signout_time;
            }

            public void setSignout_time(String signout_time) {
                this.signout_time = signout_time;
            }

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }

            public String getParent_phone() {
                return parent_phone;
            }

            public void setParent_phone(String parent_phone) {
                this.parent_phone = parent_phone;
            }

            public String getAttend_status() {
                return attend_status;
            }

            public void setAttend_status(String attend_status) {
                this.attend_status = attend_status;
            }

            public String getAttend_status_name() {
                return attend_status_name;
            }

            public void setAttend_status_name(String attend_status_name) {
                this.attend_status_name = attend_status_name;
            }

            public String getAttend_id() {
                return attend_id;
            }

            public void setAttend_id(String attend_id) {
                this.attend_id = attend_id;
            }
        }
    }
}
