/*
 * Holds a reply whose data is a list of recording records. Each record has a task's name,
 * category, thumbnail and url, a creation time, a finish count and a play date. The finish count
 * and play date have setters, so a caller can change them on a parsed record; the other fields
 * keep what Gson read.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class MoreRecordingProgressBean {

    private int status;
    private int code;
    private String message;
    /**
     * A list here rather than a single block, and null when the key is absent.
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

        private String created_at;
        private String task_name;
        private String category_name;
        /**
         * Zero both when the server sends 0 and when the key is missing, so the two cases look the
         * same.
         */
        private int finish_times;
        private String play_date;
        private String task_thumb;
        private String task_url;

        public String getCreated_at() {
            return created_at;
        }

        public String getTask_name() {
            return task_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public int getFinish_times() {
            return finish_times;
        }

        public void setFinish_times(int finish_times) {
            this.finish_times = finish_times;
        }

        public String getPlay_date() {
            return play_date;
        }

        public void setPlay_date(String play_date) {
            this.play_date = play_date;
        }

        public String getTask_thumb() {
            return task_thumb;
        }

        public String getTask_url() {
            return task_url;
        }
    }
}
