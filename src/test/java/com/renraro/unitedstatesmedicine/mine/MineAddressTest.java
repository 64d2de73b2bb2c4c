/*
 * Drives the address book screens end to end against the stub server. Each test signs in, opens an
 * activity, and taps and types through the shared UI helpers. It then checks both what the screens
 * show and the JSON the server now holds under its "mine" data. Adding an address goes through
 * settings, the list, the edit form and a region popup with three levels. The private helpers
 * reach that popup through the activity's private field and find saved addresses by consignee.
 */
package com.renraro.unitedstatesmedicine.mine;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.AddressEditActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AddressManagerActivity;
import com.renraro.unitedstatesmedicine.mine.activity.MineSettingActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The address book: add with the province/city/district picker, edit, set default, delete, the form's check. */
public class MineAddressTest extends MineTestBase {

    @Test
    public void addAddress_pickingTheRegionInThePopup() throws Exception {
        signIn();
        MineSettingActivity set = open(MineSettingActivity.class);
        tap(set, R.id.tv_id22);
        AddressManagerActivity list = next(set, AddressManagerActivity.class);
        // The list already holds the seeded address before anything is added, so the new row is
        // later checked alongside it.
        assertTrue(texts(list).contains("广东省广州市天河区天河路1号"));
        tap(headerAdd(list));
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        type(edit, R.id.et_name, "王丽");
        type(edit, R.id.et_phone, "13900002222");
        type(edit, R.id.et_detail_address, "南京路8号");
        tap(edit, R.id.rl_choose_address);
        // The popup is reachable only through the activity's private field, and it exists once the
        // region row has been tapped.
        PopupWindow picker = ReflectionHelpers.getField(edit, "popupWindow");
        // This is checked before any pick, so a popup that keeps laying itself out fails here
        // rather than later as a missing row in pick.
        assertFalse("the picker lays itself out again each frame", picker.getContentView().getRootView().isLayoutRequested());
        // There is one pick per level: province, city, district. The second pick finds the same
        // name again in the next level's list.
        pick(edit, "上海市");
        pick(edit, "上海市");
        pick(edit, "浦东新区");
        assertEquals("上海市上海市浦东新区", text(edit, R.id.et_address2));
        tap(edit, R.id.tv_login_sure);
        JsonObject added = address("王丽");
        assertEquals("13900002222", added.get("tel").getAsString());
        // The server keeps region codes, not names. Here each level's code starts with its
        // parent's code: 3, then 31, then 311.
        assertEquals("3", added.get("province").getAsString());
        assertEquals("31", added.get("city").getAsString());
        assertEquals("311", added.get("district").getAsString());
        // Coming back to the list must reload it, or the new address would not appear.
        back(list);
        assertTrue(texts(list).contains("上海市上海市浦东新区南京路8号"));
    }

    @Test
    public void addButtonUnderTheList_opensTheForm() throws Exception {
        signIn();
        AddressManagerActivity list = open(AddressManagerActivity.class);
        tap(list, R.id.tv_add);
        next(list, AddressEditActivity.class);
    }

    @Test
    public void addAddress_emptyNameOrRegionRefusedByTheForm() throws Exception {
        signIn();
        AddressEditActivity edit = open(AddressEditActivity.class);
        type(edit, R.id.et_phone, "13900002222");
        type(edit, R.id.et_detail_address, "南京路8号");
        tap(edit, R.id.tv_login_sure);
        assertTrue(shown(edit.getString(R.string.intput_name)));
        type(edit, R.id.et_name, "王丽");
        tap(edit, R.id.tv_login_sure);
        assertTrue(shown(edit.getString(R.string.choose_area)));
        // Both refusals happen in the app, so the server still holds only the one seeded address.
        assertEquals(1, StubServer.data("mine").getAsJsonArray("addresses").size());
    }

    @Test
    public void editAddress_savesTheNewNameUnderTheSameRegion() throws Exception {
        signIn();
        AddressManagerActivity list = open(AddressManagerActivity.class);
        tapRow(list, "天河路1号", R.id.tv_edit);
        AddressEditActivity edit = next(list, AddressEditActivity.class);
        assertEquals("小美", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "小美美");
        tap(edit, R.id.tv_login_sure);
        JsonObject a = address("小美美");
        // The region was left alone, so the seeded district code and street survive the save with
        // only the name changed.
        assertEquals("211", a.get("district").getAsString());
        assertEquals("天河路1号", a.get("address").getAsString());
    }

    @Test
    public void setDefaultThenDelete() throws Exception {
        signIn();
        // A second, non-default address goes into the server data before the list opens, so the
        // list loads two rows.
        JsonObject second = new JsonObject();
        second.addProperty("id", 2);
        second.addProperty("user_id", "1");
        second.addProperty("consignee", "王丽");
        second.addProperty("tel", "13900002222");
        second.addProperty("province", 3);
        second.addProperty("city", 31);
        second.addProperty("district", 311);
        second.addProperty("address", "南京路8号");
        second.addProperty("is_default", 0);
        second.addProperty("type", 1);
        StubServer.data("mine").getAsJsonArray("addresses").add(second);

        AddressManagerActivity list = open(AddressManagerActivity.class);
        tapRow(list, "南京路8号", R.id.iv_default);
        // Setting a default is exclusive: the chosen address gets 1 and the previous default drops
        // to 0.
        assertEquals(1, address("王丽").get("is_default").getAsInt());
        assertEquals(0, address("小美").get("is_default").getAsInt());
        assertTrue(shown(list.getString(R.string.set_defaults_suc)));

        tapRow(list, "天河路1号", R.id.tv_delete);
        assertTrue(dialogTexts().contains("确认删除地址！"));
        tapInDialog(R.id.pop_check_sure);
        // The delete takes effect only after the dialog's confirm. One of the two addresses is
        // left, and the list drops the deleted row.
        assertEquals(1, StubServer.data("mine").getAsJsonArray("addresses").size());
        assertFalse(texts(list).contains("天河路1号"));
        assertTrue(texts(list).contains("南京路8号"));
    }

    /** The list's head row with its add-address entry, found on the screen by its id. */
    private static android.view.View headerAdd(AddressManagerActivity list) {
        return laidOut(list).findViewById(R.id.rl_id);
    }

    /** Taps the place with this name in the region picker's current list. */
    private static void pick(AddressEditActivity edit, String name) {
        PopupWindow popup = ReflectionHelpers.getField(edit, "popupWindow");
        ListView lv = popup.getContentView().findViewById(R.id.listview);
        ListAdapter ad = lv.getAdapter();
        for (int i = 0; i < ad.getCount(); i++) {
            // Each row is built fresh from the adapter with no view to reuse, and it must be a
            // TextView or the cast fails.
            android.widget.TextView row = (android.widget.TextView) ad.getView(i, null, lv);
            // contentEquals compares the row's CharSequence by content, so text that is not a
            // String still matches.
            if (name.contentEquals(row.getText())) {
                tap(row);
                return;
            }
        }
        // Failing with the missing name makes a wrong level or spelling show up directly.
        throw new AssertionError("picker has no " + name);
    }

    private static JsonObject address(String consignee) {
        for (JsonElement e : StubServer.data("mine").getAsJsonArray("addresses")) {
            // This returns the first address whose consignee matches, so duplicate names give the
            // earliest one. No match fails the test instead of returning null.
            if (consignee.equals(e.getAsJsonObject().get("consignee").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("server has no address of " + consignee);
    }
}
