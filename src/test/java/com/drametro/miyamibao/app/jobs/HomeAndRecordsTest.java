/*
 * Runs the parent app's screens under Robolectric against the server. It covers the main screen's
 * tabs and their multiplication gate, the home feed, the grow-up and contact tabs, the notice
 * lists, growth records, class joining and achievement medals. Before each test, signInParent
 * signs the parent in, reselects the seeded child and signs in again. Screens are opened through
 * start, which also idles the main looper once so posted handlers are ready. Helpers walk fragment
 * managers and view trees to find what a screen shows, and direct RetrofitClient calls read what
 * the server holds so the two can be compared. Shared state lives in preferences, SaveUserInfo and
 * the default EventBus, so tests set these before they post an event or start a screen.
 */
package com.drametro.miyamibao.app.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.MiBabyParentApplication;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.AchievementBean;
import com.drametro.miyamibao.app.bean.ChildCenterListBean;
import com.drametro.miyamibao.app.bean.GameWeekZipsBean;
import com.drametro.miyamibao.app.bean.HomeUpdateAdsBean;
import com.drametro.miyamibao.app.bean.TeacherAddressBean;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.bean.UserNotificationListBean;
import com.drametro.miyamibao.app.event.BtnCheckEvent;
import com.drametro.miyamibao.app.event.NetStatusEvent;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.JoinClassInfoActivity;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePayH5Activity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.TaskNoticeListSection;
import com.drametro.miyamibao.app.ui.activity.homegarden.TeacherAddressListActivity;
import com.drametro.miyamibao.app.ui.activity.homegarden.UserNotificationListActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpAgentWebFragment;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.ui.activity.modular_family_task.ChildAchievementActivity;
import com.drametro.miyamibao.app.ui.activity.modular_family_task.HomeStudyFragment;
import com.drametro.miyamibao.app.ui.activity.modular_family_task.ZbarScanActivity;
import com.drametro.miyamibao.app.ui.activity.modular_home_contact.HomeContactFragment;
import com.drametro.miyamibao.app.ui.activity.notice.NoticeListActivity;
import com.drametro.miyamibao.app.ui.activity.record.HomeRecordActivity;
import com.drametro.miyamibao.app.ui.activity.record.MoreRecordingActivity;
import com.drametro.miyamibao.app.ui.activity.record.VerifyCodeActivity;
import com.drametro.miyamibao.app.ui.adapter.HomeItemCourseAdapter;
import com.drametro.miyamibao.app.ui.adapter.MultiTypeRecyclerAdapter;
import com.drametro.miyamibao.app.ui.adapter.NoticeListAdapter;
import com.drametro.miyamibao.app.ui.adapter.UserNoticeListAdapter;
import com.drametro.miyamibao.app.ui.dialog.DialogSureCancel;
import com.drametro.miyamibao.app.ui.dialog.DialogUpdateApp;
import com.drametro.miyamibao.app.ui.fragment.GrowCollegeFragment;
import com.drametro.miyamibao.app.ui.fragment.GrowCourseFragment;
import com.drametro.miyamibao.app.ui.fragment.GrowEvaluateFragment;
import com.drametro.miyamibao.app.ui.view.HomeItemChildRearingView;
import com.drametro.miyamibao.app.ui.view.HomeItemCourseView;
import com.drametro.miyamibao.app.ui.view.HomeItemModule1View;
import com.drametro.miyamibao.app.ui.view.HomeItemModule2View;
import com.drametro.miyamibao.app.ui.view.HomeItemModule3View;
import com.drametro.miyamibao.app.utils.TimeUtil;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import cn.bingoogolapple.qrcode.zbar.ZBarView;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main screen, home feed, grow-up tab, contact tab, notices and records, run from
 * where the app reaches them against the server replacement.
 */
public class HomeAndRecordsTest extends AppTestSupport {
    /**
     * Phone number that signInParent passes to signIn; every test runs as this one parent account.
     */
    private static final String PHONE = "13800000001";

    /**
     * Session token of the latest sign-in, replaced in signInParent. Tests pass it to direct
     * server calls and look for it in the URLs that screens build.
     */
    private String token;
    /**
     * The signed-in user from the second sign-in. Tests that end the session change its token and
     * save it back through SaveUserInfo, so each screen's next call carries the changed token.
     */
    private UserInfoBean.DataBean user;

    /**
     * Order matters here: selectSave needs a valid token, so it runs between two sign-ins. The
     * second sign-in picks up the child and class that the selection saved, and both user and
     * token are taken from it.
     */
    @Before
    public void signInParent() throws Exception {
        token = signIn(PHONE).getVerify_token();
        // Each test starts from the seeded current child, in class 101 (joining or leaving a class
        // makes another child current), signed in again so the saved child and class are its.
        RetrofitClient.createApi().selectSave(token, "401", "", "", 2, "").execute();
        user = signIn(PHONE);
        token = user.getVerify_token();
    }

    /**
     * Returns the activity already laid out, so findViewById, click and performClick work on it at
     * once. The two-argument form is for intents that carry extras, such as a record's child or a
     * notice's URL.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = open(type, intent);
        // A frame lays the screen out and runs what its views posted (the click debouncer).
        advance(50);
        return activity;
    }

    /**
     * Starts the screen with a plain explicit intent for its own class, with no extras.
     */
    private static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task posted or delayed up to that
     * point. It does not block on background threads, which is why server answers are awaited with
     * waitFor instead.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Looks up the parental-control dialog by its fragment tag. The result is null if the last tap
     * did not show it, and the cast assumes the fragment found is a DialogFragment.
     */
    static DialogFragment gate(FragmentActivity activity) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG");
    }

    /** Answers the multiplication gate as a parent would. */
    private static void answer(DialogFragment gate) {
        View root = gate.getView();
        // Reads both factors from the dialog's text views. parseInt throws on anything but an
        // integer, so a changed layout fails here rather than entering a wrong answer.
        int a = Integer.parseInt(((TextView) root.findViewById(R.id.tv_show_multi_num1)).getText().toString());
        int b = Integer.parseInt(((TextView) root.findViewById(R.id.tv_show_multi_num2)).getText().toString());
        ((TextView) root.findViewById(R.id.et_show_multi_result)).setText(String.valueOf(a * b));
        // Gives the dialog 500 ms of looper time to act on the entered product before the caller
        // looks for the next tab.
        advance(500);
    }

    /**
     * Both checks are needed: a fragment can be listed in the manager without being added, or be
     * added but hidden, and only one that is neither counts as shown. The first match in the
     * manager's order wins, and null means none, which tests assert on directly.
     */
    static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** A page of the grow-up tab, which keeps its pages in its own fragment manager. */
    private static <F extends Fragment> F growUpPage(FragmentActivity activity, Class<F> type) {
        HomeGrowUpFragment growUp = shown(activity, HomeGrowUpFragment.class);
        // Null whenever the grow-up tab is not the shown tab, so callers can poll this inside
        // waitFor until the pages exist.
        if (growUp != null) {
            for (Fragment f : growUp.getChildFragmentManager().getFragments()) {
                // Unlike shown, a page is not required to be visible: each grow-up page counts
                // once it is added, so all three can be checked while only one is on screen.
                if (type.isInstance(f) && f.isAdded()) {
                    return type.cast(f);
                }
            }
        }
        return null;
    }

    /** Scrolls a row into view, lets the list lay it out, and returns its view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests layout; the 50 ms idle performs it, so a holder exists
        // for the position. If the position is still not laid out,
        // findViewHolderForAdapterPosition returns null and reading itemView throws
        // NullPointerException.
        list.scrollToPosition(position);
        advance(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drops the screens started so far (the permission request of the main screen among them). */
    private static void forgetStarted() {
        // getNextStartedActivity removes one intent from the application's queue on each call, so
        // looping until null empties it. Tests call this just before a tap, so the next intent
        // read from the queue is one that the tap started.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** The first view of the type in the tree, or null. */
    private static <V extends View> V find(View root, Class<V> type) {
        // Depth-first in child order: the root itself is checked first, then each child's whole
        // subtree before the next child, so the outermost and earliest match is returned.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Plays tasks through the server as a game's evidence upload does. */
    private void play(String... taskIds) throws Exception {
        // Each call runs synchronously through execute, so every play is stored before the method
        // returns. Tests call this before opening a screen so its first load already sees the
        // plays; the answers are not checked.
        for (String task : taskIds) {
            RetrofitClient.createApi().taskinteractivesave(token, task, 1, server.url() + "files/shot.png").execute();
        }
    }

    /**
     * Leaving the home tab needs the gate. Closing the gate keeps tab 0, and only answering it
     * moves to tab 1.
     */
    @Test
    public void leavingTheFirstTabGoesThroughTheGate() {
        MainActivity main = start(MainActivity.class);
        assertNotNull(shown(main, HomeStudyFragment.class));

        // A tap on the second tab does not switch tabs right away; it only shows the gate.
        click(main, R.id.ll_find);
        DialogFragment gate = gate(main);
        assertNotNull(gate);
        // The dialog's own close control cancels the gate. Both the shown fragment and the static
        // mCurrentFragmentNo must still say tab 0.
        gate.getView().findViewById(R.id.dialog_parental_control_close).performClick();
        advance(500);
        assertNotNull("cancelled: still on the home tab", shown(main, HomeStudyFragment.class));
        assertEquals(0, MainActivity.mCurrentFragmentNo);

        // The gate is looked up again after the second tap instead of reusing the earlier
        // reference.
        click(main, R.id.ll_find);
        answer(gate(main));
        // Polled, because the tab change happens after the dialog has handled the answer, not
        // inside answer itself.
        waitFor("grow-up tab", () -> shown(main, HomeGrowUpFragment.class) != null);
        assertEquals(1, MainActivity.mCurrentFragmentNo);
        // The home fragment must be hidden or removed by the switch, not merely covered by the new
        // tab.
        assertNull(shown(main, HomeStudyFragment.class));
    }

    @Test
    public void homeFeedShowsOpenItemsAndOpensTheirPages() {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rcv_show_home_study);
        MultiTypeRecyclerAdapter adapter = (MultiTypeRecyclerAdapter) list.getAdapter();
        // The feed comes from the server after the screen starts, so the test polls until more
        // than one item is present.
        waitFor("home feed", () -> adapter.getItemCount() > 1);
        List<Class<?>> kinds = new ArrayList<>();
        // Maps each adapter position to the class of its item view through the view type. The
        // list's order matches adapter positions, which the later indexOf relies on to pick a row.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            kinds.add(adapter.toItemView(adapter.getItemViewType(i)).getClass());
        }
        assertTrue(kinds.contains(HomeItemModule1View.class));
        // Module 2 gets no item at all in the feed.
        assertFalse("module2 is closed", kinds.contains(HomeItemModule2View.class));
        // The more link of module 3's row is tapped. If module 3 were absent, indexOf would give
        // -1 and row would fail on a null holder.
        row(list, kinds.indexOf(HomeItemModule3View.class)).findViewById(R.id.rl_show_course_more).performClick();
        Intent page = nextStarted("module3 more page");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The page opens in WebActivity, with the module's URL from the server in the key_url
        // extra.
        assertEquals(server.url() + "files/module3_more.html", page.getStringExtra("key_url"));
    }

    @Test
    public void homeFeedWithoutSomeSectionsShowsTheOthers() throws Exception {
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rcv_show_home_study);
        MultiTypeRecyclerAdapter adapter = (MultiTypeRecyclerAdapter) list.getAdapter();
        waitFor("home feed", () -> adapter.getItemCount() > 1);

        // The cached feed lacks the week course, module 1, college, child-rearing and evaluation.
        JsonObject feed = new Gson().toJsonTree(RetrofitClient.createApi().getHomeStudyInfo(token).execute().body()).getAsJsonObject();
        for (String section : new String[]{"week_course", "module1", "parent_college", "child_rearing", "evaluate"}) {
            feed.getAsJsonObject("data").remove(section);
        }
        // The trimmed feed replaces the cached copy under the key that the screen falls back to
        // when offline.
        U.savePreferences("home_study_frag_data_bean", feed.toString());
        // Taking the network away makes the reload that follows use the cache instead of the
        // server. The current network info is kept so it can be put back at the end.
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        // Emptying the adapter first means the items counted below can only come from this reload,
        // not from the earlier load.
        adapter.setData(new ArrayList<>());
        // Items are counted right after post, with no idle or wait, so the reload is expected to
        // finish within this call.
        EventBus.getDefault().post(new BtnCheckEvent("update_home_study_class_info", 10000));
        List<Class<?>> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            kinds.add(adapter.toItemView(adapter.getItemViewType(i)).getClass());
        }
        assertTrue(kinds.contains(HomeItemModule3View.class));
        assertFalse(kinds.contains(HomeItemModule1View.class));
        assertFalse(kinds.contains(HomeItemChildRearingView.class));
        // The week course section was removed, yet a course row is still present and gets bound;
        // the screen must not finish because of it.
        row(list, kinds.indexOf(HomeItemCourseView.class));
        assertFalse(main.isFinishing());
        // Puts back the network info taken before the offline reload.
        network.setActiveNetworkInfo(online);
    }

    @Test
    public void homeFeedCourseListExpandsAndKeepsItsStateWhenBoundAgain() throws Exception {
        // The fifth course (四季变化) has all its stars.
        play("607");
        // Opened after the play, so the feed's first load reflects it.
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rcv_show_home_study);
        MultiTypeRecyclerAdapter adapter = (MultiTypeRecyclerAdapter) list.getAdapter();
        waitFor("home feed", () -> adapter.getItemCount() > 1);
        int course = 0;
        // Walks positions from 0 until it finds the first item whose view is a course view; that
        // position is used for every later row lookup.
        while (!(adapter.toItemView(adapter.getItemViewType(course)) instanceof HomeItemCourseView)) {
            course++;
        }
        View row = row(list, course);
        RecyclerView courses = row.findViewById(R.id.rcy_show_home_course_info);
        // When folded, the inner course list holds four courses.
        assertEquals(4, courses.getAdapter().getItemCount());
        // The arrow switches between the folded four and the full list.
        row.findViewById(R.id.iv_show_recycler_down_up).performClick();
        advance(50);
        int all = courses.getAdapter().getItemCount();
        assertTrue(all > 4);
        // Every course but the last keeps its bottom line.
        for (int i = 0; i < all - 1; i++) {
            View line = courses.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.view_show_home_course_bottom);
            assertEquals("course " + i, View.VISIBLE, line.getVisibility());
        }

        // Bound again in the same holder: one divider, and a tap on the arrow still changes the list.
        adapter.notifyItemChanged(course, "again");
        advance(50);
        row = row(list, course);
        courses = row.findViewById(R.id.rcy_show_home_course_info);
        // Exactly one decoration after the rebind means binding again does not stack dividers.
        assertEquals(1, courses.getItemDecorationCount());
        // Whatever state the rebind left the list in, a tap must change its count, so the check
        // only compares for inequality.
        int shown = courses.getAdapter().getItemCount();
        row.findViewById(R.id.iv_show_recycler_down_up).performClick();
        advance(50);
        assertTrue(shown != courses.getAdapter().getItemCount());
        // Folded, the courses take rows that showed others: each shows its own stars, as a new row does.
        HomeItemCourseAdapter folded = (HomeItemCourseAdapter) courses.getAdapter();
        for (int i = 0; i < folded.getItemCount(); i++) {
            HomeItemCourseAdapter.ViewHolder fresh = folded.onCreateViewHolder(courses, 0);
            folded.onBindViewHolder(fresh, i);
            assertEquals("course " + i, filledStars(fresh.itemView), filledStars(courses.findViewHolderForAdapterPosition(i).itemView));
        }
    }

    /** How many of a course row's shown stars have the filled icon. */
    private static int filledStars(View course) {
        // A star counts as filled when it is visible and has a background, so the result ranges
        // from 0 to 3. For a row with two visible stars that have a background and one that has
        // none, the result is 2.
        int filled = 0;
        for (int id : new int[]{R.id.iv_show_course_stars, R.id.iv_show_course_stars2, R.id.iv_show_course_stars3}) {
            View star = course.findViewById(id);
            if (star.getVisibility() == View.VISIBLE && star.getBackground() != null) {
                filled++;
            }
        }
        return filled;
    }

    @Test
    public void popupsByTypeWithApkDownloadAndCloseReported() throws Exception {
        // The first start is expected to show the ad popup. Started screens are drained after it
        // appears, so the next intent is the one that the picture tap opens.
        start(MainActivity.class);
        waitFor("ad popup", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateApp);
        forgetStarted();
        ((DialogUpdateApp) ShadowDialog.getLatestDialog()).getAlertPicView().performClick();
        Intent ad = nextStarted("ad page");
        assertEquals(WebActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(server.url() + "files/ad_winter.html", ad.getStringExtra("key_url"));
        // The test waits for the server's popup type to read 1 before starting the screen again,
        // where an update popup is expected.
        waitFor("ad reported", () -> popupType() == 1);

        // Granted before the second start, so the update picture's tap can write the download to
        // external storage.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(MainActivity.class);
        waitFor("update popup", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateApp && ShadowDialog.getLatestDialog().isShowing());
        forgetStarted();
        ((DialogUpdateApp) ShadowDialog.getLatestDialog()).getAlertPicView().performClick();
        // The installer intent carries the package-archive MIME type, and the downloaded file must
        // exist with a non-zero length.
        Intent install = nextStarted("installer");
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "miyamibao_2.3.apk").length() > 0);

        // A third start shows the update popup again. Closing it is reported, so the server then
        // answers with no popup, which popupType reads as 0.
        start(MainActivity.class);
        waitFor("update popup again", () -> ShadowDialog.getLatestDialog() instanceof DialogUpdateApp && ShadowDialog.getLatestDialog().isShowing());
        ((DialogUpdateApp) ShadowDialog.getLatestDialog()).getAlertClose().performClick();
        waitFor("close reported", () -> popupType() == 0);
    }

    /** The popup type the server answers now, 0 for none. */
    private int popupType() {
        try {
            HomeUpdateAdsBean bean = RetrofitClient.createApi().getHomeAppUpdateOrAds(token, "101").execute().body();
            return bean.getData() == null ? 0 : bean.getData().getType();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void growUpPagesWithTheSelectedChildTheirBridgeAndTheScan() throws Exception {
        // Saves child 402 as the selection under the user id key, so the pages must build their
        // URLs for 402 and not for the current child 401.
        U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), "402");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_find);
        answer(gate(main));
        waitFor("grow-up tab", () -> shown(main, HomeGrowUpFragment.class) != null);
        advance(50);
        Fragment course = null;
        // Each of the three pages must exist, and its web view must have loaded a URL that carries
        // this session's token and ends with the selected child. The first page found, the course
        // page, is kept for the bridge checks.
        for (Class<? extends Fragment> page : new Class[]{GrowCourseFragment.class, GrowCollegeFragment.class, GrowEvaluateFragment.class}) {
            Fragment f = growUpPage(main, page);
            assertNotNull(page.getSimpleName(), f);
            String url = shadowOf(find(f.getView(), WebView.class)).getLastLoadedUrl();
            assertTrue(url, url.contains("token=" + token) && url.endsWith("student_id=402"));
            course = course == null ? f : course;
        }
        WebView web = find(course.getView(), WebView.class);
        // The bridge is the object registered on the web view under the name Android.
        HomeGrowUpAgentWebFragment.JsInterface js = (HomeGrowUpAgentWebFragment.JsInterface) shadowOf(web).getJavascriptInterface("Android");
        // Three history entries give the web view pages to go back through, so a back request is
        // not consumed by an empty history.
        shadowOf(web).pushEntryToHistory(server.url() + "files/a.html");
        shadowOf(web).pushEntryToHistory(server.url() + "files/b.html");
        shadowOf(web).pushEntryToHistory(server.url() + "files/c.html");
        forgetStarted();
        // A plain back request makes the web view go back exactly one page.
        js.doback("back");
        advance(50);
        assertEquals("one page back", 1, shadowOf(web).getGoBackInvocations());
        // A request starting with intogame= opens GamePlayActivity, with the text after the prefix
        // as its key_url.
        js.doback("intogame=" + server.url() + "files/task_601.html");
        Intent game = nextStarted("game");
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(server.url() + "files/task_601.html", game.getStringExtra("key_url"));

        // A code that points at the server's own site opens WebActivity with that same URL.
        Intent page = scanned(main, server.url() + "files/checkin.html");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.url() + "files/checkin.html", page.getStringExtra("key_url"));
        // A code of another site opens in the browser, with neither the token nor the bridge.
        Intent other = scanned(main, "https://www.example.com/checkin");
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://www.example.com/checkin", other.getDataString());
    }

    /** Scans the code with the grow-up tab's scanner and returns the screen it opens. */
    private Intent scanned(MainActivity main, String code) {
        click(main, R.id.iv_show_scan_code);
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ZbarScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        Activity scan = start(ZbarScanActivity.class, scanIntent);
        ((ZBarView) scan.findViewById(R.id.cbzb_zbarview)).onScanResult(code);
        // Drains what the scanner started, so the next intent read is the one the main screen
        // opens on receiving the result.
        forgetStarted();
        // The scanner's result code and intent are delivered back unchanged, with the original
        // request intent.
        shadowOf(main).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        return nextStarted("scanned page");
    }

    @Test
    public void contactTabNoticeHeaderConversationsAndAllowedHours() throws Exception {
        // Inserts a message from user 201 so the conversation list has a row for that teacher. The
        // finally block removes the conversation, so other tests start without it even if an
        // assertion fails.
        RongIMClient.getInstance().insertMessage(Conversation.ConversationType.PRIVATE, "201", "201", "明天见", null);
        try {
            MainActivity main = start(MainActivity.class);
            click(main, R.id.ll_home);
            answer(gate(main));
            waitFor("contact tab", () -> shown(main, HomeContactFragment.class) != null);
            HomeContactFragment contact = shown(main, HomeContactFragment.class);
            View root = contact.getView();
            // The header shows the name of the latest notice from the server, so the test waits
            // for it before reading the red-dot count.
            waitFor("notice header", () -> "元旦活动通知".equals(((TextView) root.findViewById(R.id.tv_show_notification_name)).getText().toString()));
            // The red dot shows the server's is_redpoint value as plain text.
            assertEquals(String.valueOf(RetrofitClient.createApi().getHomegardenNoticeInfo(token).execute().body().getUser_notice().getIs_redpoint()),
                    ((TextView) root.findViewById(R.id.tv_show_notification_red_dot)).getText().toString());
            // Conversation titles come from the IM user info, so the row is read only after user
            // 201 is known.
            waitFor("teachers known", () -> RongIM.getInstance().getUserInfo("201") != null);
            ListView list = find(root, ListView.class);
            // The conversation's title is the teacher's name from that user info, not the id 201.
            assertEquals("王老师", ((UIConversation) list.getItemAtPosition(1)).getUIConversationTitle());

            // An allowed window from 00:00 to 23:59 holds the current time, so the tap goes
            // straight to the chat.
            U.savePreferences("im_start_time", "00:00");
            U.savePreferences("im_end_time", "23:59");
            forgetStarted();
            // With a null view and position 1, performItemClick still goes through the list's
            // click listener as a tap would.
            list.performItemClick(null, 1, 0);
            Intent chat = nextStarted("chat");
            // The chat is addressed through query parameters of the intent's data URI, not through
            // extras.
            assertEquals("201", chat.getData().getQueryParameter("targetId"));
            assertEquals("王老师", chat.getData().getQueryParameter("title"));

            // A window that starts and ends two hours from now leaves the current time outside it;
            // at 10:15 both bounds read 12:15. The tap then shows the confirm dialog and starts no
            // screen.
            String later = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 2 * 3600_000L));
            U.savePreferences("im_start_time", later);
            U.savePreferences("im_end_time", later);
            list.performItemClick(null, 1, 0);
            advance(50);
            assertTrue(ShadowDialog.getLatestDialog() instanceof DialogSureCancel);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(app()).getNextStartedActivity());
        } finally {
            RongIMClient.getInstance().removeConversation(Conversation.ConversationType.PRIVATE, "201", null);
        }
    }

    @Test
    public void teacherContactsOfTheClass() {
        TeacherAddressListActivity contacts = start(TeacherAddressListActivity.class);
        ListView list = contacts.findViewById(R.id.client_listView);
        // The adapter is set once the server's answer is in, and the class has exactly two
        // teachers.
        waitFor("teachers", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            names.add(((TeacherAddressBean.DataBean) list.getAdapter().getItem(i)).getTeacher_name());
        }
        assertTrue(names.toString(), names.contains("王老师") && names.contains("陈老师"));
        // The application-wide teacher list is filled with the same two entries.
        assertEquals(2, MiBabyParentApplication.teacherAddressList.size());
        // Idling lays the rows out so that getChildAt returns views. The first row shows the first
        // adapter item's name.
        advance(50);
        assertEquals(names.get(0), ((TextView) list.getChildAt(0).findViewById(R.id.tv_addresslist_name)).getText().toString());

        // With IM marked open and a window two hours ahead, a tap falls in the rest hours and must
        // show the confirm dialog.
        U.savePreferences("im_is_open", 1);
        String later = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 2 * 3600_000L));
        U.savePreferences("im_start_time", later);
        U.savePreferences("im_end_time", later);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue("rest hours", ShadowDialog.getLatestDialog() instanceof DialogSureCancel && ShadowDialog.getLatestDialog().isShowing());

        // The search box keeps the teachers whose name holds the typed text, and marks that text.
        type(contacts, R.id.et_search_teacher, "陈");
        // Filtering is expected after one idle, leaving the single teacher whose name holds the
        // typed text.
        advance(50);
        assertEquals(1, list.getAdapter().getCount());
        Spanned shown = (Spanned) ((TextView) list.getChildAt(0).findViewById(R.id.tv_addresslist_name)).getText();
        assertEquals("陈老师", shown.toString());
        // There is exactly one mark, covering the typed character: start 0 and end 1 for a
        // one-character search that matches the name's first character.
        BackgroundColorSpan[] marks = shown.getSpans(0, shown.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(0, shown.getSpanStart(marks[0]));
        assertEquals(1, shown.getSpanEnd(marks[0]));
        // Clearing the search restores both teachers, and the count is checked right after typing
        // with no idle.
        type(contacts, R.id.et_search_teacher, "");
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void teacherNotificationsPagedAndConfirmedOnTheirPage() throws Exception {
        UserNotificationListActivity notices = start(UserNotificationListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_show_user_notification_list);
        // noticeRows skips section headers, so 10 counts notices only; that is the size of the
        // first page.
        waitFor("first page", () -> noticeRows(list) == 10);
        ((SmartRefreshLayout) notices.findViewById(R.id.srl_show_user_notification_list)).autoLoadmore();
        waitFor("next page", () -> noticeRows(list) == 12);
        // Item 0 is a section header, an item whose t is null.
        assertTrue(((TaskNoticeListSection) ((UserNoticeListAdapter) list.getAdapter()).getItem(0)).t == null);

        forgetStarted();
        // Row 1 is the first notice under that header.
        row(list, 1).findViewById(R.id.ll_show_notice_details).performClick();
        Intent page = nextStarted("notice page");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // WebActivity gets the notice's id and its page URL as extras.
        assertEquals("801", page.getStringExtra("key_notice_id"));
        assertEquals(server.url() + "files/notice_801.html", page.getStringExtra("key_url"));
        // The page is started from that same intent, so what it shows depends only on the extras
        // checked above.
        WebActivity web = start(WebActivity.class, page);
        assertEquals(View.VISIBLE, web.findViewById(R.id.ll_show_im_questioned_confirm).getVisibility());
        assertEquals("确认", text(web, R.id.tv_show_im_confirm));
        // Confirming finishes the page once it is done. The first notice of page 0, read back from
        // the server, must then have both is_zan and is_read set to 1.
        web.findViewById(R.id.tv_show_im_confirm).performClick();
        waitFor("confirmed", web::isFinishing);
        UserNotificationListBean.DataBean.NoticeListBean stored = RetrofitClient.createApi()
                .getParentNoticeListInfo(token, "0").execute().body().getData().get(0).getNotice_list().get(0);
        assertEquals(1, stored.getIs_zan());
        assertEquals(1, stored.getIs_read());
    }

    private static int noticeRows(RecyclerView list) {
        // Counts the items that carry a notice, while headers, whose t is null, add 0. A header
        // followed by 10 notices gives 11 items and a result of 10.
        UserNoticeListAdapter adapter = (UserNoticeListAdapter) list.getAdapter();
        int rows = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows += ((TaskNoticeListSection) adapter.getItem(i)).t == null ? 0 : 1;
        }
        return rows;
    }

    @Test
    public void parentNoticesOpenTheirDetailAndReloadOnReturn() {
        NoticeListActivity notices = start(NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rlv_notice);
        waitFor("parent notices", () -> list.getAdapter().getItemCount() == 2);
        // The first item object is kept so the reload can be detected by reference: the wait below
        // ends once the first item is a different object.
        Object before = ((NoticeListAdapter) list.getAdapter()).getItem(0);
        forgetStarted();
        row(list, 0).findViewById(R.id.bt_notice_to_detail).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(notices).getNextStartedActivityForResult();
        assertEquals(GameH5NoticeActivity.class.getName(), detail.intent.getComponent().getClassName());
        // The detail opens in GameH5NoticeActivity, started for a result with request code 802.
        assertEquals(802, detail.requestCode);
        assertEquals(server.url() + "files/parent_notice_851.html", detail.intent.getStringExtra("key_url"));
        // Even a cancelled result must make the list reload.
        shadowOf(notices).receiveResult(detail.intent, Activity.RESULT_CANCELED, null);
        waitFor("reloaded", () -> ((NoticeListAdapter) list.getAdapter()).getItem(0) != before);
    }

    @Test
    public void parentNoticesStillOpenAfterAReloadThatFails() {
        NoticeListActivity notices = start(NoticeListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rlv_notice);
        waitFor("parent notices", () -> list.getAdapter().getItemCount() == 2);
        forgetStarted();
        row(list, 1).findViewById(R.id.bt_notice_to_detail).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(notices).getNextStartedActivityForResult();
        // The session ends while the notice is open: the reload on return is refused.
        user.setVerify_token("expired");
        SaveUserInfo.getInstance().putUserInfo(user);
        shadowOf(notices).receiveResult(detail.intent, Activity.RESULT_CANCELED, null);
        // The refused reload shows a toast whose text begins with code-2.
        waitFor("reload refused", () -> toast() != null && toast().startsWith("code-2"));
        // After the failed reload the second notice still opens with its own page URL, so the list
        // kept usable items.
        row(list, 1).findViewById(R.id.bt_notice_to_detail).performClick();
        assertEquals(server.url() + "files/parent_notice_852.html",
                shadowOf(notices).getNextStartedActivityForResult().intent.getStringExtra("key_url"));
    }

    private static Intent record(String childId, String childName) {
        // Builds the record intent with the childId and childName extras that HomeRecordActivity
        // is given.
        return new Intent(app(), HomeRecordActivity.class).putExtra("childId", childId).putExtra("childName", childName);
    }

    /** The class the server holds the parent's child in, "" for none. */
    private String classOf(String childId) {
        // Reads the child's class id from the server's record index. Like popupType, it rethrows
        // checked exceptions unchecked so it can be polled inside waitFor.
        try {
            return RetrofitClient.createApi().recordIndex(token, childId).execute().body().getInfo().getClass_id();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void growthRecordJoinsAndLeavesAClassThenPayOrSignIn() throws Exception {
        // Child 402's record is the unpaid one, and child 401's record, opened later, is the paid
        // one.
        HomeRecordActivity unpaid = start(HomeRecordActivity.class, record("402", "安安"));
        waitFor("record", () -> "安安".equals(text(unpaid, R.id.tv_student_name)));
        // The title's right icon starts VerifyCodeActivity for a result with request code 109.
        click(unpaid, R.id.iv_base_title_right);
        ShadowActivity.IntentForResult join = shadowOf(unpaid).getNextStartedActivityForResult();
        assertEquals(VerifyCodeActivity.class.getName(), join.intent.getComponent().getClassName());
        assertEquals(109, join.requestCode);
        VerifyCodeActivity verify = start(VerifyCodeActivity.class, join.intent);
        // Code 2468 puts child 402 in class 101; the server's class id is checked once the teacher
        // is shown.
        type(verify, R.id.et_sms_code, "2468");
        click(verify, R.id.btn_join);
        waitFor("class shown", () -> "王老师".equals(text(verify, R.id.tv_teacher_name)));
        assertEquals("101", classOf("402"));
        // Confirming the shown class is what makes the quit action visible.
        click(verify, R.id.sure_input);
        assertEquals(View.VISIBLE, verify.findViewById(R.id.tv_quit_class).getVisibility());
        click(verify, R.id.tv_quit_class);
        waitFor("left the class", () -> classOf("402").isEmpty());
        // A back key after leaving must set result code 9998 for the record screen.
        verify.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(9998, shadowOf(verify).getResultCode());

        forgetStarted();
        // The unlock button of the unpaid record opens GamePayH5Activity.
        click(unpaid, R.id.btn_unlock);
        Intent pay = nextStarted("pay page");
        assertEquals(GamePayH5Activity.class.getName(), pay.getComponent().getClassName());

        HomeRecordActivity paid = start(HomeRecordActivity.class, record("401", "乐乐"));
        waitFor("paid record", () -> "乐乐".equals(text(paid, R.id.tv_student_name)));
        // The paid record shows its ll_report_login section.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.ll_report_login).getVisibility());
        forgetStarted();
        click(paid, R.id.btn_record_detail);
        Intent report = nextStarted("report");
        assertEquals(GamePayH5Activity.class.getName(), report.getComponent().getClassName());
        // The report URL ends with this session's token and child 401 as query parameters.
        assertTrue(report.getStringExtra("key_url"), report.getStringExtra("key_url").endsWith("/v4/parent/record/data?token=" + token + "&student_id=401"));

        // A child from a guest session's list. Its record's unlock asks to sign in instead of
        // paying, and tags the login screen with recordPayToLogin.
        ChildCenterListBean.DataBean child = RetrofitClient.createApi().getGuestStudentsList(guestSession()).execute().body().getData().get(0);
        HomeRecordActivity guestRecord = start(HomeRecordActivity.class, record(child.getStudent_id(), child.getStudent_name()));
        waitFor("guest record", () -> child.getStudent_name().equals(text(guestRecord, R.id.tv_student_name)));
        click(guestRecord, R.id.btn_unlock);
        ShadowActivity.IntentForResult login = shadowOf(guestRecord).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals("recordPayToLogin", login.intent.getStringExtra("mTag"));
    }

    @Test
    public void leavingAClassJoinedAfterLeavingTheFirstLeavesTheNewOne() throws Exception {
        // Child 402 joins class 101 directly through the server before the screen opens, and the
        // extras below then describe that class.
        RetrofitClient.createApi().code(token, "402", "2468").execute();
        assertEquals("101", classOf("402"));
        VerifyCodeActivity verify = start(VerifyCodeActivity.class, new Intent(app(), VerifyCodeActivity.class)
                .putExtra("childId", "402").putExtra("childName", "安安").putExtra("classId", "101").putExtra("classCode", 2468));
        waitFor("class shown", () -> "王老师".equals(text(verify, R.id.tv_teacher_name)));
        click(verify, R.id.tv_quit_class);
        // Each step waits for its toast before checking the server, because the toast follows the
        // server's answer.
        waitFor("left the class", () -> "退出成功".equals(toast()));
        assertEquals("", classOf("402"));

        // Code 1357 puts the same child in class 102.
        type(verify, R.id.et_sms_code, "1357");
        click(verify, R.id.btn_join);
        waitFor("joined", () -> "请确认".equals(toast()));
        assertEquals("102", classOf("402"));
        click(verify, R.id.sure_input);
        // Quitting now must leave 102, the class joined last, and not the 101 the screen was
        // opened with.
        click(verify, R.id.tv_quit_class);
        waitFor("left the new class", () -> "退出成功".equals(toast()));
        assertEquals("", classOf("402"));
    }

    @Test
    public void progressAndDataPagesAndAReplayBumpsTheCount() throws Exception {
        // Two tasks are played before the page opens, so the progress list has played rows.
        play("601", "604");
        // Plays count for the parent's current child, which the selection names.
        String child = RetrofitClient.createApi().myIndex(token).execute().body().getData().getStudentInfo().getStudent_id();
        U.savePreferences(SaveUserInfo.getInstance().getUserInfo().getUser_id(), child);
        MoreRecordingActivity more = start(MoreRecordingActivity.class);
        RecyclerView list = more.findViewById(R.id.rv_more_record_progress);
        // The list is polled until at least two rows are in.
        waitFor("progress rows", () -> list.getAdapter().getItemCount() >= 2);
        TextView count = row(list, 0).findViewById(R.id.tv_show_more_record_complete_count);
        // The count shown before the replay: if it reads 1, the row must read 2 once the replay
        // ends.
        int before = Integer.parseInt(count.getText().toString());
        // Tapping row 0 replays its game and passes adapter_position 0, which tells the page which
        // row to update.
        row(list, 0).findViewById(R.id.rl_item_more_record_progress).performClick();
        Intent replay = nextStarted("game");
        assertEquals(GamePlayActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(0, replay.getIntExtra("adapter_position", -1));
        // The game screen is taken through its whole lifecycle to destroy; the page's count must
        // then go up by one.
        ActivityController<GamePlayActivity> game = Robolectric.buildActivity(GamePlayActivity.class, replay).setup();
        game.pause().stop().destroy();
        waitFor("count bumped", () -> String.valueOf(before + 1).equals(
                ((TextView) row(list, 0).findViewById(R.id.tv_show_more_record_complete_count)).getText().toString()));

        // The data tab loads the record data page with this session's token and the selected
        // child.
        click(more, R.id.tv_show_data);
        WebView data = more.findViewById(R.id.wv_frag_more_recording_data);
        assertTrue(shadowOf(data).getLastLoadedUrl().endsWith("/v4/parent/record/data?token=" + token + "&student_id=" + child));
    }

    @Test
    public void achievementTabsEachLoadTheirMedals() throws Exception {
        play("601", "602", "604", "605");
        // The answered count is taken before start, so settled waits for the screen's own first
        // load.
        int opening = server.answered();
        ChildAchievementActivity achievements = start(ChildAchievementActivity.class);
        GridView grid = achievements.findViewById(R.id.mgv_field);
        settled(opening);
        int[] tabs = {R.id.rl_type_1, R.id.rl_type_2, R.id.rl_type_3, R.id.rl_type_4, R.id.rl_type_5, R.id.rl_type_6};
        // For each of the six types, the expected names are read from the server before the tab is
        // tapped. The grid must then show exactly that list in the same order.
        for (int type = 1; type <= 6; type++) {
            List<String> expected = new ArrayList<>();
            for (AchievementBean.DataBean medal : RetrofitClient.createApi().medalIndex(token, "" + type).execute().body().getData()) {
                expected.add(medal.getName());
            }
            int calls = server.answered();
            click(achievements, tabs[type - 1]);
            waitFor("medals of tab " + type, () -> expected.equals(medals(grid)));
            // The next tab is tapped only once this tab's answer is in, as a user sees it.
            settled(calls);
        }
        // Going back to earlier tabs loads them again: tab 1 holds a known medal, and tab 2 holds
        // exactly one.
        click(achievements, R.id.rl_type_1);
        waitFor("tab 1 again", () -> medals(grid).contains("数学小达人"));
        click(achievements, R.id.rl_type_2);
        waitFor("tab 2 again", () -> medals(grid).equals(java.util.Collections.singletonList("英语小达人")));
    }

    @Test
    public void achievementTabsShowTheSelectedOneInItsColour() throws Exception {
        // The answered count is taken before start so the first load has settled before colours
        // are read.
        int opening = server.answered();
        ChildAchievementActivity achievements = start(ChildAchievementActivity.class);
        settled(opening);
        // The selected tab's text uses col_222 and the other tabs use col_a5a.
        int selected = app().getResources().getColor(R.color.col_222);
        int other = app().getResources().getColor(R.color.col_a5a);
        // Tab 1 is the selected tab when the screen opens.
        assertEquals(selected, ((TextView) achievements.findViewById(R.id.tv_type_1)).getCurrentTextColor());
        int calls = server.answered();
        // After tab 2's answer has settled, tab 1 must take the other colour and tab 2 the
        // selected one.
        click(achievements, R.id.rl_type_2);
        settled(calls);
        assertEquals(other, ((TextView) achievements.findViewById(R.id.tv_type_1)).getCurrentTextColor());
        assertEquals(selected, ((TextView) achievements.findViewById(R.id.tv_type_2)).getCurrentTextColor());
    }

    /** A refresh the server fails ends; the closed page leaves no receiver of replays behind. */
    @Test
    public void progressPageEndsAFailedRefreshAndLetsGoWhenClosed() throws Exception {
        int opening = server.answered();
        MoreRecordingActivity more = start(MoreRecordingActivity.class);
        SmartRefreshLayout refresh = more.findViewById(R.id.srl_more_record_progress);
        settled(opening);
        // A list call the server fails: an error status without a body.
        server.failNext("getUserMoreRecordingList", 500);
        // autoRefresh returns true when it starts a refresh, so the failing call is really made.
        assertTrue(refresh.autoRefresh());
        // The failed call must still bring the layout back to the None state, with no refresh left
        // hanging.
        waitFor("refresh ended", () -> refresh.getState() == RefreshState.None);
        // The last entry of screens is taken as this page's controller and driven through to
        // destroy.
        screens.get(screens.size() - 1).pause().stop().destroy();
        // No receiver for GamePlayComplete may remain registered on the application after the page
        // is gone.
        assertFalse(shadowOf(app()).hasReceiverForIntent(new Intent("GamePlayComplete")));
    }

    /** Waits until a call made after the count was taken is answered and its answer delivered. */
    private static void settled(int calls) throws InterruptedException {
        // Waits until the server has answered more calls than the count given, then sleeps 100 ms
        // and runs a frame so that an answer handed to the main thread has been applied. For a
        // count of 5 taken before a tap, it returns after the sixth answer.
        waitFor("the server's answer", () -> server.answered() > calls);
        Thread.sleep(100);
        frame();
    }

    private static List<String> medals(GridView grid) {
        // Names are read from views the adapter builds with no recycled view, so the grid does not
        // need to be laid out. The order follows adapter positions.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_achievement)).getText().toString());
        }
        return names;
    }

    // ---- rules and error paths ----

    @Test
    public void homeFeedUnpacksWeekZipsInTurnShowsTheCacheOfflineAndSignsOutOnAnExpiredToken() throws Exception {
        // Week games unpack under the app's folder on external storage, one folder per task id
        // that holds index.html.
        File games = new File("/mnt/sdcard/Android/data/" + app().getPackageName() + "/games");
        List<File> pages = new ArrayList<>();
        for (GameWeekZipsBean.DataBean zip : RetrofitClient.createApi().getWeekTaskZips(token, "101").execute().body().getData()) {
            pages.add(new File(new File(games, zip.getTask_id()), "index.html"));
        }
        // More than one zip is needed, so unpacking them one after another is exercised.
        assertTrue(pages.size() > 1);
        MainActivity main = start(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.rcv_show_home_study);
        MultiTypeRecyclerAdapter adapter = (MultiTypeRecyclerAdapter) list.getAdapter();
        waitFor("home feed", () -> adapter.getItemCount() > 1);
        int items = adapter.getItemCount();
        // Every page must exist, which needs each zip to be downloaded and unpacked.
        waitFor("every week zip unpacked", () -> pages.stream().allMatch(File::exists));

        ShadowConnectivityManager network = shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo online = ((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With an expired token and no network, the reload shows the cached feed with the same
        // item count and does not sign the user out.
        user.setVerify_token("expired");
        SaveUserInfo.getInstance().putUserInfo(user);
        adapter.setData(new ArrayList<>());
        network.setActiveNetworkInfo(null);
        EventBus.getDefault().post(new BtnCheckEvent("update_home_study_class_info", 10000));
        assertEquals("offline: the cached feed", items, adapter.getItemCount());
        assertFalse(main.isFinishing());

        // Once the network comes back, the event makes the main screen find the expired token: it
        // opens LoginLandingActivity, finishes itself and clears the saved token.
        network.setActiveNetworkInfo(online);
        forgetStarted();
        EventBus.getDefault().post(new NetStatusEvent(true));
        Intent signIn = nextStarted("sign-in");
        assertEquals(LoginLandingActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void contactTabFollowsTheJoinStateOnItsEventAndOnReturnFromJoining() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_home);
        answer(gate(main));
        waitFor("contact tab", () -> shown(main, HomeContactFragment.class) != null);
        View header = shown(main, HomeContactFragment.class).getView();
        // The tab reads if_join_class when the event arrives: false shows the join hint and hides
        // the conversation notification.
        U.savePreferences("if_join_class", false);
        EventBus.getDefault().post(new BtnCheckEvent("resume_home_contact_info", 10001));
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_show_no_class_hint).getVisibility());
        assertEquals(View.GONE, header.findViewById(R.id.rl_show_conversation_list_notification).getVisibility());

        // The join button starts JoinClassInfoActivity for a result.
        header.findViewById(R.id.btn_join_class_commit).performClick();
        ShadowActivity.IntentForResult joining = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(JoinClassInfoActivity.class.getName(), joining.intent.getComponent().getClassName());
        // The flag is set before the result is delivered, and the tab reads it on return.
        U.savePreferences("if_join_class", true);
        shadowOf(main).receiveResult(joining.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, header.findViewById(R.id.rl_show_no_class_hint).getVisibility());
        assertEquals(View.VISIBLE, header.findViewById(R.id.rl_show_conversation_list_notification).getVisibility());

        // Without conversations the main screen shows its own header, which joins the same way.
        View mainHeader = main.findViewById(R.id.include_item_header);
        // The main screen's own header is visible at this point.
        assertEquals(View.VISIBLE, mainHeader.getVisibility());
        U.savePreferences("if_join_class", false);
        EventBus.getDefault().post(new BtnCheckEvent("resume_home_contact_info", 10001));
        assertEquals(View.VISIBLE, mainHeader.findViewById(R.id.rl_show_no_class_hint).getVisibility());
        mainHeader.findViewById(R.id.btn_join_class_commit).performClick();
        joining = shadowOf(main).getNextStartedActivityForResult();
        // The main header's join is started with request code 3005.
        assertEquals(3005, joining.requestCode);
        U.savePreferences("if_join_class", true);
        shadowOf(main).receiveResult(joining.intent, Activity.RESULT_OK, null);
        assertEquals(View.GONE, mainHeader.findViewById(R.id.rl_show_no_class_hint).getVisibility());
    }

    @Test
    public void notificationsStopAtTheLastPageAndRefreshFromTheFirst() {
        UserNotificationListActivity notices = start(UserNotificationListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_show_user_notification_list);
        SmartRefreshLayout refresh = notices.findViewById(R.id.srl_show_user_notification_list);
        waitFor("first page", () -> noticeRows(list) == 10);
        refresh.autoLoadmore();
        waitFor("last page", () -> noticeRows(list) == 12);
        // autoLoadmore returns false once no page is left, so the test polls until it refuses.
        waitFor("no page after the last", () -> !refresh.autoLoadmore());
        assertEquals(12, noticeRows(list));

        // A refresh goes back to page one with 10 notices, and loading more is allowed again
        // afterwards.
        refresh.autoRefresh();
        waitFor("refreshed", () -> noticeRows(list) == 10);
        assertTrue(refresh.autoLoadmore());
        waitFor("paged again", () -> noticeRows(list) == 12);
    }

    @Test
    public void notificationsScrolledWhileRefreshingKeepWorking() {
        UserNotificationListActivity notices = start(UserNotificationListActivity.class);
        RecyclerView list = notices.findViewById(R.id.rv_show_user_notification_list);
        SmartRefreshLayout refresh = notices.findViewById(R.id.srl_show_user_notification_list);
        waitFor("first page", () -> noticeRows(list) == 10);
        refresh.autoRefresh();
        // The user scrolls before the fresh first page is in.
        list.scrollBy(0, 3000);
        waitFor("refreshed", () -> noticeRows(list) == 10);
        assertNotNull(row(list, 1));
    }

    @Test
    public void joinAndRecordRefuseBadCodesGuestsAndExpiredTokens() {
        Intent joining = new Intent(app(), VerifyCodeActivity.class).putExtra("childId", "402").putExtra("childName", "安安");
        VerifyCodeActivity verify = start(VerifyCodeActivity.class, joining);
        // Code 0000 gets the server's refusal as a toast of the code, a dash and the message, and
        // no teacher name is shown.
        type(verify, R.id.et_sms_code, "0000");
        click(verify, R.id.btn_join);
        waitFor("the server's message", () -> "9-没有这个班级".equals(toast()));
        assertEquals("no class for a wrong code", "", text(verify, R.id.tv_teacher_name));
        assertEquals("", classOf("402"));

        // With the token expired, opening a record opens LoginLandingActivity and clears the saved
        // token.
        user.setVerify_token("expired");
        SaveUserInfo.getInstance().putUserInfo(user);
        forgetStarted();
        start(HomeRecordActivity.class, record("401", "乐乐"));
        Intent signIn = nextStarted("sign-in");
        assertEquals(LoginLandingActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));

        // The same joining intent is used again, now with no token saved. The join tap asks to
        // sign in first, with request code 104.
        VerifyCodeActivity guest = start(VerifyCodeActivity.class, joining);
        type(guest, R.id.et_sms_code, "2468");
        click(guest, R.id.btn_join);
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(104, login.requestCode);
    }

    /** The notice header's time: within a day the time of day, one to two days "昨天", older a date. */
    @Test
    public void noticeTimesByAge() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long now = System.currentTimeMillis();
        // One hour ago is formatted as a time of day that starts with 上午 or 下午.
        assertTrue(TimeUtil.getTimeStateNew(format.format(new Date(now - 3_600_000L))).matches("(上午|下午).*"));
        // Thirty hours ago falls in the one-to-two-day band.
        assertEquals("昨天", TimeUtil.getTimeStateNew(format.format(new Date(now - 30 * 3_600_000L))));
        // Five days ago is formatted as a date ending with the day character.
        assertTrue(TimeUtil.getTimeStateNew(format.format(new Date(now - 5 * 86_400_000L))).endsWith("日"));
    }

    @Test
    public void growUpPageOpensSecondPagesAndSignsOutOnRequest() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ll_find);
        answer(gate(main));
        waitFor("grow-up tab", () -> growUpPage(main, GrowCourseFragment.class) != null);
        WebView web = find(growUpPage(main, GrowCourseFragment.class).getView(), WebView.class);
        HomeGrowUpAgentWebFragment.JsInterface js = (HomeGrowUpAgentWebFragment.JsInterface) shadowOf(web).getJavascriptInterface("Android");
        // intoneweb opens the given URL in WebActivity, started for a result.
        js.intoneweb(server.url() + "files/college_1.html");
        ShadowActivity.IntentForResult second = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(WebActivity.class.getName(), second.intent.getComponent().getClassName());
        assertEquals(server.url() + "files/college_1.html", second.intent.getStringExtra("key_url"));

        forgetStarted();
        // A gotologin request opens LoginActivity, finishes the main screen and clears the saved
        // token.
        js.doback("gotologin");
        assertEquals(LoginActivity.class.getName(), nextStarted("sign-in").getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }
}
