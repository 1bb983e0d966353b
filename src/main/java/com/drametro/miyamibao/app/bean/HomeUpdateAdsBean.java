/*
 * Holds one server reply of status, code and message plus a single data block. The block's type
 * tells which kind of home-screen item it is, and its url, picture_url and mark give that item's
 * details.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class HomeUpdateAdsBean {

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
         * 1 app update, 2 ad.
         */
        private int type;

        /**
         * Null when the JSON has no url key, because Gson then leaves the field at its default.
         */
        private String url;
        private String picture_url;
        private String mark;

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getMark() {
            return mark;
        }
    }
}
