/*
 * Holds a parent home reply: a data block with settings, a contact block and a list of child
 * records with weekly progress and a lock flag. Settings hold configs, and configs hold options of
 * type Config_extBean. That type reuses the newer index's option class, so both replies yield
 * option objects with ext_id, ext_name and the client-side check flag. ConfigsBean and
 * Config_extBean sit at this class's top level, not under SettingsBean; Gson resolves nested
 * objects by field type, so the Java nesting need not mirror the JSON.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ParentIndexBean {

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

        private List<SettingsBean> settings;
        private IntroduceBean introduce;
        /**
         * Null when the key is missing, so check before reading a child's record.
         */
        private List<ChildInfoBean> child_info;

        public List<SettingsBean> getSettings() {
            return settings;
        }

        public IntroduceBean getIntroduce() {
            return introduce;
        }

        public List<ChildInfoBean> getChild_info() {
            return child_info;
        }

        public static class SettingsBean {

            private String name;
            private List<ConfigsBean> configs;

            public String getName() {
                return name;
            }

            public List<ConfigsBean> getConfigs() {
                return configs;
            }
        }

        public static class IntroduceBean {

            private String wechat;
            private String phone;

            public String getWechat() {
                return wechat;
            }

            public String getPhone() {
                return phone;
            }
        }
    }

    public static class ConfigsBean {

        private String config_name;
        private String selected_ext_id;
        private String selected_ext_name;
        private long selected_ext_value;
        /**
         * Typed with the subclass, so Gson also fills the fields it inherits from the parent
         * class.
         */
        private List<Config_extBean> config_ext;

        public String getConfig_name() {
            return config_name;
        }

        public String getSelected_ext_id() {
            return selected_ext_id;
        }

        public String getSelected_ext_name() {
            return selected_ext_name;
        }

        public long getSelected_ext_value() {
            return selected_ext_value;
        }

        public List<Config_extBean> getConfig_ext() {
            return config_ext;
        }
    }

    /**
     * One option of a setting: the newer index's option, so the same time picker lists both.
     */
    public static class Config_extBean extends ParentNewIndexBean.DataBean.SettingsBean.ConfigsBean.ConfigExtBean {
    }

    public static class ChildInfoBean {

        private String student_id;
        private String student_name;
        /**
         * Kept as the int the server sends; no range is checked here.
         */
        private int week_progress;
        private String week_finish_task;
        /**
         * An int flag as sent, and 0 when the key is absent.
         */
        private int lock;

        public String getStudent_id() {
            return student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public int getWeek_progress() {
            return week_progress;
        }

        public String getWeek_finish_task() {
            return week_finish_task;
        }

        public int getLock() {
            return lock;
        }
    }
}
