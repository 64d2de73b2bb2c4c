/*
 * Binds SearchDoctorBean results into three row kinds: doctor rows, an end-of-list footer, and a
 * type-3 "see more doctors" row that reuses the footer layout. A doctor row shows the name, the
 * title, a specialty line, a booking count, a star rating, a case count and an avatar. A tap on a
 * doctor row passes the bean to SeachClickEvent.getSearchDoctorBean. A tap on the see-more text
 * calls getSearchDoctorBeanEvent with the code 3.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.SearchDoctorBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

public class SearchDoctorAdapter extends BaseMultiItemQuickAdapter<SearchDoctorBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private SeachClickEvent event;
    private ArrayList<AdBean> ads = new ArrayList<AdBean>();

    public SearchDoctorAdapter(Context context, IAdapter iAdapter, List<SearchDoctorBean> data, SeachClickEvent event) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        this.event = event;
        addItemType(SearchDoctorBean.CONTENT, R.layout.activity_search_doctor_list_item);
        addItemType(SearchDoctorBean.FOOT, R.layout.global_list_footview);
        // Type 3 shares the footer layout; convert() gives it different text and a click handler.
        addItemType(3, R.layout.global_list_footview);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, SearchDoctorBean item) {

        switch (item.getItemType()) {
            case SearchDoctorBean.CONTENT:
                setContent(helper, item, helper.getAdapterPosition());
                break;
            case SearchDoctorBean.FOOT:
                helper.setText(R.id.tv_more_data, "沒有更多哦~");
                break;
            case 3:
                helper.setText(R.id.tv_more_data, "查看更多医师~");
                // The listener is attached only to type-3 rows, on tv_more_data itself, so plain
                // FOOT rows get no handler.
                helper.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        event.getSearchDoctorBeanEvent(3);
                    }
                });
                break;
        }
    }

    private void setContent(BaseViewHolder helper, final SearchDoctorBean item, int i) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_cat_name, item.getPosition());
        helper.setText(R.id.tv_location, "擅长:"+item.getAdvantanges());
        // Counts are joined with a suffix, so setText receives a String: 12 appointments shows as
        // "12" followed by the suffix.
        helper.setText(R.id.tv_yuyue, item.getAppointment() + "预约");
        RatingBarView rb_count= helper.getView(R.id.rb_count);
        // Made non-clickable so the bar only displays getStar().
        rb_count.setClickable(false);
        rb_count.setStar(item.getStar());
        helper.setText(R.id.tv_case,item.getHocase() + "案例");
        Glide.with(context).load(item.getPic()).into(((ImageView) helper.getView(R.id.iv_head)));
        // A new listener is set on every bind. It captures the final item parameter, so a recycled
        // row reports the bean it currently shows.
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.getSearchDoctorBean(item);
            }
        });
    }
}
