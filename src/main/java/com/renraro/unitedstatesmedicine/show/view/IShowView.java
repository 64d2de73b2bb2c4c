/*
 * View callbacks that deliver three classic lists in one call, one of the first bean type and two
 * of the second. A separate long count and two error paths are also declared.
 */
package com.renraro.unitedstatesmedicine.show.view;

import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean;
import com.renraro.unitedstatesmedicine.show.bean.ShowClassicBean2;

import java.util.ArrayList;

public interface IShowView {
    void getQuestError(String error);
    void getTokenError();
    void getShowClassic(ArrayList<ShowClassicBean> data, ArrayList<ShowClassicBean2> data2, ArrayList<ShowClassicBean2> data3);
    void getNumber(long number);
}
