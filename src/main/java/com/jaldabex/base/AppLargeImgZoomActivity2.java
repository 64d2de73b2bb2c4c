/*
 * Shows a full-screen, black-backed pager of images whose paths come from the launching Intent,
 * with a "current/total" page label. actionStart packs the list, start index, flag and source tag
 * into that Intent. onCreate sets the window features before any content, registers the screen
 * with ActivityManager and hands off to initView. initView caches screen size and views, then
 * calls initValues, which unpacks the extras, builds the adapter and moves the pager to the start
 * page. Page selections refresh the label; a double tap reported by the adapter through
 * IPictureCallBack leaves the screen, and onDestroy unregisters it.
 */
package com.jaldabex.base;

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
import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.photoview.HackyViewPager;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.Constants;

import java.util.ArrayList;

/**
* 自定义大图显示Activity，增加双击缩放和手势拖动功能
*/
public class AppLargeImgZoomActivity2 extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener ,IPictureCallBack{

    public ArrayList<String> listImgs;// 保存图片地址的list
    public LargeImgZoomPageAdapter adapter;
    public HackyViewPager pager;// 切换图片的viewPager


    public Button btnSave;// 保存图片的按钮
    public int width;// 屏幕宽度
    public int height;// 屏幕高度
   

    public ColorDrawable colorDrawable;// 黑色背景
    public int m_nIndex;// 记录图片的位置
    public Gson gson = new Gson();

    public ArrayList<String> listImgs_small;// 保存图片地址的list2

    public String[] listQrResults;// 保存二维码识别结果

    public LinearLayout layout_2;


    private TextView tv_pager;//页数的

    private boolean isSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both feature requests must come before setContentView below, because Android rejects
        // window features requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_picture_zoom);
        // Holds the entry transition until startPostponedEnterTransition is called; the method
        // exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT >= 21) {
            postponeEnterTransition();
        }
        setTranslucentStatus(true);
        ActivityManager.addActivity(this);
        initView();
    }
    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * were: on ORs the bit in, off ANDs with its complement. Writing the attributes back is what
     * applies the change.
     */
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
     * 界面跳转
     */
    public static void actionStart(Context context, ArrayList<String> listImgs, int position,String from,boolean fromType){
        // position comes back as m_nIndex and fromType as isSave; the list is read only when from
        // is "userphoto".
        Intent intent = new Intent( context , AppLargeImgZoomActivity2.class);
        intent.putExtra(Constants.IMAGELIST,listImgs);
        intent.putExtra(Constants.IMANGECURRENT,position);
        intent.putExtra(Constants.IMANGECURRENT2,fromType);
        intent.putExtra(Constants.IMAGEFROM,from);
        context.startActivity(intent);
    }

    public void initView()
    {
        final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Raw pixel size of the default display, read once when the views are set up.
        width = dm.widthPixels;
        height = dm.heightPixels;

        layout_2 = (LinearLayout)findViewById(R.id.ll_id);

        tv_pager = (TextView) findViewById(R.id.tv_pager);

        pager = (HackyViewPager) findViewById(R.id.pager);

        btnSave = (Button)findViewById(R.id.btn_save);
        
        // ARGB value with alpha ff, so the backdrop is opaque black.
        colorDrawable = new ColorDrawable(0xff000000);
        layout_2.setBackgroundDrawable(colorDrawable);
        
        initValues();
    }

    // 初始化各种值
    @SuppressWarnings("unchecked")
    public void initValues() {

        // Without extras the start index is 0 and isSave is false.
        m_nIndex = getIntent().getIntExtra(Constants.IMANGECURRENT, 0);
        isSave = getIntent().getBooleanExtra(Constants.IMANGECURRENT2,false);
        // Calling equals on the literal avoids a NullPointerException when no source tag was sent.
        // For any other tag listImgs stays null, and the adapter receives null.
        if ("userphoto".equals(getIntent().getStringExtra(Constants.IMAGEFROM))) {
            listImgs = (ArrayList<String>) getIntent().getSerializableExtra(Constants.IMAGELIST);
            if(listImgs!=null&&listImgs.size()>0){
                // One result slot per image, allocated only for a non-empty list.
                listQrResults = new String[listImgs.size()];// 保存二维码识别结果
            }
        }


        // The adapter is attached before setCurrentItem, because ViewPager can only move to a page
        // its adapter provides. An index past the end is clamped to the last page.
        setAdapter();
        pager.setOnPageChangeListener(this);
        pager.setCurrentItem(m_nIndex);
        if(listImgs!=null&&listImgs.size()>0) {
            // The label is 1-based: start index 2 of 5 images shows "3/5".
            tv_pager.setText((m_nIndex + 1)+ "/" + listImgs.size());
        }
    }

    private void setAdapter() {
        adapter = new LargeImgZoomPageAdapter(this,this,isSave);
        adapter.setListData(listImgs);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * 获取当前图片地址
     */
    public void save(View view) {
       // Reads the path of the page on screen. This assumes listImgs is non-null and covers that
       // page.
       int pager_position = pager.getCurrentItem();
        String imgUrl = listImgs.get(pager_position);
    }


    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
    @Override
    public void onPageSelected(int position) {
        if (listImgs!=null&&listImgs.size()>0) {
            // Same 1-based format as the initial label, e.g. position 0 of 4 shows "1/4".
            tv_pager.setText((position + 1) + "/" + listImgs.size());
        }



    }
    @Override
    public void onClick(View v) {
        if (R.id.btn_save == v.getId()) {
            save(btnSave);
        }
    }

    @Override
    public void setOnDoubleTap() {
        // Routing the double tap through onBackPressed means any back handling here also applies
        // to it.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations right after super.finish turns off the exit animation.
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call in onCreate so ActivityManager does not keep the finished
        // screen.
        ActivityManager.removeActivity(this);
    }
}
