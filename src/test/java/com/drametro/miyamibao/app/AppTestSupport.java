package com.drametro.miyamibao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one server replacement per test class, the app run under Robolectric
 * against it, and waits that let the main looper deliver the app's network callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * The app runs endless animations: frames run only as the clock is advanced, so idling ends.
     * ButterKnife ignores clicks until a posted task turns them on again: a test that ends first
     * would leave them off for the next.
     */
    @Before
    public void pauseFramesAndEnableClicks() {
        ShadowChoreographer.setPaused(true);
        enableClicks();
    }

    /** Turns ButterKnife's double-tap guard back on: the screens' windows never attach here. */
    protected static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs in through the server's SMS code and login calls and saves the user, child and class
     * as the sign-in screen does: the starting point of the jobs behind sign-in.
     */
    protected static UserInfoBean.DataBean signIn(String phone) throws IOException {
        RetrofitClient.createApi().getSmsCode(phone).execute();
        UserInfoBean.DataBean user = RetrofitClient.createApi()
                .login(phone, server.sms().lastCode(phone), "test-device").execute().body().getData();
        SaveUserInfo.getInstance().clearUserInfo();
        SaveUserInfo.getInstance().putUserInfo(user);
        SaveUserInfo.getInstance().putStudentInfo(user.getStudent_info());
        SaveUserInfo.getInstance().putClassInfo(user.getClass_info());
        return user;
    }

    /**
     * Runs the main looper a frame at a time until the condition holds, failing after ten seconds.
     * The clock moves on so that a shown window's frame runs: until it does, its layout barrier
     * holds back the network callbacks posted to the main thread.
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(app(), type));
    }

    /** Waits for the next activity started by the app and returns its intent. */
    protected static Intent nextStarted(String what) {
        Intent[] started = new Intent[1];
        waitFor(what, () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Lets one frame's time pass on the main looper. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Clicks a view as a user would and lets a frame pass. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        enableClicks();
        view.performClick();
        frame();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
