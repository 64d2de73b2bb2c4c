/*
 * A paged search list for medical institutions, with a row of hot tags in a flow layout taken from
 * the launching intent. A typed keyword, a tapped tag, or a refresh or load-more from the base
 * class calls SearchPresenter2.getCheap with a tag id, page number, keyword and flag. The results
 * come back through getList, which replaces the list on refresh and appends it on load-more,
 * showing a single footer item when there is no data. current holds the active tag between calls,
 * and mPageNum holds the page. Item buttons open a call dialog or a detail screen, and a call goes
 * through a CALL_PHONE permission request with code 1141.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_Lianjia3;
import com.renraro.unitedstatesmedicine.home.adapter.YmLianjiaListAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.YmLifeAdapter;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.myview.YmdJigouRemindDialog;
import com.renraro.unitedstatesmedicine.home.presenter.SearchPresenter2;
import com.renraro.unitedstatesmedicine.home.view.CallPhoneEvent;
import com.renraro.unitedstatesmedicine.home.view.ISearchView2;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter5;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * @describe 搜索页面
 */
public class SearchActivity3 extends BaseRecyclerViewActivity_Lianjia3<SearchPresenter2> implements ISearchView2, View.OnClickListener, CallPhoneEvent {

    /**
     * False until loadData has run once. The first call only sets it and skips the request, so
     * opening the screen does not query before the user acts.
     */
    private boolean isLoad;
    /**
     * The hot tags passed in through the intent. Each tag id becomes the value of current when its
     * tag is tapped.
     */
    private ArrayList<LinajiaProgressBean> datas = new ArrayList<>();
    /**
     * Initial backing list handed to the adapter. Later results replace it through setNewData.
     */
    private ArrayList<ProjectBean> data = new ArrayList<>();
    /**
     * A reusable list holding exactly one FOOT item, used to show the end or empty state.
     */
    private ArrayList<ProjectBean> no_more_data = new ArrayList<>();
    /**
     * A value of 2 picks YmLifeAdapter in initAdapter; any other value picks YmLianjiaListAdapter.
     */
    private int type = 1;
    /**
     * The id of the last tapped tag as a string, or "" after a typed search. loadData sends it
     * again on each refresh and load-more.
     */
    private String current = "";
    /**
     * Makes a token error open the login screen only once per instance of this activity.
     */
    private boolean isFirst;
    /**
     * Kept from callPhone so the permission result can dial the number after access is granted.
     */
    private String phone;

    @Override
    protected SearchPresenter2 createPresenter() {
        return new SearchPresenter2(this, this);
    }

    /**
     * 页面跳转
     */
    public static void actionStart(Context context, ArrayList<LinajiaProgressBean> datas, int type) {
        // datas carries the tag list shown in the flow layout, and type the list type.
        Intent intent = new Intent(context, SearchActivity3.class);
        // An ArrayList is Serializable, so the whole list travels as one extra. initView reads it
        // back under the same key.
        intent.putExtra("channelCode", datas);
        intent.putExtra("channelCode2", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true; //更改状态栏字体颜色
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built once, and type must already be set by initView. If it is not, the
        // default 1 selects YmLianjiaListAdapter.
        if (mAdapter == null) {
            if (type == 2) {
                mAdapter = new YmLifeAdapter(this, data);
            } else {
                mAdapter = new YmLianjiaListAdapter(this, data);
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle2("搜索", 0, 0, 0, View.GONE, null, null);//设置标题
        // This is an unchecked cast. If the extra is missing, datas becomes null, and the tag
        // click handler checks for that case.
        datas = (ArrayList<LinajiaProgressBean>) getIntent().getSerializableExtra("channelCode");
        type = getIntent().getIntExtra("channelCode2", 1);
    }

    @Override
    public void loadData() {
        super.loadData();
        // After the first call, every refresh or load-more repeats the last query, using current
        // together with whatever text is now in the field.
        if (isLoad) {
            if (!TextUtils.isEmpty(current)) {
                // "-2" is sent as an empty id with flag "1". Any other current, empty included,
                // goes as is, with flag "1" for "-1" and "0" otherwise.
                if ("-2".equals(current)) {
                    mPresenter.getCheap("", "" + mPageNum, tv_input_search_content.getText().toString().trim(), "1");
                } else {
                    mPresenter.getCheap(current, "" + mPageNum, tv_input_search_content.getText().toString().trim(), "-1".equals(current) ? "1" : "0");
                }
            } else {
                mPresenter.getCheap(current, "" + mPageNum, tv_input_search_content.getText().toString().trim(), "0");
            }
        } else {
            isLoad = true;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // iv_left closes the screen and tv_sure_search runs the typed search, both through onClick
        // below.
        iv_left.setOnClickListener(this);
        tv_sure_search.setOnClickListener(this);
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank or whitespace-only input shows a toast and sends nothing. Like the
                    // button, this path clears current.
                    if (!TextUtils.isEmpty(tv_input_search_content.getText().toString().trim())) {
                        current = "";
                        hideAnim();
                        KeyboardUtils.hideSoftInput(SearchActivity3.this);
                        isRefeshing = true;
                        mPageNum = 1;
                        // A typed search always sends an empty id with flag "0", starting again
                        // from page 1.
                        mPresenter.getCheap("", "" + mPageNum, tv_input_search_content.getText().toString().trim(), "0");
                    } else {
                        showToasts(SearchActivity3.this, "搜索内容不能为空");
                    }

                    return true;
                }
                return false;
            }
        });
        // The footer item is also a ProjectBean, so the cast holds for every row. Only iv_from2
        // and rl_contain react to a tap.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_from2:
                    ProjectBean bean = (ProjectBean) mAdapter.getData().get(position);
                    if (bean != null) {
                        // This activity is passed as the CallPhoneEvent, so a call requested from
                        // the dialog comes back through callPhone.
                        new YmdJigouRemindDialog.Builder(SearchActivity3.this).create(bean.getName(), SearchActivity3.this, bean.getPhone()).show();
                    }
                    break;
                case R.id.rl_contain:
                    ProjectBean bean2 = (ProjectBean) mAdapter.getData().get(position);
                    if (bean2 != null) {
                        // Opens the institution detail screen with the item's id as a string, its
                        // address, and its coordinates.
                        YmLianJiaActivity.actionStart(SearchActivity3.this, bean2.getId() + "", bean2.getAddress(), bean2.getLat(), bean2.getLng());
                    }
                    break;
                default:
                    break;
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The hot-tag area is made visible when the slide-in starts, and the input takes focus
        // when it ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_to_left);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ll_id_hot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_input_search_content.requestFocus();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

        });
        ll_id_hot.setAnimation(animation);
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                hideAnim();
                isRefeshing = true;
                mPageNum = 1;
                // With null or empty tags no request is sent, but the panel is already hiding and
                // the refresh flags are set.
                if (datas != null && datas.size() > 0) {
                    // For example, tapping a tag with id 7 sets current to "7" and sends
                    // getCheap("7", "1", "", "0"). Id -1 sends flag "1" instead. A later refresh
                    // reuses "7" and adds the typed text.
                    current = "" + datas.get(position).getId();
                    if (datas.get(position).getId() == -1) {
                        mPresenter.getCheap("" + datas.get(position).getId(), ""
                                + mPageNum, "", "1");
                    } else {
                        mPresenter.getCheap("" + datas.get(position).getId(), ""
                                + mPageNum, "", "0");
                    }
                }
                return true;
            }
        });
        // FlowTagAdapter5 renders the same datas list whose positions the tag click reads.
        mFlowLayout.setAdapter(new FlowTagAdapter5(datas, this, mFlowLayout));
    }

    private void hideAnim() {
        // The panel is hidden only while it is visible. Once the exit animation ends it is GONE,
        // so later calls do nothing.
        if (ll_id_hot.getVisibility() == View.VISIBLE) {
            // Clears any entry animation still pending before the exit animation is set.
            ll_id_hot.clearAnimation();
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ll_id_hot.setVisibility(View.GONE);
                    tv_input_search_content.requestFocus();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
            ll_id_hot.setAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure_search:
                if (!TextUtils.isEmpty(tv_input_search_content.getText().toString().trim())) {
                    current = "";
                    KeyboardUtils.hideSoftInput(SearchActivity3.this);
                    hideAnim();
                    isRefeshing = true;
                    mPageNum = 1;
                    mPresenter.getCheap("", "" + mPageNum, tv_input_search_content.getText().toString().trim(), "0");
                } else {
                    showToasts(SearchActivity3.this, "搜索内容不能为空");
                }
                break;
        }
    }

    @Override
    public void getQuestError(String error) {
        // The swipe state is reset so the refresh indicator stops after a failed request.
        resetSwipe();
        showToasts(this, error);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        // isFirst stays true afterwards, so repeated token errors do not stack several login
        // screens.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getList(ArrayList<ProjectBean> data) {
        // On refresh, rows replace the list. An empty or null result shows only the footer, so the
        // previous results disappear.
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                // Clearing first keeps exactly one footer item in the list, whatever happened
                // before.
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean bean = new ProjectBean();
                bean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(bean);
                mAdapter.setNewData(no_more_data);
            }
        }
        // This is checked separately from isRefeshing, so a response is handled by whichever mode
        // flag the base class has set.
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean bean = new ProjectBean();
                bean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(bean);
                // This is a reference check. If the adapter already shows no_more_data, for
                // example after an empty refresh, that list was just rebuilt in place, so
                // notifying is enough and it is not appended to itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                // Further load-more is switched off once a page comes back empty.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more response, even an empty one.
            mPageNum++;
        }
        // Both paths end by dismissing the progress dialog and stopping the swipe animation.
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void callPhone(String phone) {
        // The number is stored before the presenter runs, so the permission result below can dial
        // it.
        this.phone = phone;
        mPresenter.callPhone(phone);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 1141 is the call permission request code. A denial asks again at once with the same
            // code, unless the user chose not to be asked again.
            case 1141:
                // If access is granted, the stored number is dialled. If the number is blank, a
                // toast says no service phone is available.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (!TextUtils.isEmpty(phone)) {
                        PhoneUtils.call(phone);
                    } else {
                        showToasts(this, "暂无客服电话");
                    }
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1141);
                }
                break;
        }
    }
}
