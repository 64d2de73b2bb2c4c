/*
 * Runs a form that adds or updates a delivery address. It checks name, phone, region and street,
 * then sends three region ids and the field text to AddressEditPresenter. The region ids come from
 * the presenter's getAddress reply when an entry is being edited, or from the provinceId, cityId
 * and areaId callbacks. getPrivinces, getCitys and getAreas forward load requests to the
 * presenter. Its results come back in getProvince, getCity and getArea, which pass them to the
 * AddressChoosePopup2 on the main thread. A successful save opens AddressReceiverActivity.
 */
package com.renraro.unitedstatesmedicine.shopping.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseFragment;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.bean.AddressUpdateBena;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.presenter.AddressEditPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAddresEditView;
import com.renraro.unitedstatesmedicine.mine.view.IAddressEvent;
import com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity;
import com.renraro.unitedstatesmedicine.shopping.myview.AddressChoosePopup2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class AddressEditFragment extends BaseFragment<AddressEditPresenter> implements OnCheckDoubleClick, IAddresEditView, IAddressEvent{

    private EditText et_name;
    private EditText et_phone;
    private EditText et_email;
    private EditText et_address;
    private EditText et_detail_code;
    private EditText et_tel;
    private TextView tv_defaults;
    /**
     * Public, as is sheng_parent_id, so code outside the class can read or write it; saveAddress
     * treats empty text here as no region chosen.
     */
    public TextView et_diqu;
    private ImageView iv_check;
    private boolean isCheck;
    private TextView tv_login_sure;
    private LinearLayout choose_address;
    private AddressChoosePopup2 popupWindow;
    private LinearLayout rl_parent;
    /**
     * The three region ids sent on save. The IAddressEvent callbacks overwrite them only with
     * non-empty values, and getAddress fills all three. Saving is refused while any one is empty.
     */
    public String sheng_parent_id;
    private String shi_parent_id;
    private String qu_parent_id;

    /**
     * Bound to the main looper, so runnables posted from presenter callbacks touch the popup on
     * the UI thread, whatever thread the callback arrived on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Lets onLogin start the login screen at most once per fragment instance.
     */
    private boolean isFirst;
    /**
     * Picks update or add for the button label, initData and saveAddress; bean is the entry being
     * edited, and its id is sent with an update.
     */
    private boolean isUpdate;
    private UserAddressListBean bean;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_edit_layout2;
    }

    /**
     * Finds the views. If an entry is present, it pre-fills the fields, puts the cursor after the
     * last character of the name and joins province, city and district with no separator. Both
     * clickable views share one NoDoubleClickListener built with this fragment as its
     * OnCheckDoubleClick.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        et_name = view.findViewById(R.id.et_name);
        et_phone = view.findViewById(R.id.et_phone);
        et_address = view.findViewById(R.id.et_detail_address);
        et_diqu = view.findViewById(R.id.et_address2);
        if (bean != null) {
            et_name.setText(bean.getConsignee());
            et_name.setSelection(bean.getConsignee().length());
            et_phone.setText(bean.getTel());
            et_address.setText(bean.getAddress());
            et_diqu.setText(bean.getProvince() + bean.getCity() + bean.getDistrict());
        }
        tv_login_sure = view.findViewById(R.id.tv_login_sure);
        if (isUpdate) {
            tv_login_sure.setText(R.string.update_address_sure);
        } else {
            tv_login_sure.setText(R.string.save_address);
        }

        choose_address = view.findViewById(R.id.rl_choose_address);
        rl_parent = view.findViewById(R.id.ll_main_id);
        listener = new NoDoubleClickListener(this);
        choose_address.setOnClickListener(listener);
        tv_login_sure.setOnClickListener(listener);


    }

    /**
     * When updating, asks the presenter for the stored entry by id. The reply arrives in
     * getAddress and supplies the region ids, so an update can only be saved once that reply
     * arrives or the region callbacks have run.
     */
    @Override
    public void initData() {
        super.initData();
        if (isUpdate&&bean!=null){
            mPresenter.getAddressEditPage(bean.getId() + "");
        }
    }

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter(this);
    }

    /**
     * The save button runs saveAddress. The region row hides the keyboard, builds a new popup,
     * shows it at the bottom of the root layout and calls requestNet_GET with ADDRESS_GET_CITYS
     * and 1.
     */
    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_sure:
                saveAddress();

                break;

            case R.id.rl_choose_address:
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
                // Each click replaces popupWindow with a new instance, and the presenter callbacks
                // below then fill that latest instance.
                popupWindow = new AddressChoosePopup2(mActivity, this, this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(rl_parent, Gravity.BOTTOM, 0, 0);
                    // Runs before the next draw and sizes the indicator line to the province tab
                    // width minus 60px, 6px high, with 30px margins. For example, a 200px tab
                    // gives a 140px line. The listener removes itself: new layout params request
                    // another layout.
                    popupWindow.tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(popupWindow.tv_sheng.getMeasuredWidth() - 60, 6);
                            p.leftMargin = 30;
                            p.rightMargin = 30;
                            popupWindow.line.setLayoutParams(p);
                            popupWindow.tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
                    popupWindow.requestNet_GET(popupWindow.ADDRESS_GET_CITYS, 1);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Checks name, phone, region text and street in that order and shows a toast for the first
     * empty one only. With all four filled, it still needs all three region ids, or it shows a
     * failure toast and skips the presenter. An update calls setAddresss2 with bean's id first; an
     * add calls setAddresss. Both pass the street, phone and name text and a trailing "1".
     */
    private void saveAddress() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showToast(mActivity, getString(R.string.intput_name));
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.showToast(mActivity, getString(R.string.input_phone_num));
        } else if (TextUtils.isEmpty(et_diqu.getText().toString())) {
            ToastUtil.showToast(mActivity, getString(R.string.choose_area));
        } else if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.showToast(mActivity, getString(R.string.input_detial_address));
        } else {
            if (isUpdate) {
                if (TextUtils.isEmpty(sheng_parent_id) || TextUtils.isEmpty(shi_parent_id) || TextUtils.isEmpty(qu_parent_id)) {
                    Toast.makeText(mActivity, R.string.update_address_fail, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.setAddresss2("" + bean.getId(), sheng_parent_id, shi_parent_id, qu_parent_id,
                            et_address.getText().toString(), et_phone.getText().toString(), et_name.getText().toString(), "1");
                }
            } else {
                if (TextUtils.isEmpty(sheng_parent_id) || TextUtils.isEmpty(shi_parent_id) || TextUtils.isEmpty(qu_parent_id)) {
                    Toast.makeText(mActivity, R.string.add_address_fail, Toast.LENGTH_SHORT).show();
                } else {
                    mPresenter.setAddresss(sheng_parent_id, shi_parent_id, qu_parent_id,
                            et_address.getText().toString(), et_phone.getText().toString(), et_name.getText().toString(), "1");
                }
            }
        }
    }

    public void getPrivinces() {
        mPresenter.getProvince();
    }

    public void getCitys(String sheng_parent_id) {
        mPresenter.getCity(sheng_parent_id);
    }

    public void getAreas(String shi_parent_id) {
        mPresenter.getArea(shi_parent_id);
    }

    /**
     * A null or empty list is dropped without a message. Otherwise the list goes to the popup with
     * code 1 on the main thread; getCity and getArea do the same with codes 2 and 3.
     */
    @Override
    public void getProvince( final ArrayList<AddressAddBean> provinces) {
        if (provinces != null && provinces.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(1, provinces);
                }
            });
        }
    }

    @Override
    public void getCity(final ArrayList<AddressAddBean> citys) {
        if (citys != null && citys.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(2, citys);
                }
            });
        }
    }

    @Override
    public void getArea(final ArrayList<AddressAddBean> areas) {
        if (areas != null && areas.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(3, areas);
                }
            });
        }
    }

    @Override
    public void error(int statusCode) {
        dismissProgressDialog();
        popupWindow.onError(statusCode);
    }

    /**
     * A null or empty message closes the dialog without a toast.
     */
    @Override
    public void error(String msg) {
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mActivity, msg);
        }
    }

    /**
     * On success, opens AddressReceiverActivity with the extra index_activity2 set to 0. On
     * failure, isUpdate chooses which failure toast to show.
     */
    @Override
    public void addAddressSuc(boolean isSuc) {
        if (isSuc) {
            Intent intent = new Intent(mActivity, AddressReceiverActivity.class);
            intent.putExtra("index_activity2", 0);
            mActivity.startActivity(intent);
        } else {
            if (isUpdate) {
                Toast.makeText(mActivity, R.string.update_address_fail2, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mActivity, R.string.add_address_fail, Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Makes strings of the entry's province, city and district by joining each with "", so 12
     * becomes "12". A null reply leaves the current ids unchanged.
     */
    @Override
    public void getAddress(AddressUpdateBena bena) {
        if (bena != null) {
            sheng_parent_id = "" + bena.getProvince();
            shi_parent_id = "" + bena.getCity();
            qu_parent_id = "" + bena.getDistrict();
        }

    }

    /**
     * Closes the dialog every time, but opens the login screen only on the first call, since
     * isFirst is set to true and never cleared in this class.
     */
    @Override
    public void onLogin() {
        dismissProgressDialog();
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(mActivity);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Ignores an empty id, so an earlier choice, or the id loaded for an update, is kept; cityId
     * and areaId apply the same rule.
     */
    @Override
    public void provinceId(String parent_id) {
        if (!TextUtils.isEmpty(parent_id)) {
            sheng_parent_id = parent_id;
        }


    }

    @Override
    public void cityId(String parent_id) {
        if (!TextUtils.isEmpty(parent_id)) {
            shi_parent_id = parent_id;
        }

    }

    @Override
    public void areaId(String parent_id) {
        if (!TextUtils.isEmpty(parent_id)) {
            qu_parent_id = parent_id;
        }
    }


}
