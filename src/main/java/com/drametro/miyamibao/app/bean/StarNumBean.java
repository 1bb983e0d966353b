/*
 * Maps a reply whose data is a list of entries, each with an action type, a picture, an event id,
 * a web url and an mp3 field.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class StarNumBean {

    private int status;
    private int code;
    private String message;
    /**
     * Null when the key is absent, while an empty array gives an empty list.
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

        /**
         * An int with no values named here; a missing key reads as 0.
         */
        private int action_type;
        private String picture;
        private String event_id;
        private String web_url;
        private String mp3;

        public int getAction_type() {
            return action_type;
        }

        public String getPicture() {
            return picture;
        }

        public String getEvent_id() {
            return event_id;
        }

        public String getWeb_url() {
            return web_url;
        }

        public String getMp3() {
            return mp3;
        }
    }
}
