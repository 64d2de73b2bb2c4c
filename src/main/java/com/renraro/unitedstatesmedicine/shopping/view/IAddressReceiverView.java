package com.renraro.unitedstatesmedicine.shopping.view;

/**
 * 说明：收货地址
 */
public interface IAddressReceiverView{
}
