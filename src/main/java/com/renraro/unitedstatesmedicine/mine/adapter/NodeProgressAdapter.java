/*
 * Contract for a source that supplies a count and a list of logistics entries.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import com.renraro.unitedstatesmedicine.mine.bean.LogisticsData;

import java.util.List;

public interface NodeProgressAdapter {
     int getCount();
     List<LogisticsData> getData();
}
