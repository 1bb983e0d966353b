/*
 * Holds a reply whose data block lists remind items, each an audio string and a background string,
 * beside the usual status, code and message.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ParentGuideBean {

    private int status;
    private int code;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the JSON has no remind key and empty when the server sends an empty array, so
         * callers can tell the two apart.
         */
        private List<RemindBean> remind;

        public List<RemindBean> getRemind() {
            return remind;
        }

        public static class RemindBean {

            private String audio;
            private String background;

            public String getAudio() {
                return audio;
            }

            public String getBackground() {
                return background;
            }
        }
    }
}
