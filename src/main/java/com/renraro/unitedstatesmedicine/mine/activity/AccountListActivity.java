/*
 * Shows the user's bill detail list, paged from AccountPresenter and filtered by a type chosen in
 * a drop-down popup. Each page that reaches getAccountList is regrouped into rows, with a month
 * header row (CONTENT2) inserted wherever the first seven characters of add_time change, and a
 * FOOT row marks an empty page. A refresh replaces the adapter's whole list, while a load-more
 * appends to it and advances mPageNum. The scroll listener keeps the pinned header tv_name_time_2
 * in step with the header rows reaching the top. Picking a filter in the popup sets type, resets
 * mPageNum to 1, flags a refresh and requests the list again.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity6;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.adapter.AccountListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserAccountListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserDistributeBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AccountPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAccountView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

/**
 * 账单明细
 */
public class AccountListActivity extends BaseRecyclerViewActivity6<AccountPresenter> implements IAccountView {

    /**
     * Filter popup; it is rebuilt on every showPopup call, and any open one is dismissed first.
     */
    private EasyPopup mCirclePop;
    /**
     * Guards getTokenError so that repeated token failures open the login screen only once for
     * this activity instance.
     */
    private boolean isFirst;
    /**
     * Filter sent with each request as a string: 0 shows all rows, 1 income only, 2 expenses only,
     * matching the labels set in showPopup; it starts at 0.
     */
    private int type;
    /**
     * Initial list handed to the adapter in initAdapter.
     */
    private ArrayList<UserAccountListBean> data =new ArrayList<>();
    /**
     * Rows rebuilt with their headers on each refresh and set as the adapter's whole list.
     */
    private ArrayList<UserAccountListBean> data2 =new ArrayList<>();
    /**
     * Rows built from one load-more page before they are appended.
     */
    private ArrayList<UserAccountListBean> data3 =new ArrayList<>();
    /**
     * Holds the single FOOT row shown for an empty page; it is emptied at the start of every
     * getAccountList call.
     */
    private ArrayList<UserAccountListBean> no_more_data =new ArrayList<>();
    private ArrayList<UserAccountListBean> no_more_data2 =new ArrayList<>();
    private View headview;

    @Override
    protected AccountPresenter createPresenter() {
        return new AccountPresenter(AccountListActivity.this,this);
    }



    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, AccountListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("账单明细",0,0,0,View.GONE,null,null);
        // The dialog is closed again in getAccountList, getQuestError or getTokenError.
        showProgressDialog(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Page number and filter go to the presenter as strings; the result arrives in
        // getAccountList or in one of the error callbacks.
        mPresenter.getAccountList(mPageNum+"",type+"");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // Created only once, so a later initAdapter call keeps the existing adapter and its rows.
        if (mAdapter==null){
            mAdapter = new AccountListAdapter(this, this,data,decoration);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        this.listener=new NoDoubleClickListener(this);
        tv_user_name.setOnClickListener(listener);
        findViewById(R.id.tv_account_cash).setOnClickListener(listener);

        this.myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When the first visible row is a month header, its text, already cut to seven
                // characters, is copied into the pinned header; content rows leave it as it is, so
                // it keeps the last header that reached the top.
                int findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                ArrayList<UserAccountListBean> data =(ArrayList<UserAccountListBean>)mAdapter.getData();
                if (data!=null&&data.size()>0){
                    UserAccountListBean userAccountListBean = data.get(findFirstVisibleItemPosition);
                    if (userAccountListBean!=null){
                        switch (userAccountListBean.getItemType()){
                            case UserAccountListBean.CONTENT2:
                                tv_name_time_2.setText(userAccountListBean.getAdd_time());
                                break;

                        }
                    }
                }
            }
        });
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if (!isFirst){
            isFirst=true;
            goToLoginActivity(this);
        }

    }

    @Override
    public void getQuestError(String error) {
        dismissProgressDialog();
        // An empty message shows no toast, but resetSwipe still runs.
        if (!TextUtils.isEmpty(error)){
            ToastUtil.showToast(this,error);
        }
        resetSwipe();
    }

    @Override
    public void getAccount(UserAccountBean accountBean) {

    }

    @Override
    public void getDitribute(UserDistributeBean distributeBean, boolean is, String share) {

    }

    @Override
    public void getAccountList(ArrayList<UserAccountListBean> accountListBeans) {

        // Emptied first so that no_more_data holds at most one FOOT row once it is filled below.
        if (no_more_data!=null&&no_more_data.size()>0){
            no_more_data.clear();
        }
        // Refresh path: this page replaces everything shown.
        if (isRefeshing){
            if (accountListBeans!=null&&accountListBeans.size()>0){
                tv_name_time_2.setVisibility(View.VISIBLE);
                // The pinned header starts at the first row's seven-character prefix.
                tv_name_time_2.setText(accountListBeans.get(0).getAdd_time().substring(0,7));
                setVisibilityRefeshNoShow();
                if (data2!=null&&data2.size()>0){
                    data2.clear();
                }
                // A header row goes before index 0 and before each row whose prefix differs from
                // the previous row's; for prefixes A, A, B the list becomes header A, row 0, row
                // 1, header B, row 2.
                for (int i=0;i<accountListBeans.size();i++){
                    if (i>=1){
                        if (!accountListBeans.get(i).getAdd_time().substring(0,7).equals(accountListBeans.get(i-1).getAdd_time().substring(0,7))){
                            UserAccountListBean userAccountListBean=new UserAccountListBean();
                            userAccountListBean.setType(UserAccountListBean.CONTENT2);
                            userAccountListBean.setAdd_time(accountListBeans.get(i).getAdd_time().substring(0,7));
                            data2.add(userAccountListBean);
                            data2.add(accountListBeans.get(i));
                        }else {
                            data2.add(accountListBeans.get(i));
                        }
                    }else {
                        UserAccountListBean userAccountListBean=new UserAccountListBean();
                        userAccountListBean.setType(UserAccountListBean.CONTENT2);
                        userAccountListBean.setAdd_time(accountListBeans.get(i).getAdd_time().substring(0,7));
                        data2.add(userAccountListBean);
                        data2.add(accountListBeans.get(i));
                    }

                }
                mAdapter.setNewData(data2);
            }else {
                tv_name_time_2.setVisibility(View.GONE);
                UserAccountListBean userAccountListBean=new UserAccountListBean();
                userAccountListBean.setType(UserAccountListBean.FOOT);
                no_more_data.add(userAccountListBean);
                mAdapter.setNewData(no_more_data);
            }
        }
        // Load-more path: new rows are appended after those already shown.
        if (isLoadMoreing){
            if (accountListBeans!=null&&accountListBeans.size()>0){
                setVisibilityRefeshNoShow();
                if (data3!=null&&data3.size()>0){
                    data3.clear();
                }
                // The last row already shown decides whether the page's first row needs a new
                // header.
                ArrayList<UserAccountListBean> shownRows = (ArrayList)mAdapter.getData();
                // With nothing shown, data3 stays empty and the addData call below appends
                // nothing.
                if (shownRows!=null&&shownRows.size()>0){
                    for (int i=0;i<accountListBeans.size();i++){
                        if (i>=1){
                            if (!accountListBeans.get(i).getAdd_time().substring(0,7).equals(accountListBeans.get(i-1).getAdd_time().substring(0,7))){
                                UserAccountListBean userAccountListBean=new UserAccountListBean();
                                userAccountListBean.setType(UserAccountListBean.CONTENT2);
                                userAccountListBean.setAdd_time(accountListBeans.get(i).getAdd_time().substring(0,7));
                                data3.add(userAccountListBean);
                                data3.add(accountListBeans.get(i));
                            }else {
                                data3.add(accountListBeans.get(i));
                            }
                        }else {
                            // Example: if the shown list ends in month A and the page starts with
                            // A, no header is added; if it starts with B, header B comes first.
                            if (!accountListBeans.get(i).getAdd_time().substring(0,7).equals(shownRows.get(shownRows.size()-1).getAdd_time().substring(0,7))){
                                UserAccountListBean userAccountListBean=new UserAccountListBean();
                                userAccountListBean.setType(UserAccountListBean.CONTENT2);
                                userAccountListBean.setAdd_time(accountListBeans.get(i).getAdd_time().substring(0,7));
                                data3.add(userAccountListBean);
                                data3.add(accountListBeans.get(i));
                            }else {
                                data3.add(accountListBeans.get(i));
                            }
                        }

                    }
                }
                mAdapter.addData(data3);

            }else {
                UserAccountListBean userAccountListBean=new UserAccountListBean();
                userAccountListBean.setType(UserAccountListBean.FOOT);
                no_more_data.add(userAccountListBean);
                // After an empty refresh the adapter already holds no_more_data, now refilled with
                // one FOOT row, so it is redrawn instead of being appended to itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                // No further load-more is offered once an empty page arrives.
                refreshLayout.setEnableLoadmore(false);
            }
            // Advanced after every load-more response, empty or not; the refresh path leaves
            // mPageNum as it is.
            mPageNum++;
        }
        // Runs on every path, so the dialog opened in initView is closed and resetSwipe runs.
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getService(UserBean userBean) {

    }

    @Override
    public void getQrCode(String qr_code, long time) {

    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()){
            // tv_draw_cash opens cash drawing, tv_account_cash the withdrawal list, and
            // tv_user_name the filter popup anchored under rl_all.
            case R.id.tv_draw_cash:
                DrawCashActivity.actionStart(this);
                break;
            case R.id.tv_account_cash:
                WithDrawListActivity.actionStart(this);
                break;
            case R.id.tv_user_name:
                showPopup(iv_expand,rl_all);
                break;
        }
    }

    /**
     * iv_expand is rotated down on opening and back up by the dismiss listener; name_pw is the
     * view the popup drops below.
     */
    public void showPopup(ImageView iv_expand, RelativeLayout name_pw) {
        if (mCirclePop!=null&&mCirclePop.isShowing()){
            mCirclePop.dismiss();
        }
        startPropertyAnim(iv_expand);
        // Width is fixed at 360 dp converted to pixels, and focus and outside touches are enabled
        // for the popup.
        mCirclePop = EasyPopup.create()
                .setContentView(this, R.layout.layout_circle_comment3)
                //设置动画
                .setAnimationStyle(R.style.RightPopAnim2)
                .setFocusAndOutsideEnable(true)
                .setWidth(UIUtil.dip2px(MyApplication._instance,360))
                .apply();

        View view23=mCirclePop.findViewById(R.id.view23);
        LinearLayout ll_id=mCirclePop.findViewById(R.id.ll_id);
        ImageView iv_choose=mCirclePop.findViewById(R.id.iv_choose);
        ImageView iv_choose2=mCirclePop.findViewById(R.id.iv_choose2);
        ImageView iv_choose3=mCirclePop.findViewById(R.id.iv_choose3);
        LinearLayout ll_id2=mCirclePop.findViewById(R.id.ll_id2);
        LinearLayout ll_id3=mCirclePop.findViewById(R.id.ll_id3);

        // Ticks the row for the current filter and resets the label; any value other than 0 or 1
        // shows the expense choice.
        if (type == 0) {
            setImageSate(iv_choose, iv_choose2, iv_choose3);
            tv_user_name.setText("全部明细");
        } else if (type == 1) {
            setImageSate(iv_choose2, iv_choose, iv_choose3);
            tv_user_name.setText("只看收入");
        } else {
            setImageSate(iv_choose3, iv_choose2, iv_choose);
            tv_user_name.setText("只看支出");
        }
        // Each row sets type, ticks itself, closes the popup and requests page 1 as a refresh, so
        // getAccountList replaces the list.
        ll_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_user_name.setText("全部明细");
                type=0;
                setImageSate(iv_choose,iv_choose2,iv_choose3);
                if (mCirclePop!=null&&mCirclePop.isShowing()){
                    mCirclePop.dismiss();
                }
                isRefeshing=true;
                mPageNum = 1;
                mPresenter.getAccountList(mPageNum+"",type+"");
            }
        });
        ll_id2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=1;
                tv_user_name.setText("只看收入");
                setImageSate(iv_choose2,iv_choose,iv_choose3);
                if (mCirclePop!=null&&mCirclePop.isShowing()){
                    mCirclePop.dismiss();
                }
                isRefeshing=true;
                mPageNum = 1;
                mPresenter.getAccountList(mPageNum+"",type+"");
            }
        });
        ll_id3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type=2;
                tv_user_name.setText("只看支出");
                setImageSate(iv_choose3,iv_choose2,iv_choose);
                if (mCirclePop!=null&&mCirclePop.isShowing()){
                    mCirclePop.dismiss();
                }
                isRefeshing=true;
                mPageNum = 1;
                mPresenter.getAccountList(mPageNum+"",type+"");
            }
        });

        // view23 only closes the popup and leaves the filter unchanged.
        view23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCirclePop!=null&&mCirclePop.isShowing()){
                    mCirclePop.dismiss();
                }
            }
        });

        // Every dismissal, however it happens, rotates the arrow back up.
        mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startPropertyAnim2(iv_expand);
            }
        });

        mCirclePop.showAsDropDown(name_pw);
    }

    /**
     * The first argument is shown and the other two hidden, so callers pass the chosen tick first.
     */
    public void setImageSate(ImageView iv_choose,ImageView iv_choose2,ImageView iv_choose3){
        iv_choose.setVisibility(View.VISIBLE);
        iv_choose2.setVisibility(View.INVISIBLE);
        iv_choose3.setVisibility(View.INVISIBLE);
    }

    //向下转
    private void startPropertyAnim(ImageView iv_expand) {
        // Rotates from 0 to 180 degrees over 500 ms; the reverse animation goes from 180 to 0, so
        // the pair assumes the arrow starts level.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_expand, "rotation",
                0f, 180f);
        animator.setDuration(500);
        animator.start();

    }
    //向上转
    private void startPropertyAnim2(ImageView iv_expand) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iv_expand, "rotation",
                180f, 0f);
        animator.setDuration(500);
        animator.start();

    }
}
