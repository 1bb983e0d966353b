/*
 * Maps a weekly ranking reply: a list of students, each with a name, star count, thumbnail and
 * gender.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class WeekRankBean {

    /**
     * Unlike most of these replies there is no status field, only code and message.
     */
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

        private String student_name;
        /**
         * Reads as 0 when the key is missing, the same as a real zero.
         */
        private int stars;
        private String student_thumb;
        private int student_gender;

        public String getStudent_name() {
            return student_name;
        }

        public int getStars() {
            return stars;
        }

        public String getStudent_thumb() {
            return student_thumb;
        }

        public int getStudent_gender() {
            return student_gender;
        }
    }
}
