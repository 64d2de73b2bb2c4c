/*
 * Shows the user's saved addresses as a paged list with add, edit, delete and set-default actions.
 * Opened for a result, it also returns a tapped address. onResume calls loadData each time the
 * screen comes back, so changes made in AddressEditActivity reappear from page 1. The presenter
 * answers through getAddressList, onError, onUnLogin, onDelete and onDefaults. getAddressList uses
 * the base flags isRefeshing and isLoadMoreing to decide between replacing and appending adapter
 * data, and advances mPageNum after each answer.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityAddress;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.AddressListAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AddressPresenter;
import com.renraro.unitedstatesmedicine.mine.view.ClickEventInterface;
import com.renraro.unitedstatesmedicine.mine.view.IAddresView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerActivity extends BaseRecyclerViewActivityAddress<AddressPresenter> implements IAddresView, ClickEventInterface {
    private RelativeLayout rl_id;
    private boolean isFirst;
    /**
     * The adapter's first list; list_data2 collects default addresses, list_data3 holds the
     * reordered refresh result, and no_data holds a single FOOT placeholder row.
     */
    private ArrayList<UserAddressListBean> data = new ArrayList<>();
    private ArrayList<UserAddressListBean> list_data2 = new ArrayList<>();
    private ArrayList<UserAddressListBean> list_data3 = new ArrayList<>();
    private ArrayList<UserAddressListBean> no_data = new ArrayList<>();
    private boolean isPickMode;//boolean false 普通跳转; true 点击item回传该地址
    private View headView;
    private boolean keepServerOrder = false;//boolean false 加载默认地址放在第一行; true 加载默认地址不在第一行

    @Override
    protected AddressPresenter createPresenter() {
        return new AddressPresenter(this, this);
    }

    /**
     * 正常的跳转
     *
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        context.startActivity(intent);
    }

    /**
     * 需要回传结果的跳转
     *
     * @param context
     * @param isPickMode
     */
    public static void actionStart(Context context, boolean isPickMode) {
        Intent intent = new Intent(context, AddressManagerActivity.class);
        // The result comes back with request code 101 under the key "yi_qi.index.action4"; context
        // has to be an Activity for the cast below.
        intent.putExtra("channelCode", isPickMode);
        ((Activity) context).startActivityForResult(intent, 101);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("地址管理", 0, 0, 0, View.GONE, null, null);
        isPickMode = getIntent().getBooleanExtra("channelCode", false);
        // Dismissed by getAddressList, onError or onUnLogin.
        showProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Marks the request as a refresh so getAddressList replaces the list instead of appending.
        isRefeshing = true;
        mPageNum = 1;
        mPresenter.getAddress(mPageNum + "");

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The header holds rl_id, an add-address entry; the adapter is created only if none exists
        // yet.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_address_manager_head, null, false);
        if (mAdapter == null) {
            mAdapter = new AddressListAdapter(this, this, data,this);
        }
        mAdapter.addHeaderView(headView);

        rl_id = (RelativeLayout) headView.findViewById(R.id.rl_id);
    }


    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        // rl_id is assigned in initAdapter, so that has to run before this.
        rl_id.setOnClickListener(listener);
        tv_add.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.rl_id:
                AddressEditActivity.actionStart(this);
                break;

            case R.id.tv_add:
                AddressEditActivity.actionStart(this);
                break;
        }
    }

    @Override
    public void getAddressList(List<UserAddressListBean> list) {
        // A refresh empties both buffers first, so rows from an earlier load are not repeated.
        if (isRefeshing) {
            if (list_data3 != null && list_data3.size() > 0) {
                list_data3.clear();
            }
            if (list_data2 != null && list_data2.size() > 0) {
                list_data2.clear();
            }
            if (list != null && list.size() > 0) {
                // On refresh, addresses with is_default == 1 are moved to the top, unless keepServerOrder
                // is set.
                if (!keepServerOrder) {
                    // Example: the server returns A(0), B(1), C(0); B goes into list_data2 and is
                    // removed from list, and i-- re-checks the index that C shifted into, giving
                    // list_data3 = B, A, C.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIs_default() == 1) {
                            list_data2.add(list.get(i));
                            list.remove(i--);//移出默认地址,其他地址随后加载进来
                        }
                    }
                }
                if (list_data2 != null && list_data2.size() > 0) {
                    list_data3.addAll(list_data2);
                }
                list_data3.addAll(list);
                mAdapter.setNewData(list_data3);//展示数据上边放默认地址
            } else {
                if (no_data != null && no_data.size() > 0) {
                    no_data.clear();
                }
                UserAddressListBean bean = new UserAddressListBean();
                bean.setType(UserAddressListBean.FOOT);
                no_data.add(bean);
                mAdapter.setNewData(no_data);
            }
        }

        // A load-more appends rows; an empty page adds the FOOT row once and turns off further
        // load-more.
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                mAdapter.addData(list);
            } else {
                if (no_data != null && no_data.size() > 0) {
                    no_data.clear();
                }
                UserAddressListBean bean = new UserAddressListBean();
                bean.setType(UserAddressListBean.FOOT);
                no_data.add(bean);
                if (mAdapter.getData() == no_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }
        }
        // Incremented after every answer, including an empty page.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(error)) {
            ToastUtil.showToast(this, error);
        }
        resetSwipe();
    }

    @Override
    public void onUnLogin(boolean isUnlogin) {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            // Login is opened only on the first call and only when isUnlogin is true.
            if (isUnlogin) {
                 LoginActivity.actionStart(this, true);
            }
        }
    }

    @Override
    public void onDelete(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showToast(this, getString(R.string.address_delete_suc));
            // After a delete the list is reloaded from page 1 as a refresh.
            isRefeshing = true;
            mPageNum = 1;
            mPresenter.getAddress(mPageNum + "");
            isRefeshing = true;
        } else {
            ToastUtil.showToast(this, getString(R.string.address_delete_fail));
        }
    }

    @Override
    public void onDefaults(boolean isSuccess) {
        if (isSuccess) {
            // Only this line sets keepServerOrder, and it is never reset, so later refreshes on this
            // screen also keep the server order.
            keepServerOrder = true;//boolean false 加载默认地址放在第一行; true 加载默认地址不在第一行
            // The list is then reloaded from page 1, so the new default shows where the server
            // puts it.
            ToastUtil.showToast(this, getString(R.string.set_defaults_suc));
            isRefeshing = true;
            mPageNum = 1;
            mPresenter.getAddress(mPageNum + "");
        } else {
            ToastUtil.showToast(this, getString(R.string.set_defaults_fail));
        }
    }

    /**
     * 删除button的接口回调
     *
     * @param object
     */
    @Override
    public void onDelete(Object object) {
        UserAddressListBean bean = (UserAddressListBean) object;
        if (bean != null) {

            // The presenter shows a confirm dialog; its outcome arrives in onDelete(boolean).
            mPresenter.showRemindDialog(this, bean);
        }
    }

    /**
     * 设置默认地址的接口回调
     *
     * @param object
     */
    @Override
    public void onEdit(Object object, int flag) {
        UserAddressListBean bean = (UserAddressListBean) object;
        if (bean != null) {
            // flag is not used; the outcome arrives in onDefaults.
            mPresenter.setDeafault(bean.getId() + "");
        }
    }

    /**
     * 编辑地址的接口回调
     *
     * @param object
     */
    @Override
    public void onEditAddress(Object object) {
        UserAddressListBean bean = (UserAddressListBean) object;
        if (bean != null) {
            // Opens the editor in edit mode; onResume reloads the list on return.
            AddressEditActivity.actionStart(this, true, bean);
        }
    }

    /**
     * 点击列表回传该地址
     *
     * @param item
     */
    @Override
    public void onItemClickListener(Object item) {
        super.onItemClickListener(item);
        // Outside pick mode a tap does nothing beyond the base handling.
        if (isPickMode) {
            UserAddressListBean itemBean = (UserAddressListBean) item;
            Intent intent = new Intent();
            intent.putExtra("yi_qi.index.action4", itemBean);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
