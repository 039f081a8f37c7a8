package com.solrolor.jiayiteacher.bean;

/**
 * Placeholder row holding one text, for lists filled with sample data.
 */
public class BeanTest {
    private String string;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }
}
