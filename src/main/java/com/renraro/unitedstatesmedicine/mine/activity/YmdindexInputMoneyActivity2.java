/*
 * Lets the user pick projects from a tag flow layout, keeps a running sum of their loan amounts in
 * the first input field, and submits the chosen ids with the second field's text. initData asks
 * the presenter for the project list, which comes back in getUserTeam2 and fills list2 and the
 * adapter. The selection listener rebuilds data_choose and total on every change. Pressing tv_sure
 * joins the selected ids for getIndexYmdEmptyIns, and a successful getSubmit posts the total and
 * selection on EventBus before closing.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdGlobalBean;
import com.renraro.unitedstatesmedicine.home.bean.YmdMoneyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.renraro.unitedstatesmedicine.mine.adapter.FlowTagAdapter;
import com.renraro.unitedstatesmedicine.mine.presenter.YmdIndexInputMoneyPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IymdIndexInputMoneyStateView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class YmdindexInputMoneyActivity2 extends BaseActivity<YmdIndexInputMoneyPresenter> implements IymdIndexInputMoneyStateView, OnCheckDoubleClick {

    private TagFlowLayout mFlowLayout;
    private EditText et_apply_name;
    private EditText et_apply_name2;
    private FlowTagAdapter adapter;
    /**
     * Set on the first token error so that getTokenError opens the login screen at most once for
     * this activity.
     */
    private boolean isFitrst;
    /**
     * Sum of the loan amounts of the currently selected tags, rebuilt from zero on each selection
     * change and posted with the event in getSubmit.
     */
    private double total;
    /**
     * Selected beans in the iteration order of the selection set; an item whose amount fails to
     * parse is left out.
     */
    private ArrayList<YmdProjectBean> data_choose = new ArrayList<>();
    private String[] mVals = new String[]{"玻尿酸填充", "眼综合", "肋软骨综鼻隆 ", "项目1",
            "项目2", "项目3", "项目4"};
    /**
     * Holds the last non-empty project list, in the same order the adapter was given, so tag
     * positions index straight into it.
     */
    private ArrayList<YmdProjectBean> list2 = new ArrayList<>();

    @Override
    protected YmdIndexInputMoneyPresenter createPresenter() {
        return new YmdIndexInputMoneyPresenter(this, this);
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
        et_apply_name = (EditText) findViewById(R.id.et_apply_name);
        et_apply_name2 = (EditText) findViewById(R.id.et_apply_name2);
        // The phone input type limits the keyboard to digits and phone symbols, which is enough
        // for the formatted total written into this field.
        et_apply_name.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmdindexInputMoneyActivity2.class);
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
                // The set holds positions into list2 for every tag now selected, not just the one
                // that changed.
                Object[] objects = selectPosSet.toArray();
                if (data_choose != null && data_choose.size() > 0) {
                    data_choose.clear();
                }
                // Reset because each callback carries the whole selection, so summing onto the old
                // total would count items twice.
                total = 0;
                if (objects != null && objects.length > 0) {
                    for (int i = 0; i < objects.length; i++) {
                        double d = 0;
                        try {
                            // Any exception skips both the sum and data_choose for that item. With
                            // positions {0, 2} whose amounts are "1000" and "abc", total becomes
                            // 1000 and data_choose holds one bean.
                            d = Double.parseDouble(list2.get((int) objects[i]).getLoans_money());
                            total = total + d;
                            data_choose.add(list2.get((int) objects[i]));
                        } catch (Exception e) {

                        }
                    }
                }
                // Two decimals in the default locale: a total of 1000 shows as "1000.00", and an
                // empty selection shows "0.00".
                et_apply_name.setText(String.format("%.2f", total));
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // Builds a comma-separated id list with no trailing comma, so ids 3 and 7 become
                // "3,7".
                StringBuffer stringBuffer = new StringBuffer();
                if (data_choose != null && data_choose.size() > 0) {
                    for (int i = 0; i < data_choose.size(); i++) {
                        if (i == data_choose.size() - 1) {
                            stringBuffer.append(data_choose.get(i).getId() + "");
                        } else {
                            stringBuffer.append(data_choose.get(i).getId() + ",");
                        }
                    }
                    // The second field's text is passed as is and may be empty.
                    mPresenter.getIndexYmdEmptyIns(stringBuffer.toString(), et_apply_name2.getText().toString());
                } else {
                    // With nothing selected, no request is made and only a toast is shown.
                    showToasts(this, "请选择项目");
                }
                break;
            case R.id.iv_left:
                finish();
                break;
        }

    }

    @Override
    public void initData() {
        super.initData();
        // The result arrives in getUserTeam2, or in getTokenError or getQuestError on failure.
        mPresenter.getIndexYmdEmpty();
    }

    @Override
    public void getTokenError() {
        if (!isFitrst) {
            isFitrst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        showToasts(this, msg);
    }

    @Override
    public void getSubmit(boolean isSucc) {
        if (isSucc) {
            // The event carries total and data_choose as they were when the user pressed tv_sure,
            // since a submit closes the screen right after.
            EventBus.getDefault().post(new YmdGlobalBean().setCode("lishi_edu").setMoney(total).setData(data_choose));
            finish();
        } else {
            showToasts(this, "提交失败");
        }
    }

    @Override
    public void getUserTeam(YmdMoneyDetail bean) {
    }

    /**
     * A null or empty result is ignored, so list2 and the current adapter stay as they were.
     */
    @Override
    public void getUserTeam2(ArrayList<YmdProjectBean> bean) {
        if (bean != null && bean.size() > 0) {
            if (list2 != null && list2.size() > 0) {
                list2.clear();
            }
            list2.addAll(bean);
            adapter = new FlowTagAdapter(bean, this, mFlowLayout);
            mFlowLayout.setAdapter(adapter);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ymd_bill_layout;
    }
}
