/*
 * Holds the reply to an upload: status fields plus a data object with the stored file's url and
 * storage_id. Every field has a public setter. The nested DataBean is static with an implicit
 * no-argument constructor, so the parser can build it without an outer instance.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Answer of the file upload, read with fastjson (which fills it through the setters).
 */
public class EditInformationBean {

    private int status;
    private int code;
    private String message;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String url;
        private String storage_id;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getStorage_id() {
            return storage_id;
        }

        /**
         * The setter name yields the property storage_id, which matches the JSON key.
         */
        public void setStorage_id(String storage_id) {
            this.storage_id = storage_id;
        }
    }
}
