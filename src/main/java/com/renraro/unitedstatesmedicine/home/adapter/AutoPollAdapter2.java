/*
 * Binds HomeBeanPart6 cards into a RecyclerView, using the same endless pattern as the part-1
 * adapter. Above three items the count is Integer.MAX_VALUE and positions wrap by modulo, while
 * three or fewer appear once each. Each card shows name, ho_id and image, plus a video status
 * label whose text, color and background come from the item's state. Card clicks go to
 * IHomeClickEvent.clickPart6.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AutoPollAdapter2 extends RecyclerView.Adapter {
    private List<HomeBeanPart6> mData = new ArrayList<>();
    private Context mContext;
    private IHomeClickEvent iAdapter;


    public AutoPollAdapter2(Context mContext, List<HomeBeanPart6> banners, IHomeClickEvent iAdapter) {
        this.mContext = mContext;
        // The given list replaces the default empty list and is read directly by count and bind.
        this.mData = banners;
        this.iAdapter = iAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_part6_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Wraps the virtual position, so with 4 items position 9 binds item 9 % 4 = 1.
            final HomeBeanPart6 item = mData.get(position % mData.size());
            if (item != null) {
                viewHolder.tv_jigou_name_item.setText(item.getName());
                // The ho_id value is written into the view named item3.
                viewHolder.tv_jigou_name_item3.setText(item.getHo_id());
                // The literal is compared first, so a null state does not throw. A null or any
                // value other than "上线" and "下线" falls to the busy branch.
                if ("上线".equals(item.getState())) {
                    viewHolder.tv_jigou_name_item6.setText("视频在线");
                    viewHolder.tv_jigou_name_item6.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.tv_jigou_name_item6.setBackground(mContext.getResources().getDrawable(R.drawable.rl_customer_normal9));
                } else if ("下线".equals(item.getState())) {
                    viewHolder.tv_jigou_name_item6.setText("视频下线");
                    viewHolder.tv_jigou_name_item6.setTextColor(mContext.getResources().getColor(R.color.global_666666));
                    viewHolder.tv_jigou_name_item6.setBackground(mContext.getResources().getDrawable(R.drawable.rl_customer_selected9));
                } else {
                    viewHolder.tv_jigou_name_item6.setText("视频忙线");
                    viewHolder.tv_jigou_name_item6.setTextColor(mContext.getResources().getColor(R.color.white));
                    viewHolder.tv_jigou_name_item6.setBackground(mContext.getResources().getDrawable(R.drawable.rl_customer_selected10));
                }

                GlideImageLoader.loadImage(item.getPic(), -1, -1, viewHolder.iv_jigou_item);
                // Reset on each bind so a recycled card reports its current item.
                viewHolder.rl_part6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.clickPart6(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            // Three or fewer items are shown once with no wrapping. A fourth item switches the
            // count to Integer.MAX_VALUE.
            if (mData.size() <= 3) {
                return mData.size();
            }
            return Integer.MAX_VALUE;
        }
        return 0;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_jigou_name_item, tv_jigou_name_item2, tv_jigou_name_item3, tv_jigou_name_item6;
        private ImageView iv_jigou_item;
        private RelativeLayout rl_part6;

        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View mContentView) {
            tv_jigou_name_item = mContentView.findViewById(R.id.tv_jigou_name_item);
            tv_jigou_name_item3 = mContentView.findViewById(R.id.tv_jigou_name_item3);
            tv_jigou_name_item2 = mContentView.findViewById(R.id.tv_jigou_name_item2);
            tv_jigou_name_item6 = mContentView.findViewById(R.id.tv_jigou_name_item6);
            iv_jigou_item = mContentView.findViewById(R.id.iv_jigou_item);
            rl_part6 = mContentView.findViewById(R.id.rl_part6);
        }
    }
}
