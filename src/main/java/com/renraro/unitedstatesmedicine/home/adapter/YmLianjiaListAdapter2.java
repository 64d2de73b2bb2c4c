/*
 * Binds ProjectBean rows with the same layout and fields as YmLianjiaListAdapter, but row taps
 * call iDeleteShow2.delete(item) directly instead of going through the base adapter's child-click
 * listener. A third item type, 3, reuses the footer layout as a "查看更多低价医美~" entry whose tap calls
 * iDeleteShow2.delete2(item), beside the FOOT type with its end-of-list text. The phone icon still
 * reports through the base child-click mechanism. Empty image URLs leave both image views as they
 * were.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.renraro.unitedstatesmedicine.show.view.IDeleteShow2;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class YmLianjiaListAdapter2 extends BaseMultiItemQuickAdapter<ProjectBean, BaseViewHolder> {
    private Context context;
    /**
     * Receives row taps and type-3 footer taps; both handlers call it without a null check, so it
     * must be non-null.
     */
    IDeleteShow2 iDeleteShow2;
    private IAdapter iAdapter;

    public YmLianjiaListAdapter2(Context context, IAdapter iAdapter, List<ProjectBean> data, IDeleteShow2 iDeleteShow2) {
        super(data);
        this.context = context;
        this.iDeleteShow2 = iDeleteShow2;
        this.iAdapter = iAdapter;
        addItemType(ProjectBean.CONTENT, R.layout.activity_ym_lianjia_list_item_layout);
        addItemType(ProjectBean.FOOT, R.layout.global_list_footview);
        // Item type 3 has no named constant; an item must return 3 from getItemType() to render as
        // the "see more" entry with its click handler.
        addItemType(3, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        switch (item.getItemType()) {
            case ProjectBean.CONTENT:
                helper.setOnClickListener(R.id.rl_contain, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new listener is set on each bind, so a recycled row reports the item
                        // it is currently bound to.
                        iDeleteShow2.delete(item);
                    }
                });

                ImageView imageView2 = helper.getView(R.id.iv_from2);
                if (!TextUtils.isEmpty(item.getFrom_name())) {
                    helper.setText(R.id.tv_money3, "全网比价" + item.getFrom_name() + "APP最低");
                } else {
                    helper.setText(R.id.tv_money3, "");
                }
                // Without a phone number the call icon is greyed out and not clickable
                if (TextUtils.isEmpty(item.getPhone()) || item.getPhone() == null) {
                    helper.addOnClickListener(-1);
                    imageView2.setOnClickListener(null);
                    imageView2.setClickable(false);
                    imageView2.setImageResource(R.drawable.icon_dialog2);
                } else {
                    helper.addOnClickListener(R.id.iv_from2);
                    imageView2.setImageResource(R.drawable.icon_dialog);
                }


                ImageView imageView = helper.getView(R.id.iv_jigou_head);
                ImageView imageView3 = helper.getView(R.id.iv_from);
                helper.setText(R.id.tv_title_name, item.getName());
                helper.setText(R.id.tv_from, item.getAddress());
                helper.setText(R.id.tv_from3, item.getPro_name());

                helper.setText(R.id.tv_money, item.getPro_price());
                helper.setText(R.id.tv_from2, "综合评分:" + item.getStar());

                // An empty URL skips the load and leaves the view as it was, unlike
                // YmLianjiaListAdapter, which clears the head image.
                if (!TextUtils.isEmpty(item.getPic())) {
                    GlideImageLoader.loadImage(item.getPic(), -1, -1, imageView);
                }
                if (!TextUtils.isEmpty(item.getPro_pic())) {
                    GlideImageLoader.loadImage(item.getPro_pic(), -1, -1, imageView3);
                }
                break;
            case ProjectBean.FOOT:
                helper.setText(R.id.tv_more_data, "我也是有底线的~");
                break;
            case 3:
                helper.setText(R.id.tv_more_data, "查看更多低价医美~");
                // The item passed to delete2 is the type-3 footer entry itself, not a content row.
                helper.setOnClickListener(R.id.tv_more_data, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iDeleteShow2.delete2(item);
                    }
                });

                break;
            default:
                break;

        }
    }
}
