/*
 * Server addresses that can be overridden with JVM system properties and fall back to built-in
 * defaults.
 */
package com.renraro.unitedstatesmedicine.base.network;

/**
 * 接口地址等常量
 */
public interface IConstants {

    class UrlAds {
        // 服务器地址：可用系统属性 usm.server 指定，默认本机
        public static final String BASE_URL = System.getProperty("usm.server", "http://127.0.0.1:8686");
        // 聊天服务器：与服务器同一主机，端口可用系统属性 usm.chat.port 指定
        public static final String CHAT_HOST = java.net.URI.create(BASE_URL).getHost();
        /**
         * Integer.getInteger uses the default when the property is unset or not a number.
         */
        public static final int CHAT_PORT = Integer.getInteger("usm.chat.port", 8888);
        // 微信 OAuth 地址：可用系统属性 usm.wx.server 指定，默认微信的
        public static final String WX_URL = System.getProperty("usm.wx.server", "https://api.weixin.qq.com");
    }
}
