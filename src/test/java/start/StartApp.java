package start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's and the user's part only. It starts stubs/server on loopback, lets Android
 * (Robolectric) create the application and the launcher activity from the manifest, then follows the user's steps
 * (system property start.steps, see the README), grants what a user grants when the app asks for permissions,
 * starts each activity that the app starts, and for every screen reached saves a PNG screenshot and a text dump of
 * the visible views under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static {
        // the host is Android's VM: Retrofit picks its Android platform (callbacks on the main thread) by this name
        System.setProperty("java.vm.name", "Dalvik");
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot;

    @Test
    public void start() throws Exception {
        System.out.println("[start] server " + StubServer.start());
        out.mkdirs();
        // the system keeps the last connectivity change as a sticky broadcast: a receiver registered for it gets it
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        String[] steps = System.getProperty("start.steps", "").trim().split("\\s+");
        List<String> s = new ArrayList<>();
        for (String w : steps) if (!w.isEmpty()) s.add(w);
        int i = 0;
        if (!s.isEmpty() && s.get(0).equals("open")) {
            launch(Class.forName(s.get(1)), extras(s, 2));
            i = 2;
            while (i < s.size() && s.get(i).contains("=")) i++;
        } else {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            if (launcher == null) {
                launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                launcher.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), launcherClass()));
            }
            launch(Class.forName(launcher.getComponent().getClassName()), launcher);
        }
        settle(300);
        capture();
        for (; i < s.size(); i++) {
            String step = s.get(i);
            switch (step) {
                case "click":
                    View v = find(s.get(++i));
                    System.out.println("[start] click " + s.get(i) + (v == null ? " (not on screen)" : ""));
                    if (v != null) v.performClick();
                    break;
                case "type":
                    String id = s.get(++i);
                    String text = s.get(++i).replace('_', ' ');
                    View e = find(id);
                    System.out.println("[start] type '" + text + "' into " + id + (e == null ? " (not on screen)" : ""));
                    if (e instanceof EditText) ((EditText) e).setText(text);
                    break;
                case "wait":
                    settle(Long.parseLong(s.get(++i)));
                    break;
                case "back":
                    System.out.println("[start] back");
                    top().onBackPressed();
                    break;
                case "open":
                    launch(Class.forName(s.get(++i)), extras(s, i + 1));
                    while (i + 1 < s.size() && s.get(i + 1).contains("=")) i++;
                    break;
                default:
                    System.out.println("[start] unknown step " + step);
            }
            settle(300);
            capture();
        }
        System.out.println("[start] screens saved under " + out.getAbsolutePath());
    }

    private String launcherClass() throws Exception {
        PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES);
        return info.activities[0].name;
    }

    private Intent extras(List<String> s, int from) {
        Intent intent = new Intent();
        for (int j = from; j < s.size() && s.get(j).contains("="); j++) {
            String[] kv = s.get(j).split("=", 2);
            if (kv[1].startsWith("int:")) intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(4)));
            else if (kv[1].startsWith("bool:")) intent.putExtra(kv[0], Boolean.parseBoolean(kv[1].substring(5)));
            else intent.putExtra(kv[0], kv[1].replace('_', ' '));
        }
        return intent;
    }

    @SuppressWarnings("unchecked")
    private void launch(Class<?> cls, Intent intent) throws Exception {
        System.out.println("[start] screen " + cls.getName() + " " + (intent.getExtras() == null ? "" : intent.getExtras()));
        intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        ActivityController<? extends Activity> c = Robolectric.buildActivity((Class<? extends Activity>) cls, intent);
        stack.push(c);
        c.setup();
        capture();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** Lets time pass as on a device: background answers arrive, timers fire, started screens open. */
    private void settle(long ms) throws Exception {
        long step = 50;
        for (long t = 0; t <= ms; t += step) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            grantAsked();
            follow();
        }
    }

    /** The user answers Android's permission question with "allow". */
    private void grantAsked() {
        if (stack.isEmpty()) return;
        ShadowActivity.PermissionsRequest req = shadowOf(top()).getLastRequestedPermission();
        if (req == null || req == answered) return;
        answered = req;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
        System.out.println("[start] user allows " + String.join(", ", req.requestedPermissions));
        top().onRequestPermissionsResult(req.requestCode, req.requestedPermissions, new int[req.requestedPermissions.length]);
    }

    private ShadowActivity.PermissionsRequest answered;

    /** A fragment's permission question reaches Android as an activity for result; the user allows. */
    private boolean grantAsked(Intent request) {
        if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.getAction())) return false;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("[start] user allows " + String.join(", ", names));
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
        return true;
    }

    /** Android starts what the app started, and closes what it finished. */
    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        if (stack.isEmpty()) return;
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() == null) continue;
            System.out.println("[start] service " + service.getComponent().getClassName());
            Robolectric.buildService((Class<? extends Service>) Class.forName(service.getComponent().getClassName()), service)
                    .create().startCommand(0, 1);
        }
        Intent next = shadowOf(top()).getNextStartedActivity();
        if (next == null) next = shadowOf(app).getNextStartedActivity();
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            done.pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().resume();
        }
        if (next != null && grantAsked(next)) {
            return;
        }
        if (next != null && next.getComponent() != null) {
            try {
                if (!stack.isEmpty()) stack.peek().pause();
                launch(Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                System.out.println("[start] no such screen " + next.getComponent());
            }
        } else if (next != null) {
            System.out.println("[start] the app hands " + next + " to another app");
        }
    }

    private View find(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", top().getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.getWindow() != null) {
            View v = d.getWindow().getDecorView().findViewById(id);
            if (v != null) return v;
        }
        return top().getWindow().getDecorView().findViewById(id);
    }

    /** Saves what the user sees: a PNG of the screen (and a dialog over it) and the visible views as text. */
    private void capture() throws Exception {
        if (stack.isEmpty()) return;
        Activity a = top();
        String name = String.format("%02d_%s", ++shot, a.getClass().getSimpleName());
        View root = a.getWindow().getDecorView();
        Dialog d = ShadowDialog.getLatestDialog();
        View dialog = d != null && d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView() : null;
        int w = 720, h = 1280;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        draw(root, canvas, w, h, false);
        if (dialog != null) {
            canvas.drawColor(0x66000000);
            draw(dialog, canvas, w, h, true);
        }
        try (FileOutputStream fo = new FileOutputStream(new File(out, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        try (PrintWriter pw = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            pw.println("screen " + a.getClass().getName());
            dump(root, pw, "");
            if (dialog != null) {
                pw.println("dialog " + d.getClass().getName());
                dump(dialog, pw, "");
            }
        }
        System.out.println("[start] saved " + name + ".png/.txt" + (dialog != null ? " (with dialog " + d.getClass().getSimpleName() + ")" : ""));
    }

    private void draw(View v, Canvas canvas, int w, int h, boolean center) {
        int ws = View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY);
        int hs = View.MeasureSpec.makeMeasureSpec(h, center ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY);
        if (center) ws = View.MeasureSpec.makeMeasureSpec(w * 9 / 10, View.MeasureSpec.AT_MOST);
        v.measure(ws, hs);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        int save = canvas.save();
        if (center) canvas.translate((w - v.getMeasuredWidth()) / 2f, (h - v.getMeasuredHeight()) / 2f);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }

    private void dump(View v, PrintWriter pw, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) pw.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k), pw, indent + "  ");
        }
    }
}
