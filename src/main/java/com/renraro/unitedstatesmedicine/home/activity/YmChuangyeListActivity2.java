/*
 * Shows one detail record (anchor hiring, entertainment or startup, picked by the type extra) and
 * lets the user swipe sideways to the previous or next record. initView reads the launch extras
 * and sets the title and share action, then initData asks the presenter for the record with a last
 * argument of 0. getHomeData2 fills the screen from the result and requests the neighbouring ids
 * with 1 and 2. getHomeData3 and getHomeData4 cache items as item_prev and item_next, which the
 * swipe callbacks show at once before reloading the chosen id with 0. The video, chat, address and
 * call buttons read the fields that getHomeData2 last stored.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatas;
import com.renraro.unitedstatesmedicine.base.constants.AchaceDatasHelpher;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.adapter.UrlImgAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.YmChuangYeListAdapter2;
import com.renraro.unitedstatesmedicine.home.bean.ChuangYeBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBusinessBean;
import com.renraro.unitedstatesmedicine.home.bean.YmHomeUserBean;
import com.renraro.unitedstatesmedicine.home.presenter.YmChuangyePresenter;
import com.renraro.unitedstatesmedicine.home.view.YmChuangyeView;
import com.renraro.unitedstatesmedicine.jigou.activity.VideoTalkActivity;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.draggableview.DraggableScrollView;
import com.jaldabex.mycommonlibrary.draggableview.HorizontalDraggableView;
import com.jaldabex.mycommonlibrary.draggableview.interfaces.DraggableListener;
import com.jaldabex.mycommonlibrary.gallery.DiscreteScrollView;
import com.jaldabex.mycommonlibrary.gallery.InfiniteScrollAdapter;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class YmChuangyeListActivity2 extends BaseActivity<YmChuangyePresenter> implements YmChuangyeView, OnCheckDoubleClick
        , DiscreteScrollView.OnItemChangedListener, DraggableListener, DraggableScrollView.ScrollListener {

    /**
     * Horizontal drag container; its onClosedToLeft and onClosedToRight callbacks drive paging
     * between records.
     */
    HorizontalDraggableView dragViewHor;
    private String pic;
    private LinearLayout ll_id;
    /**
     * id is the record id from the launch intent and is used only for the first request; ids is
     * the id of the record last loaded by getHomeData2 and is passed to the share dialog.
     */
    private String id, ids;
    private DraggableScrollView scrollView;
    private YmChuangYeListAdapter2 mAdapter;
    private ArrayList<ChuangYeBean> data = new ArrayList<>();
    private String lng, lat, name, address2, msg, phone;
    private TextView tv_call;
    private int position;
    private int type;//0:主播 1：文娱 2：创业
    /**
     * Recomputed in onEvent3 as the number of 20-item pages held in shows.
     */
    private int mPageNum = 1;
    /**
     * Ids of the neighbouring records of the current one; 0 means no neighbour, which turns off
     * prefetching and marks the drag view as first or last.
     */
    private long prev, next;
    private LMBanners lmBanners;
    private UrlImgAdapter adapter;
    private InfiniteScrollAdapter infiniteAdapter;
    private TextView tv_from3, tv_video, tv_chat, tv_title_name, tv_from_num, tv_from;
    /**
     * item is the record on screen as of the last getHomeData2; item_prev and item_next are the
     * prefetched neighbours.
     */
    private ChuangYeBean item, item_prev, item_next;
    /**
     * User tied to the current record; while it is null the video and chat buttons only show a
     * not-found toast.
     */
    private YmHomeUserBean bean;
    private int current = 0;
    /**
     * Set by the first token error so the login screen is opened only once.
     */
    private boolean isFisrt;
    /**
     * Grows with each matching sticky event; used only to derive mPageNum.
     */
    private ArrayList<ChuangYeBean> shows = new ArrayList<>();
    private AchaceDatas achaceDatas;

    @Override
    protected YmChuangyePresenter createPresenter() {
        return new YmChuangyePresenter(this, this);
    }

    /**
     * initView reads the same three extra keys, so a key renamed here must also be renamed there.
     */
    public static void actionStart(Context context, int type, String id, int position) {
        Intent intent = new Intent(context, YmChuangyeListActivity2.class);
        intent.putExtra("channelCode", type);
        intent.putExtra("channelCode2", id);
        intent.putExtra("channelCode3", position);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // Registered here and unregistered in onDestroy; because onEvent3 is sticky, an event
        // already posted can be delivered during this call.
        EventBus.getDefault().register(this);
        type = getIntent().getIntExtra("channelCode", 0);
        position = getIntent().getIntExtra("channelCode3", 0);
        id = getIntent().getStringExtra("channelCode2");
        // Each branch sets a title and a share action that screenshots ll_id; the share codes are
        // 14 for type 0, 15 for type 1 and 13 otherwise. If the screenshot returns null, no dialog
        // opens. name and ids come from the latest getHomeData2.
        if (type == 0) {
            setTitle3("主播招聘", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout2.OnRightClickListener() {
                @Override
                public void onClick() {
                    Bitmap bitmap = ShootUtils.shotView(ll_id);
                    if (bitmap != null) {
                        new ShareDialog9(YmChuangyeListActivity2.this, bitmap, name + "网红主播招募,有颜值有才艺就有舞台!",
                                ids, 14, pic, "在线视频面诊咨询、在线医美定制、在线分期授信！").show();
                    }
                }
            });
        } else if (type == 1) {
            setTitle3("娱乐精英", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout2.OnRightClickListener() {
                @Override
                public void onClick() {
                    Bitmap bitmap = ShootUtils.shotView(ll_id);
                    if (bitmap != null) {
                        new ShareDialog9(YmChuangyeListActivity2.this, bitmap, name + "娱乐艺人演员场所直招无中介!有颜值有才艺就有舞台!",
                                ids, 15, pic, "在线视频面诊咨询、在线医美定制、在线分期授信！").show();
                    }
                }
            });
        } else {
            setTitle3("美丽创业", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout2.OnRightClickListener() {
                @Override
                public void onClick() {
                    Bitmap bitmap = ShootUtils.shotView(ll_id);
                    if (bitmap != null) {
                        new ShareDialog9(YmChuangyeListActivity2.this, bitmap, "女王当自强," + name + "邀请您创业！",
                                ids, 13, pic, "在线视频面诊咨询、在线医美定制、在线分期授信！").show();
                    }
                }
            });
        }
        tv_video = (TextView) findViewById(R.id.tv_video);
        scrollView = (DraggableScrollView) findViewById(R.id.scroll_view);
        ll_id = (LinearLayout) findViewById(R.id.ll_id);
        lmBanners = (LMBanners) findViewById(R.id.lm_Banner);
        dragViewHor = (HorizontalDraggableView) findViewById(R.id.drag_view_hor);
        tv_chat = (TextView) findViewById(R.id.tv_chat);
        tv_call = (TextView) findViewById(R.id.tv_call);
        tv_title_name = (TextView) findViewById(R.id.tv_title_name);
        tv_from = (TextView) findViewById(R.id.tv_from);//地址
        tv_from3 = (TextView) findViewById(R.id.tv_from3);//描述
        tv_from_num = (TextView) findViewById(R.id.tv_from_num);//banner的个数
        adapter = new UrlImgAdapter(this);
        // Types 0 and 3 show the chat button and every other type hides it; the call button is
        // shown in both cases.
        if (type == 0 || type == 3) {
            tv_chat.setVisibility(View.VISIBLE);
            tv_call.setVisibility(View.VISIBLE);
        } else {
            tv_chat.setVisibility(View.GONE);
            tv_call.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place when the base onCreate runs.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // Picks the request by type, as the title above does; every type other than 0 and 1 falls
        // to the business request.
        if (type == 0) {
            mPresenter.getIndexDataAnchorDetail(id, 0);
        } else if (type == 1) {
            mPresenter.getIndexDataEntertainmentDetail(id, 0);
        } else {
            mPresenter.getIndexDataBusinessDetail(id, 0);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        dragViewHor.setDraggableListener(this);
        scrollView.setOnScrollListener(this);
        // Clicks pass through NoDoubleClickListener, which calls back onCheckDoubleClick on this
        // activity.
        listener = new NoDoubleClickListener(this);
        tv_from.setOnClickListener(listener);
        tv_video.setOnClickListener(listener);
        tv_chat.setOnClickListener(listener);
        tv_call.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_video://视频
                if (bean != null) {
                    // The user id is turned into a string to compare with the stored login id, so
                    // a user cannot start a video call with their own record.
                    if (("" + bean.getId()).equals(SettingDao.getUserId())) {
                        showToasts(this, "不能和自己视频连线");
                    } else {
                        // The code 1 here matches the video branch of clickSure, and the code 2 in
                        // the call case matches its phone branch.
                        mPresenter.showRemindDialog3(this, 1, "是否即可进行视频连线", getResources().getString(R.string.video_remind));
                    }
                } else {
                    showToasts(this, "找不到对应的用户");
                }
                break;
            case R.id.tv_chat://聊天
                if (bean != null) {
                    if (("" + bean.getId()).equals(SettingDao.getUserId())) {
                        showToasts(this, "不能和自己聊天");
                    } else {
                        // bean is only assigned together with a non-null item in getHomeData2, so
                        // item is set whenever this branch runs.
                        HosChatActivity.actionStart(this, bean.getId() + "", true, item.getId() + "", type, msg, item.getName(), item.getPic());

                    }
                } else {
                    showToasts(this, "找不到对应的用户");
                }
                break;
            case R.id.tv_from://地址
                // An empty or null address stops here with a toast instead of opening the map
                // screen.
                if (TextUtils.isEmpty(address2)) {
                    showToasts(this, "地址解析失败!");
                    return;
                }
                LocationActivity.actionStart(this, address2, lat, lng);
                break;
            case R.id.tv_call://电话
                // A phone value that is empty or "0" counts as missing; getHomeData2 and
                // onRequestPermissionsResult use the same test.
                if (TextUtils.isEmpty(phone) || phone == null || "0".equals(phone)) {
                    showToasts(this, "暂无电话!");
                } else {
                    mPresenter.showRemindDialog3(this, 2, "是否立即拨打" + phone, getResources().getString(R.string.video_remind));

                }
                break;
        }
    }
    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder viewHolder, int adapterPosition) {
        // Only logs the new position; the gallery change has no other effect.
        Log.e("zlt--", adapterPosition + "--");
    }

    /**
     * The parameter shadows the field, so this.type is used to choose video_type: type 0 maps to
     * 2, type 1 to 3 and any other type to 1. The video branch reads item, which is set only once
     * getHomeData2 has run with a record.
     */
    public void clickSure(int type) {
        if (type == 1) {
            Intent intent1 = new Intent(this, VideoTalkActivity.class);
            intent1.putExtra("sessionId", "");
            intent1.putExtra("createRoom", true);
            intent1.putExtra("id2", item.getId() + "");
            intent1.putExtra("name", item.getName() + "");
            if (this.type == 0) {//主播
                intent1.putExtra("video_type", 2);
            } else if (this.type == 1) {//文娱
                intent1.putExtra("video_type", 3);
            } else {
                intent1.putExtra("video_type", 1);
            }
            intent1.putExtra("ho_id", item.getName());
            startActivity(intent1);
        } else if (type == 2) {
            mPresenter.callPhone(phone);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // On a grant the phone is checked again before dialing, because the record may have
            // none.
            case 1141:
                // On denial or an empty result the user is told that no call can be made.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (TextUtils.isEmpty(phone) || phone == null || "0".equals(phone)) {
                        showToasts(this, "暂无电话");
                    } else {
                        PhoneUtils.call(phone);
                    }
                } else {
                    showToasts(this, "未获得拨打电话权限");
                }
                break;
        }
    }

    @Override
    public void getQuestError(String msg) {
        showToasts(this, msg);
    }

    @Override
    public void getHomeData(ArrayList<ChuangYeBean> list, String msg) {

    }

    @Override
    public void getHomeData2(ChuangYeBean item, YmHomeUserBean bean, String msg) {
        // A null item changes nothing, so the screen keeps whatever it showed before.
        if (item != null) {
            this.msg = msg;
            name = item.getName();
            ids = item.getId() + "";
            address2 = item.getAddress();
            lat = item.getLat();
            lng = item.getLng();
            this.item = item;
            this.bean = bean;
            phone = item.getPhone();
            prev = item.getPrev();
            next = item.getNext();
            // The first album picture becomes the share image, and the banner gets the album with
            // the counter view; with no album the counter reads 0/0.
            if (item != null && item.getAlbum() != null && item.getAlbum().size() > 0) {
                pic = item.getAlbum().get(0);
                lmBanners.setTv(tv_from_num, item.getAlbum().size());
                lmBanners.setAdapter(adapter, item.getAlbum());
            } else {
                tv_from_num.setText("0/0");
            }
            // A linked user with a positive id gets the rl_selector_bg8 background on video and
            // chat; otherwise they get rl_customer_selected8. The call button follows the same
            // rule using the phone test.
            if (bean != null && bean.getId() > 0) {
                tv_video.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_selector_bg8));
                tv_chat.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_selector_bg8));
            } else {
                tv_video.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_customer_selected8));
                tv_chat.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_customer_selected8));
            }
            if (TextUtils.isEmpty(phone) || phone == null || "0".equals(phone)) {
                tv_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_customer_selected8));
            } else {
                tv_call.setBackgroundDrawable(getResources().getDrawable(R.drawable.rl_selector_bg8));
            }
            tv_title_name.setText(item.getName());
            tv_from.setText(item.getAddress());
            tv_from3.setText(item.getDesc());
            // Neighbours are requested with 1 for prev and 2 for next. For example, prev 41 and
            // next 0 gives one request for id 41 with 1, no next request, setFirst(false) and
            // setLast(true).
            if (prev > 0) {
                if (type == 0) {
                    mPresenter.getIndexDataAnchorDetail(prev + "", 1);
                } else if (type == 1) {
                    mPresenter.getIndexDataEntertainmentDetail(prev + "", 1);
                } else {
                    mPresenter.getIndexDataBusinessDetail(prev + "", 1);
                }
            }
            if (next > 0) {
                if (type == 0) {
                    mPresenter.getIndexDataAnchorDetail(next + "", 2);
                } else if (type == 1) {
                    mPresenter.getIndexDataEntertainmentDetail(next + "", 2);
                } else {
                    mPresenter.getIndexDataBusinessDetail(next + "", 2);
                }
            }
            // A zero id tells the drag view that there is no record on that side.
            if (prev == 0) {
                dragViewHor.setFirst(true);
            } else {
                dragViewHor.setFirst(false);
            }
            if (next == 0) {
                dragViewHor.setLast(true);
            } else {
                dragViewHor.setLast(false);
            }
            if (bean != null) {
                // 获取最后一条我的聊天列表
                achaceDatas = AchaceDatasHelpher.getLastNewsRecord5("message_chat14", bean.getId() + "", SettingDao.getUserId());
                if (achaceDatas != null) {//更新数据
                    AchaceDatasHelpher.update("message_chat14", bean.getPic(), bean.getId() + "", SettingDao.getUserId());
                } else {//存入数据表
                    AchaceDatasHelpher.save("message_chat14", bean.getPic(), bean.getId() + "", SettingDao.getUserId());
                }
            }
        }

    }

    @Override
    public void getHomeData3(ChuangYeBean item, YmHomeUserBean bean, String msg) {
        // Also overwrites msg, so whichever of getHomeData2, 3 or 4 ran last decides the msg later
        // passed to the chat screen.
        item_prev = item;
        this.msg = msg;
    }

    @Override
    public void getHomeData4(ChuangYeBean item, YmHomeUserBean bean, String msg) {
        item_next = item;
        this.msg = msg;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_ym_chaung_ye_detail_layout2;
    }

    @Override
    public boolean isForbidden() {
        return false;
    }

    @Override
    public void getTokenError() {
        // Several requests can fail with a token error; only the first one redirects to login.
        if (!isFisrt) {
            isFisrt = true;
            goToLoginActivity(this);
        }
    }

    /**
     * Delivered on the main thread, and sticky, so an event posted before registration still
     * arrives. Only events with code business_ym are used. Their data is appended, and the page
     * count is the size divided by 20, rounded up: 45 items give 2 + 1 = 3 pages, and 40 give
     * exactly 2.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent3(HomeBusinessBean messageBean) {
        if (messageBean != null) {
            if ("business_ym".equals(messageBean.getCode())) {
                shows.addAll(messageBean.getData());
                if (shows != null && shows.size() > 0) {
                    if (shows.size() % 20 == 0) {
                        mPageNum = (shows.size() / 20);
                    } else {
                        mPageNum = (shows.size() / 20) + 1;
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's image timer before the subscriber is unregistered.
        if (lmBanners != null) {
            lmBanners.clearImageTimerTask();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClosedToLeft() {
        // Shows the cached next record at once. If it has not arrived yet, the old texts stay
        // until the reload. next is still the old record's neighbour id, because prev and next
        // change only in getHomeData2. Reloading it with 0 then refreshes item, bean, phone, the
        // neighbours and the prefetches.
        if (item_next != null && item_next.getAlbum() != null && item_next.getAlbum().size() > 0) {
            lmBanners.setTv(tv_from_num, item_next.getAlbum().size());
            lmBanners.setAdapter(adapter, item_next.getAlbum());
        } else {
            tv_from_num.setText("0/0");
        }
        if (item_next != null) {
            tv_title_name.setText(item_next.getName());
            tv_from.setText(item_next.getAddress());
            tv_from3.setText(item_next.getDesc());
        }
        dragViewHor.show();
        if (next > 0) {
            if (type == 0) {
                mPresenter.getIndexDataAnchorDetail(next + "", 0);
            } else if (type == 1) {
                mPresenter.getIndexDataEntertainmentDetail(next + "", 0);
            } else {
                mPresenter.getIndexDataBusinessDetail(next + "", 0);
            }
        }
    }

    @Override
    public void onClosedToRight() {
        // Mirror of onClosedToLeft using the cached previous record and the prev id.
        if (item_prev != null && item_prev.getAlbum() != null && item_prev.getAlbum().size() > 0) {
            lmBanners.setTv(tv_from_num, item_prev.getAlbum().size());
            lmBanners.setAdapter(adapter, item_prev.getAlbum());
        } else {
            tv_from_num.setText("0/0");
        }
        if (item_prev != null) {
            tv_title_name.setText(item_prev.getName());
            tv_from.setText(item_prev.getAddress());
            tv_from3.setText(item_prev.getDesc());
        }
        dragViewHor.show();
        if (prev > 0) {
            if (type == 0) {
                mPresenter.getIndexDataAnchorDetail(prev + "", 0);
            } else if (type == 1) {
                mPresenter.getIndexDataEntertainmentDetail(prev + "", 0);
            } else {
                mPresenter.getIndexDataBusinessDetail(prev + "", 0);
            }
        }
    }

    /**
     * Dragging down and background fade changes have no effect here.
     */
    @Override
    public void onClosedToBottom() {

    }

    @Override
    public void onBackgroundChanged(int percent) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here and stopped in onPause, so the banner timer runs only while the screen is
        // in the foreground.
        if (lmBanners != null) {
            lmBanners.startImageTimerTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lmBanners != null) {
            lmBanners.stopImageTimerTask();
        }
    }

    @Override
    public void isOnTop(boolean isTop) {

    }

    @Override
    public void onScrollChanged(int alpha) {

    }
}
