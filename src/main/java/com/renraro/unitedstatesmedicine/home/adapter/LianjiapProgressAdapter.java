/*
 * Binds a list of named steps and draws one of them highlighted, the one at the position stored by
 * setPos. The highlighted row uses white text on shape_ym_lianjia2 and the others use grey text on
 * shape_ym_lianjia. Taps on a name are reported as child clicks on tv_name.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.LinajiaProgressBean;

import java.util.List;

public class LianjiapProgressAdapter extends BaseQuickAdapter<LinajiaProgressBean, BaseViewHolder> {

    private Context context;

    /**
     * Index of the highlighted row. It starts at 0, so the first row is highlighted until setPos
     * is called.
     */
    private int position;

    public LianjiapProgressAdapter(Context context, @Nullable List<LinajiaProgressBean> data) {
        super(R.layout.activity_lianjia_progress_item_layout, data);
        this.context = context;
    }

    /**
     * Stores the index only; rows already on screen take the new highlight after the adapter is
     * notified and rebinds them.
     */
    public void setPos(int pos) {
        this.position = pos;
    }

    @Override
    protected void convert(BaseViewHolder helper, LinajiaProgressBean item) {

        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        helper.setText(R.id.tv_name, item.getName());
        // Both branches set colour and background, so a recycled holder does not keep the
        // highlight of the row it showed before.
        if (position == helper.getAdapterPosition()) {
            tv_name.setTextColor(context.getResources().getColor(R.color.white));
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.shape_ym_lianjia2));
        } else {
            tv_name.setTextColor(context.getResources().getColor(R.color.global_666666));
            tv_name.setBackground(context.getResources().getDrawable(R.drawable.shape_ym_lianjia));
        }

        helper.addOnClickListener(R.id.tv_name);

    }
}
