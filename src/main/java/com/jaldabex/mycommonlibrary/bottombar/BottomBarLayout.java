/*
 * Links a row of BottomBarItem children to a ViewPager in both directions. setViewPager indexes
 * the BottomBarItem children in order, gives each a click handler and registers this layout as a
 * page listener. A click selects the item, moves the pager if enabled and notifies the listener; a
 * page swipe only selects the item. The items must already be children when setViewPager runs,
 * because it scans them only once.
 */
package com.jaldabex.mycommonlibrary.bottombar;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子 View 为 BottomBarItem，与 ViewPager 联动，点哪项切到哪一页，翻页时选中对应项
 */
public class BottomBarLayout extends LinearLayout implements ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    private final List<BottomBarItem> mItemViews = new ArrayList<>();
    private int mCurrentItem;
    // 点击时是否切换 ViewPager 的页面
    private boolean mIsChange;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        super(context);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        this.mViewPager = viewPager;
        mItemViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                final BottomBarItem item = (BottomBarItem) child;
                // The position counts only BottomBarItem children, so other child views in between
                // do not shift the page index.
                final int position = mItemViews.size();
                mItemViews.add(item);
                item.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIsChange && mViewPager != null) {
                            // The page switches without animation, and only after
                            // setIsChange(true). mIsChange starts false, so by default a click
                            // changes just the highlight.
                            mViewPager.setCurrentItem(position, false);
                        }
                        // Selecting here keeps the bar correct even when the pager is not moved.
                        // When the pager does move, onPageSelected may select the same item again,
                        // which changes nothing.
                        selectItem(position);
                        if (onItemSelectedListener != null) {
                            onItemSelectedListener.onItemSelected(item, position);
                        }
                    }
                });
            }
        }
        mViewPager.addOnPageChangeListener(this);
        // Matches the highlight to the pager's current page when the two are linked.
        selectItem(mViewPager.getCurrentItem());
    }

    public BottomBarItem getBottomItem(int position) {
        // The index is the order among BottomBarItem children; an index outside that range throws
        // from the list.
        return mItemViews.get(position);
    }

    public void setIsChange(boolean isChange) {
        this.mIsChange = isChange;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * At most one item is marked selected; a position past the item count leaves every item
     * unselected.
     */
    private void selectItem(int position) {
        mCurrentItem = position;
        for (int i = 0; i < mItemViews.size(); i++) {
            mItemViews.get(i).setStatus(i == mCurrentItem);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the highlight but never fire OnItemSelectedListener; only clicks do.
        selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int position);
    }
}
