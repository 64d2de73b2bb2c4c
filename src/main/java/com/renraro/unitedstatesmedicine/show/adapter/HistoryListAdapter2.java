/*
 * Shows history entries as cards, followed by a footer row chosen by item type. Each card carries
 * the name, category, address, appointment and case counts, time, a read-only star rating and an
 * avatar. Tapping a card passes the bean and its current adapter position to the IAdapter's
 * check-click callback. The class also holds a checkbox-mode flag, a swipe-delete listener and an
 * IHomeOrderCloseAdapter supplied by its owner.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserHistoryListBean;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class HistoryListAdapter2 extends BaseMultiItemQuickAdapter<UserHistoryListBean,BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private boolean isTrue;
    private boolean isHasSame;
    public IHomeOrderCloseAdapter iHomeOrderCloseAdapter;
    public HistoryListAdapter2(Context context,IAdapter iAdapter,List<UserHistoryListBean> data,IHomeOrderCloseAdapter iHomeOrderCloseAdapter ) {
        super(data);
        this.context=context;
        this.iAdapter=iAdapter;
        this.iHomeOrderCloseAdapter=iHomeOrderCloseAdapter;
        addItemType(UserHistoryListBean.CONTENT, R.layout.activity_history_list_item2);
        addItemType(UserHistoryListBean.FOOT, R.layout.global_list_footview);
    }
    /**
     * Stores the checkbox-mode flag and redraws every row through notifyDataSetChanged.
     */
    public void setShowCheckBox(boolean isTrue){
        this.isTrue=isTrue;
        notifyDataSetChanged();
    }
    private ArrayList<UserHistoryListBean> choicenessBeen = new ArrayList<>();
    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
    @Override
    protected void convert(BaseViewHolder helper, final UserHistoryListBean item) {
        switch (item.getItemType()) {
            case UserHistoryListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_cat_name, item.getCate());
                helper.setText(R.id.tv_location, item.getAddress());
                // Each count gets a suffix (预约 or 案例), so an appointment count of 3 shows as 3预约.
                helper.setText(R.id.tv_yuyue, item.getAppointment() + "预约");
                helper.setText(R.id.tv_case, item.getCases() + "案例");
                helper.setText(R.id.tv_time, item.getAdd_time());
                RatingBarView rb_count = helper.getView(R.id.rb_count);
                // Clicks are disabled so the stars only display item.getStar().
                rb_count.setClickable(false);
                rb_count.setStar(item.getStar());
                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case UserHistoryListBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多~");
                break;
        }
    }
    /**
     * Callback that receives the affected bean and its position.
     */
    public interface onSwipeListener {
        void onDel(UserHistoryListBean id, int pos);
    }
    /**
     * Owner-side callbacks: deleting an entry at a position, reacting when all rows are checked or
     * not all are, and editing content by id.
     */
    public interface IHomeOrderCloseAdapter {

        public void onDeleteOrder(UserHistoryListBean billingBean, int pos);

        public void onAllCheckListener();

        public void onNotAllCheckListener();

        public void onEdit(long id, String content);
    }
}
