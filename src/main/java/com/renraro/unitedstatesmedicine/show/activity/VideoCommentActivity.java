/*
 * Shows a bottom-anchored, full-width window listing the comments for the item whose id arrives in
 * the "channelCode" extra, and lets the user post a new comment with emoji picked from a paged
 * grid. Loading, posting and deleting go through ShowCommentPresenter, which answers through the
 * IShowCommentView callbacks such as getShowComment, getCommentAdd, getCommentDelete and
 * getQuestError. The flags isRefeshing and isLoadMoreing are set before each request and tell
 * getShowComment whether to replace or append the list; resetSwipe then ends the pull animation
 * and clears them. EmojiKeyboard switches between the soft keyboard and the emoji panel, and
 * together with the KeyboardLayout2 size listener it drives isHide, which decides when the reply
 * state is reset. On destroy the latest comment count is posted on EventBus.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.network.NetWorkUtils;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.show.adapter.FaceAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.FacePageAdeapter;
import com.renraro.unitedstatesmedicine.show.adapter.VideoCommentListAdapter;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.bean.VideoListAnimBean;
import com.renraro.unitedstatesmedicine.show.myview.CommentDialog;
import com.renraro.unitedstatesmedicine.show.myview.EmojiKeyboard;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView3;
import com.renraro.unitedstatesmedicine.show.myview.ImageSpanAlignCenter;
import com.renraro.unitedstatesmedicine.show.myview.MyCirclePageIndicator;
import com.renraro.unitedstatesmedicine.show.presenter.ShowCommentPresenter;
import com.renraro.unitedstatesmedicine.show.view.IShowCommentView;
import com.jaldabex.mycommonlibrary.draggableview.VerticalDraggableView;
import com.jaldabex.mycommonlibrary.draggableview.interfaces.DraggableListener;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;
import com.jaldabex.mycommonlibrary.view.KeyboardLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class VideoCommentActivity extends AppCompatActivity implements IShowCommentView, IAdapter, OnRefreshListener, OnLoadmoreListener ,View.OnClickListener, ICommentView3, DraggableListener {

    public static final int KEYBOARD_HIDE = 32;
    public static final int KEYBOARD_SHOW = 16;

    private RecyclerView swipe_target;
    private SmartRefreshLayout refreshLayout;
    private VideoCommentListAdapter adapter;
    private VerticalDraggableView dragViewHor;
    private InputMethodManager mInputMethodManager;
    /**
     * Page number sent to the presenter as a string; it starts at 1 and is set back to 1 by
     * refresh, reload and a successful post.
     */
    public int mPageSize = 20;
    public int mPageNum = 1;
    /**
     * Starts true, so the first load started from onCreate is treated as a refresh and replaces
     * the adapter data.
     */
    public boolean isRefeshing = true;
    public boolean isLoadMoreing = false;
    /**
     * Backing list handed to the adapter when it is built in initView.
     */
    private ArrayList<AddressBean> data = new ArrayList<>();
    public LinearLayout mFaceRoot;
    private SearchBuyerBean bean;
    private ImageView iv_finish,iv_send,iv_send2;
    private Button iv_send3;
    public TextView tv_comment_count;
    private EditText et_name;
    private KeyboardLayout2 mRoot;
    /**
     * ----------------------------------表情控制器----------------------------------
     */
    public ViewPager mFaceViewPager;
    public FaceAdapter adapters;// 表情区域的GridView配置器
    private MyCirclePageIndicator indicator;
    /**
     * Index of the emoji page now shown; the grid click handler uses it to turn a cell position
     * into an index across all emoji.
     */
    public int mCurrentPage = 0;// 当前表情页
    private CommentDialog dialog4;
    /**
     * Filled from the face map's key set; index n here is paired with index n of the same map's
     * values(), which relies on the map listing its keys and values in matching order.
     */
    public List<String> mFaceMapKeys;// 表情key列表
    /**
     * True while the emoji panel is shown, as reported by the EmojiKeyboard listener.
     */
    public boolean face = false;
    public boolean other = false;
    public boolean hasVoice;
    public boolean imHasfaceChange;
    public boolean imHasotherChange;
    boolean isChange;
    /**
     * ----------------------------------表情控制器----------------------------------
     */

    public TextView btnReload;
    public TextView tvReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    public LinearLayout llReload;
    /**
     * id comes from the "channelCode" extra and is used for loading and posting; number is the raw
     * count string from "channelCode2".
     */
    private String id,number;
    /**
     * Read from "channelCode4", with 1 when the extra is absent.
     */
    private int id4;
    private String id2;
    private ShowCommentPresenter reportPresentr;

    /**
     * Target of a reply; cleared after a send, after a delete, and when the keyboard closes
     * without an emoji-panel switch.
     */
    private String replay_id = "";//评论的id
    private EmojiKeyboard emojiKeyboard;
    /**
     * 获取Activity的根布局
     */
    private static View getRootView(Activity context)
    {
        // Returns the first child of the content frame, which is the root of the layout passed to
        // setContentView.
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }
    /**
     * 设置透明状态栏
     *
     * @param on
     */
    public void setTranslucentStatus(boolean on) {
        // Sets or clears only the translucent-status bit, using OR or AND-NOT, so the window's
        // other flags are kept.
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
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_video_comment_address_layout);

        ActivityManager.addActivity(this);
        mInputMethodManager= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // A touch outside the shrunken window finishes the activity.
        this.setFinishOnTouchOutside(true);


        //-----------------设置dialog的大小-----------------
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        // The steps below make the window as wide as the display, wrap its height and pin it to
        // the bottom without dimming, so it sits over the previous screen like a sheet.
        WindowManager.LayoutParams p = this.getWindow().getAttributes(); //获取对话框当前的参值
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度自适应
        p.width = d.getWidth(); //宽度设置为屏幕宽度
        p.alpha = 1.0f; //设置本身透明度
        p.dimAmount = 0.0f; //设置黑暗度
        p.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(p);
        reportPresentr = new ShowCommentPresenter(this, this);
        //-----------------设置dialog的大小-----------------
        initView();
        initData();
        initListenr();
        initFacePage();

    }

    private void initFacePage() {
        List<View> pageViews = new ArrayList<View>();
        // Builds one grid per emoji page, MyApplication.NUM_PAGE in total.
        for (int i = 0; i < MyApplication.NUM_PAGE; ++i) {
            pageViews.add(getGridView(i));
        }
        FacePageAdeapter pageAdapter = new FacePageAdeapter(pageViews);
        mFaceViewPager.setAdapter(pageAdapter);
        mFaceViewPager.setCurrentItem(mCurrentPage);
        indicator.setViewPager(mFaceViewPager);
        pageAdapter.notifyDataSetChanged();
        // The panel stays hidden until EmojiKeyboard shows it.
        mFaceRoot.setVisibility(View.GONE);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Keeps mCurrentPage in step with the pager so the grid click handler works out
                // the right emoji index.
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
     * 禁止表情页内的滑动
     */
    private View.OnTouchListener forbidenScroll() {
        return new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming MOVE events stops the grid from scrolling, while returning false for
                // other actions still lets taps reach the item click listener.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }
    /**
     * 创建一页表情
     */
    private GridView getGridView(final int pageIndex) {
        GridView gridView = new GridView(this);
        gridView.setNumColumns(6);//每行显示item的个数
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setBackgroundColor(Color.TRANSPARENT);
        gridView.setCacheColorHint(0);
        gridView.setHorizontalSpacing(1);//水平方向的间隔
        gridView.setVerticalSpacing(UIUtil.dip2px(MyApplication._instance, 12));
        gridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gridView.setGravity(Gravity.CENTER);
        // The field is reassigned for every page, so once initFacePage is done it holds the last
        // page's adapter, and the click handler calls getFaceTotal on that one.
        adapters = new FaceAdapter(this, pageIndex);
        gridView.setAdapter(adapters);
        gridView.setOnTouchListener(forbidenScroll());// 防止乱滑动
        // 添加点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {

                // The cell at position MyApplication.NUM is the delete key, so each page holds NUM
                // emoji followed by that key.
                if (position == MyApplication.NUM) {// 如果点击了最后一个回退按钮,则调用删除键事件
                    int cursor = et_name.getSelectionStart();

                    String str = et_name.getText().toString();
                    // Nothing happens at cursor 0. For example, with "ab[smile]" and the cursor at
                    // 9, the character before is ']', the last '[' before the cursor is at 2, and
                    // range 2..9 is deleted, leaving "ab"; with no '[' only one character is
                    // removed.
                    if (cursor > 0) {
                        // 光标前是表情结尾时，整个表情一起删除
                        if ("]".equals(str.substring(cursor-1,cursor))) {
                            int start = str.substring(0,cursor).lastIndexOf("[");
                            if (start >= 0) {
                                et_name.getText().delete(start,cursor);
                                return;
                            }
                        }
                        et_name.getText().delete(cursor-1,cursor);
                    }
                } else {
                    // Index across all emoji; for example, with NUM 20, page 1 and position 3 it
                    // gives 23.
                    int count = mCurrentPage * MyApplication.NUM + position;
                    // Skips blank cells on a last page that is only partly filled.
                    if (count < adapters.getFaceTotal()) {
                        int resId = (Integer) MyApplication._instance.getFaceMap().values().toArray()[count];
                        // The decoded bitmap only decides between an image span and plain key
                        // text.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                        if (bitmap != null) {
                            ImageSpanAlignCenter span = new ImageSpanAlignCenter(VideoCommentActivity.this, resId);
                            String text = mFaceMapKeys.get(count);
                            SpannableStringBuilder spannable = new SpannableStringBuilder(text);
                            spannable.insert(text.indexOf('['), "");
                            // The span covers the key from '[' through ']', so the Editable still
                            // holds the key text that is later sent, while an image is drawn over
                            // it; exclusive bounds keep typed text next to it out of the span.
                            spannable.setSpan(span, text.indexOf('['), text.indexOf(']') + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //获取光标所在的位置
                            int selectionStart = et_name.getSelectionStart();
                            //设置到光标所在的位置
                            Editable edit_text = et_name.getEditableText();
                            // Inserts at the cursor when it lies inside the text, and appends when
                            // it is at or beyond the end or missing (-1).
                            if (selectionStart >= 0 && selectionStart < edit_text.length()) {
                                edit_text.insert(selectionStart, spannable);
                            } else {
                                edit_text.append(spannable);
                            }
                        } else {
                            // Without a bitmap, the key is put in as plain text at the cursor and
                            // the cursor is moved just after it.
                            String txt = et_name.getText().toString();
                            int cursor = et_name.getSelectionStart();
                            StringBuilder builder = new StringBuilder(txt);
                            builder.insert(cursor, mFaceMapKeys.get(count));
                            et_name.setText(builder.toString());
                            et_name.setSelection(cursor + mFaceMapKeys.get(count).length());
                        }
                    }
                }
            }
        });
        return gridView;
    }


    private void initData() {
        // Requests page mPageNum for item id; the result arrives in getShowComment or
        // getQuestError.
        reportPresentr.getShopCommentList2(id,mPageNum+"");
    }

    private void initListenr() {
        llReload.setOnClickListener(this);
        ivReload.setOnClickListener(this);
        rl_id2.setOnClickListener(this);
        iv_finish.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        ivNoDataReload.setOnClickListener(this);
        tvReload.setOnClickListener(this);
        btnReload.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        // EmojiKeyboard is given the input field, the emoji panel, the toggle view iv_send2 and
        // the container rl_id2.
        emojiKeyboard = new EmojiKeyboard(this, et_name, mFaceRoot, iv_send2, rl_id2);
        emojiKeyboard.setEmoticonPanelVisibilityChangeListener(new EmojiKeyboard.OnEmojiPanelVisibilityChangeListener() {
            @Override
            public void onShowEmojiPanel() {
                face = true;
                // Each of the three callbacks sets isHide, so the next keyboard-hidden event below
                // does not reset the reply state.
                isHide = true;
                Log.e("zlt", "onShowEmojiPanel");

            }

            @Override
            public void onHideEmojiPanel() {
                face = false;
                isHide = true;
                Log.e("zlt", "onHideEmojiPanel");

            }

            @Override
            public void onHideSoftKey() {
                isHide = true;
                Log.e("zlt", "onHideEmojiPanel2");
            }
        });
        /**
         * 软键盘收起且不是因表情面板切换时，重置回复状态
         */
        mRoot.setOnSizeChangedListener(new KeyboardLayout2.onSizeChangedListener() {
            @Override
            public void onChanged(boolean show,int keyboardHeight) {
                if (show) {
                    isHide = false;
                    Log.e("zlt1-", "onShowEmojiPanel");

                } else {
                    if (!isHide) {
                        replay_id = "";
                        et_name.setHint("说点什么...");
                    }
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the content child triggers this; position is saved first because
                // getCommentDelete removes the row at this.position once the presenter reports
                // success.
                if (view.getId() == R.id.tv_comment_content2) {
                    isTrue = 1;
                    AddressBean bean = (AddressBean) adapter.getData().get(position);
                    if (bean != null) {
                        VideoCommentActivity.this.position = position;
                        reportPresentr.showRemindDialog2(VideoCommentActivity.this, "确认删除评论", bean.getId() + "");
                    }
                }
            }
        });

    }

    public void showPopup(final AddressBean bean) {
        dialog4 = new CommentDialog.Builder(this).create(this, bean);
        dialog4.show();
    }

    private LinearLayout ll_id;
    private RelativeLayout rl_id2;

    private void initView() {
        // Extras: "channelCode" item id, "channelCode3" second id, "channelCode2" count string,
        // "channelCode5" bean, "channelCode4" int.
        id = getIntent().getStringExtra("channelCode");
        id2 = getIntent().getStringExtra("channelCode3");
        number = getIntent().getStringExtra("channelCode2");
        if (!TextUtils.isEmpty(number)) {
            // A value that does not parse leaves numbers at its default 0.
            try {
                numbers = Long.parseLong(number);
            } catch (Exception e) {

            }
        }
        bean = (SearchBuyerBean) getIntent().getSerializableExtra("channelCode5");
        id4 = getIntent().getIntExtra("channelCode4", 1);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        dragViewHor = (VerticalDraggableView) findViewById(R.id.drag_view_vertical);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        tv_comment_count.setText(number+"条评论");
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

        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed both as context and as the IAdapter receiver for the item
        // callbacks below.
        adapter = new VideoCommentListAdapter(this,this,data);
        swipe_target.setAdapter(adapter);
        // Takes a snapshot of the emoji keys at start-up for the grid click handler.
        Set<String> keySet = MyApplication._instance.getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        mFaceMapKeys.addAll(keySet);
        // Lets the draggable view report drags, so pulling it to the bottom finishes the activity
        // through onClosedToBottom.
        dragViewHor.setDraggableListener(this);

        // 设置滑动监听
        dragViewHor.setDraggableListener(this);
    }

    /**
     * Sets only "channelCode" and "channelCode2"; the other extras read in initView fall back to
     * their defaults.
     */
    public static void actionStart(Context context,String code,String code2){
            Intent intent = new Intent(context,VideoCommentActivity.class);
            intent.putExtra("channelCode",code);
            intent.putExtra("channelCode2",code2);
            context.startActivity(intent);
    }

    @Override
    public void onItemCheckClickListener(Object dataBean, int position) {
        AddressBean bean = (AddressBean) dataBean;
        if (bean != null) {
            this.position = position;
            reportPresentr.showRemindDialog(VideoCommentActivity.this, "确认删除", bean.getId() + "");
        }
    }

    @Override
    public void onItemDeleteClickListener(Object dataBean, int position, RecyclerView.ViewHolder holder) {
        AddressBean bean = (AddressBean) dataBean;
        if (bean != null) {
            // Only a positive getShow_is opens ShowIndexActivity; that value is passed as a string
            // together with the bean's is_self flag.
            if (bean.getShow_is() > 0) {
                if (bean.isIs_self()) {
                    ShowIndexActivity.actionStart(this, bean.getShow_is() + "",true);
                } else {
                    ShowIndexActivity.actionStart(this, bean.getShow_is() + "",false);
                }
            }
        }
    }

    @Override
    public void onItemClickListener(Object dataBean) {
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;
        // Only the first load-more moves from page 1 to 2; later pages advance in getShowComment.
        // For example, after a refresh mPageNum is 1, load-more asks for 2 and the reply sets it
        // to 3, so the next load-more asks for 3.
        if (mPageNum == 1) {
            mPageNum = mPageNum + 1;
        }
        initData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Back to page 1, with isRefeshing set so the reply replaces the list instead of
        // appending.
        mPageNum = 1;
        isRefeshing = true;
        initData();
    }

    @Override
    public void onClick(View view) {
        // This local shadows the field id, which is why the post call below uses this.id.
        int id = view.getId();
        if (id == R.id.reload_btn) {
            isRefeshing = true;
            mPageNum = 1;
            initData();

        } else if (id == R.id.iv_finish) {
            finish();


        } else if (id == R.id.iv_send) {
            // The check is on the raw text, so text made only of spaces is still sent.
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            mFaceRoot.setVisibility(View.GONE);
            // The text sent includes emoji key strings, because spans keep the key characters in
            // the Editable.
            reportPresentr.getShowCommentAdd2(this.id, et_name.getText().toString());
            // Hides input and resets the reply target and hint once the post request is made.
            KeyboardUtils.hideSoftInput(et_name);
            replay_id = "";
            et_name.setHint("说点什么...");



        } else if (id == R.id.rl_id2) {
            finish();

        }
    }
    @Override
    public void onClosedToBottom() {
        // Called by VerticalDraggableView when the sheet is dragged down and closed.
        finish();
    }

    @Override
    public void onClosedToLeft() {
    }

    @Override
    public void onClosedToRight() {
    }

    @Override
    public void onBackgroundChanged(int alpha) {
    }

    @Override
    public boolean isForbidden() {
        // Returning false leaves dragging enabled.
        return false;
    }

    /**
     * Ends whichever pull animation started the request and clears its flag; after a refresh it
     * also re-enables load-more so paging can start again.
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
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
            }
            isLoadMoreing = false;
        }
    }



    /**
     * showTips true hides the reload panel and false shows it with tips. During load-more the
     * panel is hidden and the method returns early, so the loaded list stays visible; showReload
     * toggles the reload button.
     */
    public void setVisibility(boolean showTips, String tips, boolean showReload) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
            return;
        }
        if (showTips) {
            llReload.setVisibility(View.GONE);
        } else {

            llReload.setVisibility(View.VISIBLE);
            tvReload.setText(tips);
        }
        if (showReload) {
            btnReload.setVisibility(View.VISIBLE);
            tvReload.setText(tips);
        } else {
            btnReload.setVisibility(View.GONE);
        }
    }

    public void setVisibilityRefeshingHasNoData() {
        // Clears the list before showing the no-data text with a reload button.
        adapter.setNewData(null);
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    /**
     * During load-more the loaded rows are kept; otherwise the list is emptied. Without a network
     * the fixed connection-failed text is shown, otherwise the presenter's message.
     */
    public void setVisibilityNoData(String e) {
        if (!isLoadMoreing) {
            adapter.setNewData(new ArrayList<AddressBean>());
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, e, true);
        }

    }


    private int isTrue = 0;
    /**
     * Row index waiting for delete confirmation, set by the two delete click paths.
     */
    private int position;
    @Override
    public void getShowComment(ArrayList<AddressBean> data, long numbers) {
        this.numbers = numbers;
        if (isRefeshing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                adapter.setNewData(data);
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }
        if (isLoadMoreing) {
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                adapter.addData(data);
            }
            mPageNum = mPageNum + 1;
        }
        resetSwipe();
    }
    private boolean isFirst;

    @Override
    public void getTokenError() {
        // isFirst makes sure the login screen opens only once per activity instance, even when
        // several requests report a token error.
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String errorMsg) {
        // Request errors go to the no-data/reload panel.
        setVisibilityNoData(errorMsg);
    }
    private long numbers;
    @Override
    public void getCommentAdd(boolean isSucc) {
        if(isSucc){
            // Bumps the local count and label, clears the input, then reloads page 1 so the new
            // comment shows up.
            numbers = numbers + 1;
            tv_comment_count.setText(numbers+"条评论");
            isRefeshing = true;
            mPageNum = 1;
            et_name.setText("");
            initData();
        }else{
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isSucc2;
    @Override
    public void getCommentDelete(boolean isSucc) {
        if (isSucc) {
            KeyboardUtils.hideSoftInput(et_name);
            replay_id = "";
            et_name.setHint("说点什么...");
            // Removes the row saved in position by the click that started the delete.
            adapter.remove(position);
        } else {
            Toast.makeText(this, "评论删除失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void copyTxt(AddressBean bean) {
        if (null != bean) {
            VideoCommentActivity.copy(bean.getContent(), this);
        }
    }
    /**
     * 复制文本
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The content is trimmed before it is put on the clipboard.
        cmb.setText(content.trim());
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyComment(AddressBean bean) {
        if (null != bean) {



            // Sends the bean's id to the presenter's getShopCommentListDelete; nothing is copied
            // here.
            reportPresentr.getShopCommentListDelete("" + bean.getId());
        }
    }
    @Override
    public void onBackPressed() {
        // When interceptBackPress returns true the press is consumed there and the activity stays
        // open.
        if (emojiKeyboard.interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }
    /**
     * 软键盘或表情面板是否因表情面板切换而隐藏
     */
    private boolean isHide;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a VideoListAnimBean with code2 "finish_activity" and the current count numbers, so
        // subscribers get the count on each destroy.
        EventBus.getDefault().post(new VideoListAnimBean().setCode2("finish_activity").setCode5(numbers));

        // Pairs with ActivityManager.addActivity in onCreate.
        ActivityManager.removeActivity(this);

    }
}
