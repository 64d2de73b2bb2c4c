/*
 * A variant of the full-screen zoom pager that also works with content transitions and reports
 * page changes on the default EventBus. onCreate requests the transitions feature and, on API 21
 * and later, postpones the enter transition. It then sets up the window and registers with
 * ActivityManager. initValues reads the intent, including a second index m_nIndex2, and builds the
 * pager. Each selected page other than m_nIndex2 posts a "shows" ViewPagerBean, so other screens
 * can follow the viewer. A double tap goes through onBackPressed, and finish disables the exit
 * animation.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.photoview.HackyViewPager;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AppLargeImgZoomActivity2 extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, IPictureCallBack {
    private TextView tv_pager;
    public HackyViewPager pager;
    public LargeImgZoomPageAdapter adapter;
    public ArrayList<String> listImgs;
    public ArrayList<String> listImgs_small;
    public int m_nIndex;
    /**
     * This second index comes from IMANGECURRENT2, which actionStart does not put, so it is 0
     * unless the caller builds the intent itself.
     */
    public int m_nIndex2;
    public int width;
    public int height;
    public LinearLayout layout;
    public ColorDrawable colorDrawable;
    public Button btnSave;
    public String[] listQrResults;
    public Gson gson = new Gson();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的状态条
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 注意：必须在setContentView之前设置
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_picture_zoom);
        // postponeEnterTransition exists only from Lollipop on, so the call is guarded by API
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
        }
        // 半透明状态栏
        setTranslucentStatus(true);
        // This registration is balanced by removeActivity in onDestroy.
        ActivityManager.addActivity(AppLargeImgZoomActivity2.this);
        initView();
    }

    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * This puts only the list, the start index and the source tag. The images load only when from
     * is "userphoto".
     */
    public static void actionStart(Context context, ArrayList<String> list, int nIndex, String from) {
        Intent intent = new Intent(context, AppLargeImgZoomActivity2.class);
        intent.putExtra(Constants.IMAGELIST, list);
        intent.putExtra(Constants.IMANGECURRENT, nIndex);
        intent.putExtra(Constants.IMAGEFROM, from);

        context.startActivity(intent);
    }


    public void initView() {
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        layout = (LinearLayout) findViewById(R.id.ll_id);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        pager = (HackyViewPager) findViewById(R.id.pager);
        btnSave = (Button) findViewById(R.id.btn_save);

        // The alpha byte is ff, so the page background is opaque black.
        colorDrawable = new ColorDrawable(0xff000000);
        layout.setBackgroundDrawable(colorDrawable);

        initValues();
    }

    public void initValues() {
        m_nIndex = getIntent().getIntExtra(Constants.IMANGECURRENT, 0);
        m_nIndex2 = getIntent().getIntExtra(Constants.IMANGECURRENT2, 0);
        // For any other source, listImgs stays null: the adapter receives null and the label stays
        // unset.
        if ("userphoto".equals(getIntent().getStringExtra(Constants.IMAGEFROM))) {
            listImgs = (ArrayList<String>) getIntent().getSerializableExtra(Constants.IMAGELIST);
            if (listImgs != null && listImgs.size() > 0) {
                listQrResults = new String[listImgs.size()];
            }
        }
        setAdapter();
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(m_nIndex);
        if (listImgs != null && listImgs.size() > 0) {
            // The label is one-based, so m_nIndex 0 of 4 images shows "1/4".
            tv_pager.setText((m_nIndex + 1) + "/" + listImgs.size());
        }
    }

    private void setAdapter() {
        adapter = new LargeImgZoomPageAdapter(this, this);
        adapter.setListData(listImgs);
        pager.setAdapter(adapter);
    }

    public void save(final View v) {
        int currentPage = pager.getCurrentItem();
        String url = listImgs.get(currentPage);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_save == v.getId()) {
            save(btnSave);
        }
    }

    @Override
    public void onPageSelected(int index) {
        if (listImgs != null && listImgs.size() > 0) {
            tv_pager.setText((index + 1) + "/" + listImgs.size());
        }
        // An event goes out only when the selected page differs from m_nIndex2. With m_nIndex2 =
        // 1, selecting page 3 posts position 3 with item 1, while returning to page 1 posts
        // nothing.
        if (index != m_nIndex2) {
            EventBus.getDefault().post(new ViewPagerBean().setCode("shows").setPosition(index).setItem(m_nIndex2));
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void setOnDoubleTap() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the window animation when the activity closes.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(AppLargeImgZoomActivity2.this);

    }
}
