package com.jaldabex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldabex.base.AppLargeImgZoomActivity2;
import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.photoview.adapter.LargeImgZoomPageAdapter;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;
import com.renraro.unitedstatesmedicine.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The common library's views as the app's screens use them. */
public class CommonLibraryTest extends AppTestBase {

    @Test
    public void largeImageViewer_pagesThroughPicturesHandedToIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(
                StubServer.url("/img/a.png"), StubServer.url("/img/b.png"), StubServer.url("/img/c.png")));
        StateBarUtils.openLargeIamge(1, new ImageView(host), host, pics, false);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(AppLargeImgZoomActivity2.class.getName(), started.getComponent().getClassName());
        AppLargeImgZoomActivity2 viewer = Robolectric.buildActivity(AppLargeImgZoomActivity2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView counter = viewer.findViewById(R.id.tv_pager);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals("2/3", counter.getText().toString());
        assertEquals(pics, ((LargeImgZoomPageAdapter) pager.getAdapter()).listImgs);

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3/3", counter.getText().toString());
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1/3", counter.getText().toString());
    }
}
