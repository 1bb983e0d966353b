/*
 * Persists the current guest's name, token and gender in the app's default SharedPreferences and
 * rebuilds a GuestInfoBean.DataBean from them. One lazily created instance, reached through
 * getInstance, serves all callers: putGuestInfo writes, getUserInfo reads back with null or 0 for
 * anything absent, and clearGuestInfo removes the three keys. Its keys differ from those
 * SaveUserInfo uses, so guest and user data can be stored side by side.
 */
package com.drametro.miyamibao.app.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.bean.GuestInfoBean;

public class SaveGuestInfo {

    /**
     * The JVM creates INSTANCE once, when getInstance first touches Holder, so no locking is
     * needed.
     */
    private static final class Holder {
        private static final SaveGuestInfo INSTANCE = new SaveGuestInfo();
    }

    private String REAL_NAME = "guest_real_name";
    private String VERIFY_TOKEN = "guest_verify_token";
    private String GUEST_GENDER = "GUEST_GENDER";

    private SaveGuestInfo() {
    }

    public static SaveGuestInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * save the name, token and gender of the current guest into SharedPreferences
     */
    public void putGuestInfo(GuestInfoBean.DataBean guestInfoBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Each commit synchronously writes everything put on this editor so far, so a failure at a
        // later step leaves the earlier keys already stored.
        editor.putString(REAL_NAME, guestInfoBean.getStudent_name()).commit();
        Log.v("TTT","putUserInfo token saved");
        editor.putString(VERIFY_TOKEN, guestInfoBean.getToken()).commit();
        editor.putInt(GUEST_GENDER, guestInfoBean.getStudent_gender()).commit();
    }

    /**
     * get the current guest info
     */

    public GuestInfoBean.DataBean getUserInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        GuestInfoBean.DataBean guestInfoBean = new GuestInfoBean.DataBean();
        guestInfoBean.setStudent_name(sharedPreferences.getString(REAL_NAME, null));
        guestInfoBean.setToken(sharedPreferences.getString(VERIFY_TOKEN, null));
        // Gender falls back to 0 when absent, so a cleared store reads the same as a stored 0.
        guestInfoBean.setStudent_gender(sharedPreferences.getInt(GUEST_GENDER,0));
        return guestInfoBean;
    }

    /**
     * clear the current guest info
     */
    public void clearGuestInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        sharedPreferences.edit().remove(REAL_NAME).commit();
        sharedPreferences.edit().remove(VERIFY_TOKEN).commit();
        sharedPreferences.edit().remove(GUEST_GENDER).commit();
    }
}
