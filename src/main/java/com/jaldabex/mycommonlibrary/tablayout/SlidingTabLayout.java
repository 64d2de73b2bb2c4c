/*
 * Horizontally scrolling tab strip bound to a ViewPager. setViewPager registers this view as the
 * pager's page-change listener and builds one TextView per adapter page from its title. A tab
 * click drives the pager, and the pager's onPageSelected drives back the selected tab, its text
 * color, the scroll position and the indicator drawn in onDraw. mCurrentTab is the state shared by
 * the page callback and drawing. setViewPager must run before either setCurrentTab, because both
 * dereference the pager.
 */
package com.jaldabex.mycommonlibrary.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.tablayout.listener.OnTabSelectListener;

/**
 * 与 ViewPager 联动的可滑动标签栏：标签文字取自 PagerAdapter.getPageTitle，
 * 点标签切换页面，翻页时选中对应标签，选中标签下方画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Single child of the scroll view; all tabs go here so the strip can grow wider than the
     * screen and scroll.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * Index of the selected tab, taken from the pager; onDraw uses it to find the child under
     * which the indicator is drawn.
     */
    private int mCurrentTab;

    private int mTextSelectColor;
    private int mTextUnselectColor;
    private float mTextsize;
    private float mIndicatorHeight;
    private int mTabPadding;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the container to the full width when the tabs are narrower than
        // the view, so the weighted tabs share the spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; clearing this flag is what lets the indicator be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mTextSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xFFFF4A57);
        mTextUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xFF666666);
        // Defaults are converted to pixels: text size by scaledDensity so it follows the user's
        // font scale, height and padding by density; e.g. at density 3 the 2dp indicator is 6px
        // and the 15dp padding is 45px.
        mTextsize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 14 * getResources().getDisplayMetrics().scaledDensity);
        mIndicatorPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, 0xFFFF4A57));
        mIndicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * density);
        mTabPadding = (int) ta.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, 15 * density);
        ta.recycle();

        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 关联 ViewPager，按其页面标题生成标签
     */
    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        // Removing first keeps a repeated setViewPager call with the same pager from registering
        // this listener twice.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, so a second call replaces every earlier tab.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            // A null page title gives an empty tab instead of failing.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            // mTextsize already holds pixels, so the unit is PX to avoid scaling it a second time.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            // Copied to a final local so each click listener captures its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a real change moves the pager, whose onPageSelected then updates
                    // highlight and indicator; the listener is told directly in both branches.
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // 标签按文字宽度排开，余下宽度平分；放不下时可横向滑动
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f));
        }
        // The pager may already sit on a page other than 0, so the first highlight follows its
        // current item.
        mCurrentTab = mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        // Goes through the pager; the highlight changes only when the pager calls onPageSelected
        // back.
        mViewPager.setCurrentItem(currentTab);
    }

    /**
     * smoothScroll 为 false 时不显示翻页动画
     */
    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the selected tab: with tab left 600, tab width 200 and strip width 1000 it
            // scrolls to 600 - 400 = 200; a negative target for the first tabs is clamped to 0 by
            // the scroll view.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        // Forces onDraw so the indicator moves under the new tab.
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            // The cast holds because notifyDataSetChanged adds only TextViews.
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        // getChildAt gives null for an index out of range, e.g. before any tabs exist; the layout
        // editor preview also draws no indicator.
        if (tab == null || isInEditMode()) {
            return;
        }
        // The indicator covers the middle half of the tab: for a tab from 100 to 300 the inset is
        // 50 and the bar runs from 150 to 250, resting on the bottom edge.
        float inset = tab.getWidth() / 4f;
        canvas.drawRect(tab.getLeft() + inset, getHeight() - mIndicatorHeight,
                tab.getRight() - inset, getHeight(), mIndicatorPaint);
    }
}
