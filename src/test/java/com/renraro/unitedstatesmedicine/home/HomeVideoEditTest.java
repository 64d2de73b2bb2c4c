package com.renraro.unitedstatesmedicine.home;

import android.content.Intent;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.VideoEditActivity;
import com.renraro.unitedstatesmedicine.show.activity.VideoEditVideoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 视频库: the published video, in edit mode, is handed on to the video editor. */
public class HomeVideoEditTest extends HomeTestBase {

    @Test
    public void editingAPublishedVideoHandsItToTheEditor() throws Exception {
        signIn();
        VideoEditActivity a = open(VideoEditActivity.class, (String) null);
        View published = a.getSupportFragmentManager().getFragments().get(0).getView();
        waitUntil(() -> text(published).contains("双眼皮面诊实录"));
        tap(a.findViewById(R.id.iv_right2));
        assertEquals("完成", ((android.widget.TextView) a.findViewById(R.id.iv_right2)).getText().toString());
        tapText(published, "双眼皮面诊实录");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoEditVideoActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("channelCode").endsWith("/img/vid1.mp4"));
        assertEquals("双眼皮面诊实录", next.getStringExtra("channelCode3"));
        assertEquals("1", next.getStringExtra("channelCode4"));
    }
}
