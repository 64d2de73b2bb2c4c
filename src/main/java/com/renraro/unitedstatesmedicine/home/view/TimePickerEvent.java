/*
 * Two chooseTime overloads: one passes a single string, the other pairs a time string with a list
 * position.
 */
package com.renraro.unitedstatesmedicine.home.view;

public interface TimePickerEvent {
    void chooseTime(String yearMonthDay);

    void chooseTime(String time, int position);
}
