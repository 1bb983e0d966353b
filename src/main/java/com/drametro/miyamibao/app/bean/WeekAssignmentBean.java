/*
 * Maps one week of assignments: a header with status, pay flag, week label and star count, then a
 * list of assignments, each with open, finish and pay flags and its own list of tasks. is_finish
 * and pay can be changed on an assignment after parsing, and tasks have setters for every field
 * except the thumbnail. Only TasksBean is Serializable, so a single task can be written with Java
 * serialization while its assignment cannot.
 */
package com.drametro.miyamibao.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class WeekAssignmentBean {

    private int status;
    private int code;
    private String message;
    /**
     * Sits at the top of the reply, separate from each assignment's pay field, and the code keeps
     * no link between them.
     */
    private int is_pay;
    private String week_section;
    /**
     * An int, so a missing key reads as 0, the same as a true zero.
     */
    private int stars_num;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getIs_pay() {
        return is_pay;
    }

    public String getWeek_section() {
        return week_section;
    }

    public int getStars_num() {
        return stars_num;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Assignment id (getGameAssignmentStatus, getGameTaskList).
         */
        private String id;

        private String created_at;
        private int is_open;
        private String thumb;
        private String name;
        /**
         * A flag for the assignment itself; setting it does not touch the is_finish of any task
         * below, and no task's flag updates it either.
         */
        private int is_finish;
        private int pay;
        /**
         * Null when the key is absent, while an empty array gives an empty list.
         */
        private List<TasksBean> tasks;

        public String getId() {
            return id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_open() {
            return is_open;
        }

        public String getThumb() {
            return thumb;
        }

        public String getName() {
            return name;
        }

        public int getIs_finish() {
            return is_finish;
        }

        public void setIs_finish(int is_finish) {
            this.is_finish = is_finish;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public List<TasksBean> getTasks() {
            return tasks;
        }

        /**
         * Being static, it needs no DataBean to exist, which lets it be serialized alone; with no
         * serialVersionUID declared, changing its fields changes the derived one and can break
         * reading of older copies.
         */
        public static class TasksBean implements Serializable {

            private String task_id;
            private String task_name;
            private String task_zip;
            private String task_url;
            private String task_thumb;
            /**
             * task_icon and task_icon_dark are two separate strings, and nothing here picks one
             * over the other.
             */
            private String task_icon;
            private String task_icon_dark;
            private String updated_at;
            private int is_finish;

            public String getTask_id() {
                return task_id;
            }

            public void setTask_id(String task_id) {
                this.task_id = task_id;
            }

            public String getTask_name() {
                return task_name;
            }

            public void setTask_name(String task_name) {
                this.task_name = task_name;
            }

            public String getTask_zip() {
                return task_zip;
            }

            public void setTask_zip(String task_zip) {
                this.task_zip = task_zip;
            }

            public String getTask_url() {
                return task_url;
            }

            public void setTask_url(String task_url) {
                this.task_url = task_url;
            }

            /**
             * The only task field without a setter, so it keeps the value read from JSON.
             */
            public String getTask_thumb() {
                return task_thumb;
            }

            public String getTask_icon() {
                return task_icon;
            }

            public void setTask_icon(String task_icon) {
                this.task_icon = task_icon;
            }

            public String getTask_icon_dark() {
                return task_icon_dark;
            }

            public void setTask_icon_dark(String task_icon_dark) {
                this.task_icon_dark = task_icon_dark;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public int getIs_finish() {
                return is_finish;
            }

            public void setIs_finish(int is_finish) {
                this.is_finish = is_finish;
            }
        }
    }
}
