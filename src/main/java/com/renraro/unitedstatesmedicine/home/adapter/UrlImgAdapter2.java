/*
 * Builds each page of an LMBanners carousel by inflating the banner layout and loading the page's
 * URL string into its image view, with no click handling.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

public  class UrlImgAdapter2 implements LBaseAdapter<String> {

    private Context mContext;
    private boolean isConf;

    public UrlImgAdapter2(Context mContext, boolean isConf) {
        this.mContext = mContext;
        this.isConf = isConf;
    }
    public UrlImgAdapter2(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(LMBanners lBanners, Context context, final int position, String data) {
        // Inflates from mContext set at construction rather than the context argument, and passes
        // ic_default for both drawable arguments of the loader.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_banner, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.id_image);
        GlideImageLoader.loadImage(data, R.drawable.ic_default, R.drawable.ic_default, iv);
        return inflate;
    }

    @Override
    public View getView(LMViewpageBanners lmViewpageBanners, Context context, int i, String s) {
        return null;
    }
}
