/*
 * A FrameLayout that pages a list of items through an inner ViewPager and overlays a row of dot
 * indicators at the bottom. setAdapter copies the data, installs a private PagerAdapter that asks
 * the LBaseAdapter for each page's view, and rebuilds the dots. Every page change then recolours
 * the dots and refreshes an optional counter TextView. Auto-paging runs on a main-looper Handler:
 * the timer task advances one page, wrapping from the last page to the first, and reposts itself
 * every durtion milliseconds until it is stopped or cleared.
 */
package com.jaldabex.mycommonlibrary.banners;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.banners.adapter.LBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 分页显示，定时自动翻到下一页（最后一页后回到第一页），底部圆点指示当前页
 */
public class LMBanners<T> extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper, so the timer task always touches the ViewPager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    // 自动翻页间隔（毫秒）
    private int durtion;
    private boolean isDisplayIndicator;
    /**
     * Remembers that auto-paging was started, so setAdapter can restart the timer after it swaps
     * the data.
     */
    private boolean isTimerRunning;

    private LBaseAdapter<T> adapter;
    /**
     * A private copy of the list passed to setAdapter; the pager adapter and the timer both read
     * its size.
     */
    private final List<T> datas = new ArrayList<>();
    // 显示"当前页/总页数"的文字
    private TextView tvNum;
    /**
     * The total shown after the slash. The caller sets it; it is not derived from datas.
     */
    private int tvCount;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            int count = datas.size();
            // Example: with 3 items the pages go 0, 1, 2, 0. With zero or one item the page does
            // not move, but the task still reposts, so the loop keeps ticking.
            if (count > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            }
            // Reposting from inside run is what makes the task repeat; only removing the callbacks
            // ends the loop.
            handler.postDelayed(this, durtion);
        }
    };

    public LMBanners(Context context) {
        this(context, null);
    }

    public LMBanners(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LMBanners);
        // When the XML does not set them, the defaults are 3000 ms between pages and indicators
        // shown.
        durtion = ta.getInteger(R.styleable.LMBanners_durtion, 3000);
        isDisplayIndicator = ta.getBoolean(R.styleable.LMBanners_isDisplayIndicator, true);
        ta.recycle();

        viewPager = new ViewPager(context);
        // A view needs an id for its state to be saved and restored.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        lp.bottomMargin = dp(8);
        addView(indicatorLayout, lp);

        // Keeps the dots and the counter in step with user swipes and timer advances alike.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                updateTv(position);
            }
        });
    }

    /**
     * 设置页面适配器和数据，回到第一页
     */
    public void setAdapter(LBaseAdapter<T> adapter, List<T> list) {
        this.adapter = adapter;
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        // A new PagerAdapter each time makes the ViewPager re-read the count and the pages from
        // the new data.
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.setCurrentItem(0, false);
        indicatorLayout.removeAllViews();
        // Dots are built only when indicators are enabled and there are at least 2 items. For 0 or
        // 1 item the row stays empty, and updateIndicator then has nothing to colour.
        if (isDisplayIndicator && datas.size() > 1) {
            for (int i = 0; i < datas.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams dlp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dlp.leftMargin = dp(3);
                dlp.rightMargin = dp(3);
                indicatorLayout.addView(dot, dlp);
            }
        }
        updateIndicator(0);
        updateTv(0);
        // If auto-paging was on, the timer restarts, so the first delay counts from the new data
        // rather than from the old schedule.
        if (isTimerRunning) {
            startImageTimerTask();
        }
    }

    /**
     * 翻页时把"当前页/count"显示到 tv
     */
    public void setTv(TextView tv, int count) {
        this.tvNum = tv;
        this.tvCount = count;
        // Shows the current page at once instead of waiting for the next page change.
        updateTv(viewPager.getCurrentItem());
    }

    /**
     * 开始自动翻页
     */
    public void startImageTimerTask() {
        // Removing the task first stops a repeated start from queueing a second copy, which would
        // page twice per interval.
        handler.removeCallbacks(timerTask);
        isTimerRunning = true;
        handler.postDelayed(timerTask, durtion);
    }

    /**
     * 暂停自动翻页
     */
    public void stopImageTimerTask() {
        isTimerRunning = false;
        handler.removeCallbacks(timerTask);
    }

    /**
     * 页面销毁时清除所有定时任务
     */
    public void clearImageTimerTask() {
        isTimerRunning = false;
        // Unlike stop, this removes every pending callback and message on this handler, not only
        // the timer task.
        handler.removeCallbacksAndMessages(null);
    }

    private void updateTv(int position) {
        if (tvNum != null) {
            // Example: position 1 with tvCount 5 shows "2/5"; tvCount 0 shows "0/0" whatever the
            // position.
            tvNum.setText((tvCount == 0 ? 0 : position + 1) + "/" + tvCount);
        }
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // Each call builds a fresh oval for every dot. The selected dot is opaque white; the
            // others are white at about half alpha.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. Example: 6 dp at density 2.75 is 16.5, which becomes 17.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Page views come from the LBaseAdapter when a page is instantiated and are removed on
     * destroy. The view itself is the key object, hence the identity check in isViewFromObject.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Calls the LMBanners overload of getView. setAdapter stores adapter before it
            // installs this class, so adapter is set here.
            View view = adapter.getView(LMBanners.this, getContext(), position, datas.get(position));
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
