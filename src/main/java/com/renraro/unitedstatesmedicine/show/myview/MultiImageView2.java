/*
 * Lays out a list of image URLs as a grid of rounded image tiles loaded with Glide: one large
 * square for a single image, a dedicated arrangement for each count from three to nine, and rows
 * of up to three otherwise. Tile sizes come from the static MAX_WIDTH: setList derives the half-
 * and third-width sides, initImageLayoutParams turns them into shared LayoutParams, and initView
 * builds a vertical stack of horizontal rows, some nesting a vertical column, filled by the
 * createImageView variants. While MAX_WIDTH is zero only an empty placeholder is added; onMeasure
 * then reads the width from an EXACTLY spec and calls setList again before the children are
 * measured. Each tile reports its list index to an optional click listener.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.jaldabex.mycommonlibrary.view.YAngleImageView_30;

import java.util.List;

public class MultiImageView2 extends LinearLayout {

    /**
     * Static, so one measured width is shared by every instance: the first onMeasure that sees an
     * EXACTLY spec sets it, and later instances skip measuring and size their tiles from it as
     * soon as setList runs. Any code can also assign it before calling setList.
     */
    public static int MAX_WIDTH = 0;
    /**
     * Set in setList to (MAX_WIDTH - pxImagePadding) / 2, two tiles and one gap per row; it is
     * also the base for the four-thirds and stacked tile sizes.
     */
    private int pxMoreWandH = 0;//多张图的宽高
    /**
     * Set in setList to (MAX_WIDTH - 2 * pxImagePadding) / 3, three tiles and two gaps per row.
     */
    private int pxMoreWandH2 = 0;//多张图的宽高

    // 图片间的间距
    private int pxImagePadding = UIUtil.dip2px(MyApplication._instance, 7);
    // 一行显示的个数
    private int MAX_PER_ROW_COUNT = 2;
    /**
     * Fixed at 3; it sets the row and column counts for nine images and the column of each
     * createImageView4 tile.
     */
    private int MAX_PER_ROW_COUNT2 = 3;
    //单张图的宽高
    private int pxOneMaxWandH;
    /**
     * Held by reference, not copied; every tile reads its URL from it by index.
     */
    private List<String> imagesList;
    private LinearLayout.LayoutParams onePicPara;
    /**
     * Null until the first setList with a known width; onMeasure tests onePicPara for null to see
     * whether the tiles still need sizing.
     */
    private LinearLayout.LayoutParams morePara, morePara3, morePara4, moreParaColumnFirst, moreParaColumnFirst1, moreParaColumnFirst2, moreParaColumnFirst3, moreParaColumnFirst4;
    private LinearLayout.LayoutParams morePara2, morePara21, morePara23, morePara24;
    private LinearLayout.LayoutParams morePara31, morePara32, morePara41, morePara42;
    /**
     * Shared by every row: full width, height wrapping the row's tiles.
     */
    private LinearLayout.LayoutParams rowPara;

    /**
     * May stay null; each click checks it at that moment, so a listener set after setList still
     * receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;

    public MultiImageView2(Context context) {
        super(context);
    }

    public MultiImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Stores the list, computes tile sizes when the width is known and rebuilds all children. A
     * null list throws IllegalArgumentException before any state changes; an empty list leaves no
     * tiles.
     */
    public void setList(List<String> lists) throws IllegalArgumentException {

        if (lists == null) {
            throw new IllegalArgumentException("imageList is null...");
        }
        imagesList = lists;
        // With MAX_WIDTH 700 and pxImagePadding 14, the two-column side is (700 - 14) / 2 = 343,
        // the three-column side is (700 - 28) / 3 = 224 and a single image gets 350. With the
        // width still zero nothing is computed and initView falls back to the placeholder.
        if (MAX_WIDTH > 0) {
            pxMoreWandH = (MAX_WIDTH - pxImagePadding) / 2;
            pxMoreWandH2 = (MAX_WIDTH - pxImagePadding * 2) / 3;
            pxOneMaxWandH = MAX_WIDTH / 2;
            initImageLayoutParams();
        }
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measures the width while it is unknown. The children are rebuilt before super.onMeasure,
        // so the new tiles are measured in this same pass.
        if (MAX_WIDTH == 0) {
            int width = measureWidth(widthMeasureSpec);
            if (width > 0) {
                // Horizontal padding is subtracted so the grid fits inside it: an exact 720 with
                // 10 on each side gives 700.
                MAX_WIDTH = width - getPaddingLeft() - getPaddingRight();
            }
        }
        // An instance whose tiles are not yet sized is rebuilt here. With an empty list nothing is
        // rebuilt, and the placeholder stays until the next setList.
        if (MAX_WIDTH > 0 && onePicPara == null && imagesList != null && imagesList.size() > 0) {
            setList(imagesList);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns the spec's size only for EXACTLY; AT_MOST and UNSPECIFIED give 0, so a wrap_content
     * width leaves MAX_WIDTH at zero and the placeholder in place.
     */
    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);// 得到模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);// 得到尺寸
        switch (widthMode) {
            /**
             * mode共有三种情况，取值分别为MeasureSpec.UNSPECIFIED, MeasureSpec.EXACTLY,
             * MeasureSpec.AT_MOST。
             * <p/>
             *
             * MeasureSpec.EXACTLY是精确尺寸，
             * 当我们将控件的layout_width或layout_height指定为具体数值时
             * （如"50dip"）
             * ，或者为FILL_PARENT是
             * ，都是控件大小已经确定的情况，都是精确尺寸。
             * <p/>
             *
             * MeasureSpec.AT_MOST是最大尺寸，
             * 当控件的layout_width或layout_height指定为WRAP_CONTENT时
             * ，
             * 控件大小一般随着控件的子空间或内容进行变化，
             * 此时控件尺寸只要不超过父控件允许的最大尺寸即可
             * 。因此，此时的mode是AT_MOST，size给出了父控件允许的最大尺寸。
             * <p/>
             *
             * MeasureSpec.UNSPECIFIED是未指定尺寸，这种情况不多，
             * 一般都是父控件是AdapterView
             * ，通过measure方法传入的模式。
             */
            // 父容器没有对当前view有任何限制，当前view可以任意取尺寸
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
            // 当前view的精确值
            case MeasureSpec.EXACTLY:
                // No break here: EXACTLY continues into the AT_MOST case, where
                // Math.min(widthSize, widthSize) leaves widthSize unchanged. Entered directly from
                // AT_MOST, result is still 0, so min yields 0.
                result = widthSize;
            case MeasureSpec.AT_MOST:
                result =  Math.min(result, widthSize);
                break;
        }
        return result;
    }

    /**
     * Builds every LayoutParams from the sides computed in setList; the createImageView variants
     * read them, so this must run before tiles are created. One instance is shared by all tiles
     * that use it, and fresh instances replace them on each setList with a known width. Sizes
     * below assume MAX_WIDTH 700 and padding 14.
     */
    private void initImageLayoutParams() {
        onePicPara = new LinearLayout.LayoutParams(pxOneMaxWandH, pxOneMaxWandH);

        moreParaColumnFirst = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        // Four-thirds of the two-column side: 343 + 343 / 3 = 343 + 114 = 457 square, the large
        // first tile of the six-image layout.
        moreParaColumnFirst1 = new LinearLayout.LayoutParams(pxMoreWandH + (pxMoreWandH * 1 / 3), pxMoreWandH + (pxMoreWandH * 1 / 3));
        moreParaColumnFirst2 = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH / 2);
        // Third-width side minus two-thirds of the padding in integer math: 224 - 28 / 3 = 224 - 9
        // = 215.
        moreParaColumnFirst3 = new LinearLayout.LayoutParams(pxMoreWandH2 - pxImagePadding * 2 / 3, pxMoreWandH2 - pxImagePadding * 2 / 3);
        moreParaColumnFirst4 = new LinearLayout.LayoutParams(pxMoreWandH2 - pxImagePadding * 2 / 3, pxMoreWandH2 - pxImagePadding * 2 / 3);

        morePara = new LinearLayout.LayoutParams(pxMoreWandH, pxMoreWandH);
        // Full two-column width and half of the side less one padding: 343 wide, (343 - 14) / 2 =
        // 164 tall, for the stacked tiles of the three-image layout.
        morePara2 = new LinearLayout.LayoutParams(pxMoreWandH, (pxMoreWandH - pxImagePadding) / 2);
        // Two-thirds width and half of the four-thirds height less padding: 343 * 2 / 3 = 228
        // wide, (343 + 114 - 14) / 2 = 221 tall, stacked beside the 457 tile in the six-image
        // layout.
        morePara23 = new LinearLayout.LayoutParams(pxMoreWandH * 2 / 3, (pxMoreWandH + (pxMoreWandH * 1 / 3) - pxImagePadding) / 2);
        morePara24 = new LinearLayout.LayoutParams(pxMoreWandH * 2 / 3, (pxMoreWandH + (pxMoreWandH * 1 / 3) - pxImagePadding) / 2);

        morePara21 = new LinearLayout.LayoutParams(pxMoreWandH, (pxMoreWandH - pxImagePadding) / 2);
        morePara3 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);
        morePara31 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);
        morePara32 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);
        morePara4 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);
        morePara41 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);
        morePara42 = new LinearLayout.LayoutParams(pxMoreWandH2, pxMoreWandH2);

        // Only the second column of a two-column row gets a left margin, equal to the padding; the
        // first column uses moreParaColumnFirst with none.
        morePara.setMargins(pxImagePadding, 0, 0, 0);
        // In a stacked pair the upper tile gets a 3dp bottom margin and the lower one (morePara21,
        // morePara24) a 3dp top margin, leaving a 6dp gap.
        morePara2.setMargins(0, 0, 0, UIUtil.dip2px(MyApplication._instance, 3));
        morePara23.setMargins(0, 0, 0, UIUtil.dip2px(MyApplication._instance, 3));
        morePara21.setMargins(0, UIUtil.dip2px(MyApplication._instance, 3), 0, 0);
        morePara24.setMargins(0, UIUtil.dip2px(MyApplication._instance, 3), 0, 0);
        // Three-column rows: the first tile (morePara31, morePara4) has a 3dp right margin, the
        // middle (morePara32, morePara41) 3dp on both sides and the last (morePara3, morePara42) a
        // 3dp left margin, so adjacent tiles sit 6dp apart.
        morePara3.setMargins(UIUtil.dip2px(MyApplication._instance, 3), 0, 0, 0);

        morePara31.setMargins(0, 0, UIUtil.dip2px(MyApplication._instance, 3), 0);
        morePara32.setMargins(UIUtil.dip2px(MyApplication._instance, 3), 0, UIUtil.dip2px(MyApplication._instance, 3), 0);
        morePara4.setMargins(0, 0, UIUtil.dip2px(MyApplication._instance, 3), 0);
        morePara41.setMargins(UIUtil.dip2px(MyApplication._instance, 3), 0, UIUtil.dip2px(MyApplication._instance, 3), 0);
        morePara42.setMargins(UIUtil.dip2px(MyApplication._instance, 3), 0, 0, 0);
        rowPara = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化View
     */
    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Drops the tiles of any earlier call, so a second setList replaces the grid instead of
        // appending to it.
        this.removeAllViews();

        if (MAX_WIDTH == 0) {
            // 宽度未知时先放一个空View，等待onMeasure()测量最大宽度
            View view = new View(getContext());
            addView(view);
            return;
        }

        // Reached only with a known width; an empty list leaves the view with no children.
        if (imagesList == null || imagesList.size() == 0) {
            return;
        }

        // One image becomes a single pxOneMaxWandH square, the only tile built with isMultiImage
        // false.
        if (imagesList.size() == 1) {
            addView(createImageView(0, false));
        } else {
            int imageId = 0;
            int size = imagesList.size();
            // Two rows of two. MAX_PER_ROW_COUNT is set back to 2 because createImageView picks
            // the first column by pos % MAX_PER_ROW_COUNT. The last branch sets it to 3, and it
            // keeps that value across calls until a four- or seven-image list arrives.
            if (size == 4) {
                MAX_PER_ROW_COUNT = 2;
                int rowCount = 2;
                for (int i = 0; i < rowCount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }

                    int columncount = MAX_PER_ROW_COUNT;
                    addView(rowLayout);
                    // Row i starts at index i * 2: row 0 shows 0 and 1, row 1 shows 2 and 3.
                    imageId = i * MAX_PER_ROW_COUNT;
                    for (int j = 0; j < columncount; j++) {
                        rowLayout.addView(createImageView(j + imageId, true));
                    }
                }
            } else if (size == 3) {
                // Three images: one row holding tile 0 as a square and, to its right, a vertical
                // column with tiles 1 and 2 stacked.
                int rowcount = 1;
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }

                    int columncount = 2;
                    addView(rowLayout);
                    imageId = i * 2;
                    for (int j = 0; j < columncount; j++) {
                        if (j == 0) {
                            rowLayout.addView(createImageView(j + imageId, true));
                        } else {
                            LinearLayout ll = new LinearLayout(getContext());
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.setLayoutParams(rowPara);
                            ll.setPadding(pxImagePadding, 0, 0, 0);
                            rowLayout.addView(ll);
                            // This inner loop reuses j and leaves it at 2, so the outer column
                            // loop ends once the stacked column is added.
                            for (j = 0; j < 2; j++) {
                                // j + 1 gives list indices 1 and 2; createImageView2 puts the
                                // bottom margin on 1 and the top margin on 2.
                                ll.addView(createImageView2(j + 1, true));
                            }
                        }
                    }
                }
            } else if (size == 5) {
                // Five images: a row of two squares (0 and 1), then a row of three.
                int rowcount = 2;
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = i == 0 ? 2 : 3;
                    addView(rowLayout);
                    // On the second row imageId is 2, so createImageView3 with style 5 receives 2,
                    // 3 and 4.
                    imageId = i * 2;
                    if (columncount == 2) {
                        for (int j = 0; j < columncount; j++) {
                            rowLayout.addView(createImageView(j + imageId, true));
                        }
                    } else {
                        for (int j = 0; j < columncount; j++) {
                            rowLayout.addView(createImageView3(j + imageId, true, 5));
                        }
                    }
                }
            } else if (size == 6) {
                // Six images: row 0 has the large four-thirds tile 0 beside a column of tiles 1
                // and 2; row 1 has tiles 3, 4 and 5.
                int rowcount = 2;
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = i == 0 ? 2 : 3;
                    addView(rowLayout);
                    imageId = i * 2;
                    if (columncount == 2) {
                        // Runs once, for index 0.
                        for (int j = 0; j < 1; j++) {
                            rowLayout.addView(createImageView6(j + imageId, true));
                            LinearLayout ll = new LinearLayout(getContext());
                            ll.setOrientation(LinearLayout.VERTICAL);
                            ll.setPadding(pxImagePadding, 0, 0, 0);
                            ll.setLayoutParams(rowPara);
                            rowLayout.addView(ll);
                            for (int m = 0; m < 2; m++) {
                                // m + 1 gives list indices 1 and 2 for the stacked column.
                                ll.addView(createImageView5(m + 1, true));
                            }
                        }
                    } else {
                        for (int j = 0; j < columncount; j++) {
                            // The extra 1 shifts row 1 from indices 2–4 to 3–5, because row 0
                            // already shows three images.
                            rowLayout.addView(createImageView3(j + imageId + 1, true, 6));
                        }
                    }
                }
            } else if (size == 7) {
                // Rows of 2, 2 and 3: indices 0–1, 2–3 and 4–6. Rows 0 and 1 pick their first
                // column by MAX_PER_ROW_COUNT, so it is set back to 2.
                MAX_PER_ROW_COUNT = 2;
                int rowcount = 3;
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = (i == 0 || i == 1) ? 2 : 3;
                    addView(rowLayout);
                    imageId = i * 2;
                    if (columncount == 2) {
                        for (int j = 0; j < columncount; j++) {
                            rowLayout.addView(createImageView(j + imageId, true));
                        }
                    } else {
                        for (int j = 0; j < columncount; j++) {
                            // On the third row imageId is 4, so style 7 receives 4, 5 and 6,
                            // matching its first and middle cases for 4 and 5.
                            rowLayout.addView(createImageView3(j + imageId, true, 7));
                        }
                    }
                }
            } else if (size == 8) {
                // Eight images: a row of two (0 and 1), then two rows of three; row 1 starts at
                // index 2 and shows 2, 3 and 4.
                int rowcount = 3;
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = i == 0 ? 2 : 3;
                    addView(rowLayout);
                    imageId = i * 2;
                    if (columncount == 2) {
                        for (int j = 0; j < columncount; j++) {
                            rowLayout.addView(createImageView(j + imageId, true));
                        }
                    } else {
                        for (int j = 0; j < columncount; j++) {
                            // Row 2 also computes imageId 4 from i * 2, but 4 already appears in
                            // row 1, so 1 is added to show 5, 6 and 7.
                            if (imageId == 4) {
                                rowLayout.addView(createImageView3(j + imageId + 1, true, 8));
                            } else {
                                rowLayout.addView(createImageView3(j + imageId, true, 8));
                            }
                        }
                    }
                }
            } else if (size == 9) {
                // Rows rounded up: 9 / 3 + 0 = 3 rows.
                int rowcount = size / MAX_PER_ROW_COUNT2 + (size % MAX_PER_ROW_COUNT2 > 0 ? 1 : 0);
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = (size % MAX_PER_ROW_COUNT2) == 0 ? MAX_PER_ROW_COUNT2
                            : (size % MAX_PER_ROW_COUNT2);
                    // Every row but the last holds three; the last holds the remainder, or three
                    // when it is zero. For nine images every row holds three.
                    columncount = i != rowcount - 1 ? MAX_PER_ROW_COUNT2 : columncount;
                    addView(rowLayout);
                    imageId = i * MAX_PER_ROW_COUNT2;
                    for (int j = 0; j < columncount; j++) {
                        rowLayout.addView(createImageView4(j + imageId, true));
                    }
                }
            } else {
                // 其余数量每行显示三张
                MAX_PER_ROW_COUNT = 3;
                // Rows of three rounded up: 10 images give 3 + 1 = 4 rows, the last holding 10 % 3
                // = 1 tile; 2 images give one row of two.
                int rowcount = size / MAX_PER_ROW_COUNT + (size % MAX_PER_ROW_COUNT > 0 ? 1 : 0);
                for (int i = 0; i < rowcount; i++) {
                    LinearLayout rowLayout = new LinearLayout(getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    rowLayout.setLayoutParams(rowPara);
                    if (i != 0) {
                        rowLayout.setPadding(0, pxImagePadding, 0, 0);
                    }
                    int columncount = (size % MAX_PER_ROW_COUNT) == 0 ? MAX_PER_ROW_COUNT
                            : (size % MAX_PER_ROW_COUNT);
                    columncount = i != rowcount - 1 ? MAX_PER_ROW_COUNT : columncount;
                    addView(rowLayout);
                    imageId = i * MAX_PER_ROW_COUNT;
                    for (int j = 0; j < columncount; j++) {
                        // Two images use the half-width tiles; larger counts use the third-width
                        // tiles of createImageView4.
                        rowLayout.addView(size == 2 ? createImageView(j + imageId, true) : createImageView4(j + imageId, true));
                    }
                }
            }

        }
    }

    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView(final int pos, boolean isMultiImage) {
        // Builds a tile for list index pos: a null or empty entry loads an empty URL, the view id
        // is the URL's hash, a click reports pos, and Glide loads the image into the returned view
        // after this method returns. The other createImageView variants repeat these steps and
        // differ only in which LayoutParams they choose.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        // Ids come from the URL hash, so equal URLs in one list give their tiles the same id.
        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // pos % MAX_PER_ROW_COUNT picks the column: with 2, indices 0 and 2 get
            // moreParaColumnFirst with no left margin while 1 and 3 get morePara; with 3, as in
            // the two-image case, 0 is first and 1 second.
            imageView.setLayoutParams(pos % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst : morePara);
        } else {

            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 从中间向两边扩大填充，取消周围的空白
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            // Both the square LayoutParams and the maximum height equal half of MAX_WIDTH.
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }



    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView6(final int pos, boolean isMultiImage) {
        // Same as createImageView, except a first-column tile gets the four-thirds
        // moreParaColumnFirst1; the six-image layout passes only index 0, which is column 0
        // whatever MAX_PER_ROW_COUNT holds.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(pos % MAX_PER_ROW_COUNT == 0 ? moreParaColumnFirst1 : morePara);
        } else {

            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 从中间向两边扩大填充，取消周围的空白
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }



    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView3(final int pos, boolean isMultiImage, int style) {
        // Tile for a three-column row. style is the image count of the calling layout and decides
        // which indices are first and middle: 5 uses 2 and 3, 6 uses 3 and 4, 7 uses 4 and 5, and
        // 8 uses 2 and 3 in one row and 5 and 6 in the next; every other index gets the
        // last-column params. A style outside 5 to 8 sets no LayoutParams here.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (style == 5) {
                if (pos == 2) {
                    imageView.setLayoutParams(morePara31);
                } else if (pos == 3) {
                    imageView.setLayoutParams(morePara32);
                } else {
                    imageView.setLayoutParams(morePara3);
                }
            } else if (style == 6) {
                if (pos == 3) {
                    imageView.setLayoutParams(morePara31);
                } else if (pos == 4) {
                    imageView.setLayoutParams(morePara32);
                } else {
                    imageView.setLayoutParams(morePara3);
                }
            } else if (style == 7) {
                if (pos == 4) {
                    imageView.setLayoutParams(morePara31);
                } else if (pos == 5) {
                    imageView.setLayoutParams(morePara32);
                } else {
                    imageView.setLayoutParams(morePara3);
                }
            } else if (style == 8) {
                if (pos == 2 || pos == 5) {
                    imageView.setLayoutParams(morePara31);
                } else if (pos == 3 || pos == 6) {
                    imageView.setLayoutParams(morePara32);
                } else {
                    imageView.setLayoutParams(morePara3);
                }
            }
        } else {

            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 从中间向两边扩大填充，取消周围的空白
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }

    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView4(final int pos, boolean isMultiImage) {
        // Tile for the plain rows of three used for nine images and for counts above nine; the
        // column comes from the index alone.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Index 7, for example, gives cpos 1, the middle column, with margins on both sides.
            int cpos = pos % MAX_PER_ROW_COUNT2;
            if (cpos == 0) {
                imageView.setLayoutParams(morePara4);
            } else if (cpos == 1) {
                imageView.setLayoutParams(morePara41);
            } else {
                imageView.setLayoutParams(morePara42);
            }
        } else {
            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }

    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView2(final int pos, boolean isMultiImage) {
        // Tile for the stacked column of the three-image layout; index 1 is the upper tile and any
        // other index the lower.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(pos == 1 ? morePara2 : morePara21);
        } else {
            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 从中间向两边扩大填充，取消周围的空白
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }



    /**
     * 创建ImageView
     *
     * @param pos 位置
     */
    private ImageView createImageView5(final int pos, boolean isMultiImage) {
        // Tile for the stacked column beside the large tile in the six-image layout; index 1 is
        // upper with a bottom margin, any other index lower with a top margin.
        String url = "";
        if (!TextUtils.isEmpty(imagesList.get(pos))) {
            url = imagesList.get(pos);
        }

        int id = url.hashCode();
        YAngleImageView_30 imageView = new YAngleImageView_30(getContext(), null);
        if (isMultiImage) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(pos == 1 ? morePara23 : morePara24);
        } else {
            imageView.setAdjustViewBounds(true);// 设置ImageView自适应测量
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);// 从中间向两边扩大填充，取消周围的空白
            imageView.setMaxHeight(pxOneMaxWandH);//设置最大高度
            imageView.setLayoutParams(onePicPara);
        }
        imageView.setId(id);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, pos);
                }
            }
        });

        Glide.with(getContext())
                .load(url)
                .into(imageView);
        return imageView;
    }

    /**
     * 监听
     */
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and its index in the list given to setList.
         */
        public void onItemClick(View view, int pos);
    }
}
