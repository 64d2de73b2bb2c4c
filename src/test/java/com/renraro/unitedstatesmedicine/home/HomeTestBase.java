/*
 * Helpers for home-screen tests that act as a user would. They open activities, click views, run
 * Robolectric's paused main looper and poll until expected text is shown. They read that text by
 * walking the visible view tree. Most helpers both idle the looper and sleep for a little real
 * time, so that replies from background threads can post back to the main thread between rounds.
 * clockAt changes the JVM's default time zone, and restoreZone puts back the one captured at class
 * load after each test.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user does on home's screens: open one, tap, wait for the server's answer, read what is shown. */
// a tall screen, so that a whole list is laid out without scrolling
@Config(qualifiers = "w360dp-h2400dp")
abstract class HomeTestBase extends AppTestBase {
    /**
     * Captured when the class loads, before any test has changed the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(ZONE);
    }

    /** Sets the phone's clock to hour:30 today, by its time zone. */
    static void clockAt(int hour) {
        // Minutes since midnight UTC, from 0 to 1439.
        long utc = System.currentTimeMillis() / 60000 % 1440;
        // Offset in minutes that shifts UTC to hour:30, kept in 0..1439 by the double modulo. For
        // example, at UTC 10:00 (600) with hour 9, the offset is 540 + 30 − 600 = −30, which
        // becomes 1410.
        long off = ((hour * 60 + 30 - utc) % 1440 + 1440) % 1440;
        // Offsets above 12 hours are taken as negative, so 1410 becomes −30 minutes and the zone
        // is UTC−0:30, giving a local time of 9:30; offsets stay within ±12 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) (off > 720 ? off - 1440 : off) * 60000, "phone"));
    }

    static JsonArray table(String name) {
        // A named JSON array from StubServer's "home" data set.
        return StubServer.data("home").getAsJsonArray(name);
    }

    static JsonObject last(String name) {
        // The most recently appended row of that table; an empty table throws.
        return table(name).get(table(name).size() - 1).getAsJsonObject();
    }

    static <T extends Activity> T open(Class<T> type, String channelCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (channelCode != null) intent.putExtra("channelCode", channelCode);
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start and resume; settle then runs the work
        // those steps posted.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    static void tap(View v) {
        // A missing view fails with "not shown" instead of a NullPointerException inside
        // performClick.
        assertTrue("not shown", v != null);
        v.performClick();
        // Advances the looper clock by 1.1 s, so tasks posted after the click with delays up to
        // that length also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    static void settle() {
        // Ten rounds of idling the looper with a 30 ms real sleep each, giving about 300 ms for
        // background work to post its results.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    static void waitUntil(BooleanSupplier cond) {
        // A real-time limit of 15 s; each round also advances looper time by 50 ms, so delayed
        // posts move forward while polling.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep();
        }
        // Checks the condition once more after the loop, so the assertion reports the final state
        // whether the loop stopped on success or on the deadline.
        assertTrue("timed out", cond.getAsBoolean());
    }

    static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it, so the rest of the run can still
            // see the interrupt.
            Thread.currentThread().interrupt();
        }
    }

    /** The text of every shown TextView under v, one a line. */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return "";
        // Any TextView subclass, such as a Button or EditText, adds its text here, so typed input
        // also appears in the result.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    static String screen(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    /** Taps the shown text as a finger would: the nearest view under it that takes clicks. */
    static void tapText(View root, String text) {
        // Needs the exact, whole text of one visible TextView, as matched by find.
        View v = find(root, text);
        assertTrue("no " + text, v != null);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        // If no view from the text up to the root has a click listener, v is null here and tap
        // fails with "not shown".
        tap(v);
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // Matches only a whole text equal to the one asked for; a label that merely contains it is
        // not found.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** A finger pulling the list down past the refresh distance. */
    static void pullDown(View refresh) {
        long t = android.os.SystemClock.uptimeMillis();
        // All events share t as their down time and carry their own event times. The finger lands
        // at y = 10, moves in 60 px steps to 600 and lifts 700 ms after the down.
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 600; y += 60) {
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + y, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 700, android.view.MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
    }
}
