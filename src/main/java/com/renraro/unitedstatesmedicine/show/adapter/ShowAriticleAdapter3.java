/*
 * Renders a user's promoted articles with a status, a share or publish time, a commission and
 * pictures. FOOT and HEAD rows use their own layouts. Content rows send taps on the grid or the
 * row to iAdapter.onItemCheckClickListener, and taps on rl_id to onItemDeleteClickListener. The
 * HEAD row wires tv_more_data4 to onItemClickListener, and the FOOT row only sets a fixed text.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView4;

import java.util.ArrayList;
import java.util.List;

public class ShowAriticleAdapter3 extends BaseMultiItemQuickAdapter<ShowAriticleBean, BaseViewHolder> {
    private IAdapter iAdapter;
    private Context context;
    public ShowAriticleAdapter3(Context context,IAdapter iAdapter, List<ShowAriticleBean> data) {
        super(data);
        // 1: article item, 2: "no more" footer, 3: "see more" footer
        addItemType(ShowAriticleBean.CONTENT, R.layout.fragment_show_atriticle_layout3);
        addItemType(ShowAriticleBean.FOOT, R.layout.global_list_footview);
        addItemType(ShowAriticleBean.HEAD, R.layout.global_list_footview3);
        this.context = context;
        this.iAdapter=iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowAriticleBean item)  {
        switch (item.getItemType()) {
            case ShowAriticleBean.CONTENT:
                // State 1 shows the status in grey and any other state in green, each with its own
                // fixed text; the title is set in both branches.
                if(item.getState()==1){
                    ((TextView)helper.getView(R.id.tv_state)).setTextColor(context.getResources().getColor(R.color.global_666666));
                    helper.setText(R.id.tv_time,item.getTitle());
                    helper.setText(R.id.tv_state,"\u63a8\u5e7f\u5df2\u7ed3\u675f");
                }else{
                    ((TextView)helper.getView(R.id.tv_state)).setTextColor(context.getResources().getColor(R.color.more_bg_green));
                    helper.setText(R.id.tv_time,item.getTitle());
                    helper.setText(R.id.tv_state,"\u63a8\u5e7f\u8fdb\u884c\u4e2d");
                }

                // A non-empty share time wins; a null or empty one falls back to add_time, and
                // each gets its own fixed suffix.
                if(!TextUtils.isEmpty(item.getShare_time())){
                    helper.setText(R.id.tv_state3,item.getShare_time()+"\u5206\u4eab");
                }else{
                    helper.setText(R.id.tv_state3,item.getAdd_time()+"\u53d1\u5e03");
                }
                // Formats the commission to two decimals, so 3.456 becomes 3.46, with the decimal
                // separator taken from the default locale. %.2f requires a floating-point or
                // BigDecimal value.
                helper.setText(R.id.tv_get_money,String.format("%.2f",item.getCommission()));
                ArrayList<String> pic = item.getPic();
                MultiImageView4 multiImage = helper.getView(R.id.multi_image);
                // A null or empty picture list hides the grid; otherwise any image tap reports the
                // item and its position, just like a tap on the row.
                if(pic!=null&&pic.size()>0){
                    multiImage.setVisibility(View.VISIBLE);
                    multiImage.setList(pic);
                    multiImage.setOnItemClickListener(new MultiImageView4.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                        }
                    });
                }else{
                    multiImage.setVisibility(View.GONE);
                }
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete request carries the item and its position read at tap time;
                        // the third argument is null from this call.
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(),null);
                    }
                });
                break;
            case ShowAriticleBean.FOOT:
                helper.setText(R.id.tv_more_data, "\u6ca1\u6709\u66f4\u591a~");
                break;
            case ShowAriticleBean.HEAD:
                // The HEAD row sets no text and uses footview3 as is; tv_more_data4 must exist in
                // that layout.
                helper.setOnClickListener(R.id.tv_more_data4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes only the item, with no position.
                        iAdapter.onItemClickListener(item);
                    }
                });
                break;
        }
    }
}
