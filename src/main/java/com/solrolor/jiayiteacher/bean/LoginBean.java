/*
 * Login reply, read only through getters. obj carries the session token and the teacher's head
 * picture, campus name, name and subject name.
 */
package com.solrolor.jiayiteacher.bean;

public class LoginBean extends BaseBean {

    private ObjBean obj;

    public ObjBean getObj() {
        return obj;
    }

    public static class ObjBean {
        private String token;
        private String headPic;
        private String campusName;
        private String name;
        private String subjectName;

        public String getToken() {
            return token;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getCampusName() {
            return campusName;
        }

        public String getName() {
            return name;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
