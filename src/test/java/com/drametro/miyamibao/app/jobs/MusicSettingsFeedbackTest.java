/*
 * Robolectric tests that sign in, launch screens, drive their views with clicks, touches and
 * broadcasts, and then check shown text, toasts, started intents, stored values and the server's
 * answers. Several kinds of state outlive a single test: the queue and current index in ApiConfig,
 * the player returned by AudioUtils.getMP(), and the current child chosen through selectSave,
 * which the locked-track test restores to child "401" in a finally block. The helpers feed the
 * tests: launch opens and settles a screen, queue fills the player, answer and dialog solve the
 * multiplication gates, openHoldGate, holdTarget and touch drive the hold gate, screenshot fakes a
 * new screenshot, and network fakes connectivity.
 */
package com.drametro.miyamibao.app.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.bean.MusicListenMoreBean;
import com.drametro.miyamibao.app.bean.PlayMusicBean;
import com.drametro.miyamibao.app.data.SaveUserInfo;
import com.drametro.miyamibao.app.ui.activity.ChildCenterActivity;
import com.drametro.miyamibao.app.ui.activity.FeedbackActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.MusicListenActivity;
import com.drametro.miyamibao.app.ui.activity.MusicListenDetailsActivity;
import com.drametro.miyamibao.app.ui.activity.MusicListenPlaylistsActivity;
import com.drametro.miyamibao.app.ui.activity.MusicPlayActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameHomeActivity;
import com.drametro.miyamibao.app.ui.activity.game.GameRestActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsNewSettingActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.ParentsSettingActivity;
import com.drametro.miyamibao.app.ui.activity.modular_mine.ProtectModeActivity;
import com.drametro.miyamibao.app.ui.activity.record.HomeRecordActivity;
import com.drametro.miyamibao.app.ui.dialog.ParentalControlDialog;
import com.drametro.miyamibao.app.utils.AudioUtils;
import com.drametro.miyamibao.app.utils.U;
import com.drametro.miyamibao.app.utils.feedback.ScreenshotFloatActivity;
import com.drametro.miyamibao.app.utils.net.ApiConfig;
import com.drametro.miyamibao.app.utils.net.RetrofitClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Music, player, parent settings, Me tab, eye protection, gates, feedback, network. */
public class MusicSettingsFeedbackTest extends AppTestSupport {

    /**
     * Every test signs in with this number, whether directly or through signsInAgain.
     */
    static final String PHONE = "13800000001";

    /**
     * Opens the screen through open and then idles the main looper for 50 ms, so work the screen
     * posts while starting has run before the caller reads its views.
     */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = open(type, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    /**
     * Launches the screen with a plain explicit intent and no extras.
     */
    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type));
    }

    /** Every track the player opens is a minute long. */
    @Before
    public void oneMinuteTracks() {
        // The tests rely on this length: the seek test expects a middle drag near 30,000 ms, and
        // the modes test shortens tracks to one second through soundsLast.
        soundsLast(60_000);
    }

    // ---- Music catalogue ----

    @Test
    public void catalogueCategoryPlaylistPlaysTheTappedTrack() throws Exception {
        // The unpaid child 安安 is current: paid tracks are locked.
        String token = signIn(PHONE).getVerify_token();
        // Selecting child "402" with the value 1 makes the child whose paid tracks are locked
        // current, so the playlist below shows a lock.
        RetrofitClient.createApi().selectSave(token, "402", "", "", 1, "").execute();
        MusicListenActivity catalogue = launch(MusicListenActivity.class);
        // The first category's sub-rows arrive asynchronously, so the test waits for one to exist
        // before it reads any text.
        waitFor("categories", () -> catalogue.findViewById(R.id.tv_show_music_listen_subview_name) != null);
        assertEquals("儿歌", text(catalogue, R.id.tv_show_music_listen_name));
        assertEquals("早安儿歌", text(catalogue, R.id.tv_show_music_listen_subview_name));

        click(catalogue, R.id.rl_show_music_listen_more);
        Intent more = nextStarted("category");
        // The "more" row starts the category screen, which carries the category id 1 as an int
        // extra.
        assertEquals(1, more.getIntExtra("category_id", 0));
        MusicListenDetailsActivity category = launch(MusicListenDetailsActivity.class, more);
        waitFor("playlists", () -> category.findViewById(R.id.rl_show_music_listen_details_item) != null);
        click(category, R.id.rl_show_music_listen_details_item);

        MusicListenPlaylistsActivity playlist = launch(MusicListenPlaylistsActivity.class, nextStarted("playlist"));
        // The playlist must have bound all three rows before the second row can be tapped.
        waitFor("tracks", () -> playlist.findViewById(R.id.rcv_show_playlists) != null
                && ((RecyclerView) playlist.findViewById(R.id.rcv_show_playlists)).getChildCount() == 3);
        RecyclerView tracks = playlist.findViewById(R.id.rcv_show_playlists);
        // The second of the three rows is tapped; the locked third row is left out of the queue,
        // so the player's index becomes 1.
        click(tracks.getChildAt(1).findViewById(R.id.rl_show_music_listen_playlists_item));

        Intent player = nextStarted("player");
        assertEquals(MusicPlayActivity.class.getName(), player.getComponent().getClassName());
        // IS_ALL_PLAYING holds the queue index of the playing track and -1 when no track is
        // current.
        assertEquals(1, ApiConfig.IS_ALL_PLAYING);
        assertTrue(AudioUtils.getMP().isPlaying());
        MusicPlayActivity play = launch(MusicPlayActivity.class, player);
        assertEquals("两只老虎", text(play, R.id.tv_show_audio_name));
        assertEquals("早安儿歌", text(play, R.id.tv_show_audio_classify));

        // The queue holds only the tracks the child may hear: "next" stops before the locked one.
        assertEquals(2, ApiConfig.playMusicBeanList.size());
        // Every transport tap in these tests comes after later(); the one tap made without it, in
        // the modes test, is refused with btn_not_so_fast.
        later();
        click(play, R.id.iv_show_audio_next);
        assertEquals("没有更多了!", toast());
        assertEquals(1, ApiConfig.IS_ALL_PLAYING);

        // Play-all on a playlist that starts with a locked track plays the first unlocked one.
        later();
        // The second category row opens a two-track playlist whose first track is locked for the
        // current child.
        click(((RecyclerView) category.findViewById(R.id.rcv_show_music_listen)).getChildAt(1)
                .findViewById(R.id.rl_show_music_listen_details_item));
        MusicListenPlaylistsActivity lullabies = launch(MusicListenPlaylistsActivity.class, nextStarted("second playlist"));
        waitFor("tracks", () -> ((RecyclerView) lullabies.findViewById(R.id.rcv_show_playlists)).getChildCount() == 2);
        later();
        click(lullabies, R.id.rl_show_playlist_play_all);
        nextStarted(MusicPlayActivity.class);
        // Play-all puts only the unlocked track in the queue, so index 0 is that track and the
        // queue holds exactly one entry.
        assertEquals(0, ApiConfig.IS_ALL_PLAYING);
        assertEquals(1, ApiConfig.playMusicBeanList.size());
        assertEquals("摇篮曲", ApiConfig.playMusicBeanList.get(0).getName());
        // The paid child is current again for the other tests.
        RetrofitClient.createApi().selectSave(token, "401", "", "", 2, "").execute();
    }

    // ---- Full-screen player ----

    /** Three tracks in the shared queue, the player playing the one at {@code current}. */
    static void queue(int current) throws Exception {
        // The list is wrapped in a new ArrayList so the player can change the shared queue; the
        // three URLs point at the test server's files.
        ApiConfig.playMusicBeanList = new ArrayList<>(Arrays.asList(
                new PlayMusicBean("", "小星星", "早安儿歌", server.url() + "files/track_701_1.wav"),
                new PlayMusicBean("", "两只老虎", "早安儿歌", server.url() + "files/track_701_2.wav"),
                new PlayMusicBean("", "拔萝卜", "早安儿歌", server.url() + "files/track_701_3.wav")));
        // A value of -1 leaves the player idle with no current track, which the buffering test and
        // the modes test start from.
        ApiConfig.IS_ALL_PLAYING = current;
        if (current >= 0) {
            // Playing on the shared player, as the playlist and the web pages do.
            AudioUtils.getMP().setDataSource(ApiConfig.playMusicBeanList.get(current).getUrl());
            AudioUtils.getMP().prepare();
            AudioUtils.getMP().start();
        }
    }

    /**
     * Covers reopening on the shared player's current track, seeking, choosing from the queue,
     * ending a track, and closing the screen while the track plays.
     */
    @Test
    public void playerReopensOnTheCurrentTrackSeeksAndPlaysFromTheQueue() throws Exception {
        signIn(PHONE);
        queue(2);
        MusicPlayActivity play = launch(MusicPlayActivity.class);
        assertEquals("拔萝卜", text(play, R.id.tv_show_audio_name));

        // Dragging the thumb to the middle seeks to the middle of the track.
        SeekBar bar = play.findViewById(R.id.play_seek);
        // Touch x positions are taken from the bar's width, so the test waits until layout has
        // given the bar a width.
        waitFor("seek bar laid out", () -> bar.getWidth() > 0);
        // Both touches land at half the bar's height; only x changes between the middle drag and
        // the end drag.
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down event followed by an up event 10 ms later at half the width forms a tap that
        // moves the thumb to the middle.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        // The 100 ms idle lets the screen pass the new progress on to the player before the
        // position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int position = AudioUtils.getMP().getCurrentPosition();
        // For the one-minute track the middle is 30,000 ms; the window from 20,000 to 40,000 ms
        // leaves room for the thumb's pixel rounding and for playback during the idle.
        assertTrue("seeked to " + position, position > 20_000 && position < 40_000);

        // The queue marks the current track; tapping another plays it.
        click(play, R.id.iv_show_playlists);
        // The queue dialog is found by the tag under which the player screen adds it.
        DialogFragment queue = (DialogFragment)
                play.getSupportFragmentManager().findFragmentByTag("playlistframent");
        waitFor("queue rows", () -> queue.getView() != null
                && ((RecyclerView) queue.getView().findViewById(R.id.play_list)).getChildCount() == 3);
        RecyclerView rows = queue.getView().findViewById(R.id.play_list);
        // Row 2 is the track playing since queue(2), so its status marker is the one visible.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById(R.id.tv_show_audio_playing_status).getVisibility());
        later();
        // Tapping row 0 switches both the shared index and the title shown to the first track.
        click(rows.getChildAt(0).findViewById(R.id.rl_show_play_queue));
        assertEquals(0, ApiConfig.IS_ALL_PLAYING);
        assertEquals("小星星", text(play, R.id.tv_show_audio_name));
        assertTrue(AudioUtils.getMP().isPlaying());

        // Dragging the thumb to the end ends the track: the next one plays.
        t = SystemClock.uptimeMillis();
        // An x equal to the full width puts the thumb at the end, which ends the track and
        // advances from index 0 to 1.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, bar.getWidth(), y, 0));
        waitFor("next track", () -> ApiConfig.IS_ALL_PLAYING == 1 && AudioUtils.getMP().isPlaying());
        assertEquals("两只老虎", text(play, R.id.tv_show_audio_name));

        // Closed while the track plays, the track plays on and the closed screen's clock stops.
        screens.get(screens.size() - 1).pause().stop().destroy();
        String shown = text(play, R.id.tv_show_time_start);
        // Three seconds of idle would advance the start-time label if the destroyed screen still
        // updated it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(shown, text(play, R.id.tv_show_time_start));
        assertTrue(AudioUtils.getMP().isPlaying());
    }

    /** A stream that reports no length (a live one) while it buffers. */
    @Test
    public void playerTakesBufferingOfAStreamWithNoLength() throws Exception {
        signIn(PHONE);
        queue(-1);
        MusicPlayActivity play = launch(MusicPlayActivity.class);
        // Robolectric's MediaInfo takes a duration and a preparation delay, so every source now
        // reports 0 ms of length and takes 1,000 ms to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(0, 1_000));
        click(play, R.id.iv_show_audio_play);
        // Robolectric's player sends no buffering updates: the test hands the screen one, as the player would.
        play.onBufferingUpdate(AudioUtils.getMP(), 40);
        assertEquals(40, ((SeekBar) play.findViewById(R.id.play_seek)).getSecondaryProgress());
    }

    // ---- Parent settings ----

    @Test
    public void parentSettingsShowSavePickerHoldMusicAndOpenAChildsRecord() throws Exception {
        // The token lets the test read the server's settings directly and compare them with what
        // the screen shows.
        String token = signIn(PHONE).getVerify_token();
        ParentsSettingActivity settings = launch(ParentsSettingActivity.class);
        // Config 1 in settings group 0 is the rest reminder; the name the server reports as
        // selected is the text the label has to show once the screen has loaded.
        String chosen = RetrofitClient.createApi().index(token).execute().body().getData()
                .getSettings().get(0).getConfigs().get(1).getSelected_ext_name();
        waitFor("settings", () -> chosen.equals(text(settings, R.id.tv_rest_remind)));
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_is_login).getVisibility());

        // The picker lists the options; the tapped one is saved and shown.
        click(settings, R.id.rl_rest_remind);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_time).getVisibility());
        GridView grid = settings.findViewById(R.id.mgv_select_time);
        // Three options are served, and the test waits until the grid has bound all of them.
        waitFor("options", () -> grid.getChildCount() == 3);
        // The first option reads "5分钟"; its stored value of 300 is 5 × 60 seconds.
        click(grid.getChildAt(0).findViewById(R.id.ll_time_select));
        click(settings, R.id.btn_setting_time_submit);
        // Submitting saves the choice and then updates the label, so the test waits for the new
        // text before checking that the picker is hidden.
        waitFor("saved", () -> "5分钟".equals(text(settings, R.id.tv_rest_remind)));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_time).getVisibility());
        assertEquals(300L, U.getPreferences("RestRemindTime", 0L));

        // Music off holds when the screen opens again.
        assertTrue(settings.findViewById(R.id.btn_switch_on_off).isSelected());
        // The switch starts selected; one tap turns it off, and the value read back under
        // is_switch_btn_on_off turns false.
        click(settings, R.id.btn_switch_on_off);
        assertFalse(U.getPreferences("is_switch_btn_on_off", true));
        // A second instance of the screen proves that the off state is read back when the screen
        // opens, not only held in the first screen.
        ParentsSettingActivity again = launch(ParentsSettingActivity.class);
        assertFalse(again.findViewById(R.id.btn_switch_on_off).isSelected());

        // A child row opens its growth record.
        RecyclerView children = settings.findViewById(R.id.rlv_child_list);
        // The child rows load separately from the settings, so the test waits for at least one
        // row.
        waitFor("children", () -> children.getChildCount() > 0);
        click(children.getChildAt(0).findViewById(R.id.rl_setting_child_list));
        Intent record = nextStarted("growth record");
        assertEquals(HomeRecordActivity.class.getName(), record.getComponent().getClassName());
        // The first row belongs to child "401", and its id travels as a String extra.
        assertEquals("401", record.getStringExtra("childId"));
    }

    // ---- New parent settings ----

    @Test
    public void newSettingsTabsAndTimePickerSaveTheChoice() throws Exception {
        String token = signIn(PHONE).getVerify_token();
        // The newer settings screen has the same picker, behind tabs.
        ParentsNewSettingActivity settings = launch(ParentsNewSettingActivity.class);
        TextView label = settings.findViewById(R.id.tv_time_select);
        // An empty label means the settings request has not yet returned.
        waitFor("settings", () -> label.getText().length() > 0);

        // Each tab shows its own panel and hides the other, checked in both directions.
        click(settings, R.id.tv_about_us);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_about_us).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_system_setting).getVisibility());
        click(settings, R.id.tv_system_setup);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_system_setting).getVisibility());

        click(settings, R.id.ll_time_select);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_setting_time).getVisibility());
        GridView grid = settings.findViewById(R.id.mgv_select_time);
        waitFor("options", () -> grid.getChildCount() == 3);
        // The third option is "20分钟", stored as 1,200 = 20 × 60 seconds.
        click(grid.getChildAt(2).findViewById(R.id.ll_time_select));
        click(settings, R.id.btn_setting_time_submit);
        waitFor("saved", () -> "20分钟".equals(label.getText().toString()));
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_time).getVisibility());
        assertEquals(1200L, U.getPreferences("RestRemindTime", 0L));
        // The server must have saved the option id as well; it is read back from newIndex in the
        // same place that index uses.
        assertEquals("23", RetrofitClient.createApi().newIndex(token).execute().body().getData()
                .getSettings().get(0).getConfigs().get(1).getSelected_ext_id());

        // The music switch on this screen writes the same key as the older settings screen.
        click(settings, R.id.btn_switch_on_off);
        assertFalse(settings.findViewById(R.id.btn_switch_on_off).isSelected());
        assertFalse(U.getPreferences("is_switch_btn_on_off", true));
    }

    // ---- Me tab ----

    /** Enters the product shown by a multiplication gate through its keypad. */
    static void answer(DialogFragment gate, boolean right, boolean portrait) {
        // Reads the two factors the gate shows, works out their product, and types its digits on
        // the gate's keypad one key at a time.
        View v = gate.getView();
        int a = Integer.parseInt(((TextView) v.findViewById(R.id.tv_show_multi_num1)).getText().toString());
        int b = Integer.parseInt(((TextView) v.findViewById(R.id.tv_show_multi_num2)).getText().toString());
        int product = a * b;
        // A wrong answer changes the product by one: a one-digit product stays one digit, so 9
        // becomes 0 and 4 becomes 5, while 12 becomes 13.
        String digits = String.valueOf(right ? product : product <= 9 ? (product + 1) % 10 : product + 1);
        RecyclerView keys = v.findViewById(R.id.rv_show_num);
        for (char c : digits.toCharArray()) {
            int d = c - '0';
            // Digits 1 to 9 sit at keypad positions 0 to 8, and the 0 key sits at 10 in portrait
            // and at 9 in landscape; for example, 7 is position 6 and 0 in portrait is position
            // 10.
            int key = d != 0 ? d - 1 : portrait ? 10 : 9;
            // Scrolling brings the key into the recycler so that a view holder is bound for it,
            // and the test waits for that holder before clicking it.
            keys.scrollToPosition(key);
            waitFor("key " + key, () -> keys.findViewHolderForAdapterPosition(key) != null);
            click(keys.findViewHolderForAdapterPosition(key).itemView.findViewById(R.id.iv_show_num));
        }
    }

    /**
     * Waits until the gate with the given tag has been added, has its view, and has bound keypad
     * rows, then returns it ready for answer.
     */
    static DialogFragment dialog(FragmentActivity a, String tag) {
        // The one-element array lets the lambda store the fragment it finds, since a lambda cannot
        // assign a local variable.
        DialogFragment[] found = new DialogFragment[1];
        waitFor(tag, () -> (found[0] = (DialogFragment) a.getSupportFragmentManager()
                .findFragmentByTag(tag)) != null && found[0].getView() != null
                && ((RecyclerView) found[0].getView().findViewById(R.id.rv_show_num)).getChildCount() > 0);
        return found[0];
    }

    /**
     * Covers the Me tab behind its gate: the profile, the mobile-data switch, the about and
     * eye-protection links, and clearing the game cache.
     */
    @Test
    public void meTabBehindTheGateShowsProfileSavesDataSwitchAndOpensAbout() throws Exception {
        String token = signIn(PHONE).getVerify_token();
        MainActivity main = launch(MainActivity.class);
        // The Me tab opens the portrait multiplication gate first, and the right answer unlocks
        // the profile.
        click(main, R.id.ll_mine);
        answer(dialog(main, "PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG"), true, true);
        waitFor("profile", () -> main.findViewById(R.id.tv_child_name) != null
                && "乐乐".equals(text(main, R.id.tv_child_name)));

        // The switch's starting state comes from the server, so the test reads it first and
        // expects the opposite afterwards.
        int before = RetrofitClient.createApi().myIndex(token).execute().body().getData().getWifi_status();
        click(main, R.id.btn_wifi_switch_on_off);
        // The status is 0 or 1 here, so 1 - before is the flipped value, and the switch ends up
        // selected when the status started at 0.
        waitFor("switch saved", () -> main.findViewById(R.id.btn_wifi_switch_on_off).isSelected() == (before == 0));
        assertEquals(1 - before, RetrofitClient.createApi().myIndex(token).execute().body().getData().getWifi_status());
        // The default passed in is the opposite of the expected value, so the assertion also fails
        // if the key was never written.
        assertEquals(before == 0, U.getPreferences("phone_data_switch", before != 0));

        click(main, R.id.rl_about_us);
        Intent about = nextStarted("about page");
        // The about link opens a page whose URL comes from the test server.
        assertEquals(server.url() + "files/about.html", about.getStringExtra("key_url"));
        click(main, R.id.rl_time_select);
        assertEquals(ProtectModeActivity.class.getName(), nextStarted("eye protection").getComponent().getClassName());

        // Clearing the game cache, confirmed in its dialog, deletes the cached games and left-over
        // zips (once the home feed has cached the week's games, which it does meanwhile).
        File data = new File("/mnt/sdcard/Android/data/" + app().getPackageName());
        File games = new File(data, "games");
        // The number of zips the server lists for child "101" is the number of entries the games
        // directory must reach before clearing means anything.
        int week = RetrofitClient.createApi().getWeekTaskZips(token, "101").execute().body().getData().size();
        waitFor("the week's games cached", () -> games.list() != null && games.list().length == week);
        // The extra 1 KB files check that clearing removes files beyond the downloaded games and
        // the games folder itself.
        Files.write(new File(games, "played.png").toPath(), new byte[1024]);
        Files.write(new File(data, "601.zip").toPath(), new byte[1024]);
        click(main, R.id.rl_clear_game_cache);
        // The tap on the confirm button of the latest dialog is what starts the clearing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor("cache cleared", () -> "清除成功".equals(toast()));
        assertFalse(games.exists());
        assertFalse(new File(data, "601.zip").exists());
        // After clearing, the size label reads zero.
        assertEquals("0MB", text(main, R.id.tv_show_cache_file_size));
    }

    // ---- Eye-protection time limit ----

    static String dailyLimit(String token) throws Exception {
        // Config 0 in settings group 0 is the daily limit; its selected ext id is the option the
        // server has stored.
        return RetrofitClient.createApi().myIndex(token).execute().body().getData()
                .getSettings().get(0).getConfigs().get(0).getSelected_ext_id();
    }

    /**
     * Checks that confirming without choosing keeps the stored limit, that a chosen option is
     * saved, and that the no-limit value holds on every screen that loads settings.
     */
    @Test
    public void eyeProtectionKeepsTheCurrentLimitWithoutATapAndSavesATappedOne() throws Exception {
        String token = signIn(PHONE).getVerify_token();
        // The limit is read before the screen opens, so confirming without a tap must leave the
        // same id on the server.
        String current = dailyLimit(token);
        ProtectModeActivity screen = launch(ProtectModeActivity.class);
        ListView options = screen.findViewById(R.id.lv_course_list);
        // Four options are shown, and the test waits until all four are laid out.
        waitFor("options", () -> options.getChildCount() == 4);
        click(screen, R.id.rl_show_protect_model_make_sure);
        waitFor("closed", screen::isFinishing);
        assertEquals(current, dailyLimit(token));

        ProtectModeActivity again = launch(ProtectModeActivity.class);
        ListView list = again.findViewById(R.id.lv_course_list);
        waitFor("options", () -> list.getChildCount() == 4);
        // Clicking the list item at position 3 with id 3 fires the screen's item listener, as a
        // tap on the fourth option would.
        list.performItemClick(list.getChildAt(3), 3, 3);
        click(again, R.id.rl_show_protect_model_make_sure);
        waitFor("closed", again::isFinishing);
        // The fourth option is stored on the server with the id "14".
        assertEquals("14", dailyLimit(token));
        // "No limit" (0) is stored as half a year, the day's allowance whatever screen opens next.
        ProtectModeActivity third = launch(ProtectModeActivity.class);
        // 15,552,000 seconds is 180 × 86,400, or half a year; the freshly opened screen stores it
        // as the origin value.
        waitFor("stored", () -> U.getPreferences("RestRemindTimeOrigin", 0L) == 15552000L);
        // Each following screen loads settings on its own, and the test waits for each of them, so
        // a screen that overwrote the allowance would show at the end.
        launch(ParentsSettingActivity.class);
        waitFor("settings", () -> U.getPreferences("RestRemindTime", 0L) != 0L);
        TextView label = launch(ParentsNewSettingActivity.class).findViewById(R.id.tv_time_select);
        waitFor("new settings", () -> label.getText().length() > 0);
        launch(GameHomeActivity.class);
        waitFor("game home's settings", () -> U.getPreferences("phone_month_day", 0) != 0);
        // The per-user key, made of RestRemindTime followed by the user id, must still hold the
        // half-year value after all three screens have loaded their settings.
        assertEquals(15552000L, U.getPreferences("RestRemindTime" + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L));
    }

    /** Opens the page with an ended session: the relogin message, the sign-in screen, the token gone. */
    static void signsInAgain(Class<? extends Activity> page, String message) throws Exception {
        // Logging out through the API ends the session on the server, while the app keeps its
        // local token until a page finds the session ended.
        RetrofitClient.createApi().logout(signIn(PHONE).getVerify_token()).execute();
        launch(page);
        // The page has to send the user to the sign-in screen, show its own relogin message, and
        // empty the stored token.
        nextStarted(LoginLandingActivity.class);
        assertEquals(message, toast());
        assertTrue(TextUtils.isEmpty(SaveUserInfo.getInstance().getUserInfo().getVerify_token()));
    }

    @Test
    public void endedSessionOnTheSettingsAndEyeProtectionPagesOpensSignIn() throws Exception {
        // The two settings pages show one wording and the eye-protection page shows another, so
        // each page is checked with its own message.
        signsInAgain(ParentsSettingActivity.class, "用户失效，请您重新登录");
        signsInAgain(ParentsNewSettingActivity.class, "用户失效，请您重新登录");
        signsInAgain(ProtectModeActivity.class, "登录信息已失效，请重新登录");
    }

    // ---- Parental gates ----

    /** Collects the String events the gates post. */
    public static class Events {
        /**
         * Keeps each posted String in arrival order; the tests check with contains, so the order
         * is not used.
         */
        final List<String> seen = new ArrayList<>();

        /**
         * EventBus's reflective lookup finds only public methods, so this subscriber method is
         * public.
         */
        @Subscribe
        public void on(String event) {
            seen.add(event);
        }
    }

    @Test
    public void gatesPassOnTheRightAnswerAndPostTheirTargets() throws Exception {
        signIn(PHONE);
        Events events = new Events();
        // Unregistering in finally keeps the subscriber off the default bus for later tests even
        // when an assertion fails.
        EventBus.getDefault().register(events);
        try {
            // Landscape multiplication, from the rest screen: passing restores the rest time and closes it.
            U.savePreferences("RestRemindTimeOrigin", 900L);
            GameRestActivity rest = launch(GameRestActivity.class);
            click(rest, R.id.tv_parent_skip_it);
            // The rest screen's gate is the landscape multiplication gate, so the 0 key sits at
            // keypad position 9.
            answer(dialog(rest, "PARENTAL_CONTROL_MULTI_DIALOG"), true, false);
            waitFor("rest screen closed", rest::isFinishing);
            assertEquals(900L, U.getPreferences("RestRemindTime"
                    + SaveUserInfo.getInstance().getUserInfo().getUser_id(), 0L));

            // Portrait multiplication, from the home tabs: the target event is posted.
            MainActivity main = launch(MainActivity.class);
            // The find tab is guarded by the portrait gate; passing it posts "ll_find_eventbus" to
            // the bus.
            click(main, R.id.ll_find);
            answer(dialog(main, "PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG"), true, true);
            waitFor("target", () -> events.seen.contains("ll_find_eventbus"));

            // Hold-digit, from the landing screen: holding the named digit three seconds opens the child centre.
            ParentalControlDialog hold = openHoldGate();
            // The hold gate names one digit in its prompt, and only the button that shows that
            // digit counts.
            View target = holdTarget(hold);
            assertTrue(target.getBackground() != null);
            target.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            // 3,500 ms is longer than the three-second hold, so the hold completes without an up
            // event.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
            // The landing screen asks for its permissions first.
            Intent next;
            // Intents without a component are the permission requests the landing screen starts
            // first, so they are skipped until the child centre's explicit intent arrives.
            do {
                next = nextStarted("child centre");
            } while (next.getComponent() == null);
            assertEquals(ChildCenterActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** The button showing the digit the prompt names. */
    static View holdTarget(ParentalControlDialog gate) {
        // The prompt quotes the digit's numeral right after the opening curly quote.
        String prompt = ((TextView) gate.getView().findViewById(R.id.dialog_parental_control_text)).getText().toString();
        // The character is looked up in the ten-character numeral string, whose index runs from 0
        // to 9, so its position is the digit.
        int digit = "零壹贰叁肆伍陆柒捌玖".indexOf(prompt.charAt(prompt.indexOf('“') + 1));
        // The gate's digit set is copied into a list to get the digit's position in the set's
        // iteration order; a digit missing from the set gives -1, and the array lookup then
        // throws.
        int index = new ArrayList<>(gate.integerHashSet).indexOf(digit);
        // That position picks one of the four buttons, iv_1 to iv_4.
        return gate.getView().findViewById(new int[]{R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4}[index]);
    }

    /**
     * Builds a single-pointer event at (1, 1) with equal down and event times; only the action
     * differs between calls.
     */
    static MotionEvent touch(int action) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 1, 1, 0);
    }

    // ---- Screenshot feedback ----

    /** A screenshot file and the media store row that announces it. */
    static File screenshot(int width, int height) throws Exception {
        // The file goes under the app's cache directory in a Pictures/Screenshots folder, and
        // every call overwrites the same file name.
        File dir = new File(app().getCacheDir(), "Pictures/Screenshots");
        dir.mkdirs();
        File file = new File(dir, "Screenshot_20261216.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap of the asked size is written as a PNG, so the file's real size
            // matches the width and height the row reports.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The cursor carries the media store columns the screenshot watcher reads: name, time
        // added, path, width and height.
        MatrixCursor row = new MatrixCursor(new String[]{
                MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT});
        // DATE_ADDED is in seconds, so the current time in milliseconds is divided by 1,000 to
        // make the row look newly added.
        row.addRow(new Object[]{file.getName(), System.currentTimeMillis() / 1000, file.getPath(), width, height});
        // The provider answers every query with the same row and ignores the URI, projection and
        // selection; writes do nothing.
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return row; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        // Registering under the media store authority sends the app's media queries to this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        return file;
    }

    @Test
    public void screenshotOffersFeedbackWhichUploadsAndSends() throws Exception {
        signIn(PHONE);
        File shot = screenshot(320, 400);
        // The watcher only reads the new image once the storage read permission is granted.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ParentsSettingActivity screen = launch(ParentsSettingActivity.class);
        // A change notice for an image row under the external images URI is what the open screen's
        // watcher reacts to.
        screen.getContentResolver().notifyChange(Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), null);
        Intent floating = nextStarted("floating button");
        assertEquals(ScreenshotFloatActivity.class.getName(), floating.getComponent().getClassName());
        // The floating button is started with the screenshot's path as an extra.
        assertEquals(shot.getPath(), floating.getStringExtra("path"));

        ScreenshotFloatActivity button = launch(ScreenshotFloatActivity.class, floating);
        click(button, R.id.tv_screen_shot_feedback);
        // The feedback screen receives the same path under a different extra name.
        Intent toFeedback = nextStarted("feedback");
        assertEquals(shot.getPath(), toFeedback.getStringExtra("screenshot_root"));

        FeedbackActivity feedback = launch(FeedbackActivity.class, toFeedback);
        click(feedback, R.id.tv_feedback_type_how);
        type(feedback, R.id.et_feedback_content, "音乐播放到一半就停了，请看截图");
        // A post the server fails leaves the screen ready to send again.
        server.failNext("addUserQueFeedback", 500);
        click(feedback, R.id.tv_feedback);
        // After the failure the send button is enabled again, the progress dialog is hidden, and
        // the screen stays open.
        waitFor("send again", () -> feedback.findViewById(R.id.tv_feedback).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        // The same screen sends again without new input and then closes with the success message.
        click(feedback, R.id.tv_feedback);
        waitFor("sent", feedback::isFinishing);
        assertEquals("问题已反馈,请耐心等待!", toast());
    }

    /** The gate the landing's parent entrance opens watches for screenshots in its screen's stead, also after the app was away. */
    @Test
    public void screenshotsUnderAGateAreSeenAfterTheAppComesBack() throws Exception {
        signIn(PHONE);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The landing screen's parent entrance opens the hold gate, which is a dialog fragment
        // over the screen.
        LandingActivity landing = launch(LandingActivity.class);
        click(landing, R.id.tv_parent_entrance);
        // The gate has to be resumed, not just added, before the app is sent away.
        waitFor("gate", () -> landing.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_DIALOG") != null
                && landing.getSupportFragmentManager().findFragmentByTag("PARENTAL_CONTROL_DIALOG").isResumed());
        // The last launched screen goes to the background and comes back while the gate is still
        // showing.
        screens.get(screens.size() - 1).pause().stop().restart().resume();
        File shot = screenshot(320, 400);
        landing.getContentResolver().notifyChange(Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "9"), null);
        // The watcher logs each path it finds under the tag "path" as "path-" followed by the
        // path, and the test waits for the screenshot's entry.
        waitFor("screenshot seen", () -> ShadowLog.getLogsForTag("path").stream()
                .anyMatch(log -> log.msg.equals("path-" + shot.getPath())));
    }

    // ---- Network change ----

    static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // ShadowNetworkInfo.newInstance takes the state, the type, a subtype of 0, availability
        // and connectedness, so the active network becomes Wi-Fi that is connected or
        // disconnected.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        // Registered receivers only learn of the change through this broadcast, so the shadow's
        // state and the broadcast go together.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The idle lets the receivers run before the caller checks any toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void networkChangeReachesTheHomeFeed() throws Exception {
        signIn(PHONE);
        MainActivity main = launch(MainActivity.class);
        // Reset first, so that toast() can only report a toast raised by the change.
        ShadowToast.reset();
        network(false);
        assertEquals(app().getString(R.string.network_is_stoped), toast());
        // Back online, the feed is fetched again (each answer is kept for offline use).
        waitFor("first feed", () -> !U.getPreferences("home_study_frag_data_bean", "").isEmpty());
        // Clearing the cached feed means that any value containing "data" afterwards comes from a
        // fetch made after reconnecting.
        U.savePreferences("home_study_frag_data_bean", "");
        ShadowToast.reset();
        network(true);
        waitFor("feed reloaded", () -> U.getPreferences("home_study_frag_data_bean", "").contains("data"));
        // Reconnecting must not repeat the disconnect message.
        assertFalse(app().getString(R.string.network_is_stoped).equals(toast()));
    }

    // ---- rules ----

    @Test
    public void playerPlaysWithoutACurrentTrackKeepsItsBoundsAndModes() throws Exception {
        signIn(PHONE);
        // With no current track, the screen shows the queue's first entry, and play starts it at
        // index 0.
        queue(-1);
        MusicPlayActivity play = launch(MusicPlayActivity.class);
        assertEquals("小星星", text(play, R.id.tv_show_audio_name));
        click(play, R.id.iv_show_audio_play);
        assertEquals(0, ApiConfig.IS_ALL_PLAYING);
        assertTrue(AudioUtils.getMP().isPlaying());

        later();
        // The first track has no previous one, so the index stays at 0.
        click(play, R.id.iv_show_audio_pre);
        assertEquals("已经是第一首了!", toast());
        assertEquals(0, ApiConfig.IS_ALL_PLAYING);
        // Two "next" taps walk through indices 1 and 2.
        for (int i = 1; i <= 2; i++) {
            later();
            click(play, R.id.iv_show_audio_next);
            assertEquals(i, ApiConfig.IS_ALL_PLAYING);
        }
        later();
        click(play, R.id.iv_show_audio_next);
        assertEquals("没有更多了!", toast());
        assertEquals(2, ApiConfig.IS_ALL_PLAYING);
        // The tap straight after the last one, made without later(), is refused with
        // btn_not_so_fast and leaves the index at 2.
        click(play, R.id.iv_show_audio_pre);
        assertEquals(app().getString(R.string.btn_not_so_fast), toast());
        assertEquals(2, ApiConfig.IS_ALL_PLAYING);

        // Pause and resume keep the track, also when the screen goes to the background in between.
        later();
        click(play, R.id.iv_show_audio_play);
        assertFalse(AudioUtils.getMP().isPlaying());
        // A pause, stop, restart and resume cycle between pause and play must keep both the index
        // and the title.
        screens.get(screens.size() - 1).pause().stop().restart().resume();
        assertEquals(2, ApiConfig.IS_ALL_PLAYING);
        click(play, R.id.iv_show_audio_play);
        assertTrue(AudioUtils.getMP().isPlaying());
        assertEquals("拔萝卜", text(play, R.id.tv_show_audio_name));

        // Repeat one replays the track at its end; the standard mode stops after the last one.
        soundsLast(1_000);
        later();
        click(play, R.id.iv_show_audio_pre);
        later();
        click(play, R.id.iv_show_audio_next);
        // The first tap on the mode button switches to repeat one, as its toast confirms.
        click(play, R.id.iv_show_audio_play_mode);
        assertEquals("已切换到单曲循环模式", toast());
        // 1,200 ms passes the one-second end; under repeat one, the same index keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_200));
        assertEquals(2, ApiConfig.IS_ALL_PLAYING);
        assertTrue(AudioUtils.getMP().isPlaying());
        click(play, R.id.iv_show_audio_play_mode);
        assertEquals("已切换到标准模式", toast());
        // In the standard mode, the end of the last track shows the end-of-queue message and stops
        // the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_200));
        assertEquals("没有更多了!", toast());
        assertEquals(2, ApiConfig.IS_ALL_PLAYING);
        assertFalse(AudioUtils.getMP().isPlaying());
    }

    @Test
    public void lockedTracksOnlySayTheyAreUnpaid() throws Exception {
        String token = signIn(PHONE).getVerify_token();
        // The unpaid child becomes the current one, so the playlist's paid track is locked.
        RetrofitClient.createApi().selectSave(token, "402", "安安", "2022-09-09", 1, "").execute();
        try {
            // The playlist screen reads its category from a parcelable bean inside a bundle extra;
            // type 701 is the same playlist the catalogue test opens.
            MusicListenMoreBean.DataBean morning = new MusicListenMoreBean.DataBean();
            morning.setType_id("701");
            morning.setType_name("早安儿歌");
            // The category id is set in shared state before the screen opens, in place of the
            // catalogue screens setting it.
            ApiConfig.category_id = 1;
            Bundle bundle = new Bundle();
            bundle.putParcelable("music_play_list_bean", morning);
            MusicListenPlaylistsActivity playlist = launch(MusicListenPlaylistsActivity.class,
                    new Intent(app(), MusicListenPlaylistsActivity.class).putExtra("music_play_list_bundle", bundle));
            waitFor("tracks", () -> playlist.findViewById(R.id.rcv_show_playlists) != null
                    && ((RecyclerView) playlist.findViewById(R.id.rcv_show_playlists)).getChildCount() == 3);
            RecyclerView tracks = playlist.findViewById(R.id.rcv_show_playlists);
            // The lock marker is hidden on the free first row and visible on the paid third row.
            assertEquals(View.GONE, tracks.getChildAt(0).findViewById(R.id.rl_show_music_loced_status).getVisibility());
            assertEquals(View.VISIBLE, tracks.getChildAt(2).findViewById(R.id.rl_show_music_loced_status).getVisibility());

            // A tap on the locked row only shows the unpaid message: the index stays at -1 and no
            // screen is started.
            click(tracks.getChildAt(2).findViewById(R.id.rl_show_music_listen_playlists_item));
            assertEquals("您还没有付费哦,付费后就可以听一听了!", toast());
            assertEquals(-1, ApiConfig.IS_ALL_PLAYING);
            assertEquals(null, shadowOf(app()).getNextStartedActivity());

            // Reset so that the next toast() call sees only what the free row's tap shows.
            ShadowToast.reset();
            click(tracks.getChildAt(0).findViewById(R.id.rl_show_music_listen_playlists_item));
            assertEquals(0, ApiConfig.IS_ALL_PLAYING);
            // The free row plays at index 0 and opens the player.
            assertEquals(MusicPlayActivity.class.getName(), nextStarted("player").getComponent().getClassName());
            // After the reset, toast() is expected to give "null" here rather than the unpaid
            // message.
            assertEquals("null", toast());
        } finally {
            // In finally, child "401" is made current again whether or not the assertions pass.
            RetrofitClient.createApi().selectSave(token, "401", "乐乐", "2020-05-01", 2, "").execute();
        }
    }

    @Test
    public void gatesRefuseWrongAnswersAndEarlyReleases() throws Exception {
        signIn(PHONE);
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            MainActivity main = launch(MainActivity.class);
            click(main, R.id.ll_mine);
            DialogFragment gate = dialog(main, "PARENTAL_CONTROL_MULTI_PORTRAIT_DIALOG");
            // The wrong product is typed on the portrait keypad; 400 ms later the gate is still
            // open, with its result field cleared.
            answer(gate, false, true);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertTrue(gate.isAdded());
            assertEquals("", ((TextView) gate.getView().findViewById(R.id.et_show_multi_result)).getText().toString());
            assertFalse(events.seen.contains("ll_mine_eventbus"));
            // Closing the gate by its close button removes it without posting the Me tab's event.
            click(gate.getView().findViewById(R.id.dialog_parental_control_close));
            assertFalse(gate.isAdded());
            assertFalse(events.seen.contains("ll_mine_eventbus"));

            ParentalControlDialog hold = openHoldGate();
            View target = holdTarget(hold);
            ProgressBar bar = hold.getView().findViewById(R.id.dialog_parental_control);
            // A one-second hold moves the gate's progress bar above zero.
            target.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
            assertTrue(bar.getProgress() > 0);
            // Releasing early resets the progress to 0 and leaves the gate open.
            target.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, bar.getProgress());
            assertTrue(hold.isAdded());

            // The wrong button is whichever of iv_1 and iv_2 is not the target.
            View wrong = hold.getView().findViewById(target.getId() == R.id.iv_1 ? R.id.iv_2 : R.id.iv_1);
            wrong.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
            // Holding the wrong button for 3.5 s closes the gate without opening the child centre.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500));
            assertFalse(hold.isAdded());
            Intent next;
            // The started intents are drained; the only ones allowed have no component, as the
            // landing screen's permission requests have none.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                assertEquals(null, next.getComponent());
            }
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** Opens the hold-digit gate from the guest landing's parent entrance, ready for a hold. */
    private static ParentalControlDialog openHoldGate() {
        // The guest landing's edit-child button opens the hold gate under the tag
        // PARENTAL_CONTROL_DIALOG.
        LandingActivity landing = launch(LandingActivity.class);
        click(landing, R.id.bt_edit_child);
        ParentalControlDialog hold = (ParentalControlDialog) landing.getSupportFragmentManager()
                .findFragmentByTag("PARENTAL_CONTROL_DIALOG");
        // selectRandomInt becomes non-negative once the gate has picked its digit, and before that
        // there is no prompt to read.
        waitFor("hold gate", () -> hold.getView() != null && hold.selectRandomInt >= 0);
        return hold;
    }

    /** A hold that the system cancels (the finger slid off, a call came) is no full hold. */
    @Test
    public void holdGateRefusesACancelledHold() throws Exception {
        signIn(PHONE);
        ParentalControlDialog hold = openHoldGate();
        View target = holdTarget(hold);
        ProgressBar bar = hold.getView().findViewById(R.id.dialog_parental_control);
        // Holds for one second, then cancels, as the system does when a touch is taken away.
        target.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_000));
        target.dispatchTouchEvent(touch(MotionEvent.ACTION_CANCEL));
        // A further 3.5 s would complete an uncancelled hold, so a progress of 0 and an open gate
        // show that the cancel ended the hold.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3_500));
        assertEquals(0, bar.getProgress());
        assertTrue(hold.isAdded());
        Intent next;
        // As in the wrong-button case, only intents without a component may have been started.
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            assertEquals(null, next.getComponent());
        }
    }

    @Test
    public void feedbackRefusesShortTextAndGuestsAndOversizedPicturesAreNoScreenshots() throws Exception {
        signIn(PHONE);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A 2,000 × 1,000 picture is announced like a screenshot, but no floating button must
        // follow within 100 ms.
        File shot = screenshot(2000, 1000);
        ParentsSettingActivity screen = launch(ParentsSettingActivity.class);
        screen.getContentResolver().notifyChange(Uri.withAppendedPath(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "8"), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(null, shadowOf(app()).getNextStartedActivity());

        // The feedback screen is opened directly with the screenshot path, skipping the floating
        // button.
        Intent toFeedback = new Intent(app(), FeedbackActivity.class).putExtra("screenshot_root", shot.getPath());
        FeedbackActivity feedback = launch(FeedbackActivity.class, toFeedback);
        // The text is 14 characters long with its spaces but 3 without them, and it is refused for
        // being under ten, so the spaces are not counted.
        type(feedback, R.id.et_feedback_content, "  太短了         ");
        click(feedback, R.id.tv_feedback);
        assertEquals("问题反馈不得少于10个字!", toast());
        assertFalse(feedback.isFinishing());
        // After the refusal, the send button stays enabled and the screen stays open.
        assertTrue(feedback.findViewById(R.id.tv_feedback).isEnabled());

        // With a guest session, text long enough to pass is refused with the guest message before
        // any send.
        guestSession();
        FeedbackActivity guest = launch(FeedbackActivity.class, toFeedback);
        type(guest, R.id.et_feedback_content, "音乐播放到一半就停了，请看截图");
        click(guest, R.id.tv_feedback);
        assertEquals("非常抱歉,游客不能问题反馈,请先登录!", toast());
        assertFalse(guest.isFinishing());
    }
}
