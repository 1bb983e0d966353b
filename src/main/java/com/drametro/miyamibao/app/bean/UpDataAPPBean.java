package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class UpDataAPPBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;
        private String title;
        private String content;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
