/*
 * Base for lazily loaded fragments that pairs each fragment with a presenter and inflates its
 * layout only once. onCreate builds the presenter through createPresenter. The first onCreateView
 * inflates provideContentViewId and then runs initView, initData and initListener in that order;
 * later calls reuse the cached root view. loadData runs when LazyLoadFragment reports the first
 * visibility, and onDestroy detaches the presenter and drops the cached view. Helpers fill
 * whichever of three optional title bars the layout contains and show toasts.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout2;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;

/**
 * Description：懒加载Fragment的基类
 */

public abstract class BaseFragment<T extends BasePresenter> extends LazyLoadFragment {
    protected T mPresenter;
    /**
     * Cached across onCreateView calls, so views, data and listeners are set up once per fragment
     * instance; cleared in onDestroy.
     */
    private View rootView;
    public TitleLayout titleLayout;
    /**
     * The names cross over: titleLayout3 holds a TitleLayout2 found by title_layout3, while
     * titleLayout2 holds a TitleLayout_214 found by title_layout2.
     */
    public TitleLayout2 titleLayout3;
    public TitleLayout_214 titleLayout2;
    public Gson gson = new Gson();
    /**
     * Left null here; a subclass assigns it.
     */
    public NoDoubleClickListener listener;
    protected abstract T createPresenter();
    protected abstract int provideContentViewId(); //资源布局
    public void initView(View v) {
        // findViewById returns null when the layout lacks an id, so any of these three fields may
        // be null; the setTitle methods check for that and then do nothing.
        titleLayout = v.findViewById(R.id.title_layout);
        titleLayout3 = v.findViewById(R.id.title_layout3);
        titleLayout2 = v.findViewById(R.id.title_layout2);
    }

    //设置标题栏
    public void setTitle(String title,int leftImg,int rightImg, int text, int icon,
                         TitleLayout.OnLeftClickListener leftClickListener, TitleLayout.OnRightClickListener rightClickListener) {
        if(titleLayout!=null) {
            titleLayout
                    .setContentTitle(title)
                    .setIconLeft(leftImg)
                    .setIconRight(rightImg)
                    .setIconShow(text, icon)
                    .setOnLeftClickListener(leftClickListener)
                    .setOnRightClickListener(rightClickListener)
                    .show();
        }
    }
    //设置标题栏
    public void setTitle3(String title,int leftImg,int rightImg, int text, int icon,
                          TitleLayout2.OnLeftClickListener leftClickListener, TitleLayout2.OnRightClickListener rightClickListener) {
        if(titleLayout3!=null) {
            titleLayout3
                    .setContentTitle(title)
                    .setIconLeft(leftImg)
                    .setIconRight(rightImg)
                    .setIconShow(text, icon)
                    .setOnLeftClickListener(leftClickListener)
                    .setOnRightClickListener(rightClickListener)
                    .show();
        }
    }

    //设置标题栏
    public void setTitle2(String title,int leftImg,int rightImg, int text, int icon,
                          TitleLayout_214.OnLeftClickListener leftClickListener, TitleLayout_214.OnRightClickListener rightClickListener) {
        if(titleLayout2!=null) {
            titleLayout2
                    .setContentTitle(title)
                    .setIconLeft(leftImg)
                    .setIconRight(rightImg)
                    .setIconShow(text, icon)
                    .setOnLeftClickListener(leftClickListener)
                    .setOnRightClickListener(rightClickListener)
                    .show();
        }
    }
    //设置标题栏
    public void setTitle2(String title,int leftImg,int rightImg, String rightText, int text,int icon,int icon2,
                          TitleLayout.OnLeftClickListener leftClickListener, TitleLayout.OnRightClickListener rightClickListener,TitleLayout.OnRightClickListener2 rightClickListener2) {
        // This overload drives titleLayout (a TitleLayout), not titleLayout2, even though it
        // shares its name with the TitleLayout_214 variant above.
        if(titleLayout!=null) {
            titleLayout
                    .setContentTitle(title)
                    .setIconLeft(leftImg)
                    .setIconRight(rightImg)
                    .setTextRight2(rightText)
                    .setIconShow(text,icon,icon2)
                    .setOnLeftClickListener(leftClickListener)
                    .setOnRightClickListener(rightClickListener)
                    .setOnRightClickListener2(rightClickListener2)
                    .show();
        }
    }
    //设置标题栏
    public void setTitle23(String title,int leftImg,int rightImg, String rightText, int text,int icon,int icon2,
                           TitleLayout_214.OnLeftClickListener leftClickListener, TitleLayout_214.OnRightClickListener rightClickListener,TitleLayout_214.OnRightClickListener2 rightClickListener2) {
        if(titleLayout2!=null) {
            titleLayout2
                    .setContentTitle(title)
                    .setIconLeft(leftImg)
                    .setIconRight(rightImg)
                    .setTextRight2(rightText)
                    .setIconShow(text,icon,icon2)
                    .setOnLeftClickListener(leftClickListener)
                    .setOnRightClickListener(rightClickListener)
                    .setOnRightClickListener2(rightClickListener2)
                    .show();
        }
    }


    public void initData() {
    }


    //监听获取
    public void initListener() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, so code run from initView can already use the
        // presenter.
        mPresenter = createPresenter();
    }

    //布局声明周期
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(provideContentViewId(), container, false);
            initView(rootView);
            initData();
            initListener();
        } else {
            // A reused root view may still be attached to the container from an earlier view
            // cycle; a view can have only one parent, so it is removed before being returned
            // again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    public View getStateViewRoot() {
        return rootView;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity; any other context type throws
        // ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Sets mActivity in this older overload as well, so the field is filled whichever overload
        // the framework calls.
        mActivity = activity;
    }

    @Override
    protected void onFragmentFirstVisible() {
        // Runs once, the first time the fragment becomes visible, not on every onCreateView.
        loadData();
    }

    protected abstract void loadData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
        // Dropping the cached view releases it together with the fragment.
        rootView = null;
    }

    public void goToLoginActivity(Activity activity) {
        LoginActivity.actionStart(activity, true);
    }

    public void showToasts(Activity activity, String text) {
        // TextUtils.isEmpty covers both null and "", so neither one shows a toast.
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

}
