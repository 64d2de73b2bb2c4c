/*
 * Lists EntityVideo items in a single layout. Each row shows the name, the size in megabytes, a
 * date formatted from epoch seconds and a thumbnail loaded with Glide from the item's path. Row
 * clicks pass the item to the IAdapter click callback.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.EntityVideo;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class VedioListAdapter extends BaseQuickAdapter<EntityVideo, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;


    public VedioListAdapter(Context context, IAdapter iAdapter, List<EntityVideo> data) {
        super(R.layout.activity_vedio_list_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, final EntityVideo item) {

        helper.setText(R.id.tv_name, item.getName());
        // The size is divided by 1000 twice and shown with three decimals; for example 2,500,000
        // gives "2.500MB". String.format uses the default locale, so the decimal separator may be
        // a comma.
        helper.setText(R.id.tv_size, String.format("%.3f", item.getSize() / 1000.0 / 1000.0) + "MB");
        // time is treated as epoch seconds and multiplied by 1000 to get milliseconds.
        helper.setText(R.id.tv_date,DateUtils.getDateForYMDHMSS(item.getTime()* 1000L));

        Glide.with(context).load(item.getPath()).into((ImageView) helper.getView(R.id.iv_id));

        // The listener is replaced on every bind so a recycled row reports its current item.
        helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemClickListener(item);
            }
        });
    }


}
