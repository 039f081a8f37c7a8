package com.solrolor.jiayiteacher.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * The students of one class, indexed by the pinyin of their names.
 */
public class MyStudentBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean extends BaseIndexPinyinBean {
        private String student_name;

        public String getStudent_name() {
            return student_name;
        }

        @Override
        public String getTarget() {
            return student_name;
        }
    }
}
