/*
 * Builds a bottom dialog that pairs a day picker over 7 dates from today with a RecyclerView of
 * time slots passed in by the caller. The Builder is the ChooseTimeAdapter's IAdapter, so a
 * checked slot reaches onItemCheckClickListener, which records its index in position. tv_sure then
 * sends that slot and the picked date string to the TimePickerEvent2 and dismisses the dialog.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.adapter.ChooseTimeAdapter;
import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;
import com.renraro.unitedstatesmedicine.home.view.TimePickerEvent2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 预约面诊师: 选日期(今天起 7 天)和服务器给的时间段, 回传时间段和 "yyyy-MM-dd".
 */
public class TimerPickerDialog3 extends Dialog {

    public TimerPickerDialog3(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public static class Builder implements IAdapter {
        private static final int DAYS = 7;
        private Context context;
        private TimerPickerDialog3 dialog;
        private ChooseTimeAdapter adapter;
        /**
         * Starts at 0, so confirming without tapping a slot sends the first one when the list is
         * not empty.
         */
        private int position;
        private String[] days = new String[DAYS];

        public Builder(Context context) {
            this.context = context;
        }

        public TimerPickerDialog3 create(final TimePickerEvent2 event, final ArrayList<HomeConsultantTimes> times) {
            dialog = new TimerPickerDialog3(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_time_picker3, null);
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Calendar c = Calendar.getInstance();
            for (int i = 0; i < DAYS; i++) {
                days[i] = format.format(c.getTime());
                c.add(Calendar.DATE, 1);
            }
            final NumberPicker np_day = (NumberPicker) layout.findViewById(R.id.np_day);
            np_day.setDisplayedValues(days);
            np_day.setMinValue(0);
            // With minimum 0 and maximum DAYS - 1, the picker value indexes days directly.
            // Wrapping is off, so the last day does not loop back to today.
            np_day.setMaxValue(DAYS - 1);
            np_day.setWrapSelectorWheel(false);
            RecyclerView rv_time = (RecyclerView) layout.findViewById(R.id.rv_time);
            rv_time.setLayoutManager(new LinearLayoutManager(context));
            // Passing this makes slot clicks call back into the Builder.
            adapter = new ChooseTimeAdapter(context, this, times);
            rv_time.setAdapter(adapter);
            layout.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty list, or an index past its end, skips the callback but still
                    // dismisses the dialog.
                    if (times != null && position < times.size()) {
                        event.chooseTime(times.get(position), days[np_day.getValue()]);
                    }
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

        @Override
        public void onItemCheckClickListener(Object o, int pos) {
            position = pos;
            // The adapter gets the same index, keeping its selection in step with what tv_sure
            // will send.
            adapter.setPostion(pos);
        }

        @Override
        public void onItemClickListener(Object o) {
        }

        @Override
        public void onItemDeleteClickListener(Object o, int pos, RecyclerView.ViewHolder holder) {
        }
    }
}
