/*
 * Exercises appointments and goods orders against the stub server. Tests seed or edit JSON in
 * StubServer.data("mine") and StubServer.data("shopping"), drive the list and comment screens, and
 * read the same JSON back to see what the app sent. Appointment state moves as codes: a cancel
 * sets "5", and a comment made from "3" sets "4". A WeChat Pay answer marks the row as to be
 * confirmed. The helpers build a paid WeChat answer from the app's own pay request, make extra
 * orders with predictable numbers, and reach the seeded orders and the first appointment.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.AppoCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.BillListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.GoodsCommentActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.OrderLogisticsActivity;
import com.renraro.unitedstatesmedicine.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Appointments and goods orders: list, cancel, comment, logistics. */
public class MineOrdersTest extends MineTestBase {

    @Test
    public void appointments_listedAndCancelled() throws Exception {
        signIn();
        MineOppoListActivity appos = open(MineOppoListActivity.class);
        waitFor(() -> texts(appos).contains("玻尿酸填充"));
        assertTrue(texts(appos).contains("待付款"));
        // The cancel first asks in a dialog; only after its sure button does the stored
        // appointment read state "5".
        tapRow(appos, "玻尿酸填充", R.id.tv_sure3);
        assertTrue(dialogTexts().contains("取消预约"));
        tapInDialog(R.id.pop_check_sure);
        assertEquals("5", appo().get("state").getAsString());
        // The fragment's static actionStart is called with the activity as context and must start
        // MineOppoListActivity.
        com.renraro.unitedstatesmedicine.mine.fragment.MineOppoListFragment.actionStart(appos);
        assertEquals(MineOppoListActivity.class.getName(), shadowOf(appos).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appointmentComment_isKeptAndCompletesTheAppointment() throws Exception {
        signIn();
        // The appointment is put in state "3" first, the state a comment is made from; after the
        // comment it must read "4".
        appo().addProperty("state", "3");
        AppoCommentActivity comment = open(AppoCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AppoCommentActivity.class).putExtra("channelCode", "1"));
        type(comment, R.id.et_name, "医生很耐心，效果很好");
        android.widget.RatingBar bar = comment.findViewById(R.id.room_ratingbar);
        // The touch lands at 70% of the bar's inner width. For a width of 500 with no padding, x =
        // 0 + 500 * 0.7 = 350. A down and an up at that point set the rating, which the stored
        // comment must show as "4.0".
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.7f;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0)); // the user gives 4 stars
        }
        tap(comment, R.id.tv_login_sure);
        assertEquals("医生很耐心，效果很好", appo().getAsJsonObject("comment").get("content").getAsString());
        assertEquals("4.0", appo().getAsJsonObject("comment").get("ho_star").getAsString());
        assertEquals("4", appo().get("state").getAsString());
    }

    @Test
    public void orders_listedByTheirState_shippedOneShowsItsLogistics() throws Exception {
        signIn();
        JsonArray orders = StubServer.data("shopping").getAsJsonArray("orders");
        // order(901, …) gives order_sn "SN" + (100000 + 901) = "SN100901", the text the list must
        // show; both extra orders join the seeded ones before the list opens.
        orders.add(order(901, "unpaid"));
        orders.add(order(902, "shipped"));
        BillListActivity bills = open(BillListActivity.class);
        waitFor(() -> texts(bills).contains("订单号:SN100901"));
        assertTrue(texts(bills).contains("订单号:SN100902"));

        // Each row's buttons follow its state: the unpaid order offers cancel, and the shipped one
        // offers confirm receipt.
        assertTrue(texts(row(bills, "订单号:SN100901")).contains("取消订单"));
        assertTrue(texts(row(bills, "订单号:SN100902")).contains("确认收货"));
        tapRow(bills, "订单号:SN100902", R.id.tv_order_info);
        OrderLogisticsActivity logistics = next(bills, OrderLogisticsActivity.class);
        waitFor(() -> texts(logistics).contains("商家已发货"));
    }

    @Test
    public void seededOrders_unpaidOneCancelled_receivedOneCommented() throws Exception {
        signIn();
        BillListActivity bills = open(BillListActivity.class);
        waitFor(() -> texts(bills).contains("订单号:SN100004"));
        // The seeded orders must cover all four state labels: unpaid, to ship, to receive and to
        // comment.
        for (String state : new String[]{"待付款", "待发货", "待收货", "待评价"}) assertTrue(state, texts(bills).contains(state));
        tapRow(bills, "订单号:SN100001", R.id.tv_sure);
        tapInDialog(R.id.pop_check_sure);
        // The row taps by number and the state reads by index must match: seeded(0) is taken to be
        // SN100001 and seeded(3) to be SN100004.
        waitFor(() -> "cancelled".equals(seeded(0).get("state").getAsString()));

        tapRow(bills, "订单号:SN100004", R.id.tv_order_info2);
        GoodsCommentActivity comment = next(bills, GoodsCommentActivity.class);
        waitFor(() -> texts(comment).contains("氨基酸洁面乳"));
        ((android.widget.EditText) row(comment, "氨基酸洁面乳").findViewById(R.id.et_name)).setText("洗得很干净");
        tap(comment, R.id.tv_submit);
        waitFor(() -> "commented".equals(seeded(3).get("state").getAsString()));
        // The comment text is kept in the mine data under goods_comments, apart from the order,
        // whose state turns to "commented".
        assertEquals("洗得很干净", StubServer.data("mine").getAsJsonArray("goods_comments").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void paidAnswer_fromWeChatPay_marksTheAppointmentToBeConfirmed() throws Exception {
        signIn();
        // After installWeChat, the pay tap must start an activity in the com.tencent.mm package;
        // that intent carries the pay request read in paid.
        start.StartApp.installWeChat(RuntimeEnvironment.getApplication());
        MineOppoListActivity appos = open(MineOppoListActivity.class);
        waitFor(() -> texts(appos).contains("玻尿酸填充"));
        tapRow(appos, "玻尿酸填充", R.id.tv_pay2);
        Intent asked = shadowOf(appos).getNextStartedActivity();
        assertEquals("com.tencent.mm", asked.getComponent().getPackageName());
        // WXPayEntryActivity is opened with the answer built from that request, as WeChat's reply
        // would reach it.
        open(WXPayEntryActivity.class, paid(asked));
        // the row is bound again as paid (its old view leaves with the list's change animation)
        waitFor(() -> texts(row(appos, "玻尿酸填充")).contains("待确认"));
    }

    /** WeChat Pay's answer "paid" (errCode 0) to the app's pay request: only a test gives it (the start's answers unpaid). */
    private static Intent paid(Intent asked) {
        // The request is read back from the extras of the intent the app started, so the answer
        // can echo the app's own ids.
        PayReq req = new PayReq();
        req.fromBundle(asked.getExtras());
        PayResp resp = new PayResp();
        // ERR_OK is errCode 0, the paid result; prepayId, extData and transaction are copied so
        // that the answer matches the request it replies to.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        resp.transaction = req.transaction;
        return start.StartApp.weChatAnswer(asked, resp, ".wxapi.WXPayEntryActivity");
    }

    /**
     * Returns the shopping order at position i; the test above uses 0 and 3 for the seeded
     * SN100001 and SN100004.
     */
    private static JsonObject seeded(int i) {
        return StubServer.data("shopping").getAsJsonArray("orders").get(i).getAsJsonObject();
    }

    private static JsonObject order(long id, String state) {
        // Every built order has one item of goods 1, money 128.00, user "1" and address 1; only
        // the id, the order number and the state vary.
        JsonObject o = JsonParser.parseString("{\"items\":[{\"goods_id\":\"1\",\"attr_id\":\"\",\"number\":\"1\"}],"
                + "\"money\":\"128.00\",\"cash_back\":\"0\",\"postscript\":\"\",\"cart_id\":\"\",\"pay_type\":\"1\",\"address_id\":\"1\"}")
                .getAsJsonObject();
        o.addProperty("id", id);
        o.addProperty("order_sn", "SN" + (100000 + id));
        o.addProperty("user", "1");
        o.addProperty("state", state);
        return o;
    }

    private static JsonObject appo() {
        // Returns the first appointment in the mine data; the appointment tests read and change
        // only this one.
        return StubServer.data("mine").getAsJsonArray("appos").get(0).getAsJsonObject();
    }
}
