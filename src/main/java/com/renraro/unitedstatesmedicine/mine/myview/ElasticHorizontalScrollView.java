/*
 * Lets a horizontal scroll view be dragged past its ends by a fixed amount that scales with screen
 * density. The limit is computed once in every constructor and substituted into each overScrollBy
 * call, leaving the vertical limit and all other arguments unchanged.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.HorizontalScrollView;

public class ElasticHorizontalScrollView extends HorizontalScrollView {


    private Context mContext;
    private int mMaxXOverscrollDistance;
    /**
     * The value is in dp and is converted to pixels once, when the view is constructed.
     */
    private final static int MAX_X_OVERSCROLL_DISTANCE = 200; //横向可拉伸范围

    public ElasticHorizontalScrollView(Context context) {
        super(context);
        this.mContext = context;
        initBounceDistance();
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initBounceDistance();
    }

    public ElasticHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initBounceDistance();
    }

    /**
     * 根据分辨率自适应最大可拉伸距离
     */

    private void initBounceDistance() {
        // Density converts dp to pixels, so on a screen with density 3.0 the limit becomes 3.0 ×
        // 200 = 600 px. The cast to int truncates any fraction.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float density = metrics.density;
        mMaxXOverscrollDistance = (int) (density * MAX_X_OVERSCROLL_DISTANCE);
    }

    /**
     * Whatever horizontal limit the framework passes in is replaced by the density-scaled one, and
     * the vertical limit passes through as given.
     */
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, mMaxXOverscrollDistance, maxOverScrollY, isTouchEvent);
    }
}
