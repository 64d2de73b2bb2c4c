/*
 * Shows a user's profile page: a header with avatar, counts and follow state above a grid of that
 * user's posts, loaded page by page through ShowIndexPresenter. actionStart passes the user id and
 * an own-profile flag as extras, and initView reads them back. initAdapter inflates the header and
 * binds its views through initHead; initListener then attaches click handlers to those views, so
 * it relies on initAdapter having run first. loadData asks the presenter for the profile and one
 * page of posts, and the results return through the IShowIndexView callbacks such as
 * getDetailIndex, getShowClassic and getNummber. The isTrue flag decides whether onResume reloads
 * from page one after another screen closes.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivityGride;
import com.renraro.unitedstatesmedicine.base.presenter.ShowIndexPresenter;
import com.renraro.unitedstatesmedicine.base.view.IShowIndexView;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.show.adapter.ShowIndexAdapter;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowIndexBean2;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout_214;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;

public class ShowIndexActivity2 extends BaseRecyclerViewActivityGride<ShowIndexPresenter> implements IShowIndexView, View.OnClickListener, IDeleteShow {

    @Override
    protected ShowIndexPresenter createPresenter() {
        // The activity is passed for both constructor arguments; because it implements
        // IShowIndexView, the presenter's results come back through the get... callbacks below.
        return new ShowIndexPresenter(this, this);
    }

    @Override
    public void delete() {
    }

    @Override
    public void getDelete(boolean success) {
    }


    /**
     * Given to the adapter only when initAdapter creates it here; after a refresh the adapter
     * shows shows2 instead, through setNewData.
     */
    private ArrayList<SearchBuyerBean> data = new ArrayList<>();
    /**
     * User id from the "channelCode" extra; every presenter request and every screen opened from
     * this page uses it.
     */
    private String id;
    private boolean isSelf;
    private View head;
    /**
     * Holds at most one entry, the current avatar URL, because getDetailIndex clears it before
     * adding; the large-image viewer reads it.
     */
    private ArrayList<String> urls = new ArrayList<>();
    /**
     * isFirst makes getTokenError open the login screen only once; isShow records whether ll_id5
     * is expanded, so the next tap on iv_id_show plays the opposite animation.
     */
    private boolean isFirst, isShow;
    private boolean is_attention, is_sub;
    /**
     * Last profile from getDetailIndex; it stays null until the first response, which is why share
     * and the iv_id case check it.
     */
    private ShowIndexBean show;
    /**
     * When true, onResume reloads the first page; it is set before opening the publish or edit
     * screens and cleared before opening ShowListActivity from a grid item.
     */
    private boolean isTrue;
    private String show_id;

    /**
     * Only shows an error toast, and only while the profile has not loaded yet.
     */
    private void share() {
        if (show == null) {
            showToasts(this, "分享参数错误");
        }
    }

    // 跳转;
    public static void actionStart(Context context, String id, boolean isSelf) {
        // The extra keys must match those read in initView; a missing "channelCode2" reads as
        // false, which means someone else's profile.
        Intent mainIntent = new Intent(context, ShowIndexActivity2.class);
        mainIntent.putExtra("channelCode", id);
        mainIntent.putExtra("channelCode2", isSelf);
        context.startActivity(mainIntent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class setup, which runs inside that call, already
        // sees the flag.
        isFull = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setTranslucentStatus(true);
        super.initView();
        id = getIntent().getStringExtra("channelCode");
        isSelf = getIntent().getBooleanExtra("channelCode2", false);
        // Only someone else's profile gets the three-point title button, and that button calls
        // share.
        if (isSelf) {
            setTitle2("个人主页", 0, 0, 0, View.GONE, null, null);
        } else {
            setTitle2("个人主页", 0, R.mipmap.icon_three_point, 0, View.VISIBLE, null, new TitleLayout_214.OnRightClickListener() {
                @Override
                public void onClick() {
                    share();
                }
            });
        }
        // rl_id2 is hidden in both cases; iv_id2 starts visible only on your own profile, and
        // getDetailIndex later sets it from is_sub.
        if (isSelf) {
            rl_id2.setVisibility(View.GONE);
            iv_id2.setVisibility(View.VISIBLE);
        } else {
            rl_id2.setVisibility(View.GONE);
            iv_id2.setVisibility(View.GONE);
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated with no parent and then attached as the adapter header, so header views exist
        // only after this method.
        head = LayoutInflater.from(this).inflate(R.layout.activity_show_index_head, null, false);
        // The adapter is created only if the base initAdapter has not already set one.
        if (mAdapter == null) {
            mAdapter = new ShowIndexAdapter(this, this, data);
        }
        mAdapter.addHeaderView(head);
        // Must follow inflation: it binds the header fields that initListener and the presenter
        // callbacks use.
        initHead(head);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_id2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.clickPermission(ShowIndexActivity2.this);
            }
        });
        // All of these go to onClick below, which dispatches on view id; tv_number4 is bound to
        // R.id.tv_number3, so its taps reach the tv_number3 case.
        tv_number4.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ll_id2.setOnClickListener(this);
        ll_id3.setOnClickListener(this);
        ll_id.setOnClickListener(this);
        iv_id_show.setOnClickListener(this);
        tv_number2.setOnClickListener(this);
        iv_id.setOnClickListener(this);
        rl_id22.setOnClickListener(this);
        // These four rows have no fields of their own, so they are looked up directly in the
        // header.
        head.findViewById(R.id.ll_appo).setOnClickListener(this);
        head.findViewById(R.id.ll_con).setOnClickListener(this);
        head.findViewById(R.id.ll_doc).setOnClickListener(this);
        head.findViewById(R.id.ll_hos).setOnClickListener(this);
    }

    public void goActivity() {
        // Marks the page for reload so the new post shows after returning from
        // PublishCircleActivity.
        isTrue = true;
        PublishCircleActivity.actionStart(ShowIndexActivity2.this, id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isTrue) {
            // With isRefeshing set and the page reset to 1, getShowClassic replaces the list
            // instead of appending to it.
            isRefeshing = true;
            mPageNum = 1;
            loadData();
        }
    }

    @Override
    public void loadData() {
        // Sends two requests: the profile detail and one page of posts for mPageNum, which is
        // passed as a string.
        super.loadData();
        mPresenter.getShopDetail(id);
        mPresenter.getShowClassic(mPageNum + "", "0", id);
    }

    /**
     * Replaces the header view fields with views from the inflated header; own profile shows the
     * edit controls (iv_id, tv_number4) and hides the follow button (tv_number2, llReload2), and
     * other profiles do the reverse.
     */
    private void initHead(View head) {
        iv_head = (ImageView) head.findViewById(R.id.iv_head);
        iv_id22 = (ImageView) head.findViewById(R.id.iv_id22);
        iv_id_show = (ImageView) head.findViewById(R.id.iv_id_show);
        rl_id22 = (RelativeLayout) head.findViewById(R.id.rl_id22);
        iv_id = (ImageView) head.findViewById(R.id.iv_id);
        iv_sex = (ImageView) head.findViewById(R.id.iv_sex);
        tv_number = (TextView) head.findViewById(R.id.tv_number);
        tv_number2 = (TextView) head.findViewById(R.id.tv_id2);
        llReload2 = (LinearLayout) head.findViewById(R.id.ll_id23);
        ll_id5 = (LinearLayout) head.findViewById(R.id.ll_id5);
        tv_number3 = (TextView) head.findViewById(R.id.tv_number4);
        tv_number4 = (TextView) head.findViewById(R.id.tv_number3);
        tv_goods = (TextView) head.findViewById(R.id.tv_goods);
        tv_goods2 = (TextView) head.findViewById(R.id.tv_goods2);
        tv_goods3 = (TextView) head.findViewById(R.id.tv_goods3);
        tv_more = (TextView) head.findViewById(R.id.tv_more);
        tv_appo = (TextView) head.findViewById(R.id.tv_appo);
        tv_con = (TextView) head.findViewById(R.id.tv_con);
        tv_doc = (TextView) head.findViewById(R.id.tv_doc);
        tv_hos = (TextView) head.findViewById(R.id.tv_hos);
        tv_appo = (TextView) head.findViewById(R.id.tv_appo);
        ll_id2 = (LinearLayout) head.findViewById(R.id.ll_id2);
        ll_id = (LinearLayout) head.findViewById(R.id.ll_id);
        ll_id3 = (LinearLayout) head.findViewById(R.id.ll_id3);
        tv_user_name = (TextView) head.findViewById(R.id.tv_user_name);
        if (isSelf) {
            iv_id.setVisibility(View.VISIBLE);
            tv_number4.setVisibility(View.VISIBLE);
            tv_number2.setVisibility(View.GONE);
            llReload2.setVisibility(View.GONE);
            // iv_id22 starts hidden in both cases and is shown only once the follow state is
            // known.
            iv_id22.setVisibility(View.GONE);
        } else {
            iv_id.setVisibility(View.GONE);
            tv_number4.setVisibility(View.GONE);
            tv_number2.setVisibility(View.VISIBLE);
            llReload2.setVisibility(View.VISIBLE);
            iv_id22.setVisibility(View.GONE);
        }
    }

    @Override
    public void getQuestError(String content) {
        // Empty messages give no toast, but the swipe indicator is always reset so a failed
        // refresh does not keep spinning.
        if (!TextUtils.isEmpty(content)) {
            showToasts(this, content);
        }
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        // Repeated token errors open the login screen only once per activity instance.
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(ShowIndexActivity2.this);
        }
    }

    // 主页信息;
    @Override
    public void getDetailIndex(ShowIndexBean show, long goodsCount, long followCount, long fansCount, boolean is_attention, boolean is_sub) {
        // Counts map as fans → tv_goods, follows → tv_goods2, goods → tv_goods3, and a count of 12
        // shows as "12".
        tv_goods.setText(fansCount + "");
        tv_goods2.setText(followCount + "");
        tv_goods3.setText(goodsCount + "");
        this.is_attention = is_attention;
        this.is_sub = is_sub;
        this.show = show;
        if (show != null) {
            tv_user_name.setText(show.getUser_name());
            tv_number.setText("女王号:" + show.getUser_id());
            tv_number3.setText(show.getContent());
        }
        // 性别;
        if (show != null && show.getSex() == 0) {
            iv_sex.setImageResource(R.drawable.community_icon_user_male);
        } else {
            iv_sex.setImageResource(R.drawable.community_icon_user_female);
        }

        // The label text set here is the value that onClick later compares with "+ 关注" to choose
        // between follow and unfollow.
        if (is_attention) {
            tv_number2.setText("已关注");
            iv_id22.setVisibility(View.VISIBLE);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape3));
        } else {
            tv_number2.setText("+ 关注");
            iv_id22.setVisibility(View.GONE);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape));
        }

        if (is_sub) {
            iv_id2.setVisibility(View.VISIBLE);
        } else {
            iv_id2.setVisibility(View.GONE);
        }


        // urls is never null, so this clear simply resets the list to hold only the avatar added
        // below.
        if (urls != null && urls.size() > 0) {
            urls.clear();
        }
        if (show != null) {
            urls.add(show.getUser_pic());
            GlideImageLoader.loadImage(show.getUser_pic(), R.drawable.accountsdk_default_head, R.drawable.accountsdk_default_head, iv_head);
        }
    }

    @Override
    public void getDetailList(ArrayList<ShowIndexBean2> list, String type) {
    }


    @Override
    public void onItemCheckClickListener(Object o, int i) {
        super.onItemCheckClickListener(o, i);
        // The item is cast without a type check, so the adapter must only hold SearchBuyerBean
        // items; the position passed on is i minus one.
        SearchBuyerBean bean = (SearchBuyerBean) o;
        if (bean != null) {
            // Cleared so returning from the list does not trigger a reload in onResume.
            isTrue = false;
            ShowListActivity.actionStart(ShowIndexActivity2.this, bean.getShow_id() + "", i - 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_id_show:
                if (isShow) {
                    isShow = false;
                    // 收起;
                    mPresenter.startPropertyAnim2(iv_id_show);
                    mPresenter.showAnimOuts(ll_id5);
                } else {
                    isShow = true;
                    // 展开;
                    mPresenter.startPropertyAnim(iv_id_show);
                    mPresenter.showAnims(ll_id5);
                }
                break;
            case R.id.tv_id2:
                // The request depends only on the label text: exactly "+ 关注" sends a follow, and
                // any other text sends an unfollow.
                if ("+ 关注".equals(tv_number2.getText().toString())) {
                    mPresenter.getShowAttention(id);
                } else {
                    mPresenter.getShowAttentionCancel(id);
                }
                break;
            case R.id.ll_id2:// 粉丝;
                if (!TextUtils.isEmpty(id)) {
                    ShowFansActivity.actionStart(ShowIndexActivity2.this, id, true);
                } else {
                    showToasts(ShowIndexActivity2.this, "参数错误");
                }
                break;
            case R.id.ll_id3:// 关注;
                if (!TextUtils.isEmpty(id)) {
                    ShowFansActivity.actionStart(ShowIndexActivity2.this, id, false);
                } else {
                    showToasts(ShowIndexActivity2.this, "参数错误");
                }
                break;
            case R.id.tv_number3:
                // 编辑签名;
                isTrue = true;
                EditShowActivity.actionStart(ShowIndexActivity2.this, id, show);
                break;
            case R.id.ll_id:// 秀场
                // 跳转到此秀场视频页面;
                ShowListActivity.actionStart(ShowIndexActivity2.this, "", 0);
                break;
            case R.id.iv_id:
                if (show == null) {
                    showToasts(ShowIndexActivity2.this, "分享参数错误");
                }
                break;
            case R.id.iv_head:
                // 跳转大图;
                StateBarUtils.openLargeIamge(0, iv_head, ShowIndexActivity2.this, urls, false);
                break;
            case R.id.ll_appo:
                // 复诊预约单
                MineIndexOppoListActivity.actionStart(this, id);
                break;
            case R.id.ll_con:
                // 咨询預约单
                ConsultIndexActivity.actionStart(this, id);
                break;
            case R.id.ll_doc:
                // 选择医生
                IndexDoctorsActivity.actionStart(this, id);
                break;
            case R.id.ll_hos:
                // 指定医院
                HistoryListActivity2.actionStart(this, id);
                break;
        }
    }


    @Override
    public void getAttentionSucc(boolean success) {
        // On success or failure alike, the profile is requested again, so the counts and follow
        // state are refreshed from the server.
        if (success) {
            tv_number2.setText("已关注");
            mPresenter.getShopDetail(id);
            iv_id22.setVisibility(View.VISIBLE);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape3));
        } else {
            iv_id22.setVisibility(View.GONE);
            tv_number2.setText("+ 关注");
            // 刷新;
            mPresenter.getShopDetail(id);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape));
            showToasts(ShowIndexActivity2.this, "关注失败");
        }
    }

    /**
     * Handles refresh and load-more separately. On refresh, shows2 is rebuilt as three placeholder
     * beans with types 2, 3 and 4 followed by the page, while shows keeps only real posts. For
     * example, a page of 5 gives shows2 8 entries and shows 5.
     */
    @Override
    public void getShowClassic(ArrayList<SearchBuyerBean> boutiqueBeans) {
        show_id = show_id;

        if (isRefeshing) {
            if (shows != null && shows.size() > 0) {
                shows.clear();
            }
            if (shows2 != null && shows2.size() > 0) {
                shows2.clear();
            }
            for (int j = 0; j < 3; j++) {
                SearchBuyerBean bean = new SearchBuyerBean();
                bean.setType(j + 2);
                shows2.add(bean);
            }
            // An empty first page leaves the adapter's old contents in place and only shows
            // tv_more.
            if (boutiqueBeans != null && boutiqueBeans.size() > 0) {
                tv_more.setVisibility(View.GONE);
                setVisibilityRefeshNoShow();
                shows2.addAll(boutiqueBeans);
                mAdapter.setNewData(shows2);
                shows.addAll(boutiqueBeans);
            } else {
                tv_more.setVisibility(View.VISIBLE);
            }
        }

        // Load-more appends straight to the adapter and to shows, not to shows2, so shows2 holds
        // only the placeholders and the first page.
        if (isLoadMoreing) {
            if (boutiqueBeans != null && boutiqueBeans.size() > 0) {
                shows.addAll(boutiqueBeans);
                setVisibilityRefeshNoShow();
                tv_more.setVisibility(View.GONE);
                mAdapter.addData(boutiqueBeans);
            }
        }
        // The page number advances after every response, including empty ones, so the next request
        // asks for the following page.
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getNummber(long appo, long con, long doc, long hos) {
        // Each count is shown as a plain decimal string in the matching header row.
        tv_appo.setText(appo + "");
        tv_con.setText(con + "");
        tv_doc.setText(doc + "");
        tv_hos.setText(hos + "");
    }

    @Override
    public void getAttentionCancelSucc(boolean success) {
        // Unlike getAttentionSucc, neither branch requests the profile again, so the counts stay
        // as they were until the next reload.
        if (success) {
            tv_number2.setText("+ 关注");
            iv_id22.setVisibility(View.GONE);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape));
        } else {
            tv_number2.setText("已关注");
            iv_id22.setVisibility(View.VISIBLE);
            llReload2.setBackground(getResources().getDrawable(R.drawable.fragment_fouse_shape3));
            showToasts(ShowIndexActivity2.this, "取消关注失败");
        }
    }

    /**
     * shows collects only real posts across pages; shows2 is the list given to the adapter on
     * refresh, with the placeholders at its front.
     */
    ArrayList<SearchBuyerBean> shows = new ArrayList<>();
    ArrayList<SearchBuyerBean> shows2 = new ArrayList<>();

    /**
     * These fields are bound from the header in initHead; tv_number3 shows the profile content,
     * and tv_number4 is the edit-signature control.
     */
    public RelativeLayout rl_id22;
    public ImageView iv_id22;
    public LinearLayout llReload2;
    public ImageView iv_id;
    public ImageView iv_id_show;
    public ImageView iv_head;
    public TextView tv_doc;
    public TextView tv_hos;
    public LinearLayout ll_id;
    public ImageView iv_sex;
    public LinearLayout ll_id2;
    public LinearLayout ll_id3;
    public TextView tv_number;
    public TextView tv_number2;
    public TextView tv_number3;
    public TextView tv_number4;
    public TextView tv_goods;
    public TextView tv_goods2;
    public TextView tv_goods3;
    public TextView tv_appo;
    public TextView tv_con;
    public TextView tv_more;
    public LinearLayout ll_id5;
    public TextView tv_user_name;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 动态权限;
        if (requestCode == 1111) {
            // Only the first result is checked; while it is denied, both storage and camera are
            // requested again under the same code 1111 while the system can still show the prompt.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1111);
            }
        }
    }
}
