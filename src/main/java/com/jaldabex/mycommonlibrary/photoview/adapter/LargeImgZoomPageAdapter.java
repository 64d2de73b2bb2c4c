/*
 * Pages through a list of image URLs. instantiateItem inflates a page, gives its ImageView a
 * per-position transition name, and binds pinch zoom, double tap and, when isSave is set, a
 * long-press save dialog. It then loads the URL with Glide. Whether the load succeeds or fails,
 * the progress bar is hidden and the Activity's postponed enter transition starts at the next
 * pre-draw. setListData replaces the list, and because getItemPosition returns POSITION_NONE, the
 * pager rebuilds every page. setPrimaryItem records the visible page for getPrimaryItem.
 */
package com.jaldabex.mycommonlibrary.photoview.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.imagescale.activity.SaveAppDialog;
import com.jaldabex.mycommonlibrary.imagescale.adapter.MyImgAsyncTask;
import com.jaldabex.mycommonlibrary.photoview.IPictureCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览 ViewPager 适配器：每页一张网络图片，双指缩放，双击回调，
 * isSave 为 true 时长按可保存图片；图片加载后开始 Activity 推迟的进入动画
 */
public class LargeImgZoomPageAdapter extends PagerAdapter {

    /**
     * Used for inflation, Glide requests, dialogs and starting the postponed transition.
     */
    protected final Activity mActivity;
    protected final IPictureCallBack iPictureCallBack;
    private final boolean isSave;
    /**
     * Changes made straight to this list reach the pager only after notifyDataSetChanged.
     */
    public List<String> listImgs = new ArrayList<>();
    /**
     * Null until the pager first calls setPrimaryItem.
     */
    private View mPrimaryItem;
    /**
     * Kept in a field so the dialog's click listener can dismiss it; each long press replaces it.
     */
    private SaveAppDialog saveDialog;

    public LargeImgZoomPageAdapter(Activity activity, IPictureCallBack iPictureCallBack) {
        this(activity, iPictureCallBack, false);
    }

    public LargeImgZoomPageAdapter(Activity activity, IPictureCallBack iPictureCallBack, boolean isSave) {
        this.mActivity = activity;
        this.iPictureCallBack = iPictureCallBack;
        this.isSave = isSave;
    }

    public void setListData(List<String> list) {
        // Copies rather than keeping the caller's list; a null list just empties the pager.
        listImgs.clear();
        if (list != null) {
            listImgs.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listImgs.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so replaced URLs are shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the page View itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Not attached during inflation; the view is added to the container below.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_large_img_zoom, container, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_load);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name lets the shared element transition pair this view with the
            // calling screen's view; such names exist only from Lollipop.
            imageView.setTransitionName(getTransitionName(position));
        }
        final String url = listImgs.get(position);
        bindGesture(imageView, url);
        Glide.with(mActivity).load(url)
                .apply(new RequestOptions().fitCenter().error(R.drawable.jaldabex_icon_load_fail))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Also runs on failure, so a postponed enter transition is not left
                        // waiting on a broken image.
                        startPostponedTransition(imageView);
                        // Returning false lets Glide go on and set the error drawable on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        startPostponedTransition(imageView);
                        // Returning false lets Glide set the loaded drawable on the ImageView.
                        return false;
                    }
                })
                .into(imageView);
        // ViewPager expects instantiateItem to add the page to the container itself.
        container.addView(view);
        return view;
    }

    /**
     * 共享元素名：pic_share + 位置
     */
    protected String getTransitionName(int position) {
        // Example: position 2 gives "pic_share2".
        return "pic_share" + position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager calls this repeatedly; only the latest page is kept.
        mPrimaryItem = (View) object;
    }

    /**
     * 当前显示的页面
     */
    public View getPrimaryItem() {
        return mPrimaryItem;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindGesture(final ImageView imageView, final String url) {
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(mActivity,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // 缩放范围 1~3 倍
                        float scale = Math.max(1f, Math.min(imageView.getScaleX() * detector.getScaleFactor(), 3f));
                        // Example: scaleX 2.5 times a factor of 1.5 is 3.75, clamped to 3; 1.0
                        // times 0.8 is clamped to 1.
                        imageView.setScaleX(scale);
                        imageView.setScaleY(scale);
                        return true;
                    }
                });
        final GestureDetector gestureDetector = new GestureDetector(mActivity,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        // Claiming the down event lets GestureDetector keep tracking the gesture
                        // and report double taps and long presses.
                        return true;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        if (iPictureCallBack != null) {
                            iPictureCallBack.setOnDoubleTap();
                        }
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // Without isSave a long press does nothing.
                        if (isSave) {
                            showSaveDialog(url);
                        }
                    }
                });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scaleDetector.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                // Both detectors see every event, and returning true consumes all touches on the
                // image.
                return true;
            }
        });
    }

    private void showSaveDialog(final String url) {
        saveDialog = new SaveAppDialog.Builder(mActivity).create(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveDialog.dismiss();
                // Any other button, such as tv_cancel, only dismisses.
                if (v.getId() == R.id.tv_sure) {
                    // The download and save run off the main thread; the URL passed to execute
                    // takes precedence inside the task.
                    new MyImgAsyncTask(mActivity, url).execute(url);
                }
            }
        }, true);
        saveDialog.show();
    }

    /**
     * 图片显示前开始 Activity 推迟的共享元素进入动画
     */
    private void startPostponedTransition(final View sharedElement) {
        // Postponed enter transitions are not used below Lollipop, so there is nothing to start.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        sharedElement.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it fires once, and returning true lets that
                // frame draw.
                sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                mActivity.startPostponedEnterTransition();
                return true;
            }
        });
    }
}
