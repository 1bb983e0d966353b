/*
 * Carries one child's profile (id, name, birthday, gender and thumb) in a data object beside
 * status and code. The class has no message field, so Gson skips any message text the reply sends.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class CompleteChildInfoBean {

    private int status;
    private int code;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String student_id;
        private String student_name;
        private String student_birthday;
        /**
         * Gender is an int, so a missing key and a sent 0 look the same.
         */
        private int student_gender;
        private String student_thumb;

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_birthday() {
            return student_birthday;
        }

        public int getStudent_gender() {
            return student_gender;
        }

        public String getStudent_thumb() {
            return student_thumb;
        }
    }
}
