/*
 * Holds the server base address and web page addresses built on it; page constants add a hash
 * route to BASE_URL, and TEXT_WORK_URL ends with a question mark for appended query parameters.
 */
package com.solrolor.jiayiteacher.api;

public class BaseUrl {
    public static final String BASE_URL = "https://portal.example/";
    public static final String NUMBER_URL = "http://192.168.1.170:8080/education/";
    public static final String PREPARE_CLASS_URL = BASE_URL + "index.html#/appEditLesson/";
    public static final String TEXT_WORK_URL = BASE_URL + "index.html#/appChooseList/?";
    public static final String UPDATE_HOMEWORK_URL = BASE_URL + "index.html#/appShowHomework/";
}
