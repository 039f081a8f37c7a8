/*
 * Reply listing teachers, each with a string _id and a name, read only through getters.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

public class TeacherListBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String _id;
        private String name;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }
    }
}
