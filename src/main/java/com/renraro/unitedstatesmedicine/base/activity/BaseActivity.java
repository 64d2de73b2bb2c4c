/*
 * Base class for the app's MVP screens. onCreate registers the activity with ActivityManager and
 * the static mActivities list, builds the presenter, optionally styles the status bar, and sets
 * the content view from provideContentViewId. It then attaches the keyboard workaround and calls
 * initView, initData and initListener, which subclasses override in that order. The resumed
 * activity is kept in a static field, resume and pause are reported to MobclickAgent, and
 * onDestroy unregisters the activity and detaches the presenter. Shared helpers cover title bars,
 * loading and remind dialogs, toasts, the reload panel, and press-back-twice-to-exit on
 * MainActivity.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.AndroidBug54971Workaround;
import com.renraro.unitedstatesmedicine.base.myview.DisplayCutoutUtil;
import com.renraro.unitedstatesmedicine.base.myview.GlobalRemindDialog;
import com.renraro.unitedstatesmedicine.base.myview.LoadingDialog;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout2;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.MvpConfig;
import com.jaldabex.mycommonlibrary.utils.StatusBarUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {
    public Gson gson = new Gson();
    protected Bundle savedInstanceState;
    /**
     * Main-thread handler; onDestroy removes any pending FinishTask posted to it.
     */
    public Handler acitivity_finish = new Handler(Looper.getMainLooper());
    /**
     * presenter的全局引用
     */
    public T mPresenter;

    /**
     * 已经打开的activity
     */
    public static List<Activity> mActivities = new LinkedList<>();
    /**
     * 当前显示的activity
     */
    private static Activity mCurrentActivity;
    //Toast提示文本  
    public static Toast toast;

    public boolean isFull;// 是否是全面屏
    public NoDoubleClickListener listener;
    public GlobalRemindDialog dlgProgress2;
    public LoadingDialog dlgProgress;

    public TitleLayout titleLayout;//基础Title
    public TitleLayout2 titleLayout3;//右侧仅显示图片
    public TitleLayout_214 titleLayout2;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getAppManager().addActivity(this);
        this.savedInstanceState = savedInstanceState;
        // Lookups use the list as their lock, and onDestroy removes the activity again under the
        // same lock.
        synchronized (mActivities) {
            mActivities.add(this);
        }
        // The presenter is created before setContentView and initView, so createPresenter must not
        // touch views; it may return null when a subclass manages several presenters.
        mPresenter = createPresenter();
        // isWhite defaults to true, so status-bar styling runs only for subclasses that set it to
        // false in a field initializer, which executes before onCreate.
        if (!isWhite) {
            setStatusColor();
        }
        setContentView(provideContentViewId());
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View viewId = layoutInflater.inflate(this.provideContentViewId(), null, false);
        // keyboardWorkaround defaults to true. The workaround attaches to the layout root, which exists only
        // after setContentView.
        if (keyboardWorkaround) {
            AndroidBug54971Workaround.assistActivity(getRootView(BaseActivity.this));
        }

        initView();
        initData();
        initListener();
    }

    //AndroidBug5497解决
    private static View getRootView(Activity context) {
        // The first child of android.R.id.content is the root of the layout passed to
        // setContentView.
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * 是否初始化状态栏
     */
    protected boolean isStatusBar() {
        return MvpConfig.isStatusBar();
    }

    /**
     * 状态栏的字颜色是否为浅色系
     *
     * @return true浅色 false则为深色
     */
    protected boolean isStatusBarLight() {
        return MvpConfig.isStatusBarLight;
    }

    private View statusBarView;

    private void initStatusBar() {
        // Applies only on API 23 and above.
        if (Build.VERSION.SDK_INT > 22) {
            if (statusBarView == null) {
                // Finds the framework's status bar background view by its resource name and caches
                // it; if no such view exists, the method does nothing.
                int identifier = this.getResources().getIdentifier("statusBarBackground", "id", "android");
                statusBarView = this.getWindow().findViewById(identifier);
            }
            if (statusBarView != null) {
                if (isStatusBarLight()) {
                    // With light status bar text, the old background is cleared before the
                    // configured drawable is applied.
                    statusBarView.setBackgroundDrawable(null);
                }
                //设置状态栏颜色
                statusBarView.setBackgroundResource(MvpConfig.statusDrawable);
            }
        }
    }

    private void setStatusColor() {
        if (isStatusBarLight()) {
            StatusBarUtil.setStatusBarLightMode(getWindow());
        }
        if (isStatusBar()) {
            initStatusBar();
            // The status bar view may not exist until the decor is laid out, so the background is
            // applied again after every layout change.
            getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    initStatusBar();
                }
            });
        }
    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Only the translucent-status bit is touched: on ORs it in, off masks it out, and all
        // other window flags keep their values.
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Field defaults read by onCreate; a subclass must change them before onCreate runs.
     */
    public boolean isWhite = true;//这样处理是选中的默认是白色。
    public boolean keyboardWorkaround = true;//解决软键盘露出输入框的问题，true解决 false不解决

    public void setTitle(String centerTitle, int leftPicture, int rightPicture, int leftIconShow, int rightIconShow, TitleLayout.OnLeftClickListener OnLeftClick, TitleLayout.OnRightClickListener onRightClick) {
        if (titleLayout != null) {
            titleLayout.setContentTitle(centerTitle)
                    .setIconLeft(leftPicture)
                    .setIconRight(rightPicture)
                    .setIconShow(leftIconShow, rightIconShow)
                    .setOnLeftClickListener(OnLeftClick)
                    .setOnRightClickListener(onRightClick)
                    .show();
        }
    }

    public void setTitle3(String centerTitle, int leftPicture, int rightPicture, int leftIconShow, int rightIconShow, TitleLayout2.OnLeftClickListener OnLeftClick, TitleLayout2.OnRightClickListener onRightClick) {
        if (titleLayout3 != null) {
            titleLayout3.setContentTitle(centerTitle)
                    .setIconLeft(leftPicture)
                    .setIconRight(rightPicture)
                    .setIconShow(leftIconShow, rightIconShow)
                    .setOnLeftClickListener(OnLeftClick)
                    .setOnRightClickListener(onRightClick)
                    .show();
        }
    }

    public void setTitle2(String centerTitle, int leftPicture, int rightPicture, int leftIconShow, int rightIconShow, TitleLayout_214.OnLeftClickListener OnLeftClick, TitleLayout_214.OnRightClickListener onRightClick) {
        if (titleLayout2 != null) {
            titleLayout2.setContentTitle(centerTitle)
                    .setIconLeft(leftPicture)
                    .setIconRight(rightPicture)
                    .setIconShow(leftIconShow, rightIconShow)
                    .setOnLeftClickListener(OnLeftClick)
                    .setOnRightClickListener(onRightClick)
                    .show();
        }
    }

    /**
     * Although named setTitle3, this overload configures titleLayout2 (the TitleLayout_214),
     * adding a second right-hand text and three show flags.
     */
    public void setTitle3(String centerTitle, int leftPicture, int rightPicture,  String rightText2,int leftIconShow, int middleIconShow,int rightIconShow, TitleLayout_214.OnLeftClickListener OnLeftClick, TitleLayout_214.OnRightClickListener onRightClick, TitleLayout_214.OnRightClickListener2 onRightClick2) {
        if (titleLayout2 != null) {
            titleLayout2.setContentTitle(centerTitle)
                    .setIconLeft(leftPicture)
                    .setIconRight(rightPicture)
                    .setTextRight2(rightText2)
                    .setIconShow(leftIconShow, middleIconShow,rightIconShow)
                    .setOnLeftClickListener(OnLeftClick)
                    .setOnRightClickListener(onRightClick)
                    .setOnRightClickListener2(onRightClick2)
                    .show();
        }
    }

    /**
     * This setTitle2 overload configures titleLayout (the TitleLayout), not titleLayout2.
     */
    public void setTitle2(String centerTitle, int leftPicture, int rightPicture,  String rightText2,int leftIconShow, int middleIconShow,int rightIconShow, TitleLayout.OnLeftClickListener OnLeftClick, TitleLayout.OnRightClickListener onRightClick, TitleLayout.OnRightClickListener2 onRightClick2) {
        if (titleLayout != null) {
            titleLayout.setContentTitle(centerTitle)
                    .setIconLeft(leftPicture)
                    .setIconRight(rightPicture)
                    .setTextRight2(rightText2)
                    .setIconShow(leftIconShow, middleIconShow,rightIconShow)
                    .setOnLeftClickListener(OnLeftClick)
                    .setOnRightClickListener(onRightClick)
                    .setOnRightClickListener2(onRightClick2)
                    .show();
        }
    }

    //初始化组件
    public void initView() {
        // findViewById returns null for ids missing from the subclass layout; the setTitle methods
        // skip any title view that is null.
        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout3 = (TitleLayout2) findViewById(R.id.title_layout3);
        titleLayout2 = (TitleLayout_214) findViewById(R.id.title_layout2);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        ivReload = (ImageView) findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) findViewById(R.id.reload_tv);
        btnReload = (TextView) findViewById(R.id.reload_btn);
    }

    //初始化数据
    public void initData() {

    }

    //初始化事件监听
    public void initListener() {

    }

    /**
     * 如果存在多个presenter，那么复写该方法，并返回null。
     * 自行处理其他presenter的初始化和取消订阅等等事项!
     *
     * @return
     */
    protected abstract T createPresenter();

    /**
     * 提供contentView的id，由子类实现
     *
     * @return
     */
    protected abstract int provideContentViewId();

    /**
     * 是否使能滑动返回，默认是true，如果有需要，复写即可
     *
     * @return
     */
    public boolean enableSlideClose() {
        return true;
    }

    /**
     * 提示的dialog进度框
     */
    public void showProgressDialog(Context mContext) {
        // Dismisses any earlier loading dialog before replacing the reference, so only the newest
        // one stays reachable; failures are printed and swallowed.
        if (dlgProgress != null) {
            try {
                dlgProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            dlgProgress = new LoadingDialog.Builder(BaseActivity.this).create();
            dlgProgress.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数 标题内容，确定按钮
     *
     * @param mContext
     */
    public void showProgressDialogRemind(Context mContext, String txt, String hit) {
        if (dlgProgress2 != null) {
            try {
                dlgProgress2.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            // Built and shown on this activity, with the same dismiss-then-replace rule as
            // showProgressDialog.
            dlgProgress2 = new GlobalRemindDialog.Builder(BaseActivity.this).create(false, txt, hit);
            dlgProgress2.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgressDialog() {
        // Only the loading dialog is closed here; dlgProgress2 is left alone.
        if (dlgProgress != null && dlgProgress.isShowing()) {
            try {
                dlgProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Set on resume and cleared on pause, so getCurrentActivity returns null between one
        // activity pausing and the next resuming.
        mCurrentActivity = this;

        //只需要继承BaseActivity 全面屏手机适配只需要 isFull= true;//全面屏机型适配//不适配填写false
        if (isFull) {//是否全面屏机型适配
            // isFull defaults to false, so this runs only when a subclass opts in. The content
            // root gets full width, wrap-content height, and a 25dp top margin on notched screens
            // or 0 otherwise.
            if (DisplayCutoutUtil.needAdaptNotch(BaseActivity.this)) {
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootParams.topMargin = UIUtil.dip2px(MyApplication._instance, 25); // notch height
                View root = getRootView(BaseActivity.this);
                root.setLayoutParams(rootParams);
            } else {
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                rootParams.topMargin = 0;
                View root = getRootView(BaseActivity.this);
                root.setLayoutParams(rootParams);
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        mCurrentActivity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending FinishTask so finish is not called after destruction.
        if (acitivity_finish != null && task != null) {
            acitivity_finish.removeCallbacks(task);
        }
        ActivityManager.removeActivity(this);
        synchronized (mActivities) {
            mActivities.remove(this);
        }

        // mPresenter is null when createPresenter returned null.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    /**
     * 弹出Toast消息
     *
     * @param msg
     */
    public void showToasts(Context context, String msg) {
        // Null or empty messages produce no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private class FinishTask implements Runnable {
        @Override
        public void run() {
            BaseActivity.this.finish();
        }
    }

    public FinishTask task = new FinishTask();

    /**
     * 退出应用程序
     */
    public static void exitApp() {
        // Calls finish on every open activity; each one leaves the list later, in its own
        // onDestroy.
        ListIterator<Activity> iterator = mActivities.listIterator();
        while (iterator.hasNext()) {
            Activity next = iterator.next();
            next.finish();
        }
    }

    public static void showToastOld(Context context, String string) {
        // Each call replaces the static toast reference with a new centered toast using the custom
        // layout.
        if (context == null || TextUtils.isEmpty(string)) return;//判断context为空
        View mLayout = LayoutInflater.from(context).inflate(R.layout.global_remind_dialog, null);
        TextView mContent = (TextView) mLayout.findViewById(R.id.text);
        mContent.setText(string);

        toast = new Toast(context);
        //设置toast的位置  
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        //设置Toast显示的时间，有两个值，Toast.LENGTH_SHORT和Toast.LENGTH_LONG  
        toast.setDuration(Toast.LENGTH_SHORT);
        //设置显示的View  
        toast.setView(mLayout);
        //显示  
        toast.show();
    }

    public static Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void showToasts(Context context, String title, String msg) {

    }

    /**
     * Static, so the double-press window is shared by all instances.
     */
    private static long mPreTime;

    @Override
    public void onBackPressed() {
        //退出应该用程序
        if (mCurrentActivity instanceof MainActivity) {
            // Only MainActivity needs a second press. mPreTime starts at 0, so the first press
            // always shows the hint. A press at t sets mPreTime to t; another press before t+2000
            // ms exits, and one at t+2500 ms shows the hint again.
            if (System.currentTimeMillis() - mPreTime > 2000L) {
                showToastOld(BaseActivity.this, "再按一次，退出应用");
                mPreTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 跳转登录页
     *
     * @param activity
     */
    public void goToLoginActivity(Activity activity) {
        LoginActivity.actionStart(activity, true);
    }

    //加载页面
    public TextView btnReload;
    public LinearLayout llReload;
    public ImageView ivReload;
    public TextView tvReload;
    public ImageView ivNoDataReload;

    /**
     * isShow true hides the reload panel and false shows it with message. isShowBtn independently
     * shows or hides the retry button and also sets the text. The reload views must exist in the
     * layout.
     */
    public void setVisibility(boolean isShow, String message, boolean isShowBtn) {
        if (isShow) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(message);
        }
        if (isShowBtn) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(message);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    //刷新时没有数据（即无数据不加载页面）
    public void setVisibilityRefeshingHasNoData() {
        // Shows the panel with the no-data text and the retry button.
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    //刷新时不显示加载页面
    public void setVisibilityRefeshNoShow() {
        // Hides both the panel and the button.
        setVisibility(true, "", false);
    }

    //上拉刷新不提示
    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    //无网络或服务器无数据

    public void setVisibilityNoData() {

        // Offline, the panel shows a connection-failure message; online, it shows the retry text,
        // with the button visible in both cases.
        if (!NetWorkUtils.isNetworkAvailable(BaseActivity.this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, getResources().getString(R.string.text_retry), true);
        }
    }
}
