/*
 * Shows a bottom sheet with a wheel picker whose value is labelled in the code as selected days,
 * and hands the chosen value back through a TimePickerEvent. The dialog class only sizes and
 * places its window. Builder.create builds the content, wires the WheelMain wheels and the
 * buttons, and returns the dialog without showing it. A scroll listener made with the Builder
 * keeps the label in step with the wheels, and the confirm button reads the same WheelMain value
 * and passes it, with the caller's position, to chooseTime.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.timer.OnWheelScrollListener;
import com.renraro.unitedstatesmedicine.base.timer.ScreenInfo;
import com.renraro.unitedstatesmedicine.base.timer.WheelMain;
import com.renraro.unitedstatesmedicine.base.timer.WheelView;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择经期日期 底部弹窗
 */

public class DayPickerDialog extends Dialog {

    /**
     * Clears the decor padding and makes the window match the screen width, anchored to the bottom
     * edge, so the sheet sits flush with the screen edges.
     */
    public DayPickerDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static class Builder {

        private Context context;
        private DayPickerDialog dialog;
        private TimePickerEvent event;
        private boolean isTrue;

        public Builder(Context context) {
            this.context = context;
        }

        private WheelMain wheelMain;
        private TextView tv_time;

        /**
         * isTrue picks which range the wheels offer. position is not used here; it is passed back
         * unchanged to chooseTime so the caller can tell which entry the value belongs to.
         */
        public DayPickerDialog create(final TimePickerEvent event, boolean isTrue, final int position) {
            this.event = event;
            this.isTrue = isTrue;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            dialog = new DayPickerDialog(context);
            final View layout = inflater.inflate(R.layout.dialog_date_picker, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_time = layout.findViewById(R.id.tv_time);

            // The cast requires the Builder's context to be an Activity; any other Context throws
            // ClassCastException here.
            ScreenInfo screenInfo = new ScreenInfo((Activity) context);

            // listener is already non-null here because field initializers run when the Builder is
            // constructed, before create is called.
            wheelMain = new WheelMain(layout, listener, false);
            wheelMain.screenheight = screenInfo.getHeight();
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // For example, isTrue true sets the bounds 2 and 10, and false sets 21 and 35; both
            // pairs go through WheelMain's static setters ahead of initDateTimePicker.
            if (this.isTrue) {
                WheelMain.setSTART_YEAR(2);
                WheelMain.setEND_YEAR(10);
            } else {
                WheelMain.setSTART_YEAR(21);
                WheelMain.setEND_YEAR(35);
            }

            // Calendar.MONTH is zero based, so in March month is 2.
            wheelMain.initDateTimePicker(year, month, day);

            // Fills the label once up front; after this only the scroll listener refreshes it.
            tv_time.setText("已选天数:" + wheelMain.getTime());

            LinearLayout ll_id = layout.findViewById(R.id.ll_id);
            ll_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wheelMain != null) {
                        // Reads the wheels at the moment of the tap rather than using a cached
                        // copy of the value.
                        event.chooseTime(wheelMain.getTime(), position);
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }

        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //监听所有对象值的改变的接口
        OnWheelScrollListener listener = new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(WheelView wheel) {
                if (wheelMain != null) {
                    tv_time.setText("已选天数:" + wheelMain.getTime());
                }
            }

            @Override
            public void onScrollingStarted(WheelView wheel) {

            }
        };

    }

}
