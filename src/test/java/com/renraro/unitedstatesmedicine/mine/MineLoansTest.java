/*
 * Walks the instalment-loan screens against the stub server's loan data: applying with applicant
 * details, contacts and a hospital, doctor and project, then uploading materials, choosing the sum
 * and term, reading the bills and repaying. Each screen is reached by tapping through from the one
 * before and is taken with next. After each confirm, the test reads the new application, second in
 * the server's list, to check what was kept. Pickers open their own list screens and hand the
 * choice back to the calling screen. The other tests open later screens directly, signed in as the
 * seeded borrower or with hand-built intents.
 */
package com.renraro.unitedstatesmedicine.mine;

import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexApplayActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexApplayActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexDoctorActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexDoctorActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexChooseActivity;
import com.renraro.unitedstatesmedicine.mine.activity.HistoryListActivity3;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexStateActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexStateActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexZiliaoActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexZiliaoActivity3;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexZiliaoActivity4;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexZiliaoSuccActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdindexInputMoneyActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdFenqiIndexActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdFenqiStateActivity;
import com.renraro.unitedstatesmedicine.mine.activity.FenQiBillListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdFenqiBillDetailActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdFenqiRepayActivity;
import com.renraro.unitedstatesmedicine.wxapi.WXPayEntryActivity;

import android.content.Intent;
import android.webkit.WebView;

import com.renraro.unitedstatesmedicine.base.scanner.zxing.activity.CaptureActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdCodeStateActivity;
import com.renraro.unitedstatesmedicine.mine.activity.YmdQuestionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Instalment loans: the application, the materials, the sum and term, the monthly bills and their repayment. */
public class MineLoansTest extends MineTestBase {

    @Test
    public void application_applicantContactsAndProjectAreKept() throws Exception {
        signIn();
        YmdindexActivity index = open(YmdindexActivity.class);
        tap(index, R.id.tv_apply);
        YmdindexApplayActivity apply = next(index, YmdindexApplayActivity.class);
        type(apply, R.id.et_apply_name, "王小美");
        type(apply, R.id.et_apply_id, "440106199003071231");
        type(apply, R.id.et_apply_id2, "13800000001");
        tap(apply, R.id.tv_sure);
        // Confirming without a code is refused in the app. The code the server sent to that phone
        // is then read back from the stub's SMS record.
        assertTrue(shown("请输入短信验证码"));
        tap(apply, R.id.tv_get_code);
        JsonObject sms = StubServer.data("base").getAsJsonObject("sms");
        waitFor(() -> sms.has("13800000001"));
        type(apply, R.id.et_apply_id3, sms.get("13800000001").getAsString());
        tap(apply, R.id.tv_sure);
        YmdindexApplayActivity2 contacts = next(apply, YmdindexApplayActivity2.class);
        type(contacts, R.id.et_apply_name, "王大明");
        type(contacts, R.id.et_apply_id, "13900003333");
        type(contacts, R.id.et_apply_id2, "李小红");
        type(contacts, R.id.et_apply_id3, "13900003333");
        tap(contacts, R.id.tv_sure);
        // The two contact phones must differ, and the same number is refused before anything is
        // saved.
        assertTrue(shown("两个手机号不能一致"));
        type(contacts, R.id.et_apply_id3, "13900004444");
        tap(contacts, R.id.tv_sure);
        YmdindexDoctorActivity2 choose = next(contacts, YmdindexDoctorActivity2.class);
        // the user's application comes after the seeded one of 陈晓 (13800000301)
        JsonObject app = StubServer.data("mine").getAsJsonObject("loans").getAsJsonArray("applications").get(1).getAsJsonObject();
        assertEquals("王小美", app.get("applicant_name").getAsString());
        assertEquals("440106199003071231", app.get("applicant_id").getAsString());
        assertEquals("13900003333", app.get("family_phone").getAsString());
        assertEquals("13900004444", app.get("friend_phone").getAsString());

        // Each picker opens a list screen, and tapping a row returns the chosen name to the
        // choosing screen's field.
        tap(choose, R.id.tv_choose_jigou_name);
        HistoryListActivity3 hospitals = next(choose, HistoryListActivity3.class);
        waitFor(() -> texts(hospitals).contains("伊美医疗美容医院"));
        tapRow(hospitals, "伊美医疗美容医院", R.id.ll_id);
        assertEquals("伊美医疗美容医院", text(choose, R.id.tv_choose_jigou_name));
        tap(choose, R.id.tv_choose_doctor_name);
        YmdindexDoctorActivity doctors = next(choose, YmdindexDoctorActivity.class);
        waitFor(() -> texts(doctors).contains("王医生"));
        tapRow(doctors, "王医生", R.id.ll_id);
        assertEquals("王医生", text(choose, R.id.tv_choose_doctor_name));
        // The project picker is reached through its placeholder text, and its choice also needs
        // the picker's own confirm.
        tapText(choose, "请选择+");
        YmdindexChooseActivity projects = next(choose, YmdindexChooseActivity.class);
        waitFor(() -> texts(projects).contains("隆鼻"));
        tapText(projects, "隆鼻");
        tap(projects, R.id.tv_sure);
        assertTrue(texts(choose).contains("隆鼻"));
        tap(choose, R.id.tv_sure);
        // The choices are saved as server ids, not names, once the choosing screen is confirmed.
        assertEquals("1", app.get("ho_id").getAsString());
        assertEquals("1", app.get("doc_id").getAsString());
        assertEquals("2", app.get("project_id").getAsString());
        YmdindexStateActivity2 state = next(choose, YmdindexStateActivity2.class);
        // The next screen is polled until its agreement text carries the service number from the
        // server.
        waitFor(() -> text(state, R.id.tv_xieyi).contains("400-800-1234"));
    }

    @Test
    public void materials_sumAndTerm_makeMonthlyBills_repaymentGoesToPay() throws Exception {
        signIn();
        YmdindexZiliaoActivity2 where = open(YmdindexZiliaoActivity2.class);
        type(where, R.id.et_apply_name, "广州市天河路1号");
        tap(where, R.id.tv_sure);
        // The home address alone is refused, because the work unit's name is checked next.
        assertTrue(shown("请填写工作单位名称"));
        type(where, R.id.et_apply_id, "伊美科技");
        type(where, R.id.et_apply_id2, "广州市天河路2号");
        tap(where, R.id.tv_sure);
        YmdindexZiliaoActivity3 calls = next(where, YmdindexZiliaoActivity3.class);
        // Two call-record pictures are added, and each upload's value is kept for comparing with
        // the saved application.
        String c1 = pickFromAlbum(calls, R.id.rl_id, 0xff336699);
        String c2 = pickFromAlbum(calls, R.id.rl_id2, 0xff996633);
        tap(calls, R.id.tv_sure);
        YmdindexZiliaoActivity4 photos = next(calls, YmdindexZiliaoActivity4.class);
        tap(photos, R.id.tv_sure);
        // The quote sheet is the first photo the app requires.
        assertTrue(shown("请上传面诊报价单"));
        String quote = pickFromAlbum(photos, R.id.rl_id, 0xff111111);
        String logo = pickFromAlbum(photos, R.id.rl_id2, 0xff222222);
        String both = pickFromAlbum(photos, R.id.rl_id3, 0xff333333);
        tap(photos, R.id.tv_sure);
        YmdindexZiliaoSuccActivity done = next(photos, YmdindexZiliaoSuccActivity.class);
        waitFor(() -> texts(done).contains("隆鼻"));
        tapText(done, "隆鼻");
        tap(done, R.id.tv_sure);
        YmdindexInputMoneyActivity sum = next(done, YmdindexInputMoneyActivity.class);
        // Read after the materials are confirmed: every field and picture above is now on the
        // application under its server key.
        JsonObject app = StubServer.data("mine").getAsJsonObject("loans").getAsJsonArray("applications").get(1).getAsJsonObject();
        assertEquals("广州市天河路1号", app.get("address").getAsString());
        assertEquals("伊美科技", app.get("work_unit").getAsString());
        assertEquals(c1, app.get("records_one").getAsString());
        assertEquals(c2, app.get("records_two").getAsString());
        assertEquals(quote, app.get("offer_order").getAsString());
        assertEquals(logo, app.get("photo").getAsString());
        assertEquals(both, app.get("customer").getAsString());
        assertEquals("2", app.get("project_id").getAsString());
        // An amount appears on the sum screen before anything is typed, filled in after the screen
        // loads.
        waitFor(() -> texts(sum).contains("12000.00"));
        tap(sum, R.id.tv_sure);
        // An empty sum is refused in the app, and the typed sum is saved exactly as typed, with no
        // decimals added.
        assertTrue(shown("请填写订单金额"));
        type(sum, R.id.et_apply_name, "12000");
        tap(sum, R.id.tv_sure);
        assertEquals("12000", app.get("all_money").getAsString());
        YmdFenqiIndexActivity terms = next(sum, YmdFenqiIndexActivity.class);
        waitFor(() -> texts(terms).contains("12期"));
        tapRow(terms, "12期", R.id.rl_fenqi);
        tap(terms, R.id.tv_sure);
        assertEquals("12", app.get("interest_id").getAsString());
        // twelve monthly bills of 1000 principal plus 1% interest, after the three seeded ones
        assertEquals(15, StubServer.data("mine").getAsJsonObject("loans").getAsJsonArray("bills").size());
        YmdFenqiStateActivity state = next(terms, YmdFenqiStateActivity.class);
        tap(state, R.id.tv_sure);
        FenQiBillListActivity bills = next(state, FenQiBillListActivity.class);
        waitFor(() -> texts(bills).contains("第12期"));
        // 1120.00 is the first month's amount: 1000 of the 12000 principal plus 120, which is 1%
        // of the whole sum.
        assertTrue(texts(row(bills, "第1期")).contains("1120.00"));
        tapRow(bills, "第1期", R.id.rl_bill);
        YmdFenqiBillDetailActivity detail = next(bills, YmdFenqiBillDetailActivity.class);
        waitFor(() -> texts(detail).contains("1120.00"));
        tap(detail, R.id.tv_sure);
        YmdFenqiRepayActivity repay = next(detail, YmdFenqiRepayActivity.class);
        waitFor(() -> texts(repay).contains("1120.00"));
        // This runs before the tap; the not-installed message is checked below to be absent.
        start.StartApp.installWeChat(RuntimeEnvironment.getApplication());
        tap(repay, R.id.tv_sure);
        // repaying goes to WeChat Pay with the server's prepay; its answer, unpaid, leaves the user on the repay screen
        Intent asked = shadowOf(repay).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        // The payment request carries the prepay id the server created.
        assertTrue(asked.getStringExtra("_wxapi_payreq_prepayid").startsWith("prepay_"));
        // The answer, built from the request, finishes the entry activity while the repay screen
        // stays open. The first new bill, fourth in the list, stays unpaid.
        assertTrue(open(WXPayEntryActivity.class, start.StartApp.payAnswer(asked)).isFinishing());
        assertFalse(repay.isFinishing());
        assertFalse(shown("请先安装微信客户端"));
        assertEquals(0, StubServer.data("mine").getAsJsonObject("loans").getAsJsonArray("bills").get(3).getAsJsonObject()
                .get("status").getAsInt());
    }

    @Test
    public void grantedLoan_creditAndBillsName_theHospitalDoctorTermAndProjects() throws Exception {
        // The seeded borrower already has a granted loan, so the index's apply button leads
        // straight to the bills.
        signIn("13800000301");
        YmdindexActivity index = open(YmdindexActivity.class);
        tap(index, R.id.tv_apply);
        FenQiBillListActivity bills = next(index, FenQiBillListActivity.class);
        // Polls for both the last term and the doctor, since the rows fill in after loading.
        waitFor(() -> texts(bills).contains("第3期") && texts(bills).contains("王医生"));
        assertTrue(texts(bills).contains("伊美医疗美容医院"));
        tapRow(bills, "第1期", R.id.rl_bill);
        YmdFenqiBillDetailActivity detail = next(bills, YmdFenqiBillDetailActivity.class);
        waitFor(() -> texts(detail).contains("伊美医疗美容医院"));
        // the next bill's arrow
        assertTrue(texts(detail).contains("第2期"));
        // the first bill has no previous one: its row leaves the bill as it is
        tap(detail, R.id.rl_fenqi);
        settle();
        // The title still names the first term after the tap.
        assertEquals("第1期", text(detail, R.id.tv_two));
        YmdindexStateActivity credit = open(YmdindexStateActivity.class);
        waitFor(() -> texts(credit).contains("隆鼻"));
        // The credit page shows the repayment window and its end date from the seeded loan.
        assertTrue(text(credit, R.id.tv_remind).contains("30天,将在2026-12-31"));
        assertEquals("王医生", text(credit, R.id.tv_jigou_name_detail2));
    }

    @Test
    public void limitsPage_showsTheServersLimits_andTheCodePageOpensTheScanner() throws Exception {
        signIn();
        FenQiBillListActivity bills = open(FenQiBillListActivity.class);
        // The question icon in the list's row opens the limits page.
        tap(row(bills, "").findViewById(R.id.iv_requestion));
        YmdQuestionActivity limits = next(bills, YmdQuestionActivity.class);
        List<WebView> pages = new ArrayList<>();
        // Collects every WebView under the decor view; the first one receives the server's limits.
        find(limits.getWindow().getDecorView(), WebView.class, pages);
        // The page is loaded with loadDataWithBaseURL once the limits arrive, so the test polls
        // for that before checking the HTML.
        waitFor(() -> shadowOf(pages.get(0)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(pages.get(0)).getLastLoadDataWithBaseURL().data.contains("单笔额度 1000～50000 元"));

        // The intent is built by hand, and the first extra is the prompt the page shows as its
        // detail text.
        YmdCodeStateActivity code = open(YmdCodeStateActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                YmdCodeStateActivity.class).putExtra("channelCode", "请面诊师扫描二维码").putExtra("channelCode2", "LN1000")
                .putExtra("channelCode3", "1").putExtra("channelCode4", "1"));
        assertEquals("请面诊师扫描二维码", text(code, R.id.tv_detail));
        tap(code, R.id.tv_sure);
        // Confirming opens the QR code scanner.
        next(code, CaptureActivity.class);
    }
}
