/*
 * Binds image addresses to image cells and opens a full-screen viewer when a cell is tapped. Each
 * cell's scale type depends on how many entries urls holds and on the supplied width. On Lollipop
 * and later, share posts an EventBus message that carries the stored RecyclerView. It then starts
 * AppLargeImgZoomActivity3 with the list, the tapped position, items, a crop flag, height and
 * width as extras, using a shared-element transition. Earlier versions fall back to
 * AppLargeImgZoomActivity.actionStart. The same width rule sets both the cell's scale type and the
 * flag sent to the viewer.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity;
import com.renraro.unitedstatesmedicine.base.activity.AppLargeImgZoomActivity3;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.constants.Constants;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.jaldabex.base.bean.ViewPagerBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SHowPicListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Passed unchanged to the viewer as the IMANGECURRENT2 extra.
     */
    private int items;
    private Context context;
    private RecyclerView viewPagerLayoutManager;
    private ArrayList<String> urls = new ArrayList<>();
    private int with;
    private int height;
    /**
     * Recomputed on each share call; it is true exactly when convert would center-crop the cell.
     */
    boolean isTrue;
    public SHowPicListAdapter(Context context, @Nullable List<String> data, int items, ArrayList<String> urls, RecyclerView viewPagerLayoutManager, int with, int height) {
        super(R.layout.item_pager_image4, data);
        this.items = items;
        this.context=context;
        this.viewPagerLayoutManager = viewPagerLayoutManager;
        this.urls=urls;
        this.with=with;
        this.height=height;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv = helper.getView(R.id.image);
        // With one url the cell is center-cropped. With several, it is center-cropped only when
        // width exceeds UIUtil.dip2px(..., 360); for example, if that returns 1080, a width of
        // 1200 gives CENTER_CROP and 1000 gives FIT_CENTER. A null or empty urls keeps whatever
        // scale type the recycled view already had.
        if(urls!=null&&urls.size()>0){
            if(urls.size()>1){
                if(with>UIUtil.dip2px(MyApplication._instance,360)){
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }else{
                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            }else{
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        GlideImageLoader.loadImage(item, -1,-1,iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time through getAdapterPosition, so it reflects
                // moves made since binding. It is RecyclerView.NO_POSITION if the item was
                // removed.
                share(viewPagerLayoutManager,context, helper.getAdapterPosition(),urls);
            }
        });
    }
    public void share(RecyclerView view, Context context, int i, ArrayList<String> list) {
        // Reset first so that a null or empty urls yields false.
        isTrue=false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(urls!=null&&urls.size()>0){
                if(urls.size()>1){
                    if(with>UIUtil.dip2px(MyApplication._instance,360)){
                        isTrue=true;
                    }else {
                        isTrue=false;
                    }
                }else{
                    isTrue=true;
                }
            }
            // Posted before startActivity, carrying the stored RecyclerView tagged with the code
            // return_values.
            EventBus.getDefault().post(new ViewPagerBean().setLayoutManager(viewPagerLayoutManager).setCode("return_values"));
            Intent intent = new Intent(context, AppLargeImgZoomActivity3.class);
            intent.putExtra(Constants.IMAGELIST, list);
            intent.putExtra(Constants.IMANGECURRENT, i);
            intent.putExtra(Constants.IMANGECURRENT2, items);
            intent.putExtra(Constants.IMANGECURRENT3, isTrue);
            intent.putExtra(Constants.IMANGECURRENT4, height);
            intent.putExtra(Constants.IMANGECURRENT5, with);
            intent.putExtra(Constants.IMAGEFROM, "userphoto");
            // context must be an Activity here, and view supplies both the shared element and its
            // transition name.
            context.startActivity(intent, ActivityOptions.makeSceneTransitionAnimation((Activity) context, view, view.getTransitionName()).toBundle());
        } else {
            // This path passes only the list, the position and the source tag; the crop flag and
            // the sizes are not sent.
            AppLargeImgZoomActivity.actionStart(context, list, i, "userphoto");
        }
    }
}
