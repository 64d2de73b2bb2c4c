/*
 * Item decoration for grouped lists: subclasses name each position's group, and wherever the name
 * differs from the previous item's, getItemOffsets reserves a fixed-height band above the item and
 * onDrawOver paints the name there. The first visible child's header is always drawn, pinned at
 * the top and pushed up as its group's last item scrolls away. Items with an empty name get no
 * header.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

/**
 * 分组悬停头部：相邻条目的getHeaderName不同时，在条目上方留出头部并画出组名，当前组的头部停在顶部
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Raw pixel sizes, not scaled by screen density.
     */
    private int headerHeight = 80;
    private int textPaddingLeft = 40;

    public NormalDecoration() {
        bgPaint.setColor(Color.parseColor("#f5f5f5"));
        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.setTextSize(36);
    }

    /**
     * pos位置条目所属组的名称
     */
    public abstract String getHeaderName(int pos);

    private boolean isFirstInGroup(int pos) {
        if (pos == 0) return true;
        String name = getHeaderName(pos);
        // TextUtils.equals treats two nulls as equal, so they count as the same group.
        return !TextUtils.equals(name, getHeaderName(pos - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        if (pos != RecyclerView.NO_POSITION && !TextUtils.isEmpty(getHeaderName(pos)) && isFirstInGroup(pos)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (pos == RecyclerView.NO_POSITION) continue;
            String name = getHeaderName(pos);
            if (TextUtils.isEmpty(name)) continue;
            // The first visible child gets a header even mid-group; that is the pinned one.
            if (i != 0 && !isFirstInGroup(pos)) continue;
            // 第一个可见条目的头部悬停在顶部，被下一组的头部顶上去
            int bottom = Math.max(headerHeight, child.getTop());
            // When the first visible item ends its group and its bottom rises above the header's
            // bottom, the header follows it up; e.g. child bottom 50 with height 80 draws the band
            // from -30 to 50.
            if (i == 0 && pos + 1 < state.getItemCount() && !TextUtils.equals(name, getHeaderName(pos + 1))
                    && child.getBottom() < bottom) {
                bottom = child.getBottom();
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, bgPaint);
            // A baseline a third of the text size below the band's middle roughly centers the text
            // vertically.
            c.drawText(name, left + textPaddingLeft, bottom - headerHeight / 2f + textPaint.getTextSize() / 3, textPaint);
        }
    }
}
