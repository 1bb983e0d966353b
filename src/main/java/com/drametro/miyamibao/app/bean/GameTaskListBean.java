/*
 * Carries a list of game tasks, each with a name, links, light and dark icons, a finish value and
 * an update time.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GameTaskListBean {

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
        private String task_name;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON. A string stays a String,
         * a number such as 3 becomes the Double 3.0, an object becomes a map, and null stays null.
         */
        private Object task_zip;
        private String task_url;
        private String task_icon;
        private String task_icon_dark;
        /**
         * finish reads 0 when the key is missing.
         */
        private int finish;
        private String updated_at;

        public String getTask_id() {
            return task_id;
        }

        public String getTask_name() {
            return task_name;
        }

        public Object getTask_zip() {
            return task_zip;
        }

        public String getTask_url() {
            return task_url;
        }

        public String getTask_icon() {
            return task_icon;
        }

        public String getTask_icon_dark() {
            return task_icon_dark;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public int getFinish() {
            return finish;
        }
    }
}
