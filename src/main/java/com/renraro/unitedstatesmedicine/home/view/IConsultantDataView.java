/*
 * Receives one consultant detail bean, or a token error or request-error message instead.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.HomeConsultantDetailBean;

public interface IConsultantDataView {
    void getConsultant(HomeConsultantDetailBean bean);

    void getTokenError();

    void getQuestError(String name);
}
