/*
 * Covers the hospital and doctor screens against the stub server's "mine" tables. It tests
 * comments on hospital 1, made both through the judge screen and through the comment box in the
 * list header, and a comment with one photo whose uploaded path must go into the comment request.
 * It also tests following and unfollowing doctor 2 and booking doctor 1 with a date and time. Each
 * test signs in, opens every screen from the intent the previous one started, and checks both the
 * visible text and the rows the server kept. Sizes taken before an action show what that action
 * appended or removed.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.HomeListDetailActivity2;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansAppoActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.YmLianJiaJudgeActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 机构详情和评论, 医师详情和关注, 预约医师. */
public class HomeDoctorTest extends HomeTestBase {

    /**
     * Returns the array held in the server's data, not a copy, so calls made after a request see
     * its effect.
     */
    private static JsonArray mine(String table) {
        return StubServer.data("mine").getAsJsonArray(table);
    }

    @Test
    public void hospitalDetailShowsCommentsAndANewCommentIsKept() throws Exception {
        signIn();
        HomeListDetailActivity2 a = open(HomeListDetailActivity2.class, "1");
        waitUntil(() -> screen(a).contains("环境很好, 医生专业"));
        assertTrue(screen(a).contains("上海美联医疗美容医院"));

        // the header inside the list
        tap(a.findViewById(R.id.swipe_target).findViewById(R.id.tv_jigou_name4));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(YmLianJiaJudgeActivity.class.getName(), next.getComponent().getClassName());
        YmLianJiaJudgeActivity judge = open(YmLianJiaJudgeActivity.class, next);
        // Submitting while the box is still empty must show the prompt toast before any text is
        // entered.
        tap(judge.findViewById(R.id.tv_sure));
        assertEquals("请输入评价的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) judge.findViewById(R.id.et_name)).setText("术后恢复很好");
        tap(judge.findViewById(R.id.tv_sure));
        // The wait ends only when the server has stored the typed text as the last comments row.
        waitUntil(() -> "术后恢复很好".equals(last("comments").get("content").getAsString()));
        assertEquals("谢谢您的勇敢发声", ShadowToast.getTextOfLatestToast());
        // The kept row carries the signed-in user's name 小美, which the form never asks for.
        assertEquals("小美", last("comments").get("user_name").getAsString());

        // A fresh screen for hospital 1 shows the comment is listed from the server and not only
        // held by the judge screen.
        HomeListDetailActivity2 again = open(HomeListDetailActivity2.class, "1");
        waitUntil(() -> screen(again).contains("术后恢复很好"));

        // the header's own comment box: sent, kept and listed
        EditText box = again.findViewById(R.id.swipe_target).findViewById(R.id.et_name);
        box.setText("前台很热情");
        tap(again.findViewById(R.id.swipe_target).findViewById(R.id.tv_submit));
        // Both conditions are needed: the box clears after sending, and the new comment shows in
        // the list.
        waitUntil(() -> box.length() == 0 && screen(again).contains("前台很热情"));
        assertEquals("前台很热情", last("comments").get("content").getAsString());
    }

    @Test
    public void aCommentWithAPhotoSendsJustThePhotosPath() throws Exception {
        signIn();
        HomeListDetailActivity2 a = open(HomeListDetailActivity2.class, "1");
        waitUntil(() -> screen(a).contains("上海美联医疗美容医院"));
        tap(a.findViewById(R.id.swipe_target).findViewById(R.id.tv_jigou_name4));
        YmLianJiaJudgeActivity judge = open(YmLianJiaJudgeActivity.class, shadowOf(a).getNextStartedActivity());
        // A real 64 by 64 PNG is written to the cache so the picked path points at a readable file
        // for the upload.
        java.io.File photo = new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "judge.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // the add tile, the album, one photo picked
        tap(judge.findViewById(R.id.iv_upload));
        // The dialog's confirm button leads to the album, whose started intent is answered with a
        // select_result list holding the one path.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        shadowOf(judge).receiveResult(shadowOf(judge).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new java.util.ArrayList<>(java.util.Collections.singletonList(photo.getPath()))));
        // Picking the photo uploads it before the comment is sent. The files= log line marks that
        // upload, and settle lets its reply be applied before the text is typed.
        waitUntil(() -> StubServer.LOG.toString().contains("POST /api/service {} files="));
        settle();
        ((EditText) judge.findViewById(R.id.et_name)).setText("有图有真相");
        tap(judge.findViewById(R.id.tv_sure));
        waitUntil(() -> "有图有真相".equals(last("comments").get("content").getAsString()));
        String sent = "";
        // The log is copied before scanning because the server may still append to it, and the
        // last matching comment_add line wins.
        for (String line : new java.util.ArrayList<>(StubServer.LOG)) if (line.contains("comment_add {") && line.contains("有图有真相")) sent = line;
        // The pic value ends at the next ", key=" or at the closing brace. For example, in
        // "{content=x, pic=/files/a.png, token=t}", group 1 is /files/a.png. It must hold a
        // /files/ path with no trailing comma, so one photo is sent as one bare path.
        java.util.regex.Matcher pic = java.util.regex.Pattern.compile("pic=(\\S*?)(, \\w+=|\\})").matcher(sent);
        assertTrue(sent, pic.find() && pic.group(1).contains("/files/") && !pic.group(1).endsWith(","));
    }

    @Test
    public void followingADoctorIsKeptForMyFollows() throws Exception {
        signIn();
        PhysiscansDetailActivity a = open(PhysiscansDetailActivity.class, "2");
        // the header inside the list
        TextView follow = a.findViewById(R.id.swipe_target).findViewById(R.id.tv_attention_doc);
        // The label is only checked once the doctor's name is on screen, so it reflects the loaded
        // follow state.
        waitUntil(() -> screen(a).contains("李医生") && "关注".contentEquals(follow.getText()));
        int before = mine("attention").size();
        tap(follow);
        waitUntil(() -> "已关注".contentEquals(follow.getText()));
        assertEquals(before + 1, mine("attention").size());
        // The new follow is appended at index before, with user_id 1 for the signed-in user.
        JsonObject kept = mine("attention").get(before).getAsJsonObject();
        assertEquals("李医生", kept.get("name").getAsString());
        assertEquals("1", kept.get("user_id").getAsString());

        // A second tap unfollows: the label returns to 关注 and the attention table is back to its
        // earlier size.
        tap(follow);
        waitUntil(() -> "关注".contentEquals(follow.getText()));
        assertEquals(before, mine("attention").size());
    }

    @Test
    public void bookingADoctorFromItsDetailWithDateAndTime() throws Exception {
        signIn();
        PhysiscansDetailActivity doc = open(PhysiscansDetailActivity.class, "1");
        tap(doc.findViewById(R.id.tv_money));
        Intent next = shadowOf(doc).getNextStartedActivity();
        assertEquals(PhysiscansAppoActivity.class.getName(), next.getComponent().getClassName());
        PhysiscansAppoActivity a = open(PhysiscansAppoActivity.class, next);
        TextView time = a.findViewById(R.id.tv_time);
        ((EditText) a.findViewById(R.id.et_name)).setText("张三");
        tap(a.findViewById(R.id.tv_login_sure));
        // With a name but no time, the booking is refused with the time prompt.
        assertEquals("请输入预约时间", ShadowToast.getTextOfLatestToast());

        tap(time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The dialog is confirmed with its starting choice, so the test reads back whatever date
        // and time the picker began on.
        picker.findViewById(R.id.tv_sure).performClick();
        String picked = time.getText().toString();
        // The shown text must be a four digit year, two digit month and day, a space, then two
        // digit hours and minutes.
        assertTrue(picked, picked.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        int before = mine("appos").size();
        tap(a.findViewById(R.id.tv_login_sure));
        waitUntil(() -> mine("appos").size() == before + 1);
        JsonObject appo = mine("appos").get(before).getAsJsonObject();
        assertEquals("张三", appo.get("appo").getAsString());
        // The server keeps the picked text as separate date and times fields, and joining them
        // with one space must give back the shown text.
        assertEquals(picked, appo.get("date").getAsString() + " " + appo.get("times").getAsString());
        // 我的预约: a row in the names the list shows, waiting for the hospital
        MineOppoListActivity list = open(MineOppoListActivity.class, (String) null);
        waitUntil(() -> screen(list).contains("张三"));
        String s = screen(list);
        // Besides the patient name, the row shows the doctor 王医生, a zero price, the consultant 李雅
        // and 待确认, none of which the form asked for.
        assertTrue(s, s.contains("王医生") && s.contains("¥0.00") && s.contains("现场服务顾问:李雅") && s.contains("待确认"));
    }
}
