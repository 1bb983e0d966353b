/*
 * Maps the record-home reply: the student's summary in data, and class and payment details in
 * info, read side by side from one JSON object. data nests record, which splits into progress
 * (counts, a recommendation and a list of tasks with thumbnail, name and url) and report (a show
 * flag and the month and term report titles). There are only getters, so Gson fills an instance
 * once and it is then only read. Any object or list the server omits comes back null, so each
 * level must be checked before going deeper.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class RecordHomeBean {

    private int status;
    private int code;
    private String message;
    private DataBean data;
    /**
     * Read from a key beside data, not inside it, so it can be present even when data is null.
     */
    private InfoBean info;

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

    public InfoBean getInfo() {
        return info;
    }

    public static class DataBean {

        private String student_name;
        /**
         * Kept as text, as are finish_time and the progress counts below; they are Strings, not
         * numbers, so any arithmetic on them needs parsing first.
         */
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
            private ReportBean report;

            public ProgressBean getProgress() {
                return progress;
            }

            public ReportBean getReport() {
                return report;
            }

            /**
             * RecordIndexBean reuses this class through inheritance, so renaming or removing a
             * field here changes how both replies parse.
             */
            public static class ProgressBean {

                private String day_finish_task;
                private String week_finish_task;
                private String recommend;
                /**
                 * Null when the reply has no list key, while an empty JSON array gives an empty
                 * list instead.
                 */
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

            public static class ReportBean {

                /**
                 * An int with no values fixed here, and a missing key also reads as 0.
                 */
                private int if_show_report;
                private MonthReportBean month_report;
                private TermReportBean term_report;

                public int getIf_show_report() {
                    return if_show_report;
                }

                public MonthReportBean getMonth_report() {
                    return month_report;
                }

                public TermReportBean getTerm_report() {
                    return term_report;
                }

                public static class MonthReportBean {

                    private String title;

                    public String getTitle() {
                        return title;
                    }
                }

                public static class TermReportBean {

                    private String title;

                    public String getTitle() {
                        return title;
                    }
                }
            }
        }
    }

    public static class InfoBean {

        private String class_id;
        private String class_name;
        private int class_code;
        /**
         * Like the other ints, 0 when the key is absent, so it cannot show whether the server sent
         * it.
         */
        private int student_pay;
        private String package_id;

        public String getClass_id() {
            return class_id;
        }

        public String getClass_name() {
            return class_name;
        }

        public int getClass_code() {
            return class_code;
        }

        public int getStudent_pay() {
            return student_pay;
        }

        public String getPackage_id() {
            return package_id;
        }
    }
}
