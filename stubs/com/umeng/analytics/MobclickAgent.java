// Stand-in for Umeng's MobclickAgent (page analytics). Maven Central serves com.umeng.umsdk (common 2.0.0/9.5.6,
// analytics 8.0.0), but its classes carry no stack map frames, so the JVM's verifier refuses them under
// Robolectric. No analytics service is reached here: page starts and ends are not reported anywhere.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
