/*
 * Shows a paged list of JudgeBean reviews for the channel code given to newInstance, and lets the
 * user open, delete, like and share them. loadData asks JudgePresenter for the current page, and
 * the presenter answers through the IJudgeView callbacks. getList either replaces or appends rows,
 * depending on the inherited refresh and load-more flags, or shows a single FOOT row when a page
 * is empty. Row taps record which row they target in current, deletePosition, bean2 and iv_like,
 * so the later callbacks and EventBus events update that same row. The fragment is subscribed to
 * EventBus from initView until onDestroy, and a "comment_fresh" event reloads page 1.
 */
package com.renraro.unitedstatesmedicine.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.fragment.BaseRecyclerviewFragmentNotitle6;
import com.renraro.unitedstatesmedicine.home.activity.YmHosCommentActivity;
import com.renraro.unitedstatesmedicine.home.adapter.JudgeAdapter;
import com.renraro.unitedstatesmedicine.home.bean.JudgeBean;
import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;
import com.renraro.unitedstatesmedicine.home.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.home.bean.YmHosCommentBean;
import com.renraro.unitedstatesmedicine.home.presenter.JudgePresenter;
import com.renraro.unitedstatesmedicine.home.view.IJudgeView;
import com.renraro.unitedstatesmedicine.home.view.RepalyEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JudgeFragment extends BaseRecyclerviewFragmentNotitle6<JudgePresenter> implements IJudgeView, RepalyEvent {
    /**
     * Backing list handed to the adapter when it is built; later setNewData calls can make the
     * adapter hold a different list.
     */
    private ArrayList<JudgeBean> data = new ArrayList<>();
    /**
     * Reused list holding exactly one FOOT placeholder; it is cleared before each reuse so it
     * never collects more than one.
     */
    private ArrayList<JudgeBean> no_more_data = new ArrayList<>();
    /**
     * Channel code from the arguments, sent with every page request.
     */
    private String id;
    /**
     * Set by the first token error, so the login screen opens only once for this fragment
     * instance.
     */
    private boolean isFirsr;
    private String code;
    /**
     * Row view and bean from the most recent like tap; the like callbacks update whichever row was
     * tapped last, even if an earlier reply is still pending.
     */
    private ImageView iv_like;
    private JudgeBean bean2;
    /**
     * Last like outcome reported by the favor callbacks.
     */
    private boolean isFavor;
    /**
     * Position of the row last opened in the comment screen; a "ym_hos" MessageEvent writes its
     * updated bean back here.
     */
    private int current;
    /**
     * Position captured when delete is tapped, used by getCommentDelete once the presenter
     * replies.
     */
    private int deletePosition;

    @Override
    protected JudgePresenter createPresenter() {
        return new JudgePresenter(this, mActivity);
    }

    @Override
    public void getState(boolean is_like) {

    }

    /**
     * Keeps the channel code in the argument bundle, so it is still there when the framework
     * recreates the fragment.
     */
    public static JudgeFragment newInstance(String channelCode) {
        JudgeFragment fragment = new JudgeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelCode", channelCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // Needs the fragment to be created through newInstance; otherwise getArguments returns
        // null.
        id = getArguments().getString("channelCode");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter is built only once, so a repeated initAdapter call keeps the existing
        // adapter and its rows.
        if (mAdapter == null) {
            mAdapter = new JudgeAdapter(mActivity, data,this);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped child view's id; taps on any other child id do nothing.
                switch (view.getId()) {
                    case R.id.iv_comment://进入评论
                        // Recorded so the MessageEvent sent back from the comment screen replaces
                        // this row.
                        current = position;
                        JudgeBean data = (JudgeBean) mAdapter.getData().get(position);
                        if (data != null) {
                            YmHosCommentActivity.actionStart(mActivity, data.getId() + "", data.getHo_id() + "", data, false);
                        }
                        break;
                    case R.id.tv_delete://删除评论
                        JudgeBean dataq = (JudgeBean) mAdapter.getData().get(position);
                        if (dataq != null) {
                            // The dialog only asks for confirmation; the result comes back through
                            // getCommentDelete, which removes deletePosition.
                            deletePosition = position;
                            mPresenter.showRemindDialog(mActivity, "确认删除该评论", dataq.getId() + "");
                        }
                        break;
                    case R.id.tv_look_all://查看全部评论
                        current = position;
                        JudgeBean data2 = (JudgeBean) mAdapter.getData().get(position);
                        if (data2 != null) {
                            YmHosCommentActivity.actionStart(mActivity, data2.getId() + "", data2.getHo_id() + "", data2, false);//查看全部评论
                        }
                        break;
                    case R.id.iv_favors://点赞操作
                        bean2 = (JudgeBean) mAdapter.getData().get(position);
                        if (bean2 != null) {
                            // Can be null when the row is not on screen, which is why the favor
                            // callbacks check it before setting the icon.
                            iv_like = (ImageView) mAdapter.getViewByPosition(myRecyclerView, position, R.id.iv_favors);
                            // The choice reads the bean's current is_like flag, which the
                            // callbacks update, so successful repeated taps alternate between like
                            // and unlike.
                            if (bean2.isIs_like()) {
                                //已点过赞,操作取消点赞
                                mPresenter.getShowFavorCancel(bean2.getId() + "");
                            } else {
                                //没有点过赞,操作点赞
                                mPresenter.getShowFavor(bean2.getId() + "");//点赞
                            }
                        }
                        break;
                    case R.id.iv_comment_share://分享
                        JudgeBean data3 = (JudgeBean) mAdapter.getData().get(position);
                        if (data3 != null) {
                            // Only the first picture is shared; with a null or empty picture list
                            // the event is posted without one.
                            if (data3.getPic() != null && data3.getPic().size() > 0) {
                                // The share request goes out as a "ym_hos_share" event for
                                // whatever subscriber handles sharing; this fragment does nothing
                                // more here.
                                EventBus.getDefault().post(new YmHosCommentBean()
                                        .setCode("ym_hos_share")
                                        .setTitles(data3.getContent())
                                        .setId(data3.getId() + "")
                                        .setPic(data3.getPic().get(0))
                                        .setIs_satisfied((int) data3.getIs_satisfied())
                                        .setUser_name(data3.getUser_name()));
                            } else {
                                EventBus.getDefault().post(new YmHosCommentBean()
                                        .setCode("ym_hos_share")
                                        .setTitles(data3.getContent())
                                        .setId(data3.getId() + "")
                                        .setIs_satisfied((int) data3.getIs_satisfied())
                                        .setUser_name(data3.getUser_name()));
                            }
                        }
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The page number is sent as a string, built from mPageNum.
        mPresenter.getCheapComment(id,mPageNum + "");
    }

    @Override
    public void getList(ArrayList<JudgeBean> list) {
        // On refresh, a non-empty page replaces all rows; an empty page leaves only the FOOT
        // placeholder.
        if (isRefeshing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.setNewData(list);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                JudgeBean bean = new JudgeBean();
                bean.setItem_type(JudgeBean.FOOT);
                no_more_data.add(bean);
                // The adapter now holds no_more_data itself, which the identity check in the
                // load-more branch relies on.
                mAdapter.setNewData(no_more_data);
            }
        }

        // On load more, a non-empty page is appended; an empty page adds the FOOT row and switches
        // further load-more off.
        if (isLoadMoreing) {
            if (list != null && list.size() > 0) {
                setVisibilityRefeshNoShow();
                mAdapter.addData(list);
            } else {
                if (no_more_data != null && no_more_data.size() > 0) {
                    no_more_data.clear();
                }
                JudgeBean bean = new JudgeBean();
                bean.setItem_type(JudgeBean.FOOT);
                no_more_data.add(bean);
                // If an empty refresh left the adapter holding no_more_data, that list was just
                // rebuilt in place, so only a notify is needed; addData would append the list to
                // itself.
                if (mAdapter.getData() == no_more_data) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.addData(no_more_data);
                }
                refreshLayout.setEnableLoadmore(false);
            }
            // Advances for every load-more response, empty ones included; refresh responses leave
            // the page number unchanged.
            mPageNum++;
        }
        // Runs after either branch, and also when neither flag is set.
        dismissProgressDialog();
        resetSwipe();
    }

    @Override
    public void getQuestError(String message) {
        // The page number is not changed, so a retry requests the same page again.
        resetSwipe();
        showToasts(mActivity, message);
    }

    @Override
    public void getTokenError() {
        resetSwipe();
        if (!isFirsr) {
            isFirsr = true;
            goToLoginActivity(mActivity);
        }
    }

    @Override
    public void replay(JudgeCommentBean data, int pos, int comment) {

    }

    @Override
    public void getFavorSucc(boolean success) {
        // Success marks the bean liked and shows the filled icon; failure forces it to not-liked
        // and shows the empty icon.
        if (success) {
            isFavor = true;
            if (bean2 != null) {
                bean2.setIs_like(true);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show);
            }
        } else {
            isFavor = false;
            if (bean2 != null) {
                bean2.setIs_like(false);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show_nu);
            }
        }
    }

    @Override
    public void getFavorCancelSucc(boolean success) {
        // Success marks the bean not liked; failure restores the liked state and icon.
        if (success) {
            isFavor = false;
            if (bean2 != null) {
                bean2.setIs_like(false);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show_nu);
            }
        } else {
            if (bean2 != null) {
                bean2.setIs_like(true);
            }
            if (iv_like != null) {
                iv_like.setImageResource(R.drawable.icon_prise_show);
            }
        }
    }

    @Override
    public void getCommentDelete(boolean success) {
        if (success) {
            // Removes the row at the position captured when delete was tapped.
            mAdapter.remove(deletePosition);
        } else {
            Toast.makeText(mActivity, "评论删除失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void replayDelete(JudgeCommentBean data, int pos) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YmHosCommentBean event){
        // Sets the refresh flag and resets to page 1, so getList replaces the rows instead of
        // appending them; the load-more flag is not touched here.
        if(event != null && "comment_fresh".equals(event.getCode())){
            isRefeshing = true;
            mPageNum = 1;
            mPresenter.getCheapComment(id,mPageNum + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event){
        // Replaces the row at current with the edited bean from the comment screen; an event
        // without a bean is ignored.
        if(event != null && "ym_hos".equals(event.getCode())){
            JudgeBean buyerBean2 = event.getBuyerBean2();
            if(buyerBean2 != null){
                mAdapter.setData(current,buyerBean2);
            }
        }
    }

}
