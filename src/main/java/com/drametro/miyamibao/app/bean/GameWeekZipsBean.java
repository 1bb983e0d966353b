package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GameWeekZipsBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String task_id;
        private String task_zip;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_zip() {
            return task_zip;
        }
    }
}
