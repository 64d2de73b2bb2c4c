/*
 * Drives the app's base screens under Robolectric against the stub server. It covers the first-run
 * permission explanation, welcome countdown and guide, phone and WeChat sign-in, the main screen's
 * tabs and links, version update download, image viewers, push notices, the web page screen and
 * manifest entries. The paused main looper is moved on by hand: idle runs what is due now, idleFor
 * advances the clock for countdowns, and waitFor alternates short idles with real sleeps until a
 * server answer has been shown. Expected values are read back from StubServer's seed data and
 * token map, so the assertions follow whatever the server holds.
 */
package com.renraro.unitedstatesmedicine.base;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity2;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity3;
import com.renraro.unitedstatesmedicine.base.activity.AppUpdateDoActivity;
import com.renraro.unitedstatesmedicine.base.activity.FirstActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity3;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity2;
import com.renraro.unitedstatesmedicine.base.myview.FloatVideoWindowService2;
import com.renraro.unitedstatesmedicine.base.myview.ImageSelectorUtils;
import com.renraro.unitedstatesmedicine.base.myview.KeepAliveReceiver;
import com.renraro.unitedstatesmedicine.base.myview.LocationService;
import com.renraro.unitedstatesmedicine.base.myview.MyService;
import com.renraro.unitedstatesmedicine.base.myview.ScreenManager;
import com.renraro.unitedstatesmedicine.base.myview.SecondService;
import com.renraro.unitedstatesmedicine.base.myview.firstService;
import com.renraro.unitedstatesmedicine.base.recorder.VideoCaptureActivity;
import com.renraro.unitedstatesmedicine.base.scanner.zxing.activity.CaptureActivity;
import com.renraro.unitedstatesmedicine.wxapi.WXEntryActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.activity.NoticeDialogActivity;
import com.renraro.unitedstatesmedicine.base.activity.SplashActivity;
import com.renraro.unitedstatesmedicine.base.activity.WebViewActivity;
import com.renraro.unitedstatesmedicine.base.activity.WelcomeActivity;
import com.renraro.unitedstatesmedicine.base.bean.WeChatBean;
import com.renraro.unitedstatesmedicine.base.bean.WelcomeBean;
import com.renraro.unitedstatesmedicine.base.fragment.ScreenSlideBgPageFragment;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.jpush.MyReceiver;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragmentMain;
import com.renraro.unitedstatesmedicine.home.fragment.HomeFragment2;
import com.renraro.unitedstatesmedicine.mine.fragment.MineFragment;
import com.renraro.unitedstatesmedicine.shopping.fragment.ShoppingFragment;
import com.renraro.unitedstatesmedicine.show.fragment.ShowFragment;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.utils.constant.ConstansResult;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base part's jobs: launch, phone and WeChat sign-in (on either screen), the five tabs, version update, image viewers, push, web page. */
public class BaseJobsTest extends AppTestBase {
    /**
     * The Robolectric application, used for preferences, permission grants, strings and
     * started-activity checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launch_firstRunExplainsPermissionsThenWelcomeCountsDownToTheGuide() {
        ShadowChoreographer.setPaused(true); // the countdown runs on the clock, not at once
        // Both permissions are granted up front. With them held, confirming the explanation is
        // expected to start WelcomeActivity directly.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Dialog explain = ShadowDialog.getLatestDialog();
        assertTrue(explain.isShowing());
        assertTrue(texts(explain.getWindow().getDecorView()).contains(app.getString(R.string.base_quanxian_title)));
        // tv_sure is the explanation's confirm button.
        explain.findViewById(R.id.tv_sure).performClick();
        idle();
        Intent welcome = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // Waits for the sticky event WelcomeActivity posts once its home request has been
        // answered.
        waitFor(() -> EventBus.getDefault().getStickyEvent(WelcomeBean.class) != null);
        // the home data WelcomeActivity loaded travels on to the next screen
        WelcomeBean loaded = EventBus.getDefault().getStickyEvent(WelcomeBean.class);
        // The first hospital name in the stub's home data must reach the bean's nested hospital
        // list.
        assertEquals(StubServer.data("home").getAsJsonArray("hospital").get(0).getAsJsonObject().get("name").getAsString(),
                loaded.getHospitalBeen().get(0).getHospital().get(0).getName());
        // Timing: nothing has started 2 s in, and by 6 s the guide has started, so the countdown
        // ends between 2 s and 6 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(w).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(SplashActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guide_lastPageLeavesForSignInAndEndsTheFirstRun() {
        SplashActivity guide = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.pager);
        // Jumps to the last page. Its fragment is found by the position argument, and every page
        // must be a ScreenSlideBgPageFragment.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        idle();
        View leave = null;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            assertEquals(ScreenSlideBgPageFragment.class, f.getClass());
            if (f.getArguments().getInt("position") == pager.getCurrentItem()) leave = f.getView().findViewById(R.id.button);
        }
        assertEquals(View.VISIBLE, leave.getVisibility());
        leave.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Leaving stores ISFRIST_KEY as false, so the default true must not come back. This is the
        // flag other tests set by hand to skip the first run.
        assertFalse(app.getSharedPreferences(ConstansResult.FRIST_LIST, Context.MODE_PRIVATE).getBoolean(ConstansResult.ISFRIST_KEY, true));
    }

    @Test
    public void launch_thePermissionPromptClosingOverTheScreenAsksNothingAgain() {
        org.robolectric.android.controller.ActivityController<FirstActivity> first = Robolectric.buildActivity(FirstActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // the system's prompt pauses the screen; denied, it closes and the screen resumes
        first.pause().resume();
        // The resume must not bring the explanation back, so there is still one dialog in total.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void launch_declinedExplanationClosesTheApp() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // tv_cancel declines the explanation.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(first.isFinishing());
        // Declining starts no screen; the app only finishes.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    @Test
    public void launch_afterFirstRunSkipOpensMain() throws Exception {
        // With the first run done and a user signed in, the skip goes to MainActivity.
        app.getSharedPreferences(ConstansResult.FRIST_LIST, Context.MODE_PRIVATE).edit()
                .putBoolean(ConstansResult.ISFRIST_KEY, false).commit();
        signIn();
        ShadowChoreographer.setPaused(true);
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> EventBus.getDefault().getStickyEvent(WelcomeBean.class) != null);
        // Nothing has been started before the tap, even though the home data has loaded.
        assertNull(shadowOf(w).getNextStartedActivity());
        w.findViewById(R.id.circle_timer).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertTrue(w.isFinishing());
        // 4 s more would have ended the countdown, and it must not start a second screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shadowOf(w).getNextStartedActivity()); // the skipped countdown opens nothing more
    }

    @Test
    public void signIn_byPhoneWithTheServersSmsCode() {
        // ll_login on the entry screen opens the phone form, LoginActivity3.
        LoginActivity entry = Robolectric.buildActivity(LoginActivity.class).setup().get();
        entry.findViewById(R.id.ll_login).performClick();
        Intent byPhone = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoginActivity3.class.getName(), byPhone.getComponent().getClassName());
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class, byPhone).setup().get();
        String phone = "13900001111";
        signInOn(login, phone);

        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The stored user id must be the one the server maps the stored token to, and a server
        // user with this phone and id must now exist.
        String uid = SettingDao.getUserId();
        assertEquals(uid, StubServer.TOKENS.get(SettingDao.getUserToken()));
        boolean stored = false;
        for (com.google.gson.JsonElement u : StubServer.data("base").getAsJsonArray("users")) {
            JsonObject o = u.getAsJsonObject();
            stored |= phone.equals(o.get("phone").getAsString()) && uid.equals(o.get("id").getAsString());
        }
        assertTrue(stored);
    }

    /** The user types the phone, asks for the code, types the code the server sent and signs in on that form. */
    private static void signInOn(android.app.Activity login, String phone) {
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        // Asking for a code makes the stub server record one under this phone in its sms map. The
        // test reads the code from there, as if from the SMS.
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> sms().has(phone));
        ((EditText) login.findViewById(R.id.et_psw)).setText(sms().get(phone).getAsString());
        // 1100 ms of looper time passes between typing the code and tapping sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.tv_login_sure).performClick();
        // SettingDao's login flag marks a finished sign-in.
        waitFor(SettingDao::getUserIsLogin);
    }

    @Test
    public void signIn_byTheFirstScreensPhoneForm_thenTheUserCentreNamesTheSameUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = "13900001111";
        // The first screen has its own phone form, filled the same way as LoginActivity3.
        signInOn(login, phone);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        String uid = SettingDao.getUserId(), name = SettingDao.getAccount();
        assertEquals(uid, StubServer.TOKENS.get(SettingDao.getUserToken()));

        // the user centre loads the same user under the same name, and keeps the id for the other screens
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((android.support.v4.app.FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        // Waits until the user centre shows 女王号: followed by the id and a non-empty name, then
        // checks that the name equals the one stored at sign-in.
        waitFor(() -> ("女王号:" + uid).equals(((TextView) mine.findViewById(R.id.tv_nv_wang)).getText().toString())
                && ((TextView) mine.findViewById(R.id.tv_user_name)).length() > 0);
        assertEquals(name, ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(uid, SettingDao.getUserId());
    }

    @Test
    public void weChatSignIn_afterWeChatsAnswer_makesTheWeChatUserOnce_phoneBindingFirst() {
        // Makes the WeChat client present for this test. Without it the not-installed branch runs,
        // as weChatSignIn_withoutWeChatTakesTheNotInstalledBranch checks.
        start.StartApp.installWeChat(app);
        org.robolectric.android.controller.ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = first.get();
        // the app asks WeChat; WeChat answers its entry screen with a code, which the app trades at WeChat's OAuth service
        Intent asked = signInOnWeChat(login, "7");
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        Intent[] next = new Intent[1];
        // The one-element array carries the started intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        // no phone yet: the phone is bound first, as the user the server made for that WeChat account
        assertEquals(LoginActivity2.class.getName(), next[0].getComponent().getClassName());
        // Extras: channelCode3 holds the new user's id, channelCode2 a token the server maps to
        // that id, and channelCode4 the name 微信用户7 made from code 7.
        String uid = next[0].getStringExtra("channelCode3");
        assertEquals(uid, StubServer.TOKENS.get(next[0].getStringExtra("channelCode2")));
        assertEquals("微信用户7", next[0].getStringExtra("channelCode4"));
        JsonObject made = null;
        for (com.google.gson.JsonElement u : StubServer.data("base").getAsJsonArray("users")) {
            if (uid.equals(u.getAsJsonObject().get("id").getAsString())) made = u.getAsJsonObject();
        }
        // Code 7 must give the made user the wx_id u_7.
        assertEquals("u_7", made.get("wx_id").getAsString());

        // once a phone is bound, the same WeChat account signs in as the same user and goes to the main screen
        first.destroy();
        // Binds a phone directly in the server's data instead of through LoginActivity2.
        made.addProperty("phone", "13900007777");
        // The user count is kept to show the second sign-in makes no new user.
        int users = StubServer.data("base").getAsJsonArray("users").size();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        signInOnWeChat(again, "7");
        waitFor(SettingDao::getUserIsLogin);
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertEquals(uid, SettingDao.getUserId());
        assertEquals(users, StubServer.data("base").getAsJsonArray("users").size());
    }

    /** The user taps the WeChat sign-in and signs in on WeChat, which answers the app's request with this code. */
    private static Intent signInOnWeChat(LoginActivity login, String code) {
        login.findViewById(R.id.ll_wx).performClick();
        idle();
        Intent asked = shadowOf(login).getNextStartedActivity();
        // WeChat's answer is delivered by starting WXEntryActivity with the intent weChatAnswer
        // builds from the request and code. Its onResp then posts the code for the login screen.
        Robolectric.buildActivity(WXEntryActivity.class, start.StartApp.weChatAnswer(asked, code)).setup();
        return asked;
    }

    @Test
    public void signIn_wrongCodeRefusedWithServersMessage_emptyPhoneCaughtByTheApp() {
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class).setup().get();
        login.findViewById(R.id.tv_code).performClick();
        idle();
        // With an empty phone, the code tap must show 请输入手机号! and send nothing, so the sms map
        // stays empty.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入手机号!"));
        assertEquals(0, sms().size());

        String phone = "13900002222";
        ((EditText) login.findViewById(R.id.et_name)).setText(phone);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.tv_code).performClick();
        waitFor(() -> sms().has(phone));
        // Picks a code that surely differs from the real one: 000000, or 111111 when the real code
        // is 000000.
        String wrong = "000000".equals(sms().get(phone).getAsString()) ? "111111" : "000000";
        ((EditText) login.findViewById(R.id.et_psw)).setText(wrong);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        login.findViewById(R.id.tv_login_sure).performClick();
        // The refusal must show the server's 验证码错误 message, leave the user signed out and start no
        // screen.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码错误"));
        assertFalse(SettingDao.getUserIsLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignIn_withoutWeChatTakesTheNotInstalledBranch() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_wx).performClick();
        idle();
        // Without WeChat the app shows the install hint, starts nothing and sends no /api/Login
        // request. An empty LOG also passes.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先安装微信客户端!"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(StubServer.LOG.isEmpty() || !String.join("\n", StubServer.LOG).contains("/api/Login"));
    }

    @Test
    public void main_anArticleListLinkWithoutANumberOpensTheShowTab() throws Exception {
        signIn();
        // The link is a WeChatBean with url articlelist and an empty id.
        Intent link = new Intent(app, MainActivity.class).putExtra("channelCode2",
                new com.google.gson.Gson().fromJson("{\"url\":\"articlelist\",\"id\":\"\"}", WeChatBean.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        // Page 2 of the five-tab pager is the show tab.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
    }

    @Test
    public void main_storageIsNotAskedForAgainWhenItsPromptCloses() throws Exception {
        signIn();
        // With the update check marked as not done, launching must raise at least one permission
        // request, and pause plus resume must raise none more.
        com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal.setHasCheckUpdate(false);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(permissionPrompts(main.get()) > 0);
        main.pause().resume();
        assertEquals(0, permissionPrompts(main.get()));
    }

    private static int permissionPrompts(Activity activity) {
        int n = 0;
        // Drains every started intent, counting those with the system permission-request action.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) n++;
        }
        return n;
    }

    @Test
    public void main_fiveTabsOpenTheirFragments() throws Exception {
        signIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        ViewPager pager = main.findViewById(R.id.vp_content);
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        List<Class<?>> tabs = Arrays.<Class<?>>asList(HomeFragment2.class, ConsultFragmentMain.class, ShowFragment.class,
                ShoppingFragment.class, MineFragment.class);
        // Clicks tabs from last to first, so each click must move the pager away from a different
        // page. Each tab's fragment class and attachment are checked.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            bar.getBottomItem(i).performClick();
            idle();
            assertEquals(i, pager.getCurrentItem());
            Fragment shown = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertEquals(tabs.get(i), shown.getClass());
            assertTrue(shown.isAdded());
        }
    }

    @Test
    public void versionCheck_offersTheUpdateAndTheUpdateScreenDownloadsTheServedPackage() throws Exception {
        signIn();
        // Sets the served version to 9.9.9 so the check offers an update.
        server.StubServer.data("base").getAsJsonObject("version").addProperty("version", "9.9.9");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // on resume, with storage granted, MainActivity runs MainPresenter.checkUpgrage itself
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent[] offer = new Intent[1];
        // Drains started intents until one targets AppUpdateDoActivity, skipping any other screens
        // started meanwhile.
        waitFor(() -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && AppUpdateDoActivity.class.getName().equals(i.getComponent().getClassName())) offer[0] = i;
            }
            return offer[0] != null;
        });

        AppUpdateDoActivity update = Robolectric.buildActivity(AppUpdateDoActivity.class, offer[0]).setup().get();
        assertEquals(app.getString(R.string.version_apk_size) + "12.6M", ((TextView) update.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("立即更新", ((TextView) update.findViewById(R.id.tv_sure)).getText().toString());
        assertEquals("以后再说", ((TextView) update.findViewById(R.id.tv_cancel)).getText().toString());
        update.findViewById(R.id.tv_sure).performClick();
        // installing other apps is not yet allowed: the system's screen for it is asked first, and the user allows it
        Intent allow = shadowOf(update).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, allow.getAction());
        // Installs are allowed in the package manager before RESULT_OK comes back, so the screen
        // sees them allowed when it handles the result.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(update).receiveResult(allow, Activity.RESULT_OK, null);
        // Download target: the app's external Caches directory joined with the
        // download_save_address string.
        File apk = new File(app.getExternalFilesDir("Caches") + app.getString(R.string.download_save_address));
        waitFor(apk::exists);
        byte[] served = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(StubServer.url("/api/Version/apk")).build()).execute().body().bytes();
        // The file must match a fresh fetch of /api/Version/apk byte for byte.
        assertTrue(Arrays.equals(served, Files.readAllBytes(apk.toPath())));
    }

    @Test
    public void largeImageViewers_pageThroughThePictures() {
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(StubServer.url("/img/a.png"), StubServer.url("/img/b.png"),
                StubServer.url("/img/c.png")));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Each viewer opens at its start index and is then paged: the first from 2 to 0, the
        // second from 1 to 2, and the third from 0 to 2.
        AppLargeImgZoomActivity.actionStart(caller, pics, 2, "userphoto");
        pageAndCheck(Robolectric.buildActivity(AppLargeImgZoomActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get(), 2, 0, pics.size());
        AppLargeImgZoomActivity2.actionStart(caller, pics, 1, "userphoto");
        pageAndCheck(Robolectric.buildActivity(AppLargeImgZoomActivity2.class, shadowOf(caller).getNextStartedActivity()).setup().get(), 1, 2, pics.size());
        AppLargeImgZoomActivity3.actionStart(caller, pics, 0, "userphoto", false);
        pageAndCheck(Robolectric.buildActivity(AppLargeImgZoomActivity3.class, shadowOf(caller).getNextStartedActivity()).setup().get(), 0, 2, pics.size());
    }

    @Test
    public void pushNotice_opensTheNoticeDialogWithItsMessage() {
        Bundle extras = new Bundle();
        // The JPush extra is JSON with type, msg, user_name and roomid. The receiver is called
        // directly and must open NoticeDialogActivity showing msg and user_name.
        extras.putString(JPushInterface.EXTRA_EXTRA, "{\"type\":1,\"msg\":\"张女士请求视频咨询\",\"user_name\":\"张女士\",\"roomid\":\"88\"}");
        extras.putLong(JPushInterface.EXTRA_NOTIFICATION_ID, 7L);
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).putExtras(extras);
        new MyReceiver().onReceive(app, push);
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NoticeDialogActivity.class.getName(), opened.getComponent().getClassName());
        NoticeDialogActivity notice = Robolectric.buildActivity(NoticeDialogActivity.class, opened).setup().get();
        assertEquals("张女士请求视频咨询", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        assertEquals("张女士", ((TextView) notice.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void webView_showsThePageGiven_orTheServersAgreement() {
        String page = StubServer.url("/img/page.png");
        Intent i = new Intent(app, WebViewActivity.class).putExtra("channelCode", page);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        // A channelCode extra is loaded as a URL. With none, the screen fetches the agreement and
        // loads it as HTML data, which is compared with the stub's agreement text.
        assertEquals(page, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        WebViewActivity agreement = Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class)).setup().get();
        android.webkit.WebView view = agreement.findViewById(R.id.webview);
        waitFor(() -> shadowOf(view).getLastLoadDataWithBaseURL() != null);
        assertEquals(StubServer.data("base").get("agreement").getAsString(), shadowOf(view).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void everyBaseScreenServiceAndReceiver_isDeclared() throws Exception {
        PackageManager pm = app.getPackageManager();
        for (Class<?> c : Arrays.<Class<?>>asList(FirstActivity.class, WelcomeActivity.class, SplashActivity.class, MainActivity.class,
                LoginActivity.class, LoginActivity2.class, LoginActivity3.class, WebViewActivity.class, NoticeDialogActivity.class,
                AppUpdateDoActivity.class, AppLargeImgZoomActivity.class, AppLargeImgZoomActivity2.class, AppLargeImgZoomActivity3.class,
                CaptureActivity.class, VideoCaptureActivity.class, ImageSelectorUtils.VideoSelectorActivity.class,
                ScreenManager.SinglePixelActivity.class, WXEntryActivity.class)) {
            // getActivityInfo throws NameNotFoundException for an undeclared component, so
            // reaching the end means each one is in the manifest.
            pm.getActivityInfo(new ComponentName(app, c), 0);
        }
        for (Class<?> c : Arrays.<Class<?>>asList(FloatVideoWindowService2.class, MyService.class, firstService.class,
                SecondService.class, LocationService.class)) {
            pm.getServiceInfo(new ComponentName(app, c), 0);
        }
        pm.getReceiverInfo(new ComponentName(app, KeepAliveReceiver.class), 0);
        pm.getReceiverInfo(new ComponentName(app, MyReceiver.class), 0);
        // the update installs the package it downloads
        assertTrue(Arrays.asList(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .contains(Manifest.permission.REQUEST_INSTALL_PACKAGES));
    }

    private void pageAndCheck(Activity viewer, int start, int to, int count) {
        ViewPager pager = viewer.findViewById(R.id.pager);
        TextView counter = viewer.findViewById(R.id.tv_pager);
        assertEquals(count, pager.getAdapter().getCount());
        // The counter is 1-based. Example: start 2 of 3 reads 3/3, and after moving to 0 it reads
        // 1/3.
        assertEquals((start + 1) + "/" + count, counter.getText().toString());
        pager.setCurrentItem(to);
        idle();
        assertEquals((to + 1) + "/" + count, counter.getText().toString());
    }

    private static JsonObject sms() {
        return StubServer.data("base").getAsJsonObject("sms");
    }

    private static void assertNull(Object o) {
        org.junit.Assert.assertNull(o);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run until the server's answer has arrived and been shown. */
    private static void waitFor(BooleanSupplier condition) {
        // Advances the looper clock 10 ms per round and fails by throwing once 10 s of wall time
        // has passed.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the wait instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Joins the text of every TextView under v, one per line, so assertions can check it with
     * contains.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }
}
