/*
 * A single callback that pairs a consultant time bean with the chosen date-and-hour string.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantTimes;

public interface TimePickerEvent2 {
    void chooseTime(HomeConsultantTimes times,String yearMonthDayHour);
}
