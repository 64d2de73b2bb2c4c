package com.renraro.unitedstatesmedicine.mine.view;

/**
 * 消息
 */

public interface IMineMessageView {
}
