/*
 * Binds a row of image thumbnails sized like the upload grid. Only the last cell shows a count
 * label built from total, which setTotal stores. Tapping any thumbnail is reported as a child
 * click on iv_upload.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class LianjiaAdapter2 extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    /**
     * This number is shown on the last cell and does not depend on the list size. For example, 3
     * thumbnails with total 9 label the third cell "9张". It stays 0 until setTotal is called.
     */
    private int total;


    /**
     * Only stores the value, so a label already on screen changes only after the adapter rebinds
     * that cell.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public LianjiaAdapter2(Context context, @Nullable List<String> data) {
        super(R.layout.activity_lianjia_item_layout2, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        RelativeLayout llId = (RelativeLayout) helper.getView(R.id.rl_id);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, UIUtil
                .dip2px(MyApplication._instance,80));
        layoutParams.leftMargin = UIUtil.dip2px(MyApplication._instance,7);
        layoutParams.rightMargin = UIUtil.dip2px(MyApplication._instance,3);
        layoutParams.topMargin = UIUtil.dip2px(MyApplication._instance,7);
        llId.setLayoutParams(layoutParams);
        ImageView iv_upload = (ImageView) helper.getView(R.id.iv_upload);
        TextView iv_remove = (TextView) helper.getView(R.id.iv_remove);
        // Only the cell whose adapter position equals getItemCount() - 1 shows the label. With 3
        // items that is position 2, and every other cell hides it because holders are reused.
        if (getItemCount()-1==helper.getAdapterPosition()){
            iv_remove.setVisibility(View.VISIBLE);
            iv_remove.setText(total+"张");
        }else {
            iv_remove.setVisibility(View.GONE);
        }

        GlideImageLoader.loadImage(item, -1, -1, iv_upload);
        helper.addOnClickListener(R.id.iv_upload);


    }
}
