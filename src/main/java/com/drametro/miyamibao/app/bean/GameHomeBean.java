/*
 * Carries the game home page: several link strings, a test switch with its test_info, a list of
 * student profiles and a list of category entries. Gson fills every field from the JSON. Absent
 * keys leave objects and lists null and ints 0, and the getters return these values unchanged.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class GameHomeBean {

    private int status;
    private int code;
    private String message;
    /**
     * present, growuprecord, medal and homework are plain strings passed on as sent; a numeric
     * JSON value arrives as its text.
     */
    private String present;
    private String growuprecord;
    private String medal;
    private String homework;
    /**
     * isopen_test and test_info are separate keys, so test_info can be null whatever isopen_test
     * holds.
     */
    private int isopen_test;
    private TestInfoBean test_info;
    private List<InfoBean> info;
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

    public String getPresent() {
        return present;
    }

    public String getGrowuprecord() {
        return growuprecord;
    }

    public String getMedal() {
        return medal;
    }

    public String getHomework() {
        return homework;
    }

    public int getIsopen_test() {
        return isopen_test;
    }

    public TestInfoBean getTest_info() {
        return test_info;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class TestInfoBean {

        private String test_url;

        public String getTest_url() {
            return test_url;
        }
    }

    /**
     * One student's entry: ids and dates stay text, while stars, gender and pay are ints that read
     * 0 when missing.
     */
    public static class InfoBean {

        private String student_id;
        private String student_name;
        private int student_stars;
        private String class_name;
        private String teacher_name;
        private int student_gender;
        private String student_birthday;
        private int student_pay;
        /**
         * package_id is text, so 3 in the JSON becomes "3".
         */
        private String package_id;

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public int getStudent_stars() {
            return student_stars;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getTeacher_name() {
            return teacher_name;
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

        public String getPackage_id() {
            return package_id;
        }
    }

    /**
     * One category with its resource string; category_id reads 0 when missing.
     */
    public static class DataBean {

        private int category_id;
        private String category_resource;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_resource() {
            return category_resource;
        }
    }
}
