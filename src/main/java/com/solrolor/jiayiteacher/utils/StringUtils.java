/*
 * Joins two strings with a comma, or returns str alone when startStr is null.
 */
package com.solrolor.jiayiteacher.utils;

public class StringUtils {

    public static String getStringDot(String startStr, String str) {
        return startStr == null ? str : startStr + ',' + str;
    }
}
