/*
 * Builds each page of an LMBanners carousel from an image URL. When built with an ad list, a tap
 * opens a shop screen chosen by the ad at the same position. getView inflates the banner layout,
 * loads the URL, and attaches a listener that reads the ad by page index. With the isConf
 * constructor, the ad list stays empty, so clicks do nothing.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.shopping.activity.ShopIndexActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

public class UrlImgAdapter3 implements LBaseAdapter<String> {

    private Context mContext;
    private boolean isConf;
    /**
     * Starts as an empty list, so the isConf constructor leaves it non-null; the ads constructor
     * replaces it with the caller's list, which the click check also allows to be null.
     */
    private ArrayList<AdBean> ads = new ArrayList<>();

    public UrlImgAdapter3(Context mContext, ArrayList<AdBean> ads) {
        this.mContext = mContext;
        this.ads = ads;
    }

    public UrlImgAdapter3(Context mContext, boolean isConf) {
        this.mContext = mContext;
        this.isConf = isConf;
    }

    @Override
    public View getView(LMBanners lBanners, Context context, final int position, String data) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_banner, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.id_image);
        GlideImageLoader.loadImage(data, R.drawable.ic_default, R.drawable.ic_default, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型 0 为未知,不跳转
                if (ads != null && ads.size() > 0 && ads.get(position).getType() != 0) {
                    if (ads.get(position).getType() == 1) {
                        ShopIndexActivity.actionStart(mContext, ads.get(position).getType_id() + "");
                    } else if (ads.get(position).getType() == 2) {
                        ShoppingGoodsDetailActivity.actionStart(mContext, ads.get(position).getType_id() + "");
                    }

                }

            }
        });
        return inflate;
    }

    @Override
    public View getView(LMViewpageBanners lmViewpageBanners, Context context, int i, String s) {
        return null;
    }
}
