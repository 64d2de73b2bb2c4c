// Stand-in for Baidu OCR's AccessToken: the token the OCR service grants.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
