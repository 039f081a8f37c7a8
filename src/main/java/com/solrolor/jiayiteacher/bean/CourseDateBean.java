/*
 * Holds a list of course sessions, and each ObjBean carries a time, place, intro, finished flag,
 * attendance and student counts, a class name and a goods_id. Getters and setters only store the
 * values.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class CourseDateBean extends BaseBean {

    /**
     * obj : [{"attendCount":0,"class_time":"2018年04月24日 17:20","externalId":"14","intro":"将【linux系统与编程】篇","is_finished":"0","place":"教室","studentCount":0},{"attendCount":0,"class_time":"2018年04月24日 17:20","externalId":"15","intro":"将【linux系统与编程】篇","is_finished":"0","place":"教室","studentCount":0}]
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
     * className and goods_id are not in the sample above, so they can be null when the response
     * leaves them out.
     */
    public static class ObjBean {
        /**
         * attendCount : 0
         * class_time : 2018年04月24日 17:20
         * externalId : 14
         * intro : 将【linux系统与编程】篇
         * is_finished : 0
         * place : 教室
         * studentCount : 0
         */

        private int attendCount;
        private String className;
        /**
         * Already formatted for display as in the sample, and not parsed here.
         */
        private String class_time;
        /**
         * Stored as a String even though the sample values look numeric, such as "14".
         */
        private String externalId;
        private String intro;
        /**
         * A string flag whose sample value is "0", so compare it as text rather than as a boolean
         * or int.
         */
        private String is_finished;
        private String place;
        /**
         * Kept as an int next to attendCount; no ratio is computed here, so a 0 and 0 pair causes
         * no division.
         */
        private int studentCount;
        private String goods_id;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getClass_time() {
            return class_time;
        }

        public void setClass_time(String class_time) {
            this.class_time = class_time;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIs_finished() {
            return is_finished;
        }

        public void setIs_finished(String is_finished) {
            this.is_finished = is_finished;
        }

        public String getExternalId() {
            return externalId;
        }

        public void setExternalId(String externalId) {
            this.externalId = externalId;
        }

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public int getAttendCount() {
            return attendCount;
        }

        public void setAttendCount(int attendCount) {
            this.attendCount = attendCount;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }
    }
}
