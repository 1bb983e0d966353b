package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class RongCloudTokenBean {

    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
