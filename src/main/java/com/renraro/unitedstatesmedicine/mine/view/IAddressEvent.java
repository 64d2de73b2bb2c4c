package com.renraro.unitedstatesmedicine.mine.view;

/**
 * 地址1
 */

public interface IAddressEvent {
    /**
     * 城市
     * @param provinceID
     */
    public void provinceId(String provinceID);

    /**
     * 区县
     * @param cityID
     */
    public void cityId(String cityID);

    /**
     * 区县
     * @param cityID
     */
    public void areaId(String cityID);
}
