/*
 * Reports appointment success, a named error, or a token problem through getToken.
 */
package com.renraro.unitedstatesmedicine.home.view;

public interface IPhysiscansAppoView {
    void getOppoSucc(boolean b);

    void getOnerror(String name);

    void getToken();
}
