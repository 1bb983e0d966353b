/*
 * Carries a list of children, each with id, name, gender, birthday, class id, thumb and int pay,
 * medal and stars values, plus a url beside the list. Gson writes the private fields directly. The
 * getters only read back what parsing stored, and nothing in this class changes it afterwards.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ChildCenterListBean {

    private int status;
    private int code;
    private String message;
    private String url;
    /**
     * Null, not empty, when the reply has no data key, so a caller iterating it must check first.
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

    public String getUrl() {
        return url;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Kept as text: Gson turns a JSON number such as 12 into the string "12" here.
         */
        private String student_id;
        private String student_name;
        private int student_gender;
        private String student_birthday;
        /**
         * These ints default to 0 when their keys are missing, the same as a sent 0.
         */
        private int student_pay;
        private String class_id;
        private String student_thumb;
        private int student_medal;
        private int student_stars;

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public int getStudent_gender() {
            return student_gender;
        }

        public String getStudent_birthday() {
            return student_birthday;
        }

        public int getStudent_pay() {
            return student_pay;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getStudent_thumb() {
            return student_thumb;
        }

        public int getStudent_medal() {
            return student_medal;
        }

        public int getStudent_stars() {
            return student_stars;
        }
    }
}
