/*
 * Robolectric tests drive the launch, sign-in, onboarding, guest and sign-out screens through the
 * shared test base, and read the results back from the saved session, the preferences and the test
 * server's API. Each test opens a screen, types and taps on it, and then takes the intent of the
 * next started screen to open that one, so a flow runs one screen at a time. Server state, such as
 * the onboarding step and the SMS codes, is polled with waitFor because requests answer
 * asynchronously. The static helpers at the end step time in frames, fetch SMS codes, confirm
 * dialogs and pass the parental gates. SignInRulesTest uses them too.
 */
package com.drametro.miyamibao.app.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveGuestInfo;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.AdvertisementActivity;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.WelcomeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.game.H5PrepareActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ClaimChildActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ClassInformationActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.EditPrepareChildActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.EvaluationLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.JoinClassActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginAuthcodeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginFastActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.NavigationActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsNewSettingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsSettingActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlDialog;
import com.drametro.miyamibao.app.utils.PrefHelper;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, sign-in (three screens), onboarding, guest landing, sign-out. */
public class StartAndAccountTest extends AppTestSupport {

    /** The seeded parent: child 401 in class 101 (code 2468). */
    static final String PARENT = "13800000001";

    /** Countdowns (Skip, SMS resend) tick for real in these tests. */
    @Before
    public void realTimers() {
        // This is set before every test, ahead of any screen that builds a timer, so the Skip
        // digit and the resend label checked below advance with the time stepped by idleFor.
        System.setProperty("robolectric.useRealCountDownTimer", "true");
    }

    /**
     * First launch: with no guide cached, the guide goes straight on to sign-in while its files
     * download. The second launch then shows the cached guide and its skip countdown.
     */
    @Test
    public void launchShowsCachedGuideThenSignIn() throws Exception {
        soundsLast(3000);
        // The folder where the guide's picture and voice are expected: the app's data directory on
        // external storage.
        File cache = new File("/mnt/sdcard/Android/data/" + app().getPackageName());

        // The launcher's own intent opens the welcome screen, as a real launch from the home
        // screen would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(WelcomeActivity.class, launch);
        idleFor(1000);
        // One second in, welcome has started the guide screen. That screen is opened from the
        // intent welcome actually sent.
        AdvertisementActivity first = open(AdvertisementActivity.class, nextStarted(AdvertisementActivity.class));
        idleFor(1000);
        nextStarted(LoginLandingActivity.class);
        // With nothing cached, the first guide screen hands over to sign-in and closes itself.
        assertTrue(first.isFinishing());
        // parentGuide's picture and voice are fetched for the next launch
        waitFor("guide files", () -> new File(cache, "guide_bg.png").length() > 4096
                && new File(cache, "guide_voice.wav").length() == 8044);
        // The stored names are what the next launch looks up in the cache folder.
        assertEquals("guide_bg.png", PrefHelper.getLaunchBgName());
        assertEquals("guide_voice.wav", PrefHelper.getLaunchAudioName());

        // Second launch: the default layout is hidden and the skip control is shown, because the
        // cached files are now present.
        AdvertisementActivity next = open(AdvertisementActivity.class);
        idleFor(1000);
        assertEquals(View.GONE, next.findViewById(R.id.rl_show_ads_default).getVisibility());
        assertEquals(View.VISIBLE, next.findViewById(R.id.ll_skip_it).getVisibility());
        idleFor(1000);
        // Two frame-stepped seconds into the guide, the skip counter reads 2.
        assertEquals("2", text(next, R.id.tv_show_skip_time));
        // Skipping leaves before the countdown ends and still leads to sign-in.
        click(next, R.id.ll_skip_it);
        nextStarted(LoginLandingActivity.class);
        assertTrue(next.isFinishing());
    }

    /**
     * SMS sign-in on the landing screen saves the token and the seeded child and class, then opens
     * the main screen.
     */
    @Test
    public void smsSignInSavesUserAndRoutes() {
        LoginLandingActivity screen = open(LoginLandingActivity.class);
        type(screen, R.id.et_mobile_no, PARENT);
        String code = requestCode(screen, R.id.tv_get_sms_code, PARENT);
        // After a code is requested, the button label turns into the resend countdown.
        assertTrue(text(screen, R.id.tv_get_sms_code).startsWith("重新获取("));
        type(screen, R.id.et_mobile_code, code);
        // The sign-in button is checked as enabled once both the phone and the code fields hold
        // values.
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        click(screen, R.id.btn_login);
        nextStarted(MainActivity.class);
        assertFalse(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
        // The saved student and class are the seeded ones for PARENT, so the sign-in loaded the
        // family data as well as the token.
        assertEquals("401", SaveUserInfo.getInstance().getStudentInfo().getStudent_id());
        assertEquals("101", SaveUserInfo.getInstance().getClassInfo().getClass_id());
    }

    /**
     * The older sign-in screen, opened from settings, returns result 1001. Settings then switch to
     * their signed-in panel.
     */
    @Test
    public void olderSignInFromSettingsReturnsToThem() {
        ParentsSettingActivity settings = open(ParentsSettingActivity.class);
        // While signed out, settings show the panel that offers sign-in.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_to_login).getVisibility());
        click(settings, R.id.btn_to_login);
        Intent toLogin = nextStarted(LoginActivity.class);
        LoginActivity login = open(LoginActivity.class, toLogin);
        signInOlder(login, PARENT);
        waitFor("sign-in screen closes", login::isFinishing);
        // The sign-in screen reports 1001 as its result code before it finishes.
        assertEquals(1001, shadowOf(login).getResultCode());

        // The same intent and code are handed back to settings as their activity result, which is
        // how settings learn the sign-in happened.
        shadowOf(settings).receiveResult(toLogin, 1001, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_is_login).getVisibility());
        // The user-name field shows the user id of the saved user.
        assertEquals(SaveUserInfo.getInstance().getUserInfo().getUser_id(), text(settings, R.id.tv_user_name));
    }

    /**
     * Returning from the child centre with a cancel leaves settings on the signed-in panel, not on
     * the sign-in offer.
     */
    @Test
    public void settingsStaySignedInAfterLeavingTheChildren() throws IOException {
        signIn(PARENT);
        ParentsSettingActivity settings = open(ParentsSettingActivity.class);
        click(settings, R.id.iv_add_child);
        Intent children = nextStarted(ChildCenterActivity.class);
        shadowOf(settings).receiveResult(children, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_is_login).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_to_login).getVisibility());
    }

    /**
     * Quick sign-in: phone screen, then code screen, then the onboarding steps. Afterwards the
     * quick screen is closed and the chat id and token preferences are stored.
     */
    @Test
    public void quickSignInOpensTheOnboardingSteps() {
        String phone = "13900000004";
        LoginFastActivity fast = open(LoginFastActivity.class);
        type(fast, R.id.et_loginfast_phone, phone);
        click(fast, R.id.bt_loginfast_phone);
        // The code screen is opened from the intent the phone screen started.
        LoginAuthcodeActivity code = open(LoginAuthcodeActivity.class, nextStarted(LoginAuthcodeActivity.class));
        // The code comes from the test server's SMS record for this phone, once that record
        // exists.
        waitFor("sms code", () -> server.sms().lastCode(phone) != null);
        type(code, R.id.et_login_sms, server.sms().lastCode(phone));
        click(code, R.id.bt_login_login);
        nextStarted(NavigationActivity.class);
        assertTrue(fast.isFinishing());
        // The chat uid preference matches the saved user's id, and the chat token preference is
        // not empty.
        assertEquals(SaveUserInfo.getInstance().getUserInfo().getUser_id(), U.getPreferences("rong_im_uid", ""));
        assertFalse(U.getPreferences("rong_im_token", "").isEmpty());
    }

    /**
     * A new account is walked through every onboarding step. The server's prepare step is checked
     * to go 2, 3, 4, 5 along the way, and the new child ends in class 101.
     */
    @Test
    public void onboardingStepsEndInAClass() throws IOException {
        String token = signIn("13900000005").getVerify_token();
        NavigationActivity steps = open(NavigationActivity.class);
        click(steps, R.id.btn_continue_task);
        EvaluationLandingActivity evaluation = open(EvaluationLandingActivity.class, nextStarted(EvaluationLandingActivity.class));
        // The tap sits inside the waited condition, so it is repeated until the evaluation screen
        // finishes.
        waitFor("child check", () -> {
            click(evaluation, R.id.btn_child_evaluate_landing);
            return evaluation.isFinishing();
        });

        // no child yet: create one
        EditPrepareChildActivity child = open(EditPrepareChildActivity.class, nextStarted(EditPrepareChildActivity.class));
        // The child's name, gender and birth date are filled in. The date comes from the picker
        // dialog's sure button.
        type(child, R.id.tv_date_name, "朵朵");
        click(child, R.id.ll_select_girl);
        click(child, R.id.tv_date_time);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        click(child, R.id.btn_child_prepare_submint);
        Intent questionnaire = nextStarted(GameH5NoticeActivity.class);
        // Creating the child moves the server's step to 2.
        assertEquals(2, step(token));
        // Everything up to and including "student_id=" is cut from the page URL. For example,
        // "…/instructions?student_id=77" gives "77", the new child's id.
        String childId = questionnaire.getStringExtra("key_url").replaceAll(".*student_id=", "");
        GameH5NoticeActivity page = open(GameH5NoticeActivity.class, questionnaire);
        // The notice screen is showing the questionnaire instructions page.
        assertTrue(shadowOf(webView(page)).getLastLoadedUrl().contains("questionnaire/instructions"));
        ((GameH5NoticeActivity.JsInterface) shadowOf(webView(page)).getJavascriptInterface("Android")).doback("goNextStep");

        // The page's goNextStep call opens the prepare screen and moves the step to 3.
        H5PrepareActivity next = open(H5PrepareActivity.class, nextStarted(H5PrepareActivity.class));
        assertEquals(3, step(token));
        ((H5PrepareActivity.JsInterface) shadowOf(webView(next)).getJavascriptInterface("Android")).doback("goNextStep");

        // The next goNextStep opens the class-join screen, at step 4.
        JoinClassActivity join = open(JoinClassActivity.class, nextStarted(JoinClassActivity.class));
        assertEquals(4, step(token));
        // 2468 is the join code of seeded class 101.
        type(join, R.id.et_class_code, "2468");
        click(join, R.id.btn_join_class_commit);
        ClaimChildActivity claim = open(ClaimChildActivity.class, nextStarted(ClaimChildActivity.class));
        ListView classmates = claim.findViewById(R.id.lv_claim_child);
        waitFor("classmates", () -> classmates.getVisibility() == View.VISIBLE && classmates.getCount() > 0);
        // The first classmate's row is built from the adapter and clicked, so that child is the
        // one selected for claiming.
        classmates.performItemClick(classmates.getAdapter().getView(0, null, classmates), 0, 0);
        // The title's right button confirms the claim and opens the class information screen.
        click(claim, R.id.tv_normal_base_title_right);
        ClassInformationActivity info = open(ClassInformationActivity.class, nextStarted(ClassInformationActivity.class));
        click(info, R.id.btn_information_submit);
        nextStarted(MainActivity.class);
        // Submitting the class information finishes onboarding at step 5.
        assertEquals(5, step(token));
        // The child created above is found in the server's student list by its id, and it now
        // belongs to class 101.
        assertEquals("101", RetrofitClient.createApi().getUserStudentsList(token).execute().body().getData().stream()
                .filter(c -> c.getStudent_id().equals(childId)).findFirst().get().getClass_id());
    }

    /**
     * A guest session starts on the landing screen. The parent entrance and child editing both sit
     * behind the hold gate, and the trial game opens the game home as a guest who has a child.
     */
    @Test
    public void guestLandingOpensGamesSettingsAndChildren() {
        LandingActivity landing = open(LandingActivity.class);
        // Nothing on the landing screen works for a guest until the guest token has been saved.
        waitFor("guest session", () -> !TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()));
        click(landing, R.id.tv_parent_entrance);
        // The parent entrance opens its gate first, and settings start only once the gate has been
        // held.
        passHoldGate(landing);
        nextStarted(ParentsSettingActivity.class);

        // The guest's children are listed.
        click(landing, R.id.bt_edit_child);
        passHoldGate(landing);
        ChildCenterActivity centre = open(ChildCenterActivity.class, nextStarted(ChildCenterActivity.class));
        waitFor("the guest's child", () -> ((RecyclerView) centre.findViewById(R.id.rv_child_center)).getChildCount() > 0);
        // The guest's child name is also kept in preferences.
        assertEquals("宝宝", U.getPreferences("guest_child_name", ""));

        click(landing, R.id.ll_trial_game);
        // Trying a game first asks for confirmation in a dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
        Intent game = nextStarted(GameHomeActivity.class);
        assertEquals("guest", game.getStringExtra("identity"));
        assertEquals("1", game.getStringExtra("ifHasChild"));
    }

    /**
     * Sign-out runs three ways: from the older settings, from the newer settings, and from the me
     * tab behind the multiplication gate. Each time the token is cleared locally and refused by
     * the server.
     */
    @Test
    public void signOutFromSettingsAndMeTab() throws IOException {
        String token = signIn(PARENT).getVerify_token();
        ParentsSettingActivity settings = open(ParentsSettingActivity.class);
        click(settings, R.id.btn_to_logout);
        confirm();
        waitFor("signed out", () -> settings.findViewById(R.id.ll_to_login).getVisibility() == View.VISIBLE);
        assertSignedOut(token);
        // Signing out of the older settings starts a fresh guest session.
        waitFor("guest session", () -> !TextUtils.isEmpty(SaveGuestInfo.getInstance().getUserInfo().getToken()));

        token = signIn(PARENT).getVerify_token();
        ParentsNewSettingActivity newSettings = open(ParentsNewSettingActivity.class);
        click(newSettings, R.id.bt_logout);
        confirm();
        // The newer settings send the user to the guest landing screen after sign-out.
        nextStarted(LandingActivity.class);
        assertSignedOut(token);

        token = signIn(PARENT).getVerify_token();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.ll_mine);
        // The me tab first shows the multiplication gate, found by its fragment tag.
        DialogFragment gate = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG");
        View gateView = gate.getView();
        // The gate's two numbers are multiplied and the product is typed as the answer. For
        // example, 3 and 4 give "12".
        int product = Integer.parseInt(((TextView) gateView.findViewById(R.id.tv_show_multi_num1)).getText().toString().trim())
                * Integer.parseInt(((TextView) gateView.findViewById(R.id.tv_show_multi_num2)).getText().toString().trim());
        ((TextView) gateView.findViewById(R.id.et_show_multi_result)).setText(String.valueOf(product));
        // Half a second of frames lets the gate accept the answer before the quit row is tapped.
        idleFor(500);
        click(main, R.id.rl_app_quit);
        confirm();
        // Quitting from the me tab goes to the sign-in landing and closes the main screen.
        nextStarted(LoginLandingActivity.class);
        assertTrue(main.isFinishing());
        assertSignedOut(token);
    }

    /**
     * The main screen is destroyed while the me tab's profile request is still out. The test waits
     * until the server has answered that request, so the late answer reaches a screen that is
     * already gone.
     */
    @Test
    public void meTabClosedBeforeItsProfileArrives() throws IOException {
        signIn(PARENT);
        MainActivity main = open(MainActivity.class);
        // The controller added last belongs to the main screen just opened, and it is used to tear
        // that screen down.
        ActivityController<?> shell = screens.get(screens.size() - 1);
        // Passing the gate on the home tab first lets the later tap on the me tab reach its
        // profile request directly.
        click(main, R.id.ll_home);
        View gateView = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG")).getView();
        int product = Integer.parseInt(((TextView) gateView.findViewById(R.id.tv_show_multi_num1)).getText().toString().trim())
                * Integer.parseInt(((TextView) gateView.findViewById(R.id.tv_show_multi_num2)).getText().toString().trim());
        ((TextView) gateView.findViewById(R.id.et_show_multi_result)).setText(String.valueOf(product));
        idleFor(500);
        // The server's answer count is taken just before the tap, so the wait below ends on this
        // tap's request.
        int answered = server.answered();
        click(main, R.id.ll_mine);
        // Pause, stop and destroy run in the lifecycle order, before the answer can arrive.
        shell.pause().stop().destroy();
        waitFor("the profile answer", () -> server.answered() > answered);
        // Extra frames let the late answer's callback run against the destroyed screen.
        idleFor(500);
    }

    // ---- helpers shared with SignInRulesTest ----

    /** Lets that much time pass frame by frame, so each frame's layout runs. */
    static void idleFor(long millis) {
        // Time is stepped 20 ms per frame, rounded up to whole frames. idleFor(1000) runs 50
        // frames, idleFor(3500) runs 175, and idleFor(30) runs 2.
        for (long passed = 0; passed < millis; passed += 20) {
            frame();
        }
    }

    /** Taps the button and waits for the server to send the SMS code, which it returns. */
    static String requestCode(Activity screen, int button, String phone) {
        // The code from before the tap is remembered. The wait ends once the server's last code
        // differs from it, and a null before the first request counts as different from any code.
        String before = server.sms().lastCode(phone);
        click(screen, button);
        waitFor("sms code", () -> !Objects.equals(before, server.sms().lastCode(phone)));
        return server.sms().lastCode(phone);
    }

    /** Gets a code and signs in on the older sign-in screen. */
    static void signInOlder(LoginActivity login, String phone) {
        type(login, R.id.et_phone_number, phone);
        // The code is requested only after the phone is typed, because the request uses the phone
        // field.
        type(login, R.id.et_sms_code, requestCode(login, R.id.tv_obtain_sms, phone));
        click(login, R.id.bt_login);
    }

    /** Taps the sure button of the dialog on screen. */
    static void confirm() {
        // The latest dialog is the one opened by the tap just before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure).performClick();
        // One frame lets the click's effects run before the caller checks them.
        frame();
    }

    /** Holds the asked digit of the parental gate for its three seconds. */
    static void passHoldGate(FragmentActivity screen) {
        // The gate keeps its digit views in sparseArray, keyed by digit, and selectRandomInt is
        // the digit it asks for. Only that view receives the press.
        ParentalControlDialog gate = (ParentalControlDialog) screen.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_DIALOG");
        // Only a down event is sent, with no up, so the press counts as held while time passes.
        gate.sparseArray.get(gate.selectRandomInt).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // 3500 ms of frames is longer than the three-second hold, so the gate opens what it
        // guards.
        idleFor(3500);
    }

    /**
     * The onboarding step that the server records for this token.
     */
    static int step(String token) throws IOException {
        return RetrofitClient.createApi().prepareIndex(token).execute().body().getData().getPrepare_step();
    }

    /**
     * Signed out means the saved token is empty on the device and the server answers the old token
     * with code 2.
     */
    static void assertSignedOut(String token) throws IOException {
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
        assertEquals(2, RetrofitClient.createApi().prepareIndex(token).execute().body().getCode());
    }

    /**
     * The search starts at the window's decor view, so it covers every view on the screen.
     */
    static WebView webView(Activity screen) {
        return find(screen.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order, returning the first WebView found, or null when the tree holds
     * none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
