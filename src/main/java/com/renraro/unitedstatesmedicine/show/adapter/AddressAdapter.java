/*
 * Shows each AddressBean's name as a row of a pick list, colouring the row whose adapter position
 * equals position2 with the highlight colour and every other row with the plain colour. A tap on a
 * row reports the bean and its current position to the IAdapter. The caller moves the highlight by
 * passing the chosen position back through setPosition.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean,BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    /**
     * Index of the highlighted row; it starts at 0, so the first row is coloured until setPosition
     * is called.
     */
    private int position2;
    public AddressAdapter(Context context,IAdapter iAdapter,List<AddressBean> dat) {
        super(R.layout.dialog_address_layout,dat);
        this.context=context;
        this.iAdapter=iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setText(R.id.tv_address2,item.getName());
        TextView tv_address2=helper.getView(R.id.tv_address2);
        if(position2 == helper.getAdapterPosition()){
            tv_address2.setTextColor(context.getResources().getColor(R.color.blue_FF9800));
        }else{
            tv_address2.setTextColor(context.getResources().getColor(R.color.global_33333333));
        }
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });
    }
    public void setPosition(int position){
        this.position2=position;
        notifyDataSetChanged();
    }
}
