/*
 * Holds the reply to a class join request: status, code and message, plus a data block naming only
 * the class and its teacher. Both are strings that Gson leaves null when their keys are absent.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class JoinClassNewBean {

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

        private String class_name;
        private String teacher_name;

        public String getClass_name() {
            return class_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }
    }
}
