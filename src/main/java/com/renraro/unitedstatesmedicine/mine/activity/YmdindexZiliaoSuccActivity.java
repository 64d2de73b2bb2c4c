/*
 * Shows the projects returned by the presenter as selectable tags, together with a bill number,
 * and submits the ids of the chosen tags. initData requests the list, and getList fills list2 and
 * the TagFlowLayout adapter. The select listener rebuilds data_choose from the selected positions,
 * and tv_sure joins their ids into one string for getIndexYmdInfo5. Opening the screen deletes
 * this user's stored draft records for the earlier form steps, and a successful submit opens
 * YmdindexInputMoneyActivity and closes this screen.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexZiliaoSuccPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexZiliaoSuccStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

public class YmdindexZiliaoSuccActivity extends BaseActivity<YmdIndexZiliaoSuccPresenter> implements IymdIndexZiliaoSuccStateView, OnCheckDoubleClick {
    private TagFlowLayout mFlowLayout;
    private TextView tv_bill_number;
    private FlowTagAdapter adapter;
    /**
     * Projects currently selected, rebuilt on every selection change; tv_sure reads it when
     * building the submitted ids.
     */
    private ArrayList<YmdProjectBean> data_choose = new ArrayList<>();
    private String[] mVals = new String[]{"玻尿酸填充", "眼综合",
            "肋软骨综鼻隆 ", "项目1", "项目2", "项目3", "项目4"};
    /**
     * Copy of the last non-empty list from getList; tag positions from the flow layout index into
     * it.
     */
    private ArrayList<YmdProjectBean> list2 = new ArrayList<YmdProjectBean>();
    private boolean isFitrst;

    @Override
    protected YmdIndexZiliaoSuccPresenter createPresenter() {
        return new YmdIndexZiliaoSuccPresenter(this, this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        mFlowLayout = (TagFlowLayout) findViewById(R.id.id_flowlayout);
        tv_bill_number = ((TextView) findViewById(R.id.tv_bill_number));

        // Draft records under action7, action6, action5 and action3 are removed as soon as this
        // screen opens, before anything is submitted here.
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action7");
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action6");
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action5");
        AchaceDatasHelpher.delete4("auto_refresh_un_read2", SettingDao.getUserId(), "yi_qi.index.action3");
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexZiliaoSuccActivity.class);
        context.startActivity(intent);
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
                // The whole selection set arrives each time, so data_choose is cleared and
                // refilled rather than updated. For example, selecting positions 0 and 2 yields
                // list2[0] and list2[2], in the set's iteration order.
                Object array[] = selectPosSet.toArray();

                if (data_choose != null && data_choose.size() > 0) {
                    data_choose.clear();
                }

                if (array != null && array.length > 0) {
                    for (int i = 0; i < array.length; i++) {
                        // While list2 is still empty nothing is added, so data_choose stays empty
                        // and submit shows the toast.
                        if (list2 != null && list2.size() > 0) {
                            data_choose.add(list2.get(((Integer) array[i]).intValue()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_sure:
                // Joins the ids with commas and no trailing comma: ids 5, 9 and 12 give "5,9,12".
                // An empty selection shows a toast instead of submitting.
                StringBuffer sb = new StringBuffer();
                if (data_choose != null && data_choose.size() > 0) {
                    for (int i = 0; i < data_choose.size(); i++) {
                        if (i == data_choose.size() - 1) {
                            sb.append("" + data_choose.get(i).getId());
                        } else {
                            sb.append(data_choose.get(i).getId() + ",");
                        }
                    }
                    mPresenter.getIndexYmdInfo5(SettingDao.getPer_min(), sb.toString());
                } else {
                    showToasts(this, "请选择项目");
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getIndexPage(SettingDao.getPer_min());
    }

    @Override
    public void getList(String number, ArrayList<YmdProjectBean> data) {
        // An empty number leaves the previous text in place.
        if (!TextUtils.isEmpty(number)) {
            tv_bill_number.setText(number);
        }
        // A null or empty list leaves list2 and the adapter unchanged. Otherwise list2 is replaced
        // and a new adapter is built from the same items, so positions in both line up.
        if (data != null && data.size() > 0) {
            if (list2 != null && list2.size() > 0) {
                list2.clear();
            }
            list2.addAll(data);
            adapter = new FlowTagAdapter(data, this, mFlowLayout);
            mFlowLayout.setAdapter(adapter);
        }
    }

    @Override
    public void getTokenError() {
        // isFitrst makes only the first token error open the login screen; nothing in this class
        // resets it.
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getSubmit(boolean isSuccess) {
        // Success moves on to YmdindexInputMoneyActivity and finishes this screen; failure keeps
        // it open with the selection intact.
        if (isSuccess) {
            YmdindexInputMoneyActivity.actionStart(this);
            finish();
        } else {
            showToasts(this, "提交失败");
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout5;
    }

    @Override
    public void getQuestError(String errMsg) {
        showToasts(this, errMsg);
    }
}
