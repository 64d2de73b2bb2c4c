/*
 * Binds ProjectBean rows showing a name, address, project name, price, star rating, a head image,
 * a project image and the iv_from2 phone icon. The icon is shown as icon_dialog and registered for
 * child clicks only when the item has a phone number. Otherwise it is shown as icon_dialog2 with
 * its listener and clickability removed. FOOT rows render the shared footer with an end-of-list
 * message.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class YmLianjiaListAdapter extends BaseMultiItemQuickAdapter<ProjectBean, BaseViewHolder> {
    private Context context;

    public YmLianjiaListAdapter(Context context, List<ProjectBean> data) {
        super(data);
        this.context = context;
        addItemType(ProjectBean.CONTENT, R.layout.activity_ym_lianjia_list_item_layout);
        addItemType(ProjectBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectBean item) {
        switch (item.getItemType()) {
            case ProjectBean.CONTENT:
                // The whole row container reports clicks through the base adapter's child-click
                // listener.
                helper.addOnClickListener(R.id.rl_contain);

                ImageView imageView2 = helper.getView(R.id.iv_from2);
                if(!TextUtils.isEmpty(item.getFrom_name())){
                    // With from_name "X" this reads "全网比价XAPP最低"; an empty from_name clears the
                    // text view.
                    helper.setText(R.id.tv_money3, "全网比价" + item.getFrom_name() +"APP最低"  );
                } else {
                    helper.setText(R.id.tv_money3, "");
                }
                // Without a phone number the call icon is greyed out and not clickable
                if (TextUtils.isEmpty(item.getPhone())||item.getPhone()==null) {
                    helper.addOnClickListener(-1);
                    // Rows are recycled, so iv_from2 may still carry a listener set for an earlier
                    // item that had a phone; clearing the listener and clickability removes it.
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
                // With getStar() giving 4.5 this reads "综合评分:4.5"; the value is concatenated as it
                // is.
                helper.setText(R.id.tv_from2, "综合评分:"+item.getStar());
                if(!TextUtils.isEmpty(item.getPic())){
                    // An empty URL skips the load and clears the view.
                    GlideImageLoader.loadImage(item.getPic(), -1, -1, imageView);
                } else {
                    imageView.setImageDrawable(null);
                }
                // An empty project image URL skips loading and leaves iv_from as it is.
                if(!TextUtils.isEmpty(item.getPro_pic())){
                    GlideImageLoader.loadImage(item.getPro_pic(), -1, -1, imageView3);
                }
                break;
            case ProjectBean.FOOT:
                helper.setText(R.id.tv_more_data, "我也是有底线的~");
                break;
            default:
                break;
        }
    }
}
