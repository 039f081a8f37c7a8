/*
 * Response model read only through getters. Each notice row, nested under obj and obj.list, holds
 * its creation time as a string, the notice text and an int type.
 */
package com.solrolor.jiayiteacher.bean;

import java.util.List;

/**
 * Notices, newest first, paged in obj.list; type is one of Constant.MESSAGE_*.
 */
public class NoticeBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String createTime;
            private String noticeInfo;
            private int type;

            public String getCreateTime() {
                return createTime;
            }

            public String getNoticeInfo() {
                return noticeInfo;
            }

            public int getType() {
                return type;
            }
        }
    }
}
