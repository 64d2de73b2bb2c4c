/*
 * Callbacks for a view: one consultant detail bean on success, otherwise a token failure or a
 * request error message.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailBean;

public interface PhysisansDataView {
    void getTokenError();

    void getQuestError(String message);

    void getConsultant(HomeConsultantDetailBean bean);
}
