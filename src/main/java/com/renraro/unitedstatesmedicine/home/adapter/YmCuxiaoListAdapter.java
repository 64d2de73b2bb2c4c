/*
 * Binds CuxiaoBean rows of two types: content rows bind no text or images here and only register
 * the row container and the iv_from2 view for child-click callbacks, while FOOT rows show the
 * footer message for a list with nothing more to load.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.CuxiaoBean;

import java.util.List;

public class YmCuxiaoListAdapter extends BaseMultiItemQuickAdapter<CuxiaoBean, BaseViewHolder> {
    private Context context;

    public YmCuxiaoListAdapter(Context context,List<CuxiaoBean> data) {
        super(data);
        this.context=context;
        addItemType(CuxiaoBean.CONTENT, R.layout.activity_ym_cuxiao_item);
        addItemType(CuxiaoBean.FOOT, R.layout.global_list_footview);
    }
    @Override
    protected void convert(BaseViewHolder helper, CuxiaoBean item) {
        switch (item.getItemType()) {
            case CuxiaoBean.CONTENT:

               // Both ids are reported through the same child-click listener of the base adapter,
               // and the owner tells them apart by view id.
               helper.addOnClickListener(R.id.rl_contain);
               helper.addOnClickListener(R.id.iv_from2);
                break;
            case CuxiaoBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多数据~");
                break;
            default:
                break;
        }
    }
}
