/*
 * Shows a full-screen pager of images taken from the launching Intent, with a page label, and
 * returns to the caller through a shared-element transition. On API 21 and later, onCreate
 * postpones the entry transition and installs mCallback. onPageSelected keeps mCurrentPosition on
 * the page in view. A back press or a double tap can first post a PicScaleBean on EventBus, then
 * finishes 200 ms later through finishAfterTransition. That method sets mIsReturning, which makes
 * mCallback remap the shared element to the image of the page now showing, and returns the indices
 * to the caller as the result.
 */
package com.jaldabex.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.SharedElementCallback;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaldabex.base.bean.PicScaleBean;
import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.photoview.HackyViewPager;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter3;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
* 自定义大图显示Activity，增加双击缩放和手势拖动功能
 */
public class AppLargeImgZoomActivity3 extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener ,IPictureCallBack{

    public ArrayList<String> listImgs;// 保存图片地址的list
    public LargeImgZoomPageAdapter3 adapter;
    public HackyViewPager pager;// 切换图片的viewPager


    public Button btnSave;// 保存图片的按钮
    public int width;// 屏幕宽度
    public int height;// 屏幕高度
   

    public ColorDrawable colorDrawable;// 黑色背景
    public int m_nIndex;// 记录图片的位置
    public int m_nIndex2 = -1;// 记录RV的item位置

    public Gson gson = new Gson();

    public ArrayList<String> listImgs_small;// 保存图片地址的list2

    public String[] listQrResults;// 保存二维码识别结果

    public LinearLayout layout_2;


    private TextView tv_pager;//页数的

    private boolean isSave;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        setContentView(R.layout.activity_picture_zoom);
        //大于等于5.0
        if(Build.VERSION.SDK_INT >= 21) {
            // The entry transition waits until startPostponedEnterTransition is called. The
            // callback that picks the shared element is installed only where transitions exist.
            postponeEnterTransition();
            setEnterSharedElementCallback(mCallback);
        }
        //设置透明
        setTranslucentStatus(true);
        ActivityManager.addActivity(this);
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
     * 界面跳转
     */
    public static void actionStart(Context context, ArrayList<String> listImgs, int position,String from,boolean fromType){
        Intent intent = new Intent( context , AppLargeImgZoomActivity3.class);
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

        width = dm.widthPixels;
        height = dm.heightPixels;

        layout_2 = (LinearLayout)findViewById(R.id.ll_id);

        tv_pager = (TextView) findViewById(R.id.tv_pager);

        pager = (HackyViewPager) findViewById(R.id.pager);

        btnSave = (Button)findViewById(R.id.btn_save);
        
        colorDrawable = new ColorDrawable(0xff000000);
        layout_2.setBackgroundDrawable(colorDrawable);
        
        initValues();
    }

    /**
     * 初始化各种值
     */
    @SuppressWarnings("unchecked")
    public void initValues() {

        m_nIndex = getIntent().getIntExtra(Constants.IMANGECURRENT, 0);
        isSave = getIntent().getBooleanExtra(Constants.IMANGECURRENT2,false);
        // The field starts at -1, but this read defaults to 0, so it stays -1 only when the caller
        // explicitly sent -1 under IMANGECURRENT3. actionStart sends no such extra, so a launch
        // through it gives 0.
        m_nIndex2 = getIntent().getIntExtra(Constants.IMANGECURRENT3,0);
        if ("userphoto".equals(getIntent().getStringExtra(Constants.IMAGEFROM))) {
            listImgs = (ArrayList<String>) getIntent().getSerializableExtra(Constants.IMAGELIST);
            if(listImgs!=null&&listImgs.size()>0){
                listQrResults = new String[listImgs.size()];// 保存二维码识别结果
            }
        }


        setAdapter();
        // Registered before setCurrentItem so the first jump sets mCurrentPosition. ViewPager
        // reports that jump through onPageSelected when it changes the item, e.g. start index 3
        // gives mCurrentPosition 3. For index 0 no callback fires, and the field keeps its
        // matching default of 0.
        pager.addOnPageChangeListener(this);
        pager.setCurrentItem(m_nIndex);
        if(listImgs!=null&&listImgs.size()>0) {
            tv_pager.setText((m_nIndex + 1)+ "/" + listImgs.size());
        }
    }

    private void setAdapter() {
        // The adapter also receives m_nIndex2 alongside the flag.
        adapter = new LargeImgZoomPageAdapter3(this,this,isSave,m_nIndex2);
        adapter.setListData(listImgs);
        pager.setAdapter(adapter);

    }


    /**
     * 获取当前图片地址
     */
    public void save(View view) {
       int pager_position = pager.getCurrentItem();
        String imgUrl = listImgs.get(pager_position);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_save == v.getId()) {
            save(btnSave);
        }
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
            tv_pager.setText((position + 1) + "/" + listImgs.size());
        }
        // Tracks the visible page for the event posted on back and for the returned result.
        mCurrentPosition =position;
    }
    @Override
    public void setOnDoubleTap() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The event is posted only when m_nIndex2 is -1. It carries the code "go_to_rv_list" and
        // the selected page; the setters return the bean, so they chain.
        if (m_nIndex2 == -1) {
            EventBus.getDefault().post(new PicScaleBean().setCode("go_to_rv_list").setCode2(mCurrentPosition));
        }
        // 延迟后带共享元素动画退出
        pager.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAfterTransition();
            }
        }, 200);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }


    // 是否正在返回
    private boolean mIsReturning;
    //当前选中item
    public int mCurrentPosition;


    /**
     * Acts only while returning. It swaps the default mapping for the ImageView of the adapter's
     * primary page, keyed by its transition name, so the exit animation lands on the image in view
     * and not on the one the screen opened with. If there is no primary page or no such image, the
     * names are left unchanged.
     */
    SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            if (mIsReturning) {
                View view = adapter.getPrimaryItem();
                if (view == null) {
                    // Nothing to do
                } else {
                    ImageView imageView = (ImageView) view.findViewById(R.id.image);

                    if (imageView == null) {
                        // Nothing to do
                    } else {

                        names.clear();
                        sharedElements.clear();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            names.add(imageView.getTransitionName());
                            sharedElements.put(imageView.getTransitionName(), imageView);
                        }
                    }
                }
            }
        }
    };
    @SuppressLint("NewApi")
    @Override
    public void finishAfterTransition() {
        // Set before calling super because the framework asks mCallback for the shared elements
        // during this exit; setting it later would leave the default mapping in place.
        mIsReturning = true;
        Intent data = new Intent();
        data.putExtra(Constants.IMANGECURRENT, m_nIndex);
        data.putExtra("extra_current_position",mCurrentPosition);
        data.putExtra("item", m_nIndex2);
        // The extras carry the start index, the last selected page and the item
        // position.
        setResult(RESULT_OK, data);
        // setResult runs first, so the caller receives the extras when the transition finishes the
        // screen.
        super.finishAfterTransition();
    }



}
