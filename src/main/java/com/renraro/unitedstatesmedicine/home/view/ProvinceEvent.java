package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;

/**
 * Selection callbacks for a province and city picker.
 */
public interface ProvinceEvent {
    /**
     * Receives the province id rather than a bean, its position in the list, and the flag text
     * the dialog sends ("1" or "").
     */
    void getCitys(int id, int position, String flag);
    void getCurrCity(CityDataBean bean, int position);
}
