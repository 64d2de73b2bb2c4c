/*
 * View callbacks for a picture URL and value, a picture error, a getToken callback with no
 * arguments, and a boolean submit outcome.
 */
package com.renraro.unitedstatesmedicine.mine.view;

public interface IShowAddView {
    void getPic1(String urlStr,String pic);
    void getPicError(String msg);
    void getToken();
    void sumbit(boolean b);
}
