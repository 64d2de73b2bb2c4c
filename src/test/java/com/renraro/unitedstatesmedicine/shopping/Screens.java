package com.renraro.unitedstatesmedicine.shopping;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the shopping and consult tests do as the user: open screens, wait for the server, read and tap views. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper until cond holds (the app's requests answer on other threads). */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertTrue("timed out", cond.getAsBoolean());
    }

    /** Lets requests started now answer. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                break;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        settle();
        return c.get();
    }

    /** Opens the activity the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue("started " + intent.getComponent(), type.getName().equals(intent.getComponent().getClassName()));
        return open(type, intent);
    }

    /** A tap, then the time a user takes before the next one (double-click guards). */
    public static void tap(View v) {
        assertTrue("not shown: " + v, v != null);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    /** Taps the shown text, as a user does: the tap lands on its nearest clickable parent. */
    public static void tapText(View root, String s) {
        View v = withText(root, s);
        while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    public static String text(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The shown TextView whose text is exactly the given one. */
    public static TextView withText(View root, String s) {
        List<TextView> all = new ArrayList<>();
        find(root, TextView.class, all);
        for (TextView t : all) {
            if (t.isShown() && s.contentEquals(t.getText())) return t;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> void find(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    /** What a screen shows: its texts, and the rows its lists hold (also those not laid out yet). */
    public static String root(Activity a) {
        return shows(a.getWindow().getDecorView());
    }

    public static String shows(View root) {
        StringBuilder sb = new StringBuilder(text(root));
        List<android.support.v7.widget.RecyclerView> lists = new ArrayList<>();
        find(root, android.support.v7.widget.RecyclerView.class, lists);
        for (android.support.v7.widget.RecyclerView rv : lists) {
            if (rv.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter) {
                sb.append(new com.google.gson.Gson().toJson(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()));
                for (View h : headers(rv)) sb.append(shows(h));
            }
        }
        return sb.toString();
    }

    /** A view of a list's header (a header is laid out only when the list shows it). */
    public static View inHeader(View root, int id) {
        List<android.support.v7.widget.RecyclerView> lists = new ArrayList<>();
        find(root, android.support.v7.widget.RecyclerView.class, lists);
        for (android.support.v7.widget.RecyclerView rv : lists) {
            if (!(rv.getAdapter() instanceof com.chad.library.adapter.base.BaseQuickAdapter)) continue;
            for (View h : headers(rv)) {
                View v = h.findViewById(id);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static List<View> headers(android.support.v7.widget.RecyclerView rv) {
        List<View> out = new ArrayList<>();
        try {
            java.lang.reflect.Field f = com.chad.library.adapter.base.BaseQuickAdapter.class.getDeclaredField("mHeaderLayout");
            f.setAccessible(true);
            View h = (View) f.get(rv.getAdapter());
            if (h != null) out.add(h);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return out;
    }
}
