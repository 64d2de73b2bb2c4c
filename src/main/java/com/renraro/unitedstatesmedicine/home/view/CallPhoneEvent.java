/*
 * Single-method callback that hands a phone number string to its implementer.
 */
package com.renraro.unitedstatesmedicine.home.view;

public interface CallPhoneEvent {
    void callPhone(String phone);
}
