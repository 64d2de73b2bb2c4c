/*
 * Binds HomeBeanPart1 cards into a RecyclerView, sending card clicks to
 * IHomeClickEvent.clickPart1. With more than three items it reports Integer.MAX_VALUE rows and
 * maps each position back into the list by modulo, so the cards repeat endlessly. With three or
 * fewer, each item appears once.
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
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AutoPollAdapter extends RecyclerView.Adapter {
    private List<HomeBeanPart1> mData = new ArrayList<>();
    private Context mContext;
    private IHomeClickEvent iAdapter;

    public AutoPollAdapter(Context mContext, List<HomeBeanPart1> banners, IHomeClickEvent iAdapter) {
        this.mContext = mContext;
        // The given list replaces the default empty list, and getItemCount and onBindViewHolder
        // read it directly.
        this.mData = banners;
        this.iAdapter = iAdapter;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_part1_item, parent, false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Wraps the virtual position into the real list. With 5 items, position 12 shows item
            // 12 % 5 = 2.
            final HomeBeanPart1 item = mData.get(position % mData.size());
            if (item != null) {
                viewHolder.tv_jigou_name_item.setText(item.getName());
                // The star value is shown with the "分" suffix, so 4.5 reads "4.5分".
                viewHolder.tv_jigou_name_item3.setText("" + item.getStar() + "分");
                viewHolder.tv_jigou_name_item4.setText(item.getConsult_number() + "名面诊师在线");
                viewHolder.tv_jigou_name_item5.setText("已累计面诊" + item.getTimes() + "分钟");
                GlideImageLoader.loadImage(item.getPic(), -1, -1, viewHolder.iv_jigou_item);
                // The listener is set again on every bind so a recycled view reports the item it
                // currently shows.
                viewHolder.rl_part1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.clickPart1(item);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mData != null) {
            // With 3 or fewer items the real count is returned, so positions never exceed the list
            // and the modulo is a no-op. With 4 items the count becomes Integer.MAX_VALUE.
            if (mData.size() <= 3) {
                return mData.size();
            }
            return Integer.MAX_VALUE;
        }
        return 0;
    }


    private class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_jigou_name_item, tv_jigou_name_item3, tv_jigou_name_item4, tv_jigou_name_item5;
        private ImageView iv_jigou_item;
        private RelativeLayout rl_part1;

        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View mContentView) {
            tv_jigou_name_item = mContentView.findViewById(R.id.tv_jigou_name_item);
            tv_jigou_name_item3 = mContentView.findViewById(R.id.tv_jigou_name_item3);
            tv_jigou_name_item4 = mContentView.findViewById(R.id.tv_jigou_name_item4);
            tv_jigou_name_item5 = mContentView.findViewById(R.id.tv_jigou_name_item5);
            iv_jigou_item = mContentView.findViewById(R.id.iv_jigou_item);
            rl_part1 = mContentView.findViewById(R.id.rl_part1);
        }
    }
}
