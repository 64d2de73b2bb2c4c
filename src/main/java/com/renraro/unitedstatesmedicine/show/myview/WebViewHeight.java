/*
 * One-method callback interface that hands an int height to its implementer.
 */
package com.renraro.unitedstatesmedicine.show.myview;

public interface WebViewHeight {
    void getHeight(int height);
}
