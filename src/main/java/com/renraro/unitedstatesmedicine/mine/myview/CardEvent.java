/*
 * Receives a card picked in CardDialog, together with its position, and the add-card button click.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;

public interface CardEvent {
    public void getListData(BankListBean addrBean, int position);

    public void click();
}
