package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class OldGameHomeBean {

    private int status;
    private int code;
    private String message;
    private InfoBean info;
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

    public InfoBean getInfo() {
        return info;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class InfoBean {

        private String student_name;
        private int student_stars;
        private int student_pay;
        private String package_id;

        public String getStudent_name() {
            return student_name;
        }

        public int getStudent_stars() {
            return student_stars;
        }

        public int getStudent_pay() {
            return student_pay;
        }

        public String getPackage_id() {
            return package_id;
        }
    }

    public static class DataBean {

        private int category_id;
        private String category_name;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }
    }
}
