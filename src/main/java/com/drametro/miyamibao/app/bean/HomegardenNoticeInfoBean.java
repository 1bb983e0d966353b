/*
 * Holds one server reply that carries two blocks at its top level instead of a single data field.
 * The first is a teacher time window with an open flag and start and end strings. The second is
 * the user's latest notice with title, content, creation time and a red-point flag. Each getter
 * returns the field as Gson filled it, with 0 or null for absent keys.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class HomegardenNoticeInfoBean {

    private int status;
    private int code;
    private String message;
    private TeacherTimeBean teacher_time;
    private UserNoticeBean user_notice;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public TeacherTimeBean getTeacher_time() {
        return teacher_time;
    }

    public UserNoticeBean getUser_notice() {
        return user_notice;
    }

    public static class TeacherTimeBean {

        /**
         * Kept as an int, not a boolean, so whatever value the server sends reaches the caller
         * unchanged.
         */
        private int is_open;
        /**
         * Times stay as the server's strings. Nothing here parses them, so any format check falls
         * to the reader.
         */
        private String start_time;
        private String end_time;

        public int getIs_open() {
            return is_open;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }

    public static class UserNoticeBean {

        private String title;
        private String content;
        private String created_at;
        private int is_redpoint;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_redpoint() {
            return is_redpoint;
        }
    }

    public static class SystemNoticeBean {
    }
}
