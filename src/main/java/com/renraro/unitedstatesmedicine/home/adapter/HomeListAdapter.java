/*
 * Binds the home page's institution list, which mixes three row types. A HEAD row's more-link
 * forwards its item to IAdapter.onItemClickListener, CONTENT rows are filled by setContent, and
 * the FOOT row shows a fixed end-of-list message. No click is handled inside the adapter: both
 * listeners hand the bound item to the IAdapter given to the constructor.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

//首页 机构列表
public class HomeListAdapter extends BaseMultiItemQuickAdapter<HomeHospitalBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private ArrayList<AdBean> ads = new ArrayList<>();

    //0代表更多，1代表机构，2代表底部
    public HomeListAdapter(Context context, IAdapter iAdapter, List<HomeHospitalBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(HomeHospitalBean.CONTENT, R.layout.fragment_home_list_item);
        addItemType(HomeHospitalBean.FOOT, R.layout.global_list_footview);
        // The HEAD row reuses the second footer layout, whose tv_more_data4 acts as the more-link.
        addItemType(HomeHospitalBean.HEAD, R.layout.global_list_footview2);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHospitalBean item) {
        switch (item.getItemType()) {
            case HomeHospitalBean.HEAD:
                // The listener captures the item bound in this pass and is replaced each time the
                // holder is rebound.
                helper.setOnClickListener(R.id.tv_more_data4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemClickListener(item);
                    }
                });
                break;
            case HomeHospitalBean.CONTENT:
                setContent(helper, item, helper.getAdapterPosition());
                break;
            case HomeHospitalBean.FOOT:
                // Fixed text overrides whatever the footer layout shows by default.
                helper.setText(R.id.tv_more_data,"没有更多机构~");
                break;
        }
    }

    /**
     * Fills one institution row. The position argument is the adapter position at bind time and is
     * the value later passed with the item on click.
     */
    private void setContent(BaseViewHolder helper, final HomeHospitalBean item, final int position) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_cat_name, item.getCat_id());
        helper.setText(R.id.tv_location,item.getAddress());
        // Counts get a fixed suffix appended, so an appointment count of 12 shows as 12 followed
        // by the suffix, and a distance of 3.5 shows as "3.5km".
        helper.setText(R.id.tv_yuyue,item.getAppointment()+"预约");
        helper.setText(R.id.tv_case,item.getHocase()+"案例");
        helper.setText(R.id.tv_case2,item.getDistance()+"km");
        RatingBarView ratingBarView = helper.getView(R.id.rb_count);
        ImageView imageView=helper.getView(R.id.icon_video);
        // Only a state of exactly 0 shows the offline icon; any other value shows the online icon.
        if (item.getState()==0){
            imageView.setImageResource(R.drawable.icon_home_noline);
        }else {
            imageView.setImageResource(R.drawable.icon_home_online);
        }
        // The rating bar is made non-clickable so it only displays the star value set from the
        // item.
        ratingBarView.setClickable(false);
        ratingBarView.setStar(item.getStar());
        GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_head));
        // The whole row is the click target, and the tap reports the item with the position
        // captured when this row was bound.
        helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, position);
            }
        });
    }
}
