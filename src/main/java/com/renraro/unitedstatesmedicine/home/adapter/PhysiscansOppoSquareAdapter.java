/*
 * Renders ConsultLiveBean items, using getItemType() to choose the layout: 1 is a square card, 2
 * is a "no more" footer and 0 is an empty placeholder footer. A card shows a cover image, the
 * hospital name, the straight-line distance from the stored user location to the hospital, a
 * title, a view count, a pinned marker and a state badge. Taps on a card go to the hosting
 * PhysiscansOppoListActivity's onItemListener with the item and its current adapter position.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class PhysiscansOppoSquareAdapter extends BaseMultiItemQuickAdapter<ConsultLiveBean, BaseViewHolder> {

    private IAdapter iAdapter;
    private Context context;

    public PhysiscansOppoSquareAdapter(Context context, IAdapter iAdapter, List<ConsultLiveBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(1, R.layout.consult_layout_square);
        addItemType(2, R.layout.global_list_footview);
        addItemType(0, R.layout.global_list_footview4);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final BaseViewHolder helper, final ConsultLiveBean item) {
        switch (item.getItemType()) {
            case 1:
                GlideImageLoader.loadImage(item.getCover_pic(), -1, -1, ((ImageView) helper.getView(R.id.iv_id)));

                // A missing hospital leaves the name empty instead of throwing.
                helper.setText(R.id.tv_name, item.getHospital() == null ? "" : item.getHospital().getName());

                TextView tv_name1 = helper.getView(R.id.tv_name1);

                // The catch covers every failure in parsing the stored "lat,lng" string or the
                // hospital coordinates, including a string with no comma. In each of these cases
                // the unknown label is shown.
                try {
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    // calculateLineDistance returns metres as a float. Dividing by 1000 gives km,
                    // and "0.00" keeps two decimals: 1234.5 m becomes 1.2345 and shows as 1.23Km.
                    // A null hospital is measured as the point 0,0.
                    String distance = decimalFormat.format(AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(SettingDao.getLatlng().split(",")[0]), Double.parseDouble(SettingDao.getLatlng().split(",")[1])),
                            new LatLng(Double.parseDouble(item.getHospital() == null ? "0" : item.getHospital().getLat()), Double.parseDouble(item.getHospital() == null ? "0" : item.getHospital().getLng()))) / 1000);
                    // A stored latitude of exactly 0 is treated as no known location. The computed
                    // distance is then dropped and the unknown label is shown.
                    if (Double.parseDouble(SettingDao.getLatlng().split(",")[0]) == 0) {
                        tv_name1.setText("未知");
                    } else {
                        tv_name1.setText(distance + "Km");
                    }
                } catch (Exception ex) {
                    tv_name1.setText("未知");
                }

                helper.setText(R.id.tv_name2, item.getTitle());

                // Concatenation with "" makes the count a String, so a numeric value reaches
                // setText as text and is not read as a resource id.
                helper.setText(R.id.tv_watch_num, "" + item.getViews());
                // The tap casts the constructor's context to PhysiscansOppoListActivity. Any other
                // context throws ClassCastException on the first tap.
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PhysiscansOppoListActivity) context).onItemListener(item, helper.getAdapterPosition());
                    }
                });

                // INVISIBLE rather than GONE keeps the marker's space, so pinned and unpinned
                // cards keep the same layout.
                if (item.getIs_top() == 1) {
                    helper.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_1).setVisibility(View.INVISIBLE);
                }

                //0 上线 1在播 2回放
                TextView tv_type = helper.getView(R.id.tv_type);
                // Codes "0", "1", "2" and "-1" each set a label and a background colour on
                // tv_type. Any other code sets neither.
                if (item.getState().equals("0")) {
                    tv_type.setText("上线");
                    helper.getView(R.id.tv_type).setBackgroundColor(context.getResources().getColor(R.color.green));
                } else if (item.getState().equals("1")) {
                    tv_type.setText("直播中");
                    helper.getView(R.id.tv_type).setBackgroundColor(context.getResources().getColor(R.color.global_black_d52c363));
                } else if (item.getState().equals("2")) {
                    tv_type.setText("回放");
                    helper.getView(R.id.tv_type).setBackgroundColor(context.getResources().getColor(R.color.replaycolor));
                } else if (item.getState().equals("-1")) {
                    tv_type.setText("私聊中");
                    helper.getView(R.id.tv_type).setBackgroundColor(context.getResources().getColor(R.color.offline));
                }

                break;
            case 2:
                helper.setText(R.id.tv_more_data, "没有更多哦~");
                break;
            // Type 0 has its own footer layout and binds no data.
            case 0://占位FootView
                break;
        }
    }
}
