/*
 * Shows promotion posters in a LoopViewPager with a scaling page transformer. The posters come
 * from the "channelCode" extra or, when that is missing or empty, from the presenter's
 * getUserShare3 request, whose result arrives in getList. Both paths build an OutreachPageAdapter
 * over the list, start on item 1 and set current_url to that poster's picture, and onPageSelected
 * keeps current_url in step with the selected page. Save and share act on current_url, and the
 * arrow buttons step the pager one item at a time.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.adapter.OutreachPageAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListBean;
import com.renraro.unitedstatesmedicine.mine.myview.LoopViewPager;
import com.renraro.unitedstatesmedicine.mine.myview.ScalePagerTransformer;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog6;
import com.renraro.unitedstatesmedicine.mine.presenter.OutreachPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IOutreachView;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;

import java.util.ArrayList;

public class OutreachActivity extends BaseActivity<OutreachPresenter> implements IOutreachView, ViewPager.OnPageChangeListener, IPictureCallBack,View.OnClickListener {
    private ImageView iv_left;
    private ImageView iv_forword;
    private ImageView iv_next;
    private LoopViewPager viewPager;
    private OutreachPageAdapter adapter;
    private RelativeLayout rl_id;
    private TextView tv_save_pic;
    private TextView tv_share_pic;
    private String info = "http://img.zcool.cn/community/016c6f59701f23a8012193a351bd3c.jpg";
    /**
     * Posters indexed by pager position to find current_url; getList refills it so it matches what
     * the adapter shows.
     */
    private ArrayList<PostsListBean> urls = new ArrayList<>();


    /**
     * Index last handled by applyTransform, or the item the pager starts on; used to detect a repeated selection.
     */
    private int lastItemIndex = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected OutreachPresenter createPresenter() {
        return new OutreachPresenter(this,this);
    }
    /**
     * Passing null or an empty list makes initData fetch the posters from the presenter instead.
     */
    public static void actionStart(Context context,ArrayList<PostsListBean> beans) {
        Intent intent = new Intent(context, OutreachActivity.class);
        intent.putExtra("channelCode",beans);
        context.startActivity(intent);
    }





    @Override
    public void initView() {
        super.initView();
        setTitle("推广海报", 0, 0, 0, View.GONE, null, null);
        // Unchecked cast; yields null when the extra is missing, which initData handles like an
        // empty list.
        urls = (ArrayList<PostsListBean>) getIntent().getSerializableExtra("channelCode");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_forword = (ImageView) findViewById(R.id.iv_forword);
        iv_next = (ImageView) findViewById(R.id.iv_next);
        viewPager = (LoopViewPager) findViewById(R.id.pager);
        rl_id = (RelativeLayout) findViewById(R.id.rl_id);
        tv_save_pic = (TextView) findViewById(R.id.tv_save_pic);
        tv_share_pic = (TextView) findViewById(R.id.tv_share_pic);

        // Pages are scaled by ScalePagerTransformer as they scroll, with a 10 dp gap converted to
        // pixels.
        viewPager.setPageTransformer(true, new ScalePagerTransformer());
        viewPager.setPageMargin(UIUtil.dip2px(MyApplication._instance, 10));
        // The dialog stays until initData, getList, onError or getTokenError dismisses it.
        showProgressDialog(this);
    }

    @Override
    public void initData() {
        super.initData();
        if(urls!=null && urls.size()>0){
            dismissProgressDialog();
            // Kept for the last-page check in onPageSelected.
            size = urls.size();
            adapter = new OutreachPageAdapter(this,this);
            adapter.setListData(urls);
            viewPager.setAdapter(adapter);
            // Setting the offscreen limit to the page count keeps every page alive; for example, 5
            // pages give a limit of 5.
            viewPager.setOffscreenPageLimit(getCount());
            // Starts on item 1 when there are pages; lastItemIndex then matches, so reselecting
            // that index counts as a repeat in applyTransform.
            viewPager.setCurrentItem(adapter.getCount() > 0 ? 1 : 0, true);
            lastItemIndex = viewPager.getCurrentItem();
            current_url = urls.get(viewPager.getCurrentItem()).getPic();
        }else{
            mPresenter.getUserShare3();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_left.setOnClickListener(this);
        iv_forword.setOnClickListener(this);
        iv_next.setOnClickListener(this);
        tv_share_pic.setOnClickListener(this);
        tv_save_pic.setOnClickListener(this);
        // This activity receives the selection callbacks that update current_url.
        viewPager.setOnPageChangeListener(this);
        // Forwards each touch on rl_id to the pager and returns the pager's result, so drags over
        // that container also move the pages.
        rl_id.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
    }

    /**
     * Returns 0 before an adapter exists.
     */
    private int getCount() {
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    public void setOnDoubleTap() {

    }

    /**
     * Returns 0 before the pager view has been bound.
     */
    public int getCurrentDisplayItem() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * Clamps the position to the page count, so with 3 pages a position of 5 becomes 3. When the
     * same index arrives twice, a zero-distance fake drag makes the pager run its scroll pass
     * again; beginFakeDrag returns false while the user is dragging, and then the step is skipped.
     */
    private void applyTransform(int position) {
        int next = position;
        if (next > getCount()) {
            next = getCount();
        }
        if (lastItemIndex == next && viewPager != null) {
            if (viewPager.beginFakeDrag()) {
                viewPager.fakeDragBy(0F);
                viewPager.endFakeDrag();
            }
        }
        lastItemIndex = next;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Number of posters from the last load; 0 until one finishes.
     */
    int size = 0;
    @Override
    public void onPageSelected(int position) {
        applyTransform(position);
        if(urls!=null && urls.size()>0)
        current_url = urls.get(position).getPic();
        if (position == 0) {
            iv_forword.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.VISIBLE);
        } else if (position == (size - 1)) {
            iv_forword.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.VISIBLE);
        } else {
            iv_forword.setVisibility(View.VISIBLE);
            iv_next.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Set on the first token error, so the login screen opens only once per activity instance.
     */
    private boolean isFirst;
    /**
     * Picture of the selected poster; while empty or null, save and share show an error toast
     * instead.
     */
    private String current_url;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                // Moves one item forward with a smooth scroll; iv_forword below moves one item
                // back.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_forword:
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                break;
            case R.id.tv_save_pic:
                if (adapter!=null && !TextUtils.isEmpty(current_url)) {
                    adapter.showPopup(current_url);
                } else {
                    showToasts(this, "获取图片失败,请重试");
                }
                break;
            case R.id.tv_share_pic:
                if (adapter!=null && !TextUtils.isEmpty(current_url)) {
                    // The share dialog gets the picture, an empty string and the user id from
                    // SettingDao.
                    ShareDialog6 shareDialog = new ShareDialog6(this, current_url, "", SettingDao.getUserId());
                    shareDialog.show();
                } else {
                    showToasts(this, "获取图片失败,请重试");
                }
                break;
        }
    }

    @Override
    public void onError(String message) {
        dismissProgressDialog();
        if(!TextUtils.isEmpty(message)){
            showToasts(this,message);
        }
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getList(ArrayList<PostsListBean> beans) {
        dismissProgressDialog();
        if(beans!=null && beans.size()>0){
            size = beans.size();
            // Clears and refills urls, creating it when the intent gave none, so onPageSelected
            // reads the same posters the new adapter shows.
            if(urls!=null && urls.size()>0){
                urls.clear();
            }
            if (urls == null) {
                urls = new ArrayList<>();
            }
            urls.addAll(beans);

            adapter = new OutreachPageAdapter(this,this);
            adapter.setListData(beans);
            viewPager.setAdapter(adapter);
            viewPager.setOffscreenPageLimit(getCount());
            viewPager.setCurrentItem(adapter.getCount() > 0 ? 1 : 0, true);
            // Reads the start poster from beans; for example, with 4 posters the pager starts on 1
            // and current_url is beans.get(1)'s picture.
            current_url = beans.get(viewPager.getCurrentItem()).getPic();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_outreach_layout;
    }
}
