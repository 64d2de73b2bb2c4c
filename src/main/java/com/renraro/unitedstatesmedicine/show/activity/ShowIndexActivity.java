/*
 * Shows a user's showcase profile: a header with avatar, name, counts and follow state, then a
 * paged list of that user's show posts. actionStart passes the user id and an isSelf flag, and
 * initView reads them back. initAdapter inflates the header and initHead binds its views.
 * initListener then wires clicks on those views, so it relies on initHead having run first.
 * loadData asks ShowIndexPresenter for the profile and one page of posts, and the presenter
 * answers through getDetailIndex, getShowClassic and getNummber. EventBus keeps the follow state
 * and post deletions in step with other screens.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGride;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.ShowIndexPresenter;
import com.renraro.unitedstatesmedicine.base.view.IShowIndexView;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent7;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog4;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.renraro.unitedstatesmedicine.show.adapter.ShowIndexAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean2;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowIndexActivity extends BaseRecyclerViewActivityGride<ShowIndexPresenter> implements IShowIndexView, View.OnClickListener, IDeleteShow {
    /**
     * Read from the "channelCode" extra. It is passed to every presenter request and child screen,
     * and it is matched against MessageEvent10.getCode2() in onEvent3.
     */
    private String id;//店家的ID
    public ImageView iv_head;
    //是否关注
    public ImageView iv_id22;
    /**
     * List handed to ShowIndexAdapter when this activity creates the adapter itself.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    //查看大图
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * Read from the "channelCode2" extra. It decides whether the header shows the edit button or
     * the follow button.
     */
    private boolean isSelf;
    //查看店铺详情
    private ShowIndexBean show;

    public LinearLayout ll_id, ll_id2, ll_id3, ll_id5;
    /**
     * Stored from getDetailIndex. is_sub also switches iv_id2 on or off there.
     */
    private boolean is_attention, is_sub;
    public TextView tv_number2;
    public LinearLayout llReload2;
    private View head;
    public RelativeLayout rl_id22;
    //判断返回之后是否刷新数据
    private boolean isTrue;
    public TextView tv_number3, tv_number4, tv_number5;
    /**
     * True while the header is expanded. It is toggled by tv_number5 and iv_id_show in onClick.
     */
    private boolean isShow;
    private ImageView iv_show_index_bac;
    /**
     * Makes getTokenError open the login screen at most once per activity instance.
     */
    private boolean isFirst;
    public TextView tv_con, tv_doc, tv_hos, tv_appo;
    //女王号
    public TextView tv_number;
    //心情语录
    public TextView tv_sign;
    //统计数量
    public TextView tv_goods, tv_goods2, tv_goods3;
    //性别
    public ImageView iv_sex;
    //名字
    public TextView tv_user_name;

    public TextView tv_more;
    public ImageView iv_id_show;

    @Override
    protected ShowIndexPresenter createPresenter() {
        return new ShowIndexPresenter(this, this);
    }

    /**
     * The id and isSelf values travel as the "channelCode" and "channelCode2" extras, and initView
     * reads them back under the same keys.
     */
    public static void actionStart(Context context, String id, boolean isSelf) {
        Intent intent = new Intent(context, ShowIndexActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", isSelf);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the values are already in place while the base class's
        // onCreate runs.
        isFull = true;
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        // Registered here and unregistered in onDestroy. Both onEvent methods receive events only
        // between these two calls.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.drawable.icon_setting_share);
        iv_right_alpha.setImageResource(R.drawable.icon_setting_share);
        id = getIntent().getStringExtra("channelCode");
        isSelf = getIntent().getBooleanExtra("channelCode2", false);
        // Both branches hide rl_id2, and only iv_id2 differs. getDetailIndex later overrides
        // iv_id2 from is_sub.
        if (isSelf) {
            rl_id2.setVisibility(View.GONE);
            iv_id2.setVisibility(View.VISIBLE);
        } else {
            rl_id2.setVisibility(View.GONE);
            iv_id2.setVisibility(View.GONE);
        }
    }


    /**
     * Shares a screenshot of rl_id together with the loaded user's name and id. If the capture
     * fails, or getDetailIndex has not yet stored show, it shows a toast instead.
     */
    private void share() {
        Bitmap bitmap = ShootUtils.shotView(rl_id);
        if (bitmap != null && show != null) {
            if (bitmap != null) {
                ShareDialog4 dialog = new ShareDialog4(this, bitmap, show.getUser_name(), show.getUser_id() + "");
                dialog.show();
            }
        } else {
            showToasts(ShowIndexActivity.this, "分享参数错误");
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated with no parent and attached as the adapter header. The header therefore
        // occupies adapter position 0, which is why onItemCheckClickListener subtracts one.
        head = LayoutInflater.from(this).inflate(R.layout.activity_show_index_head, null, false);
        // Only builds ShowIndexAdapter if the base class has not already created an adapter.
        if (mAdapter == null) {
            mAdapter = new ShowIndexAdapter(this, this, data);
        }
        mAdapter.addHeaderView(head);
        initHead(head);

    }

    @Override
    public void initListener() {
        super.initListener();

        iv_id2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //权限判断
                mPresenter.clickPermission(ShowIndexActivity.this);
            }
        });

        tv_number4.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ll_id2.setOnClickListener(this);//我的粉丝详情
        ll_id.setOnClickListener(this);//我的秀场作品
        ll_id3.setOnClickListener(this);//我的关注数

        iv_id_show.setOnClickListener(this);
        tv_number2.setOnClickListener(this);//关注
        tv_number5.setOnClickListener(this);
        rl_id22.setOnClickListener(this);

        //底部一排数值点击
        head.findViewById(R.id.ll_appo).setOnClickListener(this);
        head.findViewById(R.id.ll_con).setOnClickListener(this);
        head.findViewById(R.id.ll_doc).setOnClickListener(this);
        head.findViewById(R.id.ll_hos).setOnClickListener(this);

        iv_left.setOnClickListener(this);
        iv_left_alpha.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_right_alpha.setOnClickListener(this);
        // Fades the overlay bar rl_alpha in over the first 71dp of scrolling. For example, if 71dp
        // is 142 px and getDistance() returns 71, the alpha is 0.5. From 142 px onward it stays at
        // 1.0.
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_alpha.setAlpha(1.0f);
                } else {
                    rl_alpha.setAlpha(getDistance() * 1.0f / UIUtil.dip2px(MyApplication._instance, 71));
                }
            }
        });
    }

    /**
     * RecyclerView顶部已滚动的距离
     */
    private int getDistance() {
        // Estimates the scroll offset by treating every item above as having the first visible
        // child's height.
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibileChildView = myRecyclerView.getChildAt(0);

        int itemHeight = firstVisibileChildView.getHeight();

        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();

        // Example: first visible position 2, child height 300 and decorated bottom 120 give (2 +
        // 1) * 300 - 120 = 780.
        return (firstItemPosition + 1) * itemHeight - layoutManager.getDecoratedBottom(firstVisibileChildView);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting isRefeshing and resetting mPageNum to 1 makes getShowClassic replace the list
        // instead of appending to it.
        if (isTrue) {
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        }

    }


    @Override
    public void loadData() {
        super.loadData();
        // Two independent requests: the profile details, and the post page for mPageNum, passed as
        // a string.
        mPresenter.getShopDetail(id);
        mPresenter.getShowClassic(mPageNum + "", "0", id);
    }


    private void initHead(View view) {
        iv_head = (ImageView) view.findViewById(R.id.iv_head);
        // 是否关注
        iv_id22 = (ImageView) view.findViewById(R.id.iv_id22);
        iv_id_show = (ImageView) view.findViewById(R.id.iv_id_show);
        rl_id22 = (RelativeLayout) view.findViewById(R.id.rl_id22);
        // 心情语录
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        iv_show_index_bac = (ImageView) view.findViewById(R.id.iv_show_index_bac);
        tv_number5 = (TextView) view.findViewById(R.id.tv_number5);
        iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        // 女王号
        tv_number = (TextView) view.findViewById(R.id.tv_number);
        // 关注按钮
        tv_number2 = (TextView) view.findViewById(R.id.tv_id2);
        llReload2 = (LinearLayout) view.findViewById(R.id.ll_id23);
        // 展开后显示的内容
        ll_id5 = (LinearLayout) view.findViewById(R.id.ll_id5);
        // The field names and view ids are crossed: tv_number3 holds R.id.tv_number4, and
        // tv_number4 holds R.id.tv_number3. The onClick case R.id.tv_number3 therefore belongs to
        // the field tv_number4, the edit button.
        tv_number3 = (TextView) view.findViewById(R.id.tv_number4);
        // 编辑资料
        tv_number4 = (TextView) view.findViewById(R.id.tv_number3);
        //统计数量
        tv_goods = (TextView) view.findViewById(R.id.tv_goods);
        tv_goods2 = (TextView) view.findViewById(R.id.tv_goods2);
        tv_goods3 = (TextView) view.findViewById(R.id.tv_goods3);
        tv_more = (TextView) view.findViewById(R.id.tv_more);
        tv_appo = (TextView) view.findViewById(R.id.tv_appo);
        tv_con = (TextView) view.findViewById(R.id.tv_con);
        tv_doc = (TextView) view.findViewById(R.id.tv_doc);
        tv_hos = (TextView) view.findViewById(R.id.tv_hos);
        tv_appo = (TextView) view.findViewById(R.id.tv_appo);

        ll_id2 = (LinearLayout) view.findViewById(R.id.ll_id2);
        ll_id = (LinearLayout) view.findViewById(R.id.ll_id);
        ll_id3 = (LinearLayout) view.findViewById(R.id.ll_id3);
        //名字
        tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
        // On your own profile the follow button is hidden. Its container becomes INVISIBLE rather
        // than GONE, so it keeps its layout space.
        if (isSelf) {
            tv_number4.setVisibility(View.VISIBLE);
            tv_number2.setVisibility(View.GONE);
            llReload2.setVisibility(View.INVISIBLE);
        } else {
            tv_number4.setVisibility(View.INVISIBLE);
            tv_number2.setVisibility(View.VISIBLE);
            llReload2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getQuestError(String s) {
        // Empty messages are not shown, but the refresh indicator is always reset so a failed
        // request does not leave it spinning.
        if (!TextUtils.isEmpty(s)) {
            showToasts(ShowIndexActivity.this, s);
        }
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(ShowIndexActivity.this);
        }
    }

    //获得秀场的详情
    @Override
    public void getDetailIndex(ShowIndexBean show, long show_num, long attent, long fans, boolean is_attention, boolean is_sub) {
        // The three counts are written even when show is null. Only the name, id, sign, sex and
        // avatar need the bean.
        tv_goods.setText(fans + "");
        tv_goods2.setText(attent + "");
        tv_goods3.setText(show_num + "");
        this.is_attention = is_attention;
        this.is_sub = is_sub;
        this.show = show;
        if (show != null) {
            tv_user_name.setText(show.getUser_name());
            tv_number.setText("女王号:" + show.getUser_id());
            tv_sign.setText(show.getContent());
        }
        if (show != null) {
            // A sex value of 0 gets the male icon, and any other value gets the female icon.
            if (show.getSex() == 0) {
                iv_sex.setImageResource(R.drawable.community_icon_user_male);
            } else {
                iv_sex.setImageResource(R.drawable.community_icon_user_female);
            }
        }
        // The follow button text set here is also what onClick compares against to choose between
        // follow and unfollow.
        if (is_attention) {
            tv_number2.setText("已关注");
            iv_id22.setImageResource(R.drawable.meiyin_custom_goods_material_confirm_disable);
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape3));
        } else {
            tv_number2.setText("关注");
            iv_id22.setImageResource(R.drawable.icon_show_attention);
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape));
        }
        if (is_sub) {
            iv_id2.setVisibility(View.VISIBLE);
        } else {
            iv_id2.setVisibility(View.GONE);
        }
        // urls is reset to hold just the current avatar, which the large-image viewer opens at
        // index 0.
        if (urls != null && urls.size() > 0) {
            urls.clear();
        }
        if (show != null) {
            urls.add(show.getUser_pic());
            GlideImageLoader.loadImage(show.getUser_pic(), -1, -1, iv_head);
        }
    }


    /**
     * Converts pixels to dp, rounding to nearest. For example, 300 px at density 2.0 gives 300 / 2
     * + 0.5 = 150.5, which is truncated to 150.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void getDetailList(ArrayList<ShowIndexBean2> shows, String id) {


    }


    @Override
    public void onItemCheckClickListener(Object o, int position) {
        //因为有个headview
        super.onItemCheckClickListener(o, position);
        // position counts the header, so position - 1 is the post's index in shows. The whole list
        // is posted as a sticky event, so ShowListActivity can still pick it up after it has
        // started.
        SearchBuyerBean show = (SearchBuyerBean) o;
        if (show != null) {
            isTrue = false;
            ShowListActivity.actionStart(ShowIndexActivity.this, show.getShow_id() + "", position - 1);
            EventBus.getDefault().postSticky(new MessageEvent2().setShows(shows));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                //查看大图
                StateBarUtils.openLargeIamge(0, iv_head, ShowIndexActivity.this, urls, false);
                break;
            case R.id.tv_number5:
            case R.id.iv_id_show:
                // Toggles the header background between 315dp and 255dp, shows or hides ll_id5,
                // and has the presenter animate the arrow in the matching direction.
                if (!isShow) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 315));
                    iv_show_index_bac.setLayoutParams(layoutParams);
                    isShow = true;
                    mPresenter.startPropertyAnim(iv_id_show);
                    ll_id5.setVisibility(View.VISIBLE);
                } else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 255));
                    iv_show_index_bac.setLayoutParams(layoutParams);
                    isShow = false;
                    mPresenter.startPropertyAnim2(iv_id_show);
                    ll_id5.setVisibility(View.GONE);

                }
                break;
            case R.id.iv_left:
            case R.id.iv_left_alpha:
                finish();
                break;
            case R.id.iv_right:
            case R.id.iv_right_alpha:
                if (isSelf) {
                    Bitmap bitmap = ShootUtils.shotView(rl_id);
                    if (bitmap != null && show != null) {
                        if (bitmap != null) {
                            ShareDialog4 dialog = new ShareDialog4(this, bitmap, show.getUser_name(), show.getUser_id() + "");
                            dialog.show();
                        }
                    } else {
                        showToasts(ShowIndexActivity.this, "分享参数错误");
                    }
                } else {
                    share();
                }
                break;
            // This id belongs to the field tv_number4, the edit button. isTrue is set so the
            // profile reloads when the user returns.
            case R.id.tv_number3:
                isTrue = true;
                EditShowActivity.actionStart(ShowIndexActivity.this, id, show);
                break;
            case R.id.tv_id2:
                //关注
                if ("关注".equals(tv_number2.getText().toString())) {
                    mPresenter.getShowAttention(id);
                } else {
                    mPresenter.getShowAttentionCancel(id);
                }

                break;
            case R.id.ll_id2:
                isTrue = true;
                if (!TextUtils.isEmpty(id)) {
                    ShowFansActivity.actionStart(ShowIndexActivity.this, id, true);
                } else {
                    showToasts(ShowIndexActivity.this, "参数错误");
                }

                break;
            case R.id.ll_id:
                // Opens the list at index 0 without touching isTrue, so returning from it does not
                // reload.
                ShowListActivity.actionStart(ShowIndexActivity.this, id, 0);
                EventBus.getDefault().postSticky(new MessageEvent2().setShows(shows));

                break;
            case R.id.ll_id3:
                isTrue = true;
                if (!TextUtils.isEmpty(id)) {
                    ShowFansActivity.actionStart(ShowIndexActivity.this, id, false);
                } else {
                    showToasts(ShowIndexActivity.this, "参数错误");
                }

                break;
            case R.id.rl_id22:
                ShowDetailActivity.actionStart(ShowIndexActivity.this, id, isSelf);
                break;
            case R.id.ll_appo:
                MineIndexOppoListActivity.actionStart(ShowIndexActivity.this, id);
                break;
            case R.id.ll_con:
                ConsultIndexActivity.actionStart(ShowIndexActivity.this, id);
                break;
            case R.id.ll_doc:
                IndexDoctorsActivity.actionStart(ShowIndexActivity.this, id);
                break;
            case R.id.ll_hos:
                HistoryListActivity2.actionStart(ShowIndexActivity.this, id);
                break;
            default:
        }
    }

    @Override
    public void getAttentionSucc(boolean isSuccess) {
        // On success the details are fetched again to refresh the counts. MessageEvent10 with code
        // 1 then tells every registered screen showing this id, this one included, that the user
        // is now followed.
        if (isSuccess) {
            tv_number2.setText("已关注");
            mPresenter.getShopDetail(id);
            iv_id22.setImageResource(R.drawable.meiyin_custom_goods_material_confirm_disable);
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape3));
            EventBus.getDefault().post(new MessageEvent10().setCode(1).setCode2(id));

        } else {
            // On failure the button reverts to the unfollowed look, and the details are fetched
            // again to resync it.
            iv_id22.setImageResource(R.drawable.icon_shop_attention);
            tv_number2.setText("关注");
            mPresenter.getShopDetail(id);
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape));
            showToasts(ShowIndexActivity.this, "关注失败");
        }
    }

    /**
     * Mirrors the adapter's post items in the same order. It is sent to ShowListActivity and
     * trimmed by index in onEvent2, so it must stay aligned with adapter positions.
     */
    ArrayList<SearchBuyerBean> shows = new ArrayList<>();
    private String show_id;

    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> shows2) {
        show_id = show_id;
        // A refresh clears shows and replaces the adapter data. If the page is empty, tv_more is
        // shown over an empty list.
        if (isRefeshing) {
            if (shows != null && shows.size() > 0) {
                shows.clear();
            }
            if (shows2 != null && shows2.size() > 0) {
                tv_more.setVisibility(View.GONE);
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(shows2);
                shows.addAll(shows2);
            } else {
                mAdapter.setNewData(new ArrayList<SearchBuyerBean>());
                tv_more.setVisibility(View.VISIBLE);
            }
        }
        // A load-more appends only non-empty pages, to both the adapter and shows.
        if (isLoadMoreing) {
            if (shows2 != null && shows2.size() > 0) {
                shows.addAll(shows2);
                setVisibilityRefeshNoShow();
                tv_more.setVisibility(View.GONE);
                mAdapter.addData(shows2);
            }

        }
        // The page number advances after every response, even an empty one. For example, after the
        // first refresh mPageNum becomes 2.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getNummber(long number, long number1, long number2, long number3) {
        // Fills the bottom row of counts in the same order as the ll_appo, ll_con, ll_doc and
        // ll_hos click targets.
        tv_appo.setText(number + "");
        tv_con.setText(number1 + "");
        tv_doc.setText(number2 + "");
        tv_hos.setText(number3 + "");
    }

    @Override
    public void delete() {

    }

    @Override
    public void getDelete(boolean isSuccess) {

    }

    @Override
    public void getAttentionCancelSucc(boolean isSuccess) {
        // Code 2 on MessageEvent10 marks an unfollow. Unlike the follow path, this path does not
        // fetch the details again.
        if (isSuccess) {
            tv_number2.setText("关注");
            iv_id22.setImageResource(R.drawable.icon_shop_attention);
            EventBus.getDefault().post(new MessageEvent10().setCode(2).setCode2(id));
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape));
        } else {
            tv_number2.setText("已关注");
            iv_id22.setImageResource(R.drawable.meiyin_custom_goods_material_confirm_disable);
            llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape3));
            showToasts(ShowIndexActivity.this, "取消关注失败");
        }
    }

    /**
     * Opens the publish screen and sets isTrue, so the new post appears after returning.
     */
    public void goActivity() {
        isTrue = true;
        PublishCircleActivity.actionStart(ShowIndexActivity.this, id);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1111 is the request code used for this prompt. It asks again for storage and camera
        // access only when the first result is not granted (0 is PERMISSION_GRANTED) and Android
        // still allows a rationale. After "don't ask again" the rationale check returns false, so
        // the prompt stops.
        if (requestCode == 1111) {
            // 有权限被拒绝时重新申请
            if (grantResults.length > 0 && grantResults[0] != 0 && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1111);
                return;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(MessageEvent7 message) {
        // Only messages whose code2 is "delete" are acted on. getCode() is used as the adapter
        // position to remove, from the adapter and from its mirror shows.
        if (message != null && "delete".equals(message.getCode2())) {
            mAdapter.remove(message.getCode());
            shows.remove(message.getCode());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent10 message) {
        // TextUtils.equals also treats two nulls as equal. Events for other user ids, and codes
        // other than 1 or 2, are ignored. This screen also receives the events it posts itself and
        // reapplies the same state.
        if (message != null && TextUtils.equals(id, message.getCode2())) {
            if (message.getCode() == 1) {
                tv_number2.setText("已关注");
                iv_id22.setImageResource(R.drawable.meiyin_custom_goods_material_confirm_disable);
                llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape3));
            } else if (message.getCode() == 2) {
                tv_number2.setText("关注");
                iv_id22.setImageResource(R.drawable.icon_shop_attention);
                llReload2.setBackground(getResources().getDrawable(R.drawable.consult_have_time_shape));
            }
        }
    }

}
