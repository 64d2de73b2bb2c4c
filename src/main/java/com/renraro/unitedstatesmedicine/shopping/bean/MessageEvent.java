/*
 * Pairs a UserAddressListBean with an int position. Both setters return this, so an event can be
 * built in one chained expression such as new MessageEvent().setListBean(b).setPosition(2).
 */
package com.renraro.unitedstatesmedicine.shopping.bean;

import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;

public class MessageEvent {

    private UserAddressListBean listBean;
    private int position;



    public UserAddressListBean getListBean() {
        return listBean;
    }

    public MessageEvent setListBean(UserAddressListBean listBean) {
        this.listBean = listBean;
        return this;
    }


    public int getPosition() {
        return position;
    }

    public MessageEvent setPosition(int position) {
        this.position = position;
        return this;
    }


}
