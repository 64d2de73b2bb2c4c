/*
 * Turns up to three WheelView number pickers found in a view into either a date picker or a single
 * number picker. In the date picker, the day range follows the chosen year and month.
 * initDateTimePicker must run before getTime. It sets ranges, initial values and value listeners
 * that recompute the day count and then report onScrollingFinished. The year bounds are static and
 * shared by every instance.
 */
package com.renraro.unitedstatesmedicine.base.timer;

import android.view.View;

import com.renraro.unitedstatesmedicine.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期滚轮：年（R.id.year）、月（R.id.month）、日（R.id.day）三个滚轮，getTime 返回 yyyy-MM-dd。
 * hasSelectTime 为 false 时只用 year 滚轮选一个数字（START_YEAR..END_YEAR，如天数），getTime 返回这个数字。
 */
public class WheelMain {
    /**
     * The defaults are 1990 and 2100. Once changed through the static setters, the new bounds
     * apply to every later initDateTimePicker call of any instance.
     */
    private static int START_YEAR = 1990, END_YEAR = 2100;

    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private boolean hasSelectTime = true;
    public int screenheight;

    public WheelMain(View view, OnWheelScrollListener listener) {
        this(view, listener, true);
    }

    public WheelMain(View view, OnWheelScrollListener listener, boolean hasSelectTime) {
        this.hasSelectTime = hasSelectTime;
        // The year wheel is required and used without a null check. The month and day wheels may
        // be absent in number mode.
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_year.setScrollListener(listener);
        if (wv_month != null) {
            wv_month.setScrollListener(listener);
        }
        if (wv_day != null) {
            wv_day.setScrollListener(listener);
        }
    }

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /**
     * @param month 从 0 开始（Calendar.MONTH）
     */
    public void initDateTimePicker(int year, int month, int day) {
        wv_year.setMinValue(START_YEAR);
        wv_year.setMaxValue(END_YEAR);
        wv_year.setWrapSelectorWheel(false);
        if (!hasSelectTime) {
            // Number mode ignores the year argument and starts at the minimum.
            wv_year.setValue(START_YEAR);
            if (wv_month != null) {
                wv_month.setVisibility(View.GONE);
            }
            if (wv_day != null) {
                wv_day.setVisibility(View.GONE);
            }
            return;
        }
        // Clamped into range, e.g. 1985 with 1990..2100 becomes 1990.
        wv_year.setValue(Math.max(START_YEAR, Math.min(END_YEAR, year)));
        wv_month.setMinValue(1);
        wv_month.setMaxValue(12);
        wv_month.setValue(month + 1);
        wv_day.setMinValue(1);
        // Must come after the year and month are set and before the day is set, since the day
        // maximum depends on both.
        updateDays();
        // For example, day 31 in April becomes 30.
        wv_day.setValue(Math.min(day, wv_day.getMaxValue()));
        // 年、月变化时，日的范围跟着当月天数变
        WheelView.OnValueChangeListener dayRange = new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        // A NumberPicker keeps only one value listener, so this replaces WheelView's own. chain
        // restores its onScrollingFinished call.
        wv_year.setOnValueChangedListener(chain(wv_year, dayRange));
        wv_month.setOnValueChangedListener(chain(wv_month, dayRange));
    }

    private WheelView.OnValueChangeListener chain(final WheelView wheel, final WheelView.OnValueChangeListener first) {
        return new WheelView.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                first.onValueChange(picker, oldVal, newVal);
                if (wheel.getScrollListener() != null) {
                    wheel.getScrollListener().onScrollingFinished(wheel);
                }
            }
        };
    }

    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // Setting day 1 keeps set from rolling over into the next month. For example, 2024 with
        // month 2 gives 29 and 2023 gives 28. Lowering the maximum also clamps the current day.
        c.clear();
        c.set(wv_year.getValue(), wv_month.getValue() - 1, 1);
        wv_day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getTime() {
        if (!hasSelectTime) {
            return String.valueOf(wv_year.getValue());
        }
        // Pads month and day with zeros, e.g. 2024-03-05. Locale.CHINA keeps the digits ASCII.
        return String.format(Locale.CHINA, "%d-%02d-%02d", wv_year.getValue(), wv_month.getValue(), wv_day.getValue());
    }
}
