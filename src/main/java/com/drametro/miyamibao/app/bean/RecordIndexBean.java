/*
 * Maps the record-index reply, whose data repeats the record-home summary fields but whose record
 * holds only progress, with no report and no info block. Its ProgressBean inherits every field and
 * getter from the record-home ProgressBean, and Gson fills inherited private fields too, so both
 * replies parse the progress part into the same shape.
 */
package com.drametro.miyamibao.app.bean;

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

            /**
             * Null when the reply carries no progress key.
             */
            private ProgressBean progress;

            public ProgressBean getProgress() {
                return progress;
            }

            /** The same progress block as the signed-in record's. */
            public static class ProgressBean extends RecordHomeBean.DataBean.RecordBean.ProgressBean {
            }
        }
    }
}
