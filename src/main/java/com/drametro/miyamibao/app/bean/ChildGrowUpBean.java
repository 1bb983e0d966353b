/*
 * Carries a growth-record reply: status fields, a delete marker with its text, and a data object
 * holding three feeds. Each feed pairs an int flag with a list of one shared row type. Rows in
 * evaluating, recommend and eventMessage therefore carry the same keys, down to an instruction
 * with its avatar pictures. Gson sets the fields straight from the JSON, and the getters hand back
 * those references.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class ChildGrowUpBean {

    private int status;
    private int code;
    private String message;
    /**
     * is_delete and delete_info are separate fields; nothing here ties the text to the flag, and a
     * missing is_delete reads as 0.
     */
    private int is_delete;
    private String delete_info;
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

    public int getIs_delete() {
        return is_delete;
    }

    public String getDelete_info() {
        return delete_info;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The flag and its list are parsed independently, so a nonzero flag can sit beside a null
         * or empty list; a caller reading the list cannot rely on the flag alone.
         */
        private int is_evaluating;
        private List<EventMessageBean> evaluating;
        private int is_recommend;
        private List<EventMessageBean> recommend;
        private int is_eventMessage;
        private List<EventMessageBean> eventMessage;

        public int getIs_evaluating() {
            return is_evaluating;
        }

        public List<EventMessageBean> getEvaluating() {
            return evaluating;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public List<EventMessageBean> getRecommend() {
            return recommend;
        }

        public int getIs_eventMessage() {
            return is_eventMessage;
        }

        public List<EventMessageBean> getEventMessage() {
            return eventMessage;
        }

        /**
         * Shared row type for all three feeds. Keys a feed omits stay null, for example event_app
         * on a row that does not send it.
         */
        public static class EventMessageBean {

            private String created_at;
            private String teacher_avatar;
            private String activity_thumb;
            private String teacher_name;
            private String category;
            private String time;
            private String activity_goal;
            private String url;
            private String event_app;
            /**
             * Null when the row has no instruction object, so reaching the avatar list needs a
             * null check at each step.
             */
            private InstructionBean instruction;

            public String getCreated_at() {
                return created_at;
            }

            public String getTeacher_avatar() {
                return teacher_avatar;
            }

            public String getActivity_thumb() {
                return activity_thumb;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getCategory() {
                return category;
            }

            public String getTime() {
                return time;
            }

            public String getActivity_goal() {
                return activity_goal;
            }

            public String getUrl() {
                return url;
            }

            public String getEvent_app() {
                return event_app;
            }

            public InstructionBean getInstruction() {
                return instruction;
            }

            public static class InstructionBean {

                private String instruction_info;
                private List<AvatarBean> avatar;

                public String getInstruction_info() {
                    return instruction_info;
                }

                public List<AvatarBean> getAvatar() {
                    return avatar;
                }

                /**
                 * One picture entry; picurl is its only key.
                 */
                public static class AvatarBean {

                    private String picurl;

                    public String getPicurl() {
                        return picurl;
                    }
                }
            }
        }
    }
}
