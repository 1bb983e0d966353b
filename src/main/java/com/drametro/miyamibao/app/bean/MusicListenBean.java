/*
 * Holds a reply of code, message and a list of music categories, each with an int id, a name and a
 * list of types; the reply has no status field. Each type is Parcelable, so it can travel in an
 * Intent or Bundle and be rebuilt through CREATOR, which calls the Parcel constructor.
 * writeToParcel and that constructor move the same five strings in the same order.
 */
package com.drametro.miyamibao.app.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class MusicListenBean {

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

    public static class DataBean {

        private int category_id;
        private String category_name;
        private List<TypeBean> type;

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<TypeBean> getType() {
            return type;
        }

        public static class TypeBean implements Parcelable {

            private String type_id;
            private String type_name;
            private String listen_count;
            private String thumb;
            private String introduce;

            /**
             * Needed because Java adds no default constructor once another is declared. With it,
             * Gson and other code can build an empty TypeBean.
             */
            public TypeBean() {
            }

            /**
             * Reads in the exact order writeToParcel writes: id, name, listen count, thumb,
             * introduce. Changing one side without the other shifts every later field.
             */
            protected TypeBean(Parcel in) {
                this.type_id = in.readString();
                this.type_name = in.readString();
                this.listen_count = in.readString();
                this.thumb = in.readString();
                this.introduce = in.readString();
            }

            public String getType_id() {
                return type_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getListen_count() {
                return listen_count;
            }

            public String getThumb() {
                return thumb;
            }

            public String getIntroduce() {
                return introduce;
            }

            @Override
            public int describeContents() {
                // Zero means the parcel carries no file descriptors.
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
             * Android finds this creator only by the exact name CREATOR. newArray just sizes an
             * empty array for the framework.
             */
            public static final Creator<TypeBean> CREATOR = new Creator<TypeBean>() {
                @Override
                public TypeBean createFromParcel(Parcel source) {
                    return new TypeBean(source);
                }

                @Override
                public TypeBean[] newArray(int size) {
                    return new TypeBean[size];
                }
            };
        }
    }
}
