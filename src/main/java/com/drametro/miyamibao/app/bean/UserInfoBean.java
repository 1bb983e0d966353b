/*
 * Maps the user-info reply: the user's account fields in data, with the child in student_info and
 * the class and school in class_info. DataBean has setters for its first six fields only, so the
 * token, uid, avatar and the two nested objects come only from JSON, while the nested beans have
 * setters for every field. The two nested beans implement Serializable and, being static, can be
 * written with Java serialization on their own; DataBean and UserInfoBean do not implement it, so
 * they cannot be written that way.
 */
package com.drametro.miyamibao.app.bean;

import java.io.Serializable;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class UserInfoBean {

    private int status;
    private int code;
    private String message;
    /**
     * Null when the reply has no data key, so check it before reading any account field.
     */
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

        private String user_id;
        private String real_name;
        /**
         * Has a setter like the other account fields above it, so code can replace it in this
         * object after parsing without a new reply.
         */
        private String verify_token;
        private String identity;
        private String created_at;
        private String updated_at;
        /**
         * Has no setter, unlike the fields above, so it changes only when a new reply is read into
         * a new object.
         */
        private String rongcloud_token;
        private String uid;
        private String avatar;
        /**
         * Null when the key is absent, so both nested objects must be checked before use.
         */
        private StudentInfoBean student_info;
        private ClassInfoBean class_info;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getVerify_token() {
            return verify_token;
        }

        public void setVerify_token(String verify_token) {
            this.verify_token = verify_token;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getRongcloud_token() {
            return rongcloud_token;
        }

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public StudentInfoBean getStudent_info() {
            return student_info;
        }

        public ClassInfoBean getClass_info() {
            return class_info;
        }

        /**
         * With no serialVersionUID declared, the JVM derives one from the class's shape, so
         * adding, removing or retyping a field can make earlier serialized copies unreadable.
         */
        public static class StudentInfoBean implements Serializable {

            private String student_id;
            private String student_name;
            private String student_birthday;
            private String student_thumb;
            /**
             * Stored as an int with no values fixed here; a missing key reads as 0.
             */
            private int student_gender;
            /**
             * Also an int, kept exactly as sent, with no checks made here.
             */
            private int is_perfect;

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public String getStudent_birthday() {
                return student_birthday;
            }

            public void setStudent_birthday(String student_birthday) {
                this.student_birthday = student_birthday;
            }

            public String getStudent_thumb() {
                return student_thumb;
            }

            public void setStudent_thumb(String student_thumb) {
                this.student_thumb = student_thumb;
            }

            public int getStudent_gender() {
                return student_gender;
            }

            public void setStudent_gender(int student_gender) {
                this.student_gender = student_gender;
            }

            public int getIs_perfect() {
                return is_perfect;
            }

            public void setIs_perfect(int is_perfect) {
                this.is_perfect = is_perfect;
            }
        }

        /**
         * The same serialization rule as StudentInfoBean applies: the version number is derived
         * from the fields, so changing them breaks the reading of older serialized copies.
         */
        public static class ClassInfoBean implements Serializable {

            private String class_id;
            private String class_name;
            private String school_id;
            /**
             * school_name and teacher_name are text sent alongside the ids, and nothing here
             * checks that they match school_id or the class.
             */
            private String school_name;
            private String teacher_name;
            /**
             * class_code, class_grade and school_code are ints, so each reads as 0 when its key is
             * absent, while the id and name strings read as null.
             */
            private int class_code;
            private int class_grade;
            private int school_code;

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getSchool_id() {
                return school_id;
            }

            public void setSchool_id(String school_id) {
                this.school_id = school_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getTeacher_name() {
                return teacher_name;
            }

            public void setTeacher_name(String teacher_name) {
                this.teacher_name = teacher_name;
            }

            public int getClass_code() {
                return class_code;
            }

            public void setClass_code(int class_code) {
                this.class_code = class_code;
            }

            public int getClass_grade() {
                return class_grade;
            }

            public void setClass_grade(int class_grade) {
                this.class_grade = class_grade;
            }

            public int getSchool_code() {
                return school_code;
            }

            public void setSchool_code(int school_code) {
                this.school_code = school_code;
            }
        }
    }
}
