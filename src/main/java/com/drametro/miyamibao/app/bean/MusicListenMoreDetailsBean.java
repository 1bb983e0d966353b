package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class MusicListenMoreDetailsBean {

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

        /**
         * 0 when the track is free or bought.
         */
        private int pay;

        private String thumb;
        private String name;
        private String duration;
        private String url;

        public int getPay() {
            return pay;
        }

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public String getDuration() {
            return duration;
        }

        public String getUrl() {
            return url;
        }
    }
}
