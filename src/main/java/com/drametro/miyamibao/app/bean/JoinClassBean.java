package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class JoinClassBean {

    private int status;
    private int code;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String class_id;
        private String class_name;
        private SchoolInfoBean school_info;
        private TeacherInfoBean teacher_info;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public SchoolInfoBean getSchool_info() {
            return school_info;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        /** The same school block as the class details'. */
        public static class SchoolInfoBean extends ClassDetailInfoBean.DataBean.SchoolInfoBean {
        }

        /** The same teacher block as the class details'. */
        public static class TeacherInfoBean extends ClassDetailInfoBean.DataBean.TeacherInfoBean {
        }
    }
}
