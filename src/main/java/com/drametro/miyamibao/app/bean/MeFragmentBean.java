/*
 * Holds the reply that feeds a profile page: a data block with a wifi status int, an about url,
 * the student's info, the parent's info and a list of settings. Each setting holds configs, and
 * each config names its selected option by id and value and lists its options. Only the option's
 * selected field has a setter, so a caller can mark which row to show checked after Gson has
 * filled the rest, which stays read-only.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class MeFragmentBean {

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

        private int wifi_status;
        private String about_url;
        /**
         * Named in camelCase, unlike its siblings, so the JSON key must be studentInfo exactly, as
         * Gson matches the field name as written.
         */
        private StudentInfoBean studentInfo;
        private ParentInfoBean parentInfo;
        /**
         * Null, not empty, when the JSON lacks settings, so check for null before iterating.
         */
        private List<SettingsBean> settings;

        public int getWifi_status() {
            return wifi_status;
        }

        public String getAbout_url() {
            return about_url;
        }

        public StudentInfoBean getStudentInfo() {
            return studentInfo;
        }

        public ParentInfoBean getParentInfo() {
            return parentInfo;
        }

        public List<SettingsBean> getSettings() {
            return settings;
        }

        public static class StudentInfoBean {

            private String student_id;
            private String student_name;
            private String class_name;
            private String school_name;
            private String student_thumb;

            public String getStudent_id() {
                return student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getStudent_thumb() {
                return student_thumb;
            }
        }

        public static class ParentInfoBean {

            private String parent_name;
            private String parent_avatar;
            private String nickname;

            public String getParent_name() {
                return parent_name;
            }

            public String getParent_avatar() {
                return parent_avatar;
            }

            public String getNickname() {
                return nickname;
            }
        }

        public static class SettingsBean {

            private List<ConfigsBean> configs;

            public List<ConfigsBean> getConfigs() {
                return configs;
            }

            public static class ConfigsBean {

                private String selected_ext_id;
                /**
                 * A long, so a value past the int range still parses. Nothing here keeps it or
                 * selected_ext_id in step with the options' selected flags.
                 */
                private long selected_ext_value;
                private List<ConfigExtBean> config_ext;

                public String getSelected_ext_id() {
                    return selected_ext_id;
                }

                public long getSelected_ext_value() {
                    return selected_ext_value;
                }

                public List<ConfigExtBean> getConfig_ext() {
                    return config_ext;
                }

                public static class ConfigExtBean {

                    private String ext_id;
                    private String ext_name;

                    /**
                     * 1 for the row shown checked; set on the client.
                     */
                    private int selected;

                    public String getExt_id() {
                        return ext_id;
                    }

                    public String getExt_name() {
                        return ext_name;
                    }

                    public int getSelected() {
                        return selected;
                    }

                    /**
                     * Writes only the client-side flag, while ext_id and ext_name stay as parsed.
                     * Nothing stops several options being set to 1, so keeping one checked per
                     * config rests with the caller.
                     */
                    public void setSelected(int selected) {
                        this.selected = selected;
                    }
                }
            }
        }
    }
}
