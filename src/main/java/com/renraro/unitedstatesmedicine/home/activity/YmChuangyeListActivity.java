/*
 * Shows a paged, searchable list of ChuangYeBean rows fetched through YmChuangyePresenter, with
 * this activity acting as the presenter's YmChuangyeView callback. loadData and the two search
 * triggers call getHomeBusiness with a page number and the stored key. Results return in
 * getHomeData, which replaces the list when isRefeshing is set and appends when isLoadMoreing is
 * set. An empty result shows one CONTENT2 placeholder row and turns load-more off. Tapping a row
 * posts the whole list as a sticky EventBus event, then opens YmChuangyeListActivity2.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_Lianjia2;
import com.renraro.unitedstatesmedicine.home.adapter.YmChuangYeListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ChuangYeBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBusinessBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHomeUserBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmChuangyePresenter;
import com.renraro.unitedstatesmedicine.home.view.YmChuangyeView;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class YmChuangyeListActivity extends BaseRecyclerViewActivity_Lianjia2<YmChuangyePresenter> implements YmChuangyeView {

    /**
     * Backing list handed to the adapter when it is first created; later setNewData calls may swap
     * in another list.
     */
    private ArrayList<ChuangYeBean> data = new ArrayList<>();
    private View head;
    /**
     * Reused one-row list holding the CONTENT2 placeholder; it is cleared before each add, so it
     * never holds more than one row.
     */
    private ArrayList<ChuangYeBean> no_more = new ArrayList<>();
    private String city;
    /**
     * Starts empty, so loads made before any search send an empty search term.
     */
    private String key = "";
    /**
     * Read from the "channelCode" extra in initView, and 0 when the extra is absent.
     */
    private int type;

    @Override
    protected YmChuangyePresenter createPresenter() {
        return new YmChuangyePresenter(this, this);
    }

    /**
     * Stores the value under "channelCode", the same key initView reads back.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, YmChuangyeListActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }


    @Override
    public void initView() {

        super.initView();
        type = getIntent().getIntExtra("channelCode", 0);
        // The dialog is closed again in getHomeData, getQuestError or getTokenError.
        showProgressDialog(this);
    }

    private int current = 0;
    @Override
    public void initAdapter() {
        super.initAdapter();
        // Builds the adapter only when none exists yet, so one already in place is kept.
        if(mAdapter==null){
            mAdapter = new YmChuangYeListAdapter(this,data);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate runs, so it is already in place during that call.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {

        super.loadData();
        // Sends the stored key rather than the box text, so later pages stay on the last submitted
        // query.
        mPresenter.getHomeBusiness(mPageNum + "",key);
    }

    @Override
    public void initListener() {

        super.initListener();
        listener = new NoDoubleClickListener(this);
        iv_message.setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                switch (view.getId()) {
                    case R.id.rl_contain:
                        ChuangYeBean courseInfoListBean = (ChuangYeBean) mAdapter.getData().get(position);
                        if (courseInfoListBean != null) {
                            // Posts the full current list, not just the tapped row, as a sticky
                            // event so it stays available after the next screen starts; the
                            // position tells which row was tapped, e.g. 2 for the third row.
                            EventBus.getDefault().postSticky(new HomeBusinessBean().setCode("business_ym").setData((ArrayList) mAdapter.getData()));
                            YmChuangyeListActivity2.actionStart(YmChuangyeListActivity.this,3,courseInfoListBean.getId()+"",position);
                        }
                        break;
                    default:

                }
            }

        });

        //搜索
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the search action is consumed; other editor actions return false and are
                // left to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(YmChuangyeListActivity.this);//隐藏软键盘
                    String temp = tv_input_search_content.getText().toString();
                    // key keeps the same trimmed text this request sends, for later page loads in loadData.
                    key = temp.trim();
                    // Setting the refresh flag and page 1 makes getHomeData replace the list
                    // rather than append to it.
                    isRefeshing = true;
                    mPageNum = 1;
                    mPresenter.getHomeBusiness(mPageNum + "", temp.trim());
                    return true;
                }
                return false;
            }
        });
        tv_input_search_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // key changes only when a search is submitted, so loadData pages with the
                // submitted query.
            }
        });
        tv_location_city.setOnClickListener(listener);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {

        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            // Same steps as the keyboard search, so both entry points reset to page 1 with the
            // trimmed text.
            case R.id.tv_location_city://按当前输入搜索
                KeyboardUtils.hideSoftInput(YmChuangyeListActivity.this);//隐藏软键盘
                String temp = tv_input_search_content.getText().toString();
                key = temp.trim();
                isRefeshing = true;
                mPageNum = 1;
                mPresenter.getHomeBusiness(mPageNum + "", temp.trim());
                break;
            case R.id.iv_message:
                // Captures rl_id as an image; the share dialog opens only when a bitmap is
                // produced.
                Bitmap bitmap = ShootUtils.shotView(rl_id);
                if (bitmap != null) {
                    ShareDialog9 shareDialog2 = new ShareDialog9(YmChuangyeListActivity.this, bitmap, "女王当自强,伊美邀请您创业", "", 12, "", "在线视频面诊咨询、在线医美定制、在线分期授信！");
                    shareDialog2.show();
                }
                break;
            default:
        }
    }

    @Override
    public void getQuestError(String msg) {

        resetSwipe();
        dismissProgressDialog();
        showToasts(this, msg);
    }

    /**
     * 获取数据后
     *
     * @param json
     */
    @Override
    public void getHomeData(ArrayList<ChuangYeBean> json, String city) {

        this.city = city;
        if (isRefeshing) {
            // An empty or null first page falls through to the placeholder branch below.
            if (json != null && json.size() > 0) {
                //设置显示
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(json);
            } else {
                //设置显示
                setVisibilityRefeshNoShow();
                ChuangYeBean nullContent = new ChuangYeBean();
                nullContent.setItem_type(ChuangYeBean.CONTENT2);
                // Clearing first keeps the placeholder list at a single row across repeated empty
                // results.
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(nullContent);
                mAdapter.setNewData(no_more);
                // Stops further page requests once the first page came back empty.
                refreshLayout.setEnableLoadmore(false);
            }
        }
        if (isLoadMoreing) {
            if (json != null && json.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(json);

            } else {
                ChuangYeBean nullContent = new ChuangYeBean();
                nullContent.setItem_type(ChuangYeBean.CONTENT2);

                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(nullContent);
                // If the adapter already shows no_more, that list was just refilled in place, so a
                // notify is enough; otherwise the placeholder is appended below the loaded rows.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more result, empty or not; e.g. after page 2
            // returns, the next loadData sends 3.
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getHomeData2(ChuangYeBean ghBannerListBean, YmHomeUserBean ymHomeUserBean, String WxMpQrcodeData) {

    }

    @Override
    public void getHomeData3(ChuangYeBean ghBannerListBean, YmHomeUserBean ymHomeUserBean, String WxMpQrcodeData) {

    }

    @Override
    public void getHomeData4(ChuangYeBean ghBannerListBean, YmHomeUserBean ymHomeUserBean, String WxMpQrcodeData) {

    }

    @Override
    public void getTokenError() {

        resetSwipe();
        dismissProgressDialog();
        // isFirst makes repeated token errors open login only once per activity instance.
        if (!isFirst) {
            isFirst = true;
            //token失效，跳转登录
            goToLoginActivity(this);
        }
    }

    private void initHead(View head) {

    }

    private boolean isFirst;
}
