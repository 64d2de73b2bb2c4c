package com.renraro.unitedstatesmedicine.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the mine tests do as the user: open screens, wait for the server's answer, read, type and tap. */
final class Ui {
    private Ui() {
    }

    /** Runs the main looper until cond holds (answers arrive on other threads). */
    static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (cond.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            sleep(20);
        }
    }

    /** Lets the requests started now answer. */
    static void settle() {
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(30);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final java.util.Map<Activity, ActivityController<?>> SHOWN = new java.util.IdentityHashMap<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        SHOWN.put(c.get(), c);
        settle();
        return c.get();
    }

    /** The user comes back to this screen from the one above it. */
    static void back(Activity a) {
        SHOWN.get(a).pause().resume();
        settle();
    }

    static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), type));
    }

    /** Opens the screen the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** A tap, then the pause a user takes before the next one (the double-click guards). */
    static void tap(View v) {
        assertNotNull("not shown", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    static void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The visible texts under v, joined by '|'. */
    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    static String texts(Activity a) {
        return texts(laidOut(a));
    }

    /** The screen's views, measured and laid out as a phone screen would (lists bind their rows then). */
    static View laidOut(Activity a) {
        View d = a.getWindow().getDecorView();
        android.util.DisplayMetrics m = a.getResources().getDisplayMetrics();
        d.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, m.widthPixels, m.heightPixels);
        // What the user sees scrolling through each list: its rows laid out one under the other (the
        // shared list layouts, base's global_recycle_activity*, also leave their list little or no height).
        List<android.support.v7.widget.RecyclerView> lists = new ArrayList<>();
        find(d, android.support.v7.widget.RecyclerView.class, lists);
        for (android.support.v7.widget.RecyclerView rv : lists) {
            if (rv.getAdapter() != null) {
                int h = Math.max(m.heightPixels, 8000);
                rv.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, m.widthPixels, h);
            }
        }
        return d;
    }

    /** The list row (a RecyclerView child) showing this text. */
    static View row(Activity a, String text) {
        List<android.support.v7.widget.RecyclerView> lists = new ArrayList<>();
        find(laidOut(a), android.support.v7.widget.RecyclerView.class, lists);
        for (android.support.v7.widget.RecyclerView rv : lists) {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (texts(rv.getChildAt(i)).contains(text)) return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps the view with this id in the row showing text. */
    static void tapRow(Activity a, String text, int id) {
        tap(row(a, text).findViewById(id));
    }

    /** Taps the shown view with exactly this text. */
    static void tapText(Activity a, String s) {
        TextView t = withText(laidOut(a), s);
        assertNotNull("not shown: " + s, t);
        View v = t;
        // the row's listener may sit on a parent
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        tap(v);
    }

    static String dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** Taps the view with this id in the last shown dialog holding one (a confirm button). */
    static void tapInDialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).findViewById(id);
            if (v != null && shown.get(i).isShowing()) {
                tap(v);
                return;
            }
        }
        throw new AssertionError("no dialog shows that button");
    }

    /**
     * Taps trigger, picks the album in the chooser that opens, and hands back a picture as the photo
     * picker would; waits until the app has uploaded it and returns its address on the server.
     */
    static String pickFromAlbum(Activity a, int trigger, int color) throws Exception {
        int before = server.StubServer.LOG.size();
        tap(a, trigger);
        tapInDialog(R.id.tv_sure);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File pic = new File(a.getCacheDir(), "album_" + Integer.toHexString(color) + ".png");
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(48, 32, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(pic)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(pic.getPath());
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        String[] url = {null};
        waitFor(() -> {
            List<String> log = new ArrayList<>(server.StubServer.LOG);
            for (String l : log.subList(before, log.size())) {
                if (l.contains("POST /api/service")) url[0] = l.replaceAll(".*\"pic\":\"([^\"]+)\".*", "$1");
            }
            return url[0] != null;
        });
        settle();
        return url[0];
    }

    /** Whether this message was shown, as a toast or as the app's short-lived toast dialog. */
    static boolean shown(String s) {
        return org.robolectric.shadows.ShadowToast.showedToast(s) || messages().contains(s);
    }

    /** The texts of every dialog shown so far (the app's toasts are short-lived dialogs). */
    static String messages() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) sb.append(texts(d.getWindow().getDecorView()));
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    /** The shown view holding exactly this text. */
    static TextView withText(View root, String s) {
        List<TextView> all = new ArrayList<>();
        find(root, TextView.class, all);
        for (TextView t : all) {
            if (t.isShown() && s.contentEquals(t.getText())) return t;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> void find(View v, Class<T> type, List<T> into) {
        if (type.isInstance(v)) into.add((T) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, into);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
