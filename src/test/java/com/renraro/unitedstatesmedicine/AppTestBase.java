package com.renraro.unitedstatesmedicine;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.base.bean.LoginReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.network.IConstants;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import server.StubServer;

/** Tests run the app under Robolectric against stubs/server on loopback, fresh from its seed data each test. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {
    static {
        // as on a phone: Retrofit picks its Android platform (callbacks on the main thread) by this name
        System.setProperty("java.vm.name", "Dalvik");
    }

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @Before
    public void resetServer() throws Exception {
        StubServer.reset();
        // a fresh process: no EventBus subscribers or sticky events left by an earlier test's screens
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The answers to requests that a test's screens still had in flight run before the test ends: posted to the main
     * thread later, they would run while the next test's process is being made, before it has its application.
     */
    @After
    public void answersInFlightRun() throws Exception {
        int seen = -1;
        for (int i = 0; i < 30 && seen != StubServer.LOG.size(); i++) {
            seen = StubServer.LOG.size();
            Thread.sleep(150);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /**
     * Signs the seeded test user (13800000001, id 1) in as the app's phone sign-in does: asks the server for an SMS
     * code, signs in with the code the server keeps, and stores the answer in SettingDao like LoginActivity3.
     */
    protected void signIn() throws Exception {
        signIn("13800000001");
    }

    /** The same sign-in with another seeded phone (the README lists them): that user's id. */
    protected void signIn(String phone) throws Exception {
        OkHttpClient client = new OkHttpClient();
        String base = IConstants.UrlAds.BASE_URL;
        client.newCall(new Request.Builder().url(base + "/api/service/sms?tel=" + phone).build()).execute().close();
        String code = StubServer.data("base").getAsJsonObject("sms").get(phone).getAsString();
        String body = client.newCall(new Request.Builder().url(base + "/api/Login/app?phone=" + phone + "&code=" + code).build())
                .execute().body().string();
        LoginReturn login = new Gson().fromJson(body, LoginReturn.class);
        if (login.getResult() != 1) throw new IllegalStateException("sign-in refused: " + login.getInfo());
        SettingDao.setAccount(login.getUser_name());
        SettingDao.setUnder_code(phone);
        SettingDao.setUserId(login.getId() + "");
        SettingDao.setUserToken(login.getToken());
        SettingDao.setUserIsLogin(true);
    }
}
