/*
 * Holds only a nested data type for one message: sender name and avatar, content, duration and
 * creation time, all strings. The outer class has no fields, so Gson fills a DataBean only where a
 * type or call names it directly.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class NotifyChildBean {

    public static class DataBean {

        private String sender_name;
        private String sender_avatar;
        private String message_content;
        private String message_duration;
        private String created_at;

        public String getSender_name() {
            return sender_name;
        }

        public String getSender_avatar() {
            return sender_avatar;
        }

        public String getMessage_content() {
            return message_content;
        }

        public String getMessage_duration() {
            return message_duration;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
