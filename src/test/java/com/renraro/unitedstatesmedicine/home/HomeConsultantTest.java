/*
 * Drives the consultant booking flow against the stub server. The project list for id "1" starts
 * the detail screen. A time is picked twice in the picker dialog, once for a slot today and once
 * on the next day through the day wheel, and after each pick the buy button must start the bill
 * screen. The bill from the second pick is submitted with a remark. The row the server appends to
 * the "mine" appos table is then checked field by field and looked for in my appointments list.
 * Each step waits on screen text, so server replies must arrive before the next tap.
 */
package com.renraro.unitedstatesmedicine.home;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.activity.ConsultBillActivity;
import com.renraro.unitedstatesmedicine.home.activity.ConsultantDetailActivity;
import com.renraro.unitedstatesmedicine.home.activity.PhysiscansOppoListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineOppoListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 面诊师: 面诊项目, 项目详情, 选时间预约 (当天和次日), 账单 (支付未完成). */
public class HomeConsultantTest extends HomeTestBase {

    @Test
    public void bookingAConsultantsProjectLeavesAnUnpaidBill() throws Exception {
        signIn();
        clockAt(8);
        PhysiscansOppoListActivity list = open(PhysiscansOppoListActivity.class, "1");
        waitUntil(() -> screen(list).contains("眼部综合设计面诊") && screen(list).contains("李雅"));
        tapText(list.getWindow().getDecorView(), "眼部综合设计面诊");
        // The row tap only records the started intent, and the detail screen is then built from
        // that same intent so it gets whatever extras the list put on it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ConsultantDetailActivity.class.getName(), next.getComponent().getClassName());

        ConsultantDetailActivity detail = open(ConsultantDetailActivity.class, next);
        waitUntil(() -> screen(detail).contains("上海美联医疗美容医院") && screen(detail).contains("王医生"));
        // today's 10:00-11:00, booked at 8:30
        tap(detail.findViewById(R.id.rl_choose_time));
        Dialog picker = ShadowDialog.getLatestDialog();
        tapText(picker.getWindow().getDecorView(), "11:00");
        tap(picker.findViewById(R.id.tv_sure));
        tap(detail.findViewById(R.id.tv_goods_name3));
        assertEquals(ConsultBillActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        tap(detail.findViewById(R.id.rl_choose_time));
        picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.np_day)).setValue(1);
        tapText(picker.getWindow().getDecorView(), "15:00");
        tap(picker.findViewById(R.id.tv_sure));
        tap(detail.findViewById(R.id.tv_goods_name3));
        next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConsultBillActivity.class.getName(), next.getComponent().getClassName());

        // The bill is built from the intent of the second pick, so it must carry the next-day slot
        // and not today's.
        ConsultBillActivity bill = open(ConsultBillActivity.class, next);
        waitUntil(() -> screen(bill).contains("眼部综合设计面诊"));
        String s = screen(bill);
        assertTrue(s, s.contains("99.0") && s.contains("李雅") && s.contains("14:00-15:00") && s.contains("上海市静安区南京西路100号"));
        JsonArray appos = StubServer.data("mine").getAsJsonArray("appos");
        // The size is read before submitting so the new appointment can be fetched at index
        // before, the end of the array.
        int before = appos.size();
        ((EditText) bill.findViewById(R.id.et_name)).setText("想做双眼皮");
        tap(bill.findViewById(R.id.tv_sure));
        // appos is the server's live array, so the lambda sees the append once the submit request
        // is handled.
        waitUntil(() -> appos.size() == before + 1);
        JsonObject kept = appos.get(before).getAsJsonObject();
        assertEquals("1", kept.get("state").getAsString());   // 待付款: no payment service confirms it
        assertEquals("眼部综合设计面诊", kept.get("appo").getAsString());
        assertEquals("14:00-15:00", kept.get("times").getAsString());
        assertEquals("想做双眼皮", kept.get("remark").getAsString());
        // The bill screen shows the price as 99.0, while the stored money and the list both use
        // two decimals, 99.00.
        assertEquals("99.00", kept.get("money").getAsString());
        // The cast picks the String overload of open, passing no value.
        MineOppoListActivity appoList = open(MineOppoListActivity.class, (String) null);
        waitUntil(() -> screen(appoList).contains("眼部综合设计面诊"));
        assertTrue(screen(appoList), screen(appoList).contains("¥99.00"));
    }
}
