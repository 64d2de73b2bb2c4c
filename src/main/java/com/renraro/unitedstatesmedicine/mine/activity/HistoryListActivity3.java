/*
 * Lets the user search and page through list records, change the search city through a
 * ProvinceDialog, and pick one record. The picked record is posted over EventBus as a YmdDataBean
 * with code "hos_progress" before the screen closes. loadData requests ad data plus page mPageNum
 * of results for the name field, and a keyboard search restarts at page 1 with the box's text.
 * City selection runs through the ProvinceEvent callbacks: getCitys asks the presenter for one
 * level's cities, and getCitysData feeds them to the open dialog. getCurrCity then requests a city
 * switch, and its success reloads from page 1, as a successful delete also does.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity10;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.myview.ProvinceDialog;
import com.renraro.unitedstatesmedicine.home.view.ProvinceEvent;
import com.renraro.unitedstatesmedicine.mine.adapter.HistoryListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;
import com.renraro.unitedstatesmedicine.mine.bean.YmdDataBean;
import com.renraro.unitedstatesmedicine.mine.presenter.HistoryPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IHistoryView;
import com.renraro.unitedstatesmedicine.show.adapter.HistoryListAdapter2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class HistoryListActivity3 extends BaseRecyclerViewActivity10<HistoryPresenter> implements IHistoryView,
        HistoryListAdapter2.IHomeOrderCloseAdapter, ProvinceEvent {

    /**
     * Initial backing list handed to the adapter when it is first created.
     */
    private ArrayList<UserHistoryListBean> data = new ArrayList<>();
    /**
     * Reused one-element list holding only a FOOT marker bean, shown when a page comes back empty.
     */
    private ArrayList<UserHistoryListBean> no_more = new ArrayList<>();
    /**
     * Guards getTokenError so only the first token failure opens the login screen.
     */
    private boolean isFirst;

    /**
     * Search term passed by loadData. The shown code never assigns it after this empty start, so
     * loadData does not pick up text typed into the search box.
     */
    private String name = "";
    private String current_city;
    /**
     * City list from getCitys; the city picker opens only when this is non-null and non-empty.
     */
    private ArrayList<CityDataBean> citys = new ArrayList<>();
    /**
     * First-level index chosen in the dialog, set by getCitys(level, position, id). It is passed
     * back when the dialog is rebuilt, so the picker reopens at the same selection.
     */
    private int positon1 = 0;
    /**
     * Second-level index, set by getCurrCity and passed back the same way.
     */
    private int positon2 = 0;

    private ProvinceDialog.Builder builder;
    private ProvinceDialog dialog;


    @Override
    protected HistoryPresenter createPresenter() {
        return new HistoryPresenter(this,this);
    }

    public static void actionStart(Context context){
        context.startActivity(new Intent(context,HistoryListActivity3.class));
    }

    @Override
    public void initView() {
        super.initView();
        showProgressDialog(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already true when the base class's onCreate
        // runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_location_city.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        // On the keyboard search action, hide the keyboard, mark a refresh and restart at page 1
        // with the box's current text. Returning true consumes the action; other actions return
        // false and get default handling.
        tv_input_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(HistoryListActivity3.this);
                    isRefeshing = true ;
                    mPageNum = 1 ;
                    mPresenter.getIndexPageHos(tv_input_search_content.getText().toString(),mPageNum+"");
                    return true ;
                }
                return false;
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()){
            case R.id.iv_left:
                finish();
                break;
            case R.id.tv_location_city:
                // The picker opens only after getCitys has delivered a non-empty list, otherwise a
                // toast is shown. A new builder and dialog are made on each click, starting at
                // positon1 and positon2.
                if(citys==null||citys.size()<=0){
                    Toast.makeText(this,"获取城市信息失败!",Toast.LENGTH_SHORT).show();
                }else{
                    builder = new ProvinceDialog.Builder(this);
                    dialog = builder.create(citys,this,positon1,positon2,null,null,true);
                    dialog.show();
                }
                break;
            case R.id.tv_delete:
                if(!TextUtils.isEmpty(((HistoryListAdapter)mAdapter).getChecksContent())){
                    mPresenter.getShowBuyListDelete(((HistoryListAdapter)mAdapter).getChecksContent());
                }else{
                    ToastUtil.showToast(this,"至少选择一条记录！");
                }
                break;
            case R.id.tv_sure:
                mPresenter.getShowBuyListDelete("");
                break;
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        if(mAdapter==null)
            mAdapter = new HistoryListAdapter2(this,this,data,this);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each load also requests ad data; the list request uses the name field and the current
        // page.
        mPresenter.getHomeAdData();
        mPresenter.getIndexPageHos(name,mPageNum+"");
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
        setVisibilityNoData();
        resetSwipe();
    }

    @Override
    public void getHistoryList(ArrayList<UserHistoryListBean> data) {
        // Same handling as a refresh in HistoryListActivity, except that a non-empty refresh also
        // scrolls to the top, so new search results start in view.
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
                myRecyclerView.scrollToPosition(0);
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
        // On load-more, records are appended, or the footer is appended and loading disabled. The
        // identity check avoids appending no_more to itself when it is already the adapter's list.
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

        // Advances after every response. Search, city switch and delete all reset it to 1 before
        // reloading.
        mPageNum++;
        resetSwipe();

        dismissProgressDialog();
    }

    @Override
    public void getDeleteSucc(boolean isSucc) {
        if(isSucc){//成功
            // A successful delete does not remove rows locally; it reloads the first page as a
            // refresh.
            isRefeshing = true ;
            mPageNum = 1;
            loadData();
        }else{
            showToasts(this,"记录删除失败");
        }
    }

    @Override
    public void getSwitchSucc(boolean isSwitchSucc) {
        // After a city switch, the search box is cleared and its hint restored, then page 1 is
        // reloaded.
        if(isSwitchSucc){
            tv_input_search_content.setText("");
            tv_input_search_content.setHint("请输入机构名称");
            isRefeshing = true ;
            mPageNum = 1;
            loadData();
        }else{
            Toast.makeText(this,"切换城市失败!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onEdit(long id, String name) {

    }

    @Override
    public void onDeleteOrder(UserHistoryListBean bean, int position) {

    }

    @Override
    public void getCitys(ArrayList<CityDataBean> citys) {
        // Replaces the stored list wholesale; a null or empty list here makes the picker click
        // show the failure toast.
        this.citys = citys;
    }

    @Override
    public void getCitysData(ArrayList<CityDataBean> citys) {
        // Next-level cities go to the builder only if a dialog has been built; otherwise they are
        // dropped.
        if(builder!=null){
            builder.setCitysData(citys);
        }
    }


    @Override
    public void getCurrentCity(String currentCity) {
        current_city = currentCity;
        // TextUtils.isEmpty covers both null and "", and either one shows the location-failed
        // label.
        if(!TextUtils.isEmpty(currentCity)){
            tv_location_city.setText(currentCity);
        }else{
            tv_location_city.setText("定位失败");
        }
    }

    @Override
    public void onItemCheckClickListener(Object data, int position) {
        super.onItemCheckClickListener(data, position);
        // Selecting a row hands it to EventBus subscribers and closes this screen; a null item
        // only shows a toast.
        UserHistoryListBean bean = (UserHistoryListBean) data;
        if(bean!=null){
            EventBus.getDefault().post(new YmdDataBean().setHistoryListBean(bean).setCode("hos_progress"));
            finish();
        }else{
            showToasts(this,"请选择机构");
        }
    }

    @Override
    public void onNotAllCheckListener() {

    }

    @Override
    public void onAllCheckListener() {

    }

    @Override
    public void getCitys(int level, int position, String id) {
        // ProvinceEvent callback: remembers the first-level position and asks the presenter for
        // that level's cities by id, with the level sent as a string.
        this.positon1 = position;
        mPresenter.getCitys(level+"",id);
    }

    @Override
    public void getCurrCity(CityDataBean data, int position) {
        // Sets the label and requests a switch by city name; getSwitchSucc reloads the list on
        // success. The dialog is dismissed even when data is null.
        this.positon2 = position;
        if(data!=null){
            String name = data.getName();
            tv_location_city.setText(name);
            //设置城市搜索数据
            mPresenter.getSwitchCitys(name);
        }
        if(dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
