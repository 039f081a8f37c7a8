/*
 * Reply that groups homework under class names. obj is a list of classes, and each class holds its
 * homework entries. Each entry has an id, name, total, creator name, creation time, set flag and
 * class lesson id, all read-only through getters.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * The teacher's classes by name, each with its homework.
 */
public class HaveHomeworkBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String name;
        private List<HomeworkBean> homework;

        public String getName() {
            return name;
        }

        public List<HomeworkBean> getHomework() {
            return homework;
        }

        /**
         * _id is an int here, while LookDataBean and TeacherListBean carry _id as a string.
         */
        public static class HomeworkBean {
            private int _id;
            private String name;
            private int total;
            private String creatorName;
            private String createTime;
            /**
             * 1 once the homework has been set for the lesson (Constant.HOMEWORK_GIVE).
             */
            private int beSet;
            private String classLessonId;

            public int get_id() {
                return _id;
            }

            public String getName() {
                return name;
            }

            public int getTotal() {
                return total;
            }

            public String getCreatorName() {
                return creatorName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getBeSet() {
                return beSet;
            }

            public String getClassLessonId() {
                return classLessonId;
            }
        }
    }
}
