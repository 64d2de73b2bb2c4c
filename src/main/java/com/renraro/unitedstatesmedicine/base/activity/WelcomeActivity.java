/*
 * Runs the welcome screen with a countdown. It fetches ad and home data through the presenter and
 * decides whether to open the splash, main or login screen. On start it registers a network-change
 * receiver and an EventBus subscriber and reads the first-launch flag. It then requests ad data,
 * which is cached in fields, and home data, whose arrival starts the countdown and posts one
 * sticky event combining the home sections with the cached ad fields. When the countdown finishes
 * or the user taps it, the activity goes to the splash screen on first launch; otherwise
 * LoadConfig picks the main or login screen. Presenter error callbacks restart the countdown, so
 * the screen still moves on when a request fails.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.bean.WeChatBean;
import com.renraro.unitedstatesmedicine.base.bean.WelcomeBean;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.jpush.NetworkConnectChangedReceiver;
import com.renraro.unitedstatesmedicine.base.myview.CircleTimerView;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.base.presenter.WelcomePresenter;
import com.renraro.unitedstatesmedicine.base.view.IWeclcomeView;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean2;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.Md5Utils;
import com.jaldabex.mycommonlibrary.utils.constant.ConstansResult;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：欢迎页面
 */

public class WelcomeActivity extends BaseActivity<WelcomePresenter> implements IWeclcomeView, CircleTimerView.OnCountDownFinish {
    //登陆账号、密码
    private String account, psw;
    private AchaceDatas achaceDatas;
    private String phone;
    private CircleTimerView mCircleTimerView;//读秒
    private boolean isFristIntoApp;//是不是第一次进入应用
    private boolean isSucc;//是不是登陆成功
    private SharedPreferences preferences;
    private Handler handler = new Handler();
    private LoginRunnable runnable = new LoginRunnable();
    private MsgModel msgModel;
    private WeChatBean weChatBean;

    private int index;
    private NetworkConnectChangedReceiver receiver1;

    /**
     * Ad-related values filled by getAd and reposted unchanged inside the sticky event built in
     * getHomeData2; until getAd has run they stay null or false.
     */
    private ArrayList<AdBean> ad;
    private boolean conf;
    private String phone2;
    private ArrayList<HomeHosBean> icon;
    private boolean is_resident;
    private ArrayList<CityDataBean> province;
    private String city;
    private ImageView iv_id;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_welcome;
    }
    /**
     * Message models and ids gathered from VideoBean2 events, forwarded to the main screen by
     * LoadConfig only when both lists are non-empty, and emptied in onDestroy.
     */
    private ArrayList<MsgModel> values = new ArrayList<>();
    private ArrayList<Long> values2 = new ArrayList<>();
    private int downCount = 3;

    private boolean isSkip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        keyboardWorkaround = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected WelcomePresenter createPresenter() {
        return new WelcomePresenter(this,this);
    }

    @Override
    public void initView() {
        super.initView();
        // Both extras are optional: weChatBean is null and index is -1 when the launching intent
        // lacks them, and both are passed to MainActivity in every logged-in branch of LoadConfig.
        weChatBean = (WeChatBean) getIntent().getSerializableExtra("channelCode");
        index = getIntent().getIntExtra("index_activity",-1);
        // Listens for connectivity and Wi-Fi state broadcasts; it must stay paired with the
        // unregisterReceiver call in onDestroy, or the activity leaks a registered receiver.
        receiver1 = new NetworkConnectChangedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(receiver1, intentFilter);

        // Registration is required for onEvent and onEvent2 to receive anything, and is balanced
        // by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        //判断是不是第一次进入应用
        preferences = getSharedPreferences(ConstansResult.FRIST_LIST, MODE_PRIVATE);
        // The default of true means a missing key counts as a first launch, which sends the user
        // to the splash screen instead of LoadConfig.
        isFristIntoApp = preferences.getBoolean(ConstansResult.ISFRIST_KEY, true);

        // When present, this model takes priority over the event-collected lists in LoadConfig.
        msgModel = (MsgModel) getIntent().getSerializableExtra("type1");

        mCircleTimerView = (CircleTimerView) findViewById(R.id.circle_timer);
        // Tapping skips the wait. It cancels the animation, then on first launch records the local
        // version name and the marker "first" before opening the splash screen; otherwise it
        // clears the marker and routes through LoadConfig.
        mCircleTimerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCircleTimerView.cancelAnim();
                if (isFristIntoApp) {
                    SettingDao.setPer_start(mPresenter.getLocalVersionName(WelcomeActivity.this));
                    SettingDao.setBegan_price("first");
                    SplashActivity.actionStart(WelcomeActivity.this);
                    WelcomeActivity.this.finish();
                } else {
                    SettingDao.setBegan_price("");
                    LoadConfig();
                }
            }
        });
        // Makes this activity's onFinish the handler for the end of the countdown.
        mCircleTimerView.setOnCountDownFinish(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Both requests start together, but getHomeData2 reads the fields that getAd sets, so the
        // sticky event only carries ad data if the ad response arrives first.
        mPresenter.getHomeAdData();
        mPresenter.getHomeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Below Android N, a missing network shows the reminder dialog and a working one goes on
        // to the permission request; on N and later the availability check is called but its
        // result is ignored.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){
            if (!NetWorkUtils.isNetworkAvailable2(WelcomeActivity.this)) {
                mPresenter.showRemindDialog(WelcomeActivity.this);
            } else {
                mPresenter.clickPermission(this);
            }
        }else {
            NetWorkUtils.isNetworkAvailable2(WelcomeActivity.this);
        }
    }

    public void getMethod(){}
    private boolean isNotificationEnabled(Context context) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                int value = (int) opPostNotificationValue.get(Integer.class);
                result = ((int) checkOpNoThrowMethod.invoke(appOpsManager, value, uid, packageName) == AppOpsManager.MODE_ALLOWED);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return result;
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    //登录返回token
    @Override
    public void userLogin(String token, long id, String url) {
        // An empty or null token stores nothing. Otherwise the id and url are saved and only the
        // MD5 hash of the token is kept, not the raw value.
        if (!TextUtils.isEmpty(token)) {
            SettingDao.setUserId("" + id);
            SettingDao.setUserUrl(url);
            String string = Md5Utils.md5(token);
            SettingDao.setUserToken(string);
        }
    }

    @Override
    public void onSucceed(int isResponse) {
        // A response of 1 counts as success: any non-null account and password are saved and the
        // main screen opens. Every other value leads to the login screen, and both paths finish
        // this activity.
        if (isResponse == 1) {
            if (psw != null)
                SettingDao.setPsw(psw);
            if (account != null)
                SettingDao.setAccount(account);
            isSucc = true;
            MainActivity.actionStart(this);             //跳转到主页
            finish();
        } else {
            isSucc = false;                             //要去登陆
            LoginActivity.actionStart(this);
            finish();
        }
    }

    @Override
    public void onError() {
        isSucc = false;
    }

    @Override
    public void onError(String res) {
        // Shows the message only if one is given, wipes the stored user, and restarts the
        // countdown so onFinish can still route the user.
        if(res!=null){
            ToastUtil.showToast(this,res);
        }
        SettingDao.clearUser();
        isSucc = false;
        mCircleTimerView.start();
    }
    /**
     * Request failures restart the countdown, so navigation still happens when the countdown ends.
     */
    @Override
    public void getQuestError(String errMsg) {
        mCircleTimerView.start();
    }
    @Override
    public void getTokenError() {
        mCircleTimerView.start();
    }

    /**
     * Rebuilt from scratch on each home-data callback, so repeated responses do not stack entries.
     */
    private ArrayList<HomeHospitalBean> hospitalBeen21 = new ArrayList<>();

    @Override
    public void getHomeData2(ArrayList<HomeBeanPart1> hospitals, ArrayList<HomeBeanPart3> business, ArrayList<HomeBeanPart3> anchor, ArrayList<HomeBeanPart3> entertainment, ArrayList<HomeBeanPart6> consultant, ArrayList<HomeBeanPart2> cheap,ArrayList<HomeBeanPart2> cheap_project) {
        // The countdown starts only once home data has arrived or a request has failed.
        mCircleTimerView.start();
        if (hospitalBeen21 != null && hospitalBeen21.size() > 0)
            hospitalBeen21.clear();
        // Builds seven entries from eight passes: i=0 is CONTENT with hospitals, i=1 gets type 3
        // with both cheap lists, i=2 adds nothing, i=3 to 6 get type i+2 (for example i=4 gives
        // type 6 with anchor), and i=7 is FOOT.
        for (int i = 0; i < 8; i++) {
            HomeHospitalBean bean = new HomeHospitalBean();
            //加入医院列表--添加到adpter里
            if (i == 0) {
                bean.setType(HomeHospitalBean.CONTENT);
                bean.setHospital(hospitals);
                hospitalBeen21.add(bean);

            } else if (i == 7) {
                bean.setType(HomeHospitalBean.FOOT);
                hospitalBeen21.add(bean);

            } else {
                if (i == 1) {
                    bean.setType(i + 2);
                    bean.setCheap(cheap);
                    bean.setCheap_project(cheap_project);
                    hospitalBeen21.add(bean);
                }
                if (i == 3) {
                    bean.setType(i + 2);
                    bean.setBusiness(business);
                    hospitalBeen21.add(bean);

                }
                if (i == 4) {
                    bean.setType(i + 2);
                    bean.setAnchor(anchor);
                    hospitalBeen21.add(bean);

                }
                if (i == 5) {
                    bean.setType(i + 2);
                    bean.setEntertainment(entertainment);
                    hospitalBeen21.add(bean);

                }if (i == 6) {
                    bean.setType(i + 2);
                    bean.setConsultant(consultant);
                    hospitalBeen21.add(bean);
                }
            }
        }
        // Posted sticky so a subscriber that registers after this activity has moved on still
        // receives the latest welcome data tagged "welcome_data".
        EventBus.getDefault().postSticky(new WelcomeBean().setCode("welcome_data").setHospitalBeen(hospitalBeen21).setAd(ad).setIcon(icon).setProvince(province).setConf(conf).setIs_resident(is_resident).setPhone2(phone2).setCity(city));

    }

    @Override
    public void getAd(ArrayList<AdBean> ad, boolean conf, String phone, ArrayList<HomeHosBean> icon, boolean is_resident, ArrayList<CityDataBean> province, String city) {
        // Only caches the values; nothing is posted until getHomeData2 runs.
        this.ad = ad;
        this.conf = conf;
        this.phone2 = phone;
        this.icon = icon;
        this.is_resident = is_resident;
        this.province = province;
        this.city = city;
    }
    @Override
    public void getHomeData(ArrayList<HomeHospitalBean> hospitalBeen) {
    }

    @Override
    public void onFinish() {
        // Mirrors the tap handler's routing without the settings writes: first launch goes to the
        // splash screen, and everyone else goes through LoadConfig.
        if (isFristIntoApp) {
            SplashActivity.actionStart(this);
            this.finish();
        } else {
            LoadConfig();
        }
    }
    //跳到那个页面
    private void LoadConfig() {
        // For a logged-in user the launch extras are chosen in priority order: the intent's
        // msgModel, then the two event lists when both are non-empty, then no message data. A user
        // who is not logged in goes to the login screen, and the activity finishes in every case.
        if (SettingDao.getUserIsLogin()){
            if (msgModel != null) {
            MainActivity.actionStart2(this, msgModel, weChatBean, index);
        } else if (values!=null && values.size()>0 && values2!=null && values2.size()>0) {
            MainActivity.actionStart2(this, values, values2, weChatBean, index);
        } else
            MainActivity.actionStart2(this, weChatBean, index);
    } else
            LoginActivity.actionStart(this);
        this.finish();
    }
    //是否跳过登陆页面
    private void goLogin() {
        if (!TextUtils.isEmpty(SettingDao.getUserToken()) && !TextUtils.isEmpty(SettingDao.getUserId()) && !TextUtils.isEmpty(SettingDao.getUnder_code()))
            MainActivity.actionStart(this);
        else
            LoginActivity.actionStart(this);
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(VideoBean2 event) {
        // Each event appends to the existing lists rather than replacing them, so several events
        // before navigation accumulate; a null event is ignored.
        if (event == null) return;
        values.addAll(event.getMsgModels());
        values2.addAll(event.getIds());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus and receiver registrations made in initView and removes any pending
        // runnable; the lists are cleared so their contents are not held past this activity.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        unregisterReceiver(receiver1);
        if (values!=null && values.size()>0) {
            values.clear();
        }
        if (values2!=null && values2.size()>0) {
            values2.clear();
        }
    }

    private class LoginRunnable implements Runnable {

        @Override
        public void run() {
            if (isFristIntoApp) {
                SplashActivity.actionStart(WelcomeActivity.this);
                WelcomeActivity.this.finish();
            } else {
                LoadConfig();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 11121 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            getMethod();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any presenter dialogs are dismissed when the activity pauses, each guarded because the
        // presenter or a dialog may not have been created.
        if (mPresenter!=null && mPresenter.dialog!=null)
            mPresenter.dialog.dismiss();
        if (mPresenter!=null && mPresenter.dialog2!=null)
            mPresenter.dialog2.dismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBean event) {
        if (event == null) return;
        // Code "type7" closes the current dialog and moves on to the permission request, while
        // "type6" closes it and shows the network reminder again; any other code is ignored.
        if ("type7".equals(event.getCode())) {
            if (mPresenter!=null && mPresenter.dialog!=null)
                mPresenter.dialog.dismiss();
            mPresenter.clickPermission(this);
        } else if ("type6".equals(event.getCode())) {
            if (mPresenter!=null && mPresenter.dialog!=null)
                mPresenter.dialog.dismiss();
            mPresenter.showRemindDialog(this);
        }
    }
}
