/*
 * Carries two long time values that SaveTimeInfo writes to and reads back from shared preferences;
 * both stay 0 until set.
 */
package com.drametro.miyamibao.app.bean;

public class TimeBean {

    public TimeBean() {
    }

    /**
     * 添加安全提醒时间
     */
    private long selectRestRemindTime;
    /**
     * Saved under the key selectRestTime next to the reminder time, and reads back as 0 when never
     * stored.
     */
    private long selectRestTime;

    public long getSelectRestRemindTime() {
        return selectRestRemindTime;
    }

    public void setSelectRestRemindTime(long selectRestRemindTime) {
        this.selectRestRemindTime = selectRestRemindTime;
    }

    public long getSelectRestTime() {
        return selectRestTime;
    }

    public void setSelectRestTime(long selectRestTime) {
        this.selectRestTime = selectRestTime;
    }
}
