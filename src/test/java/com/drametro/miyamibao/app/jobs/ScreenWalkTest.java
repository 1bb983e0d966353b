/*
 * Walks the app on a rendered 360 by 740 dp screen, using only simulated finger touches: from the
 * launcher intent through the welcome and advertisement screens, SMS sign-in, and then each bottom
 * tab. Every target goes through touch, which checks the view's size, that it is wholly visible
 * and that it is pressed before the finger lifts, so a control that is hidden, clipped or covered
 * fails the walk. answerGateByTouch reads the gate's two factors, multiplies them and taps the
 * product's digits on the gate's pad. The SMS code comes from the test server's record.
 */
package com.drametro.miyamibao.app.jobs;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drametro.miyamibao.app.AppTestSupport;
import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.activity.AdvertisementActivity;
import com.drametro.miyamibao.app.ui.activity.MainActivity;
import com.drametro.miyamibao.app.ui.activity.WelcomeActivity;
import com.drametro.miyamibao.app.ui.activity.loginsetting.LoginLandingActivity;
import com.drametro.miyamibao.app.ui.activity.modular_child_grow_up.HomeGrowUpFragment;
import com.drametro.miyamibao.app.ui.activity.modular_home_contact.HomeContactFragment;
import com.drametro.miyamibao.app.ui.activity.modular_mine.MeFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

/**
 * The app on a phone of 360 by 740 dp, drawn for real, followed by touch from its first screen:
 * each control touched must have a size, lie wholly on the screen and take the touch itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest extends AppTestSupport {

    @Test
    public void fromTheStartThroughSignInToEachTab() {
        // The package's own launch intent is used, so the walk starts where tapping the app icon
        // would.
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        open(WelcomeActivity.class, launch);
        open(AdvertisementActivity.class, nextStarted(AdvertisementActivity.class));
        LoginLandingActivity login = open(LoginLandingActivity.class, nextStarted(LoginLandingActivity.class));

        touch(login.findViewById(R.id.et_mobile_no));
        type(login, R.id.et_mobile_no, StartAndAccountTest.PARENT);
        touch(login.findViewById(R.id.tv_get_sms_code));
        // The code is read only once the server has recorded it; read any earlier, it would be
        // null and type would get nothing to enter.
        waitFor("sms code", () -> server.sms().lastCode(StartAndAccountTest.PARENT) != null);
        touch(login.findViewById(R.id.et_mobile_code));
        type(login, R.id.et_mobile_code, server.sms().lastCode(StartAndAccountTest.PARENT));
        touch(login.findViewById(R.id.btn_login));
        MainActivity main = open(MainActivity.class, nextStarted(MainActivity.class));

        RecyclerView feed = main.findViewById(R.id.rcv_show_home_study);
        // Feed rows show the home screen has loaded before any tab is touched.
        waitFor("home feed", () -> feed.getChildCount() > 0);
        touch(main.findViewById(R.id.ll_find));
        // Touching ll_find brings up the number gate, and the grow-up fragment appears only after
        // the gate is answered.
        answerGateByTouch(main);
        waitFor("grow-up tab", () -> HomeAndRecordsTest.shown(main, HomeGrowUpFragment.class) != null);
        touch(main.findViewById(R.id.ll_home));
        waitFor("contact tab", () -> HomeAndRecordsTest.shown(main, HomeContactFragment.class) != null);
        touch(main.findViewById(R.id.ll_mine));
        waitFor("me tab", () -> HomeAndRecordsTest.shown(main, MeFragment.class) != null);
    }

    /** Taps the product's digits on the gate's number pad: 1 to 9, then 0 below the 8. */
    private static void answerGateByTouch(FragmentActivity screen) {
        View root = HomeAndRecordsTest.gate(screen).getView();
        // The two shown factors are multiplied; for example, 7 and 8 give 56.
        int product = Integer.parseInt(((TextView) root.findViewById(R.id.tv_show_multi_num1)).getText().toString())
                * Integer.parseInt(((TextView) root.findViewById(R.id.tv_show_multi_num2)).getText().toString());
        RecyclerView pad = root.findViewById(R.id.rv_show_num);
        // All twelve pad cells must be bound, or findViewHolderForAdapterPosition could return
        // null for a position up to 10.
        waitFor("number pad", () -> pad.getChildCount() == 12);
        for (char digit : String.valueOf(product).toCharArray()) {
            // Digits '1' to '9' map to positions 0 to 8 and '0' maps to 10, so 56 taps positions 4
            // and 5; positions 9 and 11 are never touched.
            int position = digit == '0' ? 10 : digit - '1';
            touch(pad.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_show_num));
        }
        // Two frames let the gate act on the last digit before the caller starts waiting.
        frame();
        frame();
    }

    /**
     * Touches the middle of a view as a finger would: down, a tap's time, up. Fails if the view has
     * no size, is not wholly on the screen, or another view takes the touch.
     */
    private static void touch(View view) {
        // A frame first makes layout current, so the width, height and visible rect below are
        // measured values.
        frame();
        // The view needs an id, since getResourceEntryName throws without one; the name labels
        // each failure.
        String name = view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        Rect shown = new Rect();
        // The visible rect must match the view's full size, which rules out a view clipped by a
        // parent or by the screen edge.
        assertTrue(name + " is off the screen", view.isShown() && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        // The down event goes to the root at the centre of the visible rect, so normal hit testing
        // picks the receiver and a view lying on top would take the touch.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        // Ten frames stand in for the tap's duration, which covers a view inside a scrolling
        // container that shows its pressed state only after a short delay.
        for (int i = 0; i < 10; i++) {
            frame();
        }
        assertTrue(name + " did not take the touch", view.isPressed());
        enableClicks();
        // The up event reuses the down time, so it ends the same gesture and completes the click.
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        frame();
    }
}
