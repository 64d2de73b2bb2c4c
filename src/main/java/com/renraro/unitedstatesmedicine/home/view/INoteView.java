package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;

/**
 * The click carries a text, an int status and the bean that was clicked.
 */
public interface INoteView {
    void click(String des, int status, MensesDetailBean bean);
}
