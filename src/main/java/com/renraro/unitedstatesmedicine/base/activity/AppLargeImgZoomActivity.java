/*
 * A full-screen black pager of zoomable images, started through actionStart with a URL list, a
 * start index and a source tag. onCreate sets up the window and registers the activity with
 * ActivityManager, and onDestroy unregisters it. initView then runs initValues, which reads the
 * intent, builds the adapter and selects the start page. The adapter calls back through
 * IPictureCallBack; a double tap closes the activity with a zoom-out exit animation. The "n/total"
 * label follows each page change.
 */
package com.renraro.unitedstatesmedicine.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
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
import com.jaldabex.mycommonlibrary.photoview.HackyViewPager;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;

public class AppLargeImgZoomActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, IPictureCallBack {
    private TextView tv_pager;
    public HackyViewPager pager;
    public LargeImgZoomPageAdapter adapter;
    public ArrayList<String> listImgs;
    public ArrayList<String> listImgs_small;
    /**
     * This is the zero-based start page read from the intent extra IMANGECURRENT.
     */
    public int m_nIndex;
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
        // Window features and flags are applied before setContentView, as the window requires.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_picture_zoom);
        // 半透明状态栏
        setTranslucentStatus(true);
        // This registration is balanced by removeActivity in onDestroy.
        ActivityManager.addActivity(AppLargeImgZoomActivity.this);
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
     * The list is put in the intent as a Serializable ArrayList, and initValues casts it back. The
     * images load only when from is "userphoto".
     */
    public static void actionStart(Context context, ArrayList<String> list, int nIndex,String from) {
        Intent intent = new Intent(context, AppLargeImgZoomActivity.class);
        intent.putExtra(Constants.IMAGELIST, list);
        intent.putExtra(Constants.IMANGECURRENT, nIndex);
        intent.putExtra(Constants.IMAGEFROM,from);

        context.startActivity(intent);
    }

    public void initView() {
        // The screen size is stored in width and height from the default display.
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        layout = (LinearLayout) findViewById(R.id.ll_id);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        pager = (HackyViewPager) findViewById(R.id.pager);
        btnSave = (Button) findViewById(R.id.btn_save);

        // The alpha byte is ff, so this background is opaque black.
        colorDrawable = new ColorDrawable(0xff000000);
        layout.setBackgroundDrawable(colorDrawable);

        initValues();
    }

    public void initValues() {
        m_nIndex = getIntent().getIntExtra(Constants.IMANGECURRENT, 0);
        // For any other source, listImgs stays null: the adapter gets null and the page label is
        // never set.
        if ("userphoto".equals(getIntent().getStringExtra(Constants.IMAGEFROM))) {
            listImgs= (ArrayList<String>) getIntent().getSerializableExtra(Constants.IMAGELIST);
            if (listImgs!=null && listImgs.size()>0) {
                // This array gets one slot per image, parallel to listImgs.
                listQrResults = new String[listImgs.size()];
            }
        }
        setAdapter();
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(m_nIndex);
        if (listImgs!=null && listImgs.size()>0) {
            // The label is one-based, so index 0 in a list of 3 shows "1/3".
            tv_pager.setText((m_nIndex + 1) + "/" + listImgs.size());
        }
    }

    private void setAdapter() {
        // The activity is passed both as the Context and as the IPictureCallBack that receives
        // setOnDoubleTap.
        adapter = new LargeImgZoomPageAdapter(this, this);
        adapter.setListData(listImgs);
        pager.setAdapter(adapter);
    }


    public void save(final View v) {
        int currentPage = pager.getCurrentItem();
        String url=listImgs.get(currentPage);
    }


    @Override
    public void onClick(View v) {
        if (R.id.btn_save == v.getId()) {
            save(btnSave);
        }
    }

    @Override
    public void onPageSelected(int index) {

        if (listImgs!=null && listImgs.size()>0) {
            // This keeps the label in step with swipes, so selecting index 2 of 5 shows "3/5".
            tv_pager.setText((index + 1) + "/" + listImgs.size());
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
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish(), so the exit uses no enter animation and the
        // finish_zoom_out exit animation.
        this.overridePendingTransition(0, R.anim.finish_zoom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(AppLargeImgZoomActivity.this);

    }
}
