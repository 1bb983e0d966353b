/*
 * Holds a reply of code, message and a flat list of music types, each with id, name, listen count,
 * thumbnail and introduction as strings. Unlike the nested type in the category reply, each item
 * here has setters and is itself Parcelable. A caller may therefore edit an item and pass it
 * between components. Parceling writes and reads the five strings in one fixed order, and CREATOR
 * rebuilds items from a Parcel.
 */
package com.drametro.miyamibao.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class MusicListenMoreBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String type_id;
        private String type_name;
        private String listen_count;
        private String thumb;
        private String introduce;

        /**
         * Needed because Java adds no default constructor once the Parcel constructor exists. It
         * lets code build an empty item and fill it through the setters.
         */
        public DataBean() {
        }

        /**
         * Must read fields in writeToParcel's order. readString returns null for a null that was
         * written, so null fields survive the round trip.
         */
        protected DataBean(Parcel in) {
            this.type_id = in.readString();
            this.type_name = in.readString();
            this.listen_count = in.readString();
            this.thumb = in.readString();
            this.introduce = in.readString();
        }

        public String getType_id() {
            return type_id;
        }

        public void setType_id(String type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getListen_count() {
            return listen_count;
        }

        public void setListen_count(String listen_count) {
            this.listen_count = listen_count;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.type_id);
            dest.writeString(this.type_name);
            dest.writeString(this.listen_count);
            dest.writeString(this.thumb);
            dest.writeString(this.introduce);
        }

        /**
         * Must be public, static and named CREATOR for Android to rebuild this type from a Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
