/*
 * Covers the user centre tab of the main screen and the settings screens, checking both views and
 * the stub server's JSON. The centre is reached by clicking bottom-bar item 4 and taking that
 * page's fragment view from the pager's adapter. Its fields fill in after it is shown, so checks
 * on it poll with waitFor. Several tests change server data or the stored session before opening a
 * screen, so the screen loads the changed values. Started activities are read from Robolectric's
 * shadows, and user1 finds the seeded user with id 1 in the server's base data.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.app.Application;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.mine.activity.AboutActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AboutDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineSettingActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineSettingPhoneActivity;
import com.renraro.unitedstatesmedicine.mine.activity.UploadCaseActivity;
import com.renraro.unitedstatesmedicine.show.activity.EditShowActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user centre and the settings: figures, phone change, cache, sign-out, about pages. */
public class MineCentreTest extends MineTestBase {
    /**
     * Taken once per test instance and used for the external cache folder and for activities
     * started from the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userCentre_showsTheSignedInUsersFigures() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        ViewPager pager = main.findViewById(R.id.vp_content);
        // The bottom item's index and the pager page match: item 4 shows page 4.
        assertEquals(4, pager.getCurrentItem());
        View mine = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        // This polls because the name is not set yet when the tab first shows.
        waitFor(() -> "小美".equals(name.getText().toString()));
        assertEquals("女王号:1", ((TextView) mine.findViewById(R.id.tv_nv_wang)).getText().toString());
        TextView unread = mine.findViewById(R.id.unread_msg_number);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The unread badge is visible and carries a count of 2 from the seeded data.
        assertEquals("2", unread.getText().toString());
    }

    @Test
    public void userCentre_ofTheSeededDoctor_opensTheCaseUpload() throws Exception {
        // Signs in as a different seeded account whose centre shows the case-upload entry. That
        // entry becomes visible only after the centre has loaded, hence the wait.
        signIn("13800000300");
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        View upload = mine.findViewById(R.id.tv_user_state2);
        waitFor(() -> upload.getVisibility() == View.VISIBLE);
        tap(upload);
        next(main, UploadCaseActivity.class);
    }

    @Test
    public void userCentre_showsThePictureHerProfileKeeps_andHandsOnHerMissedCalls() throws Exception {
        signIn("13800000200"); // 李雅, a consultant who missed one video call
        // her community profile took a new picture (Show/edit_info, as the profile editor saves it)
        String pic = StubServer.url("/files/new_face.png");
        // Posts straight to the stub server with the user's token, the fields in the query and an
        // empty body. Closing the response releases the connection.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(StubServer.url("/api/Show/edit_info?sex=0&pic=" + pic))
                .header("token", SettingDao.getUserToken()).post(okhttp3.RequestBody.create(null, new byte[0])).build()).execute().close();
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        // The centre must copy the profile's new picture into the stored session rather than keep
        // the one it had.
        waitFor(() -> pic.equals(SettingDao.getUserUrl()));
        tap(mine.findViewById(R.id.ll_mine_team2));
        android.content.Intent messages = null;
        // Drains every started activity and keeps the last one that names a component, skipping
        // any that have none. If none is found, the next line fails on null.
        for (android.content.Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) if (i.getComponent() != null) messages = i;
        // The default of -1 makes a missing extra fail instead of passing as some other value.
        assertEquals(1L, messages.getLongExtra("channelCode", -1));
    }

    @Test
    public void userCentre_showingANewName_keepsTheUsersIdForHerOwnPage() throws Exception {
        signIn();
        // the ID check gave the user her real name: the centre shows it, and files what it keeps under it
        StubServer.data("mine").getAsJsonObject("profiles").getAsJsonObject("1").addProperty("name", "王小美");
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        TextView name = mine.findViewById(R.id.tv_user_name);
        waitFor(() -> "王小美".equals(name.getText().toString()));
        // The displayed name changes, but the stored user id must stay the one used to open the
        // user's own page.
        assertEquals("1", SettingDao.getUserId());
        tap(name);
        android.content.Intent page = null;
        for (android.content.Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) if (i.getComponent() != null) page = i;
        assertEquals(ShowIndexActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1", page.getStringExtra("channelCode"));
    }

    @Test
    public void userCentre_afterHerOwnPageOpens_keepsHerOwnPicture() throws Exception {
        signIn("13900002468"); // a new user, who has no community page yet
        MainActivity main = open(MainActivity.class);
        BottomBarLayout bar = main.findViewById(R.id.bottom_bar);
        bar.getBottomItem(4).performClick();
        // A one-element array lets the polling lambda keep the picture it saw, since a lambda can
        // capture only effectively final locals.
        String[] pic = {null};
        waitFor(() -> (pic[0] = SettingDao.getUserUrl()) != null && !pic[0].isEmpty());
        // Records the log position before the tap, so only entries after it are searched.
        int before = StubServer.LOG.size();
        tap(((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView().findViewById(R.id.iv_head));
        next(main, ShowIndexActivity.class);
        // Copies the log before taking the sublist, so entries the server appends meanwhile do not
        // disturb the view being read.
        waitFor(() -> new java.util.ArrayList<>(StubServer.LOG).subList(before, StubServer.LOG.size()).toString().contains("/api/Show/detail"));
        // Clearing the stored picture and switching tabs away and back makes the centre fill it in
        // again. It must return as the same picture it had before the page opened.
        SettingDao.setUserUrl("");
        bar.getBottomItem(0).performClick();
        bar.getBottomItem(4).performClick();
        waitFor(() -> !SettingDao.getUserUrl().isEmpty());
        assertEquals(pic[0], SettingDao.getUserUrl());
    }

    @Test
    public void editProfile_fromHerOwnPage_savedWithTheBoxesUntouched_keepsHerSex() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class);
        ((BottomBarLayout) main.findViewById(R.id.bottom_bar)).getBottomItem(4).performClick();
        View mine = ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(4).getView();
        waitFor(() -> "小美".equals(((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString()));
        tap(mine.findViewById(R.id.iv_head));
        ShowIndexActivity page = next(main, ShowIndexActivity.class);
        waitFor(() -> texts(page).contains("小美"));
        tapRow(page, "小美", R.id.tv_number3);
        EditShowActivity edit = next(page, EditShowActivity.class);
        // The sex box starts checked from the stored profile, and the test saves without touching
        // it.
        assertTrue(((android.widget.CheckBox) edit.findViewById(R.id.cb_choose2)).isChecked());
        type(edit, R.id.et_name, "新的签名");
        tap(edit, R.id.iv_right2);
        JsonObject her = StubServer.data("show").getAsJsonArray("authors").get(0).getAsJsonObject();
        // The saved signature shows the save reached the server, and the sex must be unchanged by
        // that save.
        waitFor(() -> "新的签名".equals(her.get("signs").getAsString()));
        assertEquals("女", her.get("sex").getAsString());
    }

    @Test
    public void changePhone_withTheCodeSentToTheOldNumber() throws Exception {
        signIn();
        MineSettingActivity set = open(MineSettingActivity.class);
        tap(set, R.id.tv_id2);
        MineSettingPhoneActivity phone = next(set, MineSettingPhoneActivity.class);
        assertEquals("13800000001", text(phone, R.id.tv_phone));
        tap(phone, R.id.tv_code);
        // The stub keeps each sent code under its phone number, so the test reads the code the old
        // number received.
        JsonObject sms = StubServer.data("base").getAsJsonObject("sms");
        waitFor(() -> sms.has("13800000001"));
        type(phone, R.id.et_name, sms.get("13800000001").getAsString());
        type(phone, R.id.et_name2, "13911112222");
        tap(phone, R.id.tv_login_sure);
        waitFor(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new number must reach both the stored session and the server's user record.
        assertEquals("13911112222", SettingDao.getUnder_code());
        assertEquals("13911112222", user1().get("phone").getAsString());
    }

    @Test
    public void changePhone_wrongCodeRefusedAndEmptyFieldsCaughtByTheApp() throws Exception {
        signIn();
        MineSettingPhoneActivity phone = open(MineSettingPhoneActivity.class);
        // The app checks the fields in order: the code first, then the new number, and only then
        // does it ask the server.
        tap(phone, R.id.tv_login_sure);
        assertTrue(shown("请输入短信验证码"));
        type(phone, R.id.et_name, "000000");
        tap(phone, R.id.tv_login_sure);
        assertTrue(shown("请输入新手机号"));
        type(phone, R.id.et_name2, "13911112222");
        tap(phone, R.id.tv_login_sure);
        // The wrong code gets past the app's checks and is refused by the server, which leaves the
        // stored number unchanged.
        waitFor(() -> shown("验证码错误"));
        assertEquals("13800000001", user1().get("phone").getAsString());
    }

    @Test
    public void clearCache_emptiesTheCacheFolderAfterConfirming() throws Exception {
        signIn();
        // A 1024-byte file is written under the external cache's img folder before settings opens,
        // so there is something to clear.
        File cached = new File(app.getExternalCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1024]);
        }
        MineSettingActivity set = open(MineSettingActivity.class);
        tap(set, R.id.view);
        assertTrue(dialogTexts().contains("确定清除缓存吗?"));
        tapInDialog(R.id.pop_check_sure);
        // After the confirm, the file no longer exists and the completion toast is the latest one.
        assertFalse(cached.exists());
        assertEquals("数据清理完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signOut_endsTheSessionAndOpensSignIn() throws Exception {
        signIn();
        // The token is read before sign-out, so the test can check afterwards that the server
        // dropped that session.
        String token = SettingDao.getUserToken();
        MineSettingActivity set = open(MineSettingActivity.class);
        tap(set, R.id.tv_id);
        tapInDialog(R.id.tv_sure);
        // Both must hold: the server no longer knows the token, and the app's login flag is
        // cleared.
        waitFor(() -> !StubServer.TOKENS.containsKey(token) && !SettingDao.getUserIsLogin());
        // The sign-in screen is started from the application, so it is read from the application's
        // shadow, not the settings activity's.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void about_listsTheServersPagesAndOpensOne() throws Exception {
        signIn();
        MineSettingActivity set = open(MineSettingActivity.class);
        tap(set, R.id.tv_id4);
        AboutActivity about = next(set, AboutActivity.class);
        // The page titles come from the server, so the list is polled until they appear.
        waitFor(() -> texts(about).contains("用户协议"));
        tapText(about, "用户协议");
        AboutDetailActivity detail = next(about, AboutDetailActivity.class);
        waitFor(() -> "用户协议".equals(text(detail, R.id.tv_article_title)));
        // The detail page shows the article's time after a label prefix.
        assertEquals("时间:2019-01-01", text(detail, R.id.tv_article_time));
    }

    private static JsonObject user1() {
        // A linear scan of the server's users by numeric id. A missing user fails the test instead
        // of returning null.
        for (JsonElement e : StubServer.data("base").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 1) return e.getAsJsonObject();
        }
        throw new AssertionError("no user 1");
    }
}
