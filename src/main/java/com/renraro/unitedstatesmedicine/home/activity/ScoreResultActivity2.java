/*
 * Shows a face-score report built from Intent extras: a SocoreBean with the score, names and image
 * URLs, an int that picks one of two title texts, and a list of tag strings. initView reads the
 * extras, binds the views and attaches a StellarMapAdapter to an empty row list. initData then
 * fills the views and splits the tags into one to three grouped rows for that adapter, so it
 * relies on fields set in initView. The title's save action screenshots the ScrollView on a
 * one-thread pool and saves it through the presenter. The result goes back through a main-thread
 * Handler that closes the progress dialog and shows a toast.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.renraro.unitedstatesmedicine.home.adapter.StellarMapAdapter;
import com.renraro.unitedstatesmedicine.home.bean.ScoreTagBean;
import com.renraro.unitedstatesmedicine.home.bean.SocoreBean;
import com.renraro.unitedstatesmedicine.home.presenter.ScoreResultPresetner2;
import com.renraro.unitedstatesmedicine.home.view.IScoreResultView2;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.myview.ShareLoadingDialog;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScoreResultActivity2 extends BaseActivity<ScoreResultPresetner2> implements IScoreResultView2, OnCheckDoubleClick {
    private TextView tv_score, tv_girl, tv_name, tv_name2;
    private ScrollView scrollView;
    private ImageView iv_head, iv_xiangshi, iv_my, iv_my2, iv_code, iv_xiangshi2;
    private RecyclerView rv_id;
    private StellarMapAdapter adapter;
    private SocoreBean detail;
    private LinearLayout ll_layout;
    private int sex;
    /**
     * Tag strings from the Intent. initView replaces this list with the extra, which is null when
     * the extra is absent, so initData checks for null before using it.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Backing lists for the grouped rows: data3 and data4 serve the 5-to-9 case, data5 to data8
     * the over-9 case. Each is cleared before it is refilled, so a row never keeps stale tags.
     */
    private ArrayList<String> data3 = new ArrayList<>();
    private ArrayList<String> data4 = new ArrayList<>();
    private ArrayList<String> data5 = new ArrayList<>();
    private ArrayList<String> data6 = new ArrayList<>();
    private ArrayList<String> data7 = new ArrayList<>();
    private ArrayList<String> data8 = new ArrayList<>();
    private ShareLoadingDialog dialog;
    /**
     * Built on the main thread when the activity is constructed, so it runs on the main looper. It
     * acts only on what == 2 messages, which carry the Boolean result of the save task.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                // Unboxing cast; the save task is the only sender of what 2 here and puts a
                // boolean in obj.
                boolean isSave = (boolean) msg.obj;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // One toast for a saved report, a different one for a failed save.
                if (isSave) {
                    showToasts(ScoreResultActivity2.this, "颜值报告保存成功");
                } else {
                    showToasts(ScoreResultActivity2.this, "颜值报告保存失败");
                }
            }
        }
    };

    /**
     * Single worker thread, so repeated save taps queue up and screenshots run one after another,
     * never in parallel.
     */
    ExecutorService fixedThreadPool = Executors.newFixedThreadPool(1);

    @Override
    protected ScoreResultPresetner2 createPresenter() {
        return new ScoreResultPresetner2(this, this);
    }

    /**
     * The Intent keys here must match those read in initView. detail travels as a Serializable
     * extra, and the receiver falls back to 0 for sex when that extra is missing.
     */
    public static void actionStart(Context context, int sex, SocoreBean detail, ArrayList<String> list) {
        Intent intent = new Intent(context, ScoreResultActivity2.class);
        intent.putExtra("channelCode", sex);
        intent.putExtra("channelCode2", detail);
        intent.putExtra("channelCode3", list);
        context.startActivity(intent);
    }

    /**
     * Rows shown by the RecyclerView. The adapter is built on this same list in initView and gets
     * it again through setNewData.
     */
    private ArrayList<ScoreTagBean> data = new ArrayList<>();
    private ArrayList<String> data2 = new ArrayList<>();

    @Override
    public void initView() {
        super.initView();
        // The right-hand title action starts a save. A new dialog is made on each tap and kept in
        // the field so the handler can close it later.
        setTitle2("颜值报告", 0, 0, "保存", 0, View.GONE, 0, null, null, new TitleLayout.OnRightClickListener2() {
            @Override
            public void onClick() {
                ShareLoadingDialog.Builder builder = new ShareLoadingDialog.Builder(ScoreResultActivity2.this);
                dialog = builder.create("正在生成颜值报告");
                dialog.show();
                fixedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The screenshot and save run off the main thread, and the file name
                            // is built from the current time plus a .jpg suffix.
                            Bitmap bitmap = ShootUtils.shotScrollView(scrollView);
                            boolean isSave = mPresenter.savePic(bitmap, DateUtils.getDateForYMDHMSS5(System.currentTimeMillis()) + ".jpg", ScoreResultActivity2.this);
                            Message message = Message.obtain();
                            message.what = 2;
                            message.obj = isSave;
                            handler.sendMessage(message);
                        } catch (Exception e) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showToasts(ScoreResultActivity2.this, "保存颜值报告失败");
                        }
                    }
                });
            }
        });

        // Read with the same keys that actionStart writes. These fields must be set before
        // initData runs.
        detail = (SocoreBean) getIntent().getSerializableExtra("channelCode2");
        sex = getIntent().getIntExtra("channelCode", 0);
        list = getIntent().getStringArrayListExtra("channelCode3");
        tv_girl = (TextView) findViewById(R.id.tv_girl);
        tv_score = (TextView) findViewById(R.id.tv_score);
        scrollView = (ScrollView) findViewById(R.id.sc_id);
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        iv_xiangshi = (ImageView) findViewById(R.id.iv_xiangshi);
        iv_xiangshi2 = (ImageView) findViewById(R.id.iv_xiangshi2);
        rv_id = (RecyclerView) findViewById(R.id.rv_id);
        iv_head = (ImageView) findViewById(R.id.iv_head);
        iv_my = (ImageView) findViewById(R.id.iv_my);
        iv_my2 = (ImageView) findViewById(R.id.iv_my2);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name2 = (TextView) findViewById(R.id.tv_name2);
        iv_code = (ImageView) findViewById(R.id.iv_code);
        rv_id.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StellarMapAdapter(this, data);
        rv_id.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        if (detail != null) {
            // Shows the point with two decimals, e.g. 87.456 becomes 87.46. The three "my" image
            // views share the getImg URL, and the two look-alike views share getPic.
            tv_score.setText(String.format("%.2f", Double.valueOf(detail.getPoint())));
            tv_name.setText("与我相似的明星是" + detail.getName());
            tv_name2.setText("我的颜值艳压" + detail.getName());
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_head);
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_my);
            GlideImageLoader.loadImage(detail.getImg(), R.drawable.icon_default_head, -1, iv_my2);
            GlideImageLoader.loadImage(detail.getPic(), R.drawable.icon_default_head, -1, iv_xiangshi);
            GlideImageLoader.loadImage(detail.getPic(), R.drawable.icon_default_head, -1, iv_xiangshi2);
            // The QR image loads only when the URL is non-empty; otherwise iv_code keeps what the
            // layout gives it.
            if (!TextUtils.isEmpty(detail.getQr_code())) {
                GlideImageLoader.loadImage(detail.getQr_code(), R.drawable.icon_default_head, -1, iv_code);
            }
        }
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                // Splits the tags into rows of at most 4, 5 and 4. Up to 4 tags make one CONTENT
                // row. 5 to 9 tags make a CONTENT row of the first 4 plus a CONTENT2 row of the
                // rest. More than 9 add a CONTENT3 row starting at index 9.
                if (list.size() <= 4) {//单独一个recyclerview
                    if (data2 != null && data2.size() > 0) {
                        data2.clear();
                    }
                    data2.addAll(list);
                    ScoreTagBean bean = new ScoreTagBean();
                    bean.setItem_type(ScoreTagBean.CONTENT);
                    bean.setMsg(data2);
                    data.add(bean);
                } else if (list.size() > 4 && list.size() <= 9) {//两个recyclerview
                    // The loop acts only at chosen indices: at i == 3 it copies items 0 to 3, and
                    // at the last index it copies 4 to the end. With 7 tags, i = 3 builds items 0
                    // to 3, i = 6 builds items 4 to 6, and every other index does nothing.
                    for (int i = 0; i < list.size(); i++) {
                        if (i <= 3) {
                            if (i == 3) {
                                if (data3 != null && data3.size() > 0) {
                                    data3.clear();
                                }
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
                } else if (list.size() > 9) {//三个recyclerview
                    // Same pattern with three trigger points: i == 3 copies items 0 to 3, i == 8
                    // copies items 4 to 8, and indices from 9 on build the third row.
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
                        } else {
                            // With more than 13 tags, the third row is built at i == 12 from items
                            // 9 to 12 only, so items from index 13 on are not shown. For example,
                            // 16 tags give rows of 4, 5 and 4.
                            if (list.size() > 13) {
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
                                // With 10 to 13 tags, the third row takes items 9 to the end once
                                // the last index is reached. For example, 11 tags give rows of 4,
                                // 5 and 2.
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
                }
            }
            // Reached only when the tag list is non-empty. With no tags, the adapter keeps the
            // empty list it was built with.
            adapter.setNewData(data);


        }
        // 0, which is also the default when the extra is missing, picks the first title text; any
        // other value picks the second.
        if (sex == 0) {
            tv_girl.setText("伊美女王");
        } else {
            tv_girl.setText("骑士男神");
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
    }

    @Override
    public void onCheckDoubleClick(View v) {
        v.getId();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_score_layout_result2;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops new saves from being queued. A save that is already running still finishes and
        // posts to the handler.
        fixedThreadPool.shutdown();
    }
}
