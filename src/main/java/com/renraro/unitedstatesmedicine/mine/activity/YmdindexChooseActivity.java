/*
 * Shows a list of projects as selectable tags and reports the user's choice. Two channel codes
 * come from the launching Intent, and initData asks YmdIndexChoosePresenter for the project list.
 * The presenter answers through getUserTeam, which copies the list into list2 and installs a
 * FlowTagAdapter on the TagFlowLayout. Each change of tag selection rebuilds data_choose from
 * list2 by position. Confirming posts data_choose inside a YmdDataBean coded "ymd_progress" on
 * EventBus and closes the page.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexChoosePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexChhooseView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择项目页面
 */
public class YmdindexChooseActivity extends BaseActivity<YmdIndexChoosePresenter> implements IymdIndexChhooseView, OnCheckDoubleClick {

    private TagFlowLayout mFlowLayout;
    private String id, id2;
    /**
     * Makes getTokenError open the login screen only once for this page.
     */
    private boolean isFitrst;

    @Override
    protected YmdIndexChoosePresenter createPresenter() {
        return new YmdIndexChoosePresenter(this, this);
    }

    /**
     * Both codes travel as extras; initView reads them back before initData sends them to the
     * presenter.
     */
    public static void actionStart(Context context, String id, String id2) {
        Intent intent = new Intent(context, YmdindexChooseActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", id2);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        id = getIntent().getStringExtra("channelCode");
        id2 = getIntent().getStringExtra("channelCode2");
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);

    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(listener);
        findViewById(R.id.iv_left).setOnClickListener(listener);

        mFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The listener receives the full current selection each time, so data_choose is
                // cleared and rebuilt. For example, positions {0, 2} give [list2[0], list2[2]], in
                // the set's iteration order.
                Object[] data = selectPosSet.toArray();
                if (data_choose != null && data_choose.size() > 0) {
                    data_choose.clear();
                }
                if (data != null && data.length > 0) {
                    for (int i = 0; i < data.length; i++) {
                        // If no project list has loaded yet, selected positions add nothing.
                        if (list2 != null && list2.size() > 0) {
                            data_choose.add(list2.get((Integer) data[i]));
                        }

                    }
                }
            }
        });
    }

    private String[] mVals = new String[]
            {"玻尿酸填充", "眼综合",
                    "肋软骨综鼻隆 ", "项目1", "项目2", "项目3", "项目4"};

    private ArrayList<YmdProjectBean> list2 = new ArrayList<>();
    /**
     * Holds the current selection as project objects; this is the list handed to the event on
     * confirm.
     */
    private ArrayList<YmdProjectBean> data_choose = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Posted even when nothing is selected, in which case the event carries an empty
                // list.
                EventBus.getDefault().post(new YmdDataBean().setData(data_choose).setCode("ymd_progress"));
                finish();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexYmdProject(id, id2);
    }

    private FlowTagAdapter adapter;

    /**
     * 获取项目列表并显示
     *
     * @param list2
     */
    @Override
    public void getUserTeam(ArrayList<YmdProjectBean> list2) {
        // A null or empty answer keeps whatever list and adapter were already shown.
        if (list2 != null && list2.size() > 0) {
            if (this.list2 != null && this.list2.size() > 0) {
                this.list2.clear();
            }
            this.list2.addAll(list2);
            // The adapter gets the presenter's list, while selection positions index into
            // this.list2. After addAll, both hold the same items in the same order.
            adapter = new FlowTagAdapter(list2, YmdindexChooseActivity.this, mFlowLayout);
            mFlowLayout.setAdapter(adapter);
        }
    }

    @Override
    public void getApplay(boolean isSucc) {

    }

    @Override
    public void getName(String MobilePhone) {

    }

    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(YmdindexChooseActivity.this);
        }
    }

    @Override
    public void getQuestError(String message) {
        showToasts(YmdindexChooseActivity.this, message);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_progress_layout;
    }
}
