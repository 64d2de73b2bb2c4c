package com.renraro.unitedstatesmedicine.mine.myview;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks and fades pages as they move away from centre. With position 0.1, scale is max(0.85,
 * 0.9) = 0.9 and alpha is 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.67.
 */
public class ScalePagerTransformer implements ViewPager.PageTransformer{

    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.85f;

    /**
     * 方法有两个参数, 第一个参数 Page View 是 View 类型的, 第二个参数 float 是当前 View 位置的参数,
     * 第一个 View 是第一张图片时, 该参数为 0 , 第二张图片为 1 , 继续滑动第三张图片为 2.
     *
     * @param view
     * @param position
     */
    @Override
    public void transformPage(View view, float position) {

        if (position < -1 || position > 1) {
            return;
        }

        // 获取该 Page view 的高度和宽度
        float pageHeight = view.getHeight();
        float pageWidth = view.getWidth();
        // 缩放比例, 在 0.85 到 1 之间
        float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
        // 垂直的空隙
        float vertMargin = pageHeight * (1 - scaleFactor) / 2;
        // 两边缩放后的 Page 的最大空隙
        float horzMargin = pageWidth * (1 - scaleFactor) / 2;

        // 设定缩放时支点的位置在 Page 的中心点上
        view.setPivotY(0.5f * pageHeight);
        // The pivot sits at the page centre so scaling shrinks the page evenly toward the middle.
        view.setPivotX(0.5f * pageWidth);

        // 计算左右两边移动的位置
        if (position < 0) {
            //往前翻, position是负值
            view.setTranslationX(horzMargin - vertMargin / 2);
        } else {
            //往后翻 position是正值
            view.setTranslationX(-horzMargin + vertMargin / 2);
        }
        view.setScaleX(scaleFactor);
        view.setScaleY(scaleFactor);

        //调整透明度
        view.setAlpha(MIN_ALPHA +
                (scaleFactor - MIN_SCALE) /
                (1 - MIN_SCALE) * (1 - MIN_ALPHA));

    }
}
