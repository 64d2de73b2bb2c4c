/*
 * Pages through image URLs in a ViewPager, inflating each page on demand and loading its image
 * with Glide. On API 21+, once an image is ready, the page resumes the hosting Activity's
 * postponed enter transition. A tap hands the image view, the second URL list and the page index
 * to the picture callback. A long press opens a save dialog only when the adapter was built with
 * isTrue set, and the dialog's confirm button saves the pressed URL. listImgs drives the page
 * count, while listImgs2 is only forwarded on taps.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.myview.IPictureCallBack2;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.imagescale.activity.SaveAppDialog;
import com.jaldabex.mycommonlibrary.imagescale.adapter.MyImgAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class VpImgPageAdapter extends PagerAdapter {
    private SaveAppDialog dialog4;
    /**
     * Page URLs; getCount and instantiateItem both read from this list.
     */
    public ArrayList<String> listImgs = new ArrayList<>();
    /**
     * Forwarded unchanged to the tap callback; the second constructor leaves it as the empty list.
     */
    public ArrayList<String> listImgs2 = new ArrayList<>();
    private Context mContext;
    private IPictureCallBack2 iPictureCallBack;
    /**
     * Gates the long-press save dialog; the first constructor leaves it false.
     */
    private boolean isTrue;

    public VpImgPageAdapter(Context mContext, IPictureCallBack2 pictureCallBack, ArrayList<String> listImgs2) {
        this.mContext = mContext;
        this.iPictureCallBack = pictureCallBack;
        this.listImgs2 = listImgs2;

    }
    public VpImgPageAdapter(Context mContext, IPictureCallBack2 pictureCallBack, boolean isTrue) {
        this.mContext = mContext;
        this.iPictureCallBack = pictureCallBack;
        this.isTrue = isTrue;
    }

    /**
     * Clears the list and then appends. With a null or empty list, append returns before
     * notifyDataSetChanged, so the pager is told about the clear here.
     */
    public void setListData(List list) {
        if (listImgs == null) {
            listImgs = new ArrayList<>();
        }else {
            listImgs.clear();
        }
        append(list);
        if (list == null || list.size() <= 0) notifyDataSetChanged();
    }

    public void append(List list) {
        if (listImgs == null) {
            listImgs = new ArrayList<>();
        }
        // Null or empty input adds nothing and skips the change notification.
        if (list == null || list.size() <= 0) return;
        listImgs.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listImgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page is keyed by its root view, which instantiateItem returns as the key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same root view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the view is added to the container explicitly further
        // down.
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_pager_image2, container, false);
        if (root != null) {
            final ImageView imageView = (ImageView) root.findViewById(R.id.image);
            final String imgUrl = listImgs.get(position);
            final ImageView failView= (ImageView) root.findViewById(R.id.iv_fail);
            final GlideImageLoader mGlideLoader= GlideImageLoader.create(imageView);
            // Loads the image at its original size as RGB_565. A 10% thumbnail shows first, and
            // mn_icon_load_fail shows on error.
            mGlideLoader.requestBuilder(imgUrl,
                    mGlideLoader.circleRequestOptions(-1)
                            .centerCrop()
                            .format(DecodeFormat.PREFER_RGB_565)
                            .skipMemoryCache(false)
                            .error(com.renraro.unitedstatesmedicine.R.drawable.mn_icon_load_fail)//失败图
                            .placeholder(-1)
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
            ).thumbnail(0.1f)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            // Returning false from both callbacks lets Glide still set the image
                            // or the error drawable on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                // Every page whose image finishes loading makes this call,
                                // including pages the ViewPager builds next to the current one.
                                scheduleStartPostponedTransition(imageView);
                            }
                            return false;
                        }
                    }).
                    into(imageView);
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                  if (isTrue){
                      showPopup(imgUrl);
                  }
                    // The long press is consumed even when isTrue is false, so no click follows
                    // it.
                    return true;
                }
            });
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iPictureCallBack.setOnDoubleTap(imageView,listImgs2,position);
                }
            });

            ((ViewPager) container).addView(root, 0);
        }
        return root;
    }
    /**
     * Same one-shot pre-draw pattern as in VideoDetailListAdapter: the listener removes itself,
     * then resumes the postponed transition. mContext must be an Activity.
     */
    private void scheduleStartPostponedTransition(final View sharedElement) {
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public boolean onPreDraw() {
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        ((Activity) mContext).startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    /**
     * URL of the last long-pressed image, kept so that the dialog's confirm click knows what to
     * save; each showPopup overwrites it.
     */
    private String info;

    public void showPopup(String info) {
        this.info = info;
        dialog4 = new SaveAppDialog.Builder(mContext).create(itemsOnClick2,false);
        dialog4.show();
    }

    /**
     * Any click in the dialog dismisses it, and only tv_sure goes on to save the stored URL.
     */
    private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dialog4 != null && dialog4.isShowing()) {
                dialog4.dismiss();
            }
            int id = v.getId();
            if (id == R.id.tv_sure) {
                savePic(info);
            }
        }
    };

    public void savePic(String url) {
        // A new MyImgAsyncTask is created for each save, because an AsyncTask instance can run
        // execute only once.
        new MyImgAsyncTask(mContext, url).execute(url);
    }
}
