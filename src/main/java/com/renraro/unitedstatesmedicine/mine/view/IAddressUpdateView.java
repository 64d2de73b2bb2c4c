package com.renraro.unitedstatesmedicine.mine.view;

/**
 * 编辑地址面板
 */

public interface IAddressUpdateView {
}
