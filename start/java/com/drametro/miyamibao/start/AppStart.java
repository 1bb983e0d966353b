package com.drametro.miyamibao.start;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as Android would do it, under Robolectric (run by the README's start command; an
 * example doing the host's part, not a test): starts the server replacement, launches the manifest's
 * launcher activity, lets the main looper run through the welcome delay and the launch screen,
 * follows each activity started, and prints each screen reached with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private static final int MAX_SCREENS = 8;

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start();
        // The app runs endless animations: frames run only as the clock is advanced.
        ShadowChoreographer.setPaused(true);
        // Robolectric's media player knows none of the app's sounds: each one it opens lasts a second,
        // but the looping background music a day, as each loop doubles the player's pending messages.
        DataSource bgm = DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.game_bgm);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(
                source.equals(bgm) ? 86_400_000 : 1_000, 0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
                ComponentName component = intent.getComponent();
                Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
                System.out.println("== Screen: " + type.getSimpleName());
                for (String text : texts(activity.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
                intent = shadowOf(app).getNextStartedActivity();
            }
        } finally {
            server.stop();
        }
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
