/*
 * Dot indicator for a RecyclerView used as a pager. setViewPager attaches a scroll listener that,
 * each time scrolling settles, reads the fully visible page from the layout manager, then updates
 * the highlighted dot, the bound item's remembered position and an optional "n/total" label.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.home.bean.SearchBuyerBean;
import com.renraro.unitedstatesmedicine.show.adapter.SHowPicListAdapter;

/**
 * 秀图翻页的小圆点：翻到第几张就点亮第几个点，并更新"n/总数"和条目记住的当前位置
 */
public class ViewPagerIndicator3 extends View {
    private final Paint paintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    /**
     * Dot count passed in by the caller, not read from the adapter, so it must match the number of
     * pages.
     */
    private int count;
    private int current;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;

    public ViewPagerIndicator3(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator3(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 3 * getResources().getDisplayMetrics().density;
        paintPage.setColor(Color.parseColor("#DCDCDC"));
        paintFill.setColor(Color.parseColor("#d52c36"));
    }

    public void setViewPager(RecyclerView recyclerView, int count, final ViewPagerLayoutManager layoutManager, final TextView tvNumber,
                             final SearchBuyerBean item, int curSelect, SHowPicListAdapter adapter) {
        // The view may be bound again to a new RecyclerView or item, so the earlier listener is
        // removed first. Without this, stale listeners would keep updating this view.
        if (this.recyclerView != null && scrollListener != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        this.count = count;
        // Starting from the item's saved position lets a rebound view show the page it was left
        // on.
        this.current = curSelect;
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                // Returns -1 while no page is fully visible. That case, and an unchanged page, are
                // ignored.
                int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (position < 0 || position == current) {
                    return;
                }
                current = position;
                // Stores the page on the bound item, so a later setViewPager call can pass it back
                // as curSelect.
                item.setCur_select(position);
                if (tvNumber != null) {
                    // Shows a one-based page number: position 2 with 5 pages gives "3/5".
                    tvNumber.setText((position + 1) + "/" + ViewPagerIndicator3.this.count);
                }
                invalidate();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // One page or none draws nothing.
        if (count <= 1) {
            return;
        }
        float gap = radius * 4;
        // Same layout as the circle indicator: dots four radii apart, centred horizontally.
        float left = (getWidth() - gap * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(left + gap * i, cy, radius, i == current ? paintFill : paintPage);
        }
    }
}
