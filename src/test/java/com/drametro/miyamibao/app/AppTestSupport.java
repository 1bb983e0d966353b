package com.drametro.miyamibao.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.IBaseActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameDatabaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameMapActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.utils.AudioUtils;
import com.drametro.miyamibao.app.utils.BoxInfoDB;
import com.drametro.miyamibao.app.utils.BoxInfoDBHelper;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.pays.BillingStandIn;
import com.drametro.miyamibao.stubserver.StubServer;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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

    /** Screens the test opened, closed after it. */
    protected static final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * The app runs endless animations: frames run only as the clock is advanced, so idling ends.
     * ButterKnife ignores clicks until a posted task turns them on again: a test that ends first
     * would leave them off for the next. Robolectric gives each test a new application, but the
     * statics the app keeps across screens and the fixed folders it writes to outlive it: each
     * test starts from the app's first state.
     */
    @Before
    public void pauseFramesAndStartFresh() throws Exception {
        ShadowChoreographer.setPaused(true);
        soundsLast(1_000);
        System.clearProperty("robolectric.useRealCountDownTimer");
        enableClicks();
        setStatic(U.class, "lastClickTime", 0L);
        ApiConfig.mRootPort = 8090;
        ApiConfig.playMusicBeanList = null;
        ApiConfig.IS_ALL_PLAYING = -1;
        ApiConfig.category_id = 0;
        ApiConfig.categoryID = null;
        ApiConfig.goal_id = 0;
        ApiConfig.theTime = 0;
        ApiConfig.MAP_TYPE = 0;
        ApiConfig.IS_SERVER_FAIL = true;
        ApiConfig.IS_RESTART_SERVER = true;
        ApiConfig.IS_PAY_FAILED = false;
        ApiConfig.IS_PAY_LOAD_COUNT = 0;
        ApiConfig.mGoodsCount = 0;
        ApiConfig.mCurrentCount = 0;
        ApiConfig.gamePayurl = null;
        ApiConfig.childLists = null;
        MainActivity.mCurrentFragmentNo = 0;
        MainActivity.isOpenedGrowUp = false;
        HomeGrowUpFragment.mCurrentFrag = 0;
        GameMapActivity.mAssignmentID = "";
        GameMapActivity.is_pay = 0;
        GameMapActivity.mCurrentItemPosition = 0;
        GameMapActivity.mCurrentAllPosition = 0;
        GameMapActivity.mCurrentSubMap = 0;
        GameDatabaseActivity.mDataList.clear();
        GameDatabaseActivity.is_pay = 0;
        IBaseActivity.mDataList = null;
        IBaseActivity.mediaPlayer = null;
        setStatic(AudioUtils.class, "mediaPlayer", null);
        MiBabyParentApplication.teacherAddressList = null;
        BillingStandIn.setAnswerPaid(false);
        // The game cache's records: the database of the last test's application is closed.
        setStatic(BoxInfoDB.class, "boxInfoDB", null);
        setStatic(BoxInfoDBHelper.class, "helper", null);
        // FileProvider keeps the storage roots of the first test; each test has its own folders.
        ((Map<?, ?>) getStatic(FileProvider.class, "sCache")).clear();
        U.delFile(new File("/mnt/sdcard/Android/data/" + app().getPackageName()));
        U.delFile(new File("/sdcard/miyamibao"));
    }

    /**
     * Closes the screens the test opened, so they leave the event bus; the bus itself is renewed
     * for the screens a test built on its own. The app's background tasks (the game downloads and
     * unzips) end here too: what they post to the main looper is dropped with it, instead of
     * reaching the next test's screens.
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> screen : screens) {
            try {
                screen.pause().stop();
            } catch (RuntimeException ignored) {
                // already finished
            }
            try {
                screen.destroy();
            } catch (RuntimeException ignored) {
                // already destroyed
            }
        }
        screens.clear();
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 10_000;
        while ((tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        setStatic(EventBus.class, "defaultInstance", null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static Object getStatic(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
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
     * Opens the landing screen with no one signed in, as after a sign-out: the app signs in as a
     * guest of this device. Returns the guest's token.
     */
    protected static String guestSession() {
        SaveUserInfo.getInstance().clearUserInfo();
        open(LandingActivity.class);
        waitFor("guest session", () -> !TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()));
        return SaveGuestInfo.getInstance().getUserInfo().getToken();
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
        fail("timed out waiting for " + what + " (last toast: " + toast() + ")");
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        screens.add(controller);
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

    /** Waits for the app to start a screen of that type, passing over the others it started. */
    protected static Intent nextStarted(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " started", () -> {
            for (Intent next; (next = shadowOf(app()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Lets one frame's time pass on the main looper. */
    protected static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Robolectric's media player knows none of the app's sounds: each one it opens lasts the given
     * time, but the looping background music a day, as each loop doubles the player's pending messages.
     */
    protected static void soundsLast(int millis) {
        DataSource bgm = DataSource.toDataSource("android.resource://" + app().getPackageName() + "/" + R.raw.game_bgm);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(bgm) ? 86_400_000 : millis, 0));
    }

    /** Lets the app's guard against fast taps (U.notFastClick, half a second) pass. */
    protected static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Clicks a view as a user would and lets a frame pass. */
    protected static void click(View view) {
        enableClicks();
        view.performClick();
        frame();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }
}
