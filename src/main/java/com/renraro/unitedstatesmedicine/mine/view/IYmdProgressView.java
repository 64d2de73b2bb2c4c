/*
 * A view callback receives the trustAudit and finalAmt strings together with a string list,
 * alongside token and request error callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import java.util.ArrayList;

public interface IYmdProgressView {
    void getUserTeam(String trustAudit,String finalAmt,ArrayList<String> bean);
    void getTokenError();
    void getQuestError(String msg);
}
