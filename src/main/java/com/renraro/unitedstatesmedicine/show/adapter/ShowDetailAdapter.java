/*
 * Binds a diary list of SHowDetailListBean rows of two types: CONTENT rows show time, title, text
 * and either a picture grid or a video cover, and FOOT rows show an end-of-list message. Each
 * content row is numbered from its adapter position, and a tap anywhere on it reports the bean and
 * its current position through IAdapter. Taps on grid images open a large-image viewer over the
 * bean's picture list.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.SHowDetailListBean;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView2;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.List;

public class ShowDetailAdapter extends BaseMultiItemQuickAdapter<SHowDetailListBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;

    public ShowDetailAdapter(Context context, IAdapter iAdapter, List<SHowDetailListBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // 1: diary item, 2: footer
        addItemType(SHowDetailListBean.CONTENT, R.layout.activity_show_detail_list_item);
        addItemType(SHowDetailListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SHowDetailListBean item) {
        switch (item.getItemType()) {
            case SHowDetailListBean.CONTENT:
                helper.setText(R.id.tv_time, item.getAdd_time());
                // The diary number is the holder's adapter position at bind time, which counts any
                // header views the base adapter holds.
                helper.setText(R.id.tv_des, "第"+(helper.getAdapterPosition())+"篇日记");
                helper.setText(R.id.tv_name, item.getTitle());
                helper.setText(R.id.tv_content, item.getContent());
                MultiImageView2 multiImageView = (MultiImageView2) helper.getView(R.id.multi_image);
                ImageView videoImageView = (ImageView) helper.getView(R.id.icon_video);
                // The grid receives the picture list in both branches, even when it is hidden for
                // a video.
                multiImageView.setList(item.getPic());
                // Only is_video equal to 1 means video; any other value takes the picture-grid
                // branch.
                if (item.getIs_video() == 1) {
                    helper.getView(R.id.iv_icon_video).setVisibility(View.VISIBLE);
                    videoImageView.setVisibility(View.VISIBLE);
                    multiImageView.setVisibility(View.GONE);
                    // Video rows use the first picture as the cover, so getPic must be non-null
                    // and non-empty here or get(0) throws.
                    Glide.with(context).load(item.getPic().get(0)).into(videoImageView);
                } else {
                    helper.getView(R.id.iv_icon_video).setVisibility(View.GONE);
                    videoImageView.setVisibility(View.GONE);
                    multiImageView.setVisibility(View.VISIBLE);
                    multiImageView.setOnItemClickListener(new MultiImageView2.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Passes the grid's clicked index, the tapped view and the bean's full
                            // picture list to the viewer.
                            StateBarUtils.openLargeIamge2(position, view, context, item.getPic());
                        }
                    });
                }

                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                break;
            case SHowDetailListBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多哦~");
                break;
        }
    }
}
