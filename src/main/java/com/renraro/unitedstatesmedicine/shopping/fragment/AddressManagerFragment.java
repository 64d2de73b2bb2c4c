/*
 * Shows the user's saved addresses as a paged list and lets the user pick one; tapping the confirm
 * button posts the picked address and its position on the EventBus. The presenter's getAddress
 * result comes back through getAddressList, which replaces the list when the base-class
 * isRefeshing flag is set and appends when isLoadMoreing is set, then advances mPageNum. onResume
 * resets to page 1 and reloads, so each return to the screen starts from the first page. The
 * current choice lives in bean and positionn, which the result callback, row clicks and the
 * confirm click all read or write.
 */
package com.renraro.unitedstatesmedicine.shopping.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentAddress;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AddressPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAddresView;
import com.renraro.unitedstatesmedicine.shopping.adapter.AddressReceiverListAdapter;
import com.renraro.unitedstatesmedicine.shopping.bean.MessageEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressManagerFragment extends BaseRecyclerviewFragmentAddress<AddressPresenter> implements IAddresView {
    private View headView;
    private ArrayList<UserAddressListBean> data = new ArrayList<>();
    private ArrayList<UserAddressListBean> list_data2 = new ArrayList<>();
    private ArrayList<UserAddressListBean> list_data3 = new ArrayList<>();
    private ArrayList<UserAddressListBean>  no_data = new ArrayList<>();
    private RelativeLayout rl_id;
    private int posi;
    private boolean isFirst;
    private int positionn;
    private UserAddressListBean bean;
    private boolean isTrue2 = false;

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this, mActivity);
    }
    @Override
    public void initView(View view) {
        super.initView(view);
        setTitle("地址管理", 0, 0, View.VISIBLE, View.GONE,null,null);
        // positionn starts from the "channelCode" argument, defaulting to 0, and is what gets
        // posted if the user confirms without tapping a row; a non-empty refresh result resets it
        // to 0.
        positionn=getArguments().getInt("channelCode", 0);
        showProgressDialog(mActivity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Once hidden, the next result is treated as a page-1 refresh, so it replaces the list
        // instead of appending to it.
        if(!isVisibleToUser){
            isRefeshing=true;
            mPageNum=1;

        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_login_sure.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.tv_login_sure:
                // bean is null after a refresh that returned no addresses, so the event can carry
                // a null address.
                EventBus.getDefault().post(new MessageEvent().setListBean(bean).setPosition(positionn));

                break;
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        mPresenter.getAddress("" + mPageNum);



    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the refresh flag before loadData makes getAddressList replace the old rows
        // rather than add page 1 after them.
        isRefeshing=true;
        mPageNum=1;
        loadData();

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built once and kept on later initAdapter calls.
        if (mAdapter == null) {
            mAdapter = new AddressReceiverListAdapter(mActivity, this, data,posi);

        }





    }

    @Override
    public void onDefaults(boolean flag) {
    }

    @Override
    public void onDelete(boolean flag) {
    }

    @Override
    public void getAddressList(List<UserAddressListBean> bean) {

        if (isRefeshing) {

            // A non-empty refresh selects the first address by default, both in bean and in the
            // adapter's highlighted position.
            if (bean != null && bean.size() > 0) {//当不为空时加载数据
             positionn=0;
                this.bean=bean.get(0);
                ((AddressReceiverListAdapter) mAdapter).setPosition(positionn);
                mAdapter.setNewData(bean);
            }else {
                this.bean=null;
                if (no_data!=null&&no_data.size()>0){
                    no_data.clear();
                }
                // An empty refresh shows a single FOOT-type placeholder row; no_data is cleared
                // first so it never holds more than one.
                UserAddressListBean p = new UserAddressListBean();
                p.setType(UserAddressListBean.FOOT);
                no_data.add(p);
                mAdapter.setNewData(no_data);
            }

        }
        if (isLoadMoreing) {
            if (bean != null && bean.size() > 0) {//当不为空时加载数据
                mAdapter.addData(bean);
            }  else {
                if (no_data!=null&&no_data.size()>0){
                    no_data.clear();
                }
                UserAddressListBean p = new UserAddressListBean();
                p.setType(UserAddressListBean.FOOT);
                no_data.add(p);
                ((AddressReceiverListAdapter) mAdapter).setPosition(positionn);
                // Identity check: if the adapter already shows no_data from an empty refresh, that
                // list was just refilled in place, so only a redraw is needed; appending it to
                // itself would be wrong. Either way, load-more is then turned off.
                if (mAdapter.getData() == no_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_data);
                }
                refreshLayout.setEnableLoadmore(false);

            }

        }
        // The page advances after both refresh and load-more results; for example, a refresh of
        // page 1 leaves mPageNum at 2 for the next load-more.
        mPageNum++;

        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(mActivity, error);
        }
        resetSwipe();
    }

    @Override
    public void onUnLogin(boolean toLogin) {
        dismissProgressDialog();
        // isFirst lets only the first not-logged-in callback open the login screen; later ones
        // only close the progress dialog.
        if (!isFirst) {
            isFirst = true;
            if (toLogin) {
                // 登录
                LoginActivity.actionStart(mActivity, true);
            }
        }
    }

    @Override
    public void onItemCheckClickListener(Object item, int position) {
        super.onItemCheckClickListener(item, position);
        UserAddressListBean itemBean = (UserAddressListBean) item;
        // A null item leaves the stored choice unchanged, but the clicked position is still
        // highlighted; the full redraw clears the previously highlighted row.
        if (itemBean != null) {
            this.bean=itemBean;
            this.positionn=position;
         }
        ((AddressReceiverListAdapter) mAdapter).setPosition(position);
        mAdapter.notifyDataSetChanged();
    }
}
