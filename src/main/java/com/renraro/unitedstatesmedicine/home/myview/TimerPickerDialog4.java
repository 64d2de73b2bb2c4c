/*
 * Builds a bottom dialog with numeric year and month pickers that start at the current month.
 * tv_sure formats the choice as year-month, passes it to TimePickerEvent2 with a null first
 * argument and dismisses the dialog, while tv_cancel only dismisses.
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

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent2;

import java.util.Calendar;
import java.util.Locale;

/**
 * 经期日历选月份: 近三年, 以 "yyyy-MM" 回传(时间段为 null).
 */
public class TimerPickerDialog4 extends Dialog {

    public TimerPickerDialog4(Context context) {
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
        private TimerPickerDialog4 dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public TimerPickerDialog4 create(final TimePickerEvent2 event) {
            dialog = new TimerPickerDialog4(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker4, null);
            Calendar c = Calendar.getInstance();
            final NumberPicker np_year = (NumberPicker) layout.findViewById(R.id.np_year);
            // The year range is the current year and the two before it, three values in all, with
            // the current year preselected.
            np_year.setMinValue(c.get(Calendar.YEAR) - 2);
            np_year.setMaxValue(c.get(Calendar.YEAR));
            np_year.setValue(c.get(Calendar.YEAR));
            final NumberPicker np_month = (NumberPicker) layout.findViewById(R.id.np_month);
            np_month.setMinValue(1);
            np_month.setMaxValue(12);
            // Calendar.MONTH counts from 0, so March, stored as 2, preselects 3.
            np_month.setValue(c.get(Calendar.MONTH) + 1);
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // %02d pads the month to two digits, so month 3 yields a string ending in
                    // "-03". The year is printed as its full number.
                    event.chooseTime(null, String.format(Locale.CHINA, "%d-%02d", np_year.getValue(), np_month.getValue()));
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
    }
}
