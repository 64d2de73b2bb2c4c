/*
 * Binds HomeBeanPart6 items into cards that show a name, the ho_id value, an image and a video
 * status badge. A tap on the card sends the bean to IHomeClickEvent.clickPart6.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * 类的作用：统计加入
 */

public class HomeAdapterPart6 extends BaseQuickAdapter<HomeBeanPart6, BaseViewHolder> {

    private IHomeClickEvent event;

    private Context context;

    public HomeAdapterPart6(Context context, @Nullable List<HomeBeanPart6> data, IHomeClickEvent event) {
        super(R.layout.fragment_home_part6_item, data);
        this.context = context;
        this.event = event;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeBeanPart6 bean) {
        helper.setText(R.id.tv_jigou_name_item, bean.getName());
        helper.setText(R.id.tv_jigou_name_item3, bean.getHo_id());
        final ImageView imageView = helper.getView(R.id.iv_jigou_item);

        // Every branch below sets text, colour and background, so a reused holder never keeps the
        // badge of a bean bound earlier.
        TextView tv_jigou_name_item6 = helper.getView(R.id.tv_jigou_name_item6);
        // The state string picks the badge. 上线 shows 视频在线 in white on rl_customer_normal9, and 下线
        // shows 视频下线 in global_666666 on rl_customer_selected9. Any other value shows 视频忙线 in
        // white on rl_customer_selected10. The constant is on the left of equals, so a null state
        // takes the last branch instead of throwing.
        if ("上线".equals(bean.getState())) {
            tv_jigou_name_item6.setText("视频在线");
            tv_jigou_name_item6.setTextColor(context.getResources().getColor(R.color.white));
            tv_jigou_name_item6.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_normal9));
        } else if ("下线".equals(bean.getState())) {
            tv_jigou_name_item6.setText("视频下线");
            tv_jigou_name_item6.setTextColor(context.getResources().getColor(R.color.global_666666));
            tv_jigou_name_item6.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected9));
        } else {
            tv_jigou_name_item6.setText("视频忙线");
            tv_jigou_name_item6.setTextColor(context.getResources().getColor(R.color.white));
            tv_jigou_name_item6.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected10));
        }
        GlideImageLoader.loadImage(bean.getPic(),-1,-1,imageView);

        //点击事件
        helper.setOnClickListener(R.id.rl_part6, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event.clickPart6(bean);
            }
        });
    }
}
