// Stand-in for MagicFilter's MagicParams: the context and camera view that the engine holds.
package com.ixnono.magicfilter.utils;

import android.content.Context;

import com.ixnono.magicfilter.widget.MagicCameraView;

public class MagicParams {
    public static Context context;
    public static MagicCameraView magicBaseView;
}
