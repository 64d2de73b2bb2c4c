/*
 * Single callback that hands a View to whoever implements it.
 */
package com.renraro.unitedstatesmedicine.shopping.view;

import android.view.View;

public interface ViewEvent {
    public void getView(View v);
}
