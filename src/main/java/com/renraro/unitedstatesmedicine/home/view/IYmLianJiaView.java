/*
 * YmLianJiaPresenter drives this view: it gets a ProjectBean with a city on result 1, or a token
 * error or request error otherwise.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ProjectBean;

public interface IYmLianJiaView {

    /**
     * 信息列表获取成功
     * @param bean
     */
    void getDetail(ProjectBean bean, String city);

    void getTokenError();

    void getQuestError(String name);
}
