/*
 * Supplies the page views of an LMViewpageBanners image banner: each page inflates an image view,
 * loads its URL through GlideImageLoader and, when tapped, opens a full-screen zoom activity over
 * the whole URL list. The four-argument constructor copies the given list into imageUrls; with the
 * one-argument constructor imageUrls stays empty and the zoom screen receives an empty list. On
 * API 21 and later the tapped image is handed to AppLargeImgZoomActivity3 as a shared element,
 * with its transition name built from the page position and item. Older devices use
 * AppLargeImgZoomActivity.actionStart without animation.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity3;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

public class UrlImgAdapter4 implements LBaseAdapter<String> {



    private   ArrayList<String> ads =new ArrayList<>();
    private Context mContext;
    private   String ads2;
    /**
     * Index from the caller that goes into every transition name and is sent as IMANGECURRENT2, so
     * banners built with different values give their images different names.
     */
    private   int item;
    private   ArrayList<String> imageUrls = new ArrayList<>();

    public UrlImgAdapter4(Context mContext) {
        this.mContext = mContext;
    }

    public UrlImgAdapter4(Context mContext, ArrayList<String> ads, String ads2, int i) {
        this.mContext = mContext;
        this.ads =ads;
        this.ads2=ads2;
        this.item=i;
        if(imageUrls!=null&&imageUrls.size()>0){
            imageUrls.clear();
        }
        // imageUrls holds the same entries as the list passed as ads.
        if (ads != null) {
            imageUrls.addAll(ads);
        }
    }

    @Override
    public View getView(LMViewpageBanners banners, Context context, final int position, String url) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_image2, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        if (Build.VERSION.SDK_INT >= 21) {
            // Position 2 in a banner built with item 5 yields "video_share2item5"; share() reads
            // this name back, and the shared element transition matches views by it.
            imageView.setTransitionName("video_share" + position + "item"+item );
            imageView.setTag(R.id.image, "tag" + position);
        }
        GlideImageLoader.loadImage(url, R.drawable.ic_default,R.drawable.ic_default,imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The zoom screen gets the imageUrls list, not the page's url,
                // with the tapped position as the index.
                share(imageView, context, position, imageUrls);
            }
        });
        return view;
    }
    public void share(ImageView cImage, Context context, int i, ArrayList<String> imageUrls) {
        // Opens the zoomed image view, with a shared element transition where supported
        if (Build.VERSION.SDK_INT >= 21) {
            Intent intent = new Intent(context, AppLargeImgZoomActivity3.class);
            intent.putExtra(Constants.IMAGELIST, imageUrls);
            intent.putExtra(Constants.IMANGECURRENT, i);
            intent.putExtra(Constants.IMANGECURRENT2, item);
            intent.putExtra(Constants.IMAGEFROM, "userphoto");
            // The cast requires context to be an Activity on API 21 and later, or it throws
            // ClassCastException; makeSceneTransitionAnimation pairs cImage with its own
            // transition name.
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, cImage, cImage.getTransitionName()).toBundle());
        } else {
            // On this path no transition is run and item is not sent, only the list, the position
            // and the source tag.
            AppLargeImgZoomActivity.actionStart(context, imageUrls, i, "userphoto");
        }
    }

    @Override
    public View getView(LMBanners banners, Context context, int i, String s) {
        // The LMBanners variant of the interface returns no view; pages are only built for
        // LMViewpageBanners.
        return null;
    }
}
