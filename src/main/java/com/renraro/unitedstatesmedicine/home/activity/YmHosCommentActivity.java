/*
 * Shows a bottom-anchored, full-width comment sheet for one item: it pages the comment list in
 * from a presenter, lets the user post comments or replies with an emoji panel, and deletes
 * comments or replies after a confirmation dialog. onCreate sizes the window and builds the
 * presenter, then calls initView, initData, initListenr and initFacePage in that order, because
 * the later steps use the views, extras and adapter that initView sets up. The presenter answers
 * through the view callbacks getShowComment, getQuestError, getCommentAdd and getCommentDelete.
 * Those callbacks share the isRefeshing/isLoadMoreing flags, mPageNum, replay_id and the pending
 * position/deleteType. After a refresh that follows a new comment, and after every successful
 * delete, the first entries of the list are posted on EventBus with the id4 code.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.presenter.ShowCommentPresenter2;
import com.renraro.unitedstatesmedicine.home.view.IShowCommentView2;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;
import com.renraro.unitedstatesmedicine.show.adapter.FaceAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.FacePageAdeapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowCommentListAdapter2;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean2;
import com.renraro.unitedstatesmedicine.show.myview.CommentDialog;
import com.renraro.unitedstatesmedicine.show.myview.EmojiKeyboard;
import com.renraro.unitedstatesmedicine.show.myview.ICommentView3;
import com.renraro.unitedstatesmedicine.show.myview.ImageSpanAlignCenter;
import com.renraro.unitedstatesmedicine.show.myview.MyCirclePageIndicator;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;
import com.jaldabex.mycommonlibrary.utils.KeyboardUtils;
import com.jaldabex.mycommonlibrary.view.KeyboardLayout2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's view, the adapter's callback target and the comment dialog's callback
 * target, so the presenter and the adapter both receive this instance.
 */
public class YmHosCommentActivity extends AppCompatActivity implements IShowCommentView2, IAdapter, OnRefreshListener, OnLoadmoreListener, View.OnClickListener, ICommentView3 {
    /**
     * Read from the channelCode6 extra. It picks the "2" variants of the presenter's list and add
     * requests and is passed to every delete confirmation.
     */
    private boolean isDingzhi;
    private RecyclerView swipe_target;
    /**
     * Adapter index of the row waiting for delete confirmation. It is set before the dialog opens
     * and read by getCommentDelete.
     */
    private int position;
    private CommentDialog dialog4;
    public boolean hasVoice;
    private String number;
    public int mPageSize = 20;
    /**
     * 1-based page requested next and sent as a string. getShowComment increments it after each
     * response, and refresh or reload resets it to 1.
     */
    public int mPageNum = 1;
    private SmartRefreshLayout refreshLayout;
    public TextView btnReload;
    public TextView tvReload;
    public ImageView ivReload;
    public ImageView ivNoDataReload;
    /**
     * Becomes true after the first token error, so the login screen opens at most once for this
     * activity.
     */
    private boolean isFirst;
    public LinearLayout llReload;
    /**
     * isRefeshing starts true so the first response is treated as a refresh that replaces the
     * list. isLoadMoreing is set only by onLoadmore.
     */
    public boolean isRefeshing = true;
    public boolean isLoadMoreing = false;
    private ShowCommentListAdapter2 adapter;
    private ShowCommentPresenter2 reportPresentr;
    /**
     * id (channelCode) is the list key and the default reply target. id2 (channelCode3) is what
     * new comments are posted against.
     */
    private String id;
    private String id2;
    /**
     * Total count from the last response. A local delete decrements it instead of reloading.
     */
    private long numbers;
    private ArrayList<AddressBean2> data = new ArrayList<>();
    private ImageView iv_finish;
    private ImageView iv_send;
    public TextView tv_comment_count;
    /**
     * Index of the emoji page currently shown. Tapped grid positions are offset by it to find the
     * face.
     */
    public int mCurrentPage = 0;
    /**
     * Each getGridView call replaces this, so after initFacePage it holds the adapter of the last
     * page built. The item-click listener reads getFaceTotal from it.
     */
    public FaceAdapter adapters;

    private ImageView iv_send2;
    private Button iv_send3;
    private EditText et_name;

    /**
     * True while the emoji panel is open. Replying then focuses the input without forcing the soft
     * keyboard up.
     */
    public boolean face = false;
    public boolean other = false;
    public boolean imHasfaceChange;
    public boolean imHasotherChange;
    boolean isChange;

    private EmojiKeyboard emojiKeyboard;
    private KeyboardLayout2 mRoot;

    private LinearLayout ll_id;
    private RelativeLayout rl_id2;
    public LinearLayout mFaceRoot;

    /**
     * Reply target sent with a new comment: id for a top-level comment, or a comment id while
     * replying. It is reset to id after sending, after a delete, and when the keyboard closes on
     * its own.
     */
    private String replay_id = "";
    public List<String> mFaceMapKeys;

    private int id4;

    private JudgeBean bean;

    /**
     * 1 means a whole comment is pending deletion, 2 means its reply. Only these two values are
     * acted on after a delete.
     */
    private int deleteType = 0;

    /**
     * comment2 starts as the reply list of the passed JudgeBean and is rebuilt after a successful
     * post. comment3 holds the first two list items after a refresh or a delete.
     */
    private ArrayList<AddressBean2> comment2 = new ArrayList<>();
    private ArrayList<AddressBean2> comment3 = new ArrayList<>();

    /**
     * Set by a successful post so that the next refresh response also publishes the updated
     * preview.
     */
    private boolean isSucc2;

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are, e.g. on=false applies flags & ~FLAG_TRANSLUCENT_STATUS.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receiver_address_layout4);
        ActivityManager.addActivity(this);
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Touching outside the window closes the activity, which matches the sheet layout set up
        // below.
        setFinishOnTouchOutside(true);
        Display d = getWindowManager().getDefaultDisplay();
        // Fits the window to the full display width with content height and pins it to the bottom.
        // dimAmount 0.5 half-darkens whatever is behind it.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        p.width = d.getWidth();
        p.alpha = 1.0f;
        p.dimAmount = 0.5f;
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
        // The presenter must exist before initView, because initData and the delete dialogs call
        // it straight away.
        reportPresentr = new ShowCommentPresenter2(YmHosCommentActivity.this, this);
        initView();
        initData();
        initListenr();
        initFacePage();
    }

    /**
     * Builds one grid per emoji page (MyApplication.NUM_PAGE pages), binds them to the pager and
     * the dot indicator, and keeps mCurrentPage in step with the selected page.
     */
    private void initFacePage() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < MyApplication.NUM_PAGE; ++i) {
            views.add(getGridView(i));
        }
        FacePageAdeapter adapter1 = new FacePageAdeapter(views);
        mFaceViewPager.setAdapter(adapter1);
        mFaceViewPager.setCurrentItem(mCurrentPage);
        indicator.setViewPager(mFaceViewPager);
        adapter1.notifyDataSetChanged();
        // The panel starts hidden. EmojiKeyboard shows and hides it from then on.
        mFaceRoot.setVisibility(View.GONE);
        // The listener is registered on the indicator because the indicator owns the pager's
        // page-change callbacks once setViewPager has run.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPage = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Consumes ACTION_MOVE so a drag inside a grid does not scroll it. Down and up events still
     * pass through, so taps on a face still register as item clicks.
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
     * Builds one transparent 6-column grid for emoji page i, with its own FaceAdapter and a click
     * handler that edits et_name.
     */
    private GridView getGridView(int i) {
        final GridView gv = new GridView(this);
        gv.setNumColumns(6);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setBackgroundColor(Color.TRANSPARENT);
        gv.setCacheColorHint(Color.TRANSPARENT);
        gv.setHorizontalSpacing(1);
        gv.setVerticalSpacing(UIUtil.dip2px(MyApplication._instance, 12));
        gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        gv.setGravity(Gravity.CENTER);
        adapters = new FaceAdapter(this, i);
        gv.setAdapter(adapters);
        gv.setOnTouchListener(forbidenScroll());
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int itemPosition, long itemId) {
                // Grid position MyApplication.NUM is the delete key, so positions 0 to NUM-1 are
                // faces, and the face index is mCurrentPage * NUM + itemPosition.
                if (itemPosition == (MyApplication.NUM)) {
                    // 删除键：光标前是表情则整段删除，否则删除一个字符
                    int selection = et_name.getSelectionStart();
                    String text = et_name.getText().toString();
                    // Nothing happens with the cursor at 0. For "ab[x]" with the cursor at 5, the
                    // character before it is "]" and the last "[" is at 2, so "[x]" is removed and
                    // "ab" remains. Without a "[", only one character is deleted.
                    if (selection > 0) {
                        String text2 = text.substring(selection - 1, selection);
                        if ("]".equals(text2)) {
                            int start = text.substring(0, selection).lastIndexOf("[");
                            if (start >= 0) {
                                et_name.getText().delete(start, selection);
                                return;
                            }
                        }
                        et_name.getText().delete(selection - 1, selection);
                    }
                } else {
                    final int count = mCurrentPage * MyApplication.NUM + itemPosition;
                    // On a last page that is only partly filled, positions past the total number
                    // of faces do nothing.
                    if (count < adapters.getFaceTotal()) {
                        // Takes the resource id at the same index as the key in mFaceMapKeys. The
                        // pairing holds because a map's keySet and values iterate in the same
                        // order.
                        int resId = ((Integer) MyApplication._instance.getFaceMap().values().toArray()[count]).intValue();
                        // The decoded bitmap is used only as a check. If decoding fails, the face
                        // is inserted as plain key text instead of an image.
                        if (BitmapFactory.decodeResource(getResources(), resId) != null) {
                            ImageSpanAlignCenter imageSpan = new ImageSpanAlignCenter(YmHosCommentActivity.this, resId);//自定义样式
                            String zhengze = mFaceMapKeys.get(count);
                            final SpannableStringBuilder builder = new SpannableStringBuilder(zhengze);
                            builder.insert(zhengze.indexOf('['), "");
                            // The span runs from "[" through "]" inclusive, so the key text stays
                            // in the Editable but shows as the image. EXCLUSIVE_EXCLUSIVE keeps
                            // text typed at either edge out of the span.
                            builder.setSpan(imageSpan, zhengze.indexOf('['), zhengze.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            final EditText et = et_name;
                            int index = et.getSelectionStart();
                            Editable edit = et.getEditableText();
                            // With no cursor (-1) or the cursor at the end, the face is appended.
                            // Otherwise it is inserted at the cursor.
                            if (index < 0 || index >= edit.length()) {
                                edit.append(builder);
                            } else {
                                edit.insert(index, builder);
                            }
                        } else {
                            // Fallback: the key text is spliced in as plain text and the cursor
                            // moves past it, e.g. "hi" with the cursor at 2 and a 4-character key
                            // gives selection 6.
                            String txt = et_name.getText().toString();
                            int index = et_name.getSelectionStart();
                            CharSequence insertText = mFaceMapKeys.get(count);
                            StringBuilder sb = new StringBuilder(txt);
                            sb.insert(index, insertText);
                            et_name.setText(sb.toString());
                            et_name.setSelection(index + mFaceMapKeys.get(count).length());
                        }
                    }
                }
            }
        });
        return gv;
    }

    /**
     * Requests page mPageNum from whichever endpoint isDingzhi selects. The reply lands in
     * getShowComment or in an error callback.
     */
    private void initData() {
        if (isDingzhi) {
            reportPresentr.getShopCommentList2(id, "" + mPageNum);
        } else {
            reportPresentr.getShopCommentList(id, "" + mPageNum);
        }
    }

    /**
     * Wires the click targets, the refresh/load-more listeners, the emoji/keyboard switching and
     * the per-row child clicks. It needs the views and adapter from initView.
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
        emojiKeyboard = new EmojiKeyboard(this, et_name, mFaceRoot, iv_send2, rl_id2);
        // Each panel callback sets isHide, so the keyboard-hidden event that follows a switch to
        // the panel does not reset the reply target.
        emojiKeyboard.setEmoticonPanelVisibilityChangeListener(new EmojiKeyboard.OnEmojiPanelVisibilityChangeListener() {
            @Override
            public void onShowEmojiPanel() {
                face = true;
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
        mRoot.setOnSizeChangedListener(new KeyboardLayout2.onSizeChangedListener() {
            @Override
            public void onChanged(boolean isShow, int keyboardHeight) {
                // When the keyboard opens, isHide is cleared. If it later closes with no panel
                // callback in between, the pending reply is dropped and the input returns to a
                // top-level comment.
                if (isShow) {
                    isHide = false;
                    Log.e("zlt1-", "onShowEmojiPanel");
                } else {
                    if (!isHide) {
                        replay_id = id;
                        et_name.setHint("说点什么...");
                    }
                }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Whole-comment delete: the row index and type are stored before the
                    // confirmation dialog because getCommentDelete reads them afterwards.
                    case R.id.tv_comment_content2:
                        deleteType = 1;
                        AddressBean2 model = (AddressBean2) adapter.getData().get(position);
                        if (model != null) {
                            YmHosCommentActivity.this.position = position;
                            reportPresentr.showRemindDialog(YmHosCommentActivity.this, "确认删除评论", model.getId() + "", isDingzhi);
                        }
                        break;
                    // Starts a reply to this comment. The soft keyboard is forced up only when the
                    // emoji panel is not open, and the hint names the author being answered.
                    case R.id.tv_comment_content3:
                        AddressBean2 model2 = (AddressBean2) adapter.getData().get(position);
                        if (model2 != null) {
                            replay_id = model2.getId() + "";
                            if (!face) {
                                KeyboardUtils.showSoftInput(YmHosCommentActivity.this);
                            }
                            et_name.setFocusable(true);
                            et_name.setFocusableInTouchMode(true);
                            et_name.requestFocus();
                            et_name.setHint("回复" + model2.getUser_name());
                        }
                        break;
                    // Reply delete targets only the first entry of the comment's reply list.
                    case R.id.tv_reply2:
                        deleteType = 2;
                        AddressBean2 model1 = (AddressBean2) adapter.getData().get(position);
                        if (model1 != null) {
                            YmHosCommentActivity.this.position = position;
                            reportPresentr.showRemindDialog(YmHosCommentActivity.this, "确认删除回复评论", model1.getReply().get(0).getId() + "", isDingzhi);
                        }
                        break;
                    case R.id.tv_name2:
                        AddressBean2 model3 = (AddressBean2) adapter.getData().get(position);
                        if (model3 != null) {
                            // Opens the profile of the first reply's author. The last argument is
                            // true when that id equals the logged-in user id, so
                            // SettingDao.getUserId() must parse as a long here or Long.parseLong
                            // throws.
                            if (model3.getReply().get(0).getUser_id() > 0) {
                                if (model3.getReply().get(0).getUser_id() == Long.parseLong(SettingDao.getUserId())) {
                                    ShowIndexActivity.actionStart(YmHosCommentActivity.this, model3.getReply().get(0).getUser_id() + "", true);
                                } else {
                                    ShowIndexActivity.actionStart(YmHosCommentActivity.this, model3.getReply().get(0).getUser_id() + "", false);
                                }
                            }
                        }
                        break;
                }
            }
        });
    }

    /**
     * Builds a fresh CommentDialog for the given comment on every call and shows it.
     */
    public void showPopup(AddressBean bean1) {
        dialog4 = new CommentDialog.Builder(this).create(this, bean1);
        dialog4.show();
    }

    /**
     * Reads the launch extras, finds the views and creates the list adapter over the data list. It
     * must run before the other init steps.
     */
    private void initView() {
        id = getIntent().getStringExtra("channelCode");
        replay_id = id;
        id2 = getIntent().getStringExtra("channelCode3");
        number = getIntent().getStringExtra("channelCode2");
        bean = (JudgeBean) getIntent().getSerializableExtra("channelCode5");
        // Defaults to 1 when channelCode4 is absent. The value is sent as the third code in every
        // EventBus message.
        id4 = getIntent().getIntExtra("channelCode4", 1);
        isDingzhi = getIntent().getBooleanExtra("channelCode6", false);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        swipe_target = (RecyclerView) findViewById(R.id.swipe_target);
        llReload = (LinearLayout) findViewById(R.id.reload_ll);
        tv_comment_count = (TextView) findViewById(R.id.tv_comment_count);
        // This first count text comes from the channelCode2 extra. getShowComment replaces it with
        // the count from the server.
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
        if (bean != null && bean.getReply() != null) {
            comment2 = bean.getReply();
        }
        swipe_target.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed twice, once as Context and once as the adapter's callback
        // interface.
        adapter = new ShowCommentListAdapter2(this, this, data);
        swipe_target.setAdapter(adapter);
        Set<String> keys = MyApplication._instance.getFaceMap().keySet();
        mFaceMapKeys = new ArrayList<>();
        // The keys are copied into a list so that a face index can be turned into its key text.
        mFaceMapKeys.addAll(keys);
    }

    /**
     * Starts the sheet for item id, posting against id2. The bean is read back with
     * getSerializableExtra, and dingzhi selects the endpoint family.
     */
    public static void actionStart(Context context, String id, String id2, JudgeBean bean, boolean dingzhi) {
        Intent intent = new Intent(context, YmHosCommentActivity.class);
        intent.putExtra("channelCode", id);
        intent.putExtra("channelCode3", id2);
        intent.putExtra("channelCode5", bean);
        intent.putExtra("channelCode6", dingzhi);
        context.startActivity(intent);
    }

    /**
     * Another route to deleting a whole comment. It records the row and type the same way as the
     * tv_comment_content2 click.
     */
    @Override
    public void onItemCheckClickListener(Object obj, int position) {
        AddressBean2 model = (AddressBean2) obj;
        if (model != null) {
            deleteType = 1;
            this.position = position;
            reportPresentr.showRemindDialog(this, "确认删除", model.getId() + "", isDingzhi);
        }
    }

    @Override
    public void onItemClickListener(Object obj) {

    }

    /**
     * Opens the profile whose id is getShow_is, flagged as the user's own when isIs_self is true.
     * A value of 0 or less does nothing.
     */
    @Override
    public void onItemDeleteClickListener(Object obj, int position, RecyclerView.ViewHolder holder) {
        AddressBean2 model = (AddressBean2) obj;
        if (model != null) {
            if (model.getShow_is() > 0) {
                if (model.isIs_self()) {
                    ShowIndexActivity.actionStart(this, model.getShow_is() + "", true);
                } else {
                    ShowIndexActivity.actionStart(this, model.getShow_is() + "", false);
                }

            }
        }
    }

    /**
     * getShowComment usually leaves mPageNum at 2 or more. If it is still 1, it is bumped here so
     * that load-more does not fetch page 1 again.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        isLoadMoreing = true;
        if (mPageNum == 1) {
            mPageNum++;
        }
        initData();
    }

    /**
     * Restarts from page 1. isRefeshing makes getShowComment replace the list instead of appending
     * to it.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        mPageNum = 1;
        isRefeshing = true;
        initData();
    }


    /**
     * Only reload, close and send are handled here. The other reload views registered in
     * initListenr match no case and do nothing.
     */
    @Override
    public void onClick(View v) {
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
                // Blank input stops the send with a toast, and no request is made.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    Toast.makeText(this, "评论不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                mFaceRoot.setVisibility(View.GONE);
                if (isDingzhi) {
                    // Posts against id2 with the current reply target. The target and hint are
                    // reset at once, before the result comes back in getCommentAdd.
                    reportPresentr.getShowCommentAdd2(id2, et_name.getText().toString(), replay_id);
                } else {
                    reportPresentr.getShowCommentAdd(id2, et_name.getText().toString(), replay_id);
                }
                KeyboardUtils.hideSoftInput(et_name);
                replay_id = id;
                et_name.setHint("说点什么...");
                break;
        }
    }

    /**
     * Ends whichever gesture is in progress. Finishing a refresh also re-enables load-more and
     * clears its finished state, and each flag is cleared once handled.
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
            if (refreshLayout != null)
                refreshLayout.finishLoadmore();
            isLoadMoreing = false;
        }
    }

    /**
     * During load-more the reload layout is always hidden. Otherwise isShowReload=true hides it
     * and false shows it with reloadTxt, e.g. (false, msg, true) shows the text and the reload
     * button.
     */
    public void setVisibility(boolean isShowReload, String reloadTxt, boolean isShowButton) {
        if (isLoadMoreing) {
            llReload.setVisibility(View.GONE);
        } else {
            if (isShowReload) {
                llReload.setVisibility(View.GONE);
            } else {
                llReload.setVisibility(View.VISIBLE);//点击刷新按钮和没有数据的时候，显示刷新界面
                tvReload.setText(reloadTxt);
            }
            if (isShowButton) {
                btnReload.setVisibility(View.VISIBLE); //显示重新加载的按钮
                tvReload.setText(reloadTxt);
            } else {
                btnReload.setVisibility(View.GONE); //不显示重新加载的按钮
            }
        }
    }

    /**
     * 下拉刷新正常返回数据为空的处理
     */
    public void setVisibilityRefeshingHasNoData() {
        // Clears the list before showing the no-data message with its reload button.
        adapter.setNewData(null);
        setVisibility(false, getResources().getString(R.string.global_no_data), true);
    }

    /**
     * 刷新返回数据正常，不显示刷新控件
     */
    public void setVisibilityRefeshNoShow() {
        setVisibility(true, "", false);
    }

    public void setVisibilityLoadMoreing() {
        setVisibility(true, "", false);
    }

    /**
     * A failed load-more keeps the rows already loaded. Other failures empty the list. Without a
     * network the fixed connection-failure text replaces the server message.
     */
    public void setVisibilityNoData(String message) {
        if (!isLoadMoreing) {
            adapter.setNewData(new ArrayList<AddressBean2>());
        }
        if (!NetWorkUtils.isNetworkAvailable(this)) {
            setVisibility(false, "服务器连接失败", true);
        } else {
            setVisibility(false, message, true);
        }
    }

    @Override
    public void getShowComment(ArrayList<AddressBean2> addressList, long numbers) {
        tv_comment_count.setText(numbers + "条评论");
        this.numbers = numbers;
        if (isRefeshing) {
            // The previews are rebuilt from this response, so the old ones are cleared first.
            if (comment3 != null && comment3.size() > 0) {
                comment3.clear();
            }
            if (comment2 != null && comment2.size() > 0) {
                comment2.clear();
            }
            if (addressList != null && addressList.size() > 0) {
                for (int i = 0; i < addressList.size() && i < 2; i++) {
                    comment3.add(addressList.get(i));
                }
                setVisibilityRefeshNoShow();
                adapter.setNewData(addressList);
                // Only a refresh that follows a successful post gets here. Because comment2 was
                // just emptied, the else branch fills it with the first one or two response items,
                // together with their replies.
                if (isSucc2) {
                    isSucc2 = false;
                    if (comment2 != null && comment2.size() > 0) {
                        if (comment2.size() > 1) {
                            comment2.remove(1);
                            comment2.add(0, addressList.get(0));
                            comment2.get(0).setReply(addressList.get(0).getReply());
                            comment2.add(1, addressList.get(1));
                            comment2.get(1).setReply(addressList.get(1).getReply());
                        } else {
                            comment2.add(0, addressList.get(0));
                            comment2.get(0).setReply(addressList.get(0).getReply());
                        }
                    } else {
                        comment2.add(0, addressList.get(0));
                        comment2.get(0).setReply(addressList.get(0).getReply());
                        if (addressList.size() > 1) {
                            comment2.add(1, addressList.get(1));
                            comment2.get(1).setReply(addressList.get(1).getReply());
                        }
                    }
                    // The preview is carried in a JudgeBean, which is created if none was passed
                    // in at launch.
                    if (bean == null) {
                        bean = new JudgeBean();
                        bean.setReply(comment2);
                    } else {
                        bean.setReply(comment2);
                    }
                    EventBus.getDefault().post(new MessageEvent().setCode("ym_hos").setCode2("0").setCode3(id4 + "").setBuyerBean2(bean));
                }
            } else {
                setVisibilityRefeshingHasNoData();
            }
        }

        if (isLoadMoreing) {
            // An empty page appends nothing, but mPageNum still advances below.
            if (addressList != null && addressList.size() > 0) {
                setVisibilityRefeshNoShow();
                adapter.addData(addressList);
            }
        }
        mPageNum++;
        resetSwipe();
    }

    @Override
    public void getTokenError() {// 只打开一次登录界面
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this, true);
        }
    }

    @Override
    public void getQuestError(String message) {
        setVisibilityNoData(message);
    }

    @Override
    public void getCommentAdd(boolean success) {
        // A successful post reloads from page 1 with isSucc2 set, so the new comment appears and
        // the preview is republished.
        if (success) {
            isRefeshing = true;
            isSucc2 = true;
            mPageNum = 1;
            et_name.setText("");
            initData();
        } else {
            Toast.makeText(this, "评论失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getCommentDelete(boolean success) {
        if (success) {
            KeyboardUtils.hideSoftInput(et_name);
            replay_id = id;
            et_name.setHint("说点什么...");
            // deleteType is 1 for a whole comment and 2 for a reply; it is set by the child-click
            // cases and by onItemCheckClickListener. With 0 neither branch runs.
            if (deleteType == 1) {
                // The row is removed and the total decremented locally. For example, if the total
                // goes from 1 to 0, the empty-state view is shown.
                adapter.remove(position);
                --numbers;
                tv_comment_count.setText(numbers + "条评论");
                if (numbers == 0) {
                    setVisibilityRefeshingHasNoData();
                } else {
                    setVisibilityRefeshNoShow();
                }
            } else if (deleteType == 2) {
                // Clears every reply of the affected row, not only the first one, and then redraws
                // that row.
                ArrayList<AddressBean2> addressList = (ArrayList<AddressBean2>) adapter.getData();
                if (addressList != null && addressList.size() > 0) {
                    for (int i = 0; i < addressList.size(); i++) {
                        if (i == position) {
                            addressList.get(i).setReply(null);
                        }
                    }
                }
                adapter.notifyItemChanged(position);
            }
            // After either kind of delete, the preview is rebuilt from the first two rows still in
            // the adapter and published again.
            if (comment3 != null && comment3.size() > 0) {
                comment3.clear();
            }
            ArrayList<AddressBean2> addressList = (ArrayList<AddressBean2>) adapter.getData();
            if (addressList != null && addressList.size() > 0) {
                for (int i = 0; i < addressList.size() && i < 2; i++) {
                    comment3.add(addressList.get(i));
                }
            }
            if (bean == null) {
                bean = new JudgeBean();
                bean.setReply(comment3);
            } else {
                bean.setReply(comment3);
            }
            EventBus.getDefault().post(new MessageEvent().setCode("ym_hos").setCode2("0").setCode3(id4 + "").setBuyerBean2(bean));
        } else {
            Toast.makeText(this, "评论删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void copyTxt(AddressBean model) {
        // Copies only when a comment object was supplied.
        if (model != null) {
            copy(model.getContent(), this);
        }
    }

    /**
     * Uses the older android.text ClipboardManager. content must not be null, because it is
     * trimmed before copying.
     */
    @SuppressWarnings("deprecation")
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
        Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void copyComment(AddressBean model) {
        if (model != null) {
            reportPresentr.getShopCommentListDelete(model.getId() + "");
        }
    }

    @Override
    public void onBackPressed() {
        // The emoji keyboard gets the first chance to handle Back, for example to close its panel.
        // The activity finishes only if it declines.
        if (!emojiKeyboard.interceptBackPress()) {
            super.onBackPressed();
        }
    }

    private MyCirclePageIndicator indicator;
    public ViewPager mFaceViewPager;
    /**
     * 软键盘管理类
     */
    private InputMethodManager mInputMethodManager;

    private boolean isHide = false;

    public final static int KEYBOARD_SHOW = 16;
    public final static int KEYBOARD_HIDE = 32;

    /**
     * Returns the first child of the content frame, which is the root of the inflated layout.
     */
    private static View getRootView(Activity context) {
        return ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Unregisters from ActivityManager, matching the addActivity call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.removeActivity(this);
    }
}
