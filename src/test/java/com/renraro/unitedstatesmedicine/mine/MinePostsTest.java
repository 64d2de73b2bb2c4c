/*
 * Posts a show, a diary entry and a doctor's case through their add screens, then checks what each
 * leaves in the stub server's data. Each test first submits with no picture to get the upload
 * reminder. It then picks pictures with pickFromAlbum, submits, and compares the last stored entry
 * with the strings pickFromAlbum returned.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.ShowAddActivity;
import com.renraro.unitedstatesmedicine.mine.activity.ShowDiaryAddActivity;
import com.renraro.unitedstatesmedicine.mine.activity.UploadCaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Own posts: a show with three pictures, a diary entry, a doctor's case. */
public class MinePostsTest extends MineTestBase {

    @Test
    public void showAdd_threePicturesUploadedAndPublished() throws Exception {
        signIn();
        ShowAddActivity add = open(ShowAddActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShowAddActivity.class)
                .putExtra("channelCode", "1"));
        tap(add, R.id.tv_login_sure);
        assertTrue(shown(add.getString(R.string.upload_pic_remind)));
        // Each pick gets its own opaque colour (red, green, blue). The three returned strings must
        // come back in this order, joined by commas, as before_pic.
        String p1 = pickFromAlbum(add, R.id.iv_upload_pic1, 0xffff0000);
        String p2 = pickFromAlbum(add, R.id.iv_upload_pic2, 0xff00ff00);
        String p3 = pickFromAlbum(add, R.id.iv_upload_pic3, 0xff0000ff);
        // Ticking cb_choose2 must store the show's cover_number as "2".
        tap(add, R.id.cb_choose2);
        tap(add, R.id.tv_login_sure);
        waitFor(() -> shown("提交成功!"));
        JsonArray shows = StubServer.data("mine").getAsJsonArray("shows");
        // The new show is taken to be the last entry of the list, and the diary and case entries
        // below are read the same way.
        JsonObject show = shows.get(shows.size() - 1).getAsJsonObject();
        assertEquals(p1 + "," + p2 + "," + p3, show.get("before_pic").getAsString());
        assertEquals("2", show.get("cover_number").getAsString());
    }

    @Test
    public void diary_textAndPictureArePosted() throws Exception {
        signIn();
        ShowDiaryAddActivity diary = open(ShowDiaryAddActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShowDiaryAddActivity.class).putExtra("channelCode", "1"));
        type(diary, R.id.et_name, "术后第十天，消肿了");
        tap(diary, R.id.tv_login_sure);
        assertTrue(shown("请输入上传照片或者视频"));
        String pic = pickFromAlbum(diary, R.id.tv_upload, 0xffffcc00);
        tap(diary, R.id.tv_login_sure);
        waitFor(() -> shown("提交成功!"));
        JsonArray posts = StubServer.data("show").getAsJsonArray("posts");
        JsonObject post = posts.get(posts.size() - 1).getAsJsonObject();
        assertEquals("术后第十天，消肿了", post.get("content").getAsString());
        assertEquals(pic, post.getAsJsonArray("pic").get(0).getAsString());
    }

    @Test
    public void doctorCase_fourPicturesAndTextAreKept() throws Exception {
        // The doctor's sign-in is what makes the stored case carry doc_id "1".
        signIn("13800000300"); // 王医生, doctor 1 of the home part
        UploadCaseActivity up = open(UploadCaseActivity.class);
        type(up, R.id.et_name, "鼻综合案例");
        tap(up, R.id.tv_login_sure);
        assertTrue(shown("请先上传照片"));
        StringBuilder pics = new StringBuilder();
        int[] sides = {R.id.rl_before, R.id.rl_after, R.id.rl_after3, R.id.rl_after4};
        for (int i = 0; i < sides.length; i++) {
            if (i > 0) pics.append(',');
            // 0xff101010 * (i + 1) overflows int and wraps, giving 0xff101010, 0xfe202020,
            // 0xfd303030 and 0xfc404040, so the four picks differ.
            pics.append(pickFromAlbum(up, sides[i], 0xff101010 * (i + 1)));
        }
        tap(up, R.id.tv_login_sure);
        waitFor(() -> shown("提交成功"));
        JsonArray cases = StubServer.data("home").getAsJsonArray("cases");
        JsonObject c = cases.get(cases.size() - 1).getAsJsonObject();
        assertEquals("1", c.get("doc_id").getAsString());
        assertEquals("鼻综合案例", c.get("content").getAsString());
        // For a case, before_pic is a JSON array rather than a comma string, so it is parsed to
        // String[] and joined before comparing.
        assertEquals(pics.toString(), String.join(",", StubServer.GSON.fromJson(c.get("before_pic"), String[].class)));
    }
}
