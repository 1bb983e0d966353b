/*
 * Holds the newer parent home reply: a data block with only settings. Each setting holds configs,
 * and each config names its selected option by id, name and a long value and lists its options.
 * ConfigExtBean adds a boolean the client sets for the checked option. ParentIndexBean's option
 * class extends it, so one option type and its flag serve both replies.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ParentNewIndexBean {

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

        public List<SettingsBean> getSettings() {
            return settings;
        }

        public static class SettingsBean {

            private List<ConfigsBean> configs;

            public List<ConfigsBean> getConfigs() {
                return configs;
            }

            public static class ConfigsBean {

                private String selected_ext_id;
                private String selected_ext_name;
                /**
                 * A long, so values past the int range still parse; an absent key gives 0.
                 */
                private long selected_ext_value;
                private List<ConfigExtBean> config_ext;

                public String getSelected_ext_id() {
                    return selected_ext_id;
                }

                public String getSelected_ext_name() {
                    return selected_ext_name;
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
                     * Set on the client for the option shown checked.
                     */
                    private boolean ifCheck;

                    public String getExt_id() {
                        return ext_id;
                    }

                    public String getExt_name() {
                        return ext_name;
                    }

                    public boolean isIfCheck() {
                        return ifCheck;
                    }

                    /**
                     * ifCheck starts false unless the JSON has that key. Keeping at most one
                     * option checked per config rests with the caller.
                     */
                    public void setIfCheck(boolean ifCheck) {
                        this.ifCheck = ifCheck;
                    }
                }
            }
        }
    }
}
