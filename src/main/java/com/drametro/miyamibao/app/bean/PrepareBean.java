/*
 * Holds the two parts of onboarding progress, the child's details and the chosen class, as a
 * mutable pair that Gson turns into JSON and back. Unlike the plain response beans it has setters,
 * so a step can fill in one part and write the whole object out again while the other part keeps
 * its earlier value. Either part stays null until it is set or read from JSON, and by default Gson
 * leaves null fields out of the JSON it writes.
 */
package com.drametro.miyamibao.app.bean;

/**
 * Onboarding state, kept as Gson JSON in the pref "prepare_json" and sent Base64-encoded.
 */
public class PrepareBean {

    /**
     * Null until a step supplies the child, so anything read back from saved JSON must be checked
     * for null before use.
     */
    private StudentInfoBean studentInfo;
    private ClassInfoBean classInfo;

    public StudentInfoBean getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfoBean studentInfo) {
        this.studentInfo = studentInfo;
    }

    public ClassInfoBean getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfoBean classInfo) {
        this.classInfo = classInfo;
    }

    /**
     * Static, so Gson can build it without an enclosing PrepareBean instance; the same holds for
     * ClassInfoBean.
     */
    public static class StudentInfoBean {

        private String parent_student_id;
        private String parent_student_name;
        private String parent_student_birthday;
        /**
         * Stored as an int, so a key missing from the saved text comes back as 0, which cannot be
         * told apart from a real 0.
         */
        private int parent_student_gender;
        private String class_student_id;
        private String class_student_name;

        public String getParent_student_id() {
            return parent_student_id;
        }

        public void setParent_student_id(String parent_student_id) {
            this.parent_student_id = parent_student_id;
        }

        public String getParent_student_name() {
            return parent_student_name;
        }

        public void setParent_student_name(String parent_student_name) {
            this.parent_student_name = parent_student_name;
        }

        public String getParent_student_birthday() {
            return parent_student_birthday;
        }

        public void setParent_student_birthday(String parent_student_birthday) {
            this.parent_student_birthday = parent_student_birthday;
        }

        public int getParent_student_gender() {
            return parent_student_gender;
        }

        public void setParent_student_gender(int parent_student_gender) {
            this.parent_student_gender = parent_student_gender;
        }

        public String getClass_student_id() {
            return class_student_id;
        }

        public void setClass_student_id(String class_student_id) {
            this.class_student_id = class_student_id;
        }

        public String getClass_student_name() {
            return class_student_name;
        }

        public void setClass_student_name(String class_student_name) {
            this.class_student_name = class_student_name;
        }
    }

    public static class ClassInfoBean {

        private String class_id;
        private String class_name;
        /**
         * Also an int, so an absent class_code likewise reads back as 0.
         */
        private int class_code;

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

        public int getClass_code() {
            return class_code;
        }

        public void setClass_code(int class_code) {
            this.class_code = class_code;
        }
    }
}
