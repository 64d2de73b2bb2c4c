/*
 * Binds a list of article beans, showing only each title. A tap anywhere on the row (ll_all) goes
 * to the IAdapter callback with the bean and its current adapter position.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.MenseArticleBean;

import java.util.List;

public class MensesKnowledgeAdapter extends BaseQuickAdapter<MenseArticleBean, BaseViewHolder> {

    private IAdapter iAdapter;

    public MensesKnowledgeAdapter(IAdapter iAdapter, List<MenseArticleBean> data) {
        super(R.layout.activity_mense_article_layout, data);
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MenseArticleBean item) {

        helper.setText(R.id.tv_title2, item.getTitle());

        // A new listener is set on every bind and replaces the one a recycled holder carried. The
        // position is read at tap time, so it matches the row's current place in the list.
        helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });
    }
}
