/*
 * Robolectric tests cover the app's web screens: the URL each one loads, the way its page client
 * routes links, and the calls a page makes on the bridge object the screen registers as "Android".
 * Before each test the parent is signed in, and the token is kept so that expected URLs can carry
 * it. A screen is opened with key_url pointing at a file on the test server. The test then reads
 * the shadow WebView's last loaded URL, calls the bridge methods directly with the same strings a
 * page would send, and feeds links to the page's WebViewClient or WebChromeClient. Started
 * activities and services are read in order from the application shadow, and static ApiConfig
 * fields carry state such as the pay result and the playlist between screens and tests.
 */
package com.drametro.miyamibao.app.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.greenbean.DaoMaster;
import com.drametro.miyamibao.app.greenbean.GameDownload;
import com.drametro.miyamibao.app.ui.activity.LoginActivity;
import com.drametro.miyamibao.app.ui.activity.MusicPlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.BaseWebActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameH5NoticeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GamePayH5Activity;
import com.drametro.miyamibao.app.ui.activity.game.GamePlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameplayGroupActivity;
import com.drametro.miyamibao.app.ui.activity.game.GroupUpH5Activity;
import com.drametro.miyamibao.app.ui.activity.game.H5PrepareActivity;
import com.drametro.miyamibao.app.ui.activity.game.WebActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.utils.gameCache.CoreService;
import com.drametro.miyamibao.app.utils.gameCache.ServerTestActivity;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;
import com.drametro.miyamibao.app.utils.pays.BillingStandIn;

import cn.qssq666.voiceutil.record.RecordManagerI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages and their JS bridge: the URL each screen loads, and the page's
 * {@code Android} methods called on the object the screen added, as the page would.
 */
public class WebPagesTest extends AppTestSupport {
    /**
     * The seeded parent's phone, which has class 101.
     */
    private static final String PHONE = "13800000001";

    /**
     * Set by signInParent before every test. Expected URLs append it as "?token=".
     */
    private String token;

    @Before
    public void signInParent() throws Exception {
        token = signIn(PHONE).getVerify_token();
    }

    /**
     * Opening alone is not enough: the frames that follow run layout and the first page load, so
     * loaded() has a URL to return.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = open(type, intent);
        frames();
        return activity;
    }

    /** Runs the frames of the next 50 ms: layout, and the messages queued behind it. */
    private static void frames() {
        // The main looper is advanced by 50 ms, which runs the messages due in that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private String page(String name) {
        // The test server's base URL followed by files/name, so page("a.html") ends in
        // "files/a.html".
        return server.url() + "files/" + name;
    }

    /**
     * Depth-first in child order. The first WebView found is returned, or null if there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView webView(Activity activity) {
        return webView(activity.getWindow().getDecorView());
    }

    /**
     * The most recent URL loaded into the screen's WebView, or null if nothing has loaded yet.
     */
    private static String loaded(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    @SuppressWarnings("unchecked")
    private static <J> J js(Activity activity) {
        return (J) shadowOf(webView(activity)).getJavascriptInterface("Android");
    }

    private static String base64(String text) {
        // Bridge payloads are Base64 of UTF-8 JSON. NO_WRAP keeps the string on one line, as a
        // page would pass it.
        return android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
    }

    private WebActivity openWebPage(String name) {
        return start(WebActivity.class, new Intent(app(), WebActivity.class).putExtra("key_url", page(name)));
    }

    // ---- General web page and its JS bridge ----

    @Test
    public void webPageOpensPagesGamesSharesPaysAndSignsOut() {
        WebActivity web = openWebPage("web_page.html");
        // The screen appends the token to the URL it was given.
        assertEquals(page("web_page.html") + "?token=" + token, loaded(web));
        // The notice confirm bar stays hidden when no teacher or notice ids are passed.
        assertEquals(View.GONE, web.findViewById(R.id.ll_show_im_questioned_confirm).getVisibility());
        BaseWebActivity.JsInterface js = js(web);

        js.intoneweb(page("other.html"));
        Intent next = nextStarted("the new page");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page("other.html"), next.getStringExtra("key_url"));

        // Everything after "intogame=", its query included, becomes the game's URL.
        js.doback("intogame=" + page("task_601.html") + "?a=1&b=2");
        next = nextStarted("the game");
        assertEquals(GamePlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page("task_601.html") + "?a=1&b=2", next.getStringExtra("key_url"));

        js.shareWechat(base64("{\"message\":{\"title\":\"T\",\"desc\":\"D\",\"mediaPage\":\"" + page("share.html") + "\",\"thumbImage\":\"\"}}"));
        // Sharing starts a chooser. The real share intent is the one wrapped in its EXTRA_INTENT.
        Intent share = nextStarted("the share").getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, description and page joined by newlines.
        assertEquals("T\nD\n" + page("share.html"), share.getStringExtra(Intent.EXTRA_TEXT));

        js.savephototothumb(page("poster.png"));
        // The picture is downloaded and saved asynchronously, and the toast marks when that is
        // done.
        waitFor("the picture saved", () -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File("/sdcard/miyamibao/images/poster.png").isFile());

        js.gotowechatpay(base64("{}"));
        next = nextStarted("the pay result page");
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        // With this pay answered unpaid, the result page is opened with result=0 and the failed
        // flag is set.
        assertTrue(next.getStringExtra("key_url").endsWith("/order/pay/result?token=" + token + "&result=0"));
        assertTrue(ApiConfig.IS_PAY_FAILED);

        js.doback("gotologout");
        assertEquals(LoginActivity.class.getName(), nextStarted("sign-in").getComponent().getClassName());
        // The gotologout call closes the page, opens the older sign-in screen and clears the saved
        // token.
        assertTrue(web.isFinishing());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    // ---- Game evidence: screenshot, photo, voice ----

    /** A photo taken for a game: the camera's picture uploaded, the evidence stored, the URL given to the page. */
    @Test
    public void gameEvidenceIsUploadedSavedAndHandedBackToThePage() throws Exception {
        // The star count is taken first, so storing the evidence shows up as a rise.
        int stars = stars();
        WebActivity web = openWebPage("game_page.html");
        BaseWebActivity.JsInterface js = js(web);

        js.takePhotoStart("601");
        takePicture(web);
        String url = awaitResult(web, "takePhotoResult");
        // Uploads are served back under files/upload_, and the content is fetched to prove it is
        // not empty.
        assertTrue(url.startsWith(server.url() + "files/upload_"));
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
        waitFor("the evidence stored", () -> stars() > stars);
    }

    /** Plays the camera app: writes a picture where the screen asked for it and returns. */
    private void takePicture(Activity screen) throws Exception {
        Intent camera = nextStarted("the camera");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The screen saved the output path in the icon_path preference when it asked for the
        // camera, and that is where the picture is written.
        try (InputStream in = new URL(page("photo.png")).openStream();
             FileOutputStream out = new FileOutputStream(U.getPreferences("icon_path", ""))) {
            out.write(in.readAllBytes());
        }
        // RESULT_OK with an empty intent is returned, because the picture is read from the file,
        // not from the intent.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, new Intent());
    }

    /** Waits for the page's javascript callback and answers the URL handed to it. */
    private static String awaitResult(Activity web, String callback) {
        WebView view = webView(web);
        // The screen answers the page by loading "javascript:callback('url')". String.valueOf
        // keeps a null last URL from throwing while the wait polls.
        waitFor(callback, () -> String.valueOf(shadowOf(view).getLastLoadedUrl()).startsWith("javascript:" + callback + "('"));
        return shadowOf(view).getLastLoadedUrl().split("'")[1];
    }

    private int stars() {
        try {
            // Stars of class 101's weekly assignment. Exceptions are rethrown as AssertionError,
            // so the method can be called inside waitFor's lambda.
            return RetrofitClient.createApi().getWeekAssignment(token, "101").execute().body().getStars_num();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- Audio from a page and the mini player ----

    @Test
    public void musicFromAPageShowsTheMiniPlayerOnScreensAndOpensThePlayer() {
        String song = page("song.wav");
        // The shadow media player accepts only data sources it has info for. The song is
        // registered as 30000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(30000, 0));
        WebActivity web = openWebPage("music_page.html");
        BaseWebActivity.JsInterface js = js(web);

        // A one-song playlist, as the page would send it.
        js.playmusic(base64("[{\"url\":\"" + song + "\",\"img\":\"" + page("song.png") + "\",\"name\":\"S\",\"group_name\":\"G\"}]"));
        assertEquals(View.VISIBLE, web.findViewById(R.id.fl_base_view_player).getVisibility());
        assertEquals(0, ApiConfig.IS_ALL_PLAYING);
        // The playlist is held in static ApiConfig, which is why a second screen can show the same
        // player.
        assertEquals(song, ApiConfig.playMusicBeanList.get(0).getUrl());

        // A different web screen shows the mini player too, because the playing state is shared
        // rather than held per screen.
        WebActivity other = openWebPage("next_page.html");
        assertEquals(View.VISIBLE, other.findViewById(R.id.fl_base_view_player).getVisibility());
        // The queue is cleared so that the next started activity comes from the player tap alone.
        shadowOf(app()).clearNextStartedActivities();
        click(other, R.id.fl_base_view_player);
        assertEquals(MusicPlayActivity.class.getName(), nextStarted("the player").getComponent().getClassName());
    }

    // ---- H5 notice and detail page ----

    @Test
    public void noticeAndPreparePagesLoadTheirUrls() {
        GameH5NoticeActivity notice = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("notice_801.html")).putExtra("category_id", 1));
        assertEquals(page("notice_801.html") + "?token=" + token, loaded(notice));

        GameH5NoticeActivity.JsInterface js = js(notice);
        js.gotopay("");
        Intent next = nextStarted("the order page");
        assertEquals(GameH5NoticeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("key_url").contains("/v4/parent/order/index?token=" + token));

        H5PrepareActivity prepare = start(H5PrepareActivity.class, new Intent(app(), H5PrepareActivity.class)
                .putExtra("key_url", page("nextstep.html")).putExtra("navigation_type", "navigation"));
        assertEquals(page("nextstep.html") + "?token=" + token, loaded(prepare));
        assertEquals(View.GONE, prepare.findViewById(R.id.rl_base_title_bar).getVisibility());
    }

    /** Notice page: a link of the app's server loads in the page with the token, one of another host opens outside without it; the prepare page's links open the game list. */
    @Test
    public void noticeAndPreparePageLinks() {
        GameH5NoticeActivity notice = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("notice_801.html")));
        WebView view = webView(notice);
        // The notice page never loads insecure content inside a secure page.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        // A link on the app's own server is loaded in place, with the token added.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("more.html"));
        assertEquals(page("more.html") + "?token=" + token, loaded(notice));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page.html");
        Intent outside = nextStarted("the browser");
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://other.example/page.html", outside.getDataString());
        // A link to another host opens in a view intent and leaves the current page as it was.
        assertEquals(page("more.html") + "?token=" + token, loaded(notice));

        H5PrepareActivity prepare = start(H5PrepareActivity.class, new Intent(app(), H5PrepareActivity.class)
                .putExtra("key_url", page("nextstep.html")));
        WebView prepareView = webView(prepare);
        // The prepare screen's client is driven through its WebResourceRequest overload, which
        // newer systems call.
        shadowOf(prepareView).getWebViewClient().shouldOverrideUrlLoading(prepareView, tap(page("list.html")));
        Intent list = nextStarted("the game list");
        assertEquals(GameplayGroupActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(page("list.html"), list.getStringExtra("key_url"));
    }

    /** A link tapped in a page, as newer systems hand it to the page's client. */
    private static WebResourceRequest tap(String url) {
        // A main-frame GET that the user tapped, not a redirect, with no request headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
    }

    /** A page's file chooser hands the camera a content URI of the app's provider, not a file URI. */
    @Test
    public void fileChooserGivesTheCameraAContentUri() {
        WebActivity web = openWebPage("upload.html");
        WebView view = webView(web);
        // The public pictures folder is pointed at external storage, as on a device, so the screen
        // can create its picture file there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath()); // as on a device
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        // A resolvable camera activity is registered, so the screen has a capture intent to offer
        // in its chooser.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Camera";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        // The file chooser is opened with a callback that ignores the result and no chooser
        // parameters.
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> { }, null);
        Intent chooser = nextStarted("the chooser");
        // The capture intent comes first among the chooser's initial intents.
        Intent capture = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    // ---- Pay page ----

    @Test
    public void payPageShowsGrowthRecordAndMedalsAndClosesOnUnpaid() {
        // The growth-record screen switches between its record and medal URLs from the two tabs.
        GamePayH5Activity record = start(GamePayH5Activity.class, new Intent(app(), GamePayH5Activity.class)
                .putExtra("key_url", page("grow_record.html")).putExtra("key_url_medal", page("medal.html"))
                .putExtra("key_url_title", "成长记录"));
        assertEquals(page("grow_record.html") + "?token=" + token, loaded(record));
        click(record, R.id.tv_grow_honor);
        assertEquals(page("medal.html") + "?token=" + token, loaded(record));
        click(record, R.id.tv_grow_record);
        assertEquals(page("grow_record.html") + "?token=" + token, loaded(record));

        GamePayH5Activity order = start(GamePayH5Activity.class, new Intent(app(), GamePayH5Activity.class)
                .putExtra("package_id", "1"));
        assertTrue(loaded(order).contains("/v4/parent/order/index?token=" + token));
        GamePayH5Activity.JsInterface js = js(order);
        js.gotoaliapppay("order");
        // An unpaid answer closes the pay screen.
        waitFor("the unpaid answer", order::isFinishing);
    }

    // ---- Group-up game list ----

    @Test
    public void groupUpListLoadsItsThemePageAndRoutesLinks() {
        GroupUpH5Activity group = start(GroupUpH5Activity.class, new Intent(app(), GroupUpH5Activity.class)
                .putExtra(GroupUpH5Activity.CATEGORY_ID, 1).putExtra(GroupUpH5Activity.CATEGORY_NAME, "数学"));
        waitFor("the theme page", () -> (page("theme_1.html") + "?token=" + token).equals(loaded(group)));
        assertEquals(View.GONE, group.findViewById(R.id.ll_show_im_questioned_confirm).getVisibility());
        // The centre title sits directly in the title bar.
        assertEquals(group.findViewById(R.id.rl_base_title_bar), group.findViewById(R.id.tv_base_title_center).getParent());

        WebView view = webView(group);
        // A link with showgamelist=1 opens the game list screen.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("list.html?showgamelist=1"));
        assertEquals(GameplayGroupActivity.class.getName(), nextStarted("the game list").getComponent().getClassName());
        // A link prefixed "game:start" opens the game, marked with the record-time extra.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "game:start" + page("task_601.html"));
        Intent game = nextStarted("the game");
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("if_record_time_true", game.getStringExtra("if_record_time"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("more.html"));
        assertEquals(page("more.html") + "?token=" + token, loaded(group));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://other.example/page.html");
        assertEquals("https://other.example/page.html", nextStarted("the browser").getDataString());
        assertEquals(page("more.html") + "?token=" + token, loaded(group));
    }

    // ---- Local cache test screen ----

    @Test
    public void cacheTestScreenStartsTheServerBrowsesARecordedGameAndStops() throws Exception {
        // Port 0 makes the system pick a free port. The socket is closed before the app's server
        // binds that port.
        try (ServerSocket free = new ServerSocket(0)) {
            ApiConfig.mRootPort = free.getLocalPort();
        }
        // The zip sits in the app's external data folder, under the name the download row is given
        // below.
        String dir = "/mnt/sdcard/Android/data/" + app().getPackageName() + "/";
        new File(dir).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(dir + "game_local_test.zip"))) {
            // The entry lives in a folder, and that folder plus index.html is the path served.
            zip.putNextEntry(new ZipEntry("0e30195a0ed811e8bdc906a68d4af9d8/index.html"));
            zip.write("<html>local game</html>".getBytes(StandardCharsets.UTF_8));
        }
        // Existing download rows are cleared so that the query below shows only the row inserted
        // here.
        new DaoMaster(new DaoMaster.DevOpenHelper(app(), "gameDownloadDao.db", null).getWritableDatabase())
                .newSession().getGameDownloadDao().deleteAll();

        ServerTestActivity screen = start(ServerTestActivity.class, new Intent(app(), ServerTestActivity.class));
        // Robolectric records started services without running them, so CoreService is built and
        // started by hand from the recorded intent.
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(CoreService.class.getName(), service.getComponent().getClassName());
        // startCommand receives flags 0 and start id 1.
        ServiceController<CoreService> core = Robolectric.buildService(CoreService.class, service).create().startCommand(0, 1);
        String root = "http://127.0.0.1:" + ApiConfig.mRootPort + "/";
        // Once the server is up, the screen shows the root URL.
        waitFor("the server started", () -> root.equals(text(screen, R.id.tv_course)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_browse).getVisibility());

        new DaoMaster(new DaoMaster.DevOpenHelper(app(), "gameDownloadDao.db", null).getWritableDatabase())
                .newSession().getGameDownloadDao().insert(new GameDownload(null, "game_local_test", "zip", "", "1", "", "", 10));
        click(screen, R.id.tv_download_query);
        assertTrue(text(screen, R.id.tv_download_query).contains("id：game_local_test"));
        click(screen, R.id.btn_browse);
        Intent game = nextStarted("the local game");
        // Browsing opens the unpacked game's index page on the local server, and its content is
        // fetched over HTTP to compare.
        assertEquals(root + "0e30195a0ed811e8bdc906a68d4af9d8/index.html", game.getStringExtra("key_url"));
        try (InputStream in = new URL(game.getStringExtra("key_url")).openStream()) {
            assertEquals("<html>local game</html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Stopping asks the system to stop the service, and destroying it by hand runs its
        // shutdown so the screen can show the stop.
        click(screen, R.id.btn_stop);
        assertNotNull(shadowOf(app()).getNextStoppedService());
        core.destroy();
        waitFor("the server stopped", () -> "server_stop_succeed".equals(text(screen, R.id.tv_course)));
        // After the stop the server-fail flag is set and the browse button is no longer shown.
        assertTrue(ApiConfig.IS_SERVER_FAIL);
        assertFalse(screen.findViewById(R.id.btn_browse).isShown());
    }

    // ---- rules ----

    /** Paid: result page in the same page; several goods: every second answer; unpaid: reload on the second return. */
    @Test
    public void payResultHandling() {
        WebActivity web = openWebPage("order.html");
        WebView view = webView(web);
        BaseWebActivity.JsInterface js = js(web);
        // Pay answered paid: the result page with result=1 loads in the same WebView and no new
        // screen opens.
        BillingStandIn.setAnswerPaid(true);
        js.gotowechatpay(base64("{}"));
        waitFor("the paid result", () -> loaded(web).endsWith("/order/pay/result?token=" + token + "&result=1"));
        BillingStandIn.setAnswerPaid(false);

        // With a goods count of 2, only every second pay answer acts. The first opens nothing, and
        // the second opens the unpaid result page.
        ApiConfig.mGoodsCount = 2;
        js.gotoaliapppay("first");
        frames();
        assertEquals(null, shadowOf(app()).getNextStartedActivity());
        js.gotoaliapppay("second");
        assertTrue(nextStarted("the unpaid result").getStringExtra("key_url").endsWith("&result=0"));

        int reloads = shadowOf(view).getReloadInvocations();
        // screens.get(0) is used here as the order page's controller.
        ActivityController<?> controller = screens.get(0);
        // The first return after an unpaid answer does not reload. The second one reloads once and
        // clears the failed flag.
        controller.pause().resume();
        assertEquals(reloads, shadowOf(view).getReloadInvocations());
        controller.pause().resume();
        assertEquals(reloads + 1, shadowOf(view).getReloadInvocations());
        assertFalse(ApiConfig.IS_PAY_FAILED);
    }

    /** doback("back") goes back one page, or closes without history; links go to games, pages (token, Referer) or other apps. */
    @Test
    public void backAndLinksOfAWebPage() {
        WebActivity web = openWebPage("first.html");
        WebView view = webView(web);
        BaseWebActivity.JsInterface js = js(web);
        // Three history entries give the page somewhere to go back to.
        shadowOf(view).pushEntryToHistory(page("first.html"));
        shadowOf(view).pushEntryToHistory(page("second.html"));
        shadowOf(view).pushEntryToHistory(page("third.html"));
        js.doback("back");
        frames();
        // Going back one page with history present leaves the screen open.
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "game:start" + page("task_602.html"));
        Intent game = nextStarted("the game");
        assertEquals(GamePlayActivity.class.getName(), game.getComponent().getClassName());
        // A game opened from a general page carries game_play_switch set to false.
        assertFalse(game.getBooleanExtra("game_play_switch", true));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("next.html"));
        assertEquals(page("next.html") + "?token=" + token, loaded(web));
        // Page links are loaded with the token and a Referer header ending in the shop API host.
        assertTrue(shadowOf(view).getLastAdditionalHttpHeaders().get("Referer").endsWith("api.shop.example"));
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://wx.tenpay.com/pay");
        // A link on the pay host is loaded as it is, without the token, and the close icon is
        // shown.
        assertEquals("https://wx.tenpay.com/pay", loaded(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_base_title_close).getVisibility());
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "tel:10086");
        // A link of another scheme goes to another app through a view intent.
        assertEquals(Intent.ACTION_VIEW, nextStarted("the other app").getAction());

        WebActivity single = openWebPage("single.html");
        ((BaseWebActivity.JsInterface) js(single)).doback("back");
        frames();
        assertTrue(single.isFinishing());
    }

    /** Voice shorter than a second is refused; a longer one is uploaded when it stops; a dead session signs out. */
    @Test
    public void voiceEvidenceAndExpiredSession() throws Exception {
        int stars = stars();
        WebActivity web = openWebPage("voice_page.html");
        BaseWebActivity.JsInterface js = js(web);
        // Ending right after the start is shorter than a second and is refused with a toast.
        js.recordstart("602");
        js.recordend();
        assertEquals("录音时间太短", ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next end is long enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // recordManager is private, so it is reached by reflection to get the file the recording
        // goes to.
        Field recorder = BaseWebActivity.class.getDeclaredField("recordManager");
        recorder.setAccessible(true);
        // The recording file is filled by hand so that the upload has content.
        try (FileOutputStream mic = new FileOutputStream(((RecordManagerI) recorder.get(web)).getFile())) {
            mic.write(new byte[2048]); // the microphone's part
        }
        js.recordend();
        assertTrue(awaitResult(web, "recordResult").startsWith(server.url() + "files/upload_"));
        waitFor("the voice stored", () -> stars() > stars);

        // Signing out on the server kills the token. The next evidence upload is refused, and the
        // screen signs the parent out and goes to the landing.
        RetrofitClient.createApi().logout(token).execute();
        js.takePhotoStart("603");
        takePicture(web);
        waitFor("sign-in again", () -> web.isFinishing() && TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
        assertEquals(LoginLandingActivity.class.getName(), nextStarted("the landing").getComponent().getClassName());
    }

    /** A teacher notice: its title cut to 12 characters; confirm stored closes it, an unknown notice is refused. */
    @Test
    public void noticeConfirmAndTitle() {
        GameH5NoticeActivity notice = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("notice_999.html")).putExtra("key_teacher_id", "201").putExtra("key_notice_id", "999"));
        WebView view = webView(notice);
        // A 13-character title is cut to its first 12 characters, followed by "......".
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "一二三四五六七八九十一二三");
        assertEquals("一二三四五六七八九十一二......", text(notice, R.id.tv_base_title_center));
        // The confirm bar shows because teacher and notice ids were passed.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll_show_im_questioned_confirm).getVisibility());
        click(notice, R.id.tv_show_im_confirm);
        // The server refuses notice 999, and its code and message are shown in a toast while the
        // screen stays open.
        waitFor("the refusal", () -> "32-没有这条通知".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(notice.isFinishing());

        GameH5NoticeActivity known = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("notice_801.html")).putExtra("key_teacher_id", "201").putExtra("key_notice_id", "801"));
        click(known, R.id.tv_show_im_confirm);
        // The label turns to confirmed at once, and the screen closes once the server has stored
        // the confirmation.
        assertEquals("已确认", text(known, R.id.tv_show_im_confirm));
        waitFor("the confirmation stored", known::isFinishing);
    }

    /** Offline the notice page shows the no-network page and loads nothing; its refresh loads the page once online. */
    @Test
    public void noticePageOfflineThenRefreshed() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager network = shadowOf(manager);
        // The current network info is kept so it can be restored later.
        NetworkInfo online = manager.getActiveNetworkInfo();
        network.setActiveNetworkInfo(null);
        GameH5NoticeActivity notice = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("notice_802.html")));
        assertEquals(View.VISIBLE, notice.findViewById(R.id.loading_page).getVisibility());
        // Offline, the no-network page is shown and no URL is loaded at all.
        assertTrue(TextUtils.isEmpty(loaded(notice)));

        network.setActiveNetworkInfo(online);
        // The title's right button refreshes, which loads the page with the token and hides the
        // no-network page.
        click(notice, R.id.rl_base_title_right);
        assertEquals(page("notice_802.html") + "?token=" + token, loaded(notice));
        assertEquals(View.GONE, notice.findViewById(R.id.loading_page).getVisibility());
    }

    /** The prepare page reloads its own page after a start without network; opened by subject, it loads that subject's theme page. */
    @Test
    public void preparePageReloadsItsPageAndLoadsTheThemeOfItsSubject() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        H5PrepareActivity prepare = start(H5PrepareActivity.class, new Intent(app(), H5PrepareActivity.class)
                .putExtra("key_url", page("nextstep.html")));
        shadowOf(manager).setActiveNetworkInfo(online);
        // The no-network page's load button reloads the screen's own page.
        click(prepare.findViewById(R.id.loading_page).findViewById(R.id.load));
        assertEquals(page("nextstep.html") + "?token=" + token, loaded(prepare));

        // Opened with a category instead of a URL, the screen loads that category's theme page.
        H5PrepareActivity bySubject = start(H5PrepareActivity.class, new Intent(app(), H5PrepareActivity.class)
                .putExtra(H5PrepareActivity.CATEGORY_ID, 1).putExtra(H5PrepareActivity.CATEGORY_NAME, "数学"));
        waitFor("the theme page", () -> (page("theme_1.html") + "?token=" + token).equals(loaded(bySubject)));
    }

    /** A page answering JSON (dead session) signs the parent out of the web, notice and pay screens. */
    @Test
    public void deadSessionPagesSignOut() throws Exception {
        WebActivity web = openWebPage("a.html");
        GameH5NoticeActivity notice = start(GameH5NoticeActivity.class, new Intent(app(), GameH5NoticeActivity.class)
                .putExtra("key_url", page("b.html")));
        GamePayH5Activity pay = start(GamePayH5Activity.class, new Intent(app(), GamePayH5Activity.class)
                .putExtra("key_url", page("c.html")));
        // The token is killed on the server after the three screens have loaded.
        RetrofitClient.createApi().logout(token).execute();

        // The web and notice screens find out on their next link. The pay screen finds out when
        // its page finishes loading.
        for (Activity screen : new Activity[]{web, notice}) {
            WebView view = webView(screen);
            shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, page("next.html"));
        }
        shadowOf(webView(pay)).getWebViewClient().onPageFinished(webView(pay), loaded(pay));
        // Each screen closes and starts the landing, and the landings are read from the started
        // queue in the same order.
        for (Activity screen : new Activity[]{web, notice, pay}) {
            waitFor("signed out of " + screen.getClass().getSimpleName(), screen::isFinishing);
            assertEquals(LoginLandingActivity.class.getName(), nextStarted("the landing").getComponent().getClassName());
        }
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }
}
