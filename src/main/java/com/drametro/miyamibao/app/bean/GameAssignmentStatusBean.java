package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GameAssignmentStatusBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int is_finish;
        private int pay;

        public int getIs_finish() {
            return is_finish;
        }

        public int getPay() {
            return pay;
        }
    }
}
