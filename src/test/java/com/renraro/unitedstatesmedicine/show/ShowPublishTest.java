/*
 * Drives the community's publishing and author-home screens under Robolectric, then checks what
 * the stub server's "show" tables hold. Each test signs in, opens a screen with ShowTestBase's
 * open(), and opens each screen the app starts in turn with next(). A picker's answer is faked by
 * passing receiveResult the same intent the app started for result, carrying file paths that
 * picture() writes into the cache directory. Publishing and saving finish asynchronously, so
 * results are read by polling with waitUntil, which gives up after 15 seconds.
 */
package com.renraro.unitedstatesmedicine.show;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.activity.CropImageActivity;
import com.renraro.unitedstatesmedicine.show.activity.EditShowActivity;
import com.renraro.unitedstatesmedicine.show.activity.PublishCircleActivity;
import com.renraro.unitedstatesmedicine.show.activity.PublishCircleActivity2;
import com.renraro.unitedstatesmedicine.show.activity.ShowDetailActivity;
import com.renraro.unitedstatesmedicine.show.activity.ShowIndexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing: pick pictures or a video, write the text, publish, and the new post is listed; the author's home: its consultants, and editing the profile with a cropped picture. */
public class ShowPublishTest extends ShowTestBase {

    /**
     * Writes the bytes decoded from the fixed Base64 literal to a file of this name in the app's
     * cache directory and returns its absolute path. Any earlier file of that name is replaced.
     * Every name gets the same bytes, including the "v.mp4" of the video test.
     */
    private static String picture(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return f.getAbsolutePath();
    }

    @Test
    public void pickPictures_writeText_publish_thePostIsListed() throws Exception {
        signIn();
        PublishCircleActivity a = open(PublishCircleActivity.class, "1");
        tap(a.findViewById(R.id.btn_camera_beauty));
        // getNextStartedActivityForResult returns, and consumes, the request the camera button
        // started. The same intent is passed to receiveResult so that the answer reaches the
        // request code the app used.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertTrue(pick != null);

        // 相册里选了两张
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("a.png"));
        picked.add(picture("b.png"));
        // Two paths go under "select_result" with "is_pic" false. The video test sends one path
        // with "is_pic" true, and its post comes back with item_type 1.
        Intent result = new Intent().putStringArrayListExtra("select_result", picked).putExtra("is_pic", false);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, result);
        // settle() idles the main looper in ten 20 ms steps with short sleeps between them. That
        // gives the app time to handle the result and start the editing screen that next() then
        // opens.
        settle();
        Activity edit = next(a);
        assertTrue(edit instanceof PublishCircleActivity2);

        tap(edit.findViewById(R.id.iv_publish));
        // The publish icon opens a dialog, not a screen, so the text field and the send button are
        // looked up in the latest dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("今天的新照片");
        tap(dialog.findViewById(R.id.tv_publish));
        // The table is expected to grow from three rows to four, so the new post is read at index
        // 3.
        waitUntil(() -> table("posts").size() == 4);
        JsonObject post = table("posts").get(3).getAsJsonObject();
        assertEquals("今天的新照片", post.get("content").getAsString());
        assertEquals(2, post.getAsJsonArray("pic").size());
        assertEquals(1, post.get("show_id").getAsInt());

        ShowDetailActivity author = open(ShowDetailActivity.class, "1");
        // scrollUntilShown scrolls 600 pixels per step for up to 20 seconds. The post is found
        // even when it sits below the first screenful or on a page loaded at the list's end.
        scrollUntilShown(author.findViewById(android.R.id.content), R.id.swipe_target, "今天的新照片");
    }

    @Test
    public void pickVideo_publish_isKeptAsAVideoPost() throws Exception {
        signIn();
        PublishCircleActivity a = open(PublishCircleActivity.class, "1");
        tap(a.findViewById(R.id.btn_camera_beauty));
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("v.mp4"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked).putExtra("is_pic", true));
        settle();
        Activity edit = next(a);

        tap(edit.findViewById(R.id.iv_publish));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText("术后第一天的视频");
        tap(dialog.findViewById(R.id.tv_publish));
        waitUntil(() -> table("posts").size() == 4);
        JsonObject post = table("posts").get(3).getAsJsonObject();
        assertEquals("术后第一天的视频", post.get("content").getAsString());
        assertEquals(1, post.get("item_type").getAsInt());
        assertTrue(post.getAsJsonArray("pic").get(0).getAsString().contains("/files/"));
        assertTrue(post.getAsJsonArray("cover").get(0).getAsString().endsWith(".png"));   // its cover: a picture

        // her page: 只看视频 lists the video alone
        ShowDetailActivity author = open(ShowDetailActivity.class, "1");
        android.view.View content = author.findViewById(android.R.id.content);
        // The filter button is taken from the row that holds "只看视频" as soon as that row appears,
        // before the scrolling below.
        android.view.View videosOnly = in(waitForRow(content, R.id.swipe_target, "只看视频"), R.id.tv_video);
        // Scrolling to the older post first shows that it is listed while no filter is set. That
        // is what gives meaning to its absence after the tap.
        scrollUntilShown(content, R.id.swipe_target, "双眼皮术后第七天");
        tap(videosOnly);
        scrollUntilShown(content, R.id.swipe_target, "术后第一天的视频");
        // text() reads only the rows laid out at that moment. This checks the rows on screen after
        // the filter has been applied and the list scrolled to the new video.
        assertTrue(!text(list(content, R.id.swipe_target)).contains("双眼皮术后第七天"));
    }

    @Test
    public void editProfile_cropsThePickedPicture_andSaves() throws Exception {
        signIn();
        // 手机的存储卡已装好
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowIndexActivity.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        ShowIndexActivity home = open(ShowIndexActivity.class, intent);
        android.view.View content = home.findViewById(android.R.id.content);
        waitForRow(content, R.id.swipe_target, "小美");
        // in() searches depth first and returns the first view with the id, so this taps
        // tv_number3 in the first row or header that has one.
        tap(in(list(content, R.id.swipe_target), R.id.tv_number3));
        EditShowActivity edit = (EditShowActivity) next(home);

        tap(edit.findViewById(R.id.iv_head));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture("head.png"));
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        settle();
        // After the picked file arrives, the app starts the crop screen for result. The crop
        // screen is opened from that same intent so it gets the app's own extras, and its answer
        // is later matched against it.
        Intent toCrop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), toCrop.getComponent().getClassName());
        CropImageActivity crop = open(CropImageActivity.class, toCrop);
        tap(crop.findViewById(R.id.tv_sure));
        // Tapping confirm finishes the crop screen. getResultIntent then holds what it set for its
        // caller, and receiveResult forwards that to the editor.
        assertTrue(crop.isFinishing());
        shadowOf(edit).receiveResult(toCrop, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitUntil(() -> author1().get("pic").getAsString().contains("/files/"));

        ((EditText) edit.findViewById(R.id.et_name)).setText("新的签名");
        tap(edit.findViewById(R.id.iv_right2));
        waitUntil(() -> "新的签名".equals(author1().get("signs").getAsString()));
    }

    @Test
    public void editProfile_tappedBeforeHerProfileCame_opensTheForm() throws Exception {
        signIn();
        // 自己的主页还没拿到资料时点了编辑: EditShowActivity.actionStart(home, "1", null)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditShowActivity.class);
        intent.putExtra("channelCode", "1");
        // The cast selects putExtra(String, Serializable). A bare null would match several
        // putExtra overloads and would not compile.
        intent.putExtra("channelCode2", (java.io.Serializable) null);
        EditShowActivity edit = open(EditShowActivity.class, intent);
        assertTrue(shown(edit).contains("编辑资料"));
        // With no profile passed, the form still opens, shows its title and has cb_choose already
        // checked.
        assertTrue(((android.widget.CheckBox) edit.findViewById(R.id.cb_choose)).isChecked());
    }

    @Test
    public void authorsHome_listsTheConsultantsSheSaw() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowIndexActivity.class);
        intent.putExtra("channelCode", "1");
        intent.putExtra("channelCode2", true);
        ShowIndexActivity home = open(ShowIndexActivity.class, intent);
        android.view.View content = home.findViewById(android.R.id.content);
        waitForRow(content, R.id.swipe_target, "小美");
        tap(in(list(content, R.id.swipe_target), R.id.ll_con));
        Activity consultants = next(home);
        waitForRow(consultants.findViewById(android.R.id.content), R.id.swipe_target, "李雅");
    }

    /**
     * Looks up the first row of the "authors" table again on every call, so each waitUntil poll
     * reads the latest saved profile.
     */
    private static JsonObject author1() {
        return table("authors").get(0).getAsJsonObject();
    }
}
