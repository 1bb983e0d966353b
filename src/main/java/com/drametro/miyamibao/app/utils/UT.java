/*
 * Wraps analytics calls and forwards events, handled exceptions and activity start and stop to
 * Countly.sharedInstance(). Each event and error call does nothing when ctx is null; otherwise ctx
 * only gates the call and is never passed on. init, onResume and onPause have empty bodies. The
 * private recordLifeCircleEvent builds a segmentation map with activity class name and time fields
 * under a given event key.
 */
package com.drametro.miyamibao.app.utils;

import android.app.Activity;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import ly.count.android.sdk.Countly;

public class UT {

    public static void init(Context ctx, String partnerID, String source) {
    }

    public static void event(Context ctx, String eventID) {
        if (ctx != null) {
            Countly.sharedInstance().recordEvent(eventID);
        }
    }

    /**
     * label is accepted but dropped, so this records the same event as the two-argument form.
     */
    public static void event(Context ctx, String eventID, String label) {
        if (ctx != null) {
            Countly.sharedInstance().recordEvent(eventID);
        }
    }

    /**
     * label is dropped; only eventID and attrMap reach Countly, with 1 as the third argument.
     */
    public static void event(Context ctx, String eventID, String label, Map<String, String> attrMap) {
        if (ctx != null) {
            Countly.sharedInstance().recordEvent(eventID, attrMap, 1);
        }
    }

    public static void event(Context ctx, String eventID, Map<String, String> attrMap, int duration) {
        if (ctx != null) {
            Countly.sharedInstance().recordEvent(eventID, attrMap, duration);
        }
    }

    public static void event(Context ctx, String eventID, Map<String, String> attrMap) {
        // Delegates with 1 as the int argument.
        event(ctx, eventID, attrMap, 1);
    }

    public static void error(Context ctx, Exception error) {
        if (ctx != null) {
            Countly.sharedInstance().recordHandledException(error);
        }
    }

    public static void onStart(Activity ctx) {
        if (ctx != null) {
            // Pair with onStop so Countly sees matching activity start and stop calls.
            Countly.sharedInstance().onStart(ctx);
        }
    }

    public static void onResume(Activity ctx) {
    }

    public static void onStop() {
        // Unlike the other methods, this one has no null guard and always forwards.
        Countly.sharedInstance().onStop();
    }

    public static void onPause(Activity ctx) {
    }

    private static void recordLifeCircleEvent(String method, Activity activity) {
        Map<String, String> args = new HashMap<String, String>();
        args.put("Activity_Class_Name", activity.getClass().getName());
        long millis = System.currentTimeMillis();
        args.put("Action_Time", String.valueOf(millis));
        // hh is the 12-hour clock with no AM/PM marker, and hyphens separate the time fields.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd 'at' hh-mm-ss ", Locale.CHINA);
        Date date = new Date(millis);
        args.put("Action_Date", formatter.format(date));

        // The method string becomes the event key, with the three fields as segmentation and a
        // count argument of 1.
        Countly.sharedInstance().recordEvent(method, args, 1);
    }
}
