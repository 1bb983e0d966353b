/*
 * Carries a guest login reply whose data object holds a token and a child's name and gender.
 * Unlike the outer class, DataBean has setters, so code can change these values after parsing.
 * Gson itself writes the fields directly and does not call the setters.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GuestInfoBean {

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

        private String token;
        private String student_name;
        private int student_gender;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public int getStudent_gender() {
            return student_gender;
        }

        /**
         * Gender is an int; a missing key leaves 0.
         */
        public void setStudent_gender(int student_gender) {
            this.student_gender = student_gender;
        }
    }
}
