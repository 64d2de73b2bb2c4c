/*
 * Hosts the app's five-page tab screen and turns launch extras, push messages and events into page
 * choices or other screens. The static actionStart methods put extras that initView reads,
 * alongside the stored and installed version names. initData builds the fragment list and may
 * schedule the login-state dialog. initListener needs both: it attaches the fragments to the pager
 * and then calls setDatas to pick the page. onNewIntent repeats the extras-to-page path for a
 * running instance. A message model stored by the VideoBean subscriber is acted on in the next
 * onResume, and one-time presenter requests there are gated by BaseGlobal flags that onDestroy
 * resets.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.adapter.MainTabAdapter;
import com.renraro.unitedstatesmedicine.base.bean.CityBean;
import com.renraro.unitedstatesmedicine.base.bean.MsgModel;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.WeChatBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.FloatVideoWindowService2;
import com.renraro.unitedstatesmedicine.base.myview.LocationService;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog2;
import com.renraro.unitedstatesmedicine.base.myview.MyService;
import com.renraro.unitedstatesmedicine.base.myview.ScreenListener;
import com.renraro.unitedstatesmedicine.base.myview.ScreenManager;
import com.renraro.unitedstatesmedicine.base.myview.ScreenReceiverUtil;
import com.renraro.unitedstatesmedicine.base.myview.SecondService;
import com.renraro.unitedstatesmedicine.base.myview.ServiceUtils;
import com.renraro.unitedstatesmedicine.base.myview.ViewPagerNoScroll;
import com.renraro.unitedstatesmedicine.base.myview.XezEvent;
import com.renraro.unitedstatesmedicine.base.myview.firstService;
import com.renraro.unitedstatesmedicine.base.presenter.MainPresenter;
import com.renraro.unitedstatesmedicine.base.view.IMainPresenter;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultFragmentMain;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.home.bean.VideoBean;
import com.renraro.unitedstatesmedicine.home.fragment.HomeFragment2;
import com.renraro.unitedstatesmedicine.mine.fragment.MineFragment;
import com.renraro.unitedstatesmedicine.online.bean.CheckBean;
import com.renraro.unitedstatesmedicine.shopping.fragment.ShoppingFragment;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity2;
import com.renraro.unitedstatesmedicine.show.fragment.ShowFragment;
import com.renraro.unitedstatesmedicine.show.myview.GlobalNetWorkService;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarItem;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.versionupdate.bean.VersionReturnAndroid;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */

public class MainActivity extends BaseLocationActivity<MainPresenter> implements IMainPresenter, TagAliasCallback, XezEvent {

    /**
     * Pager holding the fragments in the order initData adds them. setDatas selects pages by index
     * 0 to 4, so reordering that list changes every tab mapping below.
     */
    private ViewPagerNoScroll mVpContent;
    public View view;
    /**
     * Last coordinates delivered to location(). onResume sends them to the presenter on every
     * resume until getSucce(true) sets both to empty strings, which stops further sends.
     */
    private String lng2, lat2;
    public BottomBarLayout mBottomBarLayout;
    private List<Fragment> mFragments;
    private MainTabAdapter mTabAdapter;
    /**
     * msgModel comes from the "state1" extra. msgModel2 is a pending model set by the
     * "index_activity8" event and handled once in onResume. onPause clears it, so only a model
     * that arrives while the screen is paused survives to that onResume.
     */
    private MsgModel msgModel, msgModel2;
    /**
     * Read from the "channelCode5" extra. When true, initView registers an empty alias instead of
     * the push registration id.
     */
    private boolean isExit;
    /**
     * code holds the version name stored by SettingDao, and code2 holds the installed version
     * name; initData compares the two to decide whether the login-state dialog is scheduled.
     */
    private String code, code2,url;
    private Bundle mTmpReenterState;
    /**
     * Deep-link target: its url selects a page or a detail screen in setDatas. initView reads it
     * from "channelCode2", and onNewIntent reads it from "channelCode".
     */
    private  WeChatBean weChatBean;
    private ScreenManager screenManager;
    private ScreenListener listener;
    private LinearLayout ll_id;

    /**
     * Message models and notification ids passed as the "date1" and "type2" extras. initView
     * consumes one entry from each list.
     */
    private ArrayList<MsgModel> values=new ArrayList<>();
    private ArrayList<Long> values2=new ArrayList<>();

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this);
    }

    /**
     * Plain launch: with no "channelCode3" extra, id becomes -1 in initView, and initListener
     * skips setDatas unless a WeChatBean was passed.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * isExit is stored as "channelCode5". When it is true, initView registers an empty push alias
     * rather than the registration id.
     */
    public static void actionStart(Context context, boolean isExit) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("channelCode5", isExit);
        context.startActivity(intent);
    }

    /**
     * The model is dispatched by its type in initView, for example type 1 opens
     * NoticeDialogActivity.
     */
    public static void actionStart(Context context, MsgModel msgModel) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("state1", msgModel);
        context.startActivity(intent);
    }

    /**
     * Combines a message model with a deep-link bean and a page index. The model is dispatched in
     * initView, and the bean and index go through setDatas in initListener.
     */
    public static void actionStart2(Context context, MsgModel msgModel,WeChatBean bean,int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("state1", msgModel);
        intent.putExtra("channelCode2", bean);
        intent.putExtra("channelCode3", index);

        context.startActivity(intent);
    }

    /**
     * Both lists must be non-empty for initView to act. It then handles only the first model and
     * cancels only the last notification id.
     */
    public static void actionStart(Context context, ArrayList<MsgModel> values,ArrayList<Long> values2) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("date1", values);
        intent.putExtra("type2", values2);

        context.startActivity(intent);
    }

    public static void actionStart2(Context context, ArrayList<MsgModel> values,ArrayList<Long> values2,WeChatBean bean,int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("date1", values);
        intent.putExtra("type2", values2);
        intent.putExtra("channelCode2", bean);
        intent.putExtra("channelCode3", index);
        context.startActivity(intent);
    }

    /**
     * index becomes id in initView. Example: index 6 sets current_type to 1 and shows page 2, and
     * index 5 shows page 3.
     */
    public static void actionStart2(Context context,WeChatBean bean,int index) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("channelCode2", bean);
        intent.putExtra("channelCode3", index);

        context.startActivity(intent);
    }

    /**
     * Forwards the returning screen's extras to EventBus subscribers under the code
     * "shows_bundle". data is dereferenced directly, so a null data throws a NullPointerException
     * here.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        mTmpReenterState = data.getExtras();
        EventBus.getDefault().post(new ViewPagerBean().setCode("shows_bundle").setBundle(mTmpReenterState));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are assigned before super.onCreate so they are already set while the base
        // class's onCreate runs.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // For an already running instance, this resets the alias retry count before
        // re-registering, so gotResult gets a fresh budget of 10 retries, then re-reads the page
        // index and bean and reapplies them.
        super.onNewIntent(intent);
        aliasRetryCount=0;
        id = intent.getIntExtra("index_activity", -1);
        weChatBean= (WeChatBean) intent.getSerializableExtra("channelCode");
        JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), this);

        setDatas();
    }
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_main;
    }

    /**
     * Runs the delayed login-state dialog that initData schedules.
     */
    private Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // Sends the stored coordinates only while both are non-empty, which stays true until
        // getSucce(true) clears them.
        if (!TextUtils.isEmpty(lng2) && !TextUtils.isEmpty(lat2)) {
            mPresenter.getLocation(lat2, lng2);
        }
        // Each of these checks runs once per process. The flags 2 and 3 are set before the
        // request, and getMsg, getPay_parm and getPay_parms set them back to false on a null
        // result so that the next resume retries. onDestroy clears all of them. The storage check
        // is not repeated when only the permission prompt closes over this screen.
        if (!BaseGlobal.hasCheckUpdate && !permissionAsked) {
            permissionAsked = true;
            mPresenter.clickPermission(this);
        }
        if (!BaseGlobal.hasCheckUpdate2) {
            BaseGlobal.setHasCheckUpdate2(true);
            mPresenter.getLiveJoinCheck();
        }
        if (!BaseGlobal.hasCheckUpdate3) {

            BaseGlobal.setHasCheckUpdate3(true);
            mPresenter.getVideoPay();
        }
        // Dispatches the pending model by type: 1 opens the notice screen, 2, 3 and 5 post
        // VideoBean codes, 4 closes the notice screen and stops MyService, and 6 goes to the
        // presenter. Other types do nothing but are still cleared below.
        if (msgModel2 != null) {
            if (msgModel2.getType() == 1) {
                NoticeDialogActivity.actionStart(this, msgModel2);
            } else if (msgModel2.getType() == 2) {
                EventBus.getDefault().post(new VideoBean().setCode("index_activity7"));
            } else if (msgModel2.getType() == 3) {
                EventBus.getDefault().post(new VideoBean().setCode("index_activity5"));
            } else if (msgModel2.getType() == 4) {
                ActivityManager.finishActivity(NoticeDialogActivity.class);
                ServiceUtils.stopService2(MainActivity.this, MyService.class.getName(),
                        MyService.class);
            }else if (msgModel2.getType() == 5) {
                //连麦接收
                EventBus.getDefault().post(new VideoBean().setCode("index_activity11"));
            }else if (msgModel2.getType() == 6) {
                //私教线上直播视频
                mPresenter.dialog22(this,msgModel2);

            }
            // Cleared so that a later resume does not act on the same model again.
            msgModel2 = null;
        }

    }
    /**
     * Defaults to 0, but initView overwrites it with -1 when the "channelCode3" extra is missing.
     */
    private int id = 0;
    /**
     * Applies id first and then weChatBean, so a bean overrides the page picked by id. Example: id
     * 4 with url "index" ends on page 0. Ids other than 0, 2, 4, 5, 6 and 7 change nothing, page 1
     * is never chosen here, and an unknown non-null url falls back to page 0.
     */
    public void setDatas() {
        if (id == 5) {
            mVpContent.setCurrentItem(3);
            mBottomBarLayout.getBottomItem(3).setIconSelectedResourceId(R.drawable.cion_message_press);
        } else if (id == 2) {
            mVpContent.setCurrentItem(2);
            mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
        } else if (id == 4) {
            mVpContent.setCurrentItem(4);
            mBottomBarLayout.getBottomItem(4).setIconSelectedResourceId(R.drawable.tab_mine_pressed);
        } else if (id == 0) {
            mVpContent.setCurrentItem(0);
            mBottomBarLayout.getBottomItem(0).setIconSelectedResourceId(R.drawable.tab_home_pressed);
        }else if (id == 6) {
            // Ids 6 and 7 both open page 2 and differ only in the current_type value left for
            // other code to read.
            current_type=1;
            mVpContent.setCurrentItem(2);
            mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
        }else if (id == 7) {
            current_type=2;

            mVpContent.setCurrentItem(2);
            mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
        }
        // The url is compared with equals on the literal, so a null url matches no branch and
        // falls to the final else, which shows page 0.
        if(weChatBean!=null){
            if ("index".equals(weChatBean.getUrl())) {
                mVpContent.setCurrentItem(0);
                mBottomBarLayout.getBottomItem(0).setIconSelectedResourceId(R.drawable.tab_home_pressed);
            }  else if ("user".equals(weChatBean.getUrl())) {
                mVpContent.setCurrentItem(4);
                mBottomBarLayout.getBottomItem(4).setIconSelectedResourceId(R.drawable.tab_mine_pressed);
            }  else if ("showlist".equals(weChatBean.getUrl())) {
                mVpContent.setCurrentItem(2);
                mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
            }  else if ("showdetail".equals(weChatBean.getUrl())) {
                mVpContent.setCurrentItem(2);
                mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
            }else if ("articlelist".equals(weChatBean.getUrl())) {
                // An empty or non-numeric id leaves current_type as it is.
                try {
                    current_type= Integer.parseInt(weChatBean.getId());
                } catch (NumberFormatException e) {
                }
                mVpContent.setCurrentItem(2);
                mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
            }else if ("articledetail".equals(weChatBean.getUrl())) {
                //文章详情
                ShowArticleDetailActivity2.actionStart(this,weChatBean.getId()+"",false,"");
                mVpContent.setCurrentItem(2);
                mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
            }else if ("essay".equals(weChatBean.getUrl())) {
                //随笔
                if(weChatBean==null||TextUtils.isEmpty(weChatBean.getId())){
                    current_type=1;
                    mVpContent.setCurrentItem(2);
                    mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
                }else{
                ShowArticleDetailActivity2.actionStart(this,weChatBean.getId()+"",true);
                mVpContent.setCurrentItem(2);
                mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
                }
            }  else if ("consultant".equals(weChatBean.getUrl())) {
                // The "consultant" and "physicians" branches only start another screen and leave
                // the current page unchanged.
                PhysiscansOppoListActivity.actionStart(this, weChatBean.getId());
            } else if ("physicians".equals(weChatBean.getUrl())) {
                //跳转到私教详情
                PhysiscansDetailActivity.actionStart(this, weChatBean.getId());
            } else {
                mVpContent.setCurrentItem(0);
                mBottomBarLayout.getBottomItem(0).setIconSelectedResourceId(R.drawable.tab_home_pressed);
            }
        }

    }

    LoginStateDialog2 dialog2;

    @Override
    public void initView() {
        // Translucent status and the location flag are set before super.initView, and
        // startLocation follows it, so the base class sees both settings first.
        setTranslucentStatus(true);
        setNeedLocation(true);
        super.initView();
        startLocation();
        // Built here so the runnable scheduled in initData finds a non-null dialog.
        dialog2 = new LoginStateDialog2.Builder(this).create(this);
        code = SettingDao.getPer_start();
        code2 = mPresenter.getLocalVersionName(this);

        // Both services are stopped again in onDestroy.
        startService(new Intent(this, GlobalNetWorkService.class));
        startService(new Intent(this, LocationService.class));

        weChatBean= (WeChatBean) getIntent().getSerializableExtra("channelCode2");
        id = getIntent().getIntExtra("channelCode3", -1);

        isExit = getIntent().getBooleanExtra("channelCode5", false);
        if (isExit) {
            aliasRetryCount=0;

            // Each branch resets the retry counter first, so any failed result reported to
            // gotResult retries from zero.
            JPushInterface.setAlias(this, "", this);

        }else{
            aliasRetryCount=0;

            JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), this);

        }




        // Registered here and unregistered in onDestroy. The VideoBean subscriber only receives
        // events posted while this instance is registered.
        EventBus.getDefault().register(this);

        mVpContent = findViewById(R.id.vp_content);
        view = findViewById(R.id.view);

        mBottomBarLayout = findViewById(R.id.bottom_bar);
        mBottomBarLayout.setIsChange(true);

        // When a "state1" model is present, it is dispatched at once, and msgModel2 is cleared so
        // that onResume does not dispatch a second model right after.
        msgModel = (MsgModel) getIntent().getSerializableExtra("state1");
        if (msgModel != null) {
            msgModel2 = null;
            if (msgModel.getType() == 1) {
                NoticeDialogActivity.actionStart(this, msgModel);
            } else if (msgModel.getType() == 2) {

                EventBus.getDefault().post(new VideoBean().setCode("index_activity7"));
            } else if (msgModel.getType() == 3) {

                EventBus.getDefault().post(new VideoBean().setCode("index_activity6"));
            } else if (msgModel.getType() == 4) {
                ActivityManager.finishActivity(NoticeDialogActivity.class);
                ServiceUtils.stopService2(MainActivity.this, MyService.class.getName(),
                        MyService.class);
            }else if (msgModel.getType() == 5) {
                //连麦接收
                EventBus.getDefault().post(new VideoBean().setCode("index_activity11"));
            }else if (msgModel.getType() == 6) {
                //私教线上直播视频
                mPresenter.dialog22(this,msgModel);

            }
        }

        // Unchecked casts of the serializable extras. Example: values [A, B] with values2 [10, 20]
        // cancels notification 20 and dispatches A, leaving [B] and [10] in the fields.
        values= (ArrayList<MsgModel>) getIntent().getSerializableExtra("date1");
        values2= (ArrayList<Long>) getIntent().getSerializableExtra("type2");
       if(values!= null &&values.size()>0){
           if(values2!= null &&values2.size()>0){
               msgModel2 = null;
               if(values2 != null &&values2.size()>0){
                   JPushInterface.removeLocalNotification(this,values2.get(values2.size()-1));
                   values2.remove(values2.size()-1);

               }


               clickToActivty2(values.get(0),this);
               values.remove(0);

           }
       }
    }

    /**
     * The binder cast assumes the bound service is FloatVideoWindowService2. A binder of another
     * class would throw ClassCastException.
     */
    ServiceConnection mVideoServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //绑定后执行方法
            FloatVideoWindowService2.MyBinder binder = (FloatVideoWindowService2.MyBinder) service;
            binder.getService(); //获取Service
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    /**
     * unbindService throws IllegalArgumentException when the connection is not bound. The catch
     * swallows that and any other exception, which also skips the stopService call after it.
     */
    public void StopService() {
        try {
            if (mVideoServiceConnection != null) {
                unbindService(mVideoServiceConnection);
            }
            stopService(new Intent(this, FloatVideoWindowService2.class));
        } catch (Exception e) {

        }

    }

    /**
     * Same type dispatch as in initView, except that type 3 posts "index_activity5" and type 5 has
     * no branch here.
     */
    private void clickToActivty2(MsgModel msgModel, Context context) {
        ActivityManager.currentActivity();

        if (msgModel != null) {
            if (msgModel.getType() == 1) {
                NoticeDialogActivity.actionStart(MainActivity.this, msgModel);
            } else if (msgModel.getType() == 2) {
                EventBus.getDefault().post(new VideoBean().setCode("index_activity7"));

            } else if (msgModel.getType() == 3) {
                EventBus.getDefault().post(new VideoBean().setCode("index_activity5"));

            } else if (msgModel.getType() == 4) {
                ActivityManager.finishActivity(NoticeDialogActivity.class);
                ServiceUtils.stopService2(MainActivity.this, MyService.class.getName(),
                        MyService.class);
            }else if (msgModel.getType() == 6) {
                //私教线上直播视频
                mPresenter.dialog22(this,msgModel);

            }

        }
    }

    @Override
    public void initData() {
        // A non-empty stored began-price value is cleared before scheduling, so this branch fires
        // once per value. Otherwise the dialog is scheduled on first run, when no version is
        // stored and the current one is saved, or when the presenter's compares(code2, code)
        // returns true and the stored version is updated.
        if (!TextUtils.isEmpty(SettingDao.getBegan_price())) {
            SettingDao.setBegan_price("");
            handler.postDelayed(runnable, 5000);
        } else {
            if (TextUtils.isEmpty(code)) {
                SettingDao.setPer_start(mPresenter.getLocalVersionName(this));
                handler.postDelayed(runnable, 5000);

            } else if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(code2) && mPresenter.compares(code2, code)) {
                SettingDao.setPer_start(code2);
                handler.postDelayed(runnable, 5000);

            }
        }
        // Reports the stored user id and the push registration id to the presenter, with the fixed
        // argument "1".
        mPresenter.getIndexDevice(SettingDao.getUserId(), JPushInterface.getRegistrationID(this), "1");


        // Must be filled before initListener, which hands this list to the adapter and uses its
        // size.
        mFragments = new ArrayList<>();
        mFragments.add(new HomeFragment2());//首页
        mFragments.add(new ConsultFragmentMain());//问诊
        mFragments.add(new ShowFragment());//云其
        mFragments.add(new ShoppingFragment());//购物车
        mFragments.add(new MineFragment());//我的
    }

    /**
     * Shows the dialog only if it is not already showing, so repeated scheduling never stacks two
     * dialogs.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (dialog2 != null && !dialog2.isShowing()) {
                dialog2.show();
            }
        }
    };

    @Override
    public void initListener() {
        super.initListener();
        mTabAdapter = new MainTabAdapter(mFragments, getSupportFragmentManager());
        mVpContent.setAdapter(mTabAdapter);
        // Setting the limit to the list size keeps all five pages attached, so switching tabs does
        // not recreate fragments.
        mVpContent.setOffscreenPageLimit(mFragments.size());
        mBottomBarLayout.setViewPager(mVpContent);
        mBottomBarLayout.setOnItemSelectedListener(new BottomBarLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BottomBarItem bottomBarItem, int position) {
                mBottomBarLayout.setIsChange(true);
            }
        });
        // Runs setDatas only when a page index or a bean arrived. After a plain launch, id is -1
        // and the pager stays on its first page.
        if (id > -1 || weChatBean != null) {
            setDatas();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any toast still showing so it does not stay over other screens.
        if (toast != null) {
            toast.cancel();
        }
        msgModel2 = null;
    }

    /**
     * Together with BaseGlobal.hasCheckUpdate, gates the permission request in onResume.
     */
    private boolean permissionAsked;

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared once the screen is fully hidden, so the next resume can request again while
        // hasCheckUpdate is still false.
        permissionAsked = false;
    }

    @Override
    protected void onDestroy() {
        // Stops every service this screen or its helpers may have started, then resets the
        // BaseGlobal flags so a new instance repeats the one-time checks in onResume.
        stopService(new Intent(this, LocationService.class));
        stopService(new Intent(this, firstService.class));
        stopService(new Intent(this, SecondService.class));
        stopService(new Intent(this,GlobalNetWorkService .class));
        super.onDestroy();
        BaseGlobal.setHasCheckUpdate(false);
        BaseGlobal.setType(0);
        EventBus.getDefault().unregister(this);

        BaseGlobal.setHasCheckUpdate2(false);
        BaseGlobal.setHasCheckUpdate3(false);
        BaseGlobal.setHasCheckUpdate4(false);
        // Exits through the activity manager after the flags are reset.
        ActivityManager.AppExit(this);
    }

    @Override
    public void upgrade(boolean flag, VersionReturnAndroid updateBean) {
        // Any update screen already open is finished before a new one starts with the new bean, so
        // at most one is open.
        if (flag == true) {
            ActivityManager.finishActivity(AppUpdateDoActivity.class);
            AppUpdateDoActivity.actionStart(this, updateBean);
        }

    }

    @Override
    public void getMsg(CheckBean checkBean) {
        if (checkBean != null) {


        } else {
            // A null result clears the flag so the live-join check runs again on the next resume.
            BaseGlobal.setHasCheckUpdate2(false);
        }
    }


    @Override
    public void getPay_parm(RechargerQuestBean bean) {
        if (bean != null) {
            // A non-null payment parameter is passed straight on to the presenter's WeChat payment
            // call with this activity.
            mPresenter.wxPay(bean, this);
        } else {

            BaseGlobal.setHasCheckUpdate3(false);
        }
    }

    @Override
    public void getPay_parms(HomeConsultantPay newBean1) {

        if (newBean1 != null) {

        } else {

            BaseGlobal.setHasCheckUpdate3(false);
        }
    }

    @Override
    public void accep(boolean isAccepted) {

    }

    @Override
    public void onError(String msg) {
        // Empty or null messages are not shown, so only non-empty error text reaches a toast.
        if (TextUtils.isEmpty(msg)) {

        } else {
            showToasts(this, msg);
        }
    }

    @Override
    public void onError() {

    }


    @Override
    public void refuse(boolean isRefused) {
        // On refusal, the pending model is dropped and all push notifications are cleared.
        // MyService is stopped in either case.
        if (isRefused) {
            msgModel2 = null;
            JPushInterface.clearAllNotifications(this);
        }
        ServiceUtils.stopService2(this, MyService.class.getName(), MyService.class);
    }

    /**
     * 调用系统请求忽略电池优化
     *
     * @param activity
     */
    public void ignoreBatteryOptimization(Activity activity) {

        // The battery-optimization API exists only from API 23, so older devices skip the check
        // entirely. The settings prompt is started only when the app is not already ignoring
        // optimizations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);

            boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
            //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
            if (!hasIgnored) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + activity.getPackageName()));
                startActivity(intent);
            }
        }
    }

    @Override
    public void getSucce(boolean isSucce) {
        // Emptying both coordinates makes the check in onResume fail, so a successfully reported
        // location is not sent again.
        if (isSucce) {
            lat2 = "";
            lng2 = "";
        } else {

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1111:
                // If the first permission is still denied, the whole set is requested again with
                // the same code while the system can still show the prompt. An empty grantResults
                // array requests nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) { //没有授权
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE,
                                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 1111);
                } else {

                }
                break;
        }
    }

    /**
     * Counts alias retries, with gotResult stopping after 10.
     */
    private int aliasRetryCount = 0;

    @Override
    public void gotResult(int responseCode, String alias, Set<String> tags) {
        Log.e("jiguang--", responseCode + "--------");
        // Any non-zero code (6002 and the others) is retried at most 10 times, counted in
        // aliasRetryCount, which initView and onNewIntent reset to 0; 0 stops the chain.
        switch (responseCode) {
            case 0:
                //成功
                break;
            case 6002:
                //失败
                if (aliasRetryCount < 10) {
                    aliasRetryCount++;
                    JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), this);
                }
                break;
            default:
                if (aliasRetryCount < 10) {
                    aliasRetryCount++;
                    JPushInterface.setAlias(this, JPushInterface.getRegistrationID(this), this);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoBean event) {
        // Code "index_activity8" stores a model for the next onResume. Codes 6, 7, 9 and 11 drop
        // any pending model. Code "index_activity10" closes the notice screen and ends the live
        // room through the presenter.
        if (event != null) {
            if ("index_activity8".equals(event.getCode())) {
                msgModel2 = event.getMsgModel();

            } else if ("index_activity6".equals(event.getCode())) {
                msgModel2 = null;
            } else if ("index_activity7".equals(event.getCode())) {
                msgModel2 = null;
            } else if ("index_activity9".equals(event.getCode())) {
                msgModel2 = null;
            } else if ("index_activity9".equals(event.getCode())) {
                msgModel2 = null;
            } else if ("index_activity11".equals(event.getCode())) {
                //连麦
                msgModel2 = null;

            }else if ("index_activity10".equals(event.getCode())) {
                //连麦
                MsgModel msgModel2 = event.getMsgModel();
                if (msgModel2 != null) {
                    ActivityManager.finishActivity(NoticeDialogActivity.class);
                    mPresenter.editLive(msgModel2.getRoomid());
                }
            }

        }
    }

    @Override
    public void location(String lng, String lat, String cityName) {
        // The coordinates are stored even without a city name. The CityBean is posted sticky, and
        // only with a non-empty name, so subscribers registering later still receive the last
        // city.
        super.location(lng, lat, cityName);
        lng2 = lng;
        lat2 = lat;
        if (!TextUtils.isEmpty(cityName)) {
            EventBus.getDefault().postSticky(new CityBean().setCity(cityName).setLat(lat).setLng(lng));
        }
    }

    @Override
    public void onBackPressed() {
        // A video in full-screen window mode consumes the first back press, and only the next one
        // reaches the default handling.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }



    /**
     * Tells page 2 which content to show: -1 by default, 1 or 2 from setDatas or click, or the id
     * parsed from an "articlelist" link.
     */
    public int current_type=-1;

    @Override
    public void click() {
        // Switches to page 2 with current_type 1 and then posts "socre_state_xez2" for
        // subscribers.
        current_type=1;
        mVpContent.setCurrentItem(2);
        mBottomBarLayout.getBottomItem(2).setIconSelectedResourceId(R.drawable.tab_yunqi_pressed);
        EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez2"));
    }

    private ScreenReceiverUtil screenReceiverUtil;
    /**
     * Screen off starts the ScreenManager activity and screen on finishes it. Both callbacks use
     * screenManager, which is assigned only in initScreenBroadcastReceiver.
     */
    private ScreenReceiverUtil.ScreenStateListener mScreenListener = new ScreenReceiverUtil.ScreenStateListener()
    {
        @Override
        public void onScreenOn() {
            screenManager.finishActivity();
        }
        @Override
        public void onScreenOff() {
            screenManager.startActivity();
        }
        @Override
        public void onUserPresent() {

        }
    };
    //启动广播
    private void initScreenBroadcastReceiver() {
        // The listener must be in place before the receiver reports events, and screenManager must
        // be set before the first screen on or off callback.
        screenReceiverUtil = new ScreenReceiverUtil(this);
        screenReceiverUtil.setScreenReceiverListener(mScreenListener);

        //初始化管理类
        screenManager = ScreenManager.getScreenManagerInstance(this);
    }

}
