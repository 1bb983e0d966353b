/*
 * Holds a star total and a list of entries, each with a name and a thumb, beside status and code.
 * Each getter returns the field as Gson set it, without copying.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class AchievementBean {

    private int status;
    private int code;
    private int stars;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public int getStars() {
        return stars;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry. Its fields stay null when their keys are missing.
     */
    public static class DataBean {

        private String name;
        private String thumb;

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
