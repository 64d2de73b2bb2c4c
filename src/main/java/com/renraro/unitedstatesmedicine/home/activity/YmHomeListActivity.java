/*
 * Shows a paged, searchable list of hospital entries and handles the HomePresenter callbacks it
 * gets as an IHomeView. A keyboard search or a tap on tv_location_city stores the typed text in
 * key, sets the refresh flag, resets mPageNum to 1 and requests that page with the fixed argument
 * "2". loadData requests the current mPageNum with the same key. getHospitalList then replaces the
 * list on refresh or appends to it on load-more, and moves mPageNum forward. Most other view
 * callbacks have empty bodies.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_Lianjia2;
import com.renraro.unitedstatesmedicine.home.adapter.HomeAdapterPart11;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart3;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHosBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.presenter.HomePresenter;
import com.renraro.unitedstatesmedicine.home.view.IHomeView;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowCommentActivity;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;

public class YmHomeListActivity extends BaseRecyclerViewActivity_Lianjia2<HomePresenter> implements IHomeView, SeachClickEvent {
    /**
     * Backing list given to HomeAdapterPart11 when the adapter is created here.
     */
    private ArrayList<SearchHospitalBean> data = new ArrayList<>();
    /**
     * Reused list that holds at most one FOOT bean, appended once the last page is reached.
     */
    private ArrayList<SearchHospitalBean> no_more_data = new ArrayList<>();
    private int current = 0;
    /**
     * Prefixed to the share dialog's title.
     */
    private String city = "";
    /**
     * Makes sure token errors open the login screen at most once for this activity instance.
     */
    private boolean isFirst;
    /**
     * Last search text sent to getHomeData; loadData reuses it so later pages keep the same
     * filter.
     */
    private String key = "";

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, YmHomeListActivity.class));
    }

    @Override
    protected HomePresenter createPresenter() {
        // Passes this activity as both constructor arguments.
        return new HomePresenter(this, this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_input_search_content.setHint("输入定制医美机构");
        // Dismissed by getHospitalList, getQuestError or getTokenError, whichever runs first.
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Builds the adapter only if the base class has not already set one; this activity also
        // serves as its search click listener.
        if (mAdapter == null)
            mAdapter = new HomeAdapterPart11(this, data, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class's
        // creation code runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number goes to the presenter as a string, e.g. page 3 is sent as "3".
        mPresenter.getHomeData(key, "2", mPageNum + "");
    }

    @Override
    public void initListener() {
        super.initListener();
        // Handles clicks on iv_message and tv_location_city through onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        iv_message.setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reply2:
                    case R.id.tv_reply:
                        // Both reply views read the tapped item by position from the adapter's
                        // current data.
                        SearchBuyerBean buyerBean = (SearchBuyerBean) mAdapter.getData().get(position);
                        if (buyerBean != null) {
                            ShowCommentActivity.actionStart(YmHomeListActivity.this, buyerBean.getId() + "", buyerBean.getComment() + "",
                                    "2", position, buyerBean);
                        }
                        break;
                }
            }
        });
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; any other action returns
                // false so default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(YmHomeListActivity.this);
                    key = tv_input_search_content.getText().toString();
                    // These two lines make getHospitalList replace the list instead of appending
                    // to it.
                    isRefeshing = true;
                    mPageNum = 1;
                    mPresenter.getHomeData(key, "2", mPageNum + "");
                    return true;
                }
                return false;
            }
        });
        tv_location_city.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {

            // Runs the same steps as the keyboard search action, so both ways of searching act the
            // same.
            case R.id.tv_location_city://搜索
                key = tv_input_search_content.getText().toString();
                isRefeshing = true;
                mPageNum = 1;
                mPresenter.getHomeData(key, "2", mPageNum + "");
                break;
            case R.id.iv_message://选择分享
                // Screenshots rl_id for the share dialog; if no bitmap comes back, no dialog is
                // shown.
                Bitmap bitmap = ShootUtils.shotView(rl_id);
                if (bitmap != null)
                    new ShareDialog9(this, bitmap, city + "靠谱医院，医美定制更安心", "", 11,
                            "", "足不出户与定制医美机构美学设计师一对一视频咨询！").show();
                break;

        }
    }


    /**
     * Has no body, so the home section data is ignored here.
     */
    @Override
    public void getHomeData2(ArrayList<HomeBeanPart1> part1, ArrayList<HomeBeanPart3> part31, ArrayList<HomeBeanPart3> part32, ArrayList<HomeBeanPart3> part33, ArrayList<HomeBeanPart6> part6, ArrayList<HomeBeanPart2> part21, ArrayList<HomeBeanPart2> part22) {

    }

    @Override
    public void getTokenError() {
        // Stops the swipe and the progress dialog before any redirect, so neither stays on screen.
        resetSwipe();
        dismissProgressDialog();
        // With isFirst set after the first call, later token errors only reset the UI.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        resetSwipe();
        dismissProgressDialog();
        showToasts(this, msg);
    }

    /**
     * The refresh and load-more flags are checked separately. For example, a refresh with 10 items
     * replaces the data, while an empty refresh shows the no-data state. A load-more with 0 items
     * appends the footer and turns off load-more.
     */
    @Override
    public void getHospitalList(ArrayList<SearchHospitalBean> list) {
        if (isRefeshing) {
            if (list != null && list.size() > 0) {//有数据
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(list);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {//有数据
                mAdapter.addData(list);
            } else {//没有更多数据
                // Clears the earlier footer bean so the appended list holds exactly one.
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                SearchHospitalBean bean = new SearchHospitalBean();
                bean.setType(SearchHospitalBean.FOOT);
                no_more_data.add(bean);
                mAdapter.addData(no_more_data);
                // Stops later load-more requests once the footer is shown.
                refreshLayout.setEnableLoadmore(false);
            }
            // Moves forward after any load-more reply, empty or not; an empty reply has already
            // disabled load-more.
            mPageNum++;
        }
        // Runs for every reply, so the swipe state always ends up reset.
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getSearchHospitalBean(SearchHospitalBean bean) {//点击列表
        if (bean != null) {
            // The id is turned into a string before it is passed to the detail screen.
            HomeListDetailActivity2.actionStart(this, bean.getId() + "");
        }
    }


    @Override
    public void getHomeData(ArrayList<HomeHospitalBean> list, String des) {

    }

    @Override
    public void getComment(SearchBuyerBean bean, int position) {

    }

    @Override
    public void getHead(SearchBuyerBean bean) {

    }

    @Override
    public void getSearchBuyerBean(SearchBuyerBean bean) {

    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> cityDataBeans) {

    }

    @Override
    public void getCitys(ArrayList<CityDataBean> cityDataBeans) {

    }

    @Override
    public void getSearchDoctorBean(SearchDoctorBean bean) {


    }

    @Override
    public void getLike(SearchBuyerBean bean, boolean isDelete, BaseViewHolder helper) {

    }

    @Override
    public void getAttention(SearchBuyerBean bean, boolean isDelete, BaseViewHolder helper, int position) {

    }

    @Override
    public void getCurrentCity(String currentCity) {

    }

    @Override
    public void getAd(ArrayList<AdBean> ads, boolean showBanner, String qq, ArrayList<HomeHosBean> hosList, boolean isResident) {

    }


    /**
     * Passes the tapped position to SearchActivity under "index_activity".
     */
    @Override
    public void getSearchDoctorBeanEvent(int position) {
        Intent intent = new Intent(YmHomeListActivity.this, SearchActivity.class);
        intent.putExtra("index_activity", position);
        startActivity(intent);
    }

    @Override
    public void getSwitchSucc(boolean isSucc) {

    }

    @Override
    public void getOpenPic(ArrayList<String> pics) {

    }
}
