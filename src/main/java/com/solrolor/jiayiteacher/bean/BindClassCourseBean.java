package com.solrolor.jiayiteacher.bean;

/**
 * A class and one of its lessons that a homework is bound to.
 */
public class BindClassCourseBean {
    public String className;
    public String classId;
    public String courseName;
    public String courseId;

    public String getClassId() {
        return classId;
    }

    public String getCourseId() {
        return courseId;
    }
}
