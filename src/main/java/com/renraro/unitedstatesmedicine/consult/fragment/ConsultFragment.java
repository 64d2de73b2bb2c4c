/*
 * Shows a paged, sortable list of consult entries under a header that holds a background image and
 * a row of four sort tabs; a second copy of that tab row and a second title bar appear as the user
 * scrolls. List requests go through the presenter's getShowBuyListLive with the current page
 * number and sort order as strings. Results come back through getAccountList, which replaces or
 * appends adapter data depending on the isRefeshing and isLoadMoreing flags. Tapping a tab in
 * either row sets order, mirrors the selection in both rows and restarts from page 1. The EventBus
 * registration made in initView is undone in onDestroy.
 */
package com.renraro.unitedstatesmedicine.consult.fragment;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragment2;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.consult.adapter.ConsultListAdapter;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent12;
import com.renraro.unitedstatesmedicine.jigou.lock.DimenUtils;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog5;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultFragment extends BaseRecyclerviewFragment2<ConsultPresenter> implements IConsultView {
    private int order;//sort order sent with the list request (0-3)
    /**
     * List handed to the adapter when it is first built in initAdapter.
     */
    private ArrayList<ConsultBean> data = new ArrayList<>();//存放数据
    /**
     * Reused holder for a single marker bean, of type HEAD for an empty refresh or FOOT for an
     * empty load-more; it is cleared before each add so it holds one element.
     */
    private ArrayList<ConsultBean> no_more = new ArrayList<>();//存放没有数据

    private TextView tv_hot_sort2;
    private TextView tv_default_sort2;

    private TextView tv_sale_sort2;
    private TextView tv_sale_sort3;

    private ImageView iv_consult_bac;
    private LinearLayout ll_id;

    private View view_zhi;
    private View view_yuyue;
    private View view_question;
    private View view_comment;

    private boolean isStop;
    /**
     * Set on the first token error so the login screen is opened at most once for this instance;
     * nothing resets it.
     */
    private boolean isFirst;
    private View headView;
    private View view;

    private BottomBarLayout mBottomBarLayout;

    @Override
    protected ConsultPresenter createPresenter() {
        return new ConsultPresenter(this,this);
    }

    @Override
    public void initView() {
        super.initView();
        // Must be paired with the unregister in onDestroy, or the bus keeps a reference to this
        // instance and keeps delivering events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both tab rows, the share icons and the back icons share this listener, so every tap
        // lands in onCheckDoubleClick. The tv_* tab fields are assigned in initHeadView from
        // initAdapter, so this method needs initAdapter to have run first.
        listener = new NoDoubleClickListener(this);
        tv_default_sort2.setOnClickListener(listener);
        tv_hot_sort2.setOnClickListener(listener);
        tv_sale_sort2.setOnClickListener(listener);
        tv_sale_sort3.setOnClickListener(listener);

        iv_message.setOnClickListener(listener);
        iv_message2.setOnClickListener(listener);
        iv_left.setOnClickListener(listener);
        iv_left2.setOnClickListener(listener);

        head_tv_default_sort2.setOnClickListener(listener);
        head_tv_hot_sort2.setOnClickListener(listener);
        head_tv_sale_sort2.setOnClickListener(listener);
        head_tv_sale_sort3.setOnClickListener(listener);

        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // fade in the second title bar over the first 71dp of scrolling
                if (getDistance() >= UIUtil.dip2px(MyApplication._instance, 71)) {
                    rl_title2.setAlpha(1.0f);
                } else {
                    float f = getDistance() * 1.0f/ UIUtil.dip2px(MyApplication._instance, 71);
                    rl_title2.setAlpha(f);
                }
                // show the pinned sort bar once the header's sort bar reaches the top
                if (ll_id != null && head_ll_id != null) {
                    int[] location = new int[2];//y
                    ll_id.getLocationOnScreen(location);
                    if (location[1] <= DimenUtils.dp2px(ConsultFragment.this, 90.0f)) {
                        head_ll_id.setVisibility(View.VISIBLE);
                    } else {
                        head_ll_id.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    // approximate vertical scroll offset of the list
    private int getDistance() {
        // Assumes every row has the first visible row's height, so the result is only exact when
        // rows are equal. Example: first visible position 2, height 300, decorated bottom 100
        // gives 3*300-100 = 800px. It needs at least one laid-out child, because firstVisibleItem
        // is read without a null check.
        LinearLayoutManager layoutManager = (LinearLayoutManager) myRecyclerView.getLayoutManager();
        View firstVisibleItem = myRecyclerView.getChildAt(0);
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int itemHeight = firstVisibleItem.getHeight();
        int itemBottom = layoutManager.getDecoratedBottom(firstVisibleItem);
        return (firstItemPosition + 1) * itemHeight - itemBottom;
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Inflated with a null root, so the header's own root layout params are not applied from a
        // parent here.
        headView = LayoutInflater.from(this).inflate(R.layout.consult_layout_head, null, false);
        // An adapter that already exists is kept, so a second call adds the header to it without
        // rebuilding the list.
        if (mAdapter == null) {
            mAdapter = new ConsultListAdapter(this, this,data);
        }
        mAdapter.addHeaderView(headView);
        // The header must be inflated and attached before its child views can be looked up and
        // assigned to the fields used by the click and scroll handlers.
        initHeadView(headView);
    }

    private void initHeadView(View headView) {
        tv_hot_sort2 = headView.findViewById(R.id.tv_hot_sort2);
        tv_default_sort2 = headView.findViewById(R.id.tv_default_sort2);
        tv_sale_sort2 = headView.findViewById(R.id.tv_sale_sort2);
        tv_sale_sort3 = headView.findViewById(R.id.tv_sale_sort3);
        ll_id = headView.findViewById(R.id.ll_id);
        view_zhi = headView.findViewById(R.id.view_zhi);
        view_yuyue = headView.findViewById(R.id.view_yuyue);
        view_question = headView.findViewById(R.id.view_question);
        view_comment = headView.findViewById(R.id.view_comment);
        iv_consult_bac = headView.findViewById(R.id.iv_consult_bac);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Creates the presenter on demand in case loading starts before one has been assigned.
        if (mPresenter==null){
            mPresenter = new ConsultPresenter(this,this);
        }
        mPresenter.getShowBuyListLive(mPageNum + "",order + "");
    }

    @Override
    public void getQuestError(String message) {
        if (!TextUtils.isEmpty(message)){
            ToastUtil.showToast(this,message);
        }
        // Runs even when no toast is shown, so the swipe or load-more spinner always stops after a
        // failed request.
        resetSwipe();
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            LoginActivity.actionStart(this,true);
        }
    }

    @Override
    public void getAccountList(ArrayList<ConsultBean> accountList, String consultBac) {
        if (!TextUtils.isEmpty(consultBac)) {
            // Only a non-empty URL replaces the bundled background drawable.
            GlideImageLoader.loadImage(consultBac, R.drawable.icon_consult_bac, -1, iv_consult_bac);
        }
        // A refresh with results replaces the list and jumps back to the top. An empty refresh
        // shows just the HEAD-type marker bean as the whole list.
        if (isRefeshing) {
            if (accountList != null && accountList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(accountList);
                myRecyclerView.scrollToPosition(0);
            } else {
                ConsultBean bean = new ConsultBean();
                bean.setType(ConsultBean.HEAD);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.setNewData(no_more);
            }
        }
        // This is checked on its own rather than as an else, so a response is applied as a
        // load-more whenever that flag is set.
        if (isLoadMoreing) {
            if (accountList != null && accountList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(accountList);
            } else {
                ConsultBean bean = new ConsultBean();
                bean.setType(ConsultBean.FOOT);
                if (no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                // When the adapter is already backed by the no_more instance itself, as an empty
                // refresh can leave it, appending no_more would add the list to itself. The marker
                // is swapped in place and a redraw is requested instead.
                if (mAdapter.getData() == no_more) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more);
                }
                // Once a page comes back empty, load-more stays off until something else enables
                // it again.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page advances after every load-more response, including an empty one.
            mPageNum++;
        }
        // Stops the refresh indicators after both success branches.
        resetSwipe();
    }

    /**
     * This callback and the other empty IConsultView callbacks below do nothing here; this screen
     * acts only on list results, request errors, token errors and item clicks.
     */
    @Override
    public void getCateList(ArrayList<CateBean> cateList) {

    }

    @Override
    public void getConf(HomeConf conf, HomeConf2 conf2) {

    }

    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> liveListBeans, String liveUrl) {

    }

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> mData) {

    }

    @Override
    public void getPay(HomeConsultantPay mData) {

    }

    @Override
    public void getPays(RechargerQuestBean mData) {

    }

    @Override
    public void getConsultant(HomeConsultantBean data, boolean isReal, String remind) {

    }

    @Override
    public void onItemCheckClickListener(Object data, int position) {
        super.onItemCheckClickListener(data, position);
        // The adapter's item is cast to ConsultBean, and its id is passed to the next screen as a
        // string.
        ConsultBean bean = (ConsultBean) data;
        if (bean != null) {
            PhysiscansOppoListActivity.actionStart(this, bean.getId() + "");
        }
    }

    @Override
    public void getRoomInfo(RoomInfoReturn mRoomData) {

    }

    @Override
    public void video() {

    }

    @Override
    public void getIsConsult(boolean order1, boolean order2, boolean order3, long live, boolean showButtom) {

    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        // Each tab exists twice, once in the scrolling header (tv_*) and once in the pinned row
        // (head_tv_*), so the two ids share a case. Each case sets order from 0 to 3, shows one
        // indicator view in both rows and hides the other three.
        switch (view.getId()) {
            case R.id.head_tv_default_sort2:
            case R.id.tv_default_sort2:
                order = 0;
                view_zhi.setVisibility(View.VISIBLE);
                head_view_zhi.setVisibility(View.VISIBLE);
                view_yuyue.setVisibility(View.GONE);
                head_view_yuyue.setVisibility(View.GONE);
                view_comment.setVisibility(View.GONE);
                head_view_comment.setVisibility(View.GONE);
                view_question.setVisibility(View.GONE);
                head_view_question.setVisibility(View.GONE);
                setColor(tv_default_sort2, tv_hot_sort2, tv_sale_sort2, tv_sale_sort3);
                // setColor1 only restyles, so this case sends one list request through setColor.
                setColor1(head_tv_default_sort2, head_tv_hot_sort2, head_tv_sale_sort2, head_tv_sale_sort3);
                break;
            case R.id.head_tv_hot_sort2:
            case R.id.tv_hot_sort2:
                order = 1;
                view_zhi.setVisibility(View.GONE);
                head_view_zhi.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.VISIBLE);
                head_view_yuyue.setVisibility(View.VISIBLE);
                view_comment.setVisibility(View.GONE);
                head_view_comment.setVisibility(View.GONE);
                view_question.setVisibility(View.GONE);
                head_view_question.setVisibility(View.GONE);
                setColor(tv_hot_sort2, tv_default_sort2, tv_sale_sort2, tv_sale_sort3);
                setColor(head_tv_hot_sort2, head_tv_default_sort2, head_tv_sale_sort2, head_tv_sale_sort3);
                break;
            case R.id.head_tv_sale_sort2:
            case R.id.tv_sale_sort2:
                view_zhi.setVisibility(View.GONE);
                head_view_zhi.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.GONE);
                head_view_yuyue.setVisibility(View.GONE);
                view_comment.setVisibility(View.GONE);
                head_view_comment.setVisibility(View.GONE);
                view_question.setVisibility(View.VISIBLE);
                head_view_question.setVisibility(View.VISIBLE);
                order = 2;
                setColor(tv_sale_sort2, tv_default_sort2, tv_hot_sort2, tv_sale_sort3);
                setColor(head_tv_sale_sort2, head_tv_default_sort2, head_tv_hot_sort2, head_tv_sale_sort3);
                break;
            case R.id.head_tv_sale_sort3:
            case R.id.tv_sale_sort3:
                order = 3;
                view_zhi.setVisibility(View.GONE);
                head_view_zhi.setVisibility(View.GONE);
                view_yuyue.setVisibility(View.GONE);
                head_view_yuyue.setVisibility(View.GONE);
                view_comment.setVisibility(View.VISIBLE);
                head_view_comment.setVisibility(View.VISIBLE);
                view_question.setVisibility(View.GONE);
                head_view_question.setVisibility(View.GONE);
                setColor(tv_sale_sort3, tv_default_sort2, tv_hot_sort2, tv_sale_sort2);
                setColor(head_tv_sale_sort3, head_tv_default_sort2, head_tv_hot_sort2, head_tv_sale_sort2);
                break;
            // Captures the rl_all view to a bitmap and opens the share dialog with it. No dialog
            // is shown if the capture returns null.
            case R.id.iv_message: {
                Bitmap bmp = (ShootUtils.shotView(rl_all));
                if (bmp != null) {
                    new ShareDialog5(this, bmp, "直播咨询首页", "",6).show();
                }
                break;
            }
            case R.id.iv_message2: {
                Bitmap bmp2 = ShootUtils.shotView(rl_all);
                if (bmp2 != null) {
                    new ShareDialog5(this, bmp2, "直播咨询首页", "",6).show();
                }
                break;
            }
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_left2:
                finish();
                break;
        }
    }

    /**
     * Highlights the first view with BlueText and resets the other three to normal. It then sets
     * isRefeshing and page 1 and requests the list with the current order, so the response
     * replaces the data. Callers must set order before calling.
     */
    public void setColor(TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        textView1.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        textView2.setTextAppearance(MyApplication.getContext(), R.style.normal);
        textView3.setTextAppearance(MyApplication.getContext(), R.style.normal);
        textView4.setTextAppearance(MyApplication.getContext(), R.style.normal);
        isRefeshing = true;
        mPageNum=1;
        mPresenter.getShowBuyListLive(mPageNum + "", order + "");
    }

    /**
     * Same styling as setColor but without a request, for restyling a row when the list does not
     * need to reload.
     */
    public void setColor1(TextView textView1, TextView textView2, TextView textView3, TextView textView4) {
        textView1.setTextAppearance(MyApplication.getContext(), R.style.BlueText);
        textView2.setTextAppearance(MyApplication.getContext(), R.style.normal);
        textView3.setTextAppearance(MyApplication.getContext(), R.style.normal);
        textView4.setTextAppearance(MyApplication.getContext(), R.style.normal);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the view and adapter work it triggers can run directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent12 event) {
        // Only the event code "getConsultFragment" is handled. It resets to the default sort but
        // restyles only the scrolling header's tabs; the indicator views and the pinned row are
        // left as they were.
        if (event != null && "getConsultFragment".equals(event.getCode())) {
            order = 0;
            setColor(tv_default_sort2, tv_hot_sort2, tv_sale_sort2, tv_sale_sort3);
            isRefeshing = true;
            mPageNum=1;
            mPresenter.getShowBuyListLive(mPageNum + "", order + "");
        }
    }
}
