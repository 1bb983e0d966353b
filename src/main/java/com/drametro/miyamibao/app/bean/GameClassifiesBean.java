package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GameClassifiesBean {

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

        private int goal_id;
        private String goal_name;

        public int getGoal_id() {
            return goal_id;
        }

        public String getGoal_name() {
            return goal_name;
        }
    }
}
