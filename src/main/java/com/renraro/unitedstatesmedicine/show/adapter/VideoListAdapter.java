/*
 * Binds a list of videos. Content rows show a title and a cover image whose height depends on the
 * video's orientation, and footer rows show fixed end-of-list text. Cover taps go to the adapter's
 * item-child click listener. On API 21+ each cover gets a transition name and a tag built from its
 * adapter position.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.show.bean.VideoListBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * @描述 视频列表使用
 */
public class VideoListAdapter extends BaseMultiItemQuickAdapter<VideoListBean, BaseViewHolder> {
    private Context mContext;
    public VideoListAdapter(Context mContext, List<VideoListBean> data) {
        super(data);
        this.mContext = mContext;
        addItemType(VideoListBean.CONTENT, R.layout.fragment_video_list_layout);
        addItemType(VideoListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        switch (item.getItemType()) {
            case VideoListBean.CONTENT:
                int position = helper.getAdapterPosition();
                ImageView ivVideo = helper.getView(R.id.iv_id);
                // Landscape videos, whose width exceeds their height, get a 147 dp cover; all
                // others get 287 dp. A square 720 by 720 video falls in the 287 dp branch.
                if (item.getWidth() > item.getHeight())
                {
                    // Only adapter position 1 gets a 3 dp top margin. Every other row gets new
                    // params with no margin, so a recycled view drops any margin left from an
                    // earlier bind.
                    if (helper.getAdapterPosition() == 1) {
                        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                UIUtil.dip2px(MyApplication._instance,147));
                        layoutParams.topMargin = UIUtil.dip2px(MyApplication._instance,3);
                        ivVideo.setLayoutParams(layoutParams);
                    }else {
                        ivVideo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                UIUtil.dip2px(MyApplication._instance,147)));
                    }
                }
                else
                {
                    if (helper.getAdapterPosition() == 1) {
                        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                               UIUtil.dip2px(MyApplication._instance,287));
                        layoutParams.topMargin = UIUtil.dip2px(MyApplication._instance,3);
                        ivVideo.setLayoutParams(layoutParams);
                    }else {
                        ivVideo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                               UIUtil.dip2px(MyApplication._instance,287)));
                    }
                }


                helper.setText(R.id.tv_name, item.getTitle());



                GlideImageLoader.loadImage(item.getPic(), -1, -1, ivVideo);
                helper.addOnClickListener(R.id.iv_id);

                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // The name follows the same "video_share" plus position scheme as
                    // VideoDetailListAdapter's player. The tag, keyed by iv_id, stores "tag" plus
                    // the position, so row 4 gets "tag4".
                    ivVideo.setTransitionName("video_share" + helper.getAdapterPosition());
                    ivVideo.setTag(R.id.iv_id,"tag" + helper.getAdapterPosition());
                }
                break;
            case VideoListBean.FOOT:
                helper.setText(R.id.tv_more_data, "\u6ca1\u6709\u66f4\u591a\u89c6\u9891~");
                break;
        }

    }

}
