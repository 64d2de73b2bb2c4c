package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;

/**
 * The click carries a text, the cell position and the bean that was clicked.
 */
public interface INoteView {
    void click(String des, int position, MensesDetailBean bean);
}
