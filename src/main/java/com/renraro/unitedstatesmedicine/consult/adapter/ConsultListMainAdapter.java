/*
 * Binds consultant records to a horizontal strip of cards. It uses the same type constants as the
 * other consult adapters but its own item and footer layouts. Content cards show the visit count,
 * the name and the ho_id text, and load the picture with Glide. Tapping a card opens
 * PhysiscansOppoListActivity for that record's id rather than going through the IAdapter callback.
 */
package com.renraro.unitedstatesmedicine.consult.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;

import java.util.List;

public class ConsultListMainAdapter extends BaseMultiItemQuickAdapter<ConsultBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public ConsultListMainAdapter(Context context, IAdapter iAdapter, List<ConsultBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(ConsultBean.CONTENT, R.layout.consult_layout_head_item);
        addItemType(ConsultBean.FOOT, R.layout.global_horizontallist_footview);
        addItemType(ConsultBean.HEAD, R.layout.global_list_footview4);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultBean item) {
        switch (item.getItemType()) {
            case ConsultBean.CONTENT:
                helper.setText(R.id.tv_id2, "面诊次数:"+item.getLive_count());
                helper.setText(R.id.tv_name, ""+item.getName());
                helper.setText(R.id.tv_id3, ""+item.getHo_id());
                // Glide is bound to the stored context, so the image request follows that
                // context's lifecycle.
                Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(item!=null){
                            // The long id is passed on as its decimal string, for example 42
                            // becomes "42".
                            PhysiscansOppoListActivity.actionStart(context,""+item.getId());
                        }
                    }
                });
                break;
            case ConsultBean.FOOT:
                // The horizontal footer is given empty text, so it shows no end-of-list message.
                helper.setText(R.id.tv_more_data1, "");
                break;
        }
    }
}
