package com.drametro.miyamibao.app.bean;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class PrepareIndexBean {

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

        /**
         * 0 to 5: the next onboarding step, 5 when done.
         */
        private int prepare_step;

        private PrepareBean prepare_data;

        public int getPrepare_step() {
            return prepare_step;
        }

        public PrepareBean getPrepare_data() {
            return prepare_data;
        }
    }
}
