/*
 * Tests the ID check screens against the stub server. The second screen checks name, number and
 * both photos before submitting. The third is checked for taking camera photos through the app's
 * file provider, and the first lets a confirmed refusal clear the proof. The photograph helper
 * acts as the camera: it writes a small JPEG into the file the app expects and answers the capture
 * intent. It then returns the picture value from the upload the server logged, so the submitted
 * profile can be compared with what was uploaded.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.ReportIDActivity3;
import com.renraro.unitedstatesmedicine.mine.utils.PhotoUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ID check: name and number checked by the app, both card sides photographed and uploaded, the server keeps them. */
public class MineIdCheckTest extends MineTestBase {

    @Test
    public void idCheck_withBothSidesPhotographed() throws Exception {
        // The camera path needs these permissions and mounted external storage, so both are set
        // before any tap.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        ReportIDActivity2 report = open(ReportIDActivity2.class);
        type(report, R.id.et_name, "王小美");
        type(report, R.id.et_name2, "440106199003071232");
        tap(report, R.id.tv_login_sure);
        // With the name and number typed but no photos, the app asks for the front side first.
        assertTrue(shown("请上传身份证正面"));

        String front = photograph(report, R.id.rl_before, 0xffff0000);
        String back = photograph(report, R.id.rl_after, 0xff0000ff);
        tap(report, R.id.tv_login_sure);
        // This number differs from the accepted one only in its last digit, and the app refuses it
        // before submitting.
        assertTrue(shown("身份证无效，不是合法的身份证号码"));
        type(report, R.id.et_name2, "440106199003071231");
        tap(report, R.id.tv_login_sure);
        waitFor(() -> shown("提交成功"));
        // The profile under user id 1 holds the name, the number, both picture values returned by
        // the uploads, and the proof flag.
        JsonObject me = StubServer.data("mine").getAsJsonObject("profiles").getAsJsonObject("1");
        assertEquals("王小美", me.get("name").getAsString());
        assertEquals("440106199003071231", me.get("id_number").getAsString());
        assertEquals(front, me.get("id_pic1").getAsString());
        assertEquals(back, me.get("id_pic2").getAsString());
        assertTrue(me.get("is_prove").getAsBoolean());
    }

    @Test
    public void idCheck3_cameraPhotosGoThroughTheAppsFileProvider() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn();
        ReportIDActivity3 report = open(ReportIDActivity3.class);
        type(report, R.id.et_name, "王小美");
        type(report, R.id.et_name2, "440106199003071231");
        String front = photograph(report, R.id.rl_before, 0xffff8800);
        String back = photograph(report, R.id.rl_after, 0xff0088ff);
        // backing out of the camera uploads nothing
        int before = StubServer.LOG.size();
        tap(report, R.id.rl_before);
        tapInDialog(R.id.tv_photo);
        // Answering the camera with a cancel must neither upload nor show the upload-failure
        // message, and the earlier photos stay.
        shadowOf(report).receiveResult(shadowOf(report).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        settle();
        assertTrue(!shown("上传失败") && !String.join("\n", StubServer.LOG.subList(before, StubServer.LOG.size())).contains("/api/service {"));
        tap(report, R.id.tv_login_sure);
        JsonObject profiles = StubServer.data("mine").getAsJsonObject("profiles");
        // Submitting is asynchronous, so the test waits for the second picture to land before
        // reading the profile.
        waitFor(() -> profiles.getAsJsonObject("1").has("id_pic2"));
        JsonObject me = profiles.getAsJsonObject("1");
        assertEquals(front, me.get("id_pic1").getAsString());
        assertEquals(back, me.get("id_pic2").getAsString());
    }

    @Test
    public void idCheck_refusedAfterConfirming() throws Exception {
        signIn();
        JsonObject profiles = StubServer.data("mine").getAsJsonObject("profiles");
        // The seeded profile starts out proven, so the refusal has a flag to clear.
        assertTrue(profiles.getAsJsonObject("1").get("is_prove").getAsBoolean());
        ReportIDActivity report = open(ReportIDActivity.class);
        tap(report, R.id.tv_login_sure2);
        assertTrue(dialogTexts().contains("确认拒绝"));
        tapInDialog(R.id.pop_check_sure);
        // The proof is cleared only after the dialog's confirm.
        waitFor(() -> !profiles.getAsJsonObject("1").get("is_prove").getAsBoolean());
    }

    /** Taps the card side, picks the camera, and returns the picture the camera app took as the server stored it. */
    private static String photograph(Activity a, int side, int color) throws Exception {
        // Marks where this photo's log entries start.
        int before = StubServer.LOG.size();
        tap(a, side);
        tapInDialog(R.id.tv_photo);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must use the app's file provider authority.
        assertEquals("com.renraro.unitedstatesmedicine.providers3", target.getAuthority());
        // This is the file the app expects the camera to have written. A 64 by 40 single-colour
        // JPEG is saved there at quality 90, with the colour varying by call so the pictures
        // differ.
        File shot = PhotoUtils.getFile();
        Bitmap bmp = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result intent is empty, so the app must read the picture from the file rather than
        // from the result.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        waitFor(() -> {
            java.util.List<String> log = new java.util.ArrayList<>(StubServer.LOG);
            // Waits for an upload POST after the mark, copying the log first because the server
            // may still be appending to it.
            return log.size() > before && String.join("\n", log.subList(before, log.size())).contains("POST /api/service {");
        });
        settle();
        String line = "";
        java.util.List<String> log = new java.util.ArrayList<>(StubServer.LOG);
        // Keeps the last matching line in case more than one upload was logged.
        for (String l : log.subList(before, log.size())) if (l.contains("POST /api/service {")) line = l;
        // Extracts the pic field's value; a line without one would come back unchanged.
        return line.replaceAll(".*\"pic\":\"([^\"]+)\".*", "$1");
    }
}
