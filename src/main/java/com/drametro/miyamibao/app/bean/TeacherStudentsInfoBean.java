/*
 * Maps a reply with two separate lists under one data object: teachers with name and avatar, and
 * students with name only. There is no status field, only code and message.
 */
package com.drametro.miyamibao.app.bean;

import java.util.List;

/**
 * Response of the server read by Gson; JSON names are the field names.
 */
public class TeacherStudentsInfoBean {

    private int code;
    private String message;
    private DataBean data;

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
         * The two lists are read independently, so one may be null or empty while the other has
         * entries, and nothing links a teacher to a student by position.
         */
        private List<TeachersInfoBean> teachers_info;
        private List<StudentsInfoBean> students_info;

        public List<TeachersInfoBean> getTeachers_info() {
            return teachers_info;
        }

        public List<StudentsInfoBean> getStudents_info() {
            return students_info;
        }

        public static class TeachersInfoBean {

            private String teacher_name;
            private String teacher_avatar;

            public String getTeacher_name() {
                return teacher_name;
            }

            public String getTeacher_avatar() {
                return teacher_avatar;
            }
        }

        public static class StudentsInfoBean {

            private String student_name;

            public String getStudent_name() {
                return student_name;
            }
        }
    }
}
