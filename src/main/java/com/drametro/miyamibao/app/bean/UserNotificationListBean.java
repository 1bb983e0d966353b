/*
 * Maps the notification list reply: data is a list of groups, each with a date string and its own
 * list of notices carrying title, content, pictures, link, teacher and three int flags. There are
 * only getters apart from is_read, so the list is read once from JSON and after that only that
 * flag can be changed in place.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class UserNotificationListBean {

    private int status;
    private int code;
    private String message;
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

        private String date;
        /**
         * Null when the key is absent, and a group may also arrive with an empty list.
         */
        private List<NoticeListBean> notice_list;

        public String getDate() {
            return date;
        }

        public List<NoticeListBean> getNotice_list() {
            return notice_list;
        }

        public static class NoticeListBean {

            private String id;
            private String title;
            private String content;
            /**
             * A single string, not a list; no splitting is done here.
             */
            private String pictures;
            private String notice_url;
            private String teacher_id;
            private String teacher_name;
            private int is_read;
            private int is_question;
            private int is_zan;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getPictures() {
                return pictures;
            }

            public String getNotice_url() {
                return notice_url;
            }

            public String getTeacher_id() {
                return teacher_id;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public int getIs_read() {
                return is_read;
            }

            /**
             * The only setter in this bean, letting a caller mark a notice as read on the object
             * it already holds; by itself it changes nothing on the server.
             */
            public void setIs_read(int is_read) {
                this.is_read = is_read;
            }

            public int getIs_question() {
                return is_question;
            }

            public int getIs_zan() {
                return is_zan;
            }
        }
    }
}
