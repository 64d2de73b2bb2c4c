/*
 * Pages through the images of PostsListBean entries in a ViewPager. Each page inflates a
 * FrameLayout, places a centred progress spinner on it and loads the bean's pic URL through
 * GlideImageLoader. The spinner is hidden when the load fails or succeeds. On API 21 and above, a
 * successful load starts the host Activity's postponed enter transition just before the image
 * first draws. setListData replaces the contents and append adds to them, and both notify the
 * pager. showPopup keeps a URL in a field and opens a save dialog; its confirm button passes that
 * URL to savePic, which starts MyImgAsyncTask.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.PostsListBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.imagescale.activity.SaveAppDialog;
import com.jaldabex.mycommonlibrary.imagescale.adapter.MyImgAsyncTask;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：外链图片浏览界面 ViewPager适配器
 **/
public class OutreachPageAdapter extends PagerAdapter {

    /**
     * Used to inflate pages, build spinners, create the save dialog and the save task, and cast to
     * Activity for the transition, so it must be an Activity.
     */
    private Context mContext;
    /**
     * Backs getCount and instantiateItem; setListData and append change this list in place.
     */
    public ArrayList<PostsListBean> listImgs = new ArrayList<>();

    private IPictureCallBack iPictureCallBack;

    public OutreachPageAdapter(Context context, IPictureCallBack iPictureCallBack) {
        mContext = context;
        this.iPictureCallBack = iPictureCallBack;
    }

    /**
     * The list is cleared and the pager notified before appending, so old pages go away even when
     * the new list is null or empty. For example, three items followed by setListData(null) leaves
     * a count of zero. The raw List is copied unchecked, so every element must be a PostsListBean,
     * or instantiateItem fails when it reads getPic.
     */
    public void setListData(List thelist) {
        if (listImgs == null) {
            listImgs = new ArrayList<PostsListBean>();
        } else {
            listImgs.clear();
            notifyDataSetChanged();
        }
        append(thelist);
    }

    /**
     * A null or empty list is ignored and sends no notification, which means append(null) leaves
     * the pager as it is.
     */
    public void append(List thelist) {
        if (listImgs == null) {
            listImgs = new ArrayList<PostsListBean>();
        }
        if (thelist != null && thelist.size() > 0) {
            listImgs.addAll(thelist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listImgs.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // attachToRoot is false because the page is added to the container by hand at the end of
        // this method.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_pager_image2, container, false);
        if (inflate != null) {
            final ImageView photoView = (ImageView) inflate.findViewById(R.id.image);
            String s = listImgs.get(position).getPic();
            final ImageView view = (ImageView) inflate.findViewById(R.id.iv_fail);
            final ProgressBar pb_load = new ProgressBar(mContext);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            pb_load.setLayoutParams(layoutParams);
            // This cast needs the root of the layout to be a FrameLayout, which is also why the
            // spinner's layout params are FrameLayout params with centre gravity.
            FrameLayout fra = (FrameLayout) inflate;
            fra.addView(pb_load);

            GlideImageLoader glideImageLoader = GlideImageLoader.create(photoView);
            int defaultColor = -1;

            // Integer.MIN_VALUE is Glide's original-size marker, so no downscaling is requested;
            // thumbnail(0.1f) shows a one-tenth-size version first, and RGB_565 halves the memory
            // per pixel compared with ARGB_8888.
            glideImageLoader.requestBuilder(s, glideImageLoader.circleRequestOptions(defaultColor)
                    .centerCrop().format(DecodeFormat.PREFER_RGB_565)
                    .skipMemoryCache(false).error(R.drawable.mn_icon_load_fail)
                    .placeholder(defaultColor).override(Integer.MIN_VALUE, Integer.MIN_VALUE))
                    .thumbnail(0.1f)
                    .listener(new RequestListener() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            pb_load.setVisibility(View.GONE);
                            // Returning false lets Glide carry on with its own handling, so the
                            // error drawable still appears.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                            pb_load.setVisibility(View.GONE);
                            // Postponed enter transitions exist only from API 21, which is why
                            // this call is guarded.
                            if (Build.VERSION.SDK_INT >= 21) {
                                scheduleStartPostponedTransition(photoView);
                            }

                            return false;
                        }
                    })
                    .into(photoView);

            // Returning true consumes the long press, so nothing else handles it on the image.
            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

            ((ViewPager) container).addView(inflate, 0);

        }
        return inflate;
    }

    /**
     * Holds the URL from showPopup until the confirm button in the dialog reads it.
     */
    private String info;

    /**
     * 保存图片
     *
     * @param s
     */
    public void showPopup(String s) {
        info = s;
        // A new dialog is built on every call and replaces the previous reference.
        dialog4 = new SaveAppDialog.Builder(
                mContext).create(itemsOnClick2, true);
        dialog4.show();
    }

    private SaveAppDialog dialog4;

    private View.OnClickListener itemsOnClick2 = new View.OnClickListener() {

        public void onClick(View v) {
            // The dialog is closed whatever view was clicked; only tv_sure then goes on to save.
            if (dialog4 != null && dialog4.isShowing()) {
                dialog4.dismiss();
            }
            switch (v.getId()) {
                case R.id.tv_sure:
                    savePic(info);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The same URL is passed both to the task's constructor and to execute.
     */
    public void savePic(String s) {
        // 启动一个异步操作
        MyImgAsyncTask asyncTask = new MyImgAsyncTask(mContext, s);
        asyncTask.execute(s);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @TargetApi(21)
    private void scheduleStartPostponedTransition(final View sharedElement) {
        // A pre-draw listener runs after layout, just before the frame is drawn, so the transition
        // starts with the image already sized.
        sharedElement.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removing itself first makes sure the transition is started only once,
                        // even though pre-draw fires on every frame.
                        sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                        ((Activity) mContext).startPostponedEnterTransition();
                        return true;
                    }
                });
    }
}
