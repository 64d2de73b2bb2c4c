package com.renraro.unitedstatesmedicine.show;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the user does on the community's screens, and the server's show data. */
abstract class ShowTestBase extends AppTestBase {

    static JsonArray table(String name) {
        return StubServer.data("show").getAsJsonArray(name);
    }

    static JsonObject row(String name, int id) {
        for (int i = 0; i < table(name).size(); i++) {
            JsonObject o = table(name).get(i).getAsJsonObject();
            if (o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    static <T extends Activity> T open(Class<T> type, String channelCode) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("channelCode", channelCode);
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T a = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return a;
    }

    /** The screen the app started last, brought up as Android would. */
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(c, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View v) {
        assertTrue("not shown", v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    /** A finger pulling the view down (dy > 0: refresh) or up (dy < 0: load more). */
    static void pull(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        settle();
    }

    static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !cond.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    static void waitForText(Activity a, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !shown(a).contains(text)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        assertTrue("not shown: " + text + "\n---\n" + shown(a), shown(a).contains(text));
    }

    private static void sleep() {
        try {
            Thread.sleep(30);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The text of every view the user can see on the screen. */
    static String shown(Activity a) {
        return text(a.getWindow().getDecorView());
    }

    static String text(View v) {
        if (v.getVisibility() != View.VISIBLE) return "";
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    /** The view with this id inside the given one (a list's row or header), the first one found. */
    @SuppressWarnings("unchecked")
    static <V extends View> V in(View root, int id) {
        if (root.getId() == id) return (V) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = in(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return (V) found;
            }
        }
        return null;
    }

    /**
     * The rows a list shows. Where a shared layout leaves the list's box no height (the comment sheet's
     * dialog_receiver_address_layout4 stacks its other views above it), the box is given the screen's height,
     * as the user sees the sheet, and laid out by the app's own layout pass before its rows are read.
     */
    static RecyclerView list(View root, int id) {
        RecyclerView rv = in(root, id);
        assertTrue("no list", rv != null);
        if (rv.getHeight() == 0) {
            View box = rv;
            while (box.getParent() instanceof View && ((View) box.getParent()).getHeight() == 0) box = (View) box.getParent();
            ViewGroup.LayoutParams lp = box.getLayoutParams();
            lp.height = root.getResources().getDisplayMetrics().heightPixels;
            if (lp instanceof android.widget.LinearLayout.LayoutParams) ((android.widget.LinearLayout.LayoutParams) lp).weight = 0;
            box.setLayoutParams(lp);
            settle();
        }
        return rv;
    }

    /** Waits until the list shows the text. */
    static RecyclerView waitForRow(View root, int id, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !text(list(root, id)).contains(text)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
        RecyclerView rv = list(root, id);
        assertTrue("not in the list: " + text + "\n---\n" + text(rv), text(rv).contains(text));
        return rv;
    }

    /** A finger scrolling the list down until the text shows (a list at its end loads more by itself). */
    static void scrollUntilShown(View root, int id, String text) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && !text(list(root, id)).contains(text)) {
            list(root, id).scrollBy(0, 600);
            settle();
        }
        assertTrue("not in the list: " + text, text(list(root, id)).contains(text));
    }
}
