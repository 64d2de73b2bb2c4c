/*
 * Shows a paged, searchable list of ChuangYeBean entries under a header, in one of two modes
 * chosen by the int in the intent. Type 0 loads through getIndexDataAchor; any other value loads
 * through getIndexDataYule. Paging state (mPageNum, isRefeshing, isLoadMoreing) and the search and
 * refresh views come from BaseRecyclerViewActivity_Lianjia2. A search resets to page 1 and reloads
 * with the typed name, and getHomeData then either replaces or extends the list. An empty response
 * becomes a single placeholder row of type CONTENT2 and switches load-more off, while the city
 * returned with each page feeds the share title.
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
import com.renraro.unitedstatesmedicine.home.bean.YmHomeUserBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmChuangyePresenter;
import com.renraro.unitedstatesmedicine.home.view.YmChuangyeView;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;

public class YmZhuboListActivity extends BaseRecyclerViewActivity_Lianjia2<YmChuangyePresenter> implements YmChuangyeView {
    /**
     * Initial adapter list; later responses replace or extend the adapter's data.
     */
    private ArrayList<ChuangYeBean> data = new ArrayList<>();
    private View head;
    private TextView tv_remind;
    /**
     * 0 selects the getIndexDataAchor feed, its header text and share title; any other value
     * selects the getIndexDataYule feed and its texts.
     */
    private int type;
    /**
     * City from the latest getHomeData call, put in front of the share title.
     */
    private String city;
    private boolean isFirst;
    /**
     * Search keyword sent with every page request. It stays null until the box changes or a search
     * runs, then follows the box text on each edit.
     */
    private String name;
    /**
     * Reused one-item list that holds the placeholder row shown when a page comes back empty.
     */
    private ArrayList<ChuangYeBean> no_more = new ArrayList<>();
    private int current = 0;

    @Override
    protected YmChuangyePresenter createPresenter() {
        return new YmChuangyePresenter(this, this);
    }

    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, YmZhuboListActivity.class);
        intent.putExtra("channelCode", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        type = getIntent().getIntExtra("channelCode", 0);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only if the base class has not already set one.
        if (mAdapter == null) {
            mAdapter = new YmChuangYeListAdapter(this, data);
        }
        // The header is inflated with no parent and added above the list. Its text depends on
        // type, which initView reads from the intent.
        head = getLayoutInflater().inflate(R.layout.activity_ym_chuang_head_layout, null);
        mAdapter.addHeaderView(head);
        initHead(head);
    }

    private void initHead(View head) {
        tv_remind = (TextView) head.findViewById(R.id.tv_remind);
        if (type == 0) {
            tv_remind.setText("主播招聘 企业直连 视频面试 节省时间");
        } else {
            tv_remind.setText("视频面试 节省时间");
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        if (type == 0) {
            // The page number is sent as a string together with the current keyword.
            mPresenter.getIndexDataAchor(mPageNum + "", name);
        } else {
            mPresenter.getIndexDataYule(mPageNum + "", name);
        }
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
                        // position indexes the adapter's data, so the tapped row's bean supplies
                        // the id that is passed on together with type and position.
                        ChuangYeBean data = (ChuangYeBean) mAdapter.getData().get(position);
                        if (data != null) {
                            YmChuangyeListActivity2.actionStart(YmZhuboListActivity.this, type, data.getId() + "",position);
                        }
                        break;
                }
            }
        });
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action starts a search: it hides the keyboard, takes
                // the box text as the keyword and reloads from page 1 as a refresh. Other actions
                // return false, so the default handling continues.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideSoftInput(YmZhuboListActivity.this);
                    String searchString = tv_input_search_content.getText().toString();
                    name = searchString;
                    isRefeshing = true;
                    mPageNum = 1;
                    loadData();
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
                // Keeps name equal to the box text after every edit, so later page loads use what
                // is typed even before a search is submitted.
                name = tv_input_search_content.getText().toString();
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
            case R.id.iv_message:
                if (type == 0) {
                    // Shares a screenshot of rl_id; when shotView returns null, no dialog opens.
                    // The two branches differ only in the title text and the numeric argument
                    // passed to ShareDialog9.
                    Bitmap bitmap = ShootUtils.shotView(rl_id);
                    if (bitmap != null) {
                        new ShareDialog9(YmZhuboListActivity.this, bitmap, city + "网红主播招募,有颜值有才艺就有舞台", "", 16, "", "在线视频面诊咨询、在线医美定制、在线分期授信！").show();
                    }
                } else {
                    Bitmap bitmap = ShootUtils.shotView(rl_id);
                    if (bitmap != null) {
                        new ShareDialog9(YmZhuboListActivity.this, bitmap, city + "娱乐艺人演员BOSS直聘", "", 17, "", "在线视频面诊咨询、在线医美定制、在线分期授信！").show();
                    }
                }
                break;
            // Tapping the city label reruns the search in the same way as the keyboard search
            // action.
            case R.id.tv_location_city:
                KeyboardUtils.hideSoftInput(this);
                name = tv_input_search_content.getText().toString();
                isRefeshing = true;
                mPageNum = 1;
                loadData();
                break;
        }
    }

    @Override
    public void getQuestError(String error) {
        // Stops the swipe indicator and the progress dialog before the toast, so the list is not
        // left in a loading state.
        resetSwipe();
        dismissProgressDialog();
        showToasts(this, error);
    }

    @Override
    public void getHomeData(ArrayList<ChuangYeBean> data, String city) {
        this.city = city;
        // A refresh replaces the whole list. With items, the items are shown; with none, the list
        // becomes the single placeholder and load-more is disabled, so no further pages are
        // requested.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                setVisibilityRefeshNoShow();
                ChuangYeBean b = new ChuangYeBean();
                b.setItem_type(ChuangYeBean.CONTENT2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(b);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // A load-more appends the new page, or appends the placeholder when the page is empty.
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                ChuangYeBean b = new ChuangYeBean();
                b.setItem_type(ChuangYeBean.CONTENT2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(b);
                // After an empty refresh the adapter is already showing the no_more list itself,
                // which has just been rebuilt to one placeholder. A redraw is then enough, and the
                // list is not appended to itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // The page counter advances after every load-more response, empty or not; for example,
            // page 3 arriving empty still leaves mPageNum at 4.
            mPageNum++;
        }
        // Every response, refresh or load-more, ends by closing the dialog and the swipe
        // indicator.
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        dismissProgressDialog();
        // Only the first token error opens the login screen; later ones just stop the loading
        // indicators.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getHomeData2(ChuangYeBean chuangyeBean, YmHomeUserBean bean, String city) {

    }

    @Override
    public void getHomeData3(ChuangYeBean chuangyeBean, YmHomeUserBean bean, String city) {

    }

    @Override
    public void getHomeData4(ChuangYeBean chuangyeBean, YmHomeUserBean bean, String city) {

    }
}
