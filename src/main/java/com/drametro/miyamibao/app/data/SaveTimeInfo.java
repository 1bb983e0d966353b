/*
 * Persists the two long values of a TimeBean in the app's default SharedPreferences under their
 * own keys and restores them as a fresh TimeBean. putGuestInfo writes them, getTimeInfo reads
 * them, and clearGuestInfo removes both keys, after which each value reads as 0.
 */
package com.drametro.miyamibao.app.data;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.bean.TimeBean;

public class SaveTimeInfo {

    private static final class Holder {
        private static final SaveTimeInfo INSTANCE = new SaveTimeInfo();
    }

    private String SELECT_REST_REMIND_TIME = "selectRestRemindTime";
    private String SELECT_REST_TIME = "selectRestTime";

    private SaveTimeInfo() {
    }

    public static SaveTimeInfo getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * save the rest remind time and rest time into SharedPreferences
     */
    public void putGuestInfo(TimeBean timeBean) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext()).edit();
        // Both values are stored as longs, so getTimeInfo must read them with getLong; reading
        // either key as another type would throw ClassCastException.
        editor.putLong(SELECT_REST_REMIND_TIME, timeBean.getSelectRestRemindTime()).commit();
        editor.putLong(SELECT_REST_TIME, timeBean.getSelectRestTime()).commit();
        Log.v("TTT","time token:"+timeBean.getSelectRestRemindTime());
    }

    /**
     * get the saved rest times
     */

    public TimeBean getTimeInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        TimeBean timeBean = new TimeBean();
        // A default of 0L stands for a value that was never saved or has been cleared.
        timeBean.setSelectRestRemindTime(sharedPreferences.getLong(SELECT_REST_REMIND_TIME, 0L));
        timeBean.setSelectRestTime(sharedPreferences.getLong(SELECT_REST_TIME, 0L));
        return timeBean;
    }

    /**
     * clear the saved rest times
     */
    public void clearGuestInfo() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(MiBabyParentApplication.getAppContext());
        // Only these two keys are removed; guest and user data under other keys stay in place.
        sharedPreferences.edit().remove(SELECT_REST_REMIND_TIME).commit();
        sharedPreferences.edit().remove(SELECT_REST_TIME).commit();
    }
}
