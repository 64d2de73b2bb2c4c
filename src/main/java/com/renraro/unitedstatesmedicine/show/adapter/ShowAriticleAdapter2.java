/*
 * Renders articles that pay per share, showing the reward and the remaining share, plus two row
 * types that reuse the footer layout with different fixed texts. Content rows take their colors,
 * badge label and badge background from state. State 1 uses grey name text and the shape3 badge;
 * any other state uses green name text and the plain shape badge. Both show the title, the
 * per-read amount and the remaining percentage. Pictures fill an image grid when present, and taps
 * on the grid or the row go to iAdapter.onItemCheckClickListener with the item and its current
 * position.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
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

public class ShowAriticleAdapter2 extends BaseMultiItemQuickAdapter<ShowAriticleBean, BaseViewHolder> {
    private IAdapter iAdapter;
    private Context context;
    public ShowAriticleAdapter2(Context context,IAdapter iAdapter, List<ShowAriticleBean> data) {
        super(data);
        // 1: article item, 2: "no more" footer, 3: "see more" footer
        addItemType(ShowAriticleBean.CONTENT, R.layout.fragment_show_atriticle_layout2);
        addItemType(ShowAriticleBean.FOOT, R.layout.global_list_footview);
        addItemType(ShowAriticleBean.HEAD, R.layout.global_list_footview);
        this.context = context;
        this.iAdapter=iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowAriticleBean item)  {
        switch (item.getItemType()) {
            case ShowAriticleBean.CONTENT:
                // Only state 1 selects the finished look; 0 and every other value take the else
                // branch.
                if(item.getState()==1){
                    ((TextView)helper.getView(R.id.tv_user_name)).setTextColor(context.getResources().getColor(R.color.global_666666));
                    ((TextView)helper.getView(R.id.tv_user_name2)).setTextColor(context.getResources().getColor(R.color.global_666666));
                    ((TextView)helper.getView(R.id.tv_user_name3)).setTextColor(context.getResources().getColor(R.color.white));
                    ((TextView)helper.getView(R.id.tv_user_name3)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.consult_have_time_shape3));
                    helper.setText(R.id.tv_time,item.getTitle());
                    helper.setText(R.id.tv_user_name3,"\u4efb\u52a1\u5b8c\u6210");
                    helper.setText(R.id.tv_user_name,"\u5206\u4eab\u8d5a"+item.getPer_money()+"\u5143/\u4eba\u6b21\u9605\u8bfb");
                    // The multiplication by 1.0 makes this double arithmetic. When all_number is 0
                    // the result is Infinity or NaN and that text is shown instead of an
                    // exception.
                    helper.setText(R.id.tv_user_name2,"\u5269\u4f59"+String.format("%.2f",((item.getAll_number()-item.getNumber())*1.0)/item.getAll_number()*100)+"%");
                }else{
                    ((TextView)helper.getView(R.id.tv_user_name)).setTextColor(context.getResources().getColor(R.color.more_bg_green7));
                    ((TextView)helper.getView(R.id.tv_user_name2)).setTextColor(context.getResources().getColor(R.color.global_666666));
                    ((TextView)helper.getView(R.id.tv_user_name3)).setTextColor(context.getResources().getColor(R.color.white));
                    ((TextView)helper.getView(R.id.tv_user_name3)).setBackgroundDrawable(context.getResources().getDrawable(R.drawable.consult_have_time_shape));
                    helper.setText(R.id.tv_time,item.getTitle());
                    // Only the colors, badge text and badge background differ between the
                    // branches; the title, amount and percentage are set the same way.
                    helper.setText(R.id.tv_user_name3,"\u5206\u4eab\u8d5a\u94b1");
                    helper.setText(R.id.tv_user_name,"\u5206\u4eab\u8d5a"+item.getPer_money()+"\u5143/\u4eba\u6b21\u9605\u8bfb");
                    // Same formula as the state-1 branch, (all_number - number) / all_number * 100
                    // to two decimals. For example, all 50 and number 12 give 38 / 50 * 100 =
                    // 76.00%. A number larger than all_number gives a negative percentage.
                    helper.setText(R.id.tv_user_name2,"\u5269\u4f59"+String.format("%.2f",((item.getAll_number()-item.getNumber())*1.0)/item.getAll_number()*100)+"%");
                }
                // A null or empty picture list hides the grid, and the listener is attached only
                // when the grid is shown.
                ArrayList<String> pic = item.getPic();
                MultiImageView4 multiImage = helper.getView(R.id.multi_image);
                if(pic!=null&&pic.size()>0){
                    multiImage.setVisibility(View.VISIBLE);
                    multiImage.setList(pic);
                    multiImage.setOnItemClickListener(new MultiImageView4.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The image position is ignored, so a grid tap reports the same item
                            // and position as a tap on the row.
                            iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                        }
                    });
                }else{
                    multiImage.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, so a recycled row reports the item most
                // recently bound to it.
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case ShowAriticleBean.FOOT:
                helper.setText(R.id.tv_more_data, "\u6ca1\u6709\u66f4\u591a~");
                break;
            // HEAD shares the FOOT layout and differs only in its fixed text; neither row has
            // click handling.
            case ShowAriticleBean.HEAD:
                helper.setText(R.id.tv_more_data, "\u67e5\u770b\u66f4\u591a\u5973\u738b\u79c0~");
                break;
        }
    }
}
