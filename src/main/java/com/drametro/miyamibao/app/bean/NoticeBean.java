/*
 * Holds a reply of status, code, message and a list of notices. Each notice has a teacher name,
 * title, creation time, content, a read flag and a url. Gson fills every field, and the getters
 * only return them.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class NoticeBean {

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

        private String teacher_name;
        private String title;
        private String created_at;
        private String content;
        /**
         * An int, not a boolean, and 0 when the key is missing, so an absent flag reads the same
         * as a 0 from the server.
         */
        private int is_read;
        private String url;

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getContent() {
            return content;
        }

        public int getIs_read() {
            return is_read;
        }

        public String getUrl() {
            return url;
        }
    }
}
