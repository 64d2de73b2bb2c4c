/*
 * Receives one hospital detail bean, or a token error or request error.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.HomeHoDetailBean;

public interface IHosDetailView {
    void getTokenError();

    void getQuestError(String name);

    void getData(HomeHoDetailBean bean);
}
