/*
 * A zoomable image pager that takes part in a shared-element transition. The pager's transition
 * name is "video_share" plus m_nIndex2. On return, a SharedElementCallback maps that name to the
 * pager, so the exit animates back to the matching view on the calling screen. The current page is
 * tracked in mCurrentPosition, kept across instance-state saves and returned in the result of
 * finishAfterTransition. Every page change also posts a "shows" event on EventBus carrying the
 * adapter's current view. The isSave flag and two more intent indices are passed to
 * LargeImgZoomPageAdapter2.
 */
package com.renraro.unitedstatesmedicine.base.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.adapter.LargeImgZoomPageAdapter2;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.photoview.HackyViewPager;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AppLargeImgZoomActivity3 extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener, IPictureCallBack {
    private TextView tv_pager;
    /**
     * This value is read from the boolean extra IMANGECURRENT3 and passed to the adapter.
     */
    private boolean isSave;
    public HackyViewPager pager;
    public LargeImgZoomPageAdapter2 adapter;
    public ArrayList<String> listImgs;
    public ArrayList<String> listImgs_small;
    public int m_nIndex;
    public int m_nIndex2;
    /**
     * m_nIndex3 and m_nIndex4 come from IMANGECURRENT4 and IMANGECURRENT5, which actionStart does
     * not put, so they default to 0 and are only forwarded to the adapter.
     */
    public int m_nIndex3;
    public int m_nIndex4;
    public int width;
    public int height;
    public LinearLayout layout;
    public ColorDrawable colorDrawable;
    public Button btnSave;
    public String[] listQrResults;
    public Gson gson = new Gson();
    /**
     * This is the page last selected. It is saved in onSaveInstanceState and sent back in the
     * result under "extra_current_position".
     */
    public int mCurrentPosition;
    /**
     * This is set only in finishAfterTransition, so the callback remaps shared elements only on
     * the way back.
     */
    private boolean mIsReturning;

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
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            postponeEnterTransition();
            // Installing the callback here lets it take part in the transitions of this activity,
            // including the return.
            setEnterSharedElementCallback(mCallback);
        }
        // 半透明状态栏
        setTranslucentStatus(true);
        ActivityManager.addActivity(AppLargeImgZoomActivity3.this);
        // A non-null bundle means the activity is being recreated, and initValues then takes
        // mCurrentPosition from it.
        initView(savedInstanceState);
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
     * isSave is carried under the extra key IMANGECURRENT3, the same key initValues reads it from.
     */
    public static void actionStart(Context context, ArrayList<String> list, int nIndex, String from, boolean isSave) {
        Intent intent = new Intent(context, AppLargeImgZoomActivity3.class);
        intent.putExtra(Constants.IMAGELIST, list);
        intent.putExtra(Constants.IMANGECURRENT, nIndex);
        intent.putExtra(Constants.IMANGECURRENT3, isSave);
        intent.putExtra(Constants.IMAGEFROM, from);

        context.startActivity(intent);
    }


    public void initView(Bundle savedInstanceState) {
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;

        layout = (LinearLayout) findViewById(R.id.ll_id);
        tv_pager = (TextView) findViewById(R.id.tv_pager);
        pager = (HackyViewPager) findViewById(R.id.pager);
        btnSave = (Button) findViewById(R.id.btn_save);

        colorDrawable = new ColorDrawable(0xff000000);
        layout.setBackgroundDrawable(colorDrawable);

        initValues(savedInstanceState);
    }

    public void initValues(Bundle extras) {
        m_nIndex = getIntent().getIntExtra(Constants.IMANGECURRENT, 0);
        m_nIndex2 = getIntent().getIntExtra(Constants.IMANGECURRENT2, 0);
        m_nIndex3 = getIntent().getIntExtra(Constants.IMANGECURRENT4, 0);
        m_nIndex4 = getIntent().getIntExtra(Constants.IMANGECURRENT5, 0);
        isSave = getIntent().getBooleanExtra(Constants.IMANGECURRENT3,false);
        // On a fresh start the position is the intent's start index; after recreation it is the
        // value saved in onSaveInstanceState.
        if (extras == null) {
            mCurrentPosition = m_nIndex;
        } else {
            mCurrentPosition = extras.getInt("extra_current_position");
        }
        // Only the "userphoto" source loads a list; otherwise listImgs stays null and the label is
        // left unset.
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
            tv_pager.setText((m_nIndex + 1) + "/" + listImgs.size());
        }
    }

    private void setAdapter() {
        // Besides the context and the callback, the adapter gets m_nIndex2, isSave, m_nIndex3 and
        // m_nIndex4.
        adapter = new LargeImgZoomPageAdapter2(this, this, m_nIndex2,isSave,m_nIndex3,m_nIndex4);
        adapter.setListData(listImgs);
        pager.setAdapter(adapter);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // With m_nIndex2 = 2 the name is "video_share2", and the calling screen must use the
            // same name for the shared element to match.
            pager.setTransitionName("video_share" + m_nIndex2);
        }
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
        // Recording the selection here is what makes finishAfterTransition report the page the
        // user ended on.
        mCurrentPosition = index;
        // This tags the pager with the page number, so index 3 gives "tag3".
        pager.setTag("tag" + index);
        // Unlike the second variant, this event is posted on every page change, including index
        // equal to m_nIndex2, and it carries adapter.mCurrentView.
        EventBus.getDefault().post(new ViewPagerBean().setCode("shows").setPosition(index).setItem(m_nIndex2).setImageView(adapter.mCurrentView));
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

    SharedElementCallback mCallback = new SharedElementCallback() {
        @Override
        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            // When returning, this replaces the whole mapping with the single pair of the pager's
            // transition name and the pager. The exit then animates the pager itself, whichever
            // page is showing.
            if (mIsReturning) {
                View sharedView = pager;
                if (sharedView != null) {
                    names.clear();
                    sharedElements.clear();
                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        names.add(sharedView.getTransitionName());
                        sharedElements.put(sharedView.getTransitionName(), sharedView);
                    }
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This uses the same "extra_current_position" key that initValues reads back on
        // recreation.
        outState.putInt("extra_current_position", mCurrentPosition);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(AppLargeImgZoomActivity3.this);

    }

    @Override
    public void finishAfterTransition() {
        // The flag must be set before super.finishAfterTransition(), which triggers the
        // shared-element mapping that reads it.
        mIsReturning = true;
        Intent data = new Intent();
        // The result carries both the original start index and the final page, so the caller can
        // tell whether the user moved.
        data.putExtra(Constants.IMANGECURRENT, m_nIndex);
        data.putExtra("extra_current_position", mCurrentPosition);
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }
}
