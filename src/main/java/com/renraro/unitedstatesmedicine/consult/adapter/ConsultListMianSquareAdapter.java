/*
 * Binds live-session entries to cards. Each card shows the session cover, the hospital name, the
 * distance from the stored user location to that hospital, the title, the view count, a pinned
 * marker and a coloured status label. Items are ConsultLiveBean, but their types are matched
 * against ConsultBean's constants, so both must use the same numbering. Null lives or hospital
 * values fall back to placeholder text or zero. Card clicks are reported through the IAdapter
 * callback with the live item and its current position.
 */
package com.renraro.unitedstatesmedicine.consult.adapter;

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
import com.renraro.unitedstatesmedicine.consult.bean.ConsultBean;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class ConsultListMianSquareAdapter extends BaseMultiItemQuickAdapter<ConsultLiveBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public ConsultListMianSquareAdapter(Context context, IAdapter iAdapter, List<ConsultLiveBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(ConsultBean.CONTENT, R.layout.consult_layout_square);
        addItemType(ConsultBean.FOOT, R.layout.global_list_footview);
        addItemType(ConsultBean.HEAD, R.layout.global_list_footview4);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ConsultLiveBean item) {
        switch (item.getItemType()) {
            case ConsultBean.CONTENT:
                // Formats with two fixed decimals: 1500 metres divided by 1000 gives 1.5, which
                // formats as "1.50".
                DecimalFormat df=new DecimalFormat("0.00");
                GlideImageLoader.loadImage(item.getLives()==null?"":item.getLives().getCover_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_id));
                helper.setText(R.id.tv_name, item.getHospital()==null?"":item.getHospital().getName());
                TextView textView = helper.getView(R.id.tv_name1);
                try {
                    // The stored location is read as a "latitude,longitude" string split on the
                    // comma, and a missing hospital is placed at 0,0. AMapUtils returns the
                    // straight-line distance in metres.
                    float v = AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(SettingDao.getLatlng().split(",")[0]), Double.parseDouble(SettingDao.getLatlng().split(",")[1]))
                            , new LatLng(Double.parseDouble(item.getHospital()==null?"0":item.getHospital().getLat()), Double.parseDouble(item.getHospital()==null?"0":item.getHospital().getLng())));
                    String km= df.format(v/1000);
                    // A stored latitude of exactly 0 is treated as no known location, so the
                    // unknown label is shown instead of a distance.
                    if(Double.parseDouble(SettingDao.getLatlng().split(",")[0])==0){
                        textView.setText("未知");
                    }else{
                        textView.setText(km + "Km");
                    }
                } catch (Exception e) {
                    // A parse failure, a missing comma part or a null value in the lookup lands
                    // here and shows the unknown label instead of failing the bind.
                    textView.setText( "未知");
                }
                helper.setText(R.id.tv_name2, item.getLives()==null?"暂无标题":item.getLives().getTitle());
                helper.setText(R.id.tv_watch_num, item.getLives()==null?"0":""+item.getLives().getViews());
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                // Pinned means is_top equals "1". INVISIBLE rather than GONE keeps the marker's
                // space in the card layout.
                if(item.getLives()!=null&&item.getLives().getIs_top().equals("1")){
                    helper.getView(R.id.iv_1).setVisibility(View.VISIBLE);
                }else{
                    helper.getView(R.id.iv_1).setVisibility(View.INVISIBLE);
                }
                // Status label by live state
                TextView textView1 = (TextView) helper.getView(R.id.tv_type);
                // States 0 and 1 set fixed labels and colours. State 2 defers to the consultant's
                // own state: it shows the state-0 label when that state is 0 and the replay colour
                // otherwise. State -1 gets the offline colour. Any other state, or null lives,
                // leaves the label as the recycled view had it.
                if(item.getLives()!=null&&item.getLives().getState() == 0) {
                    textView1.setText("上线");
                    ((TextView) helper.getView(R.id.tv_type)).setBackgroundColor(context.getResources().getColor(R.color.green));
                }else if(item.getLives()!=null&&item.getLives().getState() == 1) {
                    textView1.setText("直播中");
                    ((TextView) helper.getView(R.id.tv_type)).setBackgroundColor(context.getResources().getColor(R.color.global_black_d52c363));
                }else if(item.getLives()!=null&&item.getLives().getState() == 2){
                    textView1.setText("");
                    if(item.getConsultant_info()!=null&&item.getConsultant_info().getState()==0){
                        ((TextView) helper.getView(R.id.tv_type)).setText("上线");
                        ((TextView) helper.getView(R.id.tv_type)).setBackgroundColor(context.getResources().getColor(R.color.green));
                    }else{
                        ((TextView) helper.getView(R.id.tv_type)).setText("回放");
                        ((TextView) helper.getView(R.id.tv_type)).setBackgroundColor(context.getResources().getColor(R.color.replaycolor));
                    }
                }else if(item.getLives()!=null&&item.getLives().getState() == -1){
                    textView1.setText("私聊中");
                    ((TextView) helper.getView(R.id.tv_type)).setBackgroundColor(context.getResources().getColor(R.color.offline));
                }
                break;
            case ConsultBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多哦~");
                break;
        }
    }
}
