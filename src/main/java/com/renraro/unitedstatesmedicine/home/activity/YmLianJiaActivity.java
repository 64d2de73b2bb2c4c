/*
 * Shows one institution's detail header above two switchable tabs, evaluations and projects, both
 * hosted in rl_contain, with actions for sharing, viewing the location and calling. actionStart
 * passes the id and location as extras, initView reads them and opens the evaluation tab, and
 * initData asks the presenter for the detail. getDetail fills the header and stores the phone,
 * name, city and id that the share captions and calls use later. Collapsing the app bar turns off
 * pull-to-refresh in the fragment. EventBus is registered in initView and unregistered in
 * onDestroy so that share requests (YmHosCommentBean) reach onEvent on the main thread.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHosCommentBean;
import com.renraro.unitedstatesmedicine.home.fragment.JudgeFragment;
import com.renraro.unitedstatesmedicine.home.fragment.ProjectFragment;
import com.renraro.unitedstatesmedicine.home.myview.AppBarStateChangeListener;
import com.renraro.unitedstatesmedicine.home.myview.YmdJigouRemindDialog;
import com.renraro.unitedstatesmedicine.home.presenter.YmLianJiaPresenter;
import com.renraro.unitedstatesmedicine.home.view.CallPhoneEvent;
import com.renraro.unitedstatesmedicine.home.view.IYmLianJiaView;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog11;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmLianJiaActivity extends BaseActivity<YmLianJiaPresenter> implements IYmLianJiaView, View.OnClickListener,CallPhoneEvent {

    private TextView tv_project;
    private TextView tv_commet;

    private LinearLayout ll_id_head;
    private RelativeLayout rl_id_all;
    private TextView tv_sure;
    /**
     * Location extras read in initView and passed unchanged to LocationActivity.
     */
    private String address2, lat, lng;

    private FragmentManager fm;
    private ProjectFragment fragment2;
    private JudgeFragment fragment1;
    private ImageView iv_jigou_head;
    private TextView tv_jigou_name;
    private TextView tv_jigou_name2;
    private TextView tv_jigou_name3;
    private AppBarLayout layout;

    @Override
    protected YmLianJiaPresenter createPresenter() {
        return new YmLianJiaPresenter(this, this);
    }

    /**
     * The four values travel under the keys channelCode to channelCode4, and initView reads them
     * back under the same keys.
     */
    public static void actionStart(Context context, String id, String address2, String lat, String lng) {
        Intent intent = new Intent(context, YmLianJiaActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", address2);
        intent.putExtra("channelCode3", lat);
        intent.putExtra("channelCode4", lng);
        context.startActivity(intent);
    }

    /**
     * name, ids, city and phone are set only by getDetail; until the detail arrives they stay
     * null.
     */
    private String id, name, ids, city;
    private String phone;
    private ProjectBean project;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both flags are assigned before super.onCreate so they already hold true while the base
        // class does its creation work.
        isWhite = true;
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Called before super.initView so the translucent status setting comes ahead of the base
        // view setup.
        setTranslucentStatus(true);
        super.initView();
        setTitle2("低价电商医美列表", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout_214.OnRightClickListener() {

            @Override
            public void onClick() {
                // Shares a screenshot of the whole rl_id_all layout. No dialog is shown if the
                // capture returns null.
                Bitmap srceenBitmap = ShootUtils.shotView(rl_id_all);
                if (srceenBitmap != null) {
                    new ShareDialog9(YmLianJiaActivity.this, srceenBitmap, city + "全城低价医美全网比价与点评:" + name, ids, 18, "", "医美靠技术、比价需谨慎！").show();
                }

            }
        });
        // Registration here pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        id = getIntent().getStringExtra("channelCode");
        address2 = getIntent().getStringExtra("channelCode2");
        lat = getIntent().getStringExtra("channelCode3");
        lng = getIntent().getStringExtra("channelCode4");
        tv_project = (TextView) findViewById(R.id.tv_project);
        ll_id_head = (LinearLayout) findViewById(R.id.ll_id_head);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        rl_id_all = (RelativeLayout) findViewById(R.id.rl_id_all);
        iv_jigou_head = (ImageView) findViewById(R.id.iv_jigou_head);
        tv_jigou_name = (TextView) findViewById(R.id.tv_jigou_name);
        tv_jigou_name2 = (TextView) findViewById(R.id.tv_jigou_name2);
        tv_jigou_name3 = (TextView) findViewById(R.id.tv_jigou_name3);
        tv_commet = (TextView) findViewById(R.id.tv_commet);
        layout = (AppBarLayout) findViewById(R.id.appbar);
        fm = getSupportFragmentManager();
        // The evaluation tab (position 1) is the one shown when the screen opens.
        showFragment(1);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter.getCheapDetail(id);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_commet.setOnClickListener(this);
        tv_project.setOnClickListener(this);
        findViewById(R.id.tv_jigou_name4).setOnClickListener(this);
        findViewById(R.id.tv_lianjia_location).setOnClickListener(this);
        findViewById(R.id.tv_jigou_name3).setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // Pull-to-refresh is enabled only while the app bar is fully expanded. The state is also
        // kept in isCanFresh so that showFragment can apply it when tabs switch, though this
        // listener only touches fragment1's refresh layout.
        layout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("tag", state + "onStateChanged: ");
                if (state == State.EXPANDED) {
                    isCanFresh = true;
                    RefreshLayout refreshLayout = (RefreshLayout) fragment1.getView().findViewById(R.id.refreshLayout);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(true);
                    }

                } else {
                    isCanFresh = false;
                    RefreshLayout refreshLayout = (RefreshLayout) fragment1.getView().findViewById(R.id.refreshLayout);
                    if (refreshLayout != null) {
                        refreshLayout.setEnableRefresh(false);
                    }
                }
            }
        });
    }

    /**
     * Latest app bar state: true only while expanded.
     */
    private boolean isCanFresh;

    /**
     * Hides both tabs, then shows the requested one, creating and adding it on first use. A newly
     * added fragment has no view yet, so the refresh setting is applied only to a fragment that
     * already has one. Positions other than 1 and 2 just hide both tabs.
     */
    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        switch (position) {
            case 1:
                if (fragment1 != null) {
                    ft.show(fragment1);
                } else {
                    fragment1 = JudgeFragment.newInstance(id);
                    ft.add(R.id.rl_contain, fragment1);
                }
                View view = fragment1.getView();
                if (view != null) {
                    RefreshLayout refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
                    if (isCanFresh) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                }

                break;
            case 2:
                if (fragment2 != null) {
                    ft.show(fragment2);
                } else {
                    fragment2 = new ProjectFragment();
                    // The instance made on the line above is replaced by the one newInstance
                    // returns with the id.
                    fragment2 = fragment2.newInstance(id);
                    ft.add(R.id.rl_contain, fragment2);
                }
                View view2 = fragment2.getView();
                if (view2 != null) {
                    RefreshLayout refreshLayout = (RefreshLayout) view2.findViewById(R.id.refreshLayout);
                    if (isCanFresh) {
                        refreshLayout.setEnableRefresh(true);
                    } else {
                        refreshLayout.setEnableRefresh(false);
                    }
                }

                break;
            default:
                break;
        }
        // Hides, shows and adds all take effect together in this single commit.
        ft.commit();
    }

    /**
     * 隐藏Fragment
     *
     * @param fragmentTransaction
     */
    public void hideFragments(FragmentTransaction fragmentTransaction) {
        // Hides only the fragments that have already been created.
        if (fragment1 != null) {
            fragmentTransaction.hide(fragment1);
        }
        if (fragment2 != null) {
            fragmentTransaction.hide(fragment2);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commet: {
                // Swaps colours and backgrounds so the evaluation tab looks selected, then
                // switches to it.
                tv_commet.setTextColor(getResources().getColor(R.color.white));
                tv_project.setTextColor(getResources().getColor(R.color.more_bg_green));
                tv_commet.setBackground(getResources().getDrawable(R.drawable.global_bg_r_red6));
                tv_project.setBackground(getResources().getDrawable(R.drawable.global_bg_r_red9));
                showFragment(1);
            }
            break;
            case R.id.tv_lianjia_location: {
                // Without an address the map screen is not opened; a toast is shown instead.
                if (TextUtils.isEmpty(address2)) {
                    showToasts(this, "获取位置失败");
                } else {
                    LocationActivity.actionStart(this, address2, lat, lng);
                }
            }
            break;
            // The address text in the header behaves the same way as the location button.
            case R.id.tv_jigou_name3:
                if (TextUtils.isEmpty(address2)) {
                    showToasts(this, "获取位置失败");
                } else {
                    LocationActivity.actionStart(this, address2, lat, lng);
                }
                break;
            case R.id.tv_jigou_name4:
                // project stays null until getDetail has delivered data.
                YmLianJiaJudgeActivity.actionStart(this, id, project);
                break;
            case R.id.tv_project: {
                tv_commet.setTextColor(getResources().getColor(R.color.more_bg_green));
                tv_project.setTextColor(getResources().getColor(R.color.white));
                tv_commet.setBackground(getResources().getDrawable(R.drawable.global_bg_r_red8));
                tv_project.setBackground(getResources().getDrawable(R.drawable.global_bg_r_red7));
                showFragment(2);
            }
            break;
            case R.id.tv_sure:
                // The call dialog opens only when getDetail has supplied a non-empty phone number.
                if (TextUtils.isEmpty(phone) || phone == null) {
                    showToasts(this, "当前机构没有官方电话");
                } else {
                    // The activity is passed as the CallPhoneEvent, so the dialog's call action
                    // comes back to callPhone here.
                    new YmdJigouRemindDialog.Builder(this).create(name, this, phone).show();
                }
                break;
            default:
                break;
        }
    }

    private boolean isFirst;

    @Override
    public void getQuestError(String string) {
        showToasts(this, string);
    }

    @Override
    public void getTokenError() {
        // Makes a token error open the login screen at most once.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getDetail(ProjectBean project, String city) {
        // A null project leaves the header and the stored fields unchanged.
        if (project != null) {
            this.phone = project.getPhone();
            this.name = project.getName();
            this.city = city;
            ids = project.getId() + "";
            this.project = project;
            // tv_sure gets one background when a phone number is present and another when it is
            // not, matching whether onClick will open the call dialog.
            if (!TextUtils.isEmpty(phone) && phone != null) {
                tv_sure.setBackground(getResources().getDrawable(R.drawable.rl_selector_bg9));
            } else {
                tv_sure.setBackground(getResources().getDrawable(R.drawable.rl_customer_selected9));
            }
            tv_jigou_name.setText(project.getName());
            // The star score appears both in the header line and in the evaluation tab's label.
            tv_jigou_name2.setText("真实评价:" + project.getStar() + "分");
            tv_jigou_name3.setText(project.getAddress());
            tv_commet.setText("评价(" + project.getStar() + ")");
            GlideImageLoader.loadImage(project.getPic(), -1, -1, iv_jigou_head);

        }
    }

    /**
     * Reacts only to events whose code is "ym_hos_share". When the event has a picture, the dialog
     * gets no bitmap and uses that picture; otherwise ll_id_head is captured and nothing is shown
     * if the capture fails. An is_satisfied of 0 picks one caption and any other value picks the
     * other.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmHosCommentBean bean) {
        if (bean != null && ("ym_hos_share").equals(bean.getCode())) {
            if (!TextUtils.isEmpty(bean.getPic())) {
                if (bean.getIs_satisfied() == 0) {
                    new ShareDialog11(YmLianJiaActivity.this, null, "网友" + bean.getUser_name() + "实力diss " + name + "机构:" + bean.getTitles(), ids, 11, bean.getPic()).show();
                } else {
                    new ShareDialog11(YmLianJiaActivity.this, null, "网友" + bean.getUser_name() + "强力推荐" + name + "机构:" + bean.getTitles(), ids, 11, bean.getPic()).show();

                }
            } else {
                Bitmap bitmap = ShootUtils.shotView3(ll_id_head);
                if (bitmap != null) {
                    if (bean.getIs_satisfied() == 0) {
                        new ShareDialog11(YmLianJiaActivity.this, bitmap, "网友" + bean.getUser_name() + "实力diss " + name + "机构:" + bean.getTitles(), ids, 11, bean.getPic()).show();
                    } else {
                        new ShareDialog11(YmLianJiaActivity.this, bitmap, "网友" + bean.getUser_name() + "强力推荐 " + name + "机构:" + bean.getTitles(), ids, 11, bean.getPic()).show();
                    }
                }
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void callPhone(String phone) {
        // Hands the number to the presenter, which owns the call and permission flow.
        mPresenter.callPhone(phone);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1141 is the same code requested again below. When permission is granted,
        // the number stored by getDetail is dialled, not the argument given to callPhone. When it
        // is denied and may still be asked for, the same permission is requested again.
        if (requestCode == 1141) {
            // An empty grantResults array is skipped, which covers a cancelled request.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                } else {
                    showToasts(this, "暂无客服电话");
                }
            } else if (grantResults.length > 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CALL_PHONE}, 1141);
            }
        }
    }

    @Override
    protected int provideContentViewId() {
        // Layout inflated for this screen.
        return R.layout.activity_ym_lianjia_layout;
    }
}
