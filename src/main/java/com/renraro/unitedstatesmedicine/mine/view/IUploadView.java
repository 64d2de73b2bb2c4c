/*
 * View callbacks for one uploaded picture string, a list of picture strings and a boolean submit
 * outcome, plus three separate error callbacks.
 */
package com.renraro.unitedstatesmedicine.mine.view;

import java.util.ArrayList;

public interface IUploadView {
    void getPic1(String pic);
    void getPic2(ArrayList<String> list);
    void getSubmit(boolean b);
    void getError(String msg);
    void getTokenError();
    void getQuestError(String msg);
}
