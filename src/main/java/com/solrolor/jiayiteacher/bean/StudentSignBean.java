/*
 * Holds a list of student sign records whose rows extend the index library's pinyin bean, so the
 * list can be sorted and indexed by student name. A row marked with isTop is left out of pinyin
 * conversion and gets no suspension header, and isCheck keeps each row's selection state on the
 * client. Everything else is stored through plain getters and setters.
 */
package com.solrolor.jiayiteacher.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public class StudentSignBean extends BaseBean {

    /**
     * signin_status : 1
     * signin_time : 2017/12/14 15:06:35
     * signout_status : 0
     * signout_time : 2017/12/14 15:06:35
     * parent_id : 5
     * student_id : 3
     * student_name : 名字1
     * attend_status_name : 正常
     * attend_status : 1
     * attend_id : 7
     */

    private List<ObjBean> obj;

    /**
     * Null when the response had no obj list.
     */
    public List<ObjBean> getObj() {
        return obj;
    }

    public void setObj(List<ObjBean> obj) {
        this.obj = obj;
    }

    /**
     * Extends BaseIndexPinyinBean so the list can be handed to the index bar and its suspension
     * headers.
     */
    public static class ObjBean extends BaseIndexPinyinBean {
        private String signin_status;
        private String signin_time;
        private String signout_status;
        private String signout_time;
        private String parent_id;
        private String student_id;
        private String student_name;
        private String attend_status_name;
        private String attend_status;
        private String attend_id;
        /**
         * Not listed in the sample comment above, so it can be null when absent.
         */
        private String parent_phone;
        /**
         * Defaults to false, so every row is indexed unless setTop(true) is called.
         */
        private boolean isTop;


        /**
         * Client-side selection state; it defaults to false and is set only through setIsCheck.
         */
        private boolean isCheck = false;

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public boolean getIsCheck() {
            return isCheck;
        }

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

        @Override
        public String getTarget() {
            // Gives student_name to the index library as the text to index.
            return student_name;
        }

        public boolean isTop() {
            return isTop;
        }

        public void setTop(boolean top) {
            isTop = top;
        }

        @Override
        public boolean isNeedToPinyin() {
            // A pinned row skips pinyin: after setTop(true) this returns false.
            return !isTop;
        }

        @Override
        public boolean isShowSuspension() {
            // Uses the same flag, so a pinned row also gets no letter header.
            return !isTop;
        }
    }
}
