/*
 * Binds SearchHospitalBean search results into a list with several item types. Content rows show
 * hospital details with a read-only star rating, and a tap on a row goes to
 * SeachClickEvent.getSearchHospitalBean. Footer rows show either a no-more text or a tappable
 * view-more text that calls getSearchDoctorBeanEvent(2). Each bean's item type picks both its
 * layout, registered in the constructor, and its branch in convert.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.SearchHospitalBean;
import com.renraro.unitedstatesmedicine.home.view.SeachClickEvent;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.List;

/**
 * 类的作用：医院搜索界面的适配器
 */

public class HomeAdapterPart11 extends BaseMultiItemQuickAdapter<SearchHospitalBean, BaseViewHolder> {

    private Context context;

    private SeachClickEvent event;

    public HomeAdapterPart11(Context context, @Nullable List<SearchHospitalBean> data, SeachClickEvent event) {
        super(data);
        this.context = context;
        this.event = event;
        addItemType(SearchHospitalBean.CONTENT, R.layout.fragment_home_list_item);
        addItemType(SearchHospitalBean.FOOT, R.layout.global_list_footview);
        // Type 3 uses the same layout as FOOT. convert tells the two apart and gives type 3 its
        // own text and a click handler.
        addItemType(3, R.layout.global_list_footview);
        addItemType(0, R.layout.global_list_footview4);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final SearchHospitalBean bean) {
        // Since case 3 is in the same switch, CONTENT and FOOT must be constants other than 3. A
        // type that matches no case falls to default and shows its layout as inflated.
        switch (bean.getItemType()) {
            case SearchHospitalBean.CONTENT:
                setContent(helper, bean, helper.getAdapterPosition());
                break;
            case SearchHospitalBean.FOOT:
                helper.setText(R.id.tv_more_data, "沒有更多哦~");
                break;
            case 3:
                helper.setText(R.id.tv_more_data, "查看更多医院~");
                //更多
                helper.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        event.getSearchDoctorBeanEvent(2);
                    }
                });
                break;
            default:
                break;
        }


    }

    /**
     * 设置内容
     */
    private void setContent(BaseViewHolder helper, final SearchHospitalBean bean, int poistion) {
        helper.setText(R.id.tv_name, bean.getName());
        helper.setText(R.id.tv_cat_name, bean.getCat_id());
        helper.setText(R.id.tv_location, bean.getAddress());
        helper.setText(R.id.tv_yuyue, bean.getAppointment() + "预约");
        helper.setText(R.id.tv_case, bean.getHocase() + "案例");

        RatingBarView rb_count = helper.getView(R.id.rb_count);
        // Clicks are turned off so the rating bar only displays the bean's star value.
        rb_count.setClickable(false);
        rb_count.setStar(bean.getStar());
        Glide.with(context).load(bean.getPic()).into((ImageView) helper.getView(R.id.iv_head));


        //条目点击事件
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.getSearchHospitalBean(bean);
            }
        });
    }

}
