/*
 * Persists the signed-in user's account, student and class data in the app's default
 * SharedPreferences and rebuilds UserInfoBean objects from them. Each group has its own put and
 * get method, so account, student and class data are written and read independently, while
 * clearUserInfo removes all three groups at once. The class_id, class_name and class_code keys are
 * shared with SavePrepareInfo, so either class can overwrite or clear the other's class data. The
 * get methods always build a new bean, so absent keys come back as null strings or 0 ints rather
 * than a null bean.
 */
package com.drametro.miyamibao.app.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.bean.UserInfoBean;

public class SaveUserInfo {

    /**
     * Built once by the JVM on the first getInstance call, so all callers share one instance.
     */
    private static final class Holder {
        private static final SaveUserInfo INSTANCE = new SaveUserInfo();
    }

    /**
     * These key strings fix where each value is stored; renaming one leaves data already saved
     * under the old key unread.
     */
    private String USER_ID = "user_id";
    private String REAL_NAME = "real_name";
    private String VERIFY_TOKEN = "verify_token";
    private String IDENTITY = "identity";
    private String CREATED_AT = "created_at";
    private String UPDATED_AT = "updated_at";

    private String STUDENT_ID = "student_id";
    private String STUDENT_BIRTHDAY = "student_birthday";
    private String STUDENT_NAME = "student_name";
    private String STUDENT_GENDER = "student_gender";
    private String IS_PERFECT = "is_perfect";
    private String STUDENT_THUMB = "student_thumb";

    /**
     * CLASS_ID, CLASS_NAME and CLASS_CODE equal keys in SavePrepareInfo, which stores them with
     * the same types.
     */
    private String CLASS_ID = "class_id";
    private String CLASS_NAME = "class_name";
    private String SCHOOL_ID = "school_id";
    private String SCHOOL_NAME = "school_name";
    private String TEACHER_NAME = "teacher_name";
    private String CLASS_CODE = "class_code";
    private String CLASS_GRADE = "class_grade";
    private String SCHOOL_CODE = "school_code";

    private SaveUserInfo() {
    }

    public static SaveUserInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * save the current user info into SharedPreferences
     */
    public void putUserInfo(UserInfoBean.DataBean userInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Each commit synchronously writes every change put on this editor so far, so the six
        // account values are stored in order; a null userInfoBean throws before any write.
        editor.putString(USER_ID, userInfoBean.getUser_id()).commit();
        editor.putString(REAL_NAME, userInfoBean.getReal_name()).commit();
        Log.v("TTT","putUserInfo token saved");
        editor.putString(VERIFY_TOKEN, userInfoBean.getVerify_token()).commit();
        editor.putString(IDENTITY, userInfoBean.getIdentity()).commit();

        editor.putString(CREATED_AT, userInfoBean.getCreated_at()).commit();
        editor.putString(UPDATED_AT, userInfoBean.getUpdated_at()).commit();
    }

    /**
     * get the current user info
     */
    public UserInfoBean.DataBean getUserInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // A new bean is built on every call, so changing it leaves the stored values alone until
        // it is passed to putUserInfo.
        UserInfoBean.DataBean userInfoBean = new UserInfoBean.DataBean();
        userInfoBean.setUser_id(sharedPreferences.getString(USER_ID, null));
        userInfoBean.setReal_name(sharedPreferences.getString(REAL_NAME, null));
        userInfoBean.setVerify_token(sharedPreferences.getString(VERIFY_TOKEN, null));
        userInfoBean.setIdentity(sharedPreferences.getString(IDENTITY, null));

        userInfoBean.setCreated_at(sharedPreferences.getString(CREATED_AT, null));
        userInfoBean.setUpdated_at(sharedPreferences.getString(UPDATED_AT, null));
        return userInfoBean;
    }

    /**
     * save the current student info into SharedPreferences
     */
    public void putStudentInfo(UserInfoBean.DataBean.StudentInfoBean studentInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Student values go under their own keys and leave account and class keys untouched, so
        // this can be called before or after putUserInfo.
        editor.putString(STUDENT_ID, studentInfoBean.getStudent_id()).commit();
        editor.putString(STUDENT_BIRTHDAY, studentInfoBean.getStudent_birthday()).commit();
        editor.putString(STUDENT_NAME, studentInfoBean.getStudent_name()).commit();
        editor.putString(STUDENT_THUMB, studentInfoBean.getStudent_thumb()).commit();

        // Gender and is_perfect are ints and must be read back with getInt, as getStudentInfo
        // does.
        editor.putInt(STUDENT_GENDER, studentInfoBean.getStudent_gender()).commit();
        editor.putInt(IS_PERFECT, studentInfoBean.getIs_perfect()).commit();
    }

    /**
     * get the current student info
     */
    public UserInfoBean.DataBean.StudentInfoBean getStudentInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());

        UserInfoBean.DataBean.StudentInfoBean studentInfoBean = new UserInfoBean.DataBean.StudentInfoBean();
        studentInfoBean.setStudent_id(sharedPreferences.getString(STUDENT_ID, null));
        studentInfoBean.setStudent_name(sharedPreferences.getString(STUDENT_NAME, null));
        studentInfoBean.setStudent_gender(sharedPreferences.getInt(STUDENT_GENDER, 0));
        studentInfoBean.setStudent_thumb(sharedPreferences.getString(STUDENT_THUMB, null));
        studentInfoBean.setStudent_birthday(sharedPreferences.getString(STUDENT_BIRTHDAY, null));
        // is_perfect reads as 0 when never saved, the same as a stored 0.
        studentInfoBean.setIs_perfect(sharedPreferences.getInt(IS_PERFECT, 0));
        return studentInfoBean;
    }


    /**
     * save the current class info into SharedPreferences
     */
    public void putClassInfo(UserInfoBean.DataBean.ClassInfoBean classInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Writes over whatever SavePrepareInfo.putPrepareClassInfo stored under class_id and
        // class_name, since the keys are the same.
        editor.putString(CLASS_ID, classInfoBean.getClass_id()).commit();
        editor.putString(CLASS_NAME, classInfoBean.getClass_name()).commit();
        editor.putString(SCHOOL_ID, classInfoBean.getSchool_id()).commit();
        editor.putString(SCHOOL_NAME, classInfoBean.getSchool_name()).commit();
        editor.putString(TEACHER_NAME, classInfoBean.getTeacher_name()).commit();

        // All three codes are ints; class_code matches the int type SavePrepareInfo uses for the
        // same key.
        editor.putInt(CLASS_CODE, classInfoBean.getClass_code()).commit();
        editor.putInt(CLASS_GRADE, classInfoBean.getClass_grade()).commit();
        editor.putInt(SCHOOL_CODE, classInfoBean.getSchool_code()).commit();
    }

    /**
     * get the current class info
     */
    public UserInfoBean.DataBean.ClassInfoBean getClassInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        UserInfoBean.DataBean.ClassInfoBean classInfoBean = new UserInfoBean.DataBean.ClassInfoBean();
        // Returns the class data committed last by either this class or SavePrepareInfo.
        classInfoBean.setClass_id(sharedPreferences.getString(CLASS_ID, null));
        classInfoBean.setClass_name(sharedPreferences.getString(CLASS_NAME, null));
        classInfoBean.setSchool_id(sharedPreferences.getString(SCHOOL_ID, null));
        classInfoBean.setSchool_name(sharedPreferences.getString(SCHOOL_NAME, null));
        classInfoBean.setTeacher_name(sharedPreferences.getString(TEACHER_NAME, null));

        // Missing codes read as 0.
        classInfoBean.setClass_code(sharedPreferences.getInt(CLASS_CODE, 0));
        classInfoBean.setClass_grade(sharedPreferences.getInt(CLASS_GRADE, 0));
        classInfoBean.setSchool_code(sharedPreferences.getInt(SCHOOL_CODE, 0));
        return classInfoBean;
    }

    /**
     * clear the current user, student and class info
     */
    public void clearUserInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Each key is removed with its own editor and commit, so the keys disappear one at a time
        // rather than in a single step.
        sharedPreferences.edit().remove(USER_ID).commit();
        sharedPreferences.edit().remove(REAL_NAME).commit();
        sharedPreferences.edit().remove(VERIFY_TOKEN).commit();
        sharedPreferences.edit().remove(IDENTITY).commit();
        sharedPreferences.edit().remove(CREATED_AT).commit();
        sharedPreferences.edit().remove(UPDATED_AT).commit();

        sharedPreferences.edit().remove(STUDENT_ID).commit();
        sharedPreferences.edit().remove(STUDENT_BIRTHDAY).commit();
        sharedPreferences.edit().remove(STUDENT_NAME).commit();
        sharedPreferences.edit().remove(STUDENT_GENDER).commit();
        sharedPreferences.edit().remove(IS_PERFECT).commit();
        sharedPreferences.edit().remove(STUDENT_THUMB).commit();

        // Removing the shared class keys also empties the class id, name and code that
        // SavePrepareInfo.getPrepareClassInfo reads.
        sharedPreferences.edit().remove(CLASS_ID).commit();
        sharedPreferences.edit().remove(CLASS_NAME).commit();
        sharedPreferences.edit().remove(SCHOOL_ID).commit();
        sharedPreferences.edit().remove(SCHOOL_NAME).commit();
        sharedPreferences.edit().remove(TEACHER_NAME).commit();

        sharedPreferences.edit().remove(CLASS_CODE).commit();
        sharedPreferences.edit().remove(CLASS_GRADE).commit();
        sharedPreferences.edit().remove(SCHOOL_CODE).commit();
    }
}
