/*
 * Binds consult videos of three item types: 1 is a video card, 2 is a "no more" footer, and 0 is a
 * second footer layout that gets no binding. Video cards switch between play and select icons by
 * the item's edit flag. The select icon enforces single selection across the list held in data,
 * and a card tap goes to IAdapter.onItemCheckClickListener.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.consult.bean.ConsultLiveBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class ConsultVideoAdapter extends BaseMultiItemQuickAdapter<ConsultLiveBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private List<ConsultLiveBean> data;

    public ConsultVideoAdapter(Context mContext, IAdapter iAdapter, List<ConsultLiveBean> data) {
        super(data);
        this.context = mContext;
        this.iAdapter = iAdapter;
        this.data = data;
        addItemType(1, R.layout.consult_layout_video);
        addItemType(2, R.layout.global_list_footview);
        // The layout is registered but convert has no case 0, so these rows show the layout
        // unchanged.
        addItemType(0, R.layout.global_list_footview4);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultLiveBean item) {
        switch (item.getItemType()) {
            case 1:
                if (item.isEdit()) {
                    helper.getView(R.id.iv_play).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                    helper.getView(R.id.tv_edit).setVisibility(View.VISIBLE);
                    helper.getView(R.id.img_edit).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_play).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.tv_edit).setVisibility(View.INVISIBLE);
                    helper.getView(R.id.img_edit).setVisibility(View.INVISIBLE);
                }
                ImageView iv_select = helper.getView(R.id.iv_select);
                // Single choice: every flag is cleared first, and the tapped row is set only if it
                // was unselected. With B selected, tapping A leaves only A selected, and tapping B
                // again leaves none. The full redraw then updates every icon.
                iv_select.setOnClickListener(view -> {
                    if (data.get(helper.getAdapterPosition()).isSelect()) {
                        iv_select.setSelected(false);
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                    } else {
                        iv_select.setSelected(true);
                        for (int i = 0; i < data.size(); i++) {
                            data.get(i).setSelect(false);
                        }
                        data.get(helper.getAdapterPosition()).setSelect(true);
                    }
                    notifyDataSetChanged();
                });

                // The icon state is reapplied on each bind because recycled views would otherwise
                // keep another row's state.
                if (data.get(helper.getAdapterPosition()).isSelect()) {
                    iv_select.setSelected(true);
                } else {
                    iv_select.setSelected(false);
                }

                GlideImageLoader.loadImage(item.getCover_pic(), -1, -1, (ImageView) helper.getView(R.id.iv_id));
                // start_time is multiplied by 1000 to turn seconds into milliseconds, so
                // 1700000000 becomes 1700000000000.
                helper.setText(R.id.tv_name, "" + DateUtils.getMTimeMMDD(item.getStart_time() * 1000l));
                helper.setText(R.id.tv_name2, item.getTitle());
                helper.setText(R.id.tv_watch_num, item.getViews() + "");
                helper.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }

                });
                TextView tv_type = helper.getView(R.id.tv_type);
                tv_type.setText(item.getCate_name());
                TextView tv_time = helper.getView(R.id.tv_time);
                // times must hold a numeric string. Long.parseLong throws NumberFormatException on
                // null or non-digit text.
                tv_time.setText(DateUtils.getMTimeMMDDhhmmss8(Long.parseLong(item.getTimes())));
                break;
            case 2:
                helper.setText(R.id.tv_more_data, "没有更多哦~");
                break;
        }
    }
}
