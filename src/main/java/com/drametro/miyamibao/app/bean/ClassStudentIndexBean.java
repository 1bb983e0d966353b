/*
 * Carries a class roster, each student with id, name, thumb and parent_status, and lets the client
 * flag a picked row. Parsing sets the server fields, and is_select changes only through its
 * setter. A fresh parse therefore starts every row at false unless the JSON carries that key.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ClassStudentIndexBean {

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
        private String student_thumb;
        /**
         * An int, so a missing parent_status reads as 0, the same as a sent 0.
         */
        private int parent_status;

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

        public String getStudent_thumb() {
            return student_thumb;
        }

        public int getParent_status() {
            return parent_status;
        }

        public boolean isIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }
    }
}
