/*
 * Shows each JuLiBean's name in tv_content_juli using the single layout layout_circle_comment5. It
 * registers the ll_contain container as a child-click target, so the host's item-child click
 * listener receives row taps.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.JuLiBean;

import java.util.List;

public class JuLiAdapter extends BaseQuickAdapter<JuLiBean, BaseViewHolder> {
    private Context context;

    public JuLiAdapter(Context context, @Nullable List<JuLiBean> data) {
        super(R.layout.layout_circle_comment5, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, JuLiBean item) {
        helper.setText(R.id.tv_content_juli, item.getName());
        helper.addOnClickListener(R.id.ll_contain);
    }
}
