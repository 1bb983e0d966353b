/*
 * Carries the children a parent can pick from, each with class and progress fields, and lets the
 * client mark a row as picked. Parsing sets the server fields, while is_select changes through
 * setIs_select. A fresh parse of the list builds new rows, so it drops any selection made on the
 * old ones.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ChildChoiceBean {

    private int status;
    private int code;
    private String message;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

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

        private String student_id;
        private String student_name;
        private String student_birthday;
        private int student_gender;
        private String class_id;
        private String class_name;
        private int class_code;
        private int if_join;
        /**
         * duration_day and finish_task are strings, so a numeric JSON value arrives as its text,
         * for example 7 as "7".
         */
        private String duration_day;
        private String finish_task;

        /**
         * Set on the client for the row the user picked.
         */
        private boolean is_select;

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

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getClass_code() {
            return class_code;
        }

        public int getIf_join() {
            return if_join;
        }

        public String getDuration_day() {
            return duration_day;
        }

        public String getFinish_task() {
            return finish_task;
        }

        public boolean isIs_select() {
            return is_select;
        }

        /**
         * Marking one row does not clear the others; keeping a single selection across the list is
         * left to the caller.
         */
        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
