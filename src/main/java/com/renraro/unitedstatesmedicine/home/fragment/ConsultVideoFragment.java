/*
 * Shows a paged, category-tabbed list of video entries and lets the user select one entry for
 * save, delete, publish or pin actions. initAdapter asks ConsultPresenter for categories.
 * getCateList prepends an all entry and builds the tabs through initHeadView, which requests the
 * first list page. Presenter results arrive in getLiveList, which replaces or appends data1
 * depending on the inherited isRefeshing and isLoadMoreing flags. setll_bottomVisible switches the
 * rows and two bottom bars between edit and normal mode, and a sticky "refresh" EventBus string
 * reloads the list from the first tab.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.RechargerQuestBean;
import com.renraro.unitedstatesmedicine.base.bean.RoomInfoReturn;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragment;
import com.renraro.unitedstatesmedicine.consult.bean.CateBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.consult.fragment.ConsultVpFragment;
import com.renraro.unitedstatesmedicine.consult.presenter.ConsultPresenter;
import com.renraro.unitedstatesmedicine.consult.view.IConsultView;
import com.renraro.unitedstatesmedicine.home.adapter.ConsultVideoAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf;
import com.renraro.unitedstatesmedicine.home.bean.HomeConf2;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantPay;
import com.renraro.unitedstatesmedicine.show.activity.VideoEditVideoActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoRePlayActivity;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultVideoFragment extends BaseRecyclerviewFragment<ConsultPresenter> implements IConsultView, View.OnClickListener {
    private SlidingTabLayout slidintablayout;
    private ViewPager viewpager;
    /**
     * The adapter is built around this same list object, so the code always changes it in place
     * and then calls notifyDataSetChanged instead of assigning a new list.
     */
    private ArrayList<ConsultLiveBean> data1 = new ArrayList<>();
    /**
     * Categories in tab order, with the synthetic entry of id -1 at index 0. loadData indexes this
     * list by the current tab, so tab i must match index i.
     */
    private ArrayList<CateBean> Catelist = new ArrayList<>();
    /**
     * A reusable holder for the single type-2 footer row. It is cleared before each use so it
     * never holds more than one row.
     */
    private ArrayList<ConsultLiveBean> no_more = new ArrayList<>();
    private TextView tv_delete, tv_top_all, tv_top_cate, tv_chun, tv_fabu, tv_delete1;
    /**
     * Sent as the second argument of every getEditLiveList call and read each time a request is
     * built. It stays 0 until setType is called.
     */
    int type;
    private LinearLayout ll_bottom, ll_bottom1;

    @Override
    protected int provideContentViewId() {
        return R.layout.consult_video_layout;
    }


    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        EventBus.getDefault().register(this);
        viewpager = contentView.findViewById(R.id.viewpager);
        slidintablayout = contentView.findViewById(R.id.slidintablayout);
        ll_bottom = contentView.findViewById(R.id.ll_bottom);
        ll_bottom1 = contentView.findViewById(R.id.ll_bottom1);
        tv_chun = contentView.findViewById(R.id.tv_chun);
        tv_chun.setOnClickListener(this);
        tv_top_all = contentView.findViewById(R.id.tv_top_all);
        tv_top_all.setOnClickListener(this);
        tv_top_cate = contentView.findViewById(R.id.tv_top_cate);
        tv_top_cate.setOnClickListener(this);
        tv_delete = contentView.findViewById(R.id.tv_delete);
        tv_delete.setOnClickListener(this);
        tv_delete1 = contentView.findViewById(R.id.tv_delete1);
        tv_delete1.setOnClickListener(this);
        tv_fabu = contentView.findViewById(R.id.tv_fabu);
        tv_fabu.setOnClickListener(this);
    }

    /**
     * Flags 0, 1 and 2 put every row into edit mode and clear all selections, and 99 takes every
     * row out of edit mode. Any other value leaves the rows untouched but still hides both bars.
     * For the bars, 1 shows only ll_bottom1, 0 or 2 show only ll_bottom, and anything else hides
     * both. For example, flag 99 leaves no row editable and no bar visible.
     */
    public void setll_bottomVisible(int flag) {
        if (flag == 1 || flag == 2 || flag == 0) {
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setEdit(true);
                data1.get(i).setSelect(false);
            }
            mAdapter.notifyDataSetChanged();
        } else if (flag == 99) {
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setEdit(false);
                data1.get(i).setSelect(false);
            }
            mAdapter.notifyDataSetChanged();
        }
        // Bar visibility also records the mode. getLiveList treats a visible bar as edit mode when
        // it marks rows that arrive later.
        if (flag == 1) {
            ll_bottom.setVisibility(View.GONE);
            ll_bottom1.setVisibility(View.VISIBLE);
        } else if (flag == 2) {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom1.setVisibility(View.GONE);
        } else if (flag == 0) {
            ll_bottom.setVisibility(View.VISIBLE);
            ll_bottom1.setVisibility(View.GONE);
        } else {
            ll_bottom.setVisibility(View.GONE);
            ll_bottom1.setVisibility(View.GONE);
        }
    }


    @Override
    public void initAdapter() {
        super.initAdapter();
        // Created only once, so later initAdapter calls keep the adapter bound to data1.
        if (mAdapter == null) {
            mAdapter = new ConsultVideoAdapter(mActivity, this, data1);
        }
        // Starts the loading chain. The list itself is first requested from initHeadView, once the
        // categories have arrived.
        mPresenter.getLive_cate();
    }


    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void loadData() {
        super.loadData();
        if (mPresenter == null) {
            mPresenter = new ConsultPresenter(this, mActivity);
        }
        // Skipped until the categories are loaded and the tab layout is bound, because
        // Catelist.get on an empty list would throw. For example, with tab 2 selected, the request
        // uses Catelist.get(2).getId().
        if (Catelist.size() > 0 && slidintablayout != null) {
            mPresenter.getEditLiveList(mPageNum + "", type + "", Catelist.get(slidintablayout.getCurrentTab()).getId() + "");
        }
    }


    @Override
    protected ConsultPresenter createPresenter() {
        return new ConsultPresenter(this, mActivity);
    }

    /**
     * Because the subscription is sticky, the last posted "refresh" is also delivered when
     * register runs in initView. At that point slidintablayout is still null, so the guard below
     * skips it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(String s) {
        if (s.equals("refresh")) {
            if (slidintablayout != null) {
                slidintablayout.setCurrentTab(0);
                isRefeshing = true;
                mPageNum = 1;
                // Reloads page 1 with an empty category id, not the -1 id of tab 0.
                mPresenter.getEditLiveList(mPageNum + "", type + "", "");
            }
        }
    }

    /**
     * Takes effect on the next request built, because type is read when each request is made.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void getQuestError(String s) {
        showToasts(getActivity(), s);
    }

    @Override
    public void getTokenError() {
        // A token failure sends the user to the login screen instead of showing a toast.
        goToLoginActivity(getActivity());
    }

    @Override
    public void onItemCheckClickListener(Object obj, int position) {
        super.onItemCheckClickListener(obj, position);
        ConsultLiveBean bean = (ConsultLiveBean) obj;
        // position is the row's index in data1. In edit mode the row opens the editor with its
        // video data, otherwise it opens replay.
        if (data1.get(position).isEdit()) {
            VideoEditVideoActivity.actionStart(mActivity, data1.get(position).getVideos(), data1.get(position).getCover_pic(), data1.get(position).getTitle(), data1.
                    get(position).getId() + "");
        } else {
            VideoRePlayActivity.actionStart(mActivity, data1.get(position).getVideos(), data1.get(position).getCover_pic());
        }
    }

    @Override
    public void getCateList(ArrayList<CateBean> list) {
        // The list is handed to SettingDao before the synthetic entry is inserted below.
        SettingDao.setCate(list);
        CateBean bean = new CateBean();
        // The id -1 marks the synthetic first tab. Tab selection and loadData send it as the
        // category id "-1".
        bean.setId(-1L);
        bean.setName("全部");
        bean.setSort(10);
        bean.setIsdelete(0);
        // Inserted at index 0, so this entry becomes tab 0 and page 0, and every real category
        // shifts by one position.
        list.add(0, bean);
        Catelist.clear();
        Catelist.addAll(list);
        // The same list, now including the synthetic entry, backs both Catelist's contents and the
        // pager, which keeps tab positions and Catelist indexes aligned.
        initHeadView(list);
    }

    /**
     * Creates one page per category, titled with the category name. Each page is a new
     * ConsultVpFragment built without arguments, and the list rows themselves are shown in this
     * fragment's recycler.
     */
    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        ArrayList<CateBean> list;

        public MyViewPagerAdapter(FragmentManager fm, ArrayList<CateBean> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {

            return new ConsultVpFragment();

        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getName();
        }

    }

    private void initHeadView(ArrayList<CateBean> list) {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to the
        // activity.
        viewpager.setAdapter(new MyViewPagerAdapter(getChildFragmentManager(), list
        ));
        // The tabs take their count and titles from the pager adapter, so they must be bound after
        // setAdapter.
        slidintablayout.setViewPager(viewpager);
        OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Setting isRefeshing and resetting to page 1 makes getLiveList replace data1
                // instead of appending to it.
                isRefeshing = true;
                mPageNum = 1;
                mPresenter.getEditLiveList(mPageNum + "", type + "", list.get(position).getId() + "");

            }

            @Override
            public void onTabReselect(int position) {

            }
        };
        slidintablayout.setOnTabSelectListener(tabSelectListener);

        // The initial load uses an empty category id and whatever mPageNum currently holds.
        mPresenter.getEditLiveList(mPageNum + "", type + "", "");
    }

    @Override
    public void getConsultant(HomeConsultantBean bean, boolean success, String msg) {
        // On success, jumps to tab 0, reloads page 1 with an empty category id and then posts a
        // sticky "refresh". This fragment is itself subscribed, so it also gets the event and
        // requests that same page 1 again.
        if (success) {
            isRefeshing = true;
            mPageNum = 1;
            slidintablayout.setCurrentTab(0);
            mPresenter.getEditLiveList(mPageNum + "", type + "", "");
            EventBus.getDefault().postSticky("refresh");
            showToasts(getActivity(), "操作成功");
        }
    }

    // item type 1 is a video entry, type 2 the "no more" footer
    @Override
    public void getLiveList(ArrayList<ConsultLiveBean> list, String head_pic) {
        // In the refresh branch, a non-empty result replaces every row and scrolls back to the
        // top. An empty result leaves data1 holding only the footer row.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                data1.clear();
                data1.addAll(list);
                for (int i = 0; i < data1.size(); i++) {
                    data1.get(i).setType(1);
                    // New beans arrive out of edit mode. A visible bottom bar means edit mode is
                    // on, so every row is marked editable again.
                    if (ll_bottom.getVisibility() == View.VISIBLE || ll_bottom1.getVisibility() == View.VISIBLE) {
                        data1.get(i).setEdit(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
                myRecyclerView.scrollToPosition(0);
            } else {
                // An empty refresh result becomes a single type-2 row, so the adapter shows the
                // "no more" footer instead of an empty list.
                ConsultLiveBean conBean = new ConsultLiveBean();
                conBean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(conBean);
                data1.clear();
                data1.addAll(no_more);
                mAdapter.notifyDataSetChanged();
            }
        }
        // In the load-more branch, a non-empty result is appended and every row is re-marked as
        // type 1. An empty result appends the footer and turns load-more off.
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                data1.addAll(list);
                // The loop covers the whole of data1, not only the new rows, so earlier rows are
                // re-marked too.
                for (int i = 0; i < data1.size(); i++) {
                    data1.get(i).setType(1);
                    if (ll_bottom.getVisibility() == View.VISIBLE || ll_bottom1.getVisibility() == View.VISIBLE) {
                        data1.get(i).setEdit(true);
                    }
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ConsultLiveBean conBean = new ConsultLiveBean();
                conBean.setType(2);
                if (no_more != null && no_more.size() > 0) {
                    no_more.clear();
                }
                no_more.add(conBean);
                data1.addAll(no_more);
                mAdapter.notifyDataSetChanged();
                refreshLayout.setEnableLoadmore(false);
            }
            // Advances after every load-more response, whether or not it had rows, so the next
            // request asks for the following page.
            mPageNum++;
        }
        // Runs after every response, including ones that arrive when neither flag is set.
        resetSwipe();
    }

    @Override
    public void getAccountList(ArrayList<ConsultBean> datas, String pre) {

    }

    @Override
    public void getOppo(ArrayList<HomeConsultantOppo> list) {

    }

    @Override
    public void getConf(HomeConf config, HomeConf2 config2) {

    }

    @Override
    public void video() {

    }

    @Override
    public void getPays(RechargerQuestBean bean) {

    }

    @Override
    public void getPay(HomeConsultantPay list) {

    }

    @Override
    public void getRoomInfo(RoomInfoReturn rir) {

    }

    @Override
    public void getIsConsult(boolean isConsult, boolean isSelf, boolean isPay, long showId, boolean isDevice) {

    }

    @Override
    public void onClick(View v) {
        // The last selected row in list order wins. For example, if rows with ids 5 and 8 are both
        // selected, 8 is sent. An id of 0 means that no row was found selected.
        int id = 0;
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).isSelect()) {
                id = (int) data1.get(i).getId();
            }
        }
        // This check runs for every button, so no action reaches the presenter without a selected
        // id.
        if (id == 0) {
            showToasts(getActivity(), "请选择视频");
            return;
        }
        // Each button sends the same selected id to a different presenter call. tv_delete and
        // tv_delete1 both call deleteroom.
        switch (v.getId()) {
            case R.id.tv_chun:
                mPresenter.saveroom(id + "");
                break;
            case R.id.tv_delete:
                mPresenter.deleteroom(id + "");
                break;
            case R.id.tv_delete1:
                mPresenter.deleteroom(id + "");
                break;
            case R.id.tv_fabu:
                mPresenter.publishroom(id + "");
                break;
            case R.id.tv_top_all://is_top置顶
                mPresenter.toproom(id + "", "is_top");
                break;
            case R.id.tv_top_cate://cat_top置顶
                mPresenter.toproom(id + "", "cat_top");
                break;
        }
    }
}
