/*
 * Builds each page of an LMBanners carousel from an image URL. When an ad list is supplied,
 * tapping the image opens a screen chosen by the matching ad's type. getView inflates the banner
 * layout, loads the URL into its image view, and attaches a click listener that reads the ad at
 * the page's position. With the one-argument constructor, ads stays null, so clicks do nothing.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.MensesDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.MensesSettingActivity;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.SocreStateBean;
import com.jaldabex.mycommonlibrary.banners.LMBanners;
import com.jaldabex.mycommonlibrary.banners.LMViewpageBanners;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public  class UrlImgAdapter implements LBaseAdapter<String> {

    private Context mContext;
    /**
     * Decides which screen a type 2 ad opens: MensesDetailActivity when true,
     * MensesSettingActivity when false.
     */
    private boolean isConf;
    private ArrayList<AdBean> ads;

    public UrlImgAdapter(Context mContext, boolean isConf, ArrayList<AdBean> ads) {
        this.mContext = mContext;
        this.isConf = isConf;
        this.ads = ads;
    }
    public UrlImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(LMBanners lBanners, Context context, final int position, String data) {
        // Inflates from mContext set at construction rather than the context argument, with a null
        // parent, so the root's XML layout parameters are not applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.fragment_home_banner, null);
        ImageView iv = (ImageView) inflate.findViewById(R.id.id_image);
        GlideImageLoader.loadImage(data, R.drawable.ic_default, R.drawable.ic_default, iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 类型 0 为未知,不跳转
                if (ads != null && ads.size() > 0 && ads.get(position).getType() != 0) {
                    if (ads.get(position).getType() == 1) {
                        HomeListDetailActivity2.actionStart(mContext, ads.get(position).getType_id() + "");
                    } else if (ads.get(position).getType() == 2) {
                        //月经
                        if (isConf) {
                            MensesDetailActivity.actionStart(mContext);
                        } else {
                            MensesSettingActivity.actionStart(mContext);

                        }
                    } else if (ads.get(position).getType() == 3) {
                        // The event is posted before MainActivity is started, with the extra
                        // index_activity set to 6.
                        EventBus.getDefault().post(new SocreStateBean().setMsg("socre_state_xez"));
                        Intent intent = new Intent(mContext,MainActivity.class);
                        intent.putExtra("index_activity",6);
                        mContext.startActivity(intent);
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
