/*
 * Binds AboutBean rows into a RecyclerView. The constructor maps each item type to a layout, and
 * convert fills whichever layout the bean's type selected. Content rows show a title and forward
 * taps to the caller's IAdapter, while the footer row only shows an end-of-list label.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.AboutBean;

import java.util.List;

public class AboutAdapter extends BaseMultiItemQuickAdapter<AboutBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public AboutAdapter(Context context, IAdapter iAdapter, List<AboutBean> datas) {
        super(datas);
        this.context = context;
        this.iAdapter = iAdapter;

        // The library inflates the layout registered for each bean's getItemType value, so content
        // beans must report CONTENT and the footer bean must report FOOT.
        addItemType(AboutBean.CONTENT, R.layout.activity_about_list_item);
        addItemType(AboutBean.FOOT, R.layout.global_list_footview);


    }

    @Override
    protected void convert(final BaseViewHolder helper, final AboutBean item) {
        switch (item.getItemType()) {
            case AboutBean.CONTENT:
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens rather than at bind time, so
                        // it reflects any moves or removals since the row was bound.
                        iAdapter.onItemCheckClickListener(item,helper.getAdapterPosition());
                    }
                });
                break;
            case AboutBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多~");
                break;



        }

    }

}
