package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class SmsCodeState {

    private int status;
    private int code;
    private String message;
    private int verify_code;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getVerify_code() {
        return verify_code;
    }
}
