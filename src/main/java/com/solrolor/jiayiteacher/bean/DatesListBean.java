package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * The dates (yyyy-MM-dd) on which the teacher has lessons.
 */
public class DatesListBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<String> schedule;

        public List<String> getSchedule() {
            return schedule;
        }
    }
}
