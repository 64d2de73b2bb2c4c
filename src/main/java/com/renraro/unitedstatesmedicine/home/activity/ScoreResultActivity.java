/*
 * Shows the result of a face score: the type label, the score to two decimals, the user's photo in
 * several places, blurred "look-alike" pictures and rows of tag strings, all taken from the
 * SocoreBean and string list passed in by actionStart. initView reads those extras and binds the
 * views, initData fills them, and initListener wires every tappable view to onCheckDoubleClick
 * through one NoDoubleClickListener. Tapping a blurred picture or its "look" text screenshots the
 * scroll view into a ScoreShareDialog. When EventBus delivers a "socre_share" state, onEvent3
 * marks the result as shared and swaps the blurred pictures for the real one. Only after that
 * share does the report button open ScoreResultActivity2.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.home.adapter.StellarMapAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ScoreTagBean;
import com.renraro.unitedstatesmedicine.home.bean.SocoreBean;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.renraro.unitedstatesmedicine.home.myview.ScoreShareDialog;
import com.renraro.unitedstatesmedicine.home.presenter.ScoreResultPresetner;
import com.renraro.unitedstatesmedicine.home.view.IScoreResultView;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.myview.FastBlurUtil;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.BaseGlobal;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评分结果
 */
public class ScoreResultActivity extends BaseActivity<ScoreResultPresetner> implements IScoreResultView, OnCheckDoubleClick {
    private LinearLayout ll_layout;
    private ScrollView scrollView;
    private TextView tv_girl;//类型
    private TextView tv_score;//分数
    private TextView tv_report;//生成评估报告
    private TextView tv_look;//查看原图
    private TextView tv_look2;//查看原图2
    private TextView tv_beauty;//去变美
    /**
     * Lists the tag rows; its adapter is built over the same data list that initData later fills
     * and passes back to setNewData.
     */
    private RecyclerView rv_id;

    /**
     * First card: the user's photo, the blurred look-alike picture, and an overlay that onEvent3
     * hides once the result has been shared.
     */
    private ImageView iv_my;
    private ImageView iv_same;
    private ImageView iv_same_name;

    /**
     * Second card, with the same three roles as the first one but its own share title.
     */
    private ImageView iv_my2;
    private ImageView iv_same2;
    private ImageView iv_same_name2;

    private TextView tv_xiangshi_name;//明星名称
    private TextView tv_xiangshi_name2;//明星名称

    /**
     * Built in initView with the data list below, so the adapter and this activity hold the same
     * list object.
     */
    private StellarMapAdapter adapter;
    /**
     * Holds the tag strings from the launching intent; initView replaces the empty list with the
     * extra, which can be null if none was sent.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Buffers for the tag rows. Each one is cleared before it is filled, so a second run of
     * initData does not add the same strings to a row twice.
     */
    private ArrayList<String> data2 = new ArrayList<>();
    private ArrayList<String> data3 = new ArrayList<>();
    private ArrayList<String> data4 = new ArrayList<>();

    /**
     * Buffers for the up-to-four row layout used when there are more than nine tags.
     */
    private ArrayList<String> data5 = new ArrayList<>();
    private ArrayList<String> data6 = new ArrayList<>();
    private ArrayList<String> data7 = new ArrayList<>();
    private ArrayList<String> data8 = new ArrayList<>();
    /**
     * Row models for the adapter, one ScoreTagBean per row, appended in display order.
     */
    private ArrayList<ScoreTagBean> data = new ArrayList<>();
    /**
     * Score data from the intent. It is null when no extra was sent, and then initData skips the
     * score, photo and blur section.
     */
    private SocoreBean detail;
    /**
     * Starts false and is set only by onEvent3; tv_report checks it before opening the report.
     */
    private boolean isShare;//是否分享过
    /**
     * Kept as a field so that onEvent3 can dismiss the share dialog that is showing when the share
     * event arrives.
     */
    private ScoreShareDialog dialog;
    private ImageView iv_head;//头像

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_score_layout_result;
    }

    @Override
    protected ScoreResultPresetner createPresenter() {

        return new ScoreResultPresetner(this, this);
    }

    /**
     * The extra keys here must match the ones initView reads back, and the bean is read with
     * getSerializableExtra.
     */
    public static void actionStart(Context context, SocoreBean bean, ArrayList<String> list) {
        Intent intent = new Intent(context, ScoreResultActivity.class);
        intent.putExtra("channelCode", bean);
        intent.putExtra("channelCode2", list);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("评分完成", 0, 0, 0, View.GONE, null, null);
        // Registers for SocreStateBean events; onDestroy unregisters, so the subscription lasts as
        // long as this activity.
        EventBus.getDefault().register(this);
        // Reads the extras before anything else uses them; initData depends on detail and list
        // being set here.
        detail = (SocoreBean) getIntent().getSerializableExtra("channelCode");
        list = getIntent().getStringArrayListExtra("channelCode2");
        tv_score = (TextView) findViewById(R.id.tv_score);
        tv_report = (TextView) findViewById(R.id.tv_report);
        scrollView = (ScrollView) findViewById(R.id.sc_id);
        tv_girl = (TextView) findViewById(R.id.tv_girl);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        rv_id = (RecyclerView) findViewById(R.id.rv_id);

        iv_same = (ImageView) findViewById(R.id.iv_same);
        iv_same2 = (ImageView) findViewById(R.id.iv_same2);

        tv_xiangshi_name = (TextView) findViewById(R.id.tv_xiangshi_name);
        tv_xiangshi_name2 = (TextView) findViewById(R.id.tv_xiangshi_name2);

        iv_my = (ImageView) findViewById(R.id.iv_my);
        iv_my2 = (ImageView) findViewById(R.id.iv_my2);
        iv_head = (ImageView) findViewById(R.id.iv_head);

        iv_same_name = (ImageView) findViewById(R.id.iv_same_name);
        iv_same_name2 = (ImageView) findViewById(R.id.iv_same_name2);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_look2 = (TextView) findViewById(R.id.tv_look2);
        tv_beauty = (TextView) findViewById(R.id.tv_beauty);
        // A vertical LinearLayoutManager stacks the tag rows one under another.
        rv_id.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StellarMapAdapter(this, data);
        rv_id.setAdapter(adapter);
    }

    /**
     * Set in initData from detail's sex and forwarded to ScoreResultActivity2 with the report.
     */
    private int sex = 0; //0:女 1:男

    @Override
    public void initData() {
        super.initData();
        // Nothing in this block runs without detail, so the score, photos and blurred pictures
        // keep their layout defaults.
        if (detail != null) {
            // Only the exact string "Female" gives sex 0; any other value, null included, gives 1.
            if ("Female".equals(detail.getSex())) {
                sex = 0;
                tv_girl.setText("伊美女王");
            } else {
                sex = 1;
                tv_girl.setText("骑士男神");
            }
            // Formats the point value to two decimals, so 87.456 is shown as "87.46".
            tv_score.setText(String.format("%.2f", Double.valueOf(detail.getPoint())));
            // Loads the same photo URL into the header and into the "my" image of both cards, with
            // the default head as placeholder.
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_head);
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_my);
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_my2);

            // When a picture URL exists, the bitmap is fetched on a worker thread, because network
            // loading is not allowed on the main thread; the result goes back to the handler to
            // update the view.
            if (!TextUtils.isEmpty(detail.getPic())) {
                // Posts 1234 with the bitmap when the fetch works, or 1235 on any exception; the
                // handler shows the bitmap or falls back to the blurred placeholder drawable.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = FastBlurUtil.GetUrlBitmap(detail.getPic(), 10);
                            Message message = Message.obtain();
                            message.what = 1234;
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 1235;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            } else {
                // With no picture URL, the default head is blurred here on the main thread, and
                // tv_look is shown only if this part throws no exception.
                try {
                    Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_head), 10);
                    if (bitmap != null) {
                        iv_same.setImageBitmap(bitmap);
                    } else {
                        iv_same.setImageResource(R.drawable.icon_mohu_head);
                    }
                    tv_look.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    iv_same.setImageResource(R.drawable.icon_mohu_head);
                }
            }

            // Same flow for the second card: a separate thread posts 1236 or 1237, which the
            // handler applies to iv_same2 and tv_look2.
            if (!TextUtils.isEmpty(detail.getPic())) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Bitmap bitmap = FastBlurUtil.GetUrlBitmap(detail.getPic(), 10);
                            Message message = Message.obtain();
                            message.what = 1236;
                            message.obj = bitmap;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 1237;
                            handler.sendMessage(message);
                        }
                    }
                }).start();
            } else {
                try {
                    Bitmap bitmap = FastBlurUtil.toBlur(BitmapFactory.decodeResource(getResources(), R.drawable.icon_default_head), 10);
                    if (bitmap != null) {
                        iv_same2.setImageBitmap(bitmap);
                    } else {
                        iv_same2.setImageResource(R.drawable.icon_mohu_head);
                    }
                    tv_look2.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    iv_same2.setImageResource(R.drawable.icon_mohu_head);
                }
            }


        }
        // The tags are split into up to four adapter rows by count. Up to 4 tags make one CONTENT
        // row; 5 to 9 make CONTENT (first 4) plus CONTENT2 (the rest); more than 9 add a CONTENT3
        // row.
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                // Example: with 3 tags, all three go into data2 as a single CONTENT row.
                if (list.size() <= 4) {
                    if (data2 != null && data2.size() > 0) {
                        data2.clear();
                    }
                    data2.addAll(list);
                    ScoreTagBean bean = new ScoreTagBean();
                    bean.setItem_type(ScoreTagBean.CONTENT);
                    bean.setMsg(data2);
                    data.add(bean);
                } else if (list.size() > 4 && list.size() <= 9) {
                    // Each loop adds a row only at a boundary index. At i == 3 it copies indices 0
                    // to 3, and at the last index it copies from 4 to the end, so 7 tags give rows
                    // [0..3] and [4..6].
                    for (int i = 0; i < list.size(); i++) {
                        if (i <= 3) {
                            if (i == 3) {
                                if (data3 != null && data3.size() > 0) {
                                    data3.clear();
                                }
                                // Copying from the start at i == 3 works because size is above 4
                                // in this branch, so indices 0 to 3 exist.
                                for (int j = 0; j < 4; j++) {
                                    data3.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT);
                                bean.setMsg(data3);
                                data.add(bean);
                            }
                        } else {
                            if (i == list.size() - 1) {
                                if (data4 != null && data4.size() > 0) {
                                    data4.clear();
                                }
                                // The CONTENT2 row is filled with setMsg2, not setMsg, to match
                                // its item type.
                                for (int j = 4; j < list.size(); j++) {
                                    data4.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT2);
                                bean.setMsg2(data4);
                                data.add(bean);
                            }
                        }
                    }
                } else if (list.size() > 9) {
                    // With more than 9 tags, the first row always holds indices 0 to 3 and the
                    // second holds indices 4 to 8, added when i reaches 3 and 8.
                    for (int i = 0; i < list.size(); i++) {
                        if (i <= 3) {
                            if (i == 3) {
                                if (data5 != null && data5.size() > 0) {
                                    data5.clear();
                                }
                                for (int j = 0; j < 4; j++) {
                                    data5.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT);
                                bean.setMsg(data5);
                                data.add(bean);
                            }
                        } else if (i > 3 && i <= 8) {
                            // Indices 4 to 8 make a fixed five-item CONTENT2 row; size above 9
                            // guarantees they exist.
                            if (i == 8) {
                                if (data6 != null && data6.size() > 0) {
                                    data6.clear();
                                }
                                for (int j = 4; j < 9; j++) {
                                    data6.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT2);
                                bean.setMsg2(data6);
                                data.add(bean);
                            }
                        } else if (list.size() > 13) {
                            // With more than 13 tags, the third row is built once at i == 12 from
                            // indices 9 to 12. For 15 tags the rows are [0..3], [4..8] and
                            // [9..12].
                            if (i == 12) {
                                if (data7 != null && data7.size() > 0) {
                                    data7.clear();
                                }
                                for (int j = 9; j < 13; j++) {
                                    data7.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT3);
                                bean.setMsg3(data7);
                                data.add(bean);
                            }
                        } else {
                            // With 10 to 13 tags, the third row takes index 9 up to the last one.
                            // For 11 tags the rows are [0..3], [4..8] and [9..10].
                            if (i == list.size() - 1) {
                                if (data8 != null && data8.size() > 0) {
                                    data8.clear();
                                }
                                for (int j = 9; j < list.size(); j++) {
                                    data8.add(list.get(j));
                                }
                                ScoreTagBean bean = new ScoreTagBean();
                                bean.setItem_type(ScoreTagBean.CONTENT3);
                                bean.setMsg3(data8);
                                data.add(bean);
                            }
                        }
                    }
                }
                // Passes the filled data list, the same one the adapter was built with, so the
                // rows built above are shown.
                adapter.setNewData(data);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // One shared listener sends every click to onCheckDoubleClick, which tells the views apart
        // by id.
        listener = new NoDoubleClickListener(this);
        tv_report.setOnClickListener(listener);
        iv_same.setOnClickListener(listener);
        iv_same2.setOnClickListener(listener);
        tv_look.setOnClickListener(listener);
        tv_look2.setOnClickListener(listener);
        tv_beauty.setOnClickListener(listener);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        // The two share cases run the same steps and differ only in the dialog title.
        switch (v.getId()) {
            case R.id.iv_same2:
            case R.id.tv_look2: //二型头像
                // Sets the shared type on BaseGlobal before the share dialog is built.
                BaseGlobal.setType(3);
                // Stores the "socre_state" marker through SettingDao while the dialog is open; the
                // dismiss listener below clears it again.
                SettingDao.setPer_price("socre_state");
                // Captures the whole scroll view, including content off screen, as the share
                // image; a null result shows a failure toast and no dialog.
                Bitmap bitmap1 = ShootUtils.shotScrollView(scrollView);
                if (bitmap1 != null) {
                    // The invitation text starts with the account name stored in SettingDao.
                    dialog = new ScoreShareDialog.Builder(this).create("伊美颜值分,谁被我艳压", SettingDao.getAccount() + "邀请您进行颜值评分,敢来试试吗", bitmap1);
                    // Resets the stored marker however the dialog closes, including when onEvent3
                    // dismisses it after a share.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SettingDao.setPer_price("");
                        }
                    });
                    dialog.show();
                } else {
                    showToasts(this, "分享失败");
                }
                break;
            case R.id.iv_same: //一型头像
            case R.id.tv_look:
                BaseGlobal.setType(3);
                SettingDao.setPer_price("socre_state");
                Bitmap bitmap = ShootUtils.shotScrollView(scrollView);
                if (bitmap != null) {
                    // First-card share, with its own title; the screenshot, marker and dismiss
                    // handling are the same as for the second card.
                    dialog = new ScoreShareDialog.Builder(this).create("伊美颜值分,比比谁更高", SettingDao.getAccount() + "邀请您进行颜值评分,敢来试试吗", bitmap);
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            SettingDao.setPer_price("");
                        }
                    });
                    dialog.show();
                } else {
                    showToasts(this, "分享失败");
                }

                break;
            case R.id.tv_report: //查询报告
                // isShare is set only by onEvent3, so the report button stays locked until a
                // "socre_share" event has arrived while this activity is registered.
                if (isShare) {
                    ScoreResultActivity2.actionStart(this, sex, detail, list);
                } else {
                    showToasts(this, "请先分享给好友,再生成报告");
                }
                break;
            case R.id.tv_beauty:
                // Opens YmdindexActivity with no extras and leaves this activity on the back
                // stack.
                YmdindexActivity.actionStart(this);
                break;
            default:
                break;

        }
    }

    /**
     * 分享状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(SocreStateBean bean) {
        // Runs on the main thread (ThreadMode.MAIN), so views can be changed here directly. Any
        // message other than "socre_share" is ignored.
        if (bean != null) {
            if ("socre_share".equals(bean.getMsg())) {
                isShare = true;
                // Closes the share dialog if it is still open; its dismiss listener then clears
                // the stored marker.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Hides both "look" texts and both overlays, so the pictures shown from now on are
                // not covered.
                tv_look.setVisibility(View.GONE);
                tv_look2.setVisibility(View.GONE);
                iv_same_name.setVisibility(View.GONE);
                iv_same_name2.setVisibility(View.GONE);
                // Replaces the blurred pictures with the real one loaded from the same pic URL,
                // and fills in the captions with detail's name.
                if (detail != null) {
                    tv_xiangshi_name.setText("与我相似的明星是" + detail.getName());
                    tv_xiangshi_name2.setText("我的颜值艳压" + detail.getName());
                    GlideImageLoader.loadImage(detail.getPic(), R.drawable.icon_default_head, -1, iv_same);
                    GlideImageLoader.loadImage(detail.getPic(), R.drawable.icon_default_head, -1, iv_same2);

                } else {
                    // With no detail, both card pictures fall back to the default head drawable.
                    iv_same.setImageResource(R.drawable.icon_default_head);
                    iv_same2.setImageResource(R.drawable.icon_default_head);

                }
            }
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so it uses the main
     * looper and handleMessage can update views. It is already set by the time initData starts the
     * worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 1234 and 1235 belong to the first card, 1236 and 1237 to the second; in each pair
            // the first code carries a bitmap and the second means the fetch threw.
            switch (msg.what) {
                case 1234:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        iv_same.setImageBitmap(bitmap);
                    } else {
                        iv_same.setImageResource(R.drawable.icon_mohu_head);
                    }
                    // The "look" text appears whenever the fetch finished without an exception,
                    // even if the bitmap was null.
                    tv_look.setVisibility(View.VISIBLE);
                    break;
                // On a failed fetch only the placeholder drawable is set, and tv_look keeps the
                // visibility it already had.
                case 1235:
                    iv_same.setImageResource(R.drawable.icon_mohu_head);
                    break;
                case 1236:
                    Bitmap bitmap2 = (Bitmap) msg.obj;
                    if (bitmap2 != null) {
                        iv_same2.setImageBitmap(bitmap2);
                    } else {
                        iv_same2.setImageResource(R.drawable.icon_mohu_head);
                    }
                    // Second-card version of the 1234 case, acting on iv_same2 and tv_look2.
                    tv_look2.setVisibility(View.VISIBLE);
                    break;
                case 1237:
                    iv_same2.setImageResource(R.drawable.icon_mohu_head);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so no more share events reach this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
