package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class RecordIndexBean {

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

        private String student_name;
        private String finish_task;
        private String finish_time;
        private RecordBean record;

        public String getStudent_name() {
            return student_name;
        }

        public String getFinish_task() {
            return finish_task;
        }

        public String getFinish_time() {
            return finish_time;
        }

        public RecordBean getRecord() {
            return record;
        }

        public static class RecordBean {

            private ProgressBean progress;

            public ProgressBean getProgress() {
                return progress;
            }

            public static class ProgressBean {

                private String day_finish_task;
                private String week_finish_task;
                private String recommend;
                private List<ListBean> list;

                public String getDay_finish_task() {
                    return day_finish_task;
                }

                public String getWeek_finish_task() {
                    return week_finish_task;
                }

                public String getRecommend() {
                    return recommend;
                }

                public List<ListBean> getList() {
                    return list;
                }

                public static class ListBean {

                    private String task_thumb;
                    private String task_name;
                    private String task_url;

                    public String getTask_thumb() {
                        return task_thumb;
                    }

                    public String getTask_name() {
                        return task_name;
                    }

                    public String getTask_url() {
                        return task_url;
                    }
                }
            }
        }
    }
}
