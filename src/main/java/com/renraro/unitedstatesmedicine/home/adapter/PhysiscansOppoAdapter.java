/*
 * Binds HomeConsultantOppo items into two row kinds through BaseMultiItemQuickAdapter: content
 * rows and a footer with fixed end-of-list text. A content row shows the name, an optional doc id,
 * a booking count, the hospital id, a deposit amount and an avatar. Tapping a content row reports
 * the item and its current adapter position to the IAdapter's onItemCheckClickListener.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantOppo;

import java.util.List;

public class PhysiscansOppoAdapter extends BaseMultiItemQuickAdapter<HomeConsultantOppo, BaseViewHolder> {

    private IAdapter iAdapter;
    private Context context;

    public PhysiscansOppoAdapter(Context context, IAdapter iAdapter, List<HomeConsultantOppo> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // Each item's getItemType() picks its layout here, so the value must be CONTENT or FOOT to
        // get one of these two layouts.
        addItemType(HomeConsultantOppo.CONTENT, R.layout.activity_oppo_layout);
        addItemType(HomeConsultantOppo.FOOT, R.layout.global_list_footview);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final HomeConsultantOppo item) {
        switch (item.getItemType()) {
            case HomeConsultantOppo.CONTENT:
                helper.setText(R.id.tv_content, item.getName());

                // Both branches set visibility because rows are recycled. Without the GONE branch,
                // a row reused from an item that had a doc id would keep showing tv_content2.
                if (!TextUtils.isEmpty(item.getDoc_id())) {
                    helper.getView(R.id.tv_content2).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content2, item.getDoc_id());
                } else {
                    helper.getView(R.id.tv_content2).setVisibility(View.GONE);
                }

                // String concatenation turns the count and the amount into text after their
                // labels.
                helper.setText(R.id.tv_content6, "预约:" + item.getNumber());
                helper.setText(R.id.tv_content4, item.getHo_id());
                helper.setText(R.id.tv_content5, "预约金:" + item.getMoney());
                Glide.with(context).load(item.getPic()).into(((ImageView) helper.getView(R.id.iv_head)));
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition() is read at tap time, so the index reflects later
                        // inserts or removals rather than the position at bind time.
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case HomeConsultantOppo.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;
        }
    }
}
