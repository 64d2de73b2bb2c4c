/*
 * An ImageView with FIT_CENTER scaling that draws a darkened mask around a movable crop frame and
 * maps that frame back to bitmap pixels. The frame is kept in view coordinates. A new bitmap, a
 * size change or a ratio change sets needReset, and the next draw, touch or crop call then
 * rebuilds the frame at 80% of the displayed image. A touch picks the whole frame or one corner by
 * hit test, then moves or resizes it while keeping it inside the image bounds. getCroppedImage
 * inverts the image matrix to turn the frame into a source rectangle of the bitmap.
 */
package com.jaldabex.mycommonlibrary.corp_iamge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件：图片居中显示，上面一个可拖动、可从四角缩放的裁剪框，getCroppedImage 按框裁出原图对应区域
 */
public class CropImageView extends ImageView {

    // 参考线：0 不显示，1 拖动时显示，2 一直显示
    private int guidelines = 1;
    // 是否固定 1:1 比例
    private boolean fixedAspectRatio;

    private final RectF cropRect = new RectF();
    private final RectF imageRect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * A touch within 24 dp of a corner, on both axes, counts as a hit on that corner.
     */
    private final float touchSlop;
    /**
     * The smallest width or height a corner drag sets, 48 dp, before the final clip to the image.
     */
    private final float minSize;
    // 正在拖动的部位：0 无，1 整个框，2~5 左上、右上、左下、右下角
    private int dragging;
    // 图片或尺寸变化后，下次绘制时重置裁剪框
    private boolean needReset = true;
    /**
     * The previous touch point; moves become deltas against it when the whole frame is dragged.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        float density = getResources().getDisplayMetrics().density;
        touchSlop = 24 * density;
        minSize = 48 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(0x88FFFFFF);
        guidePaint.setStrokeWidth(density);
        maskPaint.setColor(0x99000000);
    }

    public void setGuidelines(int guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        // Changing the ratio discards the user's frame and rebuilds it on the next draw.
        needReset = true;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Only this setter is overridden, so other ways of setting a drawable do not request a
        // rebuild by themselves.
        needReset = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the displayed image area, so the frame has to be rebuilt.
        needReset = true;
    }

    /**
     * 图片在控件中的显示区域
     */
    private boolean updateImageRect() {
        Drawable d = getDrawable();
        // Returns false with no drawable or before layout; callers then treat the frame as empty.
        if (d == null || getWidth() == 0) {
            return false;
        }
        // Maps the drawable's intrinsic bounds through the image matrix to get its displayed
        // bounds. The matrix excludes padding, hence the offset. Example: a 1000×500 drawable in a
        // 500×500 content area scales by 0.5 to 500×250, with its top at 125.
        imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(imageRect);
        imageRect.offset(getPaddingLeft(), getPaddingTop());
        return true;
    }

    // 裁剪框初始为图片中间 80% 的区域
    private void resetCropRect() {
        if (!needReset) {
            return;
        }
        // The flag is cleared before the image check, so a view without an image keeps an empty
        // frame until another reset is requested.
        needReset = false;
        if (!updateImageRect()) {
            cropRect.setEmpty();
            return;
        }
        float w = imageRect.width() * 0.8f;
        float h = imageRect.height() * 0.8f;
        if (fixedAspectRatio) {
            // A fixed ratio takes the smaller side. Example: a 500×250 image gives 400×200 at 80%,
            // then a centred 200×200 square.
            w = h = Math.min(w, h);
        }
        cropRect.set(imageRect.centerX() - w / 2, imageRect.centerY() - h / 2,
                imageRect.centerX() + w / 2, imageRect.centerY() + h / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        resetCropRect();
        if (cropRect.isEmpty()) {
            return;
        }
        // Four rectangles cover everything outside the frame without overlapping: full-width bands
        // above and below it, and side pieces only between its top and bottom.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, borderPaint);
        // The grid of thirds shows always in mode 2, only during a drag in mode 1, and never in
        // mode 0.
        if (guidelines == 2 || (guidelines == 1 && dragging != 0)) {
            float dx = cropRect.width() / 3, dy = cropRect.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(cropRect.left + dx * i, cropRect.top, cropRect.left + dx * i, cropRect.bottom, guidePaint);
                canvas.drawLine(cropRect.left, cropRect.top + dy * i, cropRect.right, cropRect.top + dy * i, guidePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        resetCropRect();
        if (cropRect.isEmpty()) {
            // With no frame the touch is not consumed, so it can go to the parents.
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragging = hitTest(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // A down event that misses both the frame and its corners is not claimed, so the
                // rest of that gesture does not come here.
                return dragging != 0;
            case MotionEvent.ACTION_MOVE:
                if (dragging == 1) {
                    // Clamps the move so the frame stays inside the image: dx lies between the
                    // left gap (zero or less) and the right gap (zero or more). Example: with the
                    // frame 10 px right of the image's left edge, a move of -30 becomes -10.
                    float dx = Math.max(imageRect.left - cropRect.left, Math.min(x - lastX, imageRect.right - cropRect.right));
                    float dy = Math.max(imageRect.top - cropRect.top, Math.min(y - lastY, imageRect.bottom - cropRect.bottom));
                    cropRect.offset(dx, dy);
                } else if (dragging > 1) {
                    moveCorner(x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private int hitTest(float x, float y) {
        // Corners are tested before the interior, in this order, so when corner zones overlap on a
        // small frame the top-left corner wins.
        if (near(x, y, cropRect.left, cropRect.top)) return 2;
        if (near(x, y, cropRect.right, cropRect.top)) return 3;
        if (near(x, y, cropRect.left, cropRect.bottom)) return 4;
        if (near(x, y, cropRect.right, cropRect.bottom)) return 5;
        return cropRect.contains(x, y) ? 1 : 0;
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.abs(x - px) < touchSlop && Math.abs(y - py) < touchSlop;
    }

    // 拖动一角，对角不动；固定比例时取宽高中较小的变化
    private void moveCorner(float x, float y) {
        // Codes 2 and 4 move the left edge, and codes 2 and 3 move the top edge; the opposite
        // corner is the fixed anchor.
        boolean left = dragging == 2 || dragging == 4;
        boolean top = dragging == 2 || dragging == 3;
        float anchorX = left ? cropRect.right : cropRect.left;
        float anchorY = top ? cropRect.bottom : cropRect.top;
        // The finger position is clamped to the image before the distance is measured.
        float nx = Math.max(imageRect.left, Math.min(x, imageRect.right));
        float ny = Math.max(imageRect.top, Math.min(y, imageRect.bottom));
        // The size is the distance from the anchor, but never below minSize. Example: a finger 10
        // px from the anchor still gives 48 dp.
        float w = Math.max(minSize, Math.abs(anchorX - nx));
        float h = Math.max(minSize, Math.abs(anchorY - ny));
        if (fixedAspectRatio) {
            w = h = Math.min(w, h);
        }
        float l = left ? anchorX - w : anchorX;
        float t = top ? anchorY - h : anchorY;
        cropRect.set(l, t, l + w, t + h);
        // minSize can push the frame past an image edge; intersect trims it back, so near an edge
        // the frame can end up smaller than minSize.
        cropRect.intersect(imageRect);
    }

    /**
     * 按裁剪框裁出原图中对应的区域
     */
    public Bitmap getCroppedImage() {
        Drawable d = getDrawable();
        // Only bitmap-backed drawables can be cropped; anything else returns null.
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        // Brings the frame and the image bounds up to date even if no draw has happened since the
        // last reset request.
        resetCropRect();
        updateImageRect();
        Matrix inverse = new Matrix();
        Matrix matrix = new Matrix(getImageMatrix());
        // Builds the same view-from-drawable transform that updateImageRect uses, padding
        // included, then inverts it to go from view coordinates back to drawable coordinates.
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        matrix.invert(inverse);
        // With no frame, the whole displayed image is used.
        RectF src = new RectF(cropRect.isEmpty() ? imageRect : cropRect);
        inverse.mapRect(src);
        // 按图片实际像素与 Drawable 尺寸的比例换算
        float sx = (float) bitmap.getWidth() / d.getIntrinsicWidth();
        float sy = (float) bitmap.getHeight() / d.getIntrinsicHeight();
        // Results are rounded and clamped to the bitmap. Example: a bitmap 2000 pixels wide whose
        // drawable reports 1000 gives sx = 2, so a drawable left of 100.4 becomes pixel 201.
        int l = Math.max(0, Math.round(src.left * sx));
        int t = Math.max(0, Math.round(src.top * sy));
        int r = Math.min(bitmap.getWidth(), Math.round(src.right * sx));
        int b = Math.min(bitmap.getHeight(), Math.round(src.bottom * sy));
        // Width and height are at least 1, since createBitmap rejects a size of zero.
        return Bitmap.createBitmap(bitmap, l, t, Math.max(1, r - l), Math.max(1, b - t));
    }
}
