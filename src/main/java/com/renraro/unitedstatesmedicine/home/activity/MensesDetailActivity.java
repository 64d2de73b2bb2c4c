/*
 * Shows a month of menstrual records as a seven-column grid, with a header for the month label and
 * prev/next arrows and a footer of toggles and links, both attached to one adapter. Each onResume
 * calls initData, which asks the presenter for the current month. The presenter reports the
 * leading blank count, today, the month labels and finally the day list, and getMensesList builds
 * the grid from these. Tapping a day stores it in bean and lets the presenter set the footer
 * checkboxes. Checkbox clicks call presenter requests, and each result callback either confirms
 * the checkbox and reloads or undoes the toggle.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.adapter.MensesDetailAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;
import com.renraro.unitedstatesmedicine.home.myview.TimerPickerDialog4;
import com.renraro.unitedstatesmedicine.home.presenter.MensesDetailPresenter;
import com.renraro.unitedstatesmedicine.home.view.IMenseDetailView;
import com.renraro.unitedstatesmedicine.home.view.INoteView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class MensesDetailActivity extends BaseActivity<MensesDetailPresenter> implements IMenseDetailView, TimePickerEvent2, IAdapter, OnCheckDoubleClick, INoteView {


    private RecyclerView rv_data;
    private MensesDetailAdapter adapter;
    /**
     * Empty list given only to the adapter constructor; later loads pass beans through setNewData
     * instead.
     */
    private ArrayList<MensesDetailBean> data = new ArrayList<>();
    /**
     * The list shown in the grid; it is cleared and rebuilt on every getMensesList call.
     */
    ArrayList<MensesDetailBean> beans = new ArrayList<>();
    private TextView tv_date;
    private ImageView tv_pre;
    private ImageView tv_next;
    /**
     * The month strings from getPrev and getNext are sent back unchanged to getMenes when the
     * arrows are tapped.
     */
    private String month_pre;
    private String month_next;
    /**
     * Today's value from getToday; it is passed to adapter.setNow and to presenter.setShowLayout.
     */
    private long day;
    public RelativeLayout ll_team;
    public RelativeLayout ll_team2;
    private RelativeLayout ll_team3;
    private RelativeLayout ll_team4;
    public LinearLayout lli_team5;
    private TextView tv_return;
    private CheckBox cb_half_penny;
    private TextView tv_team;
    private CheckBox cb_half_penny2;
    /**
     * The last tapped day, null until the first tap; the checkbox handlers undo the toggle and ask
     * for a date while it is null.
     */
    private MensesDetailBean bean;
    /**
     * Number of blank cells put before day one, set through getStart and read in getMensesList.
     */
    private int start;
    //头部布局
    private View HeadView;
    //底部布局
    private View footView;
    public View view1;
    public View view2;
    /**
     * notePosition, detailBean and content hold a pending note between click and
     * getMensesAddNoteSucc.
     */
    private int notePosition;
    private MensesDetailBean detailBean;
    private String content;
    /**
     * Stops the login screen from opening more than once when several requests fail with a token
     * error.
     */
    private boolean isFirst;

    @Override
    protected MensesDetailPresenter createPresenter() {
        return new MensesDetailPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_menses_detail_layout;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MensesDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        footView = LayoutInflater.from(this).inflate(R.layout.activity_menses_detail_foot, null, false);
        HeadView = LayoutInflater.from(this).inflate(R.layout.acitivty_menses_detail_layout, null, false);
        setTitle("例假详情", 0, 0, 0, View.GONE, null, null);
        rv_data = (RecyclerView) findViewById(R.id.rv_data);
        // Seven columns, so each row of the grid holds seven cells and the blanks from getStart
        // shift day one across.
        rv_data.setLayoutManager(new GridLayoutManager(this, 7));
        adapter = new MensesDetailAdapter(this, this, data);
        rv_data.setAdapter(adapter);
        // The header and footer are added to the adapter before their child views are looked up;
        // initListener uses those fields, so it depends on this having run first.
        adapter.addHeaderView(HeadView);
        adapter.addFooterView(footView);
        initFootView(footView);
        initHeadView(HeadView);
        // Closed by getMensesList or by either error callback.
        showProgressDialog(this);

    }


    private void initHeadView(View view) {
        tv_date = (TextView) view.findViewById(R.id.tv_date);
        tv_pre = (ImageView) view.findViewById(R.id.tv_pre);
        tv_next = (ImageView) view.findViewById(R.id.tv_next);
    }

    private void initFootView(View view) {
        ll_team = (RelativeLayout) view.findViewById(R.id.ll_team);
        ll_team2 = (RelativeLayout) view.findViewById(R.id.ll_team2);
        ll_team3 = (RelativeLayout) view.findViewById(R.id.ll_team3);
        ll_team4 = (RelativeLayout) view.findViewById(R.id.ll_team4);
        lli_team5 = (LinearLayout) view.findViewById(R.id.lli_team5);
        tv_return = (TextView) view.findViewById(R.id.tv_return);
        view1 = view.findViewById(R.id.view);
        view2 = view.findViewById(R.id.view2);
        tv_team = (TextView) view.findViewById(R.id.tv_team);
        cb_half_penny = (CheckBox) view.findViewById(R.id.cb_half_penny);
        cb_half_penny2 = (CheckBox) view.findViewById(R.id.cb_half_penny2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current month is reloaded each time the screen comes back into view, for example
        // after returning from MensesUpdateActivity.
        initData();
    }

    @Override
    public void initData() {
        super.initData();
        // An empty string asks for the current month; the arrows and date picker pass a month
        // string instead.
        mPresenter.getMenes("");
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_pre.setOnClickListener(listener);
        tv_next.setOnClickListener(listener);
        ll_team.setOnClickListener(listener);
        ll_team2.setOnClickListener(listener);
        ll_team3.setOnClickListener(listener);
        ll_team4.setOnClickListener(listener);
        tv_return.setOnClickListener(listener);
        tv_date.setOnClickListener(listener);
        cb_half_penny.setOnClickListener(listener);
        cb_half_penny2.setOnClickListener(listener);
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
    public void getQuestError(String questError) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(questError)) {
            ToastUtil.showToast(this, questError);
        }
    }

    @Override
    public void getMensesList(ArrayList<MensesDetailBean> mensesList) {
        // Placeholders are added first. For example, start 3 and 30 days give 33 cells, of which
        // the first 3 have load set to false. If mensesList is empty, beans holds only the
        // placeholders but the adapter is not updated.
        if (beans != null && beans.size() > 0) {
            beans.clear();
        }
        for (int k = 0; k < start; k++) {
            MensesDetailBean bean = new MensesDetailBean();
            bean.setLoad(false);
            beans.add(bean);
        }
        if (mensesList != null && mensesList.size() > 0) {
            beans.addAll(mensesList);
            // today is set before the new data so the adapter already has it when it binds the
            // cells.
            adapter.setNow(day);
            adapter.setNewData(beans);
        }
        dismissProgressDialog();
    }

    @Override
    public void getStart(int start) {
        this.start = start;
    }

    @Override
    public void getToday(long today) {
        this.day = today;
    }

    @Override
    public void getNow(String now) {
        if (!TextUtils.isEmpty(now)) {
            tv_date.setText(now);
        }
    }

    @Override
    public void getPrev(String prev) {
        this.month_pre = prev;
    }

    @Override
    public void getNext(String next) {
        this.month_next = next;
    }

    @Override
    public void getMensesStartSucc(boolean success) {
        // The checkbox is kept checked and the month reloads on success; on failure the click's
        // toggle is undone.
        if (success) {
            if (!cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(true);
            }
            initData();
        } else {
            if (cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(false);
            }
        }

    }

    @Override
    public void getMensesStartCancelSucc(boolean success) {
        if (success) {
            if (cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(false);
            }
            initData();
        } else {
            if (!cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(true);
            }
        }

    }

    @Override
    public void getMensesOver(boolean success) {
        // On success cb_half_penny is forced checked whichever click branch sent the request; on
        // failure it is cleared.
        if (success) {
            if (!cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(true);
            }
            initData();
        } else {
            if (cb_half_penny.isChecked()) {
                cb_half_penny.setChecked(false);
            }
        }


    }

    @Override
    public void getMensesAddSucc(boolean success) {
        if (success) {
            if (!cb_half_penny2.isChecked()) {
                cb_half_penny2.setChecked(true);
            }
            initData();
        } else {
            if (cb_half_penny2.isChecked()) {
                cb_half_penny2.setChecked(false);
            }
        }


    }

    @Override
    public void getMensesAddCancelSucc(boolean success) {
        if (success) {
            if (cb_half_penny2.isChecked()) {
                cb_half_penny2.setChecked(false);
            }
            initData();
        } else {
            if (!cb_half_penny2.isChecked()) {
                cb_half_penny2.setChecked(true);
            }
        }

    }

    @Override
    public void getMensesAddNoteSucc(boolean success) {
        // On success the note is applied to the stored day in place, with note_type 2 and setData
        // at notePosition, without reloading. detailBean is then cleared.
        if (success) {
            if (detailBean != null) {
                detailBean.setContent(content);
                detailBean.setNote_type(2);
                adapter.setData(notePosition, detailBean);
                detailBean = null;
            }
            Toast.makeText(this, "添加成功!", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "添加失败!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        // The tapped day is highlighted. The presenter then sets both checkboxes and tv_team,
        // chooses the footer rows by comparing it with today, and loads its note.
        MensesDetailBean dayBean = (MensesDetailBean) object;
        bean = dayBean;
        if (bean != null) {
            adapter.setPosition(position);
            adapter.notifyDataSetChanged();
            mPresenter.setCheboxState(dayBean, cb_half_penny, cb_half_penny2, tv_team);
            mPresenter.setShowLayout(day, dayBean);
            mPresenter.setNote(dayBean, this, position);
        }

    }

    @Override
    public void onItemClickListener(Object object) {

    }

    @Override
    public void onItemDeleteClickListener(Object object, int position, RecyclerView.ViewHolder viewHolder) {

    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.cb_half_penny2:
                // A CheckBox flips its state before its click listener runs, so isChecked() is the
                // requested state. Each branch without a selected day puts it back.
                if (cb_half_penny2.isChecked()) {//选中
                    if (bean != null) {
                        mPresenter.getMenesAdd("" + bean.getDate());
                    } else {
                        cb_half_penny2.setChecked(false);
                        showToasts(this, "请选择日期");
                    }
                } else {//取消
                    if (bean != null) {
                        mPresenter.getMenesAddCancel("" + bean.getDate());
                    } else {
                        cb_half_penny2.setChecked(true);
                        showToasts(this, "请选择日期");
                    }

                }
                break;
            case R.id.cb_half_penny:
                if (cb_half_penny.isChecked()) {//选中
                    if (bean != null) {
                        // set_type picks the request when checking: 1 starts a period, 2 ends one,
                        // and any other value shows a reminder and unchecks.
                        if (bean.getSet_type() == 1) {
                            mPresenter.getMenesStart("" + bean.getDate());
                        } else {
                            if (bean.getSet_type() == 2) {
                                mPresenter.getMenesOVer("" + bean.getDate());
                            } else {
                                mPresenter.showDialog(getString(R.string.remind_menses));
                                cb_half_penny.setChecked(false);
                            }
                        }
                    } else {
                        cb_half_penny.setChecked(false);
                        Toast.makeText(this, "请选择日期!", Toast.LENGTH_SHORT).show();
                    }
                } else {//取消
                    if (bean != null) {
                        // When unchecking, 3 cancels a start and 2 calls the same end request as
                        // checking. 4 shows a reminder and re-checks. Any other value leaves the
                        // box unchecked and sends no request.
                        if (bean.getSet_type() == 3) {
                            mPresenter.getMenesStartCancle("" + bean.getDate());
                        } else {
                            if (bean.getSet_type() == 2) {
                                mPresenter.getMenesOVer("" + bean.getDate());
                            } else {
                                if (bean.getSet_type() == 4) {
                                    mPresenter.showDialog(getString(R.string.menses_remind));
                                    cb_half_penny.setChecked(true);
                                }
                            }

                        }

                    } else {
                        cb_half_penny.setChecked(true);
                        showToasts(this, "请选择日期");
                    }

                }
                break;
            case R.id.ll_team3:
                MensesKnowledgeActivity.actionStart(this);
                break;
            case R.id.ll_team4:
                MensesUpdateActivity.actionStart(this);
                break;
            case R.id.tv_next:
                // The highlight is cleared before another month loads, since positions refer to
                // the old grid.
                adapter.setPosition(-1);
                mPresenter.getMenes(month_next);
                break;
            case R.id.tv_pre:
                adapter.setPosition(-1);
                mPresenter.getMenes(month_pre);
                break;
            case R.id.tv_date:
                // This activity is passed as the TimePickerEvent2 callback, so the chosen month
                // arrives in chooseTime.
                TimerPickerDialog4.Builder builder = new TimerPickerDialog4.Builder(this);
                TimerPickerDialog4 dialog = builder.create(this);
                dialog.show();
                break;
            case R.id.tv_return:
                // Returns to the current month and restores the default footer: the two team rows
                // and dividers are shown and lli_team5 is hidden.
                adapter.setPosition(-1);
                mPresenter.getMenes("");
                ll_team.setVisibility(View.VISIBLE);
                ll_team2.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                lli_team5.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void click(String content, int position, MensesDetailBean bean) {
        // The pending note fields are stored before the request so getMensesAddNoteSucc can apply
        // the result. Empty content sends nothing but still overwrites them.
        this.notePosition = position;
        this.detailBean = bean;
        this.content = content;
        if (!TextUtils.isEmpty(content))
            mPresenter.getMenesAddCancelNote(bean.getDate(), content);
    }

    @Override
    public void chooseTime(HomeConsultantTimes time, String choice_time) {
        // An empty choice is ignored; otherwise the grid reloads for the chosen month.
        if (!TextUtils.isEmpty(choice_time)) {
            mPresenter.getMenes(choice_time);
        }
    }
}
