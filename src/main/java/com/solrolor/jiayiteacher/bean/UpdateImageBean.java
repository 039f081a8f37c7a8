/*
 * Holds a single string result in obg, with a plain getter and setter.
 */
package com.solrolor.jiayiteacher.bean;

public class UpdateImageBean extends BaseBean {

    String obg;

    public String getObg() {
        return obg;
    }

    public void setObg(String obg) {
        this.obg = obg;
    }
}
