/*
 * Carries a share request as one message with title, description, page and thumbnail, all plain
 * strings that have both getters and setters.
 */
package com.drametro.miyamibao.app.bean;

/**
 * What a web page asks to share, read with fastjson (which fills it through the setters).
 */
public class ShareBean {

    /**
     * Null if the page's JSON has no message key, and every field of MessageBean is likewise null
     * when its key is absent.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public void setMessage(MessageBean message) {
        this.message = message;
    }

    /**
     * Static, so the parser can create it without a ShareBean instance; a non-static inner class
     * would need one.
     */
    public static class MessageBean {

        private String title;
        private String desc;
        private String mediaPage;
        private String thumbImage;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getMediaPage() {
            return mediaPage;
        }

        public void setMediaPage(String mediaPage) {
            this.mediaPage = mediaPage;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public void setThumbImage(String thumbImage) {
            this.thumbImage = thumbImage;
        }
    }
}
