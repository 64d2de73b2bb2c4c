/*
 * Adds a new delivery address or edits an existing one, depending on the boolean extra read in
 * initView. initView fills the form from a passed UserAddressListBean. In edit mode, initData asks
 * the presenter for the stored region ids, which arrive in getAddress. The region row opens an
 * AddressChoosePopup; region lists reach getProvince, getCity and getArea, which hand them to the
 * popup on the main thread. The provinceId, cityId and areaId callbacks, and getAddress, fill the
 * three id fields that saveAddress needs before it calls setAddresss or setAddresss2, and
 * addAddressSuc reports the outcome.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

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
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.bean.AddressUpdateBena;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.myview.AddressChoosePopup;
import com.renraro.unitedstatesmedicine.mine.presenter.AddressEditPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IAddresEditView;
import com.renraro.unitedstatesmedicine.mine.view.IAddressEvent;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

public class AddressEditActivity extends BaseActivity<AddressEditPresenter> implements OnCheckDoubleClick, IAddresEditView, IAddressEvent {
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private EditText et_email;
    private ImageView iv_check;
    private TextView tv_defaults;
    private TextView tv_login_sure;

    /**
     * Shows the picked region as one string; saveAddress only checks that it is non-empty, because
     * the ids sent to the server are held separately below.
     */
    public TextView et_diqu;
    /**
     * The three region ids start null and are filled either by getAddress (edit mode) or by
     * provinceId/cityId/areaId; saveAddress refuses to submit unless all three are non-empty.
     */
    public  String sheng_parent_id;
    private String shi_parent_id;
    private String qu_parent_id;
    private boolean isCheck;
    private AddressChoosePopup popupWindow;
    private boolean isUpdate;//是否是修改地址
    private UserAddressListBean bean;
    private EditText et_tel;
    /**
     * Bound to the main looper, so the popup is only updated on the main thread, whatever thread
     * the presenter callback runs on.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by onLogin so the login screen is started at most once per instance of this activity.
     */
    private boolean isFirst;
    private LinearLayout rl_parent;
    private LinearLayout choose_address;
    private EditText et_detail_code;

    /**
     * 普通添加地址跳转
     * @param context
     */
    public static void actionStart(Context context) {
        // No extras, so initView reads isUpdate as false and bean as null, giving the add-address
        // title and button text.
        context.startActivity(new Intent(context, AddressEditActivity.class));
    }

    /**
     * @param context
     * @param isUpdate  是否是编辑地址
     * @param bean 编辑之前地址的信息
     */
    public static void actionStart(Context context, boolean isUpdate,UserAddressListBean bean){
        Intent intent = new Intent(context, AddressEditActivity.class);
        // Both extras are read back in initView under these same keys; the bean must be
        // Serializable for putExtra to take it.
        intent.putExtra("channelCode3",bean);
        intent.putExtra("channelCode",isUpdate);
        context.startActivity(intent);
    }


    @Override
    public void initView() {
        super.initView();
        // Defaults to false when the extra is absent, as with the plain actionStart.
        isUpdate = getIntent().getBooleanExtra("channelCode", false);
        bean = (UserAddressListBean) getIntent().getSerializableExtra("channelCode3");
        if(isUpdate){
            setTitle(getString(R.string.update_address), 0, 0, 0, View.GONE,null, null);
        }else{
            setTitle(getString(R.string.add_address), 0, 0, 0, View.GONE,null, null);
        }
        et_name = ((EditText) findViewById(R.id.et_name));
        et_phone = ((EditText) findViewById(R.id.et_phone));
        et_address = ((EditText) findViewById(R.id.et_detail_address));
        et_diqu = (TextView) findViewById(R.id.et_address2);
        // Edit mode prefills the form; setSelection puts the cursor after the consignee name.
        if(bean != null){
            et_name.setText(bean.getConsignee());
            et_name.setSelection(bean.getConsignee().length());
            et_phone.setText(bean.getTel());
            et_address.setText(bean.getAddress());
            // Province, city and district are joined with no separator, so "A", "B", "C" display
            // as "ABC".
            et_diqu.setText(bean.getProvince()+bean.getCity()+bean.getDistrict());
        }
        tv_login_sure = (TextView) findViewById(R.id.tv_login_sure);
        if(isUpdate){
            tv_login_sure.setText(R.string.update_address_sure);
        }else{
            tv_login_sure.setText(R.string.save_address);
        }
        choose_address = (LinearLayout) findViewById(R.id.rl_choose_address);
        // rl_parent is the anchor for showAtLocation, so it has to be found before the region row
        // can be clicked.
        initViews();
    }

    @Override
    public void initData() {
        super.initData();
        // Runs only when editing with a bean; the reply goes to getAddress, which seeds the three
        // ids so an unchanged region can still be saved.
        if(isUpdate && bean != null){
            mPresenter.getAddressEditPage(bean.getId()+"");
        }
    }

    /**
     * 获取选择地址弹窗所依附的父布局
     */
    public void initViews(){
        rl_parent = (LinearLayout) findViewById(R.id.ll_main_id);
    }

    @Override
    public void initListener() {
        super.initListener();
        // NoDoubleClickListener routes accepted clicks to onCheckDoubleClick below.
        listener = new NoDoubleClickListener(this);
        choose_address.setOnClickListener(listener);
        tv_login_sure.setOnClickListener(listener);
        // The second button closes the screen without saving.
        findViewById(R.id.tv_login_sure2).setOnClickListener(listener);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_edit_layout;
    }

    @Override
    protected AddressEditPresenter createPresenter() {
        return new AddressEditPresenter(this);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_sure:
                saveAddress();
                break;

            case R.id.tv_login_sure2:
                finish();
                break;
            case R.id.rl_choose_address:
                //选择地址
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                // The keyboard is shown and then hidden at once via the row's window token, so any
                // open keyboard is closed before the popup appears.
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);

                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // A fresh popup is built on every click, receiving this activity both as its
                // context and as its IAddressEvent.
                popupWindow = new AddressChoosePopup(AddressEditActivity.this,this);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAtLocation(rl_parent, Gravity.BOTTOM, 0, 0);
                    // Once measured, the underline is sized to the province tab width minus 30px
                    // margins on each side. A 200px tab gives a 140px line (200 − 60) that is 6px
                    // tall. The listener removes itself: new layout params request another layout.
                    popupWindow.tv_sheng.getViewTreeObserver().
                            addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                @Override
                                public boolean onPreDraw() {
                                    //等popupWindow绘制完成(防止线条大小获取不到)调用，然后设置线条的长度
                                    //线条的长度和蓝色字体长度一致
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            (popupWindow.tv_sheng.getMeasuredWidth() - 60), 6);
                                    params.leftMargin = 30;
                                    params.rightMargin = 30;
                                    popupWindow.line.setLayoutParams(params);
                                    popupWindow.tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                                    // Returning true lets the current draw go ahead with the new
                                    // layout params.
                                    return true;
                                }
                            });
                    popupWindow.requestNet_GET(popupWindow.ADDRESS_GET_CITYS,1);
                }
                break;
        }
    }


    /**
     * 保存地址
     */
    private void saveAddress() {
        // Checks name, phone, region text and detail address in that order; the first empty one
        // shows its own toast and nothing is sent.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showToast(AddressEditActivity.this, AddressEditActivity.this.getString(R.string.intput_name));
        } else if (TextUtils.isEmpty(et_phone.getText().toString())) {
            ToastUtil.showToast(AddressEditActivity.this, AddressEditActivity.this.getString(R.string.input_phone_num));
        } else if(TextUtils.isEmpty(et_diqu.getText().toString())){
            ToastUtil.showToast(AddressEditActivity.this, AddressEditActivity.this.getString(R.string.choose_area));
        }else if(TextUtils.isEmpty(et_address.getText().toString())){
            ToastUtil.showToast(AddressEditActivity.this, AddressEditActivity.this.getString(R.string.input_detial_address));
        }else if(isUpdate){//如果是编辑地址
            // Even in edit mode all three ids are required; getAddress or the popup picks normally
            // supply them, otherwise the update-failed toast shows.
            if(TextUtils.isEmpty(sheng_parent_id) || TextUtils.isEmpty(shi_parent_id) || TextUtils.isEmpty(qu_parent_id)){
                Toast.makeText(this,R.string.update_address_fail,Toast.LENGTH_SHORT).show();
            }else{
                // Sends the address id first, then the three ids, the detail text, phone and name,
                // plus a fixed "1"; the result comes back through addAddressSuc.
                mPresenter.setAddresss2(bean.getId()+"",sheng_parent_id,shi_parent_id,qu_parent_id,et_address.getText().toString(),et_phone.getText().toString(),et_name.getText().toString(),"1");
            }
        } else {
            if(TextUtils.isEmpty(sheng_parent_id) || TextUtils.isEmpty(shi_parent_id) || TextUtils.isEmpty(qu_parent_id)){
                Toast.makeText(this,R.string.add_address_fail,Toast.LENGTH_SHORT).show();
            }else{
                // Same values as the update call minus the address id.
                mPresenter.setAddresss(sheng_parent_id,shi_parent_id,qu_parent_id,et_address.getText().toString(),et_phone.getText().toString(),et_name.getText().toString(),"1");
            }
        }
    }

    /**
     * 拿到省
     */
    public void getPrivinces() {
        // This method and the next two forward to the presenter, whose answers arrive in
        // getProvince, getCity and getArea.
        mPresenter.getProvince();
    }

    /**
     * 拿到市
     *
     * @param parent_id
     */
    public void getCitys(String parent_id) {
        mPresenter.getCity(parent_id);
    }

    /**
     * 拿到区
     *
     * @param parent_id
     */
    public void getAreas(String parent_id) {
        mPresenter.getArea(parent_id);
    }

    @Override
    public void getProvince(final ArrayList<AddressAddBean> provinces) {
        /**
         * 省
         */
        if(provinces != null && provinces.size() > 0){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(1,provinces);
                }
            });
        }
    }

    @Override
    public void getCity(final ArrayList<AddressAddBean> citys) {
        /**
         * 市
         */
        if(citys != null && citys.size() > 0){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(2,citys);
                }
            });
        }
    }

    @Override
    public void getArea(final ArrayList<AddressAddBean> areas) {
        /**
         * 区
         */
        if(areas != null && areas.size() > 0){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.onSucceedPaser(3,areas);
                }
            });
        }
    }

    @Override
    public void error(int code) {
        // Clears the progress dialog and passes the numeric code on to the popup.
        dismissProgressDialog();
        popupWindow.onError(code);
    }

    @Override
    public void error(String msg) {
        dismissProgressDialog();
        // An empty message only dismisses the dialog, with no toast.
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(AddressEditActivity.this,msg);
        }
    }

    @Override
    public void addAddressSuc(boolean isFailed) {
        // A true flag shows the success toast for the current mode and finishes after 1500 ms;
        // false shows the failure toast and leaves the form open for another try.
        if(isFailed){
            if(isUpdate){
                Toast.makeText(this,R.string.update_address_suc,Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,R.string.add_address_suc,Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1500);
        }else{
            if(isUpdate){
                Toast.makeText(this,R.string.update_address_fail2,Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(this,R.string.add_address_fail,Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void getAddress(AddressUpdateBena addressBean) {
        // A null response leaves the ids untouched.
        if(addressBean != null){

            // Assigned only when nothing was picked in the popup before this response came back,
            // so a newer choice is kept.
            if(!TextUtils.isEmpty(sheng_parent_id) || !TextUtils.isEmpty(shi_parent_id) || !TextUtils.isEmpty(qu_parent_id)){
                return;
            }
            // The server values are turned into strings by concatenation with "".
            sheng_parent_id = addressBean.getProvince()+"";
            shi_parent_id = addressBean.getCity()+"";
            qu_parent_id = addressBean.getDistrict()+"";

        }
    }

    @Override
    public void onLogin() {
        dismissProgressDialog();
        // Only the first login-required signal opens LoginActivity; later ones just clear the
        // dialog.
        if(!isFirst){
            isFirst = true;
            LoginActivity.actionStart(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void provinceId(String value) {
        // Empty values are ignored so an earlier id stays; cityId and areaId below follow the same
        // rule.
        if(!TextUtils.isEmpty(value)){
            sheng_parent_id = value;
        }
    }

    @Override
    public void cityId(String value) {
        if(!TextUtils.isEmpty(value)){
            shi_parent_id = value;
        }
    }

    @Override
    public void areaId(String value) {
        if(!TextUtils.isEmpty(value)){
            qu_parent_id = value;
        }
    }
}
