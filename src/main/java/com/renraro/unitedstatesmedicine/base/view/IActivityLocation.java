/*
 * Callback that receives a location split into country, province and city names.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface IActivityLocation {

    void location(String country, String province, String city);
}
