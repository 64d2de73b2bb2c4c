/*
 * Renders article entries plus two row types that reuse the footer layout with different fixed
 * texts. Content rows show the title, comment count, time and like count, a like icon chosen from
 * is_like, and an image grid only when the item has pictures. Taps on the grid or on the whole row
 * go to iAdapter.onItemCheckClickListener with the item and its current position. Taps on the
 * raise area pass the item and its view holder to the IArticalEvent.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.ShowAriticleBean;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView4;
import com.renraro.unitedstatesmedicine.show.view.IArticalEvent;

import java.util.ArrayList;
import java.util.List;

public class ShowAriticleAdapter extends BaseMultiItemQuickAdapter<ShowAriticleBean, BaseViewHolder> {
    private IAdapter iAdapter;
    private IArticalEvent event;
    private Context context;
    public ShowAriticleAdapter(Context context,IAdapter iAdapter, List<ShowAriticleBean> data, IArticalEvent event) {
        super(data);
        // 1: article item, 2: "no more" footer, 3: "see more" footer
        addItemType(ShowAriticleBean.CONTENT, R.layout.fragment_show_atriticle_layout);
        addItemType(ShowAriticleBean.FOOT, R.layout.global_list_footview);
        addItemType(ShowAriticleBean.HEAD, R.layout.global_list_footview);
        this.context = context;
        this.event=event;
        this.iAdapter=iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowAriticleBean item)  {
        switch (item.getItemType()) {
            case ShowAriticleBean.CONTENT:
                helper.setText(R.id.tv_time, item.getTitle());
                // The empty-string prefix turns the numeric count into a String. Otherwise setText
                // would receive an int and treat it as a resource id.
                helper.setText(R.id.tv_user_name,""+item.getComment());
                helper.setText(R.id.tv_user_name2, item.getAdd_time());
                helper.setText(R.id.tv_user_name3, ""+item.getGive_like());
                ArrayList<String> pic = item.getPic();
                MultiImageView4 multiImage = helper.getView(R.id.multi_image);
                // A null or empty picture list hides the grid, and the grid's listener is set only
                // when the grid is shown.
                if(pic!=null&&pic.size()>0){
                    multiImage.setVisibility(View.VISIBLE);
                    multiImage.setList(pic);
                    multiImage.setOnItemClickListener(new MultiImageView4.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // The tapped image position is ignored, so a grid tap reports the same
                            // item and position as a tap on the row.
                            iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                        }
                    });
                }else{
                    multiImage.setVisibility(View.GONE);
                }
                ImageView ivFavors = helper.getView(R.id.iv_favors);
                if (item.isIs_like()) {
                    ivFavors.setImageResource(R.drawable.icon_prise_show);
                } else {
                    ivFavors.setImageResource(R.drawable.icon_prise_show_nu);
                }
                // Fresh listeners are set on every bind and capture this item and holder, so a
                // recycled row always reports the item it was bound to last.
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                helper.setOnClickListener(R.id.rl_raise, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This call receives the holder rather than a position, unlike the other
                        // two taps.
                        event.getArtrical(item, helper);
                    }
                });
                break;
            case ShowAriticleBean.FOOT:
                helper.setText(R.id.tv_more_data, "\u6ca1\u6709\u66f4\u591a~");
                break;
            // HEAD uses the same footer layout as FOOT and differs from it only in its fixed text.
            case ShowAriticleBean.HEAD:
                helper.setText(R.id.tv_more_data, "\u67e5\u770b\u66f4\u591a\u5973\u738b\u79c0~");
                break;
        }
    }
}
