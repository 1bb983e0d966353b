/*
 * Stores a prepared student and class selection in the app's default SharedPreferences and
 * rebuilds PrepareBean objects from them. Student data and class data are each written, read and
 * cleared by their own methods, so either half can be replaced on its own. The class keys
 * class_id, class_code and class_name are the same strings SaveUserInfo uses, with the same types,
 * so writing or clearing class info here changes what SaveUserInfo.getClassInfo returns, and the
 * other way round.
 */
package com.drametro.miyamibao.app.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.bean.PrepareBean;

public class SavePrepareInfo {

    /**
     * Initialized by the JVM on the first getInstance call, which gives one shared instance
     * without locking.
     */
    private static final class Holder {
        private static final SavePrepareInfo INSTANCE = new SavePrepareInfo();
    }

    private String PARENT_STUDENT_ID = "parent_student_id";
    private String PARENT_STUDENT_BIRTHDAY = "parent_student_birthday";
    private String PARENT_STUDENT_GENDER = "parent_student_gender";
    private String PARENT_STUDENT_NAME = "parent_student_name";
    private String CLASS_STUDENT_ID = "class_student_id";
    private String CLASS_STUDENT_NAME = "class_student_name";

    /**
     * These three keys equal SaveUserInfo's CLASS_ID, CLASS_CODE and CLASS_NAME, and each key must
     * keep one type in both classes, because getString or getInt on a value stored as another type
     * throws ClassCastException.
     */
    private String CLASS_ID = "class_id";
    private String CLASS_CODE = "class_code";
    private String CLASS_NAME = "class_name";

    private SavePrepareInfo() {
    }

    public static SavePrepareInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * save the parent_student_birthday
     * class_student_id
     * parent_student_gender
     * parent_student_id
     * class_student_name
     * parent_student_name of current user info into SharedPreferences
     */
    public void putPrepareStudentInfo(PrepareBean.StudentInfoBean studentInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Every commit flushes all changes put on this editor so far, so the six values reach
        // storage one by one; a null studentInfoBean throws at the first getter, before anything
        // is written.
        editor.putString(PARENT_STUDENT_ID, studentInfoBean.getParent_student_id()).commit();
        editor.putString(PARENT_STUDENT_BIRTHDAY, studentInfoBean.getParent_student_birthday()).commit();
        // Gender is stored as an int, so it has to be read back with getInt, as
        // getPrepareStudentInfo does.
        editor.putInt(PARENT_STUDENT_GENDER, studentInfoBean.getParent_student_gender()).commit();

        editor.putString(PARENT_STUDENT_NAME, studentInfoBean.getParent_student_name()).commit();
        editor.putString(CLASS_STUDENT_ID, studentInfoBean.getClass_student_id()).commit();
        editor.putString(CLASS_STUDENT_NAME, studentInfoBean.getClass_student_name()).commit();
    }

    /**
     * save the class_id
     * class_code
     * class_name of current class info into SharedPreferences
     */
    public void putPrepareClassInfo(PrepareBean.ClassInfoBean classInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        editor.putString(CLASS_ID, classInfoBean.getClass_id()).commit();
        // class_code is an int both here and in SaveUserInfo, which keeps the shared key readable
        // by both classes.
        editor.putInt(CLASS_CODE, classInfoBean.getClass_code()).commit();
        editor.putString(CLASS_NAME, classInfoBean.getClass_name()).commit();
    }

    /**
     * get the current student info
     */
    public PrepareBean.StudentInfoBean getPrepareStudentInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());

        PrepareBean.StudentInfoBean studentInfoBean = new PrepareBean.StudentInfoBean();
        // Absent keys yield null strings and 0 ints, so after clearPrepareStudentInfo this returns
        // a bean whose fields are all null or 0, not a null bean.
        studentInfoBean.setParent_student_id(sharedPreferences.getString(PARENT_STUDENT_ID, null));
        studentInfoBean.setParent_student_birthday(sharedPreferences.getString(PARENT_STUDENT_BIRTHDAY, null));
        studentInfoBean.setParent_student_gender(sharedPreferences.getInt(PARENT_STUDENT_GENDER, 0));
        studentInfoBean.setParent_student_name(sharedPreferences.getString(PARENT_STUDENT_NAME, null));
        studentInfoBean.setClass_student_id(sharedPreferences.getString(CLASS_STUDENT_ID, null));
        studentInfoBean.setClass_student_name(sharedPreferences.getString(CLASS_STUDENT_NAME, null));
        return studentInfoBean;
    }

    /**
     * get the current class info
     */
    public PrepareBean.ClassInfoBean getPrepareClassInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        PrepareBean.ClassInfoBean classInfoBean = new PrepareBean.ClassInfoBean();
        classInfoBean.setClass_id(sharedPreferences.getString(CLASS_ID, null));
        // A missing class code reads as 0, the same as a stored 0.
        classInfoBean.setClass_code(sharedPreferences.getInt(CLASS_CODE, 0));
        classInfoBean.setClass_name(sharedPreferences.getString(CLASS_NAME, null));
        return classInfoBean;
    }

    /**
     * clear the current student info
     */
    public void clearPrepareStudentInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Each removal opens its own editor and commits at once, so the keys vanish one at a time,
        // and the class keys stay untouched.
        sharedPreferences.edit().remove(PARENT_STUDENT_ID).commit();
        sharedPreferences.edit().remove(PARENT_STUDENT_BIRTHDAY).commit();
        sharedPreferences.edit().remove(PARENT_STUDENT_GENDER).commit();
        sharedPreferences.edit().remove(PARENT_STUDENT_NAME).commit();
        sharedPreferences.edit().remove(CLASS_STUDENT_ID).commit();
        sharedPreferences.edit().remove(CLASS_STUDENT_NAME).commit();

    }

    /**
     * clear the current class info
     */
    public void clearPrepareClassInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Removing these shared keys also clears the class id, code and name that
        // SaveUserInfo.getClassInfo reads.
        sharedPreferences.edit().remove(CLASS_ID).commit();
        sharedPreferences.edit().remove(CLASS_CODE).commit();
        sharedPreferences.edit().remove(CLASS_NAME).commit();
    }
}
