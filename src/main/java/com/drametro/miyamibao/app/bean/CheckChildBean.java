package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class CheckChildBean {

    private int status;
    private int code;
    private String message;
    private int student_count;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getStudent_count() {
        return student_count;
    }
}
