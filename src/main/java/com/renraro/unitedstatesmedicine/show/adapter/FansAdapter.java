/*
 * Lists people with a name, an optional signature, an avatar and a follow toggle, followed by a
 * footer row; each row's layout comes from the bean's item type. Row taps go to the IAdapter's
 * check-click callback. Taps on the follow label go to its delete-click callback along with the
 * holder. The follow label, icon and background are all set from isIs_attention on every bind.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.bean.FanBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class FansAdapter extends BaseMultiItemQuickAdapter<FanBean,BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    public FansAdapter(Context context,IAdapter iAdapter, List<FanBean> data) {
        super(data);
        this.context=context;
        this.iAdapter=iAdapter;
        addItemType(FanBean.FOOT,R.layout.global_list_footview);
        addItemType(FanBean.CONTENT,R.layout.activity_fans_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FanBean item) {
        switch (item.getItemType()){
            case FanBean.CONTENT:
                helper.setText(R.id.tv_name,item.getName());
                TextView tv_sign=helper.getView(R.id.tv_sign);
                if(!TextUtils.isEmpty(item.getSigns())){
                    tv_sign.setVisibility(View.VISIBLE);
                    tv_sign.setText(item.getSigns());
                }else{
                    // INVISIBLE rather than GONE keeps the signature's space in the layout when
                    // there is no text.
                    tv_sign.setVisibility(View.INVISIBLE);
                }
                // All three views are set in both branches because holders are reused. A followed
                // entry shows 已关注 with the icon and the shape3 background; otherwise the label
                // reads "+ 关注" and the icon is hidden.
                if (item.isIs_attention()){
                    helper.setText(R.id.tv_id2,"已关注");
                    helper.getView(R.id.iv_id).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_id).setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape3));
                }else {
                    helper.setText(R.id.tv_id2,"+ 关注");
                    helper.getView(R.id.iv_id).setVisibility(View.GONE);
                    helper.getView(R.id.ll_id).setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape));
                }
                GlideImageLoader.loadImage(item.getPic(),-1,-1,(ImageView)helper.getView(R.id.iv_head));
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });
                helper.setOnClickListener(R.id.tv_id2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passing the holder lets the callback change this row's views directly.
                        iAdapter.onItemDeleteClickListener(item,helper.getAdapterPosition(),helper);
                    }
                });
                break;
            case FanBean.FOOT:
                helper.setText(R.id.tv_more_data,"没有更多~");
                break;
        }

    }
}
