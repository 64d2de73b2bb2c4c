package com.renraro.unitedstatesmedicine.show;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.base.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ShowDebugTest extends ShowTestBase {
    @Test
    public void dbg() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        intent.putExtra("index_activity", 2);
        MainActivity a = open(MainActivity.class, intent);
        for (int i = 0; i < 10; i++) settle();
        System.out.println("DBG " + dump(a.getWindow().getDecorView(), ""));
    }

    static String dump(View v, String ind) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        sb.append(ind).append(v.getClass().getSimpleName()).append(' ').append((v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "").append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append('\'');
        sb.append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(dump(((ViewGroup) v).getChildAt(i), ind + " "));
        return sb.toString();
    }
}
