/*
 * Drives the personal-centre tab: it binds the header, badges and menu rows, asks MinePresenter
 * for the profile and related data, and writes each callback's result into the views and into
 * fields that the click handlers read later. Every clickable view shares one listener built around
 * this fragment, so all taps end in onCheckDoubleClick, which switches on the view id to open a
 * screen, show a popup or share a screenshot. Data flows one way: presenter callbacks set phone,
 * qr_code, loans_code, state, id, number, msg_number and list, and clicks only read them, so these
 * hold null or default values until the first callbacks run. The fragment subscribes to EventBus
 * in initView and unsubscribes in onDestroy, and onEvent3 raises the unread message badge between
 * server refreshes. Once is_true has been set, each onResume reloads from the presenter.
 */
package com.renraro.unitedstatesmedicine.mine.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseFragment;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaListActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmZinXunListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HosChatBean;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.mine.activity.AboutActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AccountListActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.BankListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.BillListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.HistoryListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MessageListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineMessageActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineServiceListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineSettingActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MyCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MyNewTeamListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.OutreachActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.ShowListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.SleepActivity;
import com.renraro.unitedstatesmedicine.mine.activity.UploadCaseActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.MineAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.MineBean;
import com.renraro.unitedstatesmedicine.mine.bean.OrderRemind;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListBean;
import com.renraro.unitedstatesmedicine.mine.bean.UserBean;
import com.renraro.unitedstatesmedicine.mine.myview.QrPop2;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.mine.presenter.MinePresenter;
import com.renraro.unitedstatesmedicine.mine.view.IMineView;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment<MinePresenter> implements IMineView, OnCheckDoubleClick {
    private TextView tv_user_state,  tv_user_state3, tv_user_state5, tv_my_text, tv_user_name, tv_state, unread_msg_number, tv_my_text2, tv_my_text3, tv_my_text4, tv_my_text5, tv_my_text6, tv_nv_wang,tv_my_text_unread,tv_consult_state;
    private LinearLayout  tv_user_state2;
    private RelativeLayout tv_user_state42,rl_all;
    private ImageView tv_user_state4, iv_head, iv_ymd_code,iv_mine_banner,iv_setting_mine,iv_setting_share,iv_;
    private MineAdapter adapter;
    private ArrayList<MineBean> data = new ArrayList<>();
    /**
     * Cached from presenter callbacks for use by click handlers: phone comes from getUserQQ, the
     * others from getUser, and all stay null until those callbacks run.
     */
    private String phone,qr_code, loans_code, state,user_name;
    private String qq, id;
    private int type;
    /**
     * Unread count from getUserQQ, later passed to MineMessageActivity.
     */
    private long number;
    /**
     * Message count from getUser, raised by one per matching chat event in onEvent3 and passed to
     * MineMessageActivity alongside number.
     */
    private int msg_number;
    /**
     * isFirst limits getTokenError to one login redirect per fragment instance; is_true, once set,
     * makes onResume reload data, and nothing in this class sets it back to false.
     */
    private boolean isShow, isFirst,is_true;
    private Bitmap bitmap;
    private int pics[] = {
            R.mipmap.icon_team,
            R.mipmap.icon_fenxiao,
            R.mipmap.icon_time,
            R.mipmap.icon_share_mine,
            R.mipmap.icon_card,
            R.mipmap.icon_history,
            R.mipmap.icon_location,
            R.mipmap.icon_attention,
            R.mipmap.icon_comment,
            R.mipmap.icon_service2,
            R.mipmap.icon_phone,
            R.mipmap.icon_ours
    };
    private String[] reminds = {"我的团队", "我的分享", "我的预约", "推广海报", "我的卡包", "我的足迹", "地址管理", "我的关注", "我的评论", "咨询记录", "客服电话", "关于我们"};
    private boolean is_show;
    /**
     * Posts handed to OutreachActivity; starts empty and getList replaces it only with a non-empty
     * result.
     */
    private ArrayList<PostsListBean> list = new ArrayList<>();

    @Override
    protected MinePresenter createPresenter() {
        // The presenter is given this fragment as its view, so its results come back through the
        // IMineView methods below.
        return new MinePresenter(this, mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration lets onEvent3 receive chat events; onDestroy unregisters, so the two calls
        // must stay paired.
        EventBus.getDefault().register(this);
        // One listener instance is shared by every clickable view below and forwards each accepted
        // tap to onCheckDoubleClick, which tells views apart by id.
        listener = new NoDoubleClickListener(this);
        tv_user_state = (TextView) view.findViewById(R.id.tv_user_state);
        tv_consult_state = (TextView) view.findViewById(R.id.tv_consult_state);
        tv_user_state2 = (LinearLayout) view.findViewById(R.id.tv_user_state2);
        tv_user_state3 = (TextView) view.findViewById(R.id.tv_user_state3);
        tv_user_state5 = (TextView) view.findViewById(R.id.tv_user_state5);
        tv_my_text_unread  = (TextView) view.findViewById(R.id.tv_my_text_unread);
        tv_my_text = (TextView) view.findViewById(R.id.tv_my_text);
        tv_user_state4 = (ImageView) view.findViewById(R.id.tv_user_state4);
        iv_ymd_code = (ImageView) view.findViewById(R.id.iv_ymd_code);
        tv_user_state42 = (RelativeLayout) view.findViewById(R.id.tv_user_state42);
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        tv_state = (TextView) view.findViewById(R.id.tv_state);
        unread_msg_number = (TextView) view.findViewById(R.id.unread_msg_number);
        tv_my_text2 = (TextView) view.findViewById(R.id.tv_my_text6);
        tv_my_text3 = (TextView) view.findViewById(R.id.tv_my_text2);
        tv_my_text4 = (TextView) view.findViewById(R.id.tv_my_text3);
        tv_my_text5 = (TextView) view.findViewById(R.id.tv_my_text4);
        tv_my_text6 = (TextView) view.findViewById(R.id.tv_my_text5);
        tv_nv_wang = (TextView) view.findViewById(R.id.tv_nv_wang);
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        iv_= (ImageView) view.findViewById(R.id.iv_);
        iv_mine_banner = (ImageView) view.findViewById(R.id.iv_mine_banner);
        iv_setting_mine= (ImageView) view.findViewById(R.id.iv_setting_mine);
        iv_setting_share= (ImageView) view.findViewById(R.id.iv_setting_share);
        iv_head.setOnClickListener(listener);
        tv_user_name.setOnClickListener(listener);
        tv_user_state.setOnClickListener(listener);
        tv_consult_state.setOnClickListener(listener);
        iv_setting_mine.setOnClickListener(listener);
        iv_setting_share.setOnClickListener(listener);
        tv_user_state2.setOnClickListener(listener);
        iv_ymd_code.setOnClickListener(listener);
        tv_user_state3.setOnClickListener(listener);
        tv_user_state5.setOnClickListener(listener);
        iv_mine_banner.setOnClickListener(listener);
        iv_.setOnClickListener(listener);
        // Rows without a field are wired by id only; onCheckDoubleClick matches their taps by the
        // same ids.
        view.findViewById(R.id.ll_account).setOnClickListener(listener);
        view.findViewById(R.id.ll_cart2).setOnClickListener(listener);
        view.findViewById(R.id.ll_account2).setOnClickListener(listener);
        view.findViewById(R.id.ll_online_service).setOnClickListener(listener);
        view.findViewById(R.id.ll_attention).setOnClickListener(listener);
        view.findViewById(R.id.tv_sleep).setOnClickListener(listener);
        view.findViewById(R.id.rl_all_bill).setOnClickListener(listener);
        view.findViewById(R.id.ll_wait_order).setOnClickListener(listener);
        view.findViewById(R.id.ll_comment_order).setOnClickListener(listener);
        view.findViewById(R.id.ll_wait_pay).setOnClickListener(listener);
        view.findViewById(R.id.ll_finish_order).setOnClickListener(listener);
        view.findViewById(R.id.ll_finish_order2).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team2).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team3).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team4).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team5).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team6).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team7).setOnClickListener(listener);
        view.findViewById(R.id.ll_mine_team8).setOnClickListener(listener);
        tv_user_state4.setOnClickListener(listener);

    }

    @Override
    public void initData() {
        super.initData();
        // Shows the id cached by SettingDao until getUser arrives, which both replaces this text
        // and stores the new type id back into SettingDao.
        tv_nv_wang.setText("女王号:" + SettingDao.getUserId());
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_mine_layout_new;
    }

    @Override
    public void onResume() {
        super.onResume();
        // is_true is set after is_pop forces ReportIDActivity, or after opening
        // YmZinXunListActivity or ReportIDActivity2, so returning from them refreshes the profile;
        // before that, resuming does not reload.
        if (is_true) {
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Guards against a null presenter so the two requests below never dereference null; the
        // new instance is wired to this fragment the same way as in createPresenter.
        if (mPresenter == null){
            mPresenter = new  MinePresenter(this,mActivity);
        }
        mPresenter.getUser();
        mPresenter.getUserShare3();
    }

    @Override
    public void getTokenError() {
        // isFirst is never cleared here, so repeated token errors open the login screen only once.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(mActivity);
        }
    }


    @Override
    public void getQuestError(String msg) {
        // Empty messages are dropped so no blank toast appears.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(mActivity, msg);
        }
    }

    @Override
    public void getUser(UserBean bean) {
        if (bean != null) {
            // Concatenation turns the id into text for UploadCaseActivity; a null bean resets it
            // to an empty string instead.
            id = bean.getId()+"";
            tv_nv_wang.setText("女王号:" + bean.getType_id());
            // msg_number is overwritten from the server here, discarding any increments onEvent3
            // made since the last load.
            msg_number = bean.getMsg_number();
            state = bean.getState();
            qr_code = bean.getQr_code();
            loans_code = bean.getLoans_code();
            user_name = bean.getName();
            tv_user_name.setText(bean.getName());
            tv_user_state.setText(bean.getIdentity());
            // Only the identity "医师" shows the upload-case row; INVISIBLE rather than GONE keeps
            // its space in the layout for other identities.
            if("医师".equals(bean.getIdentity())){
                tv_user_state2.setVisibility(View.VISIBLE);
            }else {
                tv_user_state2.setVisibility(View.INVISIBLE);
            }
            // Badge caps at two digits: 5 shows "5", 99 and 150 both show "99+", and 0 hides it.
            if(bean.getMsg_number()>0){
                unread_msg_number.setVisibility(View.VISIBLE);
                if(bean.getMsg_number()>=99){
                    unread_msg_number.setText("99+");
                }else {
                    unread_msg_number.setText(""+bean.getMsg_number());
                }
            }else {
                unread_msg_number.setVisibility(View.GONE);
            }
            // Only "现场面诊师" shows the status block and the QR icon that opens loans_code in a
            // popup.
            if("现场面诊师".equals(bean.getIdentity())){
                tv_user_state42.setVisibility(View.VISIBLE);
                iv_ymd_code.setVisibility(View.VISIBLE);
            }else {
                tv_user_state42.setVisibility(View.GONE);
                iv_ymd_code.setVisibility(View.GONE);
            }
            // An empty state leaves the previous consult label in place; a value X is shown as
            // "顾问X".
            if (!TextUtils.isEmpty(bean.getState())) {
                tv_consult_state.setText("顾问"+bean.getState());
            }
            // With no banner URL the image view keeps whatever it already shows.
            if(!TextUtils.isEmpty(bean.getBanner())){
                GlideImageLoader.loadImage(bean.getBanner(),R.drawable.icon_bannner,-1,iv_mine_banner);
            }
            // Persisting name, avatar URL and type id here is what initData reads on the next
            // start.
            SettingDao.setAccount(bean.getName());
            SettingDao.setUserUrl(bean.getPic());
            SettingDao.setUserId(bean.getType_id()+"");
            Glide.with(mActivity).load(bean.getPic()).into(iv_head);
            // is_pop of 1 sets is_true before opening ReportIDActivity, so returning from it
            // reloads and checks is_pop again; any other value closes a ReportIDActivity that is
            // still open.
            if(bean.getIs_pop()==1){
                is_true = true;
                // is_pop 为 1 时直接跳转到填写页
                ReportIDActivity.actionStart(mActivity);
            }else {
                ActivityManager.finishActivity(ReportIDActivity.class);
            }
        }else {
            id = "";
        }
    }

    @Override
    public void getUserQQ(String qq_content, String phone_content, boolean show, int limit, long unread_num, int msg, boolean is_show) {
        isShow = show;
        this.is_show = is_show;
        type = msg;
        // Kept for MineMessageActivity when the messages row is tapped.
        number = unread_num;
        // An empty qq_content clears qq but leaves phone at its previous value, so the service row
        // keeps the last known number.
        if (!TextUtils.isEmpty(qq_content)) {
            qq = qq_content;
            phone = phone_content;
        } else {
            qq = "";
        }
        // With show true, limit picks which entry appears: 0 shows tv_user_state3, any other value
        // tv_user_state5; with show false both hide. Both entries open ReportIDActivity2.
        if (show) {
            if (limit == 0) {
                tv_user_state3.setVisibility(View.VISIBLE);
                tv_user_state5.setVisibility(View.GONE);
            } else {
                tv_user_state3.setVisibility(View.GONE);
                tv_user_state5.setVisibility(View.VISIBLE);
            }
        } else {
            tv_user_state3.setVisibility(View.GONE);
            tv_user_state5.setVisibility(View.GONE);
        }
        // Here 99 still shows "99"; only 100 and above show "99+".
        if(unread_num>0){
            tv_my_text_unread.setVisibility(View.VISIBLE);
           if(unread_num>99){
               tv_my_text_unread.setText("99+");
           }else {
               tv_my_text_unread.setText(""+unread_num);
           }
        }else {
            tv_my_text_unread.setVisibility(View.GONE);
        }
    }

    @Override
    public void getUserSucc(boolean finish, String message) {
        // On success only the label changes, to message as given without the "顾问" prefix; the
        // state field handed to showPopu keeps its value from the last getUser.
        if (finish) {
              tv_consult_state.setText(message);
        } else {
            Toast.makeText(mActivity, "修改状态失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getOrder(OrderRemind bean) {
        // A null bean leaves all badges as they were; each count above zero shows its exact value
        // with no cap, and zero or less hides it.
        if (bean != null) {
            if (bean.getWait_pay_num() > 0) {
                tv_my_text2.setVisibility(View.VISIBLE);
                tv_my_text2.setText("" + bean.getWait_pay_num());
            } else {
                tv_my_text2.setVisibility(View.GONE);
            }
            if (bean.getWait_receiver_num() > 0) {
                tv_my_text4.setVisibility(View.VISIBLE);
                tv_my_text4.setText("" + bean.getWait_receiver_num());
            } else {
                tv_my_text4.setVisibility(View.GONE);
            }
            if (bean.getWait_comment_num() > 0) {
                tv_my_text5.setVisibility(View.VISIBLE);
                tv_my_text5.setText("" + bean.getWait_comment_num());
            } else {
                tv_my_text5.setVisibility(View.GONE);
            }
            if (bean.getWait_exit_num() > 0) {
                tv_my_text6.setVisibility(View.VISIBLE);
                tv_my_text6.setText("" + bean.getWait_exit_num());
            } else {
                tv_my_text6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getList(ArrayList<PostsListBean> list) {
        // Null or empty results keep the previous list, so OutreachActivity still receives the
        // last non-empty posts.
        if (list != null){
            if (list.size() > 0){
                this.list = list;
            }
        }
    }


    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_mine_banner:
                EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez"));
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("index_activity", 7);
                startActivity(intent);
                break;
            case R.id.iv_setting_mine:
                MineSettingActivity.actionStart(mActivity);
                break;
            case R.id.iv_setting_share:
                // Captures the whole rl_all layout as the shared image; when the capture returns
                // null no dialog opens.
                Bitmap bitmap = ShootUtils.shotView(rl_all);
                if (bitmap != null) {
                    new ShareDialog5(mActivity,bitmap, user_name+"个人中心", "",8).show();
                }
                break;
            case R.id.ll_mine_team8:
                OutreachActivity.actionStart(mActivity,list);
                break;
            case R.id.ll_mine_team7:
                HistoryListActivity.actionStart(mActivity);
                break;
            case R.id.ll_mine_team6:
                ShowListActivity.actionStart(mActivity);
                break;
            case R.id.ll_mine_team5:
             BankListActivity.actionStart(mActivity);
                break;
            case R.id.ll_mine_team4:
                MyCommentActivity.actionStart(mActivity);
                break;
            case R.id.ll_mine_team3:
              MineOppoListActivity.actionStart(mActivity);
                break;
            case R.id.ll_mine_team2:
                // The badge is hidden at once; the next getUserQQ refresh can show it again.
                tv_my_text_unread.setVisibility(View.GONE);
              MineMessageActivity.actionStart(mActivity,number,msg_number);
                break;
            case R.id.ll_mine_team:
                // qr_code comes from getUser and is null if that callback has not run yet.
                MyNewTeamListActivity.actionStart(mActivity,qr_code);
                break;
            case R.id.tv_user_state2:
                // Passes the id from getUser, or an empty string when the last profile was null.
                UploadCaseActivity.actionStart(mActivity,id);
                break;
            case R.id.tv_user_state4:
                tv_my_text.setVisibility(View.GONE);
                MessageListActivity.actionStart(mActivity);
                break;
            case R.id.ll_account2:
                YmdindexActivity.actionStart(mActivity);
                break;
            case R.id.ll_cart2:
                // Setting is_true here makes the profile reload when the user returns from
                // YmZinXunListActivity.
                is_true = true;
                YmZinXunListActivity.actionStart(mActivity);
                break;
            case R.id.iv_ymd_code:
                // A null or empty loans_code shows a toast instead of the QR popup.
                if (!TextUtils.isEmpty(loans_code)) {
                    new QrPop2.Builder(mActivity).create(loans_code).show();
                } else {
                    showToasts(mActivity, "二维码不存在");
                }
                break;
            case R.id.ll_wait_order:
                // BillListActivity takes an integer selector: the order rows pass 1, 0, 4, 5 and
                // 3, and the all-bills row passes 0 like the comment row.
                BillListActivity.actionStart(mActivity, 1);
                break;
            case R.id.ll_comment_order:
                BillListActivity.actionStart(mActivity, 0);
                break;
            case R.id.tv_user_state5:
            case R.id.tv_user_state3:
                is_true = true;
                ReportIDActivity2.actionStart(mActivity);
                break;
            case R.id.ll_finish_order:
                BillListActivity.actionStart(mActivity, 4);
                break;
            case R.id.ll_finish_order2:
                BillListActivity.actionStart(mActivity, 5);
                break;
            case R.id.ll_wait_pay:
                BillListActivity.actionStart(mActivity, 3);
                break;
            case R.id.rl_all_bill:
                BillListActivity.actionStart(mActivity, 0);
                break;
            case R.id.tv_consult_state:
            case R.id.iv_:
                // Both views start the icon animation and open the status popup, which receives
                // the anchor views, the current state and the icon.
                mPresenter.startPropertyAnim(iv_);
                mPresenter.showPopu(tv_user_state42,tv_consult_state, state,iv_);
                break;
            case R.id.tv_user_name:
            case R.id.tv_user_state:
            case R.id.iv_head:
                // Name, identity label and avatar all open the user's own page, keyed by the id
                // stored in SettingDao.
                ShowIndexActivity.actionStart(mActivity, SettingDao.getUserId(),true);
                break;
            case R.id.ll_online_service://客服电话
                // phone is set only by getUserQQ with a non-empty qq_content, so it can still be
                // null here.
                MineServiceListActivity.actionStart(mActivity, phone);
                break;
            case R.id.ll_team:
                MyNewTeamListActivity.actionStart(mActivity, qr_code);

                break;
            case R.id.ll_account:

                AccountListActivity2.actionStart(mActivity);

                break;

            case R.id.ll_attention:
                YmLianJiaListActivity.actionStart(mActivity);

                break;
            case R.id.ll_comment://我的评论
                MyCommentActivity.actionStart(mActivity);

                break;

            case R.id.ll_team2://客服电话
                if (!TextUtils.isEmpty(phone)) {
                    mPresenter.callPhone(phone);
                } else {
                    showToasts(mActivity, "暂无客服电话");
                }
                break;
            case R.id.ll_team3://关于我们
                AboutActivity.actionStart(mActivity);

                break;
            case R.id.tv_sleep://睡眠
                SleepActivity.actionStart(mActivity);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 1141 are handled, and an empty grantResults array, as from
        // a cancelled request, is ignored.
        if (requestCode == 1141 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // With permission granted, phone is checked again because it may still be empty;
                // only then is the call placed.
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                } else {
                    showToasts(mActivity, "暂无客服电话");
                }
            } else {
                showToasts(mActivity, "未获得拨打电话权限");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(HosChatBean event) {
        if (event != null) {
            String msg = event.getCode();
            if ("hos_chat_receiver_data_mine".equals(msg)) {
                // Each matching event adds one: a count of 99 becomes 100 and shows "99+", while
                // 99 itself shows "99"; the GONE branch runs only if the count was negative before
                // the increment.
                msg_number++;
                if(msg_number>0){
                    unread_msg_number.setVisibility(View.VISIBLE);
                    if(msg_number>99){
                        unread_msg_number.setText("99+");
                    }else {
                        unread_msg_number.setText(""+msg_number);
                    }
                }else {
                    unread_msg_number.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the EventBus registration made in initView so no later events reach this fragment.
        EventBus.getDefault().unregister(this);
    }
}
