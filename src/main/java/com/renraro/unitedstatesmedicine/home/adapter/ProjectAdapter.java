/*
 * Shows CheapMoreBean items as either a priced project row or a closing footer, chosen per item by
 * getItemType() through BaseMultiItemQuickAdapter. A content row binds the name, the price, a
 * comparison line naming the source from getBelong_to(), and an image loaded through
 * GlideImageLoader. No click handling is attached.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.CheapMoreBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class ProjectAdapter extends BaseMultiItemQuickAdapter<CheapMoreBean, BaseViewHolder> {

    private Context context;

    public ProjectAdapter(Context context, List<CheapMoreBean> data) {
        super(data);
        this.context = context;
        addItemType(CheapMoreBean.CONTENT, R.layout.activity_ym_lianjia_project_layout);
        addItemType(CheapMoreBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheapMoreBean item) {
        switch (item.getItemType()) {
            case CheapMoreBean.CONTENT:
                helper.setText(R.id.tv_title_name, item.getName());
                // The price goes straight to setText, so getPrice() must supply the displayed text
                // as is.
                helper.setText(R.id.tv_money, item.getPrice());
                // The source name is placed between a fixed prefix and "APP" with no separator, so
                // a value of "Foo" ends in "FooAPP".
                helper.setText(R.id.tv_from, "全网比价最低来自:" + item.getBelong_to() + "APP");
                ImageView imageView = helper.getView(R.id.iv_from);
                GlideImageLoader.loadImage(item.getPic(), -1, -1, imageView);
                break;
            case CheapMoreBean.FOOT:
                helper.setText(R.id.tv_more_data, "我也是有底线的~");
                break;
        }
    }
}
