/*
 * Lays out a list of image URLs as rows of three square ImageViews inside this vertical
 * LinearLayout, loading each with Glide. setList rebuilds all children on every call, and a tap on
 * an image reports its index in the list to the registered listener.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;

import java.util.List;

/**
 * 九宫格图片：每行3张方图，点击回调图片在列表中的位置
 */
public class MultiImageView extends LinearLayout {
    private static final int PER_ROW = 3;
    // 图片间的间距
    private int pxImagePadding = UIUtil.dip2px(MyApplication._instance, 4);
    /**
     * Read when a tap happens, not when views are built, so a listener set after setList still
     * receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView(Context context) {
        this(context, null);
    }

    public MultiImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null list leaves the view empty, because the old children are removed before the check.
     */
    public void setList(List<String> lists) {
        removeAllViews();
        if (lists == null) {
            return;
        }
        // Side length of each square: a 1080-pixel-wide screen at density 3 gives (1080 - 120) / 3
        // = 320 pixels.
        int size = (getResources().getDisplayMetrics().widthPixels - UIUtil.dip2px(MyApplication._instance, 40)) / PER_ROW;
        LinearLayout row = null;
        for (int i = 0; i < lists.size(); i++) {
            // A new horizontal row starts at indices 0, 3, 6, and so on. Every row after the first
            // is pushed down by the spacing.
            if (i % PER_ROW == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                LayoutParams rowPara = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    rowPara.topMargin = pxImagePadding;
                }
                addView(row, rowPara);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams para = new LayoutParams(size, size);
            // Only the second and third images in a row get a left margin, so the spacing falls
            // between images and not at the row's start.
            if (i % PER_ROW > 0) {
                para.leftMargin = pxImagePadding;
            }
            // Captured as a final copy so each click listener keeps its own index rather than the
            // loop variable.
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position);
                    }
                }
            });
            Glide.with(getContext()).load(lists.get(i)).into(imageView);
            row.addView(imageView, para);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
