/*
 * Read-only pair of strings, url and id, with no setters.
 */
package com.renraro.unitedstatesmedicine.base.bean;

import java.io.Serializable;

public class WeChatBean implements Serializable {
    /**
     * url : weixin://wap/pay?prepayid%3DPREPAY_ID&package=PACKAGE&noncestr=NONCE_STR&sign=SIGN&appid=YOUR_APP_ID
     */

    private String url;

    /**
     * Null unless filled by deserialization, since nothing else sets it.
     */
    private String id;

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
