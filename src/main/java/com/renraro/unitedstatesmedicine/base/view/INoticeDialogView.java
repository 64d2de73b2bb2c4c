/*
 * Callbacks for a notice dialog: an error message and the refuse and accept results.
 */
package com.renraro.unitedstatesmedicine.base.view;

public interface INoticeDialogView {

    void onError(String error);
    void refuse(boolean reply);
    void accep(boolean performed);
}
