/*
 * Shows a bottom date-picker sheet built on a WheelMain wheel set. Builder.create limits the
 * selectable years, starts the wheels at today's date and shows the chosen date in a label. The
 * scroll listener refreshes that label each time a wheel stops. Confirming passes
 * wheelMain.getTime() to TimePickerEvent.chooseTime and closes the dialog. Cancel and a tap on the
 * outer container also close it, and outside touches are turned off, so only those views close the
 * sheet. The wheelMain and tv_time fields are shared between create and the listener, and both are
 * null until create runs.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class TimerPickerDialog extends Dialog {

    /**
     * Applies full width and bottom gravity to the window, with the default padding removed so the
     * sheet reaches the screen edges.
     */
    public TimerPickerDialog(Context paramContext) {
        super(paramContext, R.style.BottomDialogStyle);
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();

        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;

        localLayoutParams.gravity = Gravity.BOTTOM;
        localWindow.setAttributes(localLayoutParams);
    }

    public static class Builder {
        private Context context;
        private TimerPickerDialog dialog;
        private TextView tv_time;
        private TimePickerEvent event;

        public Builder(Context paramContext) {
            this.context = paramContext;
        }

        /**
         * The fields dialog, tv_time and wheelMain are set here, and the listener field reads them
         * later. Calling create again on the same Builder repoints those fields to the newest
         * dialog.
         */
        public TimerPickerDialog create(TimePickerEvent event) {
            this.event = event;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            dialog = new TimerPickerDialog(context);

            // 加载布局文件
            View layout = layoutInflater.inflate(R.layout.dialog_time_picker, null);

            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));
            tv_time = (TextView) layout.findViewById(R.id.tv_time);
            // ScreenInfo takes an Activity, so the Builder's Context must be one or the cast
            // throws.
            ScreenInfo screenInfo = new ScreenInfo((Activity) context);
            // The listener passed here is the field initialized when the Builder was built, so it
            // already exists by this point.
            wheelMain = new WheelMain(layout, listener);
            wheelMain.screenheight = screenInfo.getHeight();
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January arrives as 0 and is passed to
            // initDateTimePicker unchanged.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DATE);
            // Selectable range: the last four years up to the current one
            WheelMain.setSTART_YEAR(year - 4);
            // The year bounds are set through static setters on WheelMain before
            // initDateTimePicker runs, which gives five selectable years: the current year and the
            // four before it.
            WheelMain.setEND_YEAR(year);
            wheelMain.initDateTimePicker(year, month, day);
            // The label is filled once here so it shows the starting date before any wheel moves.
            tv_time.setText("已选日期:" + wheelMain.getTime());
            final LinearLayout ll_outside= (LinearLayout) layout.findViewById(R.id.ll_id);
            // This container is the only way to close the sheet by tapping around the content,
            // since setCanceledOnTouchOutside(false) is set below.
            ll_outside.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen date is reported before the dialog closes, and the isShowing
                    // check makes a second dismiss a no-op.
                    if (wheelMain != null) {
                        event.chooseTime(wheelMain.getTime());
                    }
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });

            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dialog!=null&&dialog.isShowing()){
                        dialog.dismiss();
                    }
                }
            });

            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);

            return dialog;
        }

        private WheelMain wheelMain;
        /**
         * Created with the Builder, before create runs, so the null check on wheelMain covers any
         * scroll callback that arrives before the wheels exist.
         */
        OnWheelScrollListener listener = new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // Refreshing only when scrolling finishes means the label skips intermediate
                // values while a wheel is still moving.
                if (wheelMain != null) {
                    tv_time.setText("已选日期:" + wheelMain.getTime());
                }
            }
        };
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }
}
