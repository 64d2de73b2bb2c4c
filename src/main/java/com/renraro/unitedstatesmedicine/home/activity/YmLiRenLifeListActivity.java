/*
 * Shows a refreshable list of ProjectBean rows under a header that holds a horizontal strip of
 * categories built from zhonglei, plus a distance selector. The header is inflated in initView,
 * attached and wired in initAdapter, and its views and the strip adapter must exist before
 * initListener attaches click handlers to them. initData fills both the strip and the list with
 * one entry per category. Presenter results come back through getList, which either replaces the
 * list or appends to it depending on the base class's refresh and load-more flags.
 */
package com.renraro.unitedstatesmedicine.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseRecyclerViewActivity;
import com.renraro.unitedstatesmedicine.home.adapter.LianjiapProgressAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.YmLifeAdapter;
import com.renraro.unitedstatesmedicine.home.bean.JuLiBean;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.home.myview.CenterLayoutManager;
import com.renraro.unitedstatesmedicine.home.presenter.YmLiRenLifeListPresenter;
import com.renraro.unitedstatesmedicine.home.view.IYmLiRenLifeListView;
import com.jaldabex.mycommonlibrary.comtitle.TitleLayout;

import java.util.ArrayList;

public class YmLiRenLifeListActivity extends BaseRecyclerViewActivity<YmLiRenLifeListPresenter> implements IYmLiRenLifeListView {

    /**
     * Inflated in initView and attached as a list header in initAdapter, so initView has to run
     * first or a null header would be added.
     */
    private View headView;
    private RecyclerView rv_classic;
    /**
     * Placeholder list rows; initData adds one CONTENT-type row per category.
     */
    private ArrayList<ProjectBean> data = new ArrayList<>();
    /**
     * Holds a single FOOT-type row that stands for "no more data". It is cleared before each reuse
     * so it never holds more than that one row.
     */
    private ArrayList<ProjectBean> no_more_data = new ArrayList<>();
    /**
     * Category labels; the entry at index i gets id i+1 in initData.
     */
    private String[] zhonglei=new String[]{"美发","美甲美睫","瑜伽舞蹈"};

    private TextView tv_hao_ping_you_xian;
    private TextView tv_yuan_to_jin;
    private TextView tv_ju_li;
    private ImageView iv_expand;
    private RelativeLayout rl_layout;
    /**
     * Adapter for the horizontal category strip. It is separate from the base class's mAdapter,
     * which drives the main list.
     */
    private LianjiapProgressAdapter adapter;

    /**
     * Category beans shown in the strip; the same list is handed to the search screen.
     */
    private ArrayList<LinajiaProgressBean> data2 = new ArrayList<LinajiaProgressBean>();

    private CenterLayoutManager linearLayoutManager;

    @Override
    protected YmLiRenLifeListPresenter createPresenter() {
        return new YmLiRenLifeListPresenter(this, this);
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, YmLiRenLifeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Makes getTokenError open the login screen at most once per activity instance.
     */
    private boolean  isFirst;

    @Override
    public void initView() {
        super.initView();
        setTitle("生活美学", 0, R.drawable.icon_search, 0, 0, null, new TitleLayout.OnRightClickListener() {

            @Override
            public void onClick() {
                SearchActivity3.actionStart(YmLiRenLifeListActivity.this,data2,2);
            }
        });


        // Inflated without a parent, because the adapter attaches it as a header.
        headView = getLayoutInflater().inflate(R.layout.activity_ym_liren_list_head, null, false);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A new YmLifeAdapter is made only when the base class has not already supplied one, but
        // the header is added on every call.
        if (mAdapter == null) {
            mAdapter = new YmLifeAdapter(this,data);
        }
        mAdapter.addHeaderView(headView);
        initHeadView(headView);
    }

    private void initHeadView(View view) {
        rv_classic = (RecyclerView) view.findViewById(R.id.rv_classic);
        tv_hao_ping_you_xian = (TextView) view.findViewById(R.id.tv_hao_ping_you_xian);
        tv_yuan_to_jin = (TextView) view.findViewById(R.id.tv_yuan_to_jin);
        tv_ju_li = (TextView) view.findViewById(R.id.tv_ju_li);
        iv_expand = (ImageView) view.findViewById(R.id.iv_expand);
        rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);

        // A horizontal layout manager lets the category strip scroll sideways.
        linearLayoutManager = new CenterLayoutManager(this);
        linearLayoutManager.setOrientation(CenterLayoutManager.HORIZONTAL);
        rv_classic.setLayoutManager(linearLayoutManager);
        adapter = new LianjiapProgressAdapter(this, data2);
        rv_classic.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_ju_li.setOnClickListener(listener);
        // Tapping a category label highlights it and scrolls the strip. With the three shown
        // categories, indexes 0 and 1 scroll to the start and index 2 scrolls to the end.
        // moveToCenter only runs for indexes from 2 to size-3, so it needs at least five entries.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_name:
                        // The tapped index is stored and passed to setPos, and a full redraw then
                        // moves the highlight from the old item to the new one.
                        current=position;
                        YmLiRenLifeListActivity.this.adapter.setPos(current);
                        YmLiRenLifeListActivity.this.adapter.notifyDataSetChanged();

                        if (adapter.getData() != null && adapter.getData().size() > 2) {
                            if (position > 1 && position < adapter.getData().size() - 2) {
                                moveToCenter(view);
                            }else if(position >= 0&&position<2){
                                rv_classic.smoothScrollToPosition(0);
                            } else {
                                rv_classic.smoothScrollToPosition(adapter.getData().size()-1);
                            }
                        }
                        if(adapter.getData()!=null&&adapter.getData().size()>0){
                            // The tapped category's numeric id is kept as a string, for example
                            // the second entry gives "2".
                            LinajiaProgressBean bean= (LinajiaProgressBean) adapter.getData().get(position);
                            current_id =bean.getId()+"";
                        }
                        break;
                }
            }

        });

        // Tapping a row's container opens the detail screen for that row's id.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_contain:
                        ProjectBean bean = (ProjectBean) adapter.getData().get(position);
                        if (bean != null) {
                            YmLiRenLifeActivity.actionStart(YmLiRenLifeListActivity.this,bean.getId()+"");
                        }
                        break;
                }
            }
        });
    }

    /**
     * Position of the last distance choice passed to getData.
     */
    private int position;
    private String current_id="";
    /**
     * Passed to the presenter's distance popup; nothing in this class adds to it.
     */
    private ArrayList<JuLiBean> datas =new ArrayList<>();
    private int current = 0;
    @Override
    public void initData() {
        super.initData();
        // Builds the strip entries and a matching list row for each category, so both lists end up
        // with zhonglei.length items.
        for (int i = 0; i < zhonglei.length; i++) {
            LinajiaProgressBean bean = new LinajiaProgressBean();
            ProjectBean rearchBean=new ProjectBean();
            rearchBean.setItem_type(ProjectBean.CONTENT);
            bean.setId(i+1);
            bean.setName(zhonglei[i]);
            data2.add(bean);
            data.add(rearchBean);
        }

        mAdapter.setNewData(data);
        adapter.setNewData(data2);
    }



    /**
     * Scrolls the strip so the tapped view's centre lands on the screen's centre. For a view whose
     * left edge is at 600 px, with width 200 on a 1080 px screen: 600 - 540 + 100 = 160, so it
     * scrolls 160 px and the view's centre moves from 700 to 540.
     */
    private void moveToCenter(View view) {
        int[] out = new int[2];
        view.getLocationOnScreen(out);
        int cx = view.getWidth();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int halfScreenWidth = dm.widthPixels / 2;
        int x1 = out[0] - halfScreenWidth + cx / 2;
        rv_classic.smoothScrollBy(x1, 0);
    }


    /*
    加载数据
     */
    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void getQuestError(String string) {
        // Ends any running swipe refresh before showing the error.
        resetSwipe();
        showToasts(this, string);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        if(!isFirst){
            isFirst = true;
            goToLoginActivity(this);
        }
    }

    /**
     * When the refresh flag is set, a non-empty result replaces the list and an empty one replaces
     * it with the single footer row. When the load-more flag is set, results are appended.
     */
    @Override
    public void getList(ArrayList<ProjectBean> data) {
        if(isRefeshing){
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean rearchBean=new ProjectBean();
                rearchBean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(rearchBean);
                mAdapter.setNewData(no_more_data);
            }
        }
        if(isLoadMoreing){
            if (data != null && data.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                ProjectBean rearchBean=new ProjectBean();
                rearchBean.setItem_type(ProjectBean.FOOT);
                no_more_data.add(rearchBean);
                // Compares by reference: if the adapter is already showing the footer list, it is
                // only redrawn, so the footer row is not added twice.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                // Once a load-more returns nothing, further load-more is switched off.
                refreshLayout.setEnableLoadmore(false);
            }
            // The page counter advances after every load-more response, including an empty one.
            mPageNum++;
        }
        // The progress dialog and swipe state are reset whichever branch ran.
        dismissProgressDialog();
        resetSwipe();
    }

    /**
     * Applies a chosen distance option. A null bean is ignored; otherwise its id is kept in
     * juli_id and its name is shown on tv_ju_li.
     */
    public void getData(JuLiBean bean, int position) {
        if(bean!=null){
            this.position=position;
            juli_id=bean.getId()+"";
            tv_ju_li.setText(bean.getName());
        }
    }
    private String juli_id;
    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        switch (view.getId()) {
            case R.id.tv_ju_li:
                // Opens the presenter's distance popup, using iv_expand and rl_layout as its
                // views.
                mPresenter.showPopup(iv_expand,rl_layout,datas);
                break;
        }
    }

}
