/*
 * Supplies points along a cubic Bézier curve for a property animator, using the animation's start
 * and end values as the outer points and two control points fixed at construction.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF pointF1;
    private PointF pointF2;

    //通过构造函数传递两个控制点
    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.pointF1 = pointF1;
        this.pointF2 = pointF2;
    }

    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {

        //根据贝塞尔公式 (1-t)3p0+3t(1-t)2 p1+3(1-t)t2 p2+t3p3 t∈[0,1] 4个点的贝塞尔
        final float t = 1f - time;
        // A fresh PointF per frame, so results are never shared between calls.
        PointF point = new PointF();//结果

        // With time 0.5 the weights are 0.125, 0.375, 0.375 and 0.125; time 0 returns the start
        // point and time 1 the end point.
        point.x = t * t * t * (startValue.x)
                + 3 * t * t * (time) * (pointF1.x)
                + 3 * t * (time * time) * (pointF2.x)
                + (time * time * time) * (endValue.x);

        point.y = t * t * t * (startValue.y)
                + 3 * t * t * (time) * pointF1.y
                + 3 * t * (time * time) * pointF2.y
                + (time * time * time) * (endValue.y);

        return point;
    }

}
