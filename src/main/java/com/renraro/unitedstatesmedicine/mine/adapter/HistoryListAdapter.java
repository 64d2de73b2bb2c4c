/*
 * Binds history rows and a footer row into a list, and keeps a multi-selection of history rows.
 * Each bound row's checkbox listener sets the row's isCheck flag and adds or removes the row in
 * choicenessBeen, matching by ho_id. checkAll and checkClear rewrite the flags and the list
 * together, then rebind every row. Selection changes are reported as full or partial through
 * IHomeOrderCloseAdapter, and callers read the result through getChecksContent,
 * getChecksContentLength or getCheckData.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class HistoryListAdapter  extends BaseMultiItemQuickAdapter<UserHistoryListBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    /**
     * May be null, and every call is null-checked. Of its four methods, this adapter itself calls
     * only onAllCheckListener and onNotAllCheckListener.
     */
    public IHomeOrderCloseAdapter iHomeOrderCloseAdapter;
    /**
     * Selected history rows in the order they were added, holding the same objects as mData. The
     * checkbox listener's ho_id scan keeps it from adding a row whose ho_id is already present.
     */
    private ArrayList<UserHistoryListBean> choicenessBeen = new ArrayList<>();
    /**
     * isShowCheckBox decides whether checkboxes are shown; isHasSame is scratch state for the
     * duplicate check in the checkbox listener.
     */
    private boolean isShowCheckBox,isHasSame;
    private onSwipeListener mOnSwipeListener;
    /**
     * CONTENT items get the history row layout and FOOT items the footer layout, chosen by each
     * item's getItemType.
     */
    public HistoryListAdapter(Context context, IAdapter iAdapter, List<UserHistoryListBean> data,
                          IHomeOrderCloseAdapter iHomeOrderCloseAdapter) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        this.iHomeOrderCloseAdapter=iHomeOrderCloseAdapter;
        addItemType(UserHistoryListBean.CONTENT, R.layout.activity_history_list_item);
        addItemType(UserHistoryListBean.FOOT, R.layout.global_list_footview);
    }

    /**
     * Visibility is applied only in convert, so every visible row is rebound after the flag
     * changes.
     */
    public void setShowCheckBox(boolean isShowCheckBox){
        this.isShowCheckBox=isShowCheckBox;
        this.notifyDataSetChanged();

    }
    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;
    }
    @Override
    protected void convert(final BaseViewHolder helper, final UserHistoryListBean item) {
        switch (item.getItemType()) {
            case UserHistoryListBean.CONTENT:
                helper.setText(R.id.tv_name, item.getName());
                helper.setText(R.id.tv_cat_name, item.getCat_id());

                helper.setText(R.id.tv_location, item.getAddress());
                helper.setText(R.id.tv_yuyue, item.getAppointment() + "预约");
                helper.setText(R.id.tv_case, item.getCases() + "案例");
                helper.setText(R.id.tv_time, item.getAdd_time());
                RatingBarView rb_count = helper.getView(R.id.rb_count);
                rb_count.setClickable(false);
                rb_count.setStar(item.getStar());


                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
                // The position is read at tap time rather than bind time, so it stays correct
                // after rows are inserted or removed.
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                // Fires on ACTION_DOWN, as soon as a finger lands. Returning true consumes every
                // event on the button, so the button's own click handling never runs.
                helper.setOnTouchListener(R.id.btnDelete, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if(event.getAction()==MotionEvent.ACTION_DOWN){

                            if(mOnSwipeListener!=null){
                                mOnSwipeListener.onDel(item,helper.getAdapterPosition());
                            }
                        }

                        return true;
                    }
                });

                final CheckBox checkBox = helper.getView(R.id.cb_choose);


                if(isShowCheckBox){
                    checkBox.setVisibility(View.VISIBLE);
                }else{
                    checkBox.setVisibility(View.GONE);
                }

                // This listener is attached before the setChecked call below, so restoring a
                // reused box to a different state runs it for the new item. When a box is restored
                // to checked, the row may already be selected (for example after checkAll); the
                // scan then skips the add, but onAllCheckListener can still fire. When a box is
                // restored to unchecked, onNotAllCheckListener fires.
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            item.isCheck=1;
                            // isHasSame ends true only when a match breaks the loop, and an empty
                            // list leaves it false. E.g. selected ho_ids [4, 7], checking ho_id 7:
                            // match at index 1, so no add.
                            if(choicenessBeen!=null && choicenessBeen.size()>0){
                                for(int i=0;i<choicenessBeen.size();i++){

                                    if(choicenessBeen.get(i).getHo_id()==item.getHo_id()){
                                        isHasSame=true;
                                        break;
                                    }else{
                                        isHasSame=false;
                                    }
                                }

                            }else{
                                isHasSame=false;
                            }

                            if(!isHasSame){
                                choicenessBeen.add(item);
                            }
                            // E.g. three history rows plus a footer, with the third one checked:
                            // size 3 >= 3, so onAllCheckListener fires.
                            if(checkIsAll()){
                                if(iHomeOrderCloseAdapter!=null){
                                    iHomeOrderCloseAdapter.onAllCheckListener();
                                }
                            }


                        }else{
                            // Only the first entry with this ho_id is removed.
                            // onNotAllCheckListener fires on every uncheck, whether or not the
                            // selection had been full.
                            item.isCheck=0;

                            for(int i=0;i<choicenessBeen.size();i++){
                                if(choicenessBeen.get(i).getHo_id()==item.getHo_id()){
                                    choicenessBeen.remove(i);
                                    break;
                                }
                            }

                            if(iHomeOrderCloseAdapter!=null){
                                iHomeOrderCloseAdapter.onNotAllCheckListener();
                            }

                        }
                    }

                });

                if (item.isCheck == 1) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                break;
            case UserHistoryListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;

        }
    }
    /**
     * Compares against the number of type-1 history rows in mData; footer rows are not counted.
     */
    public boolean checkIsAll(){
        // The test is >=, so with no history rows and nothing selected the result is true (0 >=
        // 0).
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == UserHistoryListBean.CONTENT) {
                count++;
            }
        }
        if(choicenessBeen.size()>=count){
            return true;
        }else {
            return false;
        }
    }
    public interface IHomeOrderCloseAdapter {
        void  onEdit(long ho_id,String is_check);
        void  onDeleteOrder(UserHistoryListBean item,int adapterPosition);
        void  onAllCheckListener();
        void  onNotAllCheckListener();
    }

    public interface onSwipeListener {
        void onDel(UserHistoryListBean item,int adapterPosition);
    }

    /**
     * Resets isCheck on every mData entry, footer included, then rebinds. On boxes that were
     * checked, rebinding calls setChecked(false), which runs their listeners and calls
     * onNotAllCheckListener.
     */
    public void checkClear() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = 0;
        }
        if(choicenessBeen!=null && choicenessBeen.size()>0){
            choicenessBeen.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the selection with every type-1 history row in mData; footer rows are skipped. The
     * given checkbox is checked only if mData has history rows.
     */
    public void checkAll(CheckBox checkBox){
        // Clearing first keeps earlier picks from being added twice. The passed checkbox is
        // checked only when at least one history row exists. The rebind then runs each changed
        // box's listener, which finds its row already selected.
        if(choicenessBeen!=null && choicenessBeen.size()>0){
            choicenessBeen.clear();
        }
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() != UserHistoryListBean.CONTENT) {
                continue;
            }
            mData.get(i).isCheck = 1;
            choicenessBeen.add(mData.get(i));
        }
        if(choicenessBeen.size()>0 && choicenessBeen!=null){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Joins the getId of each selected row with commas, in selection order, and cuts the trailing
     * comma: ids 12 and 30 give 12,30, and an empty selection gives an empty string. This uses
     * getId, while selection matching uses getHo_id.
     */
    public String getChecksContent() {
        String result = "";

        if(choicenessBeen!=null && choicenessBeen.size()>0) {
            StringBuffer buffer = new StringBuffer();
            if (choicenessBeen != null && choicenessBeen.size() > 0) {
                for (int i = 0; i < choicenessBeen.size(); i++) {
                    buffer.append(choicenessBeen.get(i).getId() + ",");
                }
                String str = buffer.toString();
                result = str.substring(0, str.length() - 1);
            }
        }
        return result;
    }

    /**
     * Counts only selected rows whose ho_id is positive, so the result can be smaller than the
     * selection size.
     */
    public int getChecksContentLength() {
        int count = 0;

        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            for (int i = 0; i < choicenessBeen.size(); i++) {
                if (choicenessBeen.get(i).getHo_id() > 0) {
                    count++;
                }
            }
        }


        return count;
    }
    /**
     * Returns the live selection list, so changing it changes the adapter's selection. It returns
     * null rather than an empty list when nothing is selected.
     */
    public ArrayList<UserHistoryListBean> getCheckData(){
        if(choicenessBeen!=null && choicenessBeen.size()>0){
            return choicenessBeen;
        }else{
            return null;
        }
    }

}
