/*
 * Click callback that reports only an int position.
 */
package com.renraro.unitedstatesmedicine.show.myview;

public interface ISpanClick {
    void onClick(int position);
}
