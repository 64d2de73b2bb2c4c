/*
 * Runs a login screen that signs the user in by phone number and password, or through WEIXIN
 * authorization, and then opens MainActivity. Clicks pass through a NoDoubleClickListener to
 * onCheckDoubleClick, which starts password login, SMS code requests, WEIXIN login or moves to
 * other screens. LoginPresenter does the requests and reports back through the ILoginView
 * callbacks below, which save the account, id and token in SettingDao and PrefUtil. The WEIXIN
 * path is a chain: a WxBean code from EventBus leads to getAccess_token, then getDatas, which asks
 * for ad and home data; getHomeData2 or one of its error callbacks then picks MainActivity or
 * LoginActivity2, depending on whether a phone number came back. Two progress dialogs may be open
 * at once, this activity's and the presenter's, and every callback that ends a request dismisses
 * both if they are showing.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.WelcomeBean;
import com.renraro.unitedstatesmedicine.base.bean.WxBean;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.LoginStateDialog;
import com.renraro.unitedstatesmedicine.base.presenter.LoginPresenter;
import com.renraro.unitedstatesmedicine.base.view.ILoginView;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.jigou.utils.PrefUtil;
import com.renraro.unitedstatesmedicine.online.bean.VideoEventsBean2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.view.MyHandle;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity<LoginPresenter> implements OnCheckDoubleClick, ILoginView {
    private EditText et_name, et_psw;
    private TextView tv_code;
    private TextView tv_login_regist;
    private TextView tv_login_sure;
    private TextView tv_login_psw_forget, tv_login_conflict2;
    private String name, psw;
    /**
     * Read from the channelCode extra, with 0 if absent; onSucceed only treats 2 and 4 specially,
     * by passing the value on to MainActivity as index_activity.
     */
    private int position;

    /**
     * Read from the channelCode2 extra; when true, initView clears the stored user and removes the
     * WEIXIN authorization before any login is attempted.
     */
    private boolean isShow = false;
    /**
     * A new dialog is created for each password or WEIXIN login attempt, so it stays null until
     * the first attempt; that is why every callback checks it for null before dismissing it.
     */
    public LoginStateDialog loginStateDialog;
    private String account;
    private String MD5psw;
    private ImageView ivDeleteName;
    private ImageView ivDeletePsw;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login_layout;
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this,this);
    }
    /**
     * The three actionStart overloads differ only in the extra they set; Java picks one by
     * argument type, so an int sets channelCode and a boolean sets channelCode2.
     */
    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }


    public static void actionStart(Context context, int channelCode) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("channelCode", channelCode);
        context.startActivity(i);
    }

    public static void actionStart(Context context, boolean channelCode2) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("channelCode2", channelCode2);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("登录", 0, 0, 0, View.GONE, null, null);
        // Registration here is paired with the unregister in onDestroy; it lets onEvent3 receive
        // WxBean events while the screen is alive.
        EventBus.getDefault().register(this);
        isShow = getIntent().getBooleanExtra("channelCode2", false);
        et_name = (EditText) findViewById(R.id.et_name);
        et_psw = (EditText) findViewById(R.id.et_psw);
        tv_login_sure = (TextView) findViewById(R.id.tv_login_sure);
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_login_conflict2 = (TextView) findViewById(R.id.tv_login_conflict2);
        position = getIntent().getIntExtra("channelCode", 0);
        tv_login_psw_forget = (TextView) findViewById(R.id.tv_login_psw_forget);
        ivDeleteName = (ImageView) findViewById(R.id.image_delete);
        ivDeletePsw = (ImageView) findViewById(R.id.image_delete_buttom);
        // Both branches hide tv_login_conflict2. Only the channelCode2 branch clears the saved
        // user and asks the social SDK to delete the WEIXIN authorization, and its listener
        // ignores every outcome.
        if (isShow) {
            tv_login_conflict2.setVisibility(View.GONE);
            SettingDao.clearUser2();
            UMShareAPI.get(LoginActivity.this).deleteOauth(LoginActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    //授权开始的回调
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                }
            });
        } else {
            tv_login_conflict2.setVisibility(View.GONE);
        }

        // Prefills the phone field with the last saved under_code, which userLogin and the WEIXIN
        // path write after a successful login.
        if (!TextUtils.isEmpty(SettingDao.getUnder_code())) {
            et_name.setText(SettingDao.getUnder_code());
        }
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener is shared by every clickable view; the clicks it passes on reach
        // onCheckDoubleClick, which tells the views apart by id.
        listener = new NoDoubleClickListener(this);
        ivDeleteName.setOnClickListener(listener);
        ivDeletePsw.setOnClickListener(listener);
        tv_code.setOnClickListener(listener);
        tv_login_sure.setOnClickListener(listener);
        findViewById(R.id.ll_wx).setOnClickListener(listener);
        findViewById(R.id.ll_login).setOnClickListener(listener);
        findViewById(R.id.tv_xieyi2).setOnClickListener(listener);
        findViewById(R.id.tv_login_regist).setOnClickListener(listener);
        findViewById(R.id.tv_login_psw_forget).setOnClickListener(listener);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the field has text; when a clear button calls
                // setText(""), this watcher runs again and hides the icon.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    ivDeleteName.setVisibility(View.VISIBLE);
                } else {
                    ivDeleteName.setVisibility(View.GONE);
                }

            }
        });
        et_psw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_psw.getText().toString())) {
                    ivDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    ivDeletePsw.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_sure:
                setLogin();
                break;
            case R.id.image_delete://清除用户名
                et_name.setText("");
                break;
            case R.id.image_delete_buttom://清除密码
                et_psw.setText("");
                break;
            case R.id.ll_login:
                LoginActivity3.actionStart(LoginActivity.this);
                break;
            case R.id.ll_wx:
                // The WEIXIN flow is started only when the presenter finds the client installed;
                // otherwise the user just gets a toast and nothing else happens.
                if (mPresenter.isWeixinAvilible(this)) {
                    mPresenter.weiXinLogin(LoginActivity.this);
                } else {
                    ToastUtil.showToast(this, "请先安装微信客户端!");
                }
                break;
            case R.id.tv_xieyi2://注册协议
                WebViewActivity.actionStart(this, "");
                break;
            case R.id.tv_code://获取验证码
                // The phone field doubles as the phone number for SMS codes; an empty value stops
                // the request before the countdown starts.
                String phone = et_name.getText().toString();

                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入手机号!");
                    return;
                }
                // A zero-delay message runs the handler's first tick at once, which disables
                // tv_code and shows "60s"; the SMS request is then sent, and its result is
                // reported separately in getSmsSucc.
                handler.sendEmptyMessageDelayed(1, 0);
                mPresenter.getLoginSms(phone);

                break;
        }
    }

    /**
     * Checks the name first, then the password, and shows a toast only for the first empty one.
     * Only when both are filled does it show the dialog and call getLogin; the result comes back
     * through userLogin and onSucceed, or through an error callback.
     */
    private void setLogin() {
        name = et_name.getText().toString();
        psw = et_psw.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToasts(LoginActivity.this, getString(R.string.input_phone_number));
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToasts(LoginActivity.this, getString(R.string.intout_user_psw));
            return;
        }
        loginStateDialog = new LoginStateDialog.Builder(this).create("登录中...");
        loginStateDialog.show();
        mPresenter.getLogin(name, psw);
    }

    @Override
    public void getTokenError() {

    }

    @Override
    public void userLogin(String token1, long uid, String account) {
        // Credentials are saved only when a token arrived, and the stored password is blanked
        // rather than kept. under_code is taken from the name field so initView can prefill it
        // next time. The dialog is dismissed either way.
        if (token1 != null) {
            SettingDao.setPsw("");
            SettingDao.setAccount(account);
            SettingDao.setUnder_code(et_name.getText().toString());
            SettingDao.setUserId(uid + "");
            SettingDao.setUserToken(token1);
            PrefUtil.getInstance().setUserId(uid + "");
            PrefUtil.getInstance().setUserName(account);
        }

        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

    }
    @Override
    public void onSucceed(int tag) {
        // Only tag 1 sets the logged-in flag, but every tag still leads to MainActivity. For
        // position 2 or 4, MainActivity is started again with index_activity set to that number,
        // and the activity then finishes.
        if (tag == 1) {
            SettingDao.setUserIsLogin(true);
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

        MainActivity.actionStart(this);
        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }

        if (position == 2) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("index_activity", 2);
            startActivity(i);
        } else if (position == 4) {
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra("index_activity", 4);
            startActivity(i);
        }
        finish();
    }

    @Override
    public void onError() {
        // Shows a fixed failure string resource; the overload below shows the message it is given,
        // and getQuestError skips the toast when the message is empty.
        ToastUtil.showToasts(LoginActivity.this, getString(R.string.user_account_fail));
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
    }

    @Override
    public void onError(String message) {
        ToastUtil.showToasts(LoginActivity.this, message);
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
    }

    @Override
    public void getSmsSucc(boolean isSucc) {
        if (isSucc) {
            Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getQuestError(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(this, message);
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }

        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
    }

    /**
     * Filled by getDatas and read later by getHomeData2, getQuestErrors and getTokenErrors to
     * choose the next screen; phone stays null until getDatas runs.
     */
    private String phone;
    private String token;
    private String user_name;
    private int id;

    @Override
    public void getDatas(String phone, String token, int id, String user_name) {


        // Stores the account, id and token but not the logged-in flag, which is set later and only
        // when a phone number exists. It then posts the get_index_show_data event and requests ad
        // data before home data.
        this.phone = phone;
        this.token = token;
        this.user_name = user_name;
        this.id = id;
        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        SettingDao.setAccount(user_name);
        SettingDao.setUserId(id + "");
        SettingDao.setUserToken(token);
        EventBus.getDefault().post(new VideoEventsBean2().setCode("get_index_show_data"));
        mPresenter.getHomeAdData();
        mPresenter.getHomeData();

    }

    /**
     * Cached by getAd until getHomeData2 bundles them into the WelcomeBean; any field getAd has
     * not yet set is still null at that point.
     */
    private ArrayList<AdBean> ad;
    private boolean conf;
    private String phone2;
    private ArrayList<HomeHosBean> icon;
    private boolean is_resident;
    private ArrayList<CityDataBean> province;
    private String city;

    @Override
    public void getAd(ArrayList<AdBean> ad, boolean conf, String phone2, ArrayList<HomeHosBean> icon, boolean is_resident, ArrayList<CityDataBean> province, String city) {
        this.ad = ad;
        this.conf = conf;
        this.phone2 = phone2;
        this.icon = icon;
        this.is_resident = is_resident;
        this.province = province;
        this.city = city;
    }

    /**
     * The list is reused across calls and cleared first, so a repeated getHomeData2 does not
     * append to the entries from the last call.
     */
    private ArrayList<HomeHospitalBean> hospitalBeen21 = new ArrayList<>();

    @Override
    public void getHomeData2(ArrayList<HomeBeanPart1> hospitals, ArrayList<HomeBeanPart3> business, ArrayList<HomeBeanPart3> anchor, ArrayList<HomeBeanPart3> entertainment, ArrayList<HomeBeanPart6> consultant, ArrayList<HomeBeanPart2> cheap, ArrayList<HomeBeanPart2> cheap_project) {
        if (hospitalBeen21 != null && hospitalBeen21.size() > 0) {
            hospitalBeen21.clear();
        }
        // Trace of the loop: i=0 gives CONTENT with hospitals, i=1 gives type 3 with cheap and
        // cheap_project, i=2 matches no branch and adds nothing, i=3 to 6 give types 5 to 8 with
        // business, anchor, entertainment and consultant, and i=7 gives FOOT. The list therefore
        // holds seven entries.
        for (int i = 0; i < 8; i++) {
            HomeHospitalBean homeHospitalBean = new HomeHospitalBean();
            if (i == 0) {
                homeHospitalBean.setType(HomeHospitalBean.CONTENT);
                homeHospitalBean.setHospital(hospitals);
                hospitalBeen21.add(homeHospitalBean);
            } else if (i == 7) {
                homeHospitalBean.setType(HomeHospitalBean.FOOT);
                hospitalBeen21.add(homeHospitalBean);
            } else {
                if (i == 1) {
                    homeHospitalBean.setType(i + 2);
                    homeHospitalBean.setCheap(cheap);
                    homeHospitalBean.setCheap_project(cheap_project);
                    hospitalBeen21.add(homeHospitalBean);
                } else if (i == 3) {
                    homeHospitalBean.setType(i + 2);
                    homeHospitalBean.setBusiness(business);
                    hospitalBeen21.add(homeHospitalBean);
                } else if (i == 4) {
                    homeHospitalBean.setType(i + 2);
                    homeHospitalBean.setAnchor(anchor);
                    hospitalBeen21.add(homeHospitalBean);
                } else if (i == 5) {
                    homeHospitalBean.setType(i + 2);
                    homeHospitalBean.setEntertainment(entertainment);
                    hospitalBeen21.add(homeHospitalBean);
                } else if (i == 6) {
                    homeHospitalBean.setType(i + 2);
                    homeHospitalBean.setConsultant(consultant);
                    hospitalBeen21.add(homeHospitalBean);
                }
            }

        }
        // A sticky post keeps the latest WelcomeBean in EventBus, so a subscriber that registers
        // later, such as a screen started afterwards, still receives it.
        EventBus.getDefault().postSticky(new WelcomeBean().setCode("welcome_data").setHospitalBeen(hospitalBeen21).setAd(ad)
                .setIcon(icon).setProvince(province).setConf(conf).setIs_resident(is_resident).setPhone2(phone2).setCity(city));
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
        // A non-empty phone from getDatas means the account already has a phone number, so the
        // login is persisted and this screen finishes. Otherwise LoginActivity2 gets the phone,
        // token, id as a string and user name, and this activity stays open beneath it.
        if (!TextUtils.isEmpty(phone)) {
            SettingDao.setPsw("");
            SettingDao.setUnder_code(phone);
            SettingDao.setUserIsLogin(true);
            MainActivity.actionStart(this);
            finish();
        } else {
            LoginActivity2.actionStart(this, phone, token, id + "", user_name);
        }

    }

    @Override
    public void getQuestErrors(String message) {
        // Ends the WEIXIN chain the same way getHomeData2 does, so a failed request still
        // completes navigation; the only difference is that no WelcomeBean is posted.
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
        if (!TextUtils.isEmpty(phone)) {
            SettingDao.setPsw("");
            SettingDao.setUnder_code(phone);
            SettingDao.setUserIsLogin(true);
            MainActivity.actionStart(this);
            finish();
        } else {
            LoginActivity2.actionStart(this, phone, token, id + "", user_name);
        }


    }

    @Override
    public void getTokenErrors() {
        // Follows the same ending as getQuestErrors: dismiss both dialogs, then go to MainActivity
        // or LoginActivity2 depending on whether the stored phone is empty.
        if (loginStateDialog != null && loginStateDialog.isShowing()) {
            loginStateDialog.dismiss();
        }
        if (mPresenter.loginStateDialog != null && mPresenter.loginStateDialog.isShowing()) {
            mPresenter.loginStateDialog.dismiss();
        }
        if (!TextUtils.isEmpty(phone)) {
            SettingDao.setPsw("");
            SettingDao.setUnder_code(phone);
            SettingDao.setUserIsLogin(true);
            MainActivity.actionStart(this);
            finish();
        } else {
            LoginActivity2.actionStart(this, phone, token, id + "", user_name);
        }
    }

    /**
     * Seconds left before tv_code can be pressed again; each tick lowers it by one, and it is
     * reset to 60 once the countdown ends.
     */
    private int downCount = 60;

    /**
     * The callback receives the activity as its context and ignores the message contents, so every
     * message counts as one countdown tick.
     */
    MyHandle handler = new MyHandle(this, new MyHandle.MyHandleCallBack() {
        @Override
        public void doHandleMessage(Activity context, Message msg) {
            // Trace: the first tick shows "60s" and leaves 59, and each later tick one second
            // apart lowers it further. After the tick that shows "1s" the count is 0, so the next
            // tick re-enables the button, shows the resend text and resets the count to 60. The
            // button is therefore disabled for about sixty seconds.
            LoginActivity activity = (LoginActivity) context;
            //倒计时
            if (activity.downCount <= 0) {
                //倒计时结束
                activity.downCount = 60;
                //重新设置：
                activity.tv_code.setEnabled(true);
                activity.tv_code.setText("重新发送");
            } else {
                //显示倒计时：按钮不可用
                activity.tv_code.setEnabled(false);
                activity.tv_code.setText(downCount + "s");
                activity.downCount--;
                //倒计时的业务
                activity.handler.sendEmptyMessageDelayed(1, 1000);

            }
        }
    });

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the social SDK so it can finish the authorization it
        // started from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the social SDK's hold on this activity and unregisters from EventBus, balancing
        // the register call in initView.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }


    //微信授权登录
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(WxBean bean) {
        // A null bean or an empty code is ignored. Otherwise a new dialog is shown and the code is
        // exchanged for an access token, and the flow continues in getDatas or an error callback.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCode())) {
                loginStateDialog = new LoginStateDialog.Builder(this).create("登录中...");
                loginStateDialog.show();
                mPresenter.getAccess_token(bean.getCode());
            } else {
                return;
            }
        }

    }


}
