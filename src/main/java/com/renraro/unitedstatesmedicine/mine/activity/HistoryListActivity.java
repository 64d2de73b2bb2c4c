/*
 * Shows a paged list of the user's browsing-history records loaded through HistoryPresenter.
 * Records can be deleted one at a time by swiping, or in bulk through a manage mode with per-row
 * checkboxes and a select-all box. loadData asks the presenter for page mPageNum, and the
 * presenter answers through the IHistoryView callbacks. getHistoryList fills or extends the
 * adapter and advances the page, and getDeleteSucc updates the list after a delete request.
 * isDelete and position are set before each delete request, so the success callback knows whether
 * to drop one row or every checked row.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewCartActivity2;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.mine.adapter.HistoryListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.HistoryPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IHistoryView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class HistoryListActivity extends BaseRecyclerViewCartActivity2<HistoryPresenter> implements IHistoryView,
        HistoryListAdapter.IHomeOrderCloseAdapter {

    /**
     * Initial backing list handed to the adapter when it is first created; later pages reach the
     * adapter through setNewData and addData, not through this list.
     */
    private ArrayList<UserHistoryListBean> data = new ArrayList<>();
    /**
     * Reused one-element list holding only a FOOT marker bean, shown when a refresh or load-more
     * returns no records.
     */
    private ArrayList<UserHistoryListBean> no_more = new ArrayList<>();
    /**
     * Guards getTokenError so only the first token failure opens the login screen, even if several
     * requests fail.
     */
    private boolean isFirst;
    private boolean isNoData;
    private UserHistoryListBean bean;

    private boolean isManaging;
    /**
     * Row index from the last swipe delete; getDeleteSucc reads it only when isDelete is true.
     */
    private int position;
    private boolean isDelete;//是否删除一条记录

    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(this,this);
    }

    public static void actionStart(Context context){
        context.startActivity(new Intent(context,HistoryListActivity.class));
    }

    @Override
    public void initView() {
        super.initView();
        // The right title button toggles manage mode by its own label. "管理" enters it: the label
        // becomes "完成", the content animates in, and the delete bar and row checkboxes show. Any
        // other label leaves manage mode and reverses each of those steps. Nothing happens while
        // isNoData is true.
        setTitle2("浏览记录",0,0,"管理",0,View.GONE,0,
                null,null, new TitleLayout.OnRightClickListener2() {
                    @Override
                    public void onClick() {
                        if(!isNoData){
                            if(titleLayout.iv_right2.getText().toString().equals("管理")){
                                isManaging = true;
                                titleLayout.iv_right2.setText("完成");
                                mPresenter.showAnim(ll_content);
                                rl_sure.setVisibility(View.VISIBLE);
                                ((HistoryListAdapter)mAdapter).setShowCheckBox(true);
                            }else{
                                isManaging = false;
                                titleLayout.iv_right2.setText("管理");
                                mPresenter.showAnimOut(ll_content);
                                rl_sure.setVisibility(View.GONE);
                                ((HistoryListAdapter)mAdapter).setShowCheckBox(false);
                            }
                        }
                    }
                });
        // The progress dialog stays up until a response or error callback dismisses it.
        showProgressDialog(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // One NoDoubleClickListener serves all four views and routes their clicks to
        // onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        tv_delete.setOnClickListener(listener);
        rl_delete.setOnClickListener(listener);
        rl_sure.setOnClickListener(listener);
        tv_sure.setOnClickListener(listener);
        // Checking select-all selects every row. Unchecking clears all selections, unless
        // onNotAllCheck marks the change as caused by a single row being unchecked; in that case
        // the other selections are kept.
        cb_choose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(mAdapter==null)
                    return;
                if(isChecked){
                    ((HistoryListAdapter)mAdapter).checkAll(cb_choose);
                }else{
                    if(!onNotAllCheck)
                        ((HistoryListAdapter)mAdapter).checkClear();
                    onNotAllCheck = false;
                }
            }
        });
    }

    /**
     * Set only around the programmatic uncheck in onNotAllCheckListener. Example: three rows are
     * checked with select-all on, and the user unchecks one. The adapter calls
     * onNotAllCheckListener, which sets this flag and unchecks cb_choose. The handler then skips
     * checkClear, so two rows stay checked.
     */
    boolean onNotAllCheck = false;

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()){
            case R.id.rl_delete:
            case R.id.reload:

                break;
            case R.id.tv_delete:
                // getChecksContent gives the checked records' content, which is sent as the delete
                // argument. An empty result means nothing is checked, so the user is asked to pick
                // at least one record instead.
                if(!TextUtils.isEmpty(((HistoryListAdapter)mAdapter).getChecksContent())){
                    isDelete = false;
                    mPresenter.getShowBuyListDelete(((HistoryListAdapter)mAdapter).getChecksContent());
                }else{
                    ToastUtil.showToast(this,"至少选择一条记录！");
                }
                break;
            case R.id.tv_sure:
                // This bulk path also clears isDelete, so a success removes the checked rows; it
                // sends an empty argument rather than checked content.
                isDelete = false;
                mPresenter.getShowBuyListDelete("");
                break;
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is created only once, but the swipe listener below is attached on every
        // call.
        if(mAdapter==null)
            mAdapter = new HistoryListAdapter(this,this,data,this);
        ((HistoryListAdapter)mAdapter).setOnDelListener(new HistoryListAdapter.onSwipeListener() {
            @Override
            public void onDel(UserHistoryListBean bean, int pos) {
                // A swipe delete records the row position and marks a single delete before sending
                // the record's id as a string, so getDeleteSucc removes exactly that row.
                if(bean!=null){
                    isDelete = true;
                    position = pos;
                    mPresenter.getShowBuyListDelete(bean.getId()+"");//id
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string; getHistoryList increments it after each response.
        mPresenter.getUserhistory(mPageNum+"");
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        if(!isFirst){
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String errorCode) {
        dismissProgressDialog();
        // On a request error, show the empty state and stop the refresh or load spinners.
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserHistoryListBean> data) {
        // On refresh, a non-empty page replaces the list. An empty page replaces it with just the
        // footer marker and turns off load-more, so an end-of-list row shows instead of a blank
        // list.
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            }else{
                setVisibilityRefeshNoShow();
                UserHistoryListBean bean = new UserHistoryListBean();
                bean.setType(UserHistoryListBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // On load-more, records are appended, while an empty page appends the footer and disables
        // further loading. If getData() returns no_more itself because an empty refresh came
        // first, that list was just refilled in place. A redraw is then enough, and appending the
        // list to itself is avoided.
        if(isLoadMoreing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            }else{
                UserHistoryListBean bean = new UserHistoryListBean();
                bean.setType(UserHistoryListBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }

        // Advances in both branches, so the next loadData asks for the following page; for
        // example, after page 1 arrives, mPageNum is 2.
        mPageNum++;
        resetSwipe();

        dismissProgressDialog();
    }

    @Override
    public void getDeleteSucc(boolean isSucc) {
        // Manage mode is closed first: the bar is hidden, the content animates out and the label
        // is reset. Then the swipe case removes the row at position, and the bulk case removes
        // every checked bean from the adapter's list.
        if(isSucc){//成功
            rl_sure.setVisibility(View.GONE);
            mPresenter.showAnimOut(ll_content);
            titleLayout.iv_right2.setText("管理");
            if(isDelete){
                mAdapter.remove(position);
            }else{
                mAdapter.getData().removeAll(((HistoryListAdapter)mAdapter).getCheckData());
            }
            ((HistoryListAdapter)mAdapter).setShowCheckBox(false);
        }else{
            showToasts(this,"记录删除失败");
        }
    }

    @Override
    public void getSwitchSucc(boolean isSwitchSucc) {

    }

    @Override
    public void onEdit(long id, String name) {

    }

    @Override
    public void onDeleteOrder(UserHistoryListBean bean, int position) {

    }

    @Override
    public void getCitys(ArrayList<CityDataBean> citys) {

    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> citys) {

    }

    @Override
    public void getCurrentCity(String currentCity) {

    }

    @Override
    public void onItemCheckClickListener(Object data, int position) {
        super.onItemCheckClickListener(data, position);
        // Tapping a row opens its detail screen, passing getHo_id as a string; a null item does
        // nothing.
        UserHistoryListBean bean = (UserHistoryListBean) data;
        if(bean!=null){
            HomeListDetailActivity2.actionStart(this,bean.getHo_id()+"");
        }
    }

    @Override
    public void onNotAllCheckListener() {
        // The adapter calls this when a row is unchecked. It unchecks select-all without clearing
        // the other rows (see onNotAllCheck), and acts only while select-all is checked.
        if(cb_choose.isChecked()){
            onNotAllCheck = true;
            cb_choose.setChecked(false);
            onNotAllCheck = false;
        }
    }

    @Override
    public void onAllCheckListener() {
        // Called when every row is checked; ticking select-all here runs checkAll through the
        // listener set in initListener.
        if(!cb_choose.isChecked()){
            cb_choose.setChecked(true);
        }
    }


}
