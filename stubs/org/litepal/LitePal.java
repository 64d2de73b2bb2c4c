// Stand-in for org.litepal.LitePal (LitePal 1.x): the Application hands its context here before any DataSupport call.
package org.litepal;

import android.content.Context;

import org.litepal.crud.DataSupport;

public class LitePal {

    public static void initialize(Context context) {
        DataSupport.init(context.getApplicationContext());
    }
}
