/*
 * Binds search results that show user posts in a RecyclerView, picking a post layout or one of two
 * footer layouts by item type. For post rows, convert fills in the text, the counts, up to two
 * preview comments with one reply each, and either a picture pager or a looping video player. It
 * sends each tap to the SeachClickEvent callback or starts an activity directly. Per-row state
 * that must survive view recycling is stored on the SearchBuyerBean: the fold state of long text
 * and the selected picture index. The mute flag lives on the adapter and is pushed to the single
 * GSYVideoManager instance, so it applies to all rows. Picture double taps arrive through
 * IPictureCallBack2 and open the large-image viewer, and share taps open ShareDialog2.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity2;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog2;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.adapter.SHowPicListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.bean.AddressReplyBean;
import com.renraro.unitedstatesmedicine.show.myview.FaceUtils;
import com.renraro.unitedstatesmedicine.show.myview.IPictureCallBack2;
import com.renraro.unitedstatesmedicine.show.myview.PraiseView2;
import com.renraro.unitedstatesmedicine.show.myview.SampleCoverVideo;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerIndicator3;
import com.renraro.unitedstatesmedicine.show.myview.ViewPagerLayoutManager;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IPictureCallBack2 so that picture events, such as a double tap, can be reported back
 * to this adapter, which then opens the zoomable viewer.
 */
public class SearchShowAdapter2 extends BaseMultiItemQuickAdapter<SearchBuyerBean, BaseViewHolder> implements IPictureCallBack2 {
    public static final String TAG = "SearchShowAdapter2";
    /**
     * Fold states kept per item through getCurr_state/setCurr_state. UNKNOW means the text has not
     * been measured yet. NOT_OVERFLOW means it fits in MAX_LINE_COUNT lines. COLLAPSED means it is
     * clipped and shows the expand label. EXPANDED means all lines show with the collapse label.
     */
    public static final int STATE_UNKNOW = -1;
    public static final int STATE_NOT_OVERFLOW = 1;
    public static final int STATE_COLLAPSED = 2;
    public static final int STATE_EXPANDED = 3;
    private ShareDialog2 dialog;
    private String title;
    private String url;

    /**
     * Line limit for collapsed post text. Text measured at more lines than this gets the fold
     * toggle: 6 measured lines becomes COLLAPSED at 4 lines, while exactly 4 lines stays
     * NOT_OVERFLOW.
     */
    public static final int MAX_LINE_COUNT = 4;

    private Context context;
    private IAdapter iAdapter;
    /**
     * Mute flag shared by the whole adapter, starting muted. The sound icon in each row and the
     * global GSYVideoManager mute both follow it, so toggling it in one row changes the sound for
     * videos in every row.
     */
    private boolean isSilcent = true;
    /**
     * Receives the row actions that need more than view changes: opening detail, comments, follow,
     * like, avatar and the footer link.
     */
    private SeachClickEvent event;
    /**
     * When false, the tv_user view is hidden in every post row this adapter binds.
     */
    private boolean isSHow;
    private String code;

    //删除秀图
    private IDeleteShow iDeleteShow;

    /**
     * Registers three view types. CONTENT gets the post layout, while FOOT and the literal type 3
     * share the footer layout and differ only in how convert labels and wires them.
     */
    public SearchShowAdapter2(Context context, IAdapter iAdapter, List<SearchBuyerBean> data, SeachClickEvent event, IDeleteShow iDeleteShow, boolean isSHow) {
        super(data);
        addItemType(SearchBuyerBean.CONTENT, R.layout.activity_search_show_case_layout2);
        addItemType(SearchBuyerBean.FOOT, R.layout.global_list_footview);
        addItemType(3, R.layout.global_list_footview);
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
        this.isSHow = isSHow;
        this.code = code;
        this.iDeleteShow = iDeleteShow;
    }

    //设置文字颜色
    public SpannableStringBuilder setColor(String message) {
        // Colors the text before the first colon and leaves the rest unchanged. For "name:hi",
        // split gives ["name","hi"], so the span covers 0..4. With no colon the whole string is
        // colored, and an empty message gives a zero-length span.
        SpannableStringBuilder builder = new SpannableStringBuilder(message);
        String[] strs = message.split(":");
        // 设置颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.more_bg_green));
        builder.setSpan(foregroundColorSpan, 0, strs[0].length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    //复制文字
    public void copyText(String text) {
        // Replaces the system clipboard's primary clip with the text as plain text. The label
        // string only describes the clip and is not pasted.
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
        cm.setPrimaryClip(ClipData.newPlainText("SearchShowAdapter2", text));
    }


    //绑定数据
    @Override
    protected void convert(final BaseViewHolder helper, final SearchBuyerBean item) {
        // Only CONTENT rows carry post data. The two footer types only set their label, and type 3
        // also adds a click.
        switch (item.getItemType()) {
            case SearchBuyerBean.CONTENT:
                ImageView icon_location = helper.getView(R.id.iv_location);
                final TextView tv_location = helper.getView(R.id.tv_user2);
                TextView user_content = helper.getView(R.id.tv_user);

                // Each view gets its visibility set in both branches because the holder may be
                // recycled from a row that was in the other state.
                if (isSHow) {
                    user_content.setVisibility(View.VISIBLE);
                } else {
                    user_content.setVisibility(View.GONE);
                }

                //医院显示与隐藏
                if (item.getHos_id() > 0 && !TextUtils.isEmpty(item.getHo_name()) && item.getHo_name() != null) {
                    icon_location.setVisibility(View.VISIBLE);
                    tv_location.setVisibility(View.VISIBLE);
                    tv_location.setText(item.getHo_name());
                } else {
                    icon_location.setVisibility(View.GONE);
                    tv_location.setVisibility(View.GONE);
                }

                //在需要的地方用到这个位置，所以先取出来
                final int layoutPosition = helper.getAdapterPosition();
                // 为了复用问题，这些变量在重新layout的时候，必须重新设置状态
                final TextView tv_folder = helper.getView(R.id.tv_expand_or_fold);
                tv_folder.setVisibility(View.GONE);
                final TextView tv_content = helper.getView(R.id.tv_comment4);

                //长按复制
                tv_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Copies the raw content, not the emoji-converted text on screen.
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling on the view can still run.
                        copyText(item.getContent());
                        return false;
                    }
                });

                //填入浏览数
                if (item.getClick() > 0) {
                    // A zero or negative view count is shown as "0" rather than as its raw value.
                    helper.setText(R.id.tv_look_count, item.getClick() + "");
                } else {
                    helper.setText(R.id.tv_look_count, "0");
                }

                // Fold handling runs only when there is text. Empty content hides both the text
                // and the toggle and resets the state to UNKNOW, so text that appears later is
                // measured afresh.
                if (!TextUtils.isEmpty(item.getContent())) {
                    helper.getView(R.id.tv_comment4).setVisibility(View.VISIBLE);
                    // First bind for this item: the line limit is lifted so the next layout can
                    // count every line, and the fold state is chosen once that count exists.
                    if (item.getCurr_state() == STATE_UNKNOW) {
                        tv_folder.setVisibility(View.GONE);
                        tv_content.setMaxLines(Integer.MAX_VALUE);
                        // getLineCount is only meaningful after layout, and the text itself is set
                        // further down by FaceUtils. Measuring is therefore deferred to the next
                        // pre-draw pass instead of being read here.
                        tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                //这个回调会调用多次，获取完行数记得注销监听
                                tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                //获取总行数
                                int lineCount = tv_content.getLineCount();
                                // Example: 7 lines is more than 4, so the text is clipped to 4
                                // lines and the item becomes COLLAPSED. 3 lines marks it
                                // NOT_OVERFLOW, so later binds never show the toggle for it.
                                if (lineCount > MAX_LINE_COUNT) {
                                    tv_content.setMaxLines(MAX_LINE_COUNT);
                                    tv_folder.setVisibility(View.VISIBLE);
                                    tv_folder.setText("全文");
                                    item.setCurr_state(STATE_COLLAPSED);
                                } else {
                                    tv_folder.setVisibility(View.GONE);
                                    item.setCurr_state(STATE_NOT_OVERFLOW);
                                }
                                // Returning true lets this draw pass go ahead instead of
                                // cancelling it. The listener is already removed, so the
                                // measurement happens once per bind.
                                return true;
                            }
                        });
                    } else {
                        // The state is known from an earlier bind. Restoring it directly on the
                        // recycled views keeps expanded or collapsed text the same after the user
                        // scrolls away and back.
                        switch (item.getCurr_state()) {
                            case STATE_NOT_OVERFLOW:
                                tv_folder.setVisibility(View.GONE);
                                // NOT_OVERFLOW is measured again after layout with the same rule
                                // as the first bind. It can switch to COLLAPSED if the row now
                                // spans more than four lines.
                                tv_content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                                    @Override
                                    public boolean onPreDraw() {
                                        //这个回调会调用多次，获取完行数记得注销监听
                                        tv_content.getViewTreeObserver().removeOnPreDrawListener(this);
                                        //获取总行数
                                        int lineCount = tv_content.getLineCount();
                                        if (lineCount > MAX_LINE_COUNT) {
                                            tv_content.setMaxLines(MAX_LINE_COUNT);
                                            tv_folder.setVisibility(View.VISIBLE);
                                            tv_folder.setText("全文");
                                            item.setCurr_state(STATE_COLLAPSED);
                                        } else {
                                            tv_folder.setVisibility(View.GONE);
                                            item.setCurr_state(STATE_NOT_OVERFLOW);
                                        }
                                        return true;
                                    }
                                });

                                break;
                            // COLLAPSED and EXPANDED need no measuring, because the line limit and
                            // the label follow from the stored state alone.
                            case STATE_COLLAPSED:
                                tv_content.setMaxLines(MAX_LINE_COUNT);
                                tv_folder.setVisibility(View.VISIBLE);
                                tv_folder.setText("全文");

                                break;

                            case STATE_EXPANDED:
                                tv_content.setMaxLines(Integer.MAX_VALUE);
                                tv_folder.setVisibility(View.VISIBLE);
                                tv_folder.setText("收起");
                                break;
                        }
                    }


                    //表情
                    FaceUtils.convertNormalStringToSpannableStringCrownColor(context, item.getContent().trim(), true, "0", tv_content, false, false);

                } else {
                    helper.getView(R.id.tv_comment4).setVisibility(View.GONE);
                    tv_folder.setVisibility(View.GONE);
                    item.setCurr_state(STATE_UNKNOW);
                }

                //设置点击事件
                helper.setOnClickListener(R.id.tv_expand_or_fold, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle acts only in COLLAPSED or EXPANDED, flipping between them and
                        // storing the new state on the item. In UNKNOW or NOT_OVERFLOW a click
                        // changes nothing, which matches the label being hidden in those states.
                        switch (item.getCurr_state()) {
                            case STATE_COLLAPSED:
                                tv_content.setMaxLines(Integer.MAX_VALUE);
                                tv_folder.setText("收起");
                                item.setCurr_state(STATE_EXPANDED);
                                break;
                            case STATE_EXPANDED:
                                //设置可展开状态
                                tv_content.setMaxLines(MAX_LINE_COUNT);
                                tv_folder.setText("全文");
                                item.setCurr_state(STATE_COLLAPSED);
                                break;
                        }
                    }
                });

                //点赞评论
                helper.setText(R.id.tv_like_count, item.getGive_like() + "");
                // Counts are joined with an empty string so they are passed as text. Passing a
                // bare int to setText would select the overload that takes a string resource id.
                helper.setText(R.id.tv_comment_count, item.getComment() + "");
                helper.setText(R.id.tv_user_time, item.getAdd_time());

                //评论回复
                final TextView tv_comment2 = helper.getView(R.id.tv_comment);
                // Views by role: tv_comment2 and tv_comment4 hold the first comment's name and
                // text, tv_comment3 and tv_comment5 hold the second's, and tv_more is the link to
                // all comments. These local names do not match the view ids.
                final TextView tv_comment3 = helper.getView(R.id.tv_comment2);
                final TextView tv_more = helper.getView(R.id.tv_comment3);
                final TextView tv_comment4 = helper.getView(R.id.tv_comment5);
                final TextView tv_comment5 = helper.getView(R.id.tv_comment6);

                // Tapping the first commenter name opens that comment's show page, flagged as the
                // user's own when isIs_self is set. It does nothing unless the list has an entry
                // and its show id is positive.
                tv_comment2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<AddressBean> dataList = item.getComment_ist();
                        if (dataList != null && dataList.size() > 0) {  //进入秀首页
                            long show_id = item.getComment_ist().get(0).getShow_is();
                            if (show_id > 0) {
                                if (item.getComment_ist().get(0).isIs_self()) {
                                    ShowIndexActivity.actionStart(context, show_id + "", true);
                                } else {
                                    ShowIndexActivity.actionStart(context, show_id + "", false);
                                }
                            }
                        }
                    }
                });
                // Same as the first name, for the second comment, which needs at least two entries
                // in the list.
                tv_comment3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<AddressBean> dataList = item.getComment_ist();
                        if (dataList != null && dataList.size() > 1) {  //进入秀首页
                            long show_id = item.getComment_ist().get(1).getShow_is();
                            if (show_id > 0) {
                                if (item.getComment_ist().get(1).isIs_self()) {
                                    ShowIndexActivity.actionStart(context, show_id + "", true);
                                } else {
                                    ShowIndexActivity.actionStart(context, show_id + "", false);
                                }
                            }
                        }
                    }
                });

                // The link appears only when the total comment count is higher than the two
                // previewed. With exactly 2 comments it stays hidden.
                if (item.getComment() > 2) {
                    tv_more.setVisibility(View.VISIBLE);
                } else {
                    tv_more.setVisibility(View.GONE);
                }


                //试图评论点击事件
                tv_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than captured at bind time, so
                        // rows inserted or removed above since binding do not send a stale index.
                        event.getComment(item, helper.getAdapterPosition());
                    }
                });
                tv_comment4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getComment(item, helper.getAdapterPosition());
                    }
                });
                tv_comment5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getComment(item, helper.getAdapterPosition());
                    }
                });

                //设置评论
                ArrayList<AddressBean> dataList = item.getComment_ist();
                // The preview shows at most two comments, each followed by at most one reply.
                // Entries after the second are not shown here and are reached through the more
                // link.
                if (dataList != null && dataList.size() > 0) {
                    // Single comment: its name, text and reply are filled in, and the second
                    // comment's name, text and reply block are hidden.
                    if (dataList.size() == 1) {
                        //设置回复
                        AddressReplyBean bean = dataList.get(0).getReply();
                        // ll_comment23 is hidden in both branches here because it holds the second
                        // comment's reply, which cannot exist with only one comment.
                        if (bean != null) {
                            helper.getView(R.id.ll_comment2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.ll_comment23).setVisibility(View.GONE);

                            helper.setText(R.id.tv_name2, bean.getUser_name());
                            FaceUtils.convertNormalStringToSpannableStringCrownColor(context, bean.getContent(), true, "0", (TextView) helper.getView(R.id.tv_reply), false, false);
                            // The tv_name3 marker is shown only when the reply's isIs_publish flag
                            // is set, and it is hidden again otherwise because the view may be
                            // recycled.
                            if (bean.isIs_publish()) {
                                helper.getView(R.id.tv_name3).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.tv_name3).setVisibility(View.GONE);
                            }
                        } else {
                            helper.getView(R.id.ll_comment2).setVisibility(View.GONE);
                            helper.getView(R.id.ll_comment23).setVisibility(View.GONE);
                        }

                        //设置评论
                        tv_comment2.setVisibility(View.VISIBLE);
                        tv_comment4.setVisibility(View.VISIBLE);
                        tv_comment3.setVisibility(View.GONE);
                        tv_comment5.setVisibility(View.GONE);

                        tv_comment2.setText(dataList.get(0).getUser_name() + ":");
                        FaceUtils.convertNormalStringToSpannableStringCrownColor(context, dataList.get(0).getContent(), true, "0", tv_comment4, false, false);
                    } else {
                        // Two or more comments: both preview slots are filled from entries 0 and
                        // 1, and both name and text views are made visible.
                        tv_comment2.setVisibility(View.VISIBLE);
                        tv_comment3.setVisibility(View.VISIBLE);
                        tv_comment5.setVisibility(View.VISIBLE);

                        tv_comment4.setVisibility(View.VISIBLE);


                        tv_comment2.setText(dataList.get(0).getUser_name() + ":");

                        tv_comment3.setText(dataList.get(1).getUser_name() + ":");

                        FaceUtils.convertNormalStringToSpannableStringCrownColor(context, dataList.get(0).getContent(), true, "0", tv_comment4, false, false);

                        FaceUtils.convertNormalStringToSpannableStringCrownColor(context, dataList.get(1).getContent(), true, "0", tv_comment5, false, false);

                        //设置回复
                        AddressReplyBean bean = dataList.get(0).getReply();
                        // The first reply block is handled before the second because both of its
                        // branches also hide ll_comment23. The bean2 check below must run
                        // afterwards so it can show that block again.
                        if (bean != null) {
                            helper.getView(R.id.ll_comment2).setVisibility(View.VISIBLE);
                            helper.getView(R.id.ll_comment23).setVisibility(View.GONE);

                            helper.setText(R.id.tv_name2, bean.getUser_name());
                            FaceUtils.convertNormalStringToSpannableStringCrownColor(context, bean.getContent(), true, "0", (TextView) helper.getView(R.id.tv_reply), false, false);
                            if (bean.isIs_publish()) {
                                helper.getView(R.id.tv_name3).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.tv_name3).setVisibility(View.GONE);
                            }
                        } else {
                            helper.getView(R.id.ll_comment2).setVisibility(View.GONE);
                            helper.getView(R.id.ll_comment23).setVisibility(View.GONE);
                        }

                        AddressReplyBean bean2 = dataList.get(1).getReply();
                        // The second reply block is shown only when the second comment has a
                        // reply, with its own published marker following the same rule as the
                        // first.
                        if (bean2 != null) {
                            helper.getView(R.id.ll_comment23).setVisibility(View.VISIBLE);

                            helper.setText(R.id.tv_name23, bean2.getUser_name());
                            FaceUtils.convertNormalStringToSpannableStringCrownColor(context, bean2.getContent(), true, "0", (TextView) helper.getView(R.id.tv_reply2), false, false);
                            if (bean2.isIs_publish()) {
                                helper.getView(R.id.tv_name33).setVisibility(View.VISIBLE);
                            } else {
                                helper.getView(R.id.tv_name33).setVisibility(View.GONE);
                            }
                        } else {
                            helper.getView(R.id.ll_comment23).setVisibility(View.GONE);
                        }
                    }
                } else {
                    // No comments: every preview and reply view is hidden so that a recycled
                    // holder shows none of the previous row's comments.
                    tv_comment2.setVisibility(View.GONE);
                    tv_comment3.setVisibility(View.GONE);
                    tv_comment5.setVisibility(View.GONE);
                    tv_comment4.setVisibility(View.GONE);
                    helper.getView(R.id.ll_comment2).setVisibility(View.GONE);
                    helper.getView(R.id.ll_comment23).setVisibility(View.GONE);
                }

                //设置秀图
                final RecyclerView mViewPager = helper.getView(R.id.iv_detail);
                final SampleCoverVideo gsyVideoPlayer = helper.getView(R.id.video_item_player);
                final ViewPagerIndicator3 indicator_view1 = helper.getView(R.id.indicator1);
                // The media section runs only for a non-empty pic list. item_type 0 means a
                // picture pager, and any other value means a video whose URL is pic entry 0.
                if (item.getPic() != null && item.getPic().size() > 0) {
                    // The counter starts at the first picture and is replaced below when the item
                    // remembers a later page.
                    helper.setText(R.id.tv_pic_number, "1/" + item.getPic().size());
                    if (item.getItem_type() == 0) {

                        //设置图片宽高
                        mViewPager.setVisibility(View.VISIBLE);
                        // Height in dp follows the item's height: above 1400 it is capped at 467,
                        // below 700 it is raised to 233, otherwise it is height/3 with integer
                        // division. Example: 900 gives 300dp, 1400 gives 466dp and 1401 gives
                        // 467dp.
                        if (item.getHeight() > 1400) {
                            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 467)));
                        } else if (item.getHeight() < 700) {
                            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 233)));
                        } else {
                            mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, item.getHeight() / 3)));
                        }
                        helper.getView(R.id.iv_sound_state).setVisibility(View.GONE);
                        gsyVideoPlayer.setVisibility(View.GONE);
                        // A new layout manager and picture adapter are made on each bind, so the
                        // page shown comes only from the item's cur_select and not from the
                        // recycled view.
                        final ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(context, LinearLayoutManager.HORIZONTAL);
                        mViewPager.setLayoutManager(layoutManager);
                        final SHowPicListAdapter adapter = new SHowPicListAdapter(context, item.getPic(), helper.getAdapterPosition(), item.getWater_pic(), mViewPager, item.getWidth(), item.getHeight());
                        mViewPager.setAdapter(adapter);
                        //item的点击动画
                        if (Build.VERSION.SDK_INT >= 21) {
                            mViewPager.setTransitionName("video_share" + helper.getAdapterPosition());
                            mViewPager.setTag(R.id.image, "tag" + helper.getAdapterPosition());
                        }

                        //记录当前滑动的位置
                        if (layoutManager != null) {
                            if (item.getCur_select() > 0) {
                                helper.setText(R.id.tv_pic_number, (item.getCur_select() + 1) + "/" + item.getPic().size());
                                layoutManager.scrollToPosition(item.getCur_select());
                                indicator_view1.setViewPager(mViewPager, item.getPic().size(), layoutManager, (TextView) helper.getView(R.id.tv_pic_number), item, item.getCur_select(), adapter);
                            }
                        }

                        // The indicator is only for posts with more than one picture. For a single
                        // picture it is hidden and is not attached to the pager.
                        if (item.getPic().size() > 1) {
                            indicator_view1.setVisibility(View.VISIBLE);
                            indicator_view1.setViewPager(mViewPager, item.getPic().size(), layoutManager, (TextView) helper.getView(R.id.tv_pic_number), item, item.getCur_select(), adapter);
                        } else {
                            indicator_view1.setVisibility(View.GONE);
                        }

                    } else {

                        //选择声音
                        helper.getView(R.id.iv_sound_state).setVisibility(View.VISIBLE);
                        // The video path hides the pager indicator and shows the sound toggle,
                        // which is used only where a player exists.
                        indicator_view1.setVisibility(View.GONE);
                        //播放视频

                        //增加封面
                        ImageView imageView = new ImageView(context);
                        // A new cover view is made on each bind and handed to the player as its
                        // thumbnail. FIT_CENTER keeps the whole frame visible inside it.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();

                        final StandardGSYVideoPlayer finalGsyVideoPlayer1 = gsyVideoPlayer;
                        // Same height rule as the picture pager, applied to the player so that
                        // both media kinds take the same space for the same item height.
                        if (item.getHeight() > 1400) {
                            gsyVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 467)));
                        } else if (item.getHeight() < 700) {
                            gsyVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, 233)));
                        } else {
                            gsyVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtil.dip2px(MyApplication._instance, item.getHeight() / 3)));
                        }

                        // The cover comes from the first watermarked picture. Without one, the
                        // thumbnail view stays empty.
                        if (item.getWater_pic() != null && item.getWater_pic().size() > 0) {
                            GlideImageLoader imageLoader = GlideImageLoader.create(imageView);
                            // The cover is decoded at original size in ARGB_8888 for full color,
                            // center-cropped, kept in the memory cache and stored on disk in every
                            // form Glide caches.
                            RequestOptions requestOptions = imageLoader.circleRequestOptions(-1)
                                    .centerCrop()
                                    .format(DecodeFormat.PREFER_ARGB_8888)
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                            // A preview at a tenth of the size is shown first and then cross-faded
                            // into the full cover.
                            imageLoader.requestBuilder(item.getWater_pic().get(0), requestOptions)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .thumbnail(0.1f)
                                    .listener(new RequestListener() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                            // On failure the cover falls back to pic entry 0, the
                                            // same value the player uses as its URL. Returning
                                            // false keeps Glide's normal failure handling for this
                                            // request.
                                            GlideImageLoader.loadImage(item.getPic().get(0), -1, -1, imageView);   //切换原图
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                            // Returning false lets Glide place the loaded drawable
                                            // into imageView itself.
                                            return false;
                                        }
                                    })
                                    .into(imageView);
                        }
                        mViewPager.setVisibility(View.GONE);
                        gsyVideoPlayer.setVisibility(View.VISIBLE);
                        // Lazy setup defers preparing the source until playback starts. The play
                        // tag and position tie the playing video to this row, and cache-with-play
                        // stores the stream while it plays.
                        gsyVideoOption
                                .setIsTouchWiget(false)
                                .setThumbImageView(imageView)
                                .setUrl(item.getPic().get(0))
                                .setSetUpLazy(true)
                                .setVideoTitle("")
                                .setCacheWithPlay(true)
                                .setRotateViewAuto(false)
                                .setLockLand(true)
                                .setPlayTag("SearchShowAdapter2")
                                .setShowFullAnimation(false)
                                .setNeedLockFull(false)
                                .setPlayPosition(layoutPosition)
                                .setVideoAllCallBack(new GSYSampleCallBack() {
                                    @Override
                                    public void onPrepared(String url, Object... objects) {
                                        super.onPrepared(url, objects);
                                        // On prepare, mute is applied only to the inline player. A
                                        // fullscreen player keeps the sound that onEnterFullscreen
                                        // turned on.
                                        if (!finalGsyVideoPlayer1.isIfCurrentIsFullscreen()) {
                                            //静音
                                            if (isSilcent) {
                                                GSYVideoManager.instance().setNeedMute(true);
                                            } else {
                                                GSYVideoManager.instance().setNeedMute(false);
                                            }

                                        }
                                    }

                                    @Override
                                    public void onQuitFullscreen(String url, Object... objects) {
                                        super.onQuitFullscreen(url, objects);
                                        // Leaving fullscreen restores the adapter-wide mute choice
                                        // and shows the sound icon again, which entering
                                        // fullscreen had hidden.
                                        if (isSilcent) {
                                            GSYVideoManager.instance().setNeedMute(true);
                                        } else {
                                            GSYVideoManager.instance().setNeedMute(false);
                                        }
                                        helper.getView(R.id.iv_sound_state).setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onEnterFullscreen(String url, Object... objects) {
                                        // Fullscreen always plays with sound and hides the inline
                                        // icon. The first extra argument of the callback is shown
                                        // as the fullscreen player's title.
                                        super.onEnterFullscreen(url, objects);
                                        //全屏不静音
                                        GSYVideoManager.instance().setNeedMute(false);
                                        helper.getView(R.id.iv_sound_state).setVisibility(View.GONE);
                                        finalGsyVideoPlayer1.getCurrentPlayer().getTitleTextView().setText((String) objects[0]);
                                    }

                                }).build(gsyVideoPlayer);

                        // After build, the inline player hides its title and back button and
                        // loops. setLockLand(false) runs after the builder's setLockLand(true), so
                        // the player ends with lock-land off.
                        gsyVideoPlayer.getTitleTextView().setVisibility(View.GONE);
                        gsyVideoPlayer.setLockLand(false);
                        gsyVideoPlayer.setLooping(true);

                        //隐藏返回键
                        gsyVideoPlayer.getBackButton().setVisibility(View.GONE);

                        //设置全屏按键功能
                        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Replaces the default fullscreen click so that resolveFullBtn
                                // opens the fullscreen window.
                                resolveFullBtn(finalGsyVideoPlayer1);
                            }
                        });
                    }

                    //声音
                    if (isSilcent) {
                        ((ImageView) helper.getView(R.id.iv_sound_state)).setImageResource(R.drawable.icon_show_sound_close);
                        // This also runs for picture rows, so binding any media row re-applies the
                        // shared mute setting to GSYVideoManager.
                        GSYVideoManager.instance().setNeedMute(true);
                    } else {
                        ((ImageView) helper.getView(R.id.iv_sound_state)).setImageResource(R.drawable.icon_show_sound);
                        GSYVideoManager.instance().setNeedMute(false);
                    }
                    // The toggle flips the adapter field, this row's icon and the global mute
                    // together. Other visible rows keep their old icon until they are bound again.
                    helper.setOnClickListener(R.id.iv_sound_state, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isSilcent) {   //如果当前是声音，现在关闭
                                isSilcent = true;
                                ((ImageView) helper.getView(R.id.iv_sound_state)).setImageResource(R.drawable.icon_show_sound_close);
                                GSYVideoManager.instance().setNeedMute(true);
                            } else {    //如果当前是关闭，现在准备播放
                                isSilcent = false;
                                ((ImageView) helper.getView(R.id.iv_sound_state)).setImageResource(R.drawable.icon_show_sound);
                                GSYVideoManager.instance().setNeedMute(false);
                            }
                        }
                    });
                }

                //设置头像
                if (!TextUtils.isEmpty(item.getUser_pic()) && context != null) {
                    // Avatar and name are set only when non-empty, and the avatar also needs a
                    // context; otherwise the update is skipped.
                    GlideImageLoader.loadImage(item.getUser_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
                }

                //设置昵称
                if (!TextUtils.isEmpty(item.getUser_name())) {
                    helper.setText(R.id.tv_user_name, item.getUser_name());
                }

                //跳进详情页面
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the whole row hands the item to event.getSearchBuyerBean.
                        event.getSearchBuyerBean(item);
                    }
                });

                //分享
                helper.setOnClickListener(R.id.icon_share, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Share type 1 is used for the user's own post and 2 for anyone else's.
                        // Pictures share the currently selected page, and videos share their
                        // watermarked cover.
                        if (item.isIs_self()) {
                            if (item.getItem_type() == 0) {
                                //照片
                                try {
                                    // If cur_select is outside the list, get throws and the catch
                                    // shares the first picture instead. Example: cur_select 4 with
                                    // 3 pictures falls back to index 0.
                                    if (item.getPic() != null && item.getPic().size() > 0) {
                                        share(item.getPic().get(item.getCur_select()), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 1, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                    }
                                } catch (Exception e) {
                                    if (item.getPic() != null && item.getPic().size() > 0) {
                                        share(item.getPic().get(0), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 1, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                    }
                                }
                            } else {
                                //视频取水印封面
                                if (item.getWater_pic() != null && item.getWater_pic().size() > 0) {
                                    // A video shares its first watermarked cover. Without one, no
                                    // dialog opens.
                                    share(item.getWater_pic().get(0), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 1, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                }
                            }
                        } else {
                            // Same choice of image as for the user's own post, sent with type 2.
                            if (item.getItem_type() == 0) {
                                //照片
                                try {
                                    if (item.getPic() != null && item.getPic().size() > 0) {
                                        share(item.getPic().get(item.getCur_select()), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 2, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                    }
                                } catch (Exception e) {
                                    if (item.getPic() != null && item.getPic().size() > 0) {
                                        share(item.getPic().get(0), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 2, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                    }
                                }
                            } else {
                                //视频取水印封面
                                if (item.getWater_pic() != null && item.getWater_pic().size() > 0) {
                                    share(item.getWater_pic().get(0), item.getUser_name(), item.getShow_id() + "", item.getUser_id() + "", context, 2, item.getId() + "", item.getContent(), item.getItem_type(), item.getId() + "");
                                }
                            }
                        }
                    }
                });

                //评论
                helper.setOnClickListener(R.id.iv_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The comment icon opens the same comment view as the preview links, with
                        // the position read at click time.
                        event.getComment(item, helper.getAdapterPosition());
                    }
                });

                //关注
                final TextView tv_user_time2 = (TextView) helper.getView(R.id.tv_user_time2);
                final ImageView tv_user_time3 = helper.getView(R.id.tv_user_time3);
                final LinearLayout ll_attention = helper.getView(R.id.ll_attention);

                // Followed users get the followed icon, and others get the follow button with its
                // label reset. That label text is read back on click to decide the action.
                if (item.isIs_attention()) {
                    ll_attention.setVisibility(View.GONE);
                    tv_user_time3.setVisibility(View.VISIBLE);
                } else {
                    ll_attention.setVisibility(View.VISIBLE);
                    tv_user_time2.setText("加关注");
                    tv_user_time3.setVisibility(View.GONE);
                }

                //自己
                if (item.isIs_self()) {
                    // The user's own posts never show the follow button, whatever isIs_attention
                    // says.
                    ll_attention.setVisibility(View.GONE);
                    tv_user_time3.setVisibility(View.VISIBLE);
                }

                //是否关注
                final int position = layoutPosition;
                helper.setOnClickListener(R.id.tv_user_time2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String str = tv_user_time2.getText().toString();
                        // The label decides the direction: the follow text sends true, and any
                        // other text sends false, together with the holder and the position
                        // captured at bind.
                        if ("加关注".equals(str)) {
                            event.getAttention(item, true, helper, position);
                        } else {
                            event.getAttention(item, false, helper, position);
                        }
                    }
                });

                helper.setOnClickListener(R.id.tv_user_time3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the followed icon always sends false.
                        event.getAttention(item, false, helper, position);
                    }
                });


                //设置点赞
                final PraiseView2 praiseView2 = helper.getView(R.id.iv_favors);
                // The checked state comes from the item on every bind, so a recycled PraiseView2
                // never keeps another row's like.
                if (item.isIs_like()) {
                    praiseView2.setChecked(true);
                } else {
                    praiseView2.setChecked(false);
                }

                helper.setOnClickListener(R.id.iv_favors, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the view's checked state at the moment of the click to
                        // event.getLike, together with the item and the holder.
                        if (praiseView2.isChecked()) {
                            event.getLike(item, true, helper);
                        } else {
                            event.getLike(item, false, helper);
                        }
                    }
                });

                //点击头像
                helper.setOnClickListener(R.id.iv_head, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the avatar hands the item to event.getHead.
                        event.getHead(item);
                    }
                });


                //点击回复人昵称
                final ArrayList<AddressBean> beans = dataList;
                // A reply author's name opens that user's show page, flagged as the user's own
                // when its id equals the stored id from SettingDao. tv_name2 is visible only when
                // the first comment has a reply.
                helper.setOnClickListener(R.id.tv_name2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddressReplyBean bean = beans.get(0).getReply();
                        if (bean != null) {
                            if (bean.getUser_id() == Long.parseLong(SettingDao.getUserId())) {
                                ShowIndexActivity.actionStart(context, bean.getUser_id() + "", true);
                            } else {
                                ShowIndexActivity.actionStart(context, bean.getUser_id() + "", false);
                            }
                        }
                    }
                });

                helper.setOnClickListener(R.id.tv_name23, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same as the first reply's name, for the second comment's reply, whose
                        // view is visible only when that reply exists.
                        AddressReplyBean bean = beans.get(1).getReply();
                        if (bean != null) {
                            if (bean.getUser_id() == Long.parseLong(SettingDao.getUserId())) {
                                ShowIndexActivity.actionStart(context, bean.getUser_id() + "", true);
                            } else {
                                ShowIndexActivity.actionStart(context, bean.getUser_id() + "", false);
                            }
                        }
                    }
                });


                //跳到到个人首页
                helper.addOnClickListener(R.id.tv_reply2);
                // These ids, together with tv_reply2 above, are registered as child clicks. Taps
                // on them go to the item-child click listener set on this adapter, not to handlers
                // in this class.
                helper.addOnClickListener(R.id.tv_reply);
                helper.addOnClickListener(R.id.tv_user);
                helper.addOnClickListener(R.id.tv_user2);
                break;

            case SearchBuyerBean.FOOT:
                // Footer shown at the end of the results; it has no click.
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;

            case 3:
                // Footer of type 3 with a link label; a tap calls event.getSearchDoctorBeanEvent
                // with 1.
                helper.setText(R.id.tv_more_data, "查看更多女王秀~");

                //跳去列表
                helper.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.getSearchDoctorBeanEvent(1);
                    }
                });
                break;
        }
    }

    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        // Opens the player's fullscreen window using the base adapter's context, with both flags
        // of startWindowFullscreen set to true.
        standardGSYVideoPlayer.startWindowFullscreen(mContext, true, true);
    }

    //秀图双击放大图片
    @Override
    public void setOnDoubleTap(ImageView image, ArrayList<String> lastJsonData, int position) {
        //点击查看超大图
        share(image, context, position, lastJsonData);
    }

    //查看大图
    public void share(ImageView image, Context context, int position, ArrayList<String> lastJsonData) {
        // From API 21 the viewer opens with a shared-element transition from the tapped image.
        // This needs context to be an Activity and the image to have a transition name. Older
        // versions start the viewer without the animation.
        if (Build.VERSION.SDK_INT >= 21) {//图片缩放的动画
            Intent intent = new Intent(context, AppLargeImgZoomActivity2.class);
            // The extras carry the picture list, the index to open first and a source label for
            // the viewer.
            intent.putExtra(Constants.IMAGELIST, lastJsonData);
            intent.putExtra(Constants.IMANGECURRENT, position);
            intent.putExtra(Constants.IMAGEFROM, "userphoto");
            ActivityOptions optionsCompat = ActivityOptions.makeSceneTransitionAnimation((Activity) context, image,
                    image.getTransitionName());
            context.startActivity(intent, optionsCompat.toBundle());
        } else {
            AppLargeImgZoomActivity.actionStart(context, lastJsonData, position, "userphoto");
        }
    }

    /**
     * Callers pass the show id third and the user id fourth. The parameter named userid therefore
     * holds the show id and show_id holds the user id, and the JSON keys follow the values.
     */
    public void share(String url, String user_anme, String userid, String show_id, final Context context, int type, String tag, String content, int type2, String code) {
        JSONObject json = new JSONObject();
        //转入秀图的id和用户的id
        JSONObject param = new JSONObject();
        try {
            param.put("show_id", userid);
            param.put("user_id", show_id);
            json.put("shows", param);
            // The dialog gets the URL, the name, the show id, the share type (1 own, 2 other), the
            // delete callback, the tag, the content, the media type and the code. It opens only if
            // building the JSON above does not throw.
            new ShareDialog2(context, url, user_anme, userid, false, type, iDeleteShow, tag, content, type2, code).show();
        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


}
