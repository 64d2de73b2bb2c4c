/*
 * Binds a list of image URL strings into album tiles. Each tile loads its image with Glide and
 * gets margins chosen by its adapter position modulo three. On API 21 and later the image also
 * gets a transition name and a tag. A tap passes position minus one, the tapped image view and the
 * separate photo list held in data to StateBarUtils.openLargeIamge3.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultantDetailDataAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    /**
     * Read only when a tile is tapped, never while binding, so a list swapped in through setPhotos
     * is used on the next tap without a refresh; until then it is empty.
     */
    private ArrayList<String> data = new ArrayList<>();

    public ConsultantDetailDataAdapter(Context context, IAdapter iAdapter, List<String> datas) {
        super(R.layout.activity_consultant_detail_data_item, datas);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, String bean) {


        Glide.with(context).load(bean).into((ImageView) helper.getView(R.id.iv_album));
        RelativeLayout rl_id = helper.getView(R.id.rl_id);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position modulo three picks the margins, and every tile gets 3dp below. A result of 1
        // adds 10dp on the left, 2 adds 3dp on both sides and 0 adds 10dp on the right. For
        // example position 4 gives 1, position 5 gives 2 and position 6 gives 0.
        if (helper.getAdapterPosition() % 3 == 1) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 10);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
        } else if (helper.getAdapterPosition() % 3 == 2) {
            params.leftMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 3);
        } else if (helper.getAdapterPosition() % 3 == 0) {
            params.bottomMargin = UIUtil.dip2px(MyApplication._instance, 3);
            params.rightMargin = UIUtil.dip2px(MyApplication._instance, 10);
        }
        ImageView image = (ImageView) helper.getView(R.id.iv_album);
        // setTransitionName exists only from API 21. The name uses position minus one, so position
        // 1 becomes pic_share0, which matches the index the tap handler passes on.
        if (Build.VERSION.SDK_INT >= 21) {
            image.setTransitionName("pic_share" + (helper.getAdapterPosition() - 1));
            image.setTag(R.id.iv_album, "tag" + helper.getAdapterPosition());
        }
        rl_id.setLayoutParams(params);

        //点击事件
        helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StateBarUtils.openLargeIamge3(helper.getAdapterPosition() - 1, (ImageView) helper.getView(R.id.iv_album),
                        context, data, false, -1);

            }
        });
    }


    public void setPhotos(ArrayList<String> data) {
        this.data = data;
    }

}
