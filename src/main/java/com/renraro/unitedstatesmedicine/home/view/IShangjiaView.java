/*
 * Reports a picture string with a uid, a picture list, or picture and request errors.
 */
package com.renraro.unitedstatesmedicine.home.view;

import java.util.ArrayList;

public interface IShangjiaView {
    void getPic1(String pic, String uid);

    void getPicError(String name);

    void getPic2(ArrayList<String> list);

    void getQuestError(String name);
}
