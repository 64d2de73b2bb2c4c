/*
 * Declares one callback that takes an item object and two integer positions.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

public interface IAdapter2 {

    void onItemCheckClickListener(Object cart, int position, int position2);

}
