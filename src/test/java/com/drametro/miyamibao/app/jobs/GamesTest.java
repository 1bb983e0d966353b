/*
 * Robolectric tests that open the app's game screens against the server behind RetrofitClient and
 * server.url(), then assert on bound rows, started intents and stored values. Before each test the
 * parent signs in, child 401 is selected on the server, and the parent signs in again so the saved
 * child is that one. Some tests switch to child 402 through choose. Helpers bind list rows by hand
 * (row, text), answer the multiplication dialog from its own two factors (answerGate), and set the
 * active network (onWifi). mapWithLocalServer starts CoreService on a free port and
 * stopLocalServer destroys it after each test. Static state carries between tests:
 * GameDatabaseActivity.mDataList, GameMapActivity.mAssignmentID, the ApiConfig flags and the
 * localServer controller.
 */
package com.drametro.miyamibao.app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.UserInfoBean;
import com.drametro.miyamibao.app.bean.WeekAssignmentBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.game.BaseWebActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameDatabaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeWorkActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameMapActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameMapBaseActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePayH5Activity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameRankActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameRestActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameTasksListActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameplayGroupActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsNewSettingActivity;
import com.drametro.miyamibao.app.ui.activity.notice.NoticeListActivity;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.gameCache.CoreService;
import com.drametro.miyamibao.app.utils.pays.BillingStandIn;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Games: the study map hub, the weekly map, the ranking, the subject library, the
 * task list with the local game cache, game home, the H5 game lists and the play-time limit.
 */
public class GamesTest extends AppTestSupport {

    /**
     * Account used by every sign-in here, both in setup and again in gameHomeJoinClassThenPay.
     */
    private static final String PHONE = "13800000001";
    /**
     * Replaced after each sign-in; its verify token is what every direct API call below sends.
     */
    private UserInfoBean.DataBean user;

    /**
     * ApiConfig.IS_RESTART_SERVER is static, and mapWithLocalServer sets it true and then expects
     * CoreService among the started services. Resetting it here keeps one test's value out of the
     * next. The child is chosen between the two sign-ins because the second sign-in is what makes
     * 401 the saved child.
     */
    @Before
    public void signInAsParent() throws Exception {
        // Must run before any screen opens, so a map opened in an ordinary test does not take the
        // local-server path.
        ApiConfig.IS_RESTART_SERVER = false;
        user = signIn(PHONE);
        // Child 401, gender 2; the sign-in on the next line has to follow so the saved user
        // reflects this choice.
        choose("401", 2);
        // Signed in again, so the saved child and class are the paid child's.
        user = signIn(PHONE);
    }

    /** Makes the child current on the server, as the child centre does. */
    private void choose(String studentId, int gender) throws IOException {
        // Runs synchronously through execute(); the three empty strings and the trailing one fill
        // the other selectSave parameters, and the response body is not read.
        RetrofitClient.createApi().selectSave(user.getVerify_token(), studentId, "", "", gender, "").execute();
    }

    /**
     * Per-user key, so a user id of 7 gives "RestRemindTime7"; the hub, game home and play screen
     * are all checked against this key.
     */
    private String allowanceKey() {
        return "RestRemindTime" + user.getUser_id();
    }

    /** Row position of a list, as the list creates and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Builds and binds a fresh holder each call instead of reading laid-out children, so it
        // works on lists that were never measured. A view returned earlier does not follow later
        // data changes, which is why the waits below call row again on every poll.
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks the adapter for the view type at this position, so lists with mixed row kinds get
        // the right layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Answers the multiplication gate the screen shows. */
    private static void answerGate(FragmentActivity activity) {
        // Polls until a fragment with the dialog's tag exists, because the click that raises it
        // returns before the dialog is added.
        waitFor("the multiplication gate", () -> activity.getSupportFragmentManager()
                .findFragmentByTag("PARENTAL_CONTROL_MULTI_DIALOG") != null);
        // Looked up again rather than captured in the lambda, since the lambda only tests for
        // presence.
        DialogFragment gate = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("PARENTAL_CONTROL_MULTI_DIALOG");
        View v = gate.getView();
        // Reads both factors from the dialog itself, so 7 and 8 put "56" into the answer field;
        // non-numeric text would throw NumberFormatException.
        int product = Integer.parseInt(((TextView) v.findViewById(R.id.tv_show_multi_num1)).getText().toString())
                * Integer.parseInt(((TextView) v.findViewById(R.id.tv_show_multi_num2)).getText().toString());
        ((TextView) v.findViewById(R.id.et_show_multi_result)).setText(String.valueOf(product));
        // Gives the dialog 300 ms of main-looper time to act on the typed answer, for example
        // starting the next screen, before the caller checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Changes only the active network the app sees: connected, of type Wi-Fi or mobile, subtype 0,
     * available.
     */
    private static void onWifi(boolean wifi) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing false gives TYPE_MOBILE, which the hub treats as being off Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    // ---- Study map hub ----

    @Test
    public void studyMapHub() throws IOException {
        // Hub opened on the default network; the first house click below must be gated.
        GameMapBaseActivity hub = open(GameMapBaseActivity.class);
        // The day's allowance: the server's daily use time (30 minutes by default).
        waitFor("the daily allowance", () -> U.getPreferences(allowanceKey(), 0L) == 1800L);
        // The origin value matches the allowance here; playUntilRestThenSkip shows the skip
        // restoring the allowance from the origin.
        assertEquals(1800L, U.getPreferences("RestRemindTimeOrigin", 0L));

        // Mobile data is on for this parent: off Wi-Fi a house asks the gate first.
        waitFor("the data switch", () -> U.getPreferences("phone_data_switch", false));
        // Each click that should start a screen follows later(), as in every test here.
        later();
        click(hub, R.id.view_show_game_map__house_math);
        // Nothing may start before the gate is answered, which proves the house click was held
        // back by the dialog.
        assertNull(shadowOf(app()).getNextStartedActivity());
        answerGate(hub);
        Intent library = nextStarted("the maths library");
        assertEquals(GameDatabaseActivity.class.getName(), library.getComponent().getClassName());
        // The maths house passes category "1", the id subjectLibrary also opens.
        assertEquals("1", library.getStringExtra("category_id"));

        // On Wi-Fi the centre house opens the weekly map with no answerGate call.
        onWifi(true);
        later();
        click(hub, R.id.view_show_game_map__house_center);
        assertEquals(GameMapActivity.class.getName(), nextStarted("the weekly map on Wi-Fi").getComponent().getClassName());

        // With mobile data off, the houses open directly.
        onWifi(false);
        // Turns the parent's mobile-data switch off on the server; a new hub is opened so it reads
        // the switch again.
        RetrofitClient.createApi().settingWifi(user.getVerify_token(), "0").execute();
        GameMapBaseActivity again = open(GameMapBaseActivity.class);
        waitFor("the data switch off", () -> !U.getPreferences("phone_data_switch", true));
        later();
        click(again, R.id.view_show_game_map__house_art);
        // The art house passes category "7", started without any gate.
        assertEquals("7", nextStarted("the art library").getStringExtra("category_id"));
        // Puts the switch back to "1" on the server so later tests start from the same setting.
        RetrofitClient.createApi().settingWifi(user.getVerify_token(), "1").execute();
    }

    // ---- Weekly assignment map ----

    @Test
    public void weeklyMap() throws IOException {
        // The map's outer list pages the week's games; each page row holds its own grid.
        GameMapActivity map = open(GameMapActivity.class);
        RecyclerView pages = map.findViewById(R.id.rcy_show_game_map);
        // Seven games: a page of six and a page of one.
        waitFor("the week's games", () -> pages.getAdapter().getItemCount() == 2);
        // The assignment period text must contain the character 月.
        assertTrue(text(map, R.id.tv_show_week_assignment_time).contains("月"));
        // The star count is digits only, whatever its value.
        assertTrue(text(map, R.id.tv_show_game_home_stars).matches("\\d+"));
        // Grid of the first page, taken from a freshly bound row.
        RecyclerView page = row(pages, 0).findViewById(R.id.rcv_show_game_map_scene);
        assertEquals(6, page.getAdapter().getItemCount());
        View shapes = row(page, 1);
        assertEquals("认识形状", text(shapes, R.id.tv_show_game_name));
        // The finish mark starts hidden because task 603 is not yet saved as done.
        assertEquals(View.GONE, shapes.findViewById(R.id.iv_show_game_done).getVisibility());

        // A game of one task is played at once, for the map's request.
        later();
        // Single-task game at position 1: the map starts play directly, not a task list.
        shapes.findViewById(R.id.rl_show_game_info2).performClick();
        Intent play = nextStarted("the single-task game");
        assertEquals(GamePlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("key_url").endsWith("task_603.html"));
        // The map records the week's assignment id in a static field, so it stays set after this
        // test.
        assertEquals("502", GameMapActivity.mAssignmentID);

        // The game's evidence finishes the task on the server; back on the map, its mark shows.
        RetrofitClient.createApi().taskinteractivesave(user.getVerify_token(), "603", 1, "x.png").execute();
        // Delivers RESULT_OK for the play intent, which the map answers by reloading; the task was
        // saved as done on the line before, so the reload sees it finished.
        shadowOf(map).receiveResult(play, Activity.RESULT_OK, null);
        // row is rebound on each poll, so the check reads the reloaded data, not the row bound
        // earlier.
        waitFor("the finish mark", () -> row(page, 1).findViewById(R.id.iv_show_game_done).getVisibility() == View.VISIBLE);

        // A game of several tasks opens their list.
        later();
        // Position 0 is a two-task game, so the list screen opens instead.
        row(page, 0).findViewById(R.id.rl_show_game_info2).performClick();
        Intent list = nextStarted("the task list");
        assertEquals(GameTasksListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("501", list.getStringExtra("tasks_id"));
        // The tasks travel as a serializable list extra; taskList and failedDownloadPlaysOnline
        // read the same extra.
        assertEquals(2, ((List<?>) list.getSerializableExtra("tasks_list")).size());
    }

    // ---- Class weekly ranking ----

    @Test
    public void classRanking() {
        // Top three and the rest are two separate lists.
        Activity rank = open(GameRankActivity.class);
        RecyclerView top = rank.findViewById(R.id.rcv_show_game_rank_forward);
        RecyclerView rest = rank.findViewById(R.id.rcv_show_game_rank_backward);
        // Exactly three rows in the top list.
        waitFor("the ranking", () -> top.getAdapter().getItemCount() == 3);
        assertEquals("朵朵", text(row(top, 0), R.id.tv_show_game_rank_name));
        assertEquals("25", text(row(top, 0), R.id.tv_show_game_rank_forward_star_num));
        assertEquals("小明", text(row(top, 1), R.id.tv_show_game_rank_name));
        assertEquals("果果", text(row(top, 2), R.id.tv_show_game_rank_name));
        // From the fourth on, numbered, still by stars.
        int previous = 12;
        for (int i = 0; i < rest.getAdapter().getItemCount(); i++) {
            // Row i of the lower list shows rank i + 4, so row 0 reads "4".
            assertEquals(String.valueOf(i + 4), text(row(rest, i), R.id.tv_show_game_rank_backward));
            int stars = Integer.parseInt(text(row(rest, i), R.id.tv_show_game_rank_forward_star_num));
            // Each row's stars may equal but never exceed the row above, so ties keep their order.
            assertTrue(stars <= previous);
            previous = stars;
        }
        // The loop passes trivially on an empty list; this requires at least two numbered rows.
        assertTrue(rest.getAdapter().getItemCount() >= 2);
    }

    // ---- Subject library ----

    /** The library's grid after its first page came and a pull to refresh. */
    private static RecyclerView refreshedGrid(GameDatabaseActivity library, int games) {
        // mDataList is static, so this waits on the library's shared list rather than on any view.
        waitFor("the first page", () -> GameDatabaseActivity.mDataList.size() == games);
        // The game grid sits inside the first row of the details list, bound here through row.
        RecyclerView grid = row(library.findViewById(R.id.rv_show_game_classify_details), 0)
                .findViewById(R.id.rcv_show_playlists);
        ((SmartRefreshLayout) library.findViewById(R.id.srl_more_record_progress)).autoRefresh();
        // Requires the refresh to leave exactly the first page in the grid, not the first page
        // plus the same games again.
        waitFor("the refreshed grid", () -> grid.getAdapter().getItemCount() == games);
        return grid;
    }

    @Test
    public void subjectLibrary() throws Exception {
        // Built through a controller rather than open so the test can destroy this activity before
        // switching child.
        ActivityController<GameDatabaseActivity> maths = Robolectric.buildActivity(GameDatabaseActivity.class,
                new Intent(app(), GameDatabaseActivity.class).putExtra("category_id", "1")).setup();
        GameDatabaseActivity library = maths.get();
        // Header shows the subject name for category "1".
        assertEquals("数学", text(library, R.id.tv_show_game_database_name));
        RecyclerView topics = library.findViewById(R.id.rv_show_game_classifies);
        // Two sub-topics; the second is clicked later.
        waitFor("the sub-topics", () -> topics.getAdapter().getItemCount() == 2);
        assertEquals("数与量", text(row(topics, 0), R.id.tv_show_game_classify_name));
        // Pull to refresh reloads the first page into the grid, newest first.
        SmartRefreshLayout refresh = library.findViewById(R.id.srl_more_record_progress);
        // First page of three games, with the newest at row 0 and the oldest at row 2.
        RecyclerView grid = refreshedGrid(library, 3);
        assertEquals("数到十", text(row(grid, 0), R.id.tv_show_game_name));
        assertEquals("比大小", text(row(grid, 2), R.id.tv_show_game_name));
        // The next page, after the last one's date, is empty: no more pages.
        assertTrue(refresh.autoLoadmore());
        settle();
        assertFalse("no more pages", refresh.autoLoadmore());
        // The empty page adds nothing to the three rows.
        assertEquals(3, grid.getAdapter().getItemCount());

        // Another sub-topic.
        later();
        // Choosing a sub-topic reloads the grid and changes the header to that topic's name.
        row(topics, 1).performClick();
        waitFor("the second sub-topic", () -> grid.getAdapter().getItemCount() == 1);
        assertEquals("认识形状", text(row(grid, 0), R.id.tv_show_game_name));
        assertEquals("图形与空间", text(library, R.id.tv_show_game_database_name));

        // An open game: played at once.
        later();
        // An unlocked game starts play directly from its grid cell.
        row(grid, 0).findViewById(R.id.rl_show_games_item).performClick();
        assertEquals(GamePlayActivity.class.getName(), nextStarted("the open game").getComponent().getClassName());

        // Back to the map; an unpaid child's locked games lead to the order page.
        click(library, R.id.iv_show_game_database_back);
        // The maths activity is fully destroyed before the child changes, so its static list is
        // not read as the new library's.
        maths.pause().stop().destroy();
        // Child 402 has no paid plan, so the english library shows its game locked.
        choose("402", 1);
        GameDatabaseActivity english = open(GameDatabaseActivity.class,
                new Intent(app(), GameDatabaseActivity.class).putExtra("category_id", "2"));
        View locked = row(refreshedGrid(english, 1), 0);
        // The lock icon is visible on that single game.
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_show_game_locked).getVisibility());
        later();
        locked.findViewById(R.id.rl_show_games_item).performClick();
        Intent order = nextStarted("the order page");
        assertEquals(WebActivity.class.getName(), order.getComponent().getClassName());
        // The order page URL carries the current verify token.
        assertTrue(order.getStringExtra("key_url").contains("/v4/parent/order/index?token=" + user.getVerify_token()));

        // Paid on the order page: the library reloads its games once.
        WebActivity orderPage = open(WebActivity.class, order);
        // BillingStandIn will answer that the order was paid.
        BillingStandIn.setAnswerPaid(true);
        ((BaseWebActivity.JsInterface) shadowOf(findWebView(orderPage.getWindow().getDecorView()))
                .getJavascriptInterface("Android")).gotoaliapppay("order");
        settle();
        // After the paid callback and its reload, the shared list holds the one english game, not
        // a second copy.
        assertEquals(1, GameDatabaseActivity.mDataList.size());
    }

    /** A library opened again after the system closed it shows each game of its first page once. */
    @Test
    public void reopenedLibraryShowsEachGameOnce() throws Exception {
        // Same intent for both openings, so both load the first page of category "1".
        Intent intent = new Intent(app(), GameDatabaseActivity.class).putExtra("category_id", "1");
        ActivityController<GameDatabaseActivity> maths = Robolectric.buildActivity(GameDatabaseActivity.class, intent).setup();
        waitFor("the first page", () -> GameDatabaseActivity.mDataList.size() == 3);
        // Destroying the activity does not clear the static mDataList, so the second opening
        // starts with three games already present.
        maths.pause().stop().destroy();
        open(GameDatabaseActivity.class, intent);
        settle();
        // Still three after the second load, not six.
        assertEquals(3, GameDatabaseActivity.mDataList.size());
    }

    /**
     * Depth-first over children in order; returns the first WebView found, or null if the tree has
     * none.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lets the app's pending calls answer (about a second and a half). */
    private static void settle() throws InterruptedException {
        // The 50 sleeps of 10 ms add 500 ms of wall time, which lets work on other threads, such
        // as network answers, arrive while frame() is called between them.
        for (int i = 0; i < 50; i++) {
            frame();
            Thread.sleep(10);
        }
    }

    // ---- Task list with the local game cache ----

    private static final File GAMES = new File("/mnt/sdcard/Android/data/com.drametro.miyamibao.app/games");

    /** Starts the local game server the way the weekly map does, on a free port; answers the map. */
    private static GameMapActivity mapWithLocalServer() throws IOException {
        // Binding port 0 makes the system pick a free port; the socket is closed at once so
        // CoreService can bind the same number.
        try (ServerSocket socket = new ServerSocket(0)) {
            ApiConfig.mRootPort = socket.getLocalPort();
        }
        // With this flag set, opening the map starts CoreService, as the next lines assert.
        ApiConfig.IS_RESTART_SERVER = true;
        GameMapActivity map = open(GameMapActivity.class);
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        // Builds the service from the intent the map started, then runs create and startCommand
        // with flags 0 and start id 1; the controller is kept so @After can destroy it.
        localServer = Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        // Polls the static failure flag until the service reports it is serving.
        waitFor("the local game server", () -> !ApiConfig.IS_SERVER_FAIL);
        return map;
    }

    private static ServiceController<CoreService> localServer;

    @After
    public void stopLocalServer() {
        // Tests that never start the server leave this null, so nothing is destroyed for them.
        if (localServer != null) {
            localServer.destroy();
            // Cleared so the next test does not destroy the same service again.
            localServer = null;
        }
    }

    /** The task list of a two-task game (0: 数到十, 2: 字母歌), opened from the weekly map. */
    private GameTasksListActivity taskList(GameMapActivity map, int game) {
        // Game index 0 or 2 picks a two-task game from the first page, per the doc comment.
        RecyclerView pages = map.findViewById(R.id.rcy_show_game_map);
        waitFor("the week's games", () -> pages.getAdapter().getItemCount() == 2);
        later();
        // Clicks the game cell inside the first page's grid, then opens the list screen with the
        // intent the map started.
        row(row(pages, 0).findViewById(R.id.rcv_show_game_map_scene), game).findViewById(R.id.rl_show_game_info2).performClick();
        return open(GameTasksListActivity.class, nextStarted("the task list"));
    }

    /**
     * Reads the whole response body as UTF-8; the stream is closed even if reading fails.
     */
    private static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void taskListPlaysFromLocalCache() throws Exception {
        // Makes the list start play with game_play_switch true, which is asserted further down.
        U.savePreferences("game_play_swith", true); // as the study map sets it
        GameTasksListActivity list = taskList(mapWithLocalServer(), 0);
        assertEquals("数到十", text(list, R.id.tv_show_game_tasks_list_name));
        RecyclerView tasks = list.findViewById(R.id.rv_show_game_tasks_list);
        assertEquals(2, tasks.getAdapter().getItemCount());

        // The second task waits for the first.
        later();
        // The second task is clicked before the first is done.
        row(tasks, 1).findViewById(R.id.rl_show_game_tasks_item).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of main-looper time nothing has started, so the locked task stays closed.
        assertNull(shadowOf(app()).getNextStartedActivity());

        // The first is downloaded under the overlay, unzipped and played from the local server.
        View overlay = list.findViewById(R.id.rl_show_game_downloading_page);
        // Hidden until a download starts.
        assertEquals(View.GONE, overlay.getVisibility());
        later();
        row(tasks, 0).findViewById(R.id.rl_show_game_tasks_item).performClick();
        // Visible right after the click, so the download runs while the list stays on screen.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Shows the task's game name on the overlay while it downloads.
        assertEquals("数苹果", text(list, R.id.tv_show_game_name));
        Intent play = nextStarted("the game from the cache");
        // Hidden again once the game has started.
        assertEquals(View.GONE, overlay.getVisibility());
        String url = play.getStringExtra("key_url");
        assertTrue(url, url.startsWith("http://127.0.0.1:" + ApiConfig.mRootPort + "/games/601/index.html?hostURL="));
        assertTrue(url.contains("&token=" + user.getVerify_token()));
        assertTrue("under the play-time limit", play.getBooleanExtra("game_play_switch", false));
        // Fetching through the local server returns the unzipped page, and that page contains the
        // task's name.
        assertTrue(fetch(url).contains("数苹果"));

        // Finished: ticked on return, and the next task opens.
        RetrofitClient.createApi().taskinteractivesave(user.getVerify_token(), "601", 1, "x.png").execute();
        // Returning RESULT_OK makes the list reload; task 601 was saved as done just before.
        shadowOf(list).receiveResult(play, Activity.RESULT_OK, null);
        waitFor("the finished task", () -> row(tasks, 0).findViewById(R.id.iv_show_game_status_complete).getVisibility() == View.VISIBLE);
        // Full alpha on the second task's start label marks it as open now.
        assertEquals(1f, row(tasks, 1).findViewById(R.id.tv_show_game_tasks_item_status_start).getAlpha(), 0f);
    }

    /** A zip that cannot be downloaded: the overlay closes and the task is played online. */
    @Test
    public void failedDownloadPlaysOnline() throws Exception {
        GameMapActivity map = mapWithLocalServer();
        RecyclerView pages = map.findViewById(R.id.rcy_show_game_map);
        waitFor("the week's games", () -> pages.getAdapter().getItemCount() == 2);
        later();
        row(row(pages, 0).findViewById(R.id.rcv_show_game_map_scene), 0).findViewById(R.id.rl_show_game_info2).performClick();
        Intent toList = nextStarted("the task list");
        @SuppressWarnings("unchecked")
        List<WeekAssignmentBean.DataBean.TasksBean> tasks =
                (List<WeekAssignmentBean.DataBean.TasksBean>) toList.getSerializableExtra("tasks_list");
        // Appends "_gone" before every ".zip" in the first task's archive URL, so "a.zip" becomes
        // "a_gone.zip", which the server cannot deliver.
        tasks.get(0).setTask_zip(tasks.get(0).getTask_zip().replace(".zip", "_gone.zip"));
        // Put back as an ArrayList so the extra stays serializable.
        toList.putExtra("tasks_list", new ArrayList<>(tasks));
        GameTasksListActivity list = open(GameTasksListActivity.class, toList);
        later();
        row((RecyclerView) list.findViewById(R.id.rv_show_game_tasks_list), 0)
                .findViewById(R.id.rl_show_game_tasks_item).performClick();
        Intent play = nextStarted("the game online");
        // After the failed download the task starts from its online task_url unchanged.
        assertEquals(tasks.get(0).getTask_url(), play.getStringExtra("key_url"));
        // The overlay is closed again after the fallback.
        assertEquals(View.GONE, list.findViewById(R.id.rl_show_game_downloading_page).getVisibility());
    }

    // ---- Game home ----

    @Test
    public void gameHome() throws IOException {
        GameHomeActivity home = open(GameHomeActivity.class);
        // Waits because the child's data arrives after the screen opens.
        waitFor("the child", () -> "乐乐".equals(text(home, R.id.tv_child_name)));
        assertEquals("大一班", text(home, R.id.tv_child_class));
        // The teacher line starts with the class name followed by a space.
        assertTrue(text(home, R.id.tc_class_teacher_information).startsWith("大一班 "));

        // Profile edit behind the gate: a new nickname, stored and shown.
        click(home, R.id.ll_child_info);
        // Editing the profile is gated like the other parent actions.
        answerGate(home);
        waitFor("the edit panel", () -> home.findViewById(R.id.rl_edit_child).getVisibility() == View.VISIBLE);
        // The edit field starts filled with the current nickname.
        assertEquals("乐乐", text(home, R.id.et_child_nickname));
        type(home, R.id.et_child_nickname, "小乐乐");
        click(home, R.id.bt_commit_child_information);
        waitFor("the new nickname", () -> "小乐乐".equals(text(home, R.id.tv_child_name)));
        // Committing hides the edit panel as well as showing the new name.
        assertEquals(View.GONE, home.findViewById(R.id.rl_edit_child).getVisibility());

        // VIP of a paid child; the gift page; the settings.
        click(home, R.id.iv_show_game_home_vip);
        answerGate(home);
        // A paid child gets only a toast from the VIP button, and no screen starts.
        assertEquals("已经购买", toast());
        click(home, R.id.iv_show_game_home_gift);
        answerGate(home);
        Intent gift = nextStarted("the gift page");
        assertEquals(GamePayH5Activity.class.getName(), gift.getComponent().getClassName());
        // The gift page title and URL are passed as extras to GamePayH5Activity.
        assertEquals("礼物", gift.getStringExtra("key_url_title"));
        assertTrue(gift.getStringExtra("key_url").endsWith("present.html"));
        click(home, R.id.iv_show_game_home_setting);
        answerGate(home);
        assertEquals(ParentsNewSettingActivity.class.getName(), nextStarted("the settings").getComponent().getClassName());

        // Notices: turn the device upright first.
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // The shadow sensor manager has no accelerometer until one is added, so game home could
        // find none to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        click(home, R.id.iv_show_game_home_msg);
        answerGate(home);
        // After the gate, home asks the child to turn the device before opening notices.
        waitFor("the rotate prompt", () -> home.findViewById(R.id.rl_icon_flipping).getVisibility() == View.VISIBLE);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{0f, 9.8f, 0f}).build());
        assertEquals(NoticeListActivity.class.getName(), nextStarted("the notices").getComponent().getClassName());

        // Evaluation.
        click(home, R.id.bt_child_evaluation);
        Intent evaluation = nextStarted("the evaluation");
        assertEquals(GameHomeWorkActivity.class.getName(), evaluation.getComponent().getClassName());
        assertTrue(evaluation.getStringExtra("key_url").endsWith("test.html"));
    }

    @Test
    public void gameHomeJoinClassThenPay() throws IOException {
        // Child 402 and a new sign-in make this unpaid child the saved one for this test only.
        choose("402", 1);
        user = signIn(PHONE);
        GameHomeActivity home = open(GameHomeActivity.class);
        waitFor("the child", () -> "安安".equals(text(home, R.id.tv_child_name)));
        // The join-class panel is shown because this child has no class.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_belong_class_one).getVisibility());
        // VIP without a class: join one first.
        click(home, R.id.iv_show_game_home_vip);
        answerGate(home);
        // VIP without a class opens the join form instead of a pay page.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_to_join_class).getVisibility());

        click(home, R.id.bt_commit_child_class);
        // An empty code is rejected locally with a toast.
        assertEquals("请输入验证码", toast());
        type(home, R.id.et_join_class, "1111");
        click(home, R.id.bt_commit_child_class);
        // An unknown code shows the no-class message and leaves the form open.
        waitFor("the unknown code", () -> home.findViewById(R.id.tv_no_class_information).getVisibility() == View.VISIBLE);
        type(home, R.id.et_join_class, "2468");
        click(home, R.id.bt_commit_child_class);
        // The accepted code puts the child into the same class shown for child 401.
        waitFor("the class", () -> "大一班".equals(text(home, R.id.tv_child_class)));
        assertTrue(text(home, R.id.tc_class_teacher_information).startsWith("大一班 "));

        // Unpaid: the pay page for this child.
        click(home, R.id.iv_show_game_home_vip);
        answerGate(home);
        Intent pay = nextStarted("the pay page");
        assertEquals(GamePayH5Activity.class.getName(), pay.getComponent().getClassName());
        // The pay page is for the selected child, 402.
        assertEquals("402", pay.getStringExtra("student_id"));
    }

    // ---- H5 game list and game group pages ----

    private static WebView webView(Activity activity, int containerId) {
        // The screen adds its WebView as the container's first child, which this cast relies on.
        return (WebView) ((ViewGroup) activity.findViewById(containerId)).getChildAt(0);
    }

    @Test
    public void h5GameListsRouteLinks() {
        // Play-time limit on, so started games carry game_play_switch true.
        U.savePreferences("game_play_swith", true);
        String listUrl = server.url() + "files/homework.html";
        GameHomeWorkActivity list = open(GameHomeWorkActivity.class,
                new Intent(app(), GameHomeWorkActivity.class).putExtra("key_url", listUrl));
        WebView web = webView(list, R.id.fl_show_webview);
        // The list page is loaded through U.getTokenUrl, and the result carries the verify token.
        assertEquals(U.getTokenUrl(listUrl), shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("token=" + user.getVerify_token()));

        // A game group link opens the group page; a game link the game, with the play-time limit.
        String groupUrl = server.url() + "files/showgamelist.html?theme_id=3";
        // Calls the WebView client directly, as if the page had followed a link; a showgamelist
        // URL opens the group screen.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, groupUrl);
        Intent group = nextStarted("the game group");
        assertEquals(GameplayGroupActivity.class.getName(), group.getComponent().getClassName());
        String gameUrl = server.url() + "files/games/task_605.html?step=game:start";
        // A games/ URL with step=game:start opens play, with the limit flag and the record-time
        // marker.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, gameUrl);
        Intent game = nextStarted("the game");
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertTrue(game.getBooleanExtra("game_play_switch", false));
        assertEquals("if_record_time_true", game.getStringExtra("if_record_time"));

        // The group page: another list loads in place, a game opens.
        GameplayGroupActivity groupPage = open(GameplayGroupActivity.class, group);
        WebView groupWeb = webView(groupPage, R.id.fl_show_webview);
        // The group screen loads its key_url as given.
        assertEquals(group.getStringExtra("key_url"), shadowOf(groupWeb).getLastLoadedUrl());
        String otherGroup = server.url() + "files/showgamelist.html?theme_id=4";
        shadowOf(groupWeb).getWebViewClient().shouldOverrideUrlLoading(groupWeb, otherGroup);
        // A further group link stays in this screen's WebView, loaded through U.getTokenUrl.
        assertEquals(U.getTokenUrl(otherGroup), shadowOf(groupWeb).getLastLoadedUrl());
        shadowOf(groupWeb).getWebViewClient().shouldOverrideUrlLoading(groupWeb, gameUrl);
        assertEquals(GamePlayActivity.class.getName(), nextStarted("the group's game").getComponent().getClassName());

        // The page's own close button.
        Object bridge = shadowOf(groupWeb).getJavascriptInterface("Android");
        ((GameplayGroupActivity.JsInterface) bridge).doback("close");
        assertTrue(groupPage.isFinishing());
    }

    /** The group page reloads its own list after a start without network; opened by subject, it loads that subject's theme page. */
    @Test
    public void groupPageReloadsItsListAndLoadsTheThemeOfItsSubject() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network at start, so the screen shows its loading page instead of the list.
        shadowOf(cm).setActiveNetworkInfo(null);
        String listUrl = server.url() + "files/showgamelist.html?theme_id=3";
        GameplayGroupActivity group = open(GameplayGroupActivity.class,
                new Intent(app(), GameplayGroupActivity.class).putExtra("key_url", listUrl));
        onWifi(true);
        // After the network returns, the loading page's load button loads the same list URL.
        click(group.findViewById(R.id.loading_page).findViewById(R.id.load));
        assertEquals(U.getTokenUrl(listUrl), shadowOf(webView(group, R.id.fl_show_webview)).getLastLoadedUrl());

        GameplayGroupActivity bySubject = open(GameplayGroupActivity.class, new Intent(app(), GameplayGroupActivity.class)
                .putExtra(GameplayGroupActivity.CATEGORY_ID, 1).putExtra(GameplayGroupActivity.CATEGORY_NAME, "数学"));
        WebView web = webView(bySubject, R.id.fl_show_webview);
        // The theme page for id 1 is theme_1.html, reached through U.getTokenUrl.
        waitFor("the theme page", () -> U.getTokenUrl(server.url() + "files/theme_1.html").equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** Back walks the page's history before it closes the screen; pausing a game keeps its page. */
    @Test
    public void backWalksThePageHistoryAndPauseKeepsTheGame() {
        GameHomeWorkActivity list = open(GameHomeWorkActivity.class,
                new Intent(app(), GameHomeWorkActivity.class).putExtra("key_url", server.url() + "files/homework.html"));
        WebView web = webView(list, R.id.fl_show_webview);
        // With history, back steps the WebView once and keeps the screen open.
        shadowOf(web).setCanGoBack(true);
        list.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(list.isFinishing());
        // Without history, back finishes the screen.
        shadowOf(web).setCanGoBack(false);
        list.onBackPressed();
        assertTrue(list.isFinishing());

        // An unlimited game, so no countdown interferes with the pause check.
        ActivityController<GamePlayActivity> game = play(false);
        WebView gameWeb = webView(game.get(), R.id.fl_input_webview_home);
        game.pause();
        // Pausing must not reload the game page.
        assertEquals("pausing keeps the game page", 0, shadowOf(gameWeb).getReloadInvocations());
        game.resume();
        shadowOf(gameWeb).setCanGoBack(true);
        game.get().onBackPressed();
        assertEquals(1, shadowOf(gameWeb).getGoBackInvocations());
        assertFalse(game.get().isFinishing());
    }

    // ---- Playing an H5 game under the time limit ----

    private static ActivityController<GamePlayActivity> play(boolean limited) {
        // Opens task_601.html through setup; the limited flag goes under game_play_switch.
        return Robolectric.buildActivity(GamePlayActivity.class, new Intent(app(), GamePlayActivity.class)
                .putExtra("key_url", server.url() + "files/task_601.html")
                .putExtra("game_play_switch", limited)).setup();
    }

    private static void elapse(long millis) {
        // Advances the main looper's clock, so the timers posted on it run as if that much time
        // had passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playUntilRestThenSkip() {
        // Three seconds left, with 1200 as the origin a skip restores.
        U.savePreferences(allowanceKey(), 3L);
        U.savePreferences("RestRemindTimeOrigin", 1200L);
        GamePlayActivity game = play(true).get();
        elapse(1500);
        // After 1.5 s the remainder has already dropped below 3.
        assertTrue(U.getPreferences(allowanceKey(), 0L) < 3L);
        elapse(2000);
        // At 3.5 s in total the allowance has run out: the rest screen starts and the game
        // finishes.
        assertEquals(GameRestActivity.class.getName(), nextStarted("the rest screen").getComponent().getClassName());
        assertTrue(game.isFinishing());
        // The remainder is stored as exactly 0, not a negative value.
        assertEquals(0L, U.getPreferences(allowanceKey(), -1L));

        // The parent skips the rest behind the gate: the allowance is back.
        GameRestActivity rest = open(GameRestActivity.class);
        click(rest, R.id.tv_parent_skip_it);
        answerGate(rest);
        // The skip restores the origin value, 1200, as the new allowance.
        assertEquals(1200L, U.getPreferences(allowanceKey(), 0L));
        assertTrue(rest.isFinishing());
    }

    // ---- rules ----

    /**
     * The local cache: a game cached at the task's updated_at plays at once, also after the list
     * was reloaded from the server; an updated game is downloaded again under the list's overlay.
     */
    @Test
    public void rule_cacheFreshness() throws Exception {
        // Game index 2 on the week's first page, whose first task is 604.
        GameTasksListActivity list = taskList(mapWithLocalServer(), 2);
        RecyclerView tasks = list.findViewById(R.id.rv_show_game_tasks_list);
        View overlay = list.findViewById(R.id.rl_show_game_downloading_page);
        later();
        row(tasks, 0).findViewById(R.id.rl_show_game_tasks_item).performClick();
        Intent play = nextStarted("the first play");
        // The first play unzips task 604 into the cache folder.
        assertTrue(new File(GAMES, "604/index.html").isFile());

        // Reloaded from the server on return, the list still knows the cached game as current.
        RetrofitClient.createApi().taskinteractivesave(user.getVerify_token(), "604", 1, "x.png").execute();
        shadowOf(list).receiveResult(play, Activity.RESULT_OK, null);
        // The list reloads from the server on return; the mark shows it is rebound with fresh
        // data.
        waitFor("the reloaded list", () -> row(tasks, 0).findViewById(R.id.iv_show_game_status_complete).getVisibility() == View.VISIBLE);
        later();
        row(tasks, 0).findViewById(R.id.rl_show_game_tasks_item).performClick();
        // The overlay stays hidden, so the cached copy still counts as current after the reload.
        assertEquals(View.GONE, overlay.getVisibility());
        assertNotNull("played from the cache at once", shadowOf(app()).getNextStartedActivity());

        // The game was updated on the server since: downloaded again.
        Intent updated = new Intent(app(), GameTasksListActivity.class).putExtras(list.getIntent());
        @SuppressWarnings("unchecked")
        List<WeekAssignmentBean.DataBean.TasksBean> newer =
                (List<WeekAssignmentBean.DataBean.TasksBean>) updated.getSerializableExtra("tasks_list");
        // A later updated_at than the cached copy's, so the cache counts as stale.
        newer.get(0).setUpdated_at("2026-12-15 08:00:00");
        updated.putExtra("tasks_list", new ArrayList<>(newer));
        GameTasksListActivity again = open(GameTasksListActivity.class, updated);
        later();
        row((RecyclerView) again.findViewById(R.id.rv_show_game_tasks_list), 0)
                .findViewById(R.id.rl_show_game_tasks_item).performClick();
        // A stale cache shows the overlay and downloads the game again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_show_game_downloading_page).getVisibility());
        nextStarted("the updated game");
        // The overlay closes once the updated game starts.
        assertEquals(View.GONE, again.findViewById(R.id.rl_show_game_downloading_page).getVisibility());
    }

    /**
     * The play-time countdown: it starts from the allowance game home stored for this user;
     * pausing the game keeps the remainder; an exhausted allowance sends the child to rest at
     * once; a game without the limit counts nothing.
     */
    @Test
    public void rule_playTimeCountdown() {
        open(GameHomeActivity.class);
        // Opening game home stores the daily allowance of 1800 for this user.
        waitFor("game home's allowance", () -> U.getPreferences(allowanceKey(), 0L) == 1800L);
        assertEquals(1800L, U.getPreferences("RestRemindTimeOrigin", 0L));

        ActivityController<GamePlayActivity> game = play(true);
        elapse(2500);
        long left = U.getPreferences(allowanceKey(), 0L);
        // The countdown is in whole seconds: after 2.5 s the remainder lies between 1797 and 1799.
        assertTrue(String.valueOf(left), left < 1800L && left >= 1797L);
        game.pause();
        // Five seconds pass while the game is paused.
        elapse(5000);
        game.resume();
        elapse(1000);
        // After one more running second the remainder is below the value read before the pause.
        assertTrue("pausing keeps the remainder", U.getPreferences(allowanceKey(), 0L) < left);
        game.pause();

        // Zero left: the next limited game sends the child to rest as it opens.
        U.savePreferences(allowanceKey(), 0L);
        ActivityController<GamePlayActivity> tired = play(true);
        assertEquals(GameRestActivity.class.getName(), nextStarted("the rest screen at once").getComponent().getClassName());
        assertTrue(tired.get().isFinishing());

        // With the limit off, six seconds of play leave the stored 5 untouched and start nothing.
        U.savePreferences(allowanceKey(), 5L);
        play(false);
        elapse(6000);
        assertEquals(5L, U.getPreferences(allowanceKey(), 0L));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    /** An expired session on the game screens: the user is cleared and signs in again. */
    @Test
    public void rule_expiredSessionSignsInAgain() throws IOException {
        // Logging out on the server makes the saved token invalid for the screens opened next.
        RetrofitClient.createApi().logout(user.getVerify_token()).execute();
        open(GameHomeActivity.class);
        assertEquals(LoginLandingActivity.class.getName(), nextStarted("sign-in from game home").getComponent().getClassName());
        // String.valueOf gives "null" for a null token and the replace removes it, so a null or an
        // empty token both count as cleared.
        assertEquals("", String.valueOf(SaveUserInfo.getInstance().getUserInfo().getVerify_token()).replace("null", ""));

        // The user is saved back before each screen, so each one meets the expired token on its
        // own.
        SaveUserInfo.getInstance().putUserInfo(user);
        open(GameMapBaseActivity.class);
        assertEquals(LoginLandingActivity.class.getName(), nextStarted("sign-in from the study map").getComponent().getClassName());

        SaveUserInfo.getInstance().putUserInfo(user);
        GameDatabaseActivity library = open(GameDatabaseActivity.class,
                new Intent(app(), GameDatabaseActivity.class).putExtra("category_id", "3"));
        assertEquals(LoginLandingActivity.class.getName(), nextStarted("sign-in from the library").getComponent().getClassName());
        // The library also finishes itself after sending the user to sign in.
        assertTrue(library.isFinishing());
    }
}
