/*
 * Shows one detail page: a header with profile data and up to three thumbnails, and below it a
 * paged list of entries from ShowDetailPresenter. The page id arrives under the intent key
 * "channelCode" and is sent with every presenter call, together with the current `order` and
 * `type` values. The presenter calls back into the IShowDetailView methods, which fill the header,
 * append list pages and dismiss the progress dialog. Taps on the header go through a
 * NoDoubleClickListener to onCheckDoubleClick. There they open image galleries, toggle sorting or
 * the video-only filter, or follow and unfollow.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowDiaryAddActivity;
import com.renraro.unitedstatesmedicine.show.adapter.ShowDetailAdapter;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailBean;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailListBean;
import com.renraro.unitedstatesmedicine.show.presenter.ShowDetailPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowDetailView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;

//女王秀详情

public class ShowDetailActivity extends BaseRecyclerViewActivity<ShowDetailPresenter> implements IShowDetailView {


    /**
     * Read from the "channelCode2" extra. When true, initHeadView shows the upload-diary button
     * and hides the follow button; when false, the reverse.
     */
    private boolean isTrue;
    private String id;//页面Id
    /**
     * Keeps loadData to a single header request. It is cleared in getQuestError so that the next
     * loadData asks for the header again.
     */
    private boolean isTrue2;
    /**
     * Never cleared, so a token error redirects to login only once per activity instance.
     */
    private boolean isFirst2;//判断是否为第一次提示重新登录
    private TextView tv_user_name;
    private TextView tv_user_state;
    private TextView tv_user_state2;
    private TextView tv_user_state3;
    private TextView tv_user_total;
    private TextView tv_time_order;
    private TextView tv_video;
    private ImageView iv_head;
    private ImageView iv_before;
    private ImageView iv_before2;
    private ImageView iv_before3;
    private View headView;
    /**
     * "0" or "1". It is sent with every list request and decides the sort label set in
     * getShowBeanList.
     */
    private String order = "0";
    /**
     * "0" or "1". It is sent like `order` and decides the video-filter label.
     */
    private String type = "0";
    private TextView tv_rote;
    private TextView tv_rote2;
    private TextView tv_rote3;
    private TextView tv_pic_num;
    private ImageView tv_arraw;
    private TextView tv_upload_diary;

    /**
     * Starting backing list handed to the adapter; pages later replace it or are appended to it.
     */
    private ArrayList<SHowDetailListBean> data = new ArrayList<>();
    /**
     * Reused holder for a single FOOT item that marks the end of the list.
     */
    private ArrayList<SHowDetailListBean> no_more=new ArrayList<>();
    /**
     * Index i here matches index i in `before`, so thumbnail slots line up with gallery start
     * positions.
     */
    private ArrayList<ImageView> imags = new ArrayList<>();

    /**
     * Gallery for the cover image. It is filled only by getPic, not by getShowBean, whose local
     * `pics` shadows this field.
     */
    private ArrayList<String> pics = new ArrayList<>();
    /**
     * Full before-picture list from getShowBean. It can be longer than the three thumbnails shown.
     */
    private ArrayList<String> before = new ArrayList<>();

    @Override
    protected ShowDetailPresenter createPresenter() {
        return new ShowDetailPresenter(this, this);
    }

    /**
     * Opens the page without the "channelCode2" extra, so `isTrue` falls back to false and the
     * follow button is shown.
     */
    public static void actionStart(Context context, String params) {

        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra("channelCode", params);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String params,boolean params2) {

        Intent intent = new Intent(context, ShowDetailActivity.class);
        intent.putExtra("channelCode", params);
        intent.putExtra("channelCode2",params2);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("女王秀详情", 0, 0, 0, View.GONE, null, null);
        id = getIntent().getStringExtra("channelCode");
        isTrue=getIntent().getBooleanExtra("channelCode2",false);
        // Dismissed in getNumber, getShowBeanList, getQuestError or getTokenError, whichever runs
        // first.
        showProgressDialog(this);
    }


    @Override
    public void loadData() {
        super.loadData();
        //加载顶部头部数据
        if (!isTrue2) {
            // Set before the request, so later loadData calls for refresh or load-more fetch only
            // the list.
            isTrue2=true;
            mPresenter.getShowDetail(id, order, type);
        }
        //加载上拉刷新，下拉加载
        mPresenter.getShowDetailList(id, order, type, "" + mPageNum);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated with no parent, then attached as an adapter header.
        headView = LayoutInflater.from(this).inflate(R.layout.activity_show_detail_head, null, false);
        // An existing adapter is kept, but the new header is still added to it.
        if (mAdapter == null) {
            mAdapter = new ShowDetailAdapter(this, this, data);
        }
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    /**
     * Caches the header views. It relies on `isTrue` having been read in initView; otherwise the
     * default false would choose the follow button.
     */
    private void initHeadView(View headView) {


        tv_user_name = headView.findViewById(R.id.tv_user_name);
        tv_user_state = headView.findViewById(R.id.tv_user_state);
        tv_user_state2 = headView.findViewById(R.id.tv_user_state2);
        tv_user_state3 = headView.findViewById(R.id.tv_user_state3);
        tv_user_total = headView.findViewById(R.id.tv_user_total);
        tv_time_order = headView.findViewById(R.id.tv_time_order);
        tv_upload_diary=headView.findViewById(R.id.tv_upload_diary);
        tv_video = headView.findViewById(R.id.tv_video);
        tv_rote2 = headView.findViewById(R.id.tv_rote2);
        tv_rote3 = headView.findViewById(R.id.tv_rote3);
        tv_rote = headView.findViewById(R.id.tv_rote);
        tv_pic_num = headView.findViewById(R.id.tv_pic_num);
        iv_head = headView.findViewById(R.id.iv_head);
        iv_before = headView.findViewById(R.id.iv_before);
        iv_before2 = headView.findViewById(R.id.iv_before2);
        iv_before3 = headView.findViewById(R.id.iv_before3);
        tv_arraw=headView.findViewById(R.id.tv_arraw);
        if (isTrue){
            tv_upload_diary.setVisibility(View.VISIBLE);
            tv_user_state3.setVisibility(View.GONE);
        }else {
            tv_upload_diary.setVisibility(View.GONE);
            tv_user_state3.setVisibility(View.VISIBLE);
        }

        // Added in slot order 0, 1, 2, which getShowBean and onCheckDoubleClick both index into.
        imags.add(iv_before);
        imags.add(iv_before2);
        imags.add(iv_before3);
    }

    @Override
    public void initListener() {
        super.initListener();
        listener = new NoDoubleClickListener(this);
        tv_time_order.setOnClickListener(listener);
        tv_video.setOnClickListener(listener);
        iv_head.setOnClickListener(listener);
        iv_before.setOnClickListener(listener);
        iv_before2.setOnClickListener(listener);
        iv_before3.setOnClickListener(listener);
        tv_upload_diary.setOnClickListener(listener);
        tv_user_state3.setOnClickListener(listener);

    }

    @Override
    public void getTokenError() {

        dismissProgressDialog();
        if (!isFirst2) {
            isFirst2 = true;
            goToLoginActivity(this);
        }
    }

    @Override
    public void getQuestError(String msg) {
        // Lets the next loadData retry the header request after a failure.
        isTrue2 = false;
        dismissProgressDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(this, msg);
        }
        resetSwipe();
    }

    @Override
    public void getShowBean(SHowDetailBean bean) {
        if (bean != null) {
            tv_user_name.setText(bean.getUser_id());
            // add_time is multiplied by 1000 as a long before formatting; for example, 60 becomes
            // 60000, so large values do not overflow int.
            tv_user_state.setText(DateUtils.getDateForYMDHMSS(bean.getAdd_time()*1000L));
            tv_user_state2.setText(bean.getAppo());
            Glide.with(this).load(bean.getBefore_cover()).into(iv_head);
            ArrayList<String> pics = bean.getBefore_pic();
            before = bean.getBefore_pic();
            if (pics != null && pics.size() > 0) {
                int length = pics.size();
                // Loads at most three thumbnails. With 5 pictures only the first 3 load; with 2,
                // the first two slots load and iv_before3 keeps whatever it showed before.
                if (length > 3) {
                    for (int i = 0; i < 3; i++) {
                        Glide.with(this).load(pics.get(i)).into(imags.get(i));
                    }
                } else {
                    for (int i = 0; i < pics.size(); i++) {
                        Glide.with(this).load(pics.get(i)).into(imags.get(i));
                    }
                }
            }
            // Shows one of the three labels for cover numbers 1 to 3. Any other value leaves their
            // visibility unchanged.
            if (bean.getCover_number() == 1) {
                setVisi(tv_rote, tv_rote2, tv_rote3);
            } else if (bean.getCover_number() == 2) {
                setVisi(tv_rote2, tv_rote, tv_rote3);
            } else if (bean.getCover_number() == 3) {
                setVisi(tv_rote3, tv_rote, tv_rote2);
            }
        }

    }

    /**
     * Shows the first view and hides the other two.
     */
    public void setVisi(TextView tv1, TextView tv2, TextView tv3) {
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.GONE);
        tv3.setVisibility(View.GONE);
    }

    @Override
    public void getPic(ArrayList<String> list) {
        pics = list;
    }

    @Override
    public void getNumber(int picNum, long diaryNum) {
        // Also ends the progress dialog, since this count callback can arrive after the list.
        tv_pic_num.setText(picNum + "张");
        tv_user_total.setText("共" + diaryNum + "篇日记");
        dismissProgressDialog();
    }

    @Override
    public void getShowBeanList(ArrayList<SHowDetailListBean> datas) {
        // Both flags come from the base class. A refresh replaces the adapter data; a load-more
        // appends to it.
        if(isRefeshing) {
            if (datas!=null&&datas.size()>0){
                mAdapter.setNewData(datas);//设置初始值

            }else {
                // An empty refresh shows only a FOOT row in place of an empty list.
                SHowDetailListBean bean=new SHowDetailListBean();
                bean.setItemType(SHowDetailListBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);//设置初始值
            }
        }
        if(isLoadMoreing){
            if (datas!=null&&datas.size()>0){
                mAdapter.addData(datas);
            }else {
                SHowDetailListBean bean=new SHowDetailListBean();
                bean.setItemType(SHowDetailListBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                // If a previous empty refresh already made `no_more` the adapter's own list, it is
                // refreshed rather than appended onto itself.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // Once a load-more returns nothing, further load-more is switched off for this
                // screen.
                refreshLayout.setEnableLoadmore(false);//不可加载
            }
        }

        // Labels are set from the current `order` and `type`. onCheckDoubleClick reads them back
        // to decide the next value.
        if ("1".equals(order)){
            tv_arraw.setImageResource(R.drawable.arrow2);
            tv_time_order.setText("时间倒序");
        }else {
            tv_arraw.setImageResource(R.drawable.arrow);
            tv_time_order.setText("时间正序");
        }

        if ("1".equals(type)){
            tv_video.setText("查看全部");
        }else {
            tv_video.setText("只看视频");
        }
        // Counts up after every response. setData resets it to 1, this makes it 2, and the next
        // load-more requests page 2.
        mPageNum++;
        resetSwipe();
        dismissProgressDialog();
    }

    @Override
    public void getAttention(boolean flag) {
        if (flag) {
            tv_user_state3.setText("已关注");
        } else {
            tv_user_state3.setText("+关注");
        }

    }

    @Override
    public void getAttentionSucc(boolean flag) {

        if (flag) {
            tv_user_state3.setText("已关注");
        } else {
            tv_user_state3.setText("+关注");
            showToasts(this,"关注失败");
        }

    }

    @Override
    public void getAttentionCancelSucc(boolean flag) {
        if (flag) {
            tv_user_state3.setText("+关注");
        } else {
            tv_user_state3.setText("已关注");
            showToasts(this,"取消关注失败");
        }

    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);

        switch (view.getId()) {
            case R.id.iv_head:
                if (pics != null && pics.size() > 0) {
                    StateBarUtils.openLargeIamge(0, iv_head, this, pics, false);
                } else {
                    Toast.makeText(this,"相册为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_before:
                // Each thumbnail opens the gallery at its own index only if `before` is long
                // enough. With 2 pictures, tapping iv_before3 shows the empty toast.
                if (before != null && before.size() > 0) {
                    StateBarUtils.openLargeIamge(0, iv_before, this, before, false);
                } else {
                    Toast.makeText(this,"相册为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_before2:
                if (before != null && before.size() > 1) {
                    StateBarUtils.openLargeIamge(1, iv_before2, this, before, false);
                } else {
                    Toast.makeText(this,"相册为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_before3:
                if (before != null && before.size() > 2) {
                    StateBarUtils.openLargeIamge(2, iv_before3, this, before, false);
                } else {
                    Toast.makeText(this,"相册为空!",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_time_order:
                tv_time_order.setTextColor(getResources().getColor(R.color.more_bg_green));
                tv_video.setTextColor(getResources().getColor(R.color.global_33333333));
                // The visible label decides the new value. A label shown for order "0" switches to
                // "1", and any other label switches back to "0". The list then reloads from page
                // 1.
                if (tv_time_order.getText().toString().equals("时间正序")) {
                    order = "1";
                    setData();
                } else {
                    order = "0";
                    setData();
                }
                break;
            case R.id.tv_video:
                tv_time_order.setTextColor(getResources().getColor(R.color.global_33333333));
                tv_video.setTextColor(getResources().getColor(R.color.more_bg_green));
                // Same toggle for `type`. The label is rewritten once getShowBeanList receives the
                // reloaded page.
                if (tv_video.getText().toString().equals("只看视频")) {
                    type = "1";
                    setData();
                } else {
                    type = "0";
                    setData();
                }
                break;
            case R.id.tv_upload_diary://上传日记
                ShowDiaryAddActivity.actionStart(this,id);
                break;
            case R.id.tv_user_state3://关注
                // The button text decides whether to follow or unfollow. getAttentionSucc and
                // getAttentionCancelSucc then set it again, restoring the old text on failure.
                if ("+关注".equals(tv_user_state3.getText().toString())){
                    mPresenter.getShowAttention(id);
                }else {
                    mPresenter.getShowAttentionCancel(id);
                }
                break;

        }

    }

    /**
     * Restarts paging for a new sort or filter. Only the list is reloaded; the header is not
     * requested again.
     */
    public void setData() {
        mPageNum = 1;
        isRefeshing = true;
        mPresenter.getShowDetailList(id, order, type, "" + mPageNum);
    }

    @Override
    public void onItemCheckClickListener(Object object, int position) {
        super.onItemCheckClickListener(object, position);
        // List items are cast to SHowDetailListBean. The numeric id is converted to a string for
        // the diary detail screen.
        SHowDetailListBean bean=(SHowDetailListBean)object;
        if (bean!=null){
            ShowDiaryDetailActivity.actionStart(this,bean.getId()+"");
        }
    }
}
