/*
 * Shows a full-width comment sheet pinned to the bottom of the screen for one post, with a paged
 * comment list, a text input with an emoji panel, and actions to reply, delete and copy. Comments
 * load through ShowCommentPresenter, which reports back through the IShowCommentView callbacks
 * here; the rows live in a ShowCommentListAdapter inside a SmartRefreshLayout. Paging depends on
 * mPageNum together with the isRefeshing and isLoadMoreing flags. A refresh or reload resets to
 * page 1 and replaces the rows, a load-more appends rows, and every response advances the page and
 * ends the swipe state. After a successful add or delete, the first two comments and the total are
 * written into the SearchBuyerBean from the intent and posted on EventBus. The emoji pager inserts
 * image spans into the input, and keyboard callbacks decide when a pending reply target is
 * dropped.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.IAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.show.adapter.FaceAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.FacePageAdeapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowCommentListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.myview.CommentDialog;
import com.renraro.unitedstatesmedicine.show.myview.EmojiKeyboard;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView3;
import com.renraro.unitedstatesmedicine.show.myview.ImageSpanAlignCenter;
import com.renraro.unitedstatesmedicine.show.myview.MyCirclePageIndicator;
import com.renraro.unitedstatesmedicine.show.presenter.ShowCommentPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowCommentView;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;
import com.jaldabex.mycommonlibrary.view.KeyboardLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter receives this activity twice in its constructor, so the row callbacks from IAdapter
 * and ICommentView3 arrive here alongside the presenter results, the refresh and load-more events,
 * and the button clicks registered in initListenr.
 */
public class ShowCommentActivity extends AppCompatActivity implements IShowCommentView, IAdapter, OnRefreshListener, OnLoadmoreListener, View.OnClickListener, ICommentView3 {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView swipe_target;
    private LinearLayout ll_id;
    private KeyboardLayout2 mRoot;
    private ShowCommentListAdapter adapter;
    /**
     * 刷新数据时，一次性请求的个数
     **/
    public int mPageSize = 20;
    /**
     * 刷新数据的时候，从第几个开始请求
     **/
    public int mPageNum = 1;

    /**
     * Starts true so that the first response to the request made in onCreate is handled as a
     * refresh, which replaces the rows instead of appending to them.
     */
    public boolean isRefeshing = true;
    /**
     * True only while a load-more request is in flight. It makes setVisibility leave the rows
     * already shown uncovered, and it makes getShowComment append the page it receives.
     */
    public boolean isLoadMoreing = false;
    public LinearLayout llReload;
    /**
     * Initial empty backing list for the adapter; later responses replace it through setNewData.
     */
    private ArrayList<AddressBean> data = new ArrayList<>();
    /**
     * Replaced in initView by the bean's comment list when a bean is passed. It is rebuilt from
     * the newest rows after a comment is added and then posted as the bean's summary.
     */
    private ArrayList<AddressBean> comment2 = new ArrayList<>();
    /**
     * Holds at most the first two rows currently in the adapter; it is rebuilt on each refresh
     * response and after each successful delete.
     */
    private ArrayList<AddressBean> comment3 = new ArrayList<>();
    /**
     * id selects which comments are listed and where new comments are added; id2 is only echoed
     * into the code of the posted MessageEvent.
     */
    private String id, id2;
    private ShowCommentPresenter reportPresentr;
    public TextView tv_comment_count, tvReload, btnReload;
    /**
     * Deserialized from the intent; getShowComment and getCommentDelete overwrite its comment list
     * and count before posting it.
     */
    private SearchBuyerBean bean;

    private ImageView iv_finish, iv_send, iv_send2;
    private Button iv_send3;
    public boolean face = false;
    public boolean other = false;
    /**
     * An empty value sends a top-level comment. A reply tap sets it to that comment's id, and
     * sending, deleting, or closing the keyboard without the emoji panel sets it back to empty.
     */
    private String replay_id = "";

    /**
     * Packs the arguments into the extras that initView reads back. number is shown as the count
     * until the first response arrives, id4 is read with a default of 1, and bean travels as a
     * Serializable extra.
     */
    public static void actionStart(Context context, String id, String number, String id2, int id4, SearchBuyerBean bean) {
        Intent intent = new Intent(context, ShowCommentActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode2", number);
        intent.putExtra("channelCode3", id2);
        intent.putExtra("channelCode4", id4);
        intent.putExtra("channelCode5", bean);
        context.startActivity(intent);
    }

    /**
     * The row child-click handler sets this before the confirm dialog opens, and getCommentDelete
     * reads it when the result comes back. Any value other than 1 or 2 leaves the rows unchanged
     * but still rebuilds and posts the bean summary.
     */
    private int isTrue = 0;// 1：删除评论，2：删除回复

    public ImageView ivReload, ivNoDataReload;

    // 确定删除评论
    @Override
    public void onItemCheckClickListener(Object bean1, int position) {
        // Stores the row index so that getCommentDelete can find the row later, then lets the
        // presenter show the confirmation dialog for this comment id.
        AddressBean bean = (AddressBean) bean1;
        if (null != bean) {
            this.position = position;
            reportPresentr.showRemindDialog(this, "确认删除", "" + bean.getId());
        }
    }

    @Override
    public void onItemClickListener(Object bean1) {
    }

    @Override
    public void onItemDeleteClickListener(Object bean1, int position, RecyclerView.ViewHolder viewHolder) {
        // Opens ShowIndexActivity for the row's show id when that id is positive, passing the
        // row's is_self flag as the last argument.
        AddressBean bean = (AddressBean) bean1;
        if (bean != null && bean.getShow_is() > 0) {
            if (bean.isIs_self()) {
                ShowIndexActivity.actionStart(this, bean.getShow_is() + "", true);
            } else {
                ShowIndexActivity.actionStart(this, bean.getShow_is() + "", false);
            }
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refresh) {
        // getShowComment normally has already advanced mPageNum past 1. The bump only covers a
        // counter still at 1, so a load-more never asks for page 1 again. For example, after the
        // first response the counter is 2, so the next load-more asks for page 2 and its response
        // moves the counter to 3.
        isLoadMoreing = true;
        if (mPageNum == 1) mPageNum++;
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refresh) {
        // Restarts paging from page 1, and the response replaces the whole list.
        mPageNum = 1;
        isRefeshing = true;
        initData();
    }

    @Override
    public void onClick(View v) {
        // Only the reload button, the close icon and the send icon act here. Other views
        // registered in initListenr reach this switch but match no case, so a tap on them does
        // nothing.
        switch (v.getId()) {
            case R.id.reload_btn:
                isRefeshing = true;
                mPageNum = 1;
                initData();
                break;
            case R.id.iv_finish:
                finish();
                break;
            case R.id.iv_send:
                // The input field is cleared only in getCommentAdd on success, so the typed text
                // survives a failed send. The reply target and hint are reset right away, so even
                // a failed reply does not stay attached to that comment.
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    mFaceRoot.setVisibility(View.GONE);
                    reportPresentr.getShowCommentAdd(id, et_name.getText().toString(), replay_id);
                    KeyboardUtils.hideSoftInput(et_name);
                    replay_id = "";
                    et_name.setHint("说点什么...");
                } else {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Ends whichever swipe is active. After a refresh it also clears any earlier no-more-data
     * state and turns load-more back on, so paging can continue from page 2.
     */
    public void resetSwipe() {
        if (isRefeshing) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.setLoadmoreFinished(false);
                refreshLayout.setEnableLoadmore(true);

            }
            isRefeshing = false;
        }
        if (isLoadMoreing) {
            if (refreshLayout != null) refreshLayout.finishLoadmore();
            isLoadMoreing = false;
        }
    }

    /**
     * Controls the reload/no-data panel that sits over the list. During a load-more it always
     * hides the panel and returns, so an empty or failed extra page never hides rows already
     * loaded. Otherwise, showView decides whether the panel is hidden, and reloadViewShow decides
     * whether the reload button appears.
     */
    public void setVisibility(boolean showView, String noDataString, boolean reloadViewShow) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (showView) {
            llReload.setVisibility(View.GONE);
        } else {
            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(noDataString);
        }
        if (reloadViewShow) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(noDataString);
        } else {
            btnReload.setVisibility(View.GONE);
        }


    }


    /**
     * Clears every row and shows the app's no-data text with the reload button, which is used when
     * a refresh returns nothing or the count drops to zero.
     */
    public void setVisibilityRefeshingHasNoData() {
        adapter.setNewData(null);
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    public void setVisibilityNoData(String quest) {
        // On a refresh, the rows are emptied before the message is shown. With no network the
        // connection-failure text replaces the server's message; otherwise the server's text is
        // shown with the reload button.
        if (!isLoadMoreing) adapter.setNewData(new ArrayList<AddressBean>());
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, quest, true);
        }
    }


    /**
     * Makes sure a token error opens the login screen at most once for each instance of this
     * activity.
     */
    private boolean isFirst;
    private String number;
    private int id4;
    /**
     * The server total from the latest response; getCommentDelete decrements it locally so the
     * label and the posted count stay current between requests.
     */
    private long numbers;

    @Override
    public void getShowComment(ArrayList<AddressBean> list, long total) {
        tv_comment_count.setText(total + "条评论");
        numbers = total;
        if (isRefeshing) {
            if (comment3 != null && comment3.size() > 0) {
                comment3.clear();
            }
            if (comment2 != null && comment2.size() > 0) {
                comment2.clear();
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < 2) {
                        comment3.add(list.get(i));
                    }
                }
                setVisibilityRefeshNoShow();
                adapter.setNewData(list);
                // Set only by a successful getCommentAdd, so the summary is posted once for each
                // added comment, and then the flag is cleared.
                if (isSucc2) {
                    isSucc2 = false;
                    if (comment2 != null && comment2.size() > 0) {
                        if (comment2.size() > 1) {
                            comment2.remove(1);
                            comment2.add(0, list.get(0));
                            comment2.get(0).setReply(list.get(0).getReply());
                            comment2.add(1, list.get(1));
                            comment2.get(1).setReply(list.get(1).getReply());
                        } else {
                            comment2.add(0, list.get(0));
                            comment2.get(0).setReply(list.get(0).getReply());
                        }
                    } else {
                        comment2.add(0, list.get(0));
                        comment2.get(0).setReply(list.get(0).getReply());
                        if (list.size() > 1) {
                            comment2.add(1, list.get(1));
                            comment2.get(1).setReply(list.get(1).getReply());
                        }
                    }
                    bean.setComment_ist(comment2);
                    bean.setComment(total);
                    // Posts the updated bean together with id2, a fixed second code and id4, so
                    // that any EventBus subscriber can update its copy of this post.
                    EventBus.getDefault().post(new MessageEvent().setCode(id2 + "").setCode2("0").setCode3(id4 + "").setBuyerBean(bean));
                }
            } else {
                setVisibilityRefeshingHasNoData();
            }


        }
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                adapter.addData(list);
            }
        }
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String error) {
        setVisibilityNoData(error);
    }

    private boolean isSucc2;

    /**
     * On success it clears the input and requests page 1 as a refresh with isSucc2 set. The new
     * comment therefore appears from the server response, and the bean summary is posted from
     * there.
     */
    @Override
    public void getCommentAdd(boolean isSucc) {
        if (isSucc) {
            isRefeshing = true;
            isSucc2 = true;
            mPageNum = 1;
            et_name.setText("");
            initData();
        } else {
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * The row index chosen for deletion, recorded before the confirmation dialog so that the
     * asynchronous delete result can act on the right row.
     */
    private int position = 0;

    @Override
    public void getCommentDelete(boolean isSucc) {
        if (isSucc) {
            KeyboardUtils.hideSoftInput(et_name);
            replay_id = "";
            et_name.setHint("说点什么...");
            if (isTrue == 1) {
                adapter.remove(position);
                numbers = numbers - 1;
                tv_comment_count.setText(numbers + "条评论");
                if (numbers == 0) {
                    setVisibilityRefeshingHasNoData();
                } else {
                    setVisibilityRefeshNoShow();
                }
            } else if (isTrue == 2) {
                ArrayList<AddressBean> list = (ArrayList<AddressBean>) adapter.getData();
                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        // Only the entry whose index equals position is changed; every other row
                        // keeps its reply.
                        if (i == position) {
                            list.get(i).setReply(null);
                        }
                    }
                }
                adapter.notifyItemChanged(position);
            }


            if (comment3 != null && comment3.size() > 0) {
                comment3.clear();
            }
            ArrayList<AddressBean> list = (ArrayList<AddressBean>) adapter.getData();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < 2) {
                        comment3.add(list.get(i));
                    }
                }
            }
            bean.setComment_ist(comment3);
            // If the count is already 0 it stays 0. Otherwise a comment delete posts the
            // already-decremented count, and a reply delete decrements it here. For example, 4
            // becomes 3 after a reply is deleted, while the on-screen label keeps showing 4.
            if (numbers == 0) {
                bean.setComment(0);
            } else {
                bean.setComment(isTrue == 1 ? numbers : (numbers = numbers - 1));
            }
            EventBus.getDefault().post(new MessageEvent().setCode(id2 + "").setCode2("0").setCode3(id4 + "").setBuyerBean(bean));
        } else {
            Toast.makeText(this, "评论删除失败", Toast.LENGTH_SHORT).show();

        }


    }

    @Override
    public void copyTxt(AddressBean bean) {
        if (bean != null) {
            copy(bean.getContent(), ShowCommentActivity.this);
        }
    }

    /**
     * Uses the legacy text ClipboardManager and stores the trimmed content, then confirms the copy
     * with a toast.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyComment(AddressBean bean) {
        if (bean != null) {
            reportPresentr.getShopCommentListDelete("" + bean.getId());
        }
    }

    /**
     * Sets or clears only the translucent-status bit with OR and AND-NOT, leaving every other
     * window flag as it was.
     */
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters: the presenter must exist before initData runs, and initView must run
        // first because it reads the extras that initData needs and finds the views and adapter
        // that initListenr and initFacePage wire up. The window attributes make the activity a
        // dimmed sheet that wraps its content and sits at the bottom of the screen, and a touch
        // outside it closes the sheet.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receiver_address_layout4);
        ActivityManager.addActivity(this);
        mInputMethodManager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        setFinishOnTouchOutside(true);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = display.getWidth();
        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        reportPresentr = new ShowCommentPresenter(this, this);
        initView();
        initData();
        initListenr();
        initFacePage();

    }

    /**
     * 表情页切换时，底部小圆点
     */
    private MyCirclePageIndicator indicator;

    /**
     * 表情对应的文字
     */
    public List<String> mFaceMapKeys;

    /**
     * 表情
     */
    public LinearLayout mFaceRoot;
    /**
     * Holds one grid page for each of the MyApplication.NUM_PAGE emoji pages built in
     * initFacePage.
     */
    public ViewPager mFaceViewPager;
    /**
     * 当前表情页
     */
    public int mCurrentPage = 0;

    /**
     * Builds every grid page up front, binds the pager to the dot indicator, and hides the panel
     * until EmojiKeyboard shows it. The page listener is registered on the indicator, and it keeps
     * mCurrentPage current so that the grid click handler can turn a cell position into a face
     * index.
     */
    private void initFacePage() {
        List<View> lv = new ArrayList<View>();
        for (int i = 0; i < MyApplication.NUM_PAGE; i++)
            lv.add(getGridView(i));
        final FacePageAdeapter adapter = new FacePageAdeapter(lv);
        mFaceViewPager.setAdapter(adapter);
        mFaceViewPager.setCurrentItem(mCurrentPage);
        indicator.setViewPager(mFaceViewPager);
        adapter.notifyDataSetChanged();
        mFaceRoot.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                mCurrentPage = arg0;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


    }


    /**
     * Consumes only ACTION_MOVE events, so the grid never scrolls inside the pager page, while
     * down and up events still reach it and taps still select items.
     */
    private View.OnTouchListener forbidenScroll() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        };
    }

    /**
     * Reassigned for each page in getGridView, so after initFacePage it holds the last page's
     * adapter; the click handler reads only its face total from it.
     */
    public FaceAdapter adapters;

    /**
     * 根据表情数据显示GridView
     *
     * @param page
     */
    private GridView getGridView(final int page) {
        // Each page is a transparent six-column grid whose rows are spaced 12dp apart, and it is
        // filled by a FaceAdapter for that page index.
        GridView view = new GridView(this);
        view.setNumColumns(6);
        view.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉点击时的黄色背景
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setCacheColorHint(0);
        view.setHorizontalSpacing(1);
        view.setVerticalSpacing(UIUtil.dip2px(MyApplication._instance, 12));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setGravity(Gravity.CENTER);

        adapters = new FaceAdapter(this, page);
        view.setAdapter(adapters);
        view.setOnTouchListener(forbidenScroll());
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If the character just before the cursor is ']' and a '[' comes earlier,
                // everything from that '[' up to the cursor is deleted, so a whole emoji token
                // goes in one tap. For example, with the text ab[x] and the cursor at 5, the range
                // from 2 to 5 is deleted and ab remains. In every other case a single character is
                // removed, and a cursor at 0 deletes nothing.
                if (position == MyApplication.NUM) {// 如果点击了最后一个回退按钮,则调用删除键事件
                    int selection = et_name.getSelectionStart();
                    String text = et_name.getText().toString();
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1, selection);
                        int start = text.substring(0, selection).lastIndexOf("[");// 获取最后一个"["的位置
                        if ("]".equals(text2) && start >= 0) {
                            et_name.getText().delete(start, selection);
                        } else {
                            et_name.getText().delete(selection - 1, selection);
                        }
                    }
                } else {
                    // The index runs across pages, so position 3 on the second page (index 1)
                    // becomes NUM + 3. Indices at or past the face total, such as empty cells on
                    // the last page, are ignored.
                    int count = mCurrentPage * MyApplication.NUM + position;
                    if (count < adapters.getFaceTotal()) {
                        // The resource id and the token text are taken at the same index from the
                        // same face map, the values here and the keys copied into mFaceMapKeys in
                        // initView.
                        int faceResId = (Integer) MyApplication._instance.getFaceMap().values().toArray()[count];
                        Resources res = ShowCommentActivity.this.getResources();
                        Bitmap bmp = BitmapFactory.decodeResource(res, faceResId);
                        if (bmp != null) {
                            // The span covers the token from '[' through ']', so the underlying
                            // text keeps the token while it is drawn as an image. It is inserted
                            // at the cursor, or appended when the cursor is invalid or at the end.
                            ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(ShowCommentActivity.this, faceResId);
                            String emojiStr = mFaceMapKeys.get(count);
                            SpannableStringBuilder ss = new SpannableStringBuilder(emojiStr);
                            ss.insert(emojiStr.indexOf('['), "");
                            ss.setSpan(imageSpan, emojiStr.indexOf('['), emojiStr.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            int start = et_name.getSelectionStart();
                            Editable et = et_name.getEditableText();// 先获取Edittext中的内容
                            if (start < 0 || start >= et.length()) {
                                et.append(ss);// 直接将表情添加到最后
                            } else {
                                et.insert(start, ss); // 把它插入到当前光标所在位置
                            }
                        } else {
                            // When the bitmap cannot be decoded, the plain token is inserted at
                            // the cursor instead, and the cursor is moved to just after it.
                            String text = et_name.getText().toString();
                            int start = et_name.getSelectionStart();
                            StringBuilder sb = new StringBuilder(text);
                            sb.insert(start, mFaceMapKeys.get(count));
                            et_name.setText(sb.toString());
                            et_name.setSelection(start + mFaceMapKeys.get(count).length());
                        }
                    }

                }
            }
        });
        return view;
    }

    /**
     * Asks for page mPageNum of this post's comments; the result comes back through getShowComment
     * or getQuestError.
     */
    private void initData() {
        reportPresentr.getShopCommentList(id, mPageNum + "");

    }

    /**
     * EmojiKeyboard receives the input field, the face panel, the toggle icon and rl_id2, and it
     * switches between the soft keyboard and the panel. The isHide flag links its callbacks to the
     * KeyboardLayout2 size listener.
     */
    private void initListenr() {
        llReload.setOnClickListener(this);
        ivReload.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        ivNoDataReload.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        emojiKeyboard = new EmojiKeyboard(ShowCommentActivity.this, et_name, mFaceRoot, iv_send2, rl_id2);

        emojiKeyboard.setEmoticonPanelVisibilityChangeListener(new EmojiKeyboard.OnEmojiPanelVisibilityChangeListener() {
            @Override
            public void onShowEmojiPanel() {
                // These callbacks set isHide so that the keyboard closing because of a panel
                // switch does not cancel a pending reply; face records whether the panel is open.
                face = true;
                isHide = true;
                Log.e("dev", "onShowEmojiPanel");
            }

            @Override
            public void onHideEmojiPanel() {
                face = false;
                isHide = true;
                Log.e("dev", "onHideEmojiPanel");
            }

            @Override
            public void onHideSoftKey() {
                isHide = true;
                Log.e("dev", "onHideEmojiPanel2");
            }
        });
        mRoot.setOnSizeChangedListener(new KeyboardLayout2.onSizeChangedListener() {

            @Override
            public void onChanged(boolean isShow, int keyboardHeight) {
                // When the keyboard opens, isHide is cleared, so a later close that no panel
                // callback marks is treated as the user leaving, and the reply target is dropped.
                if (isShow) {
                    isHide = false;
                    Log.e("dev1-", "onShowEmojiPanel");
                } else {
                    // 输入法被收起且不是由表情面板引起时，取消回复状态
                    if (!isHide) {
                        replay_id = "";
                        et_name.setHint("说点什么...");
                    }
                }
            }


        });
        // Comment-delete and reply-delete both record the row and the isTrue mode before the
        // confirmation dialog. The reply action skips opening the soft keyboard while the emoji
        // panel is open. The name action opens the reply author's profile and passes true when
        // that author's id equals the stored user id.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_comment_content2:
                        isTrue = 1;
                        AddressBean bean = (AddressBean) adapter.getData().get(position);
                        if (null != bean) {
                            ShowCommentActivity.this.position = position;
                            reportPresentr.showRemindDialog(ShowCommentActivity.this, "确认删除评论", "" + bean.getId());
                        }
                        break;
                    case R.id.tv_comment_content3:
                        AddressBean bean2 = (AddressBean) adapter.getData().get(position);
                        if (null != bean2) {
                            replay_id = bean2.getId() + "";
                            if (!face) {
                                KeyboardUtils.showSoftInput(ShowCommentActivity.this);
                            }
                            et_name.setFocusable(true);
                            et_name.setFocusableInTouchMode(true);
                            et_name.requestFocus();
                            et_name.setHint("回复" + bean2.getUser_name());

                        }
                        break;
                    case R.id.tv_name2:
                        AddressBean bean3 = (AddressBean) adapter.getData().get(position);
                        if (null != bean3 && bean3.getReply().getUser_id() > 0) {
                            if (bean3.getReply().getUser_id() == Long.parseLong(SettingDao.getUserId())) {
                                ShowIndexActivity.actionStart(ShowCommentActivity.this, bean3.getReply().getUser_id() + "", true);
                            } else {
                                ShowIndexActivity.actionStart(ShowCommentActivity.this, bean3.getReply().getUser_id() + "", false);
                            }
                        }
                        break;
                    case R.id.tv_reply2:
                        isTrue = 2;
                        AddressBean bean4 = (AddressBean) adapter.getData().get(position);
                        if (null != bean4) {
                            ShowCommentActivity.this.position = position;
                            reportPresentr.showRemindDialog(ShowCommentActivity.this, "确认删除回复评论", "" + bean4.getReply().getId());
                        }
                        break;
                }
            }
        });
    }

    private CommentDialog dialog4;

    /**
     * Builds a CommentDialog for the given bean and shows it, keeping the reference in dialog4.
     */
    public void showPopup(AddressBean bean) {
        dialog4 = new CommentDialog.Builder(ShowCommentActivity.this).create(ShowCommentActivity.this, bean);
        dialog4.show();

    }

    private EmojiKeyboard emojiKeyboard;
    boolean isChange;

    private InputMethodManager mInputMethodManager;
    /**
     * True while keyboard closes come from emoji-panel actions, which keeps the reply target;
     * false after the keyboard opens.
     */
    private boolean isHide;

    /**
     * When EmojiKeyboard's interceptBackPress returns true, the press is consumed; otherwise the
     * activity handles it normally.
     */
    @Override
    public void onBackPressed() {
        if (!emojiKeyboard.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate, so the shared activity list drops this
        // instance.
        ActivityManager.removeActivity(this);
    }

    private EditText et_name;

    private RelativeLayout rl_id2;

    /**
     * Reads every intent extra before any view is used: the label first shows the count passed in,
     * and the response later replaces it. mFaceMapKeys copies the face map's keys in iteration
     * order, and the emoji click handler matches that order against the map's values.
     */
    private void initView() {
        id = getIntent().getStringExtra("channelCode");
        id2 = getIntent().getStringExtra("channelCode3");
        number = getIntent().getStringExtra("channelCode2");
        bean = (SearchBuyerBean) getIntent().getSerializableExtra("channelCode5");
        id4 = getIntent().getIntExtra("channelCode4", 1);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_comment_count.setText(number + "条评论");
        ivReload = (ImageView) findViewById(R.id.reload_iv);
        ivNoDataReload = (ImageView) findViewById(R.id.reload_iv_no_data);
        tvReload = (TextView) findViewById(R.id.reload_tv);
        btnReload = (TextView) findViewById(R.id.reload_btn);

        iv_finish = (ImageView) findViewById(R.id.iv_finish);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        iv_send2 = (ImageView) findViewById(R.id.iv_send2);
        iv_send3 = (Button) findViewById(R.id.btn_key);

        indicator = (MyCirclePageIndicator) findViewById(R.id.indicator);

        et_name = (EditText) findViewById(R.id.et_name);
        mFaceRoot = (LinearLayout) findViewById(R.id.face_ll);
        mRoot = (KeyboardLayout2) findViewById(R.id.login_root_layout);
        rl_id2 = (RelativeLayout) findViewById(R.id.rl_id2);
        mFaceViewPager = (ViewPager) findViewById(R.id.face_pager);
        if (bean != null) {
            comment2 = bean.getComment_ist();
        }
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShowCommentListAdapter(this, this, data);
        swipe_target.setAdapter(adapter);

        Set<String> keySet = MyApplication._instance.getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<String>();
        mFaceMapKeys.addAll(keySet);

    }

    public static final int KEYBOARD_SHOW = 16;
    public static final int KEYBOARD_HIDE = 32;

    /**
     * Returns the first child of the window's content frame, which is the root of the layout set
     * with setContentView.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content))
                .getChildAt(0);
    }

    public boolean hasVoice;
    public boolean imHasfaceChange;
    public boolean imHasotherChange;

}
