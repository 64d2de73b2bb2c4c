/*
 * Double-tap callback receiving an ImageView, a string list and an index.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.widget.ImageView;

import java.util.ArrayList;

public interface IPictureCallBack2 {
    void setOnDoubleTap(ImageView imageView, ArrayList<String> list, int i);
}
