/*
 * Builds a bottom dialog with three NumberPickers for day, hour and minute over string arrays
 * filled in create: 30 dates from today, hours 08 to 20, and minutes 00 or 30. Each picker's value
 * is an index into its array, so getTime joins the three selected strings. getTime refreshes the
 * tv_time label on every change and is sent to the TimePickerEvent when tv_sure is tapped, while
 * tv_cancel only dismisses.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 预约医师的日期和时间: 今天起 30 天, 8:00-20:30 每半小时, 以 "yyyy-MM-dd HH:mm" 回传.
 */
public class TimerPickerDialog2 extends Dialog {

    public TimerPickerDialog2(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static class Builder {
        private static final int DAYS = 30;
        private Context context;
        private TimerPickerDialog2 dialog;
        private NumberPicker np_day;
        private NumberPicker np_hour;
        private NumberPicker np_minute;
        private TextView tv_time;
        private String[] days = new String[DAYS];
        /**
         * The 13 slots cover hours 8 through 20, so with the two minute values the last choice is
         * 20:30.
         */
        private String[] hours = new String[13];
        private String[] minutes = {"00", "30"};

        public Builder(Context context) {
            this.context = context;
        }

        public TimerPickerDialog2 create(final TimePickerEvent event) {
            dialog = new TimerPickerDialog2(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker2, null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < DAYS; i++) {
                days[i] = format.format(c.getTime());
                // Calendar.add rolls over month and year ends, so the day after the last of a
                // month formats as the first of the next.
                c.add(Calendar.DATE, 1);
            }
            for (int i = 0; i < hours.length; i++) {
                hours[i] = String.format(Locale.CHINA, "%02d", i + 8);
            }
            // tv_time has to be assigned before init attaches listeners that write to it, and all
            // three pickers must exist before getTime first runs.
            tv_time = (TextView) layout.findViewById(R.id.tv_time);
            np_day = init((NumberPicker) layout.findViewById(R.id.np_day), days);
            np_hour = init((NumberPicker) layout.findViewById(R.id.np_hour), hours);
            np_minute = init((NumberPicker) layout.findViewById(R.id.np_minute), minutes);
            tv_time.setText("已选时间:" + getTime());
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback receives the same string that tv_time shows at the moment of
                    // the tap.
                    event.chooseTime(getTime());
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;
        }

        private NumberPicker init(NumberPicker picker, String[] values) {
            // The range 0 to values.length - 1 makes the picker value an index into values, and
            // the displayed array covers every index in that range.
            picker.setDisplayedValues(values);
            picker.setMinValue(0);
            picker.setMaxValue(values.length - 1);
            picker.setWrapSelectorWheel(false);
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    tv_time.setText("已选时间:" + getTime());
                }
            });
            return picker;
        }

        private String getTime() {
            // Indexes 1, 2 and 1 give tomorrow's date followed by " 10:30".
            return days[np_day.getValue()] + " " + hours[np_hour.getValue()] + ":" + minutes[np_minute.getValue()];
        }
    }
}
