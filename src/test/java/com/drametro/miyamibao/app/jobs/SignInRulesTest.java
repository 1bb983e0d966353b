/*
 * Checks the rules behind the start and sign-in screens. It covers how the launch screen routes by
 * the saved profile, and that cached, played or unreadable launch media still lead onward. It
 * covers how SMS and quick sign-in reject bad phones, short, wrong or empty codes and a missing
 * network, and how the older login answers the game home. It also covers skipping the onboarding
 * class step, clearing the user when a token expires, and keeping the sound switch across screens.
 * Shared helpers come from StartAndAccountTest, and sign-in codes come from the test server's SMS
 * record. launch and cacheLaunchFiles store the launch file names in PrefHelper before the
 * advertisement screen opens.
 */
package com.drametro.miyamibao.app.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AdvertisementActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCompleteActivity;
import com.drametro.miyamibao.app.ui.activity.CompleteChildInfoActivity;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ChooseChildActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.JoinClassActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginAuthcodeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginFastActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.NavigationActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsSettingActivity;
import com.drametro.miyamibao.app.utils.PrefHelper;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.PARENT;
import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.confirm;
import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.idleFor;
import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.requestCode;
import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.signInOlder;
import static com.drametro.miyamibao.app.jobs.StartAndAccountTest.step;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the start and sign-in jobs rest on. */
public class SignInRulesTest extends AppTestSupport {

    @Before
    public void realTimers() {
        // Set before every test, ahead of any screen opening, so the timer behaviour this property
        // selects is in place when a countdown starts.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    @Test
    public void launchRoutesBySavedProfileAndNeverComesBack() throws IOException {
        // A fresh number has no child profile, so the launch screen is expected to send it to
        // CompleteChildInfoActivity with the student info attached.
        signIn("13900000011");
        AdvertisementActivity launch = launch();
        Intent complete = nextStarted(CompleteChildInfoActivity.class);
        assertTrue(complete.hasExtra("studentInfoBean"));
        // The launch screen finishes itself after routing, so going back never returns to it.
        assertTrue(launch.isFinishing());

        // A child with an id, a name and gender 1 counts as complete and routes to
        // JoinClassInfoActivity; the same child with gender 0 is routed back to completion.
        UserInfoBean.DataBean.StudentInfoBean child = new UserInfoBean.DataBean.StudentInfoBean();
        child.setStudent_id("402");
        child.setStudent_name("安安");
        child.setStudent_gender(1);
        SaveUserInfo.getInstance().putStudentInfo(child);
        launch = launch();
        nextStarted(JoinClassInfoActivity.class);
        assertTrue(launch.isFinishing());

        child.setStudent_gender(0);
        SaveUserInfo.getInstance().putStudentInfo(child);
        launch();
        nextStarted(CompleteChildInfoActivity.class);

        // Signing in as PARENT replaces the saved profile, and that profile routes straight to
        // MainActivity.
        signIn(PARENT);
        launch();
        nextStarted(MainActivity.class);
    }

    @Test
    public void launchVoicePlayedToTheEndStillRoutesByProfile() throws IOException {
        signIn("13900000018");
        // Both files exist, so the launch voice is played, and 3,000 ms of idling lets it run to
        // its end before routing is checked.
        cacheLaunchFiles("whole_bg.png", "whole_voice.wav");
        open(AdvertisementActivity.class);
        idleFor(3000);
        // The start is taken by description and only then compared by class, so a wrong route
        // fails with the actual class name.
        Intent first = nextStarted("the screen after the launch voice");
        assertEquals(CompleteChildInfoActivity.class.getName(), first.getComponent().getClassName());
    }

    /** Caches a launch picture and voice of 5,000 bytes each under the given names; returns the voice. */
    private static File cacheLaunchFiles(String pictureName, String voiceName) throws IOException {
        // The cache folder sits under the package name on external storage; mkdirs runs before
        // either file is created inside it.
        File cache = new File("/mnt/sdcard/Android/data/" + app().getPackageName());
        File picture = new File(cache, pictureName);
        File voice = new File(cache, voiceName);
        cache.mkdirs();
        for (File f : new File[]{picture, voice}) {
            try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
                // setLength creates or resizes each file to 5,000 bytes of zeros, so the file
                // exists but holds no real media.
                out.setLength(5000);
            }
        }
        // The names are stored where the launch screen reads which cached files to show and play.
        PrefHelper.setLaunchBgName(pictureName);
        PrefHelper.setLaunchAudioName(voiceName);
        return voice;
    }

    /** Opens the launch screen with nothing cached (the last guide's files are named but absent). */
    private static AdvertisementActivity launch() {
        // Names of files that are never created, so names left by an earlier test cannot lead the
        // screen to play real media.
        PrefHelper.setLaunchBgName("absent.png");
        PrefHelper.setLaunchAudioName("absent.wav");
        AdvertisementActivity launch = open(AdvertisementActivity.class);
        // One second of idling gives the launch screen's timer time to start the next screen.
        idleFor(1000);
        return launch;
    }

    @Test
    public void unreadableCachedVoiceStillLeavesTheLaunchScreen() throws IOException {
        File voice = cacheLaunchFiles("broken_bg.png", "broken_voice.wav");
        // The media player shadow throws IOException when this path is set as its source; with no
        // one signed in, the screen must still move on to LoginLandingActivity.
        ShadowMediaPlayer.addException(DataSource.toDataSource(voice.getPath()), new IOException("unreadable"));
        AdvertisementActivity launch = open(AdvertisementActivity.class);
        idleFor(1000);
        nextStarted(LoginLandingActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void smsSignInRefusesBadInput() {
        String phone = "13900000012";
        LoginLandingActivity screen = open(LoginLandingActivity.class);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.app_input_correct_phone_no).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.app_input_correct_phone_code).getVisibility());
        // Eleven digits that start with 2 are refused on the device, so the server never records a
        // code for this number.
        type(screen, R.id.et_mobile_no, "23900000012");
        click(screen, R.id.tv_get_sms_code);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app_input_correct_phone_no).getVisibility());
        assertEquals("请输入正确的手机号码", text(screen, R.id.app_input_correct_phone_no));
        assertNull(server.sms().lastCode("23900000012"));

        type(screen, R.id.et_mobile_no, phone);
        String code = requestCode(screen, R.id.tv_get_sms_code, phone);
        // Three characters are too short, so login stays disabled, and pressing Done on the
        // keyboard shows the wrong-code message.
        type(screen, R.id.et_mobile_code, code.substring(0, 3));
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
        ((TextView) screen.findViewById(R.id.et_mobile_code)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.app_input_correct_phone_code).getVisibility());
        assertEquals("手机号或验证码不正确", text(screen, R.id.app_input_correct_phone_code));

        // Whichever of 0000 and 1111 differs from the real code is used, so the code is always
        // wrong; editing the field hides the message again.
        type(screen, R.id.et_mobile_code, code.equals("0000") ? "1111" : "0000");
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.app_input_correct_phone_code).getVisibility());
        click(screen, R.id.btn_login);
        waitFor("wrong code refused", () -> screen.findViewById(R.id.app_input_correct_phone_code).getVisibility() == View.VISIBLE);
        // The server's refusal leaves no token saved.
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));

        type(screen, R.id.et_mobile_code, code);
        // With no active network, the refusal toast is checked right after the click with no
        // waiting, so the request is never sent and no token is saved.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(screen, R.id.btn_login);
        assertEquals(app().getString(R.string.net_unavailable), ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void newParentIsSentToCompleteTheChild() {
        String phone = "13900000013";
        LoginLandingActivity screen = open(LoginLandingActivity.class);
        type(screen, R.id.et_mobile_no, phone);
        type(screen, R.id.et_mobile_code, requestCode(screen, R.id.tv_get_sms_code, phone));
        click(screen, R.id.btn_login);
        nextStarted(CompleteChildInfoActivity.class);
        assertFalse(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void quickSignInRefusesBadPhoneAndEmptyCode() {
        LoginFastActivity fast = open(LoginFastActivity.class);
        assertEquals(View.GONE, fast.findViewById(R.id.tv_tell_invalid).getVisibility());
        // Ten digits fail, showing both the inline message and a toast.
        type(fast, R.id.et_loginfast_phone, "2390000001");
        click(fast, R.id.bt_loginfast_phone);
        assertEquals(View.VISIBLE, fast.findViewById(R.id.tv_tell_invalid).getVisibility());
        assertEquals("请输入正确的手机号码", text(fast, R.id.tv_tell_invalid));
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());

        // Opening with a phone extra makes the screen request a code by itself, as the wait on the
        // server's record shows.
        LoginAuthcodeActivity code = open(LoginAuthcodeActivity.class,
                new Intent(app(), LoginAuthcodeActivity.class).putExtra("phone", "13900000014"));
        waitFor("sms code", () -> server.sms().lastCode("13900000014") != null);
        // Login is pressed while the code field is still empty.
        click(code, R.id.bt_login_login);
        idleFor(500);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void olderSignInAnswersGameHomeOrCompletesTheChild() {
        // The LoginTag extra tells the login screen that it was opened from the game home.
        Intent fromGameHome = new Intent(app(), LoginActivity.class).putExtra("LoginTag", "GameHomeActivityToLogin");
        LoginActivity login = open(LoginActivity.class, fromGameHome);
        signInOlder(login, PARENT);
        waitFor("back to game home", login::isFinishing);
        // A parent with a child answers the game home with result code 8001 and identity user.
        assertEquals(8001, shadowOf(login).getResultCode());
        assertEquals("user", shadowOf(login).getResultIntent().getStringExtra("identity"));

        LoginActivity noChild = open(LoginActivity.class, fromGameHome);
        signInOlder(noChild, "13900000015");
        // A one-slot array lets the lambda keep the started intent, because captured locals must
        // be effectively final.
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        waitFor("child form", () -> (next[0] = shadowOf(noChild).getNextStartedActivityForResult()) != null);
        assertEquals(ChildCompleteActivity.class.getName(), next[0].intent.getComponent().getClassName());
        // A number without a child opens the child form for result with request code 805.
        assertEquals(805, next[0].requestCode);

        LoginActivity giveUp = open(LoginActivity.class, fromGameHome);
        // Closing the page and confirming sends the user to the game home as a guest.
        click(giveUp, R.id.iv_page_close);
        confirm();
        assertEquals("guest", nextStarted(GameHomeActivity.class).getStringExtra("identity"));
    }

    @Test
    public void onboardingClassStepCanBeSkipped() throws IOException {
        String token = signIn("13900000017").getVerify_token();
        // The stored prepare JSON supplies a child's name, and the prepare center type is what
        // shows the skip control.
        U.savePreferences("prepare_json", "{\"studentInfo\":{\"parent_student_name\":\"豆豆\"}}");
        JoinClassActivity join = open(JoinClassActivity.class,
                new Intent(app(), JoinClassActivity.class).putExtra("center_type", "prepare"));
        assertEquals(View.VISIBLE, join.findViewById(R.id.tv_jump).getVisibility());
        click(join, R.id.tv_jump);
        nextStarted(MainActivity.class);
        // After skipping, the server holds step 5 for this token.
        assertEquals(5, step(token));
    }

    @Test
    public void expiredTokenClearsTheUser() throws IOException {
        String token = signIn("13900000016").getVerify_token();
        // The token is ended on the server while the app still keeps it saved.
        RetrofitClient.createApi().logout(token).execute();
        open(NavigationActivity.class);
        // NavigationActivity notices the dead token, clears the saved user and shows a toast.
        waitFor("user cleared", () -> TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());

        token = signIn("13900000016").getVerify_token();
        RetrofitClient.createApi().logout(token).execute();
        // ChooseChildActivity instead sends the user to LoginLandingActivity, again with the user
        // cleared.
        open(ChooseChildActivity.class);
        nextStarted(LoginLandingActivity.class);
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void soundSwitchHoldsAcrossScreens() {
        ParentsSettingActivity settings = open(ParentsSettingActivity.class);
        assertTrue(settings.findViewById(R.id.btn_switch_on_off).isSelected());
        click(settings, R.id.btn_switch_on_off);
        // The read defaults to true, so false here can only come from a stored value.
        assertFalse(U.getPreferences("is_switch_btn_on_off", true));

        // A different screen is opened in between, to show the value holds when settings is opened
        // again.
        open(LandingActivity.class);
        settings = open(ParentsSettingActivity.class);
        assertFalse(settings.findViewById(R.id.btn_switch_on_off).isSelected());
        click(settings, R.id.btn_switch_on_off);
        open(LandingActivity.class);
        // The read defaults to false, so true here proves that the second toggle was stored.
        assertTrue(U.getPreferences("is_switch_btn_on_off", false));
    }
}
