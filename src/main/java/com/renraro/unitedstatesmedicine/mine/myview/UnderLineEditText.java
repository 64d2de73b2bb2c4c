/*
 * Draws a thin grey underline just above the bottom edge of an EditText. Every constructor runs
 * init so the Paint exists before onDraw.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.renraro.unitedstatesmedicine.R;

/**
 * 带有下划线的editext
 * */
public class UnderLineEditText extends EditText {
    private Paint paint;

    public UnderLineEditText(Context context) {
        super(context);
        init();
    }

    public UnderLineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnderLineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public void init(){
        paint= new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // A width of 1.1 pixels, in the canvas's units.
        paint.setStrokeWidth(1.1f);//线宽
        paint.setColor(getResources().getColor(R.color.global_999999));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn after super.onDraw, so the line sits on top of the text. It runs 2 px above the
        // bottom, from x=10 to width-12. On a 200 px wide view, that is 10 to 188.
        canvas.drawLine(10,getHeight()-2,getWidth()-2-10,getHeight()-2,paint);
    }

}
