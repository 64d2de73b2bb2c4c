/*
 * Supplies banner pages to LMBanners. Each page inflates fragment_home_banner and loads the data
 * string into its ImageView, passing ic_default for both drawable arguments.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

public class GoodsAdmgAdapter implements LBaseAdapter<String> {
    private Context mContext;
    private boolean isConf;

    public GoodsAdmgAdapter(Context mContext, boolean isConf) {
        this.mContext = mContext;
        this.isConf = isConf;
    }


    public GoodsAdmgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(LMBanners banner, Context context, int position, String data) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.fragment_home_banner, null);
        ImageView iv = (ImageView) view.findViewById(R.id.id_image);
        GlideImageLoader.loadImage(data, R.drawable.ic_default, R.drawable.ic_default, iv);
        return view;
    }

    @Override
    public View getView(LMViewpageBanners banner, Context context, int position, String data) {
        return null;
    }
}
