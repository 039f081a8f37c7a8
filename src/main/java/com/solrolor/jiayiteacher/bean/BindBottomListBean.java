/*
 * Reply listing one homework's bindings. obj carries the bound class ids and class lesson ids as
 * plain string lists. Alongside them are info objects giving each class's name, or each lesson's
 * intro, together with that item's external id.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * The classes and lessons that one homework is bound to.
 */
public class BindBottomListBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<String> classIds;
        private List<String> classLessonIds;
        private List<ClassInfoBean> classInfo;
        private List<ClassLessonInfoBean> classLessonInfo;

        public List<String> getClassIds() {
            return classIds;
        }

        public List<String> getClassLessonIds() {
            return classLessonIds;
        }

        public List<ClassInfoBean> getClassInfo() {
            return classInfo;
        }

        public List<ClassLessonInfoBean> getClassLessonInfo() {
            return classLessonInfo;
        }

        /**
         * Pairs a class name with the class's externalId string.
         */
        public static class ClassInfoBean {
            private String name;
            private String externalId;

            public String getName() {
                return name;
            }

            public String getExternalId() {
                return externalId;
            }
        }

        /**
         * Pairs a lesson intro with the lesson's externalId string.
         */
        public static class ClassLessonInfoBean {
            private String intro;
            private String externalId;

            public String getIntro() {
                return intro;
            }

            public String getExternalId() {
                return externalId;
            }
        }
    }
}
