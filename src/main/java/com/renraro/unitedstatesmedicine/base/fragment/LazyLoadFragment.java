/*
 * Fragment for ViewPager pages that calls onFragmentFirstVisible only when its view exists and it
 * is visible to the user. The two events can arrive in either order, so both setUserVisibleHint
 * and onViewCreated call lazyLoad, and whichever arrives second starts the load. It also shows and
 * hides a loading dialog, replacing any dialog that is already open.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.renraro.unitedstatesmedicine.base.myview.LoadingDialog;

/**
 * ViewPager+ Fragment 进行懒加载
 */
public abstract class LazyLoadFragment extends Fragment {


    private static final String TAG = BaseFragment.class.getSimpleName();

    protected Activity mActivity;

    private View rootView;

    private boolean isUIVisible;// 当前 Fragment 是否可见
    private boolean isReuseView;// 是否与 View 复用，默认为 true
    private boolean isViewCreated;// 标志位，View 已经初始化完成。


    //显示进度条
    public LoadingDialog dlgProgress;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }


    /**
     * 显示正在加载
     *
     * @param context
     */
    public void showProgressDialog(Context context) {
        // Any open dialog is dismissed first, so at most one is kept in dlgProgress.
        if (dlgProgress != null) {
            try {
                dlgProgress.dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            dlgProgress = new LoadingDialog.Builder(mActivity)
                    .create();
            dlgProgress.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏正在加载
     */
    public void dismissProgressDialog() {

        if (dlgProgress != null && dlgProgress.isShowing()) {
            try {
                dlgProgress.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        isViewCreated = true;

        /* 初始化的时候去加载数据 */
        lazyLoad();
    }


    /**
     * 懒加载
     */
    private void lazyLoad() {
        // If the view is not ready yet or the page is hidden, any loading dialog is closed
        // instead. isUIVisible is then cleared, so the load only runs again after a new visible
        // hint.
        if (isViewCreated && isUIVisible) {
            onFragmentFirstVisible();
            // 数据加载完毕,恢复标志位
            isUIVisible = false;
        } else {
            dismissProgressDialog();
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a visible hint arriving before the view is recreated does not load into
        // a destroyed view.
        isViewCreated = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        initVariable();
    }


    private void initVariable() {
        rootView = null;

        isReuseView = true;

    }

    /**
     * 在这里实现 Fragment 数据的缓加载
     */
    protected void onFragmentFirstVisible() {



    }





}
