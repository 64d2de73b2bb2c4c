/*
 * Shows an installment-bill screen: a header view placed inside the adapter shows the user's
 * credit summary, and the rows below it are a paged bill list. loadData sends two presenter
 * requests, one for the header detail and one for the bill page numbered mPageNum. The results
 * come back through the IFenQiBillView callbacks: getList fills the header and keeps the detail,
 * and getList2 fills or extends the rows. The tv_sure button goes through the presenter's
 * permission check, and a camera grant under code 1111 leads to StartCap. StartCap reads ids from
 * the stored detail, so it needs getList to have run first.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewymdBillActivity;
import com.renraro.unitedstatesmedicine.base.scanner.zxing.activity.CaptureActivity;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyDetail;
import com.renraro.unitedstatesmedicine.home.bean.YmdApplyList;
import com.renraro.unitedstatesmedicine.mine.adapter.FenQiListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.FenQiListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.FenQiBillPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IFenQiBillView;

import java.util.ArrayList;

/**
 * 分期账单列表
 */

public class FenQiBillListActivity extends BaseRecyclerViewymdBillActivity<FenQiBillPresenter> implements IFenQiBillView {
    private ImageView iv_requestion;

    private TextView tv_sure;

    private TextView tv_edu_money, tv_jigou_bill, tv_jigou_bill2, tv_jigou_name_detail, tv_jigou_name_detail2, tv_jigou_name_detail3, tv_jigou_name_detail4, tv_jigou_name_detail6, tv_jigou_name_detail7;

    /**
     * Backing list handed to FenQiListAdapter when this class creates the adapter; later pages
     * replace or extend the adapter's data through setNewData and addData.
     */
    private ArrayList<FenQiListBean> data = new ArrayList<>();
    /**
     * Reused holder for the single FOOT placeholder row shown when a page comes back empty; it is
     * cleared and refilled on each use, so it never holds more than one row.
     */
    private ArrayList<FenQiListBean> no_data = new ArrayList<>();
    /**
     * Project id and name pairs copied from the last detail, passed to YmdQuestionActivity2 when
     * tv_jigou_name_detail7 is tapped.
     */
    private ArrayList<YmdApplyList> list2 = new ArrayList<>();

    /**
     * Last non-null header detail; stays null until getList receives one, and StartCap
     * dereferences it.
     */
    private YmdApplyDetail detail;
    private ArrayList<YmdApplyDetail.Project> data2 = new ArrayList<>();
    /**
     * Set on the first token error so that later token errors do not open the login screen again.
     */
    private boolean isFirst;

    @Override
    protected FenQiBillPresenter createPresenter() {
        return new FenQiBillPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FenQiBillListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base class's
        // creation runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The header is inflated without a parent and added to the adapter. initHeadView binds its
        // views here, and initListener dereferences tv_sure, iv_requestion and
        // tv_jigou_name_detail7, so it depends on this having run first.
        View head_view = this.getLayoutInflater().inflate(R.layout.activity_ymd_bill_layout11, null, false);
        // Creates the adapter only if the base class has not already set one.
        if (mAdapter == null) {
            mAdapter = new FenQiListAdapter(data, this);
        }
        mAdapter.addHeaderView(head_view);
        initHeadView(head_view);
    }

    private TextView tv_state;

    /**
     * 初始化HeadView
     */
    private void initHeadView(View view) {
        iv_requestion = (ImageView) view.findViewById(R.id.iv_requestion);
        tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        tv_edu_money = (TextView) view.findViewById(R.id.tv_edu_money);
        tv_jigou_bill = (TextView) view.findViewById(R.id.tv_jigou_bill);
        tv_jigou_bill2 = (TextView) view.findViewById(R.id.tv_jigou_bill2);
        tv_jigou_name_detail = (TextView) view.findViewById(R.id.tv_jigou_name_detail);
        tv_jigou_name_detail2 = (TextView) view.findViewById(R.id.tv_jigou_name_detail2);
        tv_jigou_name_detail3 = (TextView) view.findViewById(R.id.tv_jigou_name_detail3);
        tv_jigou_name_detail4 = (TextView) view.findViewById(R.id.tv_jigou_name_detail4);
        tv_jigou_name_detail6 = (TextView) view.findViewById(R.id.tv_jigou_name_detail6);
        tv_jigou_name_detail7 = (TextView) view.findViewById(R.id.tv_jigou_name_detail7);
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getIndexYmdUser();
        // The page number is sent as a string; mPageNum only advances in getList2 after a
        // load-more response.
        mPresenter.getIndexYmdBill("" + mPageNum);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.iv_left).setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        iv_requestion.setOnClickListener(listener);
        iv_diya.setOnClickListener(listener);
        tv_jigou_name_detail7.setOnClickListener(listener);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_detail:
                        break;
                    case R.id.rl_bill:
                        // The tapped row's bean id goes to the detail screen as a string, together
                        // with position + 1.
                        FenQiListBean bean = (FenQiListBean) mAdapter.getData().get(position);
                        if (bean != null) {
                            YmdFenqiBillDetailActivity.actionStart(FenQiBillListActivity.this, ""+bean.getId(),position+1);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_diya:
                TaskListActivity.actionStart(this);
                break;
            case R.id.tv_sure: //立即使用 / 继续使用
                mPresenter.clickPermission(FenQiBillListActivity.this);
                break;
            case R.id.iv_requestion: //问号
                YmdQuestionActivity.actionStart(this);
                break;
            case R.id.iv_left: //返回
                finish();
                break;
            case R.id.tv_jigou_name_detail7:
                YmdQuestionActivity2.actionStart(this, list2);
                break;
        }
    }

    public void StartCap() {
        // Uses the doctor id, hospital id and record id of the stored detail; detail is null if no
        // header response has arrived.
        CaptureActivity.actionStart(FenQiBillListActivity.this, detail.getDoc_id(), detail.getHo_id(), "" + detail.getId());
    }

    /**
     * 权限管理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only grantResults[0] is read. A denial asks for CAMERA again under the same code
            // 1111 while the system can still show the prompt.
            case 1111:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StartCap();
                } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1111);
                }
                break;
        }
    }

    @Override
    public void getQuestError(String msg) {
        resetSwipe();
        showToasts(this, msg);
    }

    @Override
    public void getList(YmdApplyDetail detail) {
        if (detail != null) {
            this.detail = detail;
            if (detail.isIs_task()) {
                iv_diya.setVisibility(View.VISIBLE);
            } else {
                iv_diya.setVisibility(View.GONE);
            }
            tv_edu_money.setText(detail.getMoney());
            tv_jigou_name_detail.setText(detail.getHo_id());
            tv_jigou_name_detail2.setText(detail.getDoc_id());
            // The bill amount is formatted to two decimals, so 1234.5 is shown as "1234.50"
            // between the currency string and "元".
            tv_jigou_bill.setText("分期账单" + getString(R.string.yuan) + String.format("%.2f", detail.getBill_money()) + "元");
            tv_jigou_bill2.setText(detail.getNumber()+ "期");
            tv_jigou_name_detail2.setText(detail.getDoc_id());

            // A positive end time shows "立即使用" with the server remark as the state; zero or below
            // shows "继续使用" and "永久有效".
            if (detail.getEnd_time() > 0) {
                tv_sure.setText("立即使用");
                tv_state.setText(detail.getRemark());
            } else {
                tv_sure.setText("继续使用");
                tv_state.setText("永久有效");
            }

            // is_loan alone decides whether tv_sure is styled as active and can be tapped.
            if (detail.isIs_loan()) {
                tv_sure.setTextColor(getResources().getColor(R.color.white));
                tv_sure.setBackground(getResources().getDrawable(R.drawable.rl_selector_bg9));
                tv_sure.setEnabled(true);
            } else {
                tv_sure.setTextColor(getResources().getColor(R.color.global_666666));
                tv_sure.setBackground(getResources().getDrawable(R.drawable.rl_customer_selected9));
                tv_sure.setEnabled(false);
            }

            // Project fields are rebuilt only when the list has items; an empty or null list
            // leaves the previous names, list2 and data2 as they were.
            if (detail.getProject_id() != null && detail.getProject_id().size() > 0) {
                if (data2 != null && data2.size() > 0) {
                    data2.clear();
                }
                if (list2 != null && list2.size() > 0) {
                    list2.clear();
                }
                for (YmdApplyDetail.Project list : detail.getProject_id()) {
                    YmdApplyList chooseList = new YmdApplyList();
                    chooseList.setId(list.getId());
                    chooseList.setProject_id(list.getName());
                    list2.add(chooseList);
                }
                data2.addAll(detail.getProject_id());
                // At most two project names are shown. With two or more projects the second name
                // fills tv_jigou_name_detail4; otherwise that view is hidden.
                if (detail.getProject_id().size() > 1) {
                    tv_jigou_name_detail4.setVisibility(View.VISIBLE);
                    // Names longer than five characters are cut to their first five and followed
                    // by "...", so a seven-character name shows five characters plus "...".
                    if (detail.getProject_id().get(0).getName().length() > 5) {
                        tv_jigou_name_detail3.setText(detail.getProject_id().get(0).getName().substring(0, 5) + "...");
                    } else {
                        tv_jigou_name_detail3.setText(detail.getProject_id().get(0).getName());
                    }
                    if (detail.getProject_id().get(1).getName().length() > 5) {
                        tv_jigou_name_detail4.setText(detail.getProject_id().get(1).getName().substring(0, 5) + "...");
                    } else {
                        tv_jigou_name_detail4.setText(detail.getProject_id().get(1).getName());
                    }
                } else {
                    if (detail.getProject_id().get(0).getName().length() > 5) {
                        tv_jigou_name_detail3.setText(detail.getProject_id().get(0).getName().substring(0, 5) + "...");
                    } else {
                        tv_jigou_name_detail3.setText(detail.getProject_id().get(0).getName());
                    }
                    tv_jigou_name_detail4.setVisibility(View.GONE);
                }
                // The full project count is shown, for example "等3项" for three projects, even
                // though only two names are displayed.
                tv_jigou_name_detail6.setText("等" + detail.getProject_id().size() + "项");
            }
        }
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getList2(ArrayList<FenQiListBean> detail) {
        if (isRefeshing) {
            if (detail != null && detail.size() > 0) {
                mAdapter.setNewData(detail);
            } else {
                if (no_data != null && no_data.size() > 0) {
                    no_data.clear();
                }
                FenQiListBean bean = new FenQiListBean();
                bean.setItem_type(FenQiListBean.FOOT);
                no_data.add(bean);
                mAdapter.setNewData(no_data);
            }
        }
        if (isLoadMoreing) {
            if (detail != null && detail.size() > 0) {
                mAdapter.addData(detail);
            } else {
                if (no_data != null && no_data.size() > 0) {
                    no_data.clear();
                }
                FenQiListBean bean = new FenQiListBean();
                bean.setItem_type(FenQiListBean.FOOT);
                no_data.add(bean);
                // Compares references. After an empty refresh the adapter was handed no_data
                // itself, so the FOOT row just re-added is already in its data and only needs a
                // redraw rather than adding the list to itself.
                if (mAdapter.getData() == no_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_data);
                }
            }
            // Advances on every load-more response, including an empty one; a refresh does not
            // change the page number.
            mPageNum++;
        }
        resetSwipe();
    }
}
