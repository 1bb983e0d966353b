package com.drametro.miyamibao.app;

import android.app.Application;
import android.content.Context;

import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

import java.util.List;

import io.rong.imkit.RongIM;
import ly.count.android.sdk.Countly;
import ly.count.android.sdk.CountlyConfig;
import ly.count.android.sdk.DeviceId;

/**
 * The application: keeps the application context for the static helpers and sets up, once per
 * process, what the screens use without setting it up themselves: the shared toast, the sound
 * effects, Countly analytics and the IM client.
 */
public class MiBabyParentApplication extends Application {

    /**
     * System property holding the Countly server address; the loopback address when not set.
     */
    public static final String COUNTLY_URL_PROPERTY = "app.countly.url";
    public static final String DEFAULT_COUNTLY_URL = "http://127.0.0.1";
    private static final String COUNTLY_APP_KEY = "YOUR_COUNTLY_APP_KEY";

    /**
     * The class teachers, fetched by the main screen, the contact tab and the contacts screen;
     * null until the first fetch succeeds.
     */
    public static List<TeacherAddressBean.DataBean> teacherAddressList;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        MToast.register(appContext);
        SoundPlayerManager.getInstance().initSound(appContext);
        initCountly();
        RongIM.init(this);
    }

    private void initCountly() {
        String serverUrl = System.getProperty(COUNTLY_URL_PROPERTY, DEFAULT_COUNTLY_URL);
        CountlyConfig config = new CountlyConfig(this, COUNTLY_APP_KEY, serverUrl)
                .setIdMode(DeviceId.Type.OPEN_UDID);
        Countly.sharedInstance().init(config);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
