/*
 * Maps a reply listing teachers, each with an id, name, avatar and a sortLetters text.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class TeacherAddressBean {

    private int status;
    private int code;
    private String message;
    /**
     * Null when the key is absent.
     */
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

        private String teacher_id;
        private String teacher_name;
        private String teacher_avatar;
        /**
         * Unlike its neighbours this key is camelCase, so the JSON must send exactly sortLetters
         * for it to be filled; nothing here computes it.
         */
        private String sortLetters;

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getTeacher_avatar() {
            return teacher_avatar;
        }

        public String getSortLetters() {
            return sortLetters;
        }
    }
}
