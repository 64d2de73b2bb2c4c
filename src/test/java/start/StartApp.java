package start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.JsonElement;
import com.zego.zegoliveroom.ZegoLiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the host's and the user's part only. It starts stubs/server on loopback, lets Android
 * (Robolectric) create the application and the launcher activity from the manifest, then follows the user's steps
 * (system property start.steps, see the README), grants what a user grants when the app asks for permissions,
 * starts each activity and service that the app starts, answers what the app hands to other apps (gallery, camera,
 * settings), and for every screen reached saves a PNG screenshot and a text dump of what is shown under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {StartApp.Host.class, StartApp.Located.class},
        instrumentedPackages = "com.amap.api.location")
public class StartApp {
    static {
        // the host is Android's VM: Retrofit picks its Android platform (callbacks on the main thread) by this name
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** The app's services that run, by class: a started or bound service is created once, as on Android. */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Set<String> started = new HashSet<>();
    private static final Map<ServiceConnection, String> bindings = new HashMap<>();

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /** Screens started for a result, with the request code of the screen that started them. */
    private final Map<Activity, Integer> requests = new IdentityHashMap<>();
    private final Set<Activity> stopped = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The app moved its task back: the user sees the home screen and the windows the app keeps over it. */
    private boolean background;
    private final File out = new File(System.getProperty("start.out", "target/start"));
    private int shot, toasts, pushes;
    private String toast;
    private long toastUntil;
    private File picked;
    private String[] picks = {};

    @Test
    public void start() throws Exception {
        System.out.println("[start] server " + StubServer.start());
        out.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // the system keeps the last connectivity change as a sticky broadcast: a receiver registered for it gets it
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the display draws a frame every 15 ms of the device's time, as that time passes (by default each frame moved
        // the clock on itself, so an animation that never ends, as the replay's hearts, kept the looper from idling)
        ShadowChoreographer.setPaused(true);
        // the device plays any sound or video it is given (a minute long)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        installWeChat(app);
        String[] steps = System.getProperty("start.steps", "").trim().split("\\s+");
        List<String> s = new ArrayList<>();
        for (String w : steps) if (!w.isEmpty()) s.add(w);
        int i = 0;
        if (!s.isEmpty() && s.get(0).equals("open")) {
            launch(Class.forName(s.get(1)), extras(s, 2));
            i = 2;
            while (i < s.size() && s.get(i).contains("=")) i++;
        } else {
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (launcher == null) {
                launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
                launcher.setComponent(new ComponentName(app, launcherClass()));
            }
            launch(Class.forName(launcher.getComponent().getClassName()), launcher);
        }
        settle(300);
        capture();
        for (; i < s.size(); i++) {
            String step = s.get(i);
            View v;
            switch (step) {
                case "click":
                case "clicktext":
                    String what = step.equals("click") ? s.get(++i) : s.get(++i).replace('_', ' ');
                    int n = i + 1 < s.size() && s.get(i + 1).matches("\\d+") ? Integer.parseInt(s.get(++i)) : 1;
                    v = step.equals("click") ? find(what, null, n) : find(null, what, n);
                    System.out.println("[start] " + step + " " + what + (n > 1 ? " " + n : "") + (v == null ? " (not on screen)" : ""));
                    if (v != null) click(v);
                    else faults.add(step + " " + what + ": not on screen");
                    break;
                case "type":
                case "sms":
                    v = find(s.get(++i), null, 1);
                    String text = s.get(++i).replace('_', ' ');
                    if (step.equals("sms")) {
                        // the user reads the code that the server sent to this phone
                        JsonElement code = StubServer.data("base").getAsJsonObject("sms").get(text);
                        System.out.println("[start] sms to " + text + ": " + (code == null ? "none" : code.getAsString()));
                        text = code == null ? "" : code.getAsString();
                    }
                    System.out.println("[start] type '" + text + "' into " + s.get(i - 1) + (v == null ? " (not on screen)" : ""));
                    if (v instanceof EditText) ((EditText) v).setText(text);
                    break;
                case "search":
                case "swipe":
                case "scroll":
                case "pull":
                    v = find(s.get(++i), null, 1);
                    System.out.println("[start] " + step + " " + s.get(i) + (v == null ? " (not on screen)" : ""));
                    if (v != null) gesture(step, v);
                    break;
                case "turn":
                case "rate":
                    String dial = s.get(++i);
                    v = find(dial, null, 1);
                    String by = step.equals("rate") || i + 1 < s.size() && s.get(i + 1).matches("-?\\d+") ? s.get(++i) : "1";
                    System.out.println("[start] " + step + " " + dial + " " + by + (v == null ? " (not on screen)" : ""));
                    if (v != null) dial(step, v, by);
                    break;
                case "pick":
                    picks = s.get(++i).split(",");
                    picked = new File(picks[0]);
                    System.out.println("[start] the user's next pick: " + picked + (picked.isFile() ? "" : " (no such file)"));
                    break;
                case "push":
                    push(s.get(++i));
                    break;
                case "wechat":
                    wechat(s.get(++i));
                    break;
                case "peer":
                    peer(s.get(++i));
                    break;
                case "wait":
                    settle(Long.parseLong(s.get(++i)));
                    break;
                case "back":
                    // with no screen left the user is on the home screen: back does nothing there
                    System.out.println("[start] back" + (stack.isEmpty() ? " (home screen)" : ""));
                    if (!stack.isEmpty()) top().onBackPressed();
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
        if (!stack.isEmpty()) hide(stack.peek());
        background = false;
        stack.push(c);
        c.setup();
        // the window is attached at its first frame: a capture before it would lay out the views detached (a pager
        // then never fills its pages)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(15));
        capture();
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The screen goes out of sight: paused and stopped. */
    private void hide(ActivityController<? extends Activity> c) {
        if (stopped.add(c.get())) c.pause().stop();
    }

    /** The screen comes back to the front: restarted, given the result it waits for (request code >= 0), resumed. */
    private void show(ActivityController<? extends Activity> c, int requestCode, int resultCode, Intent data) {
        if (!stopped.remove(c.get())) return;
        c.restart();
        if (requestCode >= 0) shadowOf(c.get()).callOnActivityResult(requestCode, resultCode, data);
        c.resume();
    }

    /** Lets time pass as on a device: background answers arrive, timers fire, started screens open. */
    private void settle(long ms) throws Exception {
        long step = 50;
        for (long t = 0; t <= ms; t += step) {
            Thread.sleep(step); // the server's clock runs with the device's (a call is billed by it)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            grantAsked();
            follow();
            locate();
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                toast = ShadowToast.getTextOfLatestToast();
                View tv = ShadowToast.getLatestToast().getView();
                // a toast with its own view (the app's styled toasts) shows the text of that view
                if (toast == null && tv != null) toast = text(tv);
                toastUntil = SystemClock.uptimeMillis() + (ShadowToast.getLatestToast().getDuration() == Toast.LENGTH_LONG ? 3500 : 2000);
                System.out.println("[start] toast \"" + toast + "\"");
            }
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

    /**
     * What the app hands to another app: the permission question (a fragment's reaches Android as an activity for
     * result), the settings screens for overlays and unknown sources, the gallery and the camera. The user allows,
     * picks the file named by the last pick step, and comes back; false when no other app answers the intent.
     */
    private boolean answer(Intent request, int requestCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
        String action = String.valueOf(asked.getAction()), type = String.valueOf(asked.getType());
        if (asked.getComponent() != null && WECHAT.equals(asked.getComponent().getPackageName())) {
            if (PAY_ENTRY.equals(asked.getComponent().getClassName())) {
                // WeChat Pay answers at once, unpaid: the user backs out of WeChat's pay screen
                app.startActivity(payAnswer(asked));
                return true;
            }
            weChatAsked = asked;
        }
        Intent result = null;
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(action)) {
            String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            shadowOf(app).grantPermissions(names);
            System.out.println("[start] user allows " + String.join(", ", names));
            shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
            return true;
        } else if (Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(action)) {
            ShadowSettings.setCanDrawOverlays(true);
            System.out.println("[start] settings: user allows drawing over other apps");
            result = new Intent();
        } else if (Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES.equals(action)) {
            shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
            System.out.println("[start] settings: user allows installing unknown apps");
            result = new Intent();
        } else if ((action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_PICK)) && type.matches("image/.*|video/.*|\\*/\\*|null")) {
            System.out.println("[start] gallery: user picks " + (picked != null ? picked : "nothing"));
            if (picked != null) result = new Intent().setData(Uri.fromFile(picked.getAbsoluteFile()));
            // several files (pick a,b) when the gallery was asked for more than one
            if (picked != null && picks.length > 1 && asked.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
                ClipData clip = ClipData.newRawUri(null, result.getData());
                for (int k = 1; k < picks.length; k++) clip.addItem(new ClipData.Item(Uri.fromFile(new File(picks[k]).getAbsoluteFile())));
                result.setClipData(clip);
            }
        } else if (action.equals(MediaStore.ACTION_IMAGE_CAPTURE) || action.equals(MediaStore.ACTION_VIDEO_CAPTURE)) {
            Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            System.out.println("[start] camera: user takes " + (picked != null ? picked : "nothing") + " into " + output);
            if (picked != null && output != null) {
                try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                        : app.getContentResolver().openOutputStream(output)) {
                    os.write(Files.readAllBytes(picked.toPath()));
                }
            }
            if (picked != null) result = new Intent().setData(output);
        } else {
            return false;
        }
        hide(stack.peek());
        show(stack.peek(), requestCode, result != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, result);
        return true;
    }

    /** Android starts what the app started, closes what it finished and hands its result to the screen below. */
    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            if (service.getComponent() == null) continue;
            System.out.println("[start] service " + service.getComponent().getClassName());
            service(service).startCommand(0, 1);
            started.add(service.getComponent().getClassName());
        }
        for (Intent service; (service = shadowOf(app).getNextStoppedService()) != null; ) {
            String name = service.getComponent() == null ? null : service.getComponent().getClassName();
            started.remove(name);
            if (services.containsKey(name) && !bindings.containsValue(name)) {
                System.out.println("[start] service " + name + " stopped");
                services.remove(name).destroy();
            }
        }
        running();
        // with no screen left, services still stop (the last screen stops them as it goes)
        if (stack.isEmpty()) return;
        Intent next = shadowOf(top()).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = next == null ? null : shadowOf(top()).getNextStartedActivityForResult();
        int requestCode = forResult != null && forResult.intent == next ? forResult.requestCode : -1;
        while (!stack.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            hide(done);
            done.destroy();
            Integer request = requests.remove(done.get());
            if (!stack.isEmpty() && !top().isFinishing() && !background) {
                show(stack.peek(), request == null ? -1 : request, shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
            }
        }
        if (!stack.isEmpty() && !background && shadowOf(top()).isTaskMovedToBack()) {
            ReflectionHelpers.setField(shadowOf(top()), "isTaskMovedToBack", false);
            System.out.println("[start] the app goes to the background");
            hide(stack.peek());
            background = true;
        }
        if (next == null) return;
        if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
            if (stack.isEmpty() || !answer(next, requestCode)) System.out.println("[start] the app hands " + next + " to another app");
            return;
        }
        ActivityController<? extends Activity> old = null;
        for (ActivityController<? extends Activity> c : stack) {
            if (old == null && c.get().getClass().getName().equals(next.getComponent().getClassName())) old = c;
        }
        int mode;
        try {
            mode = app.getPackageManager().getActivityInfo(next.getComponent(), 0).launchMode;
        } catch (PackageManager.NameNotFoundException e) {
            mode = ActivityInfo.LAUNCH_MULTIPLE;
        }
        boolean singleTop = mode == ActivityInfo.LAUNCH_SINGLE_TOP || (next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        if (old != null && (mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || singleTop && old == stack.peek())) {
            // the screen that is there already comes to the front with the new intent
            System.out.println("[start] screen " + next.getComponent().getClassName() + " to the front (onNewIntent)");
            while (stack.peek() != old) {
                top().finish();
                hide(stack.peek());
                stack.pop().destroy();
            }
            old.newIntent(next);
            background = false;
            show(old, -1, 0, null);
            capture();
            return;
        }
        try {
            launch(Class.forName(next.getComponent().getClassName()), next);
            if (requestCode >= 0) requests.put(top(), requestCode);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] no such screen " + next.getComponent());
        }
    }

    /** The running instance of the app's service, created on its first start or bind. */
    @SuppressWarnings("unchecked")
    static ServiceController<? extends Service> service(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> c = services.get(name);
        if (c == null) {
            c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            services.put(name, c);
            running();
        }
        return c;
    }

    /** What ActivityManager.getRunningServices tells the app, as a device does: its services that run now. */
    static void running() {
        Application app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            info.process = app.getApplicationInfo().processName;
            info.pid = android.os.Process.myPid();
            info.uid = android.os.Process.myUid();
            info.started = started.contains(name);
            info.clientCount = Collections.frequency(bindings.values(), name);
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }

    /**
     * Android's binding: the app's own service is created and its binder handed to the caller's connection; when the
     * last connection goes and the service was not started, it is unbound and destroyed.
     */
    @Implements(Instrumentation.class)
    public static class Host extends ShadowInstrumentation {
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            if (intent.getComponent() == null
                    || !intent.getComponent().getClassName().startsWith(RuntimeEnvironment.getApplication().getPackageName())) {
                return super.bindService(intent, connection, flags);
            }
            try {
                System.out.println("[start] bind service " + intent.getComponent().getClassName());
                IBinder binder = service(intent).get().onBind(intent);
                bindings.put(connection, intent.getComponent().getClassName());
                new Handler(Looper.getMainLooper()).post(() -> connection.onServiceConnected(intent.getComponent(), binder));
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }

        @Override
        protected void unbindService(ServiceConnection connection) {
            String name = bindings.remove(connection);
            if (name == null) {
                super.unbindService(connection);
            } else if (!bindings.containsValue(name) && !started.contains(name) && services.containsKey(name)) {
                // called as Android calls them, without running the main looper (the caller may be in onDestroy)
                ServiceController<? extends Service> c = services.remove(name);
                c.get().onUnbind(c.getIntent());
                c.get().onDestroy();
            }
            running();
        }
    }

    /**
     * The device's place: each start of the app's AMap location client, once the client has a listener, brings the fix
     * (system property start.location "lat,lng,city", Shanghai by default) to that listener as AMap delivers it.
     */
    private void locate() throws Exception {
        List<Object> holders = new ArrayList<>();
        for (ServiceController<?> c : services.values()) holders.add(c.get());
        for (ActivityController<?> c : stack) holders.add(c.get());
        for (Object h : holders) {
            for (AMapLocationClient client : collect(h, AMapLocationClient.class, 0)) {
                if (!starts.contains(client)) continue;
                List<AMapLocationListener> listeners = collect(client, AMapLocationListener.class, 1);
                if (listeners.isEmpty()) continue;
                starts.remove(client);
                String[] fix = System.getProperty("start.location", "31.2304,121.4737,上海市").split(",");
                AMapLocation location = new AMapLocation("gps");
                location.setLatitude(Double.parseDouble(fix[0]));
                location.setLongitude(Double.parseDouble(fix[1]));
                location.setProvince(fix[2]);
                location.setCity(fix[2]);
                location.setErrorCode(0);
                System.out.println("[start] location " + fix[0] + "," + fix[1] + " " + fix[2] + " to " + h.getClass().getSimpleName());
                for (AMapLocationListener l : listeners) l.onLocationChanged(location);
            }
        }
    }

    /** AMap's location clients started and not answered yet. */
    private static final Set<AMapLocationClient> starts = Collections.newSetFromMap(new IdentityHashMap<>());

    /**
     * AMap's client: a start is answered by the device's fix (locate). AMap's own request could only fail here, and
     * its failed fix (0,0) would reach the app after the device's, so it is not sent.
     */
    @Implements(AMapLocationClient.class)
    public static class Located {
        @RealObject
        private AMapLocationClient client;

        @Implementation
        protected void startLocation() {
            starts.add(client);
        }
    }

    /** The values of type held by o's fields (or in collections there), looking depth levels into AMap's own objects. */
    private static <T> List<T> collect(Object o, Class<T> type, int depth) throws IllegalAccessException {
        List<T> found = new ArrayList<>();
        for (Class<?> k = o.getClass(); k != null && !k.getName().startsWith("android."); k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (f.getType().isPrimitive() || Modifier.isStatic(f.getModifiers())) continue;
                f.setAccessible(true);
                Object v = f.get(o);
                if (type.isInstance(v)) found.add(type.cast(v));
                else if (v instanceof Collection) {
                    for (Object x : (Collection<?>) v) if (type.isInstance(x)) found.add(type.cast(x));
                } else if (depth > 0 && v != null && v.getClass().getName().startsWith("com.loc.")) {
                    found.addAll(collect(v, type, depth - 1));
                }
            }
        }
        return found;
    }

    private static final String WECHAT = "com.tencent.mm";
    /** What the app last handed to WeChat (the SDK's request to WeChat's entry screen). */
    private Intent weChatAsked;

    /** WeChat's pay screen, which WeChat names in its meta-data for the SDK to send pay requests to. */
    private static final String PAY_ENTRY = "com.tencent.mm.plugin.base.stub.WXPayEntryActivity";

    /**
     * The device has WeChat installed, signed with WeChat's own certificate (the one the WeChat SDK checks for), with
     * the meta-data that names its pay screen.
     */
    public static void installWeChat(Application app) {
        PackageInfo wx = new PackageInfo();
        wx.packageName = WECHAT;
        wx.applicationInfo = new android.content.pm.ApplicationInfo();
        wx.applicationInfo.packageName = WECHAT;
        wx.applicationInfo.metaData = new android.os.Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", PAY_ENTRY);
        String cert = ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(StartApp.class.getClassLoader(),
                "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE");
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature(cert)};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /**
     * WeChat's answer to the app's sign-in request: a SendAuth.Resp with the code (and the request's state and
     * transaction), sent to the app's .wxapi.WXEntryActivity.
     */
    public static Intent weChatAnswer(Intent asked, String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Req req = new com.tencent.mm.opensdk.modelmsg.SendAuth.Req(asked.getExtras());
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        return weChatAnswer(asked, resp, ".wxapi.WXEntryActivity");
    }

    /**
     * WeChat Pay's answer: WeChat Pay is a billing service, so its stand-in answers every pay request unpaid, a PayResp
     * with the user backing out (errCode -2) and the request's prepay id and extData, sent to the app's
     * .wxapi.WXPayEntryActivity; prints what was asked as a [pay] line.
     */
    public static Intent payAnswer(Intent asked) {
        com.tencent.mm.opensdk.modelpay.PayReq req = new com.tencent.mm.opensdk.modelpay.PayReq();
        req.fromBundle(asked.getExtras());
        System.out.println("[pay] " + asked.getStringExtra("_mmessage_appPackage") + " asks WeChat Pay: appId=" + req.appId
                + " partnerId=" + req.partnerId + " prepayId=" + req.prepayId + " package=" + req.packageValue + " nonceStr="
                + req.nonceStr + " timeStamp=" + req.timeStamp + " sign=" + req.sign + " extData=" + req.extData
                + "; answered unpaid (the user backs out, errCode -2)");
        com.tencent.mm.opensdk.modelpay.PayResp resp = new com.tencent.mm.opensdk.modelpay.PayResp();
        resp.errCode = com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.transaction = req.transaction;
        return weChatAnswer(asked, resp, ".wxapi.WXPayEntryActivity");
    }

    /**
     * An answer as the WeChat app sends it to the asking app's entry screen (a class of its package): the answer's
     * bundle, WeChat's token, and the message channel's content, version and package with their checksum (made by the
     * channel code of the SDK).
     */
    public static Intent weChatAnswer(Intent asked, com.tencent.mm.opensdk.modelbase.BaseResp resp, String entry) {
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        String app = asked.getStringExtra("_mmessage_appPackage");
        String content = asked.getStringExtra("_mmessage_content");
        // a pay request is sent with no content: the answer has none either
        if (content != null) content = content.replace("sendreq", "sendresp");
        int version = asked.getIntExtra("_mmessage_sdkVersion", 0);
        return new Intent().setClassName(app, app + entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(answer)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", version).putExtra("_mmessage_appPackage", WECHAT)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, version, WECHAT));
    }

    /** The user signs in on WeChat's screen: WeChat answers the app's request with this code (nothing when none was made). */
    private void wechat(String code) {
        System.out.println("[start] wechat " + code + (weChatAsked == null ? " (the app asked WeChat nothing)" : ""));
        if (weChatAsked != null) RuntimeEnvironment.getApplication().startActivity(weChatAnswer(weChatAsked, code));
        weChatAsked = null;
    }

    /** A push message as JPush delivers it: the notification broadcast with the message's JSON as its extra. */
    private void push(String json) {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] push " + json);
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, json)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, ++pushes));
    }

    /** Another device: its own ZEGO client, signed in as its own user, logs into the room and publishes a stream. */
    private void peer(String room) {
        ZegoLiveRoom peer = new ZegoLiveRoom();
        peer.initSDK(0, new byte[0]);
        // the user is the SDK's setting for the whole device: this device's user is set back after the peer's login
        String id = ReflectionHelpers.getStaticField(ZegoLiveRoom.class, "userID");
        String name = ReflectionHelpers.getStaticField(ZegoLiveRoom.class, "userName");
        ZegoLiveRoom.setUser("peer_" + room, "peer");
        boolean in = peer.loginRoom(room, "peer", 2, (code, streams) -> {
            boolean published = peer.startPublishing("peer_" + room, "peer", 0);
            System.out.println("[start] peer logged into room " + room + " (" + code + "), publishing: " + published);
        });
        ZegoLiveRoom.setUser(id, name);
        System.out.println("[start] peer joins room " + room + (in ? "" : " (refused)"));
    }

    /** The user's finger: a pager turns to its next page, a list scrolls to its end, a pull refreshes, a field searches. */
    private void gesture(String step, View v) {
        if (step.equals("search") && v instanceof TextView) {
            int action = ((TextView) v).getImeOptions() & EditorInfo.IME_MASK_ACTION;
            ((TextView) v).onEditorAction(action == EditorInfo.IME_ACTION_UNSPECIFIED ? EditorInfo.IME_ACTION_SEARCH : action);
        } else if (step.equals("swipe") && v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(((ViewPager) v).getCurrentItem() + 1, true);
        } else if (step.equals("swipe") && v instanceof RecyclerView && v.canScrollHorizontally(1)) {
            // a horizontal list moves its first shown item out to the left: the next one comes into view
            RecyclerView list = (RecyclerView) v;
            list.scrollBy(list.getLayoutManager().getDecoratedRight(list.getChildAt(0)) - list.getPaddingLeft(), 0);
        } else if (step.equals("scroll")) {
            for (int k = 0; k < 100 && v.canScrollVertically(1); k++) {
                if (v instanceof AbsListView) ((AbsListView) v).scrollListBy(v.getHeight());
                else v.scrollBy(0, v.getHeight());
            }
        } else if (step.equals("pull")) {
            // a finger down near the top of the view, moved down 400 px, lifted
            int[] at = new int[2];
            v.getLocationInWindow(at);
            float x = at[0] + v.getWidth() / 2f, y = at[1] + 20;
            long t = SystemClock.uptimeMillis();
            View root = v.getRootView();
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int k = 1; k <= 10; k++) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, x, y + k * 40, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y + 400, 0));
        }
    }

    /**
     * The user's finger on a dial: a picker (or wheel) is scrolled by items (back when negative), its value listener told
     * of each item passed and its scroll listener of the scroll's start and end; a rating bar is tapped a quarter step
     * before the end of its given star, which a touch rates as that many stars (an indicator bar takes no touch).
     */
    private void dial(String step, View v, String by) {
        if (step.equals("turn") && v instanceof NumberPicker) {
            int items = Integer.parseInt(by);
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, v, "onScrollStateChange",
                    ReflectionHelpers.ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
            for (int k = 0; k < Math.abs(items); k++) {
                ReflectionHelpers.callInstanceMethod(NumberPicker.class, v, "setValueInternal",
                        ReflectionHelpers.ClassParameter.from(int.class, ((NumberPicker) v).getValue() + Integer.signum(items)),
                        ReflectionHelpers.ClassParameter.from(boolean.class, true));
            }
            ReflectionHelpers.callInstanceMethod(NumberPicker.class, v, "onScrollStateChange",
                    ReflectionHelpers.ClassParameter.from(int.class, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE));
        } else if (step.equals("rate") && v instanceof RatingBar) {
            RatingBar bar = (RatingBar) v;
            if (bar.isIndicator()) System.out.println("[start] " + by + " stars: the bar is an indicator, it takes no touch");
            float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                    * (Float.parseFloat(by) - bar.getStepSize() / 4) / bar.getNumStars(), y = bar.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** A tap lands on the view, or on the nearest one around it that takes clicks (a row of a list, a tag, a tab). */
    private void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.hasOnClickListeners() || c.isClickable()) {
                c.performClick();
                return;
            }
            if (c.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) c.getParent();
                int position = list.getPositionForView(c);
                list.performItemClick(c, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** The windows the user sees, bottom to top: the top screen, its dialogs and popups, and windows the app adds over all. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        if (!background) windows.add(top().getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) continue;
            boolean screen = false;
            for (ActivityController<? extends Activity> c : stack) screen |= c.get().getWindow().peekDecorView() == root;
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
            if (!screen && (!(context instanceof Activity) || context == top() && !background)) windows.add(root);
        }
        return windows;
    }

    /** The n-th shown view with this id (or this text) that has a size, topmost window first. */
    private View find(String idName, String text, int n) {
        if (stack.isEmpty()) return null; // the home screen: none of the app's views
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame lays the screen out, as between touches
        int id = idName == null ? 0 : top().getResources().getIdentifier(idName, "id", top().getPackageName());
        List<View> found = new ArrayList<>();
        List<View> windows = windows();
        for (int w = windows.size() - 1; w >= 0; w--) {
            collect(windows.get(w), id, text, found);
            if (!touchesPass(windows.get(w))) break;
        }
        return found.size() >= n ? found.get(n - 1) : null;
    }

    /** False for a modal window (a dialog): it takes every touch, the windows below it can't be reached. */
    private static boolean touchesPass(View root) {
        int flags = root.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) root.getLayoutParams()).flags : 0;
        return (flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) != 0;
    }

    private void collect(View v, int id, String text, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (text == null ? v.getId() == id && id != 0 : v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            if (onPage(v) && v.getWidth() > 0 && v.getHeight() > 0) found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) collect(((ViewGroup) v).getChildAt(k), id, text, found);
        }
    }

    /** False for a view on a page of a pager that is not the page shown. */
    private static boolean onPage(View v) {
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            if (p instanceof ViewPager && p.getWidth() > 0
                    && (c.getRight() <= p.getScrollX() || c.getLeft() >= p.getScrollX() + p.getWidth())) return false;
        }
        return true;
    }

    /** The texts a view shows (a toast's own view). */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) sb.append(text(((ViewGroup) v).getChildAt(k)));
        return sb.toString();
    }

    /** Saves what the user sees: a PNG of the screen with the windows over it and a toast, and the shown views as text. */
    private void capture() throws Exception {
        if (stack.isEmpty()) return;
        Activity a = top();
        String name = String.format("%02d_%s", ++shot, background ? "home" : a.getClass().getSimpleName());
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        List<View> windows = windows();
        boolean showsToast = toast != null && SystemClock.uptimeMillis() < toastUntil;
        try (PrintWriter pw = new PrintWriter(new File(out, name + ".txt"), "UTF-8")) {
            pw.println(background ? "home screen (the app is in the background)" : "screen " + a.getClass().getName());
            for (View root : windows) {
                boolean screen = root == a.getWindow().peekDecorView();
                WindowManager.LayoutParams lp = root.getLayoutParams() instanceof WindowManager.LayoutParams
                        ? (WindowManager.LayoutParams) root.getLayoutParams() : new WindowManager.LayoutParams();
                if (!screen) {
                    pw.println(windowName(root));
                    if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                }
                Rect at = draw(root, canvas, w, h, screen ? null : lp);
                dump(root, pw, "");
                places.put(root, at);
            }
            if (showsToast) {
                pw.println("toast \"" + toast + "\"");
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTextSize(28);
                float tw = paint.measureText(toast);
                paint.setColor(0xDD333333);
                canvas.drawRoundRect((w - tw) / 2 - 24, h - 220, (w + tw) / 2 + 24, h - 160, 30, 30, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(toast, (w - tw) / 2, h - 180, paint);
            }
            // the windows the user can reach: the top one down to the first that takes every touch (a dialog)
            for (int k = windows.size() - 1; k >= 0; k--) {
                check(windows.get(k), windows.get(k), bmp, places.get(windows.get(k)), name, pw);
                if (!touchesPass(windows.get(k))) break;
            }
            places.clear();
        }
        try (FileOutputStream fo = new FileOutputStream(new File(out, name + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        List<String> over = new ArrayList<>();
        for (View root : windows) if (root != a.getWindow().peekDecorView()) over.add(windowName(root));
        System.out.println("[start] saved " + name + ".png/.txt" + (over.isEmpty() ? "" : " (with " + String.join(", ", over) + ")")
                + (showsToast ? " (toast)" : ""));
    }

    /** Where each window was drawn on the screenshot of the capture under way. */
    private final Map<View, Rect> places = new IdentityHashMap<>();
    /** What the user can't use on the screens reached: a control or a text of no size, off the screen, covered or unseen. */
    protected final List<String> faults = new ArrayList<>();

    /**
     * Checks each shown control (a view that takes clicks, a field) and each shown text of a window as the user meets
     * them: a size above 0, inside the screen (or inside a list or scroll view that brings it into view), reached by a
     * tap on its middle, showing a word or a picture, and a text that stands out from what is drawn around it.
     */
    private void check(View root, View v, Bitmap shot, Rect window, String name, PrintWriter pw) {
        // a view drawn fully transparent (a title that fades in as the list scrolls) is not seen yet
        if (v.getVisibility() != View.VISIBLE || !onPage(v) || v.getAlpha() == 0) return;
        boolean control = v.hasOnClickListeners() || v instanceof EditText;
        boolean text = v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().trim().length() > 0;
        String fault = null;
        Rect seen = control || text ? shown(v) : null;
        if (!control && !text) {
            // not a control or a text
        } else if (v.getWidth() == 0 || v.getHeight() == 0) {
            fault = "0 px";
        } else if (seen == null && !slid(v)) {
            fault = "off the screen";
        } else if (seen == null) {
            return; // the code slid it out of view (a bar that hides as the list scrolls)
        } else if (seen.isEmpty()) {
            // out of view in a list or a scroll view
        } else if (control && !reached(root, v, seen.exactCenterX(), seen.exactCenterY())) {
            fault = "not reached by a tap";
        } else if (control && !shows(v)) {
            fault = "no word or picture";
        } else if (text && seen.width() == v.getWidth() && seen.height() == v.getHeight() && !stands(shot, seen, window)) {
            fault = "text not seen"; // (one cut by the edge of its list is read once it is scrolled into view)
        }
        if (fault != null) {
            String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
            String line = name + " " + v.getClass().getSimpleName() + id + (text ? " \"" + ((TextView) v).getText() + "\"" : "")
                    + " [" + v.getWidth() + "x" + v.getHeight() + "]: " + fault;
            faults.add(line);
            pw.println("fault " + line);
            System.out.println("[start] fault " + line);
            return;
        }
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) check(root, ((ViewGroup) v).getChildAt(k), shot, window, name, pw);
    }

    /**
     * The part of the view that its window shows, in window coordinates, as its parents clip it (empty when a list,
     * pager or scroll view has it out of view: scrolling brings it in); null when a parent that does not scroll cuts
     * off half of it or more.
     */
    private static Rect shown(View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c.getParent() instanceof View && !r.isEmpty(); c = (View) c.getParent()) {
            View p = (View) c.getParent();
            r.offset((int) c.getX() - p.getScrollX(), (int) c.getY() - p.getScrollY());
            Rect before = new Rect(r);
            boolean scrolls = p instanceof AdapterView || p instanceof RecyclerView || p instanceof ViewPager
                    || p instanceof android.widget.ScrollView || p instanceof android.widget.HorizontalScrollView
                    || p instanceof android.support.v4.widget.NestedScrollView || p instanceof android.webkit.WebView;
            if (!r.intersect(0, 0, p.getWidth(), p.getHeight())) r.setEmpty();
            if (!scrolls && (r.width() * 2 <= before.width() || r.height() * 2 <= before.height())) return null;
        }
        return r;
    }

    /** The view or a parent of it is moved from its place (by an animation of the code). */
    private static boolean slid(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            if (c.getTranslationX() != 0 || c.getTranslationY() != 0) return true;
        }
        return false;
    }

    /** A finger down on the point reaches the view (or a view in it): the touch goes the way Android sends it, then is called off. */
    private static boolean reached(View root, View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent cancel = MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, x, y, 0);
        // as the window delivers it, without the screen's own hooks (a touch on a screen tells its activity of the user)
        boolean decor = root.getClass().getName().equals("com.android.internal.policy.DecorView");
        if (decor) ReflectionHelpers.callInstanceMethod(root, "superDispatchTouchEvent", ReflectionHelpers.ClassParameter.from(MotionEvent.class, down));
        else root.dispatchTouchEvent(down);
        View leaf = root;
        for (Object target; leaf instanceof ViewGroup && (target = ReflectionHelpers.getField(leaf, "mFirstTouchTarget")) != null; ) {
            leaf = ReflectionHelpers.getField(target, "child");
        }
        if (decor) ReflectionHelpers.callInstanceMethod(root, "superDispatchTouchEvent", ReflectionHelpers.ClassParameter.from(MotionEvent.class, cancel));
        else root.dispatchTouchEvent(cancel);
        // a pager that is turning (a banner's own turn) catches the finger to stop there: the view is reached when it rests
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c == leaf && c instanceof ViewPager) return true;
        for (View c = leaf; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) if (c == v) return true;
        // under a view that floats over its list or scroll view (a floating button): scrolling it towards the middle
        // brings it out
        int[] in = new int[2];
        for (View c = v; c.getParent() instanceof View; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            p.getLocationInWindow(in);
            int below = y > in[1] + p.getHeight() / 2f ? 1 : -1, right = x > in[0] + p.getWidth() / 2f ? 1 : -1;
            if (p.canScrollVertically(below) || p.canScrollHorizontally(right)) {
                for (View l = leaf; l != null; l = l.getParent() instanceof View ? (View) l.getParent() : null) if (l == p) return false;
                return true;
            }
        }
        return false;
    }

    /** The view shows a word or a picture: a text, an image, a background, or a shown child that does. */
    private static boolean shows(View v) {
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return false;
        android.graphics.drawable.Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof android.graphics.drawable.ColorDrawable && Color.alpha(((android.graphics.drawable.ColorDrawable) bg).getColor()) == 0)) return true;
        if (v instanceof TextView && (((TextView) v).length() > 0 || ((TextView) v).getHint() != null && ((TextView) v).getHint().length() > 0)) return true;
        if (v instanceof TextView) for (android.graphics.drawable.Drawable d : ((TextView) v).getCompoundDrawables()) if (d != null) return true;
        if (v instanceof android.widget.ImageView && ((android.widget.ImageView) v).getDrawable() != null) return true;
        if (v instanceof android.widget.CompoundButton || v instanceof android.widget.ProgressBar || v instanceof android.view.SurfaceView) return true;
        // a view of the app's own that draws itself (a timer, a chart)
        if (!(v instanceof ViewGroup) && !v.getClass().getName().startsWith("android.")) return true;
        if (v instanceof ViewGroup) for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) if (shows(((ViewGroup) v).getChildAt(k))) return true;
        return false;
    }

    /** On the screenshot the text's shown part holds more than one colour: its letters stand out from what lies under them. */
    private static boolean stands(Bitmap shot, Rect seen, Rect window) {
        Rect r = new Rect(seen);
        r.offset(window.left, window.top);
        if (!r.intersect(0, 0, shot.getWidth(), shot.getHeight())) return false;
        int first = shot.getPixel(r.left, r.top), other = 0;
        for (int y = r.top; y < r.bottom; y++) {
            for (int x = r.left; x < r.right; x++) {
                int c = shot.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(first)) + Math.abs(Color.green(c) - Color.green(first)) + Math.abs(Color.blue(c) - Color.blue(first)) > 60
                        && ++other >= 4) return true;
            }
        }
        return false;
    }

    private static String windowName(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.getWindow() != null && d.getWindow().peekDecorView() == root) return "dialog " + d.getClass().getName();
        }
        View content = root;
        while (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() == 1
                && (content == root || content.getClass().getName().startsWith("android.widget.PopupWindow"))) {
            content = ((ViewGroup) content).getChildAt(0);
        }
        return (root.getClass().getName().contains("Popup") ? "popup " : "window ") + content.getClass().getName();
    }

    /** Lays a window out as the window manager does (its size and gravity; lp null for the full screen) and draws it. */
    private Rect draw(View v, Canvas canvas, int w, int h, WindowManager.LayoutParams lp) {
        v.measure(spec(lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width, w),
                spec(lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.height, h));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Rect at = new Rect();
        Gravity.apply(lp == null || lp.gravity == 0 ? Gravity.CENTER : lp.gravity, v.getMeasuredWidth(), v.getMeasuredHeight(),
                new Rect(0, 0, w, h), lp == null ? 0 : lp.x, lp == null ? 0 : lp.y, at);
        int save = canvas.save();
        canvas.translate(at.left, at.top);
        v.draw(canvas);
        canvas.restoreToCount(save);
        return at;
    }

    private static int spec(int size, int max) {
        return size == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.EXACTLY)
                : size == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    private void dump(View v, PrintWriter pw, String indent) {
        if (v.getVisibility() != View.VISIBLE || !onPage(v)) return;
        String id = "";
        try {
            if (v.getId() != View.NO_ID) id = " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception ignored) {
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String place = " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]";
        if (!id.isEmpty() || !text.isEmpty()) pw.println(indent + v.getClass().getSimpleName() + id + text + place);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k), pw, indent + "  ");
        }
    }
}
