/*
 * Binds entries, each an icon resource plus text, into rows. Taps on rl_all_bill are reported
 * through the base adapter's child-click listener.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.MineBean;

import java.util.List;

public class MineAdapter extends BaseQuickAdapter<MineBean, BaseViewHolder> {

    public MineAdapter(@Nullable List<MineBean> data) {
        super(R.layout.fragment_mine_part3_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineBean item) {
        ImageView iv_id=(ImageView)helper.getView(R.id.iv_id);
        iv_id.setImageResource(item.getIcon());
        helper.setText(R.id.tv_distribution ,item.getRemind());
        View view=helper.getView(R.id.view);
        // Positions 0 to 7 keep the view visible, and position 8 onward hides it. INVISIBLE keeps
        // the view's space, so the row layout does not shift.
        if(helper.getAdapterPosition()>7){
            view.setVisibility(View.INVISIBLE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
        helper.addOnClickListener(R.id.rl_all_bill);
    }
}
