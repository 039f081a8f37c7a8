/*
 * Reply listing material files. Each entry has a string id, an int type, a file name, a creation
 * time and a checked flag. The flag is its only settable field, so a list can mark selections on
 * the parsed objects themselves.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * Teaching materials; type is one of Constant.DATA_*.
 */
public class LookDataBean extends BaseBean {

    private List<ObjBean> obj;

    public List<ObjBean> getObj() {
        return obj;
    }

    public static class ObjBean {
        private String _id;
        private int type;
        private String fileName;
        private String createTime;
        /**
         * Local selection state, not part of the response.
         */
        private boolean isCheck = false;

        public String get_id() {
            return _id;
        }

        public int getType() {
            return type;
        }

        public String getFileName() {
            return fileName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean getIsCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }
    }
}
