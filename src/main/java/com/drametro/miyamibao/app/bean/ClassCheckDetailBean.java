/*
 * Carries one class's id, name, code, school name and teacher name inside a data object, beside
 * the reply's status, code and message.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ClassCheckDetailBean {

    private int status;
    private int code;
    private String message;
    /**
     * Null when the reply has no data key; every class field sits behind this reference.
     */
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
        /**
         * class_code is an int, so a missing key reads as 0.
         */
        private int class_code;
        private String school_name;
        private String teacher_name;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getClass_code() {
            return class_code;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }
}
