/*
 * Shows one channel's paged article list, a category strip and a like control. The "channelCode"
 * argument, held in type, picks both the adapter and the presenter query. A value of "1" uses
 * ShowAriticleAdapter2 with getShowClassic2; any other value uses ShowAriticleAdapter with
 * getShowClassic, keyed by a category id or by the channel bean's id. cat_id is shared state:
 * EventBus events and category taps write it, and loadData reads it. Presenter replies come back
 * through the IShowAriticleView callbacks, which replace or append rows depending on the base
 * class's refresh and load-more flags. A like tap records its row's views here, and the later
 * favor replies update those same views.
 */
package com.renraro.unitedstatesmedicine.show.fragment;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle2;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent10;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent11;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent3;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity2;
import com.renraro.unitedstatesmedicine.show.activity.ShowArticleDetailActivity4;
import com.renraro.unitedstatesmedicine.show.adapter.MyAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowAriticleAdapter;
import com.renraro.unitedstatesmedicine.show.adapter.ShowAriticleAdapter2;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean2;
import com.renraro.unitedstatesmedicine.show.presenter.ShowArticlePresenter;
import com.renraro.unitedstatesmedicine.show.view.IArticalEvent;
import com.renraro.unitedstatesmedicine.show.view.IShowAriticleView;
import com.jaldabex.mycommonlibrary.bottombar.BottomBarLayout;
import com.jaldabex.mycommonlibrary.toast.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示页面主要列表！
 */
public class ShowArticleListFragment extends BaseRecyclerviewFragmentNotitle2<ShowArticlePresenter> implements IShowAriticleView,IArticalEvent {
    /**
     * Channel code from the arguments. "1" shows iv_id2 and uses the
     * ShowAriticleAdapter2/getShowClassic2 path; every other value uses the bean id path.
     */
    private String type;
    private MyAdapter adapter;
    /**
     * Channel bean from "channelCode2". Its id is the query key when no category is selected, and
     * the detail key for an iv_id2 tap.
     */
    private ShowClassicBean bean;
    private ArrayList<ShowAriticleBean> data=new ArrayList<>();
    /**
     * Reused one-element list holding the FOOT marker row, which is appended when a load-more
     * reply is empty.
     */
    private ArrayList<ShowAriticleBean> no_more=new ArrayList<>();
    private boolean isShow;
    /**
     * Set once a downward scroll starts the hide animation, so startAnim and stopAnim each fire
     * once per change of direction instead of on every scroll callback.
     */
    private boolean isStop;
    private BottomBarLayout mBottomBarLayout;
    private View view;
  /**
   * Selected category. For channel "1", "" and "0" both lead to an unfiltered query. For other
   * channels, "" or "0" fall back to bean's id.
   */
  private String cat_id;
    /**
     * Position of the last tapped row. onEvent3 uses it to adjust that row's comment count.
     */
    private int pcurrent;
    /**
     * iv_favors, tv_user_name3 and item2 belong to the row whose like control was tapped last.
     * getArtrical sets them and the favor callbacks update them, so a newer tap replaces the
     * target of any reply still pending.
     */
    private ImageView iv_favors;
    private TextView tv_user_name3;
    private ShowAriticleBean item2;
    private ShowAriticleBean bean2;
    /**
     * Set by getIsSub and checked before iv_id2 opens ShowArticleDetailActivity4.
     */
    private boolean is_sub;
    /**
     * Category list for MyAdapter, read from the "channelCode3" argument.
     */
    private ArrayList<ShowClassicBean2> data2=new ArrayList<>();

    @Override
    protected ShowArticlePresenter createPresenter() {
        return new ShowArticlePresenter(this,mActivity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Registration is needed for the @Subscribe methods below to receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        type = getArguments().getString("channelCode");
        if("1".equals(type)){
            iv_id2.setVisibility(View.VISIBLE);
        }else {
            iv_id2.setVisibility(View.GONE);
        }
        bean= (ShowClassicBean) getArguments().getSerializable("channelCode2");
        data2= (ArrayList<ShowClassicBean2>) getArguments().getSerializable("channelCode3");
        // Only a MainActivity host supplies the bottom bar and the extra view. Under any other
        // host both stay null and are passed as null to the scroll animations.
        if (mActivity instanceof MainActivity) {
            mBottomBarLayout=((MainActivity)mActivity).mBottomBarLayout;
            this.view = ((MainActivity)mActivity).view;
        }


    }
    @Override
    public void initListener() {
        super.initListener();
        iv_id2.setOnClickListener(listener);
        //滑动
        myRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


                // Positive dy means the list content moved toward its end. The first such callback
                // hides the bars through startAnim, and a later callback with dy <= 0 calls
                // stopAnim once.
                if (dy > 0) {//down
                    if (!isStop) {
                        isStop = true;
                        mPresenter.startAnim(mBottomBarLayout, iv_id2, view);
                    }

                } else {//up
                    if (isStop) {
                        isStop = false;
                        mPresenter.stopAnim(mBottomBarLayout, iv_id2, view);
                    }
                }
            }
        });

    }

    @Override
    public void onCheckDoubleClick(View view) {
        super.onCheckDoubleClick(view);
        if(view.getId()==R.id.iv_id2){
            // With no subscription a toast is shown instead of opening the detail screen.
            if(is_sub){
                ShowArticleDetailActivity4.actionStart(mActivity,bean.getId()+"",true);
            }else {
                showToasts(mActivity,"您暂无权限查看");
            }
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once per fragment. Building it also clears any category
        // choice.
        if (mAdapter == null) {
            if ("1".equals(type)) {
                cat_id="";
                mAdapter = new ShowAriticleAdapter2(mActivity,this,data);
            }else {
                cat_id="";
                mAdapter = new ShowAriticleAdapter(mActivity,this,data,this);
            }

        }
    }

    @Override
    public void initData() {
        super.initData();
        // The category strip gets this fragment as its listener. The ShowClassicBean2 taps handled
        // in onItemDeleteClickListener are items of this list type.
        adapter = new MyAdapter(mActivity,this,data2);
        rv_date.setAdapter(adapter);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Clearing the category when the page is hidden means the next load uses the unfiltered or
        // bean-id query.
        if(!isVisibleToUser){
         cat_id="";
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void loadData() {
        super.loadData();
        // The presenter is recreated lazily in case loadData runs before createPresenter's
        // instance exists.
        if (mPresenter==null){
            mPresenter=new ShowArticlePresenter(this,mActivity);
        }
        if("1".equals(type)){
            // Example: cat_id "12" sends getShowClassic2(page, "12", ""), while "0" or "" both
            // send an empty category.
            if("0".equals(cat_id)){
                mPresenter.getShowClassic2(""+mPageNum,"","");
            }else {
                mPresenter.getShowClassic2(""+mPageNum,""+cat_id,"");
            }
        }else {
            // Example: with bean id 5, a cat_id of "" or "0" requests getShowClassic("1", "5"),
            // and a cat_id of "8" requests getShowClassic("1", "8").
            if(TextUtils.isEmpty(cat_id)){
                   mPresenter.getShowClassic(""+mPageNum,""+bean.getId());
            }else if("0".equals(cat_id)){
                mPresenter.getShowClassic(""+mPageNum,""+bean.getId());
            }else {
                mPresenter.getShowClassic(""+mPageNum,""+cat_id);
            }
        }


    }

    /**
     * Makes a burst of token errors open the login screen only once for this fragment instance.
     */
    private boolean isFirst;
    @Override
    public void getTokenError() {
        if(!isFirst){
            isFirst=true;
            goToLoginActivity(mActivity);//token失效
        }
    }

    @Override
    public void getQuestError(String msg) {
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(mActivity,msg);
        }
        // Ends the refresh or load-more indicator even when the request failed.
        resetSwipe();
    }

    @Override
    public void getShowClassic(ArrayList<ShowAriticleBean> data) {
        // The refresh and load-more flags are checked independently. A refresh replaces all rows
        // and scrolls to the top.
        if(isRefeshing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(data);
                myRecyclerView.scrollToPosition(0);
            }else {
             setVisibilityRefeshingHasNoData();
            }
        }
        if(isLoadMoreing){
            if(data!=null&&data.size()>0){
                setVisibilityRefeshNoShow();
                mAdapter.addData(data);
            }else {
                // An empty load-more page appends one FOOT row and turns load-more off, so the
                // footer appears once at the end.
                ShowAriticleBean bean=new ShowAriticleBean();
                bean.setType(ShowAriticleBean.FOOT);
                if(no_more!=null&&no_more.size()>0){
                    no_more.clear();
                }
                no_more.add(bean);
                mAdapter.addData(no_more);
                refreshLayout.setEnableLoadmore(false);
            }
            // The page number advances only after a load-more reply, including an empty one. A
            // refresh reply leaves it unchanged.
            mPageNum ++;
        }
        resetSwipe();
    }

    @Override
    public void getIsSub(boolean isSub) {
        this.is_sub=isSub;
    }

    @Override
    public void getFavorSucc(boolean isSucc) {
        long number=0;
        // The like count is read back from the label. Text that does not parse leaves 0. Example:
        // "7" becomes "8" on success and stays "7" on failure.
        try {
            number=Long.parseLong(tv_user_name3.getText().toString());
        }catch (Exception e){

        }

        if(isSucc){
            if(item2!=null){
                item2.setIs_like(true);
            }
            iv_favors.setImageResource(R.drawable.icon_prise_show);
            tv_user_name3.setText((number+1)+"");
        }else {
            if(item2!=null){
                item2.setIs_like(false);
            }
            iv_favors.setImageResource(R.drawable.icon_prise_show_nu);
            tv_user_name3.setText(""+number);
        }
    }
    @Override
    public void getFavorCancelSucc(boolean isSucc) {
        long number=0;
        // Example: "7" becomes "6" when the cancel succeeds. On failure the row is restored to
        // liked and the count is left as shown.
        try {
            number=Long.parseLong(tv_user_name3.getText().toString());
        }catch (Exception e){

        }

        if(isSucc){
            if(item2!=null){
                item2.setIs_like(false);
            }
            iv_favors.setImageResource(R.drawable.icon_prise_show_nu);
            tv_user_name3.setText((number-1)+"");
        }else {
            if(item2!=null){
                item2.setIs_like(true);
            }
            iv_favors.setImageResource(R.drawable.icon_prise_show);
            tv_user_name3.setText(""+number);
        }
    }
    @Override
    public void onItemCheckClickListener(Object o, int position) {
        super.onItemCheckClickListener(o, position);
       bean2=(ShowAriticleBean)o;
        // Remembered so onEvent3 can update this row's comment count after the detail screen
        // reports back.
        pcurrent = position;
        if(bean2!=null){
            if ("1".equals(type)) {
                ShowArticleDetailActivity2.actionStart(mActivity,bean2.getId()+"",true);
            }else {
               // For non-"1" channels the first picture is passed as the cover, or "" if the
               // article has none.
               if(bean2.getPic()!=null&&bean2.getPic().size()>0){
                   ShowArticleDetailActivity2.actionStart(mActivity,bean2.getId()+"",false,bean2.getPic().get(0));
               }else {
                   ShowArticleDetailActivity2.actionStart(mActivity,bean2.getId()+"",false,"");
               }

            }

        }

    }
    /**
     * Arrow icon supplied by MessageEvent or MessageEvent3. It is rotated back whenever the
     * category panel closes.
     */
    private ImageView imageView;
    private int current_pos;
    private int number=0;
    @Override
    public void onItemDeleteClickListener(Object o, int position, RecyclerView.ViewHolder viewHolder) {
        super.onItemDeleteClickListener(o, position, viewHolder);
        ShowClassicBean2 bean=(ShowClassicBean2)o;
        if(mPresenter==null){
            mPresenter=new ShowArticlePresenter(this,mActivity);
        }
        // Marks the chosen category in MyAdapter, closes the ll_id222 panel, turns the arrow back,
        // and loads that category from page 1.
        current_pos=position;
        adapter.setPosition(current_pos,1);
        number=1;
        isShow=false;
        mPresenter.showAnimOut(ll_id222);
        if(imageView!=null){
            startPropertyAnim2(imageView);
        }
        // The tapped category becomes cat_id. The page is reset to 1 with the refresh flag set, so
        // loadData replaces the list.
        cat_id=""+bean.getId();
        isRefeshing=true;
        mPageNum=1;
        loadData();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Rotates the arrow from 0 to 180 degrees over 500 ms.
     */
    private void startPropertyAnim(ImageView imageView){
        // 第一个参数是目标对象，第二个参数是目标对象的属性，这个属性名可以随便写但是要注意与后面的set和get方法配对
        // 第三个参数是可变数组，根据实际需要，将动画要达成的值依次填入，后面的属性值要符合前面的类型
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, 180f);
        animator.setDuration(500);//如果不设置时长，会使用默认时长
        animator.start();
    }
    /**
     * Rotates from 180 to 360 degrees, which brings the arrow back to its starting look after
     * startPropertyAnim.
     */
    private void startPropertyAnim2(ImageView imageView){
        // 第一个参数是目标对象，第二个参数是目标对象的属性，这个属性名可以随便写但是要注意与后面的set和get方法配对
        // 第三个参数是可变数组，根据实际需要，将动画要达成的值依次填入，后面的属性值要符合前面的类型
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", 180f, 360f);
        animator.setDuration(500);//如果不设置时长，会使用默认时长
        animator.start();
    }
    /**
     * Acts only when getCode2 equals this fragment's type, and getCode2 must not be null. It
     * refreshes page 1 with code as the category but leaves cat_id unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        if (event != null) {
            String code = event.getCode();
            String parentCode = event.getCode2();
            imageView=event.getImageView();
          if(parentCode.equals(type)){
              isRefeshing=true;
              mPageNum=1;
              if (mPresenter==null){
                  mPresenter=new ShowArticlePresenter(this,mActivity);
              }
              mPresenter.getShowClassic(""+mPageNum,""+code);
          }
        }


    }
    //记录所选分类，0--全部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent4(MessageEvent11 event) {
        // Records a pending category without loading. cat_id becomes code only when code3 is
        // "type121" and code is non-empty and not "0"; otherwise it stays "". The local type
        // shadows the field.
        if (event != null) {
            cat_id="";
            String code = event.getCode();
            String type = event.getCode3();
            if(!TextUtils.isEmpty(code)){
                if("type121".equals(type)){
                    if("0".equals(code)){
                    }else {
                        cat_id=code;
                    }
                }
            }
        }


    }
    //按所选分类刷新列表，0--全部
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent2(MessageEvent3 event) {
        if (event != null) {
            String code = event.getCode();
            // cat_id is overwritten before the type check, so events for other channels also
            // change this fragment's next loadData.
            cat_id=code;
            String parentCode = event.getCode2();
            imageView=event.getImageView();
            if(parentCode.equals(type)){
                // For channel "1", a code of "0" means all categories. For other channels, "0"
                // falls back to bean's id. Either way page 1 is reloaded as a refresh.
                if("1".equals(parentCode)){

                    isRefeshing=true;
                    mPageNum=1;
                    if (mPresenter==null){
                        mPresenter=new ShowArticlePresenter(this,mActivity);
                    }
                    if("0".equals(code)){
                        mPresenter.getShowClassic2(""+mPageNum,"","");
                    }else {
                        mPresenter.getShowClassic2(""+mPageNum,""+code,"");
                    }
                }else {
                    isRefeshing=true;
                    mPageNum=1;
                    if (mPresenter==null){
                        mPresenter=new ShowArticlePresenter(this,mActivity);
                    }
                    if("0".equals(code)){
                        mPresenter.getShowClassic(""+mPageNum,""+bean.getId());
                    }else {
                        mPresenter.getShowClassic(""+mPageNum,""+code);
                    }
                }
            }
        }


    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent3(MessageEvent10 event) {
        if (event != null) {
            // Code 3 adds one to the remembered row's comment count, and any other code subtracts
            // one. The size check skips rows that are gone.
            if(event.getCode()==3){
                if(mAdapter!=null){
                    ArrayList<ShowAriticleBean> data=(ArrayList<ShowAriticleBean>)mAdapter.getData();
                    if(data!=null&&data.size()>0){
                        if(data.size()>pcurrent){
                            ShowAriticleBean item=data.get(pcurrent);
                            item.setComment(item.getComment()+1);
                            mAdapter.setData(pcurrent,item);
                        }
                    }
                }
            }else {
                if(mAdapter!=null){
                    ArrayList<ShowAriticleBean> data=(ArrayList<ShowAriticleBean>)mAdapter.getData();
                    if(data!=null&&data.size()>0){
                        if(data.size()>pcurrent){
                            ShowAriticleBean item=data.get(pcurrent);
                            item.setComment(item.getComment()-1);
                            mAdapter.setData(pcurrent,item);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getArtrical(ShowAriticleBean t,BaseViewHolder helper) {
        iv_favors=helper.getView(R.id.iv_favors);
        tv_user_name3=helper.getView(R.id.tv_user_name3);
        if(t!=null){
            item2=t;
            if(item2.isIs_like()){
              mPresenter.getShowFavorCancel(""+t.getId());
            }else {
                mPresenter.getShowFavor(""+t.getId());
            }

        }

    }
}
