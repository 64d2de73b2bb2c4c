/*
 * Binds hospital search results into three row kinds: a content row with a hospital's name,
 * category, address, appointment and case counts, star rating and picture; an end-of-list footer
 * with fixed text; and a type-3 footer. The type-3 footer calls getSearchDoctorBeanEvent(2) on the
 * SeachClickEvent listener when tapped. Tapping a content row's ll_id view passes the bound bean
 * to the same listener, so every tap leaves the adapter through that one event object.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchHospitalAdapter extends BaseMultiItemQuickAdapter<SearchHospitalBean, BaseViewHolder> {

    private ArrayList<AdBean> ads;
    private Context context;
    private IAdapter iAdapter;
    private SeachClickEvent event;

    public SearchHospitalAdapter(Context context, IAdapter iAdapter, List<SearchHospitalBean> data, SeachClickEvent event) {
        super(data);
        ads = new ArrayList<>();
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
        // Each item type maps to one layout, and convert handles exactly these three values; a
        // bean reporting any other type gets no binding in convert.
        addItemType(SearchHospitalBean.CONTENT, R.layout.fragment_home_list_item);
        addItemType(SearchHospitalBean.FOOT, R.layout.global_list_footview);
        // Type 3 reuses the footer layout, but convert gives it its own label and a click handler,
        // so a short preview list can end in a tappable row.
        addItemType(3, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchHospitalBean item) {
        switch (item.getItemType()) {
            case SearchHospitalBean.CONTENT: {
                setContent(holder, item, holder.getAdapterPosition());
                break;
            }
            case SearchHospitalBean.FOOT: {
                //底部
                holder.setText(R.id.tv_more_data, "\u6c92\u6709\u66f4\u591a\u54e6~");
                break;
            }
            case 3: {
                //底部
                holder.setText(R.id.tv_more_data, "查看更多医院~");
                holder.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value 2 is what this footer sends, while SearchShowAdapter's type-3
                        // footer sends 1, so one listener method can tell the two footers apart.
                        event.getSearchDoctorBeanEvent(2);
                    }
                });
                break;
            }
        }

    }

    private void setContent(BaseViewHolder holder, final SearchHospitalBean banner, int position) {

            holder.setText(R.id.tv_name,banner.getName());
            holder.setText(R.id.tv_cat_name,banner.getCat_id());
            holder.setText(R.id.tv_location,banner.getAddress());

            // Concatenation turns each count into text before the label suffix is added, so
            // setText gets a CharSequence.
            holder.setText(R.id.tv_yuyue,banner.getAppointment()+"预约");
            holder.setText(R.id.tv_case,banner.getHocase()+"案例");

            RatingBarView ratingBarView= (RatingBarView) holder.getView(R.id.rb_count);
            // Clicks are turned off so the rating is display-only, and the star value comes
            // straight from the bean.
            ratingBarView.setClickable(false);
            ratingBarView.setStar(banner.getStar());

        //加载图片等
        Glide.with(context)
                .load(banner.getPic())
                .into((ImageView)holder.getView(R.id.iv_head));
        // The listener is replaced on every bind, so a recycled row always reports the bean it
        // currently shows and not the bean from its previous item.
        holder.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                event.getSearchHospitalBean(banner);
            }
        });
    }
}
