/*
 * YmZiXunLisPresenter drives this view. It calls getDetail on result 1, delete with the removal
 * outcome, and getTokenError on result 2 or 3.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.ZixunBean;

import java.util.ArrayList;

public interface IZiXunView {

    /**
     * 信息列表获取成功
     * @param list
     */
    void getDetail(ArrayList<ZixunBean> list, String message);

    /**
     * 删除结果
     * @param b
     */
    void delete(boolean b);

    void getTokenError();

    void getQuestError(String name);
}
