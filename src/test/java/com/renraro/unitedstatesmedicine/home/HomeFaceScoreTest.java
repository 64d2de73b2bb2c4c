/*
 * Runs the face score flow. The index screen starts the upload screen, whose album and clip
 * results are answered by hand with one cached PNG. After that, the upload screen starts the
 * result screen on its own. The last faces row on the server must belong to user 1 and hold an
 * uploaded /files/ image. The result screen must show that row's point to two decimals and open
 * the app's share dialog.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.ScoreIndexActivity;
import com.renraro.unitedstatesmedicine.home.activity.ScoreResultActivity;
import com.renraro.unitedstatesmedicine.home.activity.ScoreUploadActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 颜值评分: 上传照片, 看结果, 分享. */
public class HomeFaceScoreTest extends HomeTestBase {

    @Test
    public void uploadingAPhotoShowsTheServersScoreAndSharesIt() throws Exception {
        signIn();
        // Set before any screen opens, so a storage check made by the flow sees a mounted card.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        ScoreIndexActivity index = open(ScoreIndexActivity.class, (String) null);
        tap(index.findViewById(R.id.tv_login_test));
        Intent next = shadowOf(index).getNextStartedActivity();
        assertEquals(ScoreUploadActivity.class.getName(), next.getComponent().getClassName());
        ScoreUploadActivity upload = open(ScoreUploadActivity.class, next);

        // the album picks a photo, the clip screen hands back its crop
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A real 64 by 64 PNG is written so both the album result and the clip result point at a
        // readable file.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(upload.findViewById(R.id.tv_pic));
        // Started intents are answered in order: first the album pick, then the clip screen it
        // leads to, whose result extra is the File itself.
        Intent pick = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent clip = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(clip, Activity.RESULT_OK, new Intent().putExtra("result", photo));

        // peek waits without consuming, so the following get still returns the result screen's
        // intent.
        waitUntil(() -> shadowOf(upload).peekNextStartedActivity() != null);
        next = shadowOf(upload).getNextStartedActivity();
        assertEquals(ScoreResultActivity.class.getName(), next.getComponent().getClassName());
        // The server's last faces row is the one made by this upload, and its values set the
        // expectations below.
        JsonObject kept = last("faces");
        assertEquals("1", kept.get("user_id").getAsString());
        assertTrue(kept.get("img").getAsString().contains("/files/"));

        ScoreResultActivity result = open(ScoreResultActivity.class, next);
        // The expected text is the stored point formatted with two decimals, so a point of 87.5
        // must show as 87.50.
        String score = String.format("%.2f", kept.get("point").getAsDouble());
        assertEquals(score, ((TextView) result.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("伊美女王", ((TextView) result.findViewById(R.id.tv_girl)).getText().toString());   // she gave no sex: a woman's
        tap(result.findViewById(R.id.tv_look));
        Dialog share = ShadowDialog.getLatestDialog();
        // The share button must show the app's own share dialog, not just any dialog, and it must
        // be visible.
        assertTrue(share instanceof com.renraro.unitedstatesmedicine.home.myview.ScoreShareDialog);
        assertTrue(share.isShowing());
    }
}
