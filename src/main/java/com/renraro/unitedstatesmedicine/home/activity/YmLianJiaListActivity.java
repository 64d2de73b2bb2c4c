/*
 * Shows a horizontal strip of categories (rv_progress) above a vertical list of ProjectBean
 * entries, and fetches both through the presenter. loadData asks for the categories (answered in
 * getUserTeam) and for one page of entries (answered in getList). Picking a category, by tapping
 * the strip or through the popup via goData, stores its index in current and its id in current_id,
 * resets the page to 1, marks a refresh and requests the entries again. getList uses the refresh
 * and load-more flags to decide whether to replace or append. callPhone saves the number so the
 * permission result can dial it later.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity_Lianjia;
import com.renraro.unitedstatesmedicine.home.adapter.LianjiapProgressAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.YmLianjiaListAdapter;
import com.renraro.unitedstatesmedicine.home.bean.CheapCateBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.myview.CenterLayoutManager;
import com.renraro.unitedstatesmedicine.home.myview.YmdJigouRemindDialog;
import com.renraro.unitedstatesmedicine.home.presenter.YmLianJiaLisPresenter;
import com.renraro.unitedstatesmedicine.home.view.CallPhoneEvent;
import com.renraro.unitedstatesmedicine.home.view.YmLianJiaLisView;
import com.renraro.unitedstatesmedicine.mine.myview.ShareDialog9;
import com.renraro.unitedstatesmedicine.shopping.myview.ShootUtils;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout2;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.utils.PhoneUtils;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

/**
 * 医美联家列表
 */
public class YmLianJiaListActivity extends BaseRecyclerViewActivity_Lianjia<YmLianJiaLisPresenter> implements YmLianJiaLisView, CallPhoneEvent {
    /**
     * Initial backing list handed to the entries adapter in initAdapter; later results replace or
     * extend the adapter's data instead.
     */
    private ArrayList<ProjectBean> data = new ArrayList<>();
    /**
     * Holds a single FOOT-type entry, shown when a request returns nothing; it is cleared before
     * each reuse so it never holds two footers.
     */
    private ArrayList<ProjectBean> no_more_data = new ArrayList<>();
    /**
     * Category strip contents: an id 0 entry first, then the server categories, then an id -1
     * entry last, as built in getUserTeam.
     */
    private ArrayList<LinajiaProgressBean> data2 = new ArrayList<>();
    private LianjiapProgressAdapter adapter;
    private View head;
    private CenterLayoutManager linearLayoutManager;
    /**
     * Index into data2 of the selected category; 0 selects the leading id 0 entry.
     */
    private int current = 0;
    /**
     * Category id sent to getCheap; it stays empty until a category is picked or getUserTeam finds
     * current above 0.
     */
    private String current_id = "";

    private String city;

    /**
     * Saved by callPhone so onRequestPermissionsResult can dial it once the permission is granted.
     */
    private String phone;
    /**
     * Becomes true after the first token error, so the login screen is opened only once for this
     * activity instance.
     */
    private boolean isFirst;
    private boolean isVideo;

    @Override
    protected YmLianJiaLisPresenter createPresenter() {
        return new YmLianJiaLisPresenter(this, this);
    }

    /**
     * Starts this screen with no extras; it takes all its data from the presenter.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmLianJiaListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        // The right title button shares a screenshot; the share text is built from city, which
        // getList sets.
        setTitle3("低价电商医美列表", 0, R.drawable.icon_setting_share, 0, 0, null, new TitleLayout2.OnRightClickListener() {
            @Override
            public void onClick() {
                // A null bitmap means the capture failed, and then no dialog is shown.
                Bitmap bitmap = ShootUtils.shotView(rl_id);
                if (bitmap != null) {
                    new ShareDialog9(YmLianJiaListActivity.this, bitmap, city + "全城低价医美全网比价与点评", "", 19, "", "医美靠技术、比价需谨慎！").show();
                }
            }
        });
        //进入动画，待加载数据完成后面再调用隐藏
        showProgressDialog(this);
    }

    @Override
    public void initAdapter() {
        // The entries adapter is only created if the base class has not already set one, and it is
        // bound to the data list.
        super.initAdapter();
        if (mAdapter == null) {
            mAdapter = new YmLianjiaListAdapter(YmLianJiaListActivity.this, data);
        }
        // The category strip scrolls horizontally and uses CenterLayoutManager, which moveToCenter
        // and goData depend on to find item views.
        linearLayoutManager = new CenterLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_progress.setLayoutManager(linearLayoutManager);

        adapter = new LianjiapProgressAdapter(YmLianJiaListActivity.this, data2);
        rv_progress.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Requests the categories and a page of entries together; the entries use mPageNum and
        // current_id.
        super.loadData();
        mPresenter.getCheapCate();
        // An id of "-1" (the trailing strip entry) sends "1" as the last argument and any other id
        // sends "0"; tab taps and goData follow the same rule.
        if ("-1".equals(current_id)) {
            mPresenter.getCheap(current_id, mPageNum + "", "", "1");
        } else {
            mPresenter.getCheap(current_id, mPageNum + "", "", "0");
        }
    }


    /**
     * Binds the header views from a given view and sets up the strip the same way initAdapter
     * does.
     */
    private void initHead(View view) {
        iv_search = view.findViewById(R.id.iv_search);
        iv_search2 = view.findViewById(R.id.iv_search2);
        rv_progress = view.findViewById(R.id.rv_progress);
        ll_progress = view.findViewById(R.id.ll_progress);
        ll_id = view.findViewById(R.id.ll_id);
        tv_lianjia_title = view.findViewById(R.id.tv_lianjia_title);
        tv_lianjia_content = view.findViewById(R.id.tv_lianjia_content);
        tv_more_taolu = view.findViewById(R.id.tv_more_taolu);

        linearLayoutManager = new CenterLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_progress.setLayoutManager(linearLayoutManager);

        adapter = new LianjiapProgressAdapter(YmLianJiaListActivity.this, data2);
        rv_progress.setAdapter(adapter);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class runs its
        // creation steps.
        isWhite = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Search buttons, the "more" link and the back-to-top button all go through one
        // NoDoubleClickListener, which forwards clicks to onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);
        iv_search.setOnClickListener(listener);
        iv_search2.setOnClickListener(listener);
        tv_more_taolu.setOnClickListener(listener);
        iv_id3.setOnClickListener(listener);

        myRecyclerView.addOnScrollListener(new MyRecyclerViewScrollListener());

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                // The phone icon opens a call-confirm dialog only if the entry has a phone number;
                // that dialog calls back into callPhone.
                if (id == R.id.iv_from2) {
                    ProjectBean baseListValue = (ProjectBean) mAdapter.getData().get(position);
                    if (baseListValue != null) {
                        if (!TextUtils.isEmpty(baseListValue.getPhone())) {
                            new YmdJigouRemindDialog.Builder(YmLianJiaListActivity.this).create(baseListValue.getName(), YmLianJiaListActivity.this, baseListValue.getPhone()).show();
                        } else {
                            showToasts(YmLianJiaListActivity.this, "当前机构没有官方电话");
                        }
                    }
                } else if (id == R.id.rl_contain) {
                    // Tapping the row opens the detail screen with the entry's id, address and
                    // coordinates.
                    ProjectBean baseListValue = (ProjectBean) mAdapter.getData().get(position);
                    if (baseListValue != null) {
                        YmLianJiaActivity.actionStart(YmLianJiaListActivity.this, baseListValue.getId() + "", baseListValue.getAddress(), baseListValue.getLat(), baseListValue.getLng());
                    }
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.tv_name) {
                    // 点击加载底部数据
                    current = position;
                    YmLianJiaListActivity.this.adapter.setPos(current);
                    YmLianJiaListActivity.this.adapter.notifyDataSetChanged();

                    // With more than 2 categories, the first two scroll the strip to its start,
                    // the last two scroll it to its end, and the rest are centred; for 8
                    // categories, positions 2 to 5 are centred and 6 and 7 scroll to index 7.
                    if (adapter.getData() != null && adapter.getData().size() > 2) {
                        if (position > 1 && position < adapter.getData().size() - 2) {
                            moveToCenter(view);
                        } else if (position >= 0 && position < 2) {
                            rv_progress.smoothScrollToPosition(0);
                        } else {
                            rv_progress.smoothScrollToPosition(adapter.getData().size() - 1);
                        }
                    }

                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        LinajiaProgressBean linajiaProgressBean = (LinajiaProgressBean) adapter.getData().get(position);

                        // Sets up a fresh first-page load: isRefeshing makes getList replace the
                        // list rather than append to it.
                        current_id = linajiaProgressBean.getId() + "";
                        isRefeshing = true;
                        mPageNum = 1;
                        if (linajiaProgressBean.getId() == -1) {
                            mPresenter.getCheap(current_id, mPageNum + "", "", "1");
                        } else {
                            mPresenter.getCheap(current_id, mPageNum + "", "", "0");
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onCheckDoubleClick(View v) {
        // Routes the header and back-to-top clicks by view id.
        super.onCheckDoubleClick(v);
        switch (v.getId()) {
            case R.id.iv_search2:
                // Hides the strip and the search icon while the presenter's popup lists the same
                // categories with current highlighted.
                rv_progress.setVisibility(View.INVISIBLE);
                iv_search.setVisibility(View.INVISIBLE);
                mPresenter.showPopup(rv_progress, iv_search, ll_progress, data2, current);
                break;
            case R.id.tv_more_taolu:
                YmTaoluActivity.actionStart(this, cate);
                break;
            case R.id.iv_search:
                SearchActivity3.actionStart(this, data2, 1);
                break;
            case R.id.iv_id3:
                myRecyclerView.smoothScrollToPosition(0);
                break;
            default:
                break;
        }
    }

    /**
     * Called with a position picked from the popup; it selects that category and starts scrolling
     * the strip to it at once.
     */
    public void goData(int position, int size, EasyPopup easyPopup) {
        current = position;
        adapter.setPos(current);
        adapter.notifyDataSetChanged();

        rv_progress.smoothScrollToPosition(position);

        // The 500 ms wait gives the smooth scroll time to lay out the item, because
        // findViewByPosition returns null for items that are off screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = linearLayoutManager.findViewByPosition(position);

                // If the view is still null the strip is not re-aligned, but the category's
                // entries are still requested below.
                if (size > 2 && view != null) {
                    if (position > 1 && position < size - 2) {
                        moveToCenter(view);
                    } else if (position >= 0 && position < 2) {
                        rv_progress.smoothScrollToPosition(0);
                    } else {
                        rv_progress.smoothScrollToPosition(size - 1);
                    }
                }

                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    LinajiaProgressBean linajiaProgressBean = adapter.getData().get(position);

                    current_id = linajiaProgressBean.getId() + "";
                    isRefeshing = true;
                    mPageNum = 1;
                    if (linajiaProgressBean.getId() == -1) {
                        mPresenter.getCheap(current_id, mPageNum + "", "", "1");
                    } else {
                        mPresenter.getCheap(current_id, mPageNum + "", "", "0");
                    }
                }
            }
        }, 500);
    }

    @Override
    public void getQuestError(String error) {
        // On any request error both header sections are shown again, so the strip stays usable and
        // the user can pick again.
        dismissProgressDialog();
        ll_id.setVisibility(View.VISIBLE);
        ll_progress.setVisibility(View.VISIBLE);
        resetSwipe();
        showToasts(this, error);
    }

    @Override
    public void getTokenError() {
        dismissProgressDialog();
        resetSwipe();
        if (!isFirst) {
            isFirst = true;
            //缺少token就调到登录页重新登录
            goToLoginActivity(this);
        }
    }

    int firstVisibleItem, lastVisibleItem;

    /**
     * Shows the back-to-top button iv_id3 only when the list comes to rest away from the first
     * item, and hides it while dragging.
     */
    private class MyRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        private int lastItem = -1;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            // When idle with item 0 as the first visible item, the list is at the top, so the
            // button is hidden.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (firstVisibleItem == 0) {
                    iv_id3.setVisibility(View.GONE);
                } else {
                    iv_id3.setVisibility(View.VISIBLE);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                iv_id3.setVisibility(View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Records the outer fields firstVisibleItem and lastVisibleItem on every scroll step.
            firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            lastItem = lastVisibleItem;
        }

    }

    private CheapCateBean cate;

    @Override
    public void getUserTeam(ArrayList<LinajiaProgressBean> arrayList, CheapCateBean cheapCateBean) {
        // Rebuilds data2 from scratch on each category response, so repeated loads do not
        // duplicate entries.
        if (data2 != null && data2.size() > 0) {
            data2.clear();
        }

        cate = cheapCateBean;

        // Leading entry with id 0 is added before the server categories.
        LinajiaProgressBean linajiaProgressBean = new LinajiaProgressBean();
        linajiaProgressBean.setId(0);
        linajiaProgressBean.setName("全部");
        data2.add(linajiaProgressBean);

        data2.addAll(arrayList);

        // Trailing entry with id -1, which makes getCheap send "1" as its last argument.
        LinajiaProgressBean linajiaProgressBean2 = new LinajiaProgressBean();
        linajiaProgressBean2.setId(-1);
        linajiaProgressBean2.setName("海外机构");
        data2.add(linajiaProgressBean2);
        if (data2 != null && data2.size() > 0) {
            adapter.setNewData(data2);
        }

        // Keeps the previously selected index; for example, with current 2 the id is read from
        // data2[2], which is the second server category. This assumes the new list is still long
        // enough for that index.
        if (current > 0) {
            current_id = data2.get(current).getId() + "";
        } else {
            current_id = "";
        }

        // Header title and description come from the category response; a null bean leaves the old
        // text in place.
        if (cheapCateBean != null) {
            tv_lianjia_title.setText(cheapCateBean.getTitle());
            tv_lianjia_content.setText(cheapCateBean.getDesc());
        }
    }

    /**
     * description :定位左右两边的显示
     */
    private void moveToCenter(View itemView) {
        int itemWidth;
        int[] nl = new int[2];

        itemView.getLocationOnScreen(nl);
        itemWidth = itemView.getWidth();

        //获取当前屏幕的大小,得到屏幕的中心点
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int right = screenWidth / 2;

        int rvLeft = nl[0];
        int itemHalfWidth = itemWidth / 2;
        int itemLeftToRVLeft = rvLeft - right;
        // For a 1080 px screen (centre 540) with an item whose left edge is at 700 and whose width
        // is 200, d = 700 - 540 + 100 = 260, so the strip scrolls 260 px and the item centre moves
        // from 800 to 540.
        int d = itemLeftToRVLeft + itemHalfWidth;

        rv_progress.smoothScrollBy(d, 0);
    }

    @Override
    public void getList(ArrayList<ProjectBean> arrayList, String city) {
        // City is saved for the share title, whichever mode the response arrives in.
        this.city = city;
        // On a refresh, a non-empty result replaces the list; an empty one shows only the single
        // footer entry.
        if (isRefeshing) {
            ll_id.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.VISIBLE);
            if (arrayList != null && arrayList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(arrayList);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean projectBean = new ProjectBean();
                projectBean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(projectBean);
                mAdapter.setNewData(no_more_data);
            }
        }

        // On load-more, results are appended; an empty page adds a footer and turns off further
        // loading.
        if (isLoadMoreing) {
            if (arrayList != null && arrayList.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(arrayList);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean projectBean = new ProjectBean();
                projectBean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(projectBean);
                // If the adapter already displays no_more_data itself, the footer list was just
                // refilled in place, so a notify is enough and no second footer is added.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }

            // The page counter moves forward after every load-more response, including an empty
            // one.
            mPageNum++;
        }
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1141 is handled. A granted first result dials the number saved by
        // callPhone; a denial shows a notice and does not ask again.
        if (requestCode == 1141 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (!TextUtils.isEmpty(phone)) {
                    PhoneUtils.call(phone);
                } else {
                    showToasts(this, "暂无客服电话");
                }
            } else {
                showToasts(this, "未获得拨打电话权限");
            }
        }
    }

    @Override
    public void callPhone(String phone) {
        // Saves the number before the presenter asks for permission; request code 1141 in the
        // permission callback then dials it.
        this.phone = phone;
        mPresenter.callPhone(phone);
    }
}
