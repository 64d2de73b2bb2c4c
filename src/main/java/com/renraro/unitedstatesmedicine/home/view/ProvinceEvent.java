package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;

/**
 * Selection callbacks for a province and city picker.
 */
public interface ProvinceEvent {
    /**
     * Receives id and name rather than a bean; position locates the entry.
     */
    void getCitys(int position, int id, String name);
    void getCurrCity(CityDataBean bean, int position);
}
