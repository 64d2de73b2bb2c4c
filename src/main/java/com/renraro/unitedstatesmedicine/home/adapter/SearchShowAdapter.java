/*
 * Binds SearchBuyerBean items into three row kinds: a content card, an end-of-list footer with
 * fixed text, and a type-3 footer. The card shows optional text, a relative or formatted update
 * time, before and after cover images, the user's avatar and name, and like and comment counts.
 * Tapping the card's rl_all view passes its bean to the SeachClickEvent listener. Tapping the
 * type-3 footer calls getSearchDoctorBeanEvent(1) on the same listener; SearchHospitalAdapter's
 * footer sends 2 to that method.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.text.ParseException;
import java.util.List;

public class SearchShowAdapter extends BaseMultiItemQuickAdapter<SearchBuyerBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private SeachClickEvent event;

    public SearchShowAdapter(Context context, IAdapter iAdapter, List<SearchBuyerBean> data, SeachClickEvent event) {
        super(data);
        // Type 3 shares the footer layout with FOOT, and only convert tells them apart, by label
        // and by click handling.
        addItemType(SearchBuyerBean.CONTENT, R.layout.activity_search_show_case_layout);
        addItemType(SearchBuyerBean.FOOT, R.layout.global_list_footview);
        addItemType(3, R.layout.global_list_footview);
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchBuyerBean item) {
        switch (item.getItemType()) {
            case SearchBuyerBean.CONTENT: {

                // When a recycled holder binds an item without content, the text view is hidden
                // rather than left showing the previous item's text.
                if (!TextUtils.isEmpty(item.getContent())) {
                    holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_content, item.getContent());
                } else {
                    holder.getView(R.id.tv_content).setVisibility(View.GONE);
                }

                try {
                    // update_time is treated as seconds and multiplied by 1000L. The long literal
                    // keeps the product in long arithmetic, so a seconds value of 1,700,000,000
                    // becomes 1,700,000,000,000 ms instead of overflowing the int limit of
                    // 2,147,483,647. The result is formatted, parsed back with the yyyy-MM-dd
                    // HH:mm pattern, and passed to showTimeText.
                    holder.setText(R.id.tv_user_time, DateUtils.showTimeText(DateUtils.getDate(DateUtils.getDateForYMDHMSS2(item.getUpdate_time() * 1000L), "yyyy-MM-dd HH:mm")));

                } catch (ParseException e) {
                    // If that parse throws, the row shows the formatted string from
                    // getDateForYMDHMSS2 instead of the relative text.
                    holder.setText(R.id.tv_user_time, DateUtils.getDateForYMDHMSS2(item.getUpdate_time() * 1000L));
                }

                // With an empty URL no load is issued, and the image view is cleared instead.
                if (!TextUtils.isEmpty(item.getBefore_cover()))
                    GlideImageLoader.loadImage(item.getBefore_cover(), -1, -1, (ImageView) holder.getView(R.id.iv_before));
                else
                    ((ImageView) holder.getView(R.id.iv_before)).setImageDrawable(null);
                // Clearing matters because holders are recycled: without it, an item lacking a
                // cover would show the picture left by the holder's previous item.
                if (!TextUtils.isEmpty(item.getAfter_cover()))
                    GlideImageLoader.loadImage(item.getAfter_cover(), -1, -1, (ImageView) holder.getView(R.id.iv_after));
                else
                    ((ImageView) holder.getView(R.id.iv_after)).setImageDrawable(null);

                if (!TextUtils.isEmpty(item.getUser_pic()))
                    GlideImageLoader.loadImage(item.getUser_pic(), -1, -1, (ImageView) holder.getView(R.id.iv_head));
                else
                    ((ImageView) holder.getView(R.id.iv_head)).setImageDrawable(null);
                // An empty name clears tv_user_name.
                if (!TextUtils.isEmpty(item.getUser_name())) {
                    holder.setText(R.id.tv_user_name, item.getUser_name());
                } else {
                    holder.setText(R.id.tv_user_name, "");
                }

                // Concatenation turns each count into text, so setText gets a CharSequence,
                // followed by a space and its label.
                holder.setText(R.id.tv_content2, item.getGive_like() + " 点赞");
                holder.setText(R.id.tv_content3, item.getComment() + " 评论");

                // The listener is replaced on every bind, so a recycled card always reports the
                // item it currently shows.
                holder.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.getSearchBuyerBean(item);
                    }
                });
                break;
            }
            case SearchBuyerBean.FOOT: {
                //底部
                holder.setText(R.id.tv_more_data, "没有更多~");
                break;
            }
            case 3: {
                //底部
                holder.setText(R.id.tv_more_data, "查看更多女王秀~");
                // Only tv_more_data gets a listener, so taps elsewhere on this footer do nothing.
                holder.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.getSearchDoctorBeanEvent(1);
                    }
                });
                break;
            }
        }

    }

}
