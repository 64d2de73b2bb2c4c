/*
 * Tests the shop flows against the stub server's "shopping" data through the Screens helpers. The
 * flows covered are the shop tab, categories and search, a shop page and its follow button, and
 * the goods spec dialog that adds to the cart or buys at once. They also include editing and
 * settling the cart, and picking a receiver address before an order is placed. Private helpers set
 * the server's state before a screen loads it, either by writing cart rows straight into the JSON
 * (putCart) or by calling the address paths over HTTP (address, addAddress). Both helpers read
 * StubServer.TOKENS, so every test signs in first. Assertions read rendered text, adapter data
 * through root, and the carts and orders the server keeps.
 */
package com.renraro.unitedstatesmedicine.shopping;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.AppTestBase;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.MainActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CartGoodsListActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CartSettleActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CatetoryListActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.CatetoryListActivity2;
import com.renraro.unitedstatesmedicine.shopping.activity.GoodsSettleActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.ShopIndexActivity;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.shopping.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The shop: home and categories, goods detail with its spec dialog, the cart and settling it. */
public class ShoppingTest extends AppTestBase {

    private static JsonObject shop() {
        return StubServer.data("shopping");
    }

    /**
     * The value stored under the first token, recorded as a cart's owner; address() sends the
     * token key instead. With nobody signed in, next() throws NoSuchElementException.
     */
    private static String user() {
        return StubServer.TOKENS.values().iterator().next();
    }

    private static void putCart(long id, long goods, String attr, long number) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("user", user());
        c.addProperty("goods", goods);
        c.addProperty("attr", attr);
        c.addProperty("number", number);
        shop().getAsJsonArray("carts").add(c);
        // next_cart is set one past the id just put, e.g. 3 after putCart(2, …), overwriting
        // whatever an earlier call set.
        shop().addProperty("next_cart", id + 1);
    }

    @Test
    public void shopTab_showsCategoriesAndGoods_andOpensCategoryShopAndSearch() throws Exception {
        signIn();
        MainActivity main = open(MainActivity.class, new Intent());
        // The shop tab is reached by tapping its label on the main screen, as a user would.
        tapText(main.getWindow().getDecorView(), "购物");
        settle();
        // root also serialises each BaseQuickAdapter's data, so goods held by a list count even if
        // their rows are not laid out.
        waitUntil(() -> root(main).contains("玻尿酸补水精华"));
        String shown = root(main);
        assertTrue(shown, shown.contains("护肤") && shown.contains("防晒") && shown.contains("氨基酸洁面乳"));
        // 按价格排: a goods without a cost shows no 原价 of the row's last goods
        tap(inHeader(main.getWindow().getDecorView(), R.id.tv_sale_sort222));
        waitUntil(() -> withText(main.getWindow().getDecorView(), "修护舒缓喷雾") != null);
        View row = withText(main.getWindow().getDecorView(), "修护舒缓喷雾");
        while (row.getId() != R.id.rl_id) row = (View) row.getParent();
        assertEquals("", ((TextView) row.findViewById(R.id.tv_cost)).getText().toString());

        // 分类 -> that category's goods only
        CatetoryListActivity.actionStart(main, "2");
        CatetoryListActivity cate = next(main, CatetoryListActivity.class);
        waitUntil(() -> root(cate).contains("医用冷敷面膜"));
        assertTrue(root(cate).contains("美白淡斑面霜"));
        assertFalse(root(cate).contains("玻尿酸补水精华"));

        // 搜索
        tap(main.findViewById(R.id.rl_search));
        CatetoryListActivity2 search = next(main, CatetoryListActivity2.class);
        waitUntil(() -> root(search).contains("修护舒缓喷雾"));

        // 商品 -> 店铺
        ShoppingGoodsDetailActivity detail = detail("4");
        tap(detail.findViewById(R.id.ll_id));
        ShopIndexActivity shopIndex = next(detail, ShopIndexActivity.class);
        waitUntil(() -> root(shopIndex).contains("女王美妆店"));
        assertTrue(root(shopIndex).contains("防晒隔离霜"));
        assertFalse(root(shopIndex).contains("玻尿酸补水精华"));
        tap(inHeader(shopIndex.getWindow().getDecorView(), R.id.ll_attention));
        // The follow lands on the second shop in the server data, the one the goods-4 detail leads
        // to; the label is checked only after the server holds the follower.
        waitUntil(() -> shop().getAsJsonArray("shops").get(1).getAsJsonObject().getAsJsonArray("followers").size() == 1);
        assertEquals("已关注", ((TextView) inHeader(shopIndex.getWindow().getDecorView(), R.id.tv_date2)).getText().toString());
    }

    private ShoppingGoodsDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingGoodsDetailActivity.class);
        intent.putExtra("channelCode", id);
        ShoppingGoodsDetailActivity a = open(ShoppingGoodsDetailActivity.class, intent);
        // tv_goods_cost is filled once the detail answer arrives (the next test reads the goods
        // name from it), so non-empty text means the screen is loaded.
        waitUntil(() -> ((TextView) a.findViewById(R.id.tv_goods_cost)).getText().length() > 0);
        return a;
    }

    @Test
    public void goodsDetail_chooseSpecAndQuantity_addsToCartThenBuysNow() throws Exception {
        signIn();
        ShoppingGoodsDetailActivity detail = detail("1");
        assertEquals("玻尿酸补水精华", ((TextView) detail.findViewById(R.id.tv_goods_cost)).getText().toString());

        tap(detail.findViewById(R.id.ll_id2));
        // The spec dialog is a Dialog rather than an activity, so it is found as the latest one
        // shown and searched through its decor view.
        Dialog sku = ShadowDialog.getLatestDialog();
        View d = sku.getWindow().getDecorView();
        tap(withText(d, "250ml"));
        assertEquals("已选:250ml", ((TextView) d.findViewById(R.id.tv_sku_info)).getText().toString());
        // One tap on plus takes the quantity from 1 to 2, which the cart row's number must then
        // show.
        tap(d.findViewById(R.id.btn_sku_quantity_plus));
        tap(d.findViewById(R.id.btn_submit));
        waitUntil(() -> shop().getAsJsonArray("carts").size() == 1);
        JsonObject cart = shop().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals(1, cart.get("goods").getAsInt());
        // attr is the chosen spec's id as a string, recorded alongside the goods id.
        assertEquals("1", cart.get("attr").getAsString());
        assertEquals(2, cart.get("number").getAsInt());
        // tv_my_text on the detail screen updates to "2", the quantity just added, after the cart
        // request answers.
        waitUntil(() -> "2".contentEquals(((TextView) detail.findViewById(R.id.tv_my_text)).getText()));

        tap(detail.findViewById(R.id.ll_id2));
        View d2 = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Reopening the dialog shows that it keeps the spec chosen before.
        assertEquals("已选:250ml", ((TextView) d2.findViewById(R.id.tv_sku_info)).getText().toString());
        tap(d2.findViewById(R.id.btn_submit_buy));
        GoodsSettleActivity settle = next(detail, GoodsSettleActivity.class);
        waitUntil(() -> root(settle).contains("250ml"));
        assertTrue(root(settle).contains("玻尿酸补水精华"));
        // 实付款: 2 × 128.00 less the 10.00 cash back
        assertEquals("¥246.00", ((TextView) settle.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void skuDialog_soldOutSpecIsOff_andNoSpecChosenAddsNothing() throws Exception {
        signIn();
        ShoppingGoodsDetailActivity detail = detail("1");
        tap(detail.findViewById(R.id.ll_id2));
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // A sold-out spec is shown disabled, so a user cannot choose it.
        assertFalse(withText(d, "500ml").isEnabled());
        tap(d.findViewById(R.id.btn_submit));
        // Without a chosen spec the add is refused with a toast, and the cart stays empty, as the
        // last check confirms.
        assertEquals("请选择:规格", ShadowToast.getTextOfLatestToast());
        // 数量不超过库存 (250ml: 20)
        tap(withText(d, "250ml"));
        EditText qty = d.findViewById(R.id.et_sku_quantity_input);
        qty.setText("99");
        // The field rewrites itself during setText, so the clamp to the 250ml stock of 20 is
        // visible at once.
        assertEquals("20", qty.getText().toString());
        settle();
        assertEquals(0, shop().getAsJsonArray("carts").size());
    }

    @Test
    public void cart_listChangeRemoveAndSettle_withoutAddressTheOrderIsRefused() throws Exception {
        signIn();
        // Deletes every address the server lists, so the settle screen later has no receiver to
        // fill in.
        for (JsonElement a : com.google.gson.JsonParser.parseString(address("/api/Address?page=1")).getAsJsonObject().getAsJsonArray("list")) {
            address("/api/Address/delete?id=" + a.getAsJsonObject().get("id").getAsString());
        }
        // Two cart rows: row 1 is goods 1 with spec "1" and quantity 2, row 2 is goods 3 with spec
        // "0" and quantity 1.
        putCart(1, 1, "1", 2);
        putCart(2, 3, "0", 1);
        CartGoodsListActivity cartList = open(CartGoodsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CartGoodsListActivity.class));
        waitUntil(() -> root(cartList).contains("医用冷敷面膜"));
        assertTrue(root(cartList).contains("玻尿酸补水精华"));

        // 修改数量: 编辑, +, 完成
        View row = (View) withText(cartList.getWindow().getDecorView(), "医用冷敷面膜").getParent().getParent();
        tap(row.findViewById(R.id.tv_edit));
        tap(row.findViewById(R.id.tv_add));
        // The second tap on tv_edit ends editing and sends the new quantity; the wait confirms row
        // 2's number went from 1 to 2.
        tap(row.findViewById(R.id.tv_edit));
        waitUntil(() -> cart(2).get("number").getAsInt() == 2);

        // 删除
        View row1 = (View) withText(cartList.getWindow().getDecorView(), "玻尿酸补水精华").getParent().getParent();
        tap(row1.findViewById(R.id.tv_edit));
        // Delete asks for confirmation, so the dialog's pop_check_sure must be tapped before row 1
        // leaves the server.
        tap(row1.findViewById(R.id.tv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.pop_check_sure));
        waitUntil(() -> cart(1) == null);

        // 结算
        int orders = shop().getAsJsonArray("orders").size();
        ((CheckBox) cartList.findViewById(R.id.cb_choose)).setChecked(true);
        settle();
        tap(cartList.findViewById(R.id.tv_sure));
        CartSettleActivity settle = next(cartList, CartSettleActivity.class);
        waitUntil(() -> root(settle).contains("118.00"));
        // With every address deleted above, the settle screen shows no receiver name.
        assertEquals("", ((TextView) settle.findViewById(R.id.tv_people)).getText().toString());
        tap(settle.findViewById(R.id.tv_sure));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择收货地址"));
        // The order count is the one taken before settling, so no order was created while the
        // address was missing.
        assertEquals(orders, shop().getAsJsonArray("orders").size());
    }

    /**
     * Linear search of the server's carts by id; null once that row has been removed, which is
     * what the delete wait relies on.
     */
    private static JsonObject cart(long id) {
        for (JsonElement e : shop().getAsJsonArray("carts")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void order_chooseReceiverAddress_settlesGoodsUnpaid() throws Exception {
        signIn();
        addAddress("张三", "13800000000", "西湖路1号");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsSettleActivity.class);
        // Opens the settle screen directly with these extras; the checks below expect attr_id "4",
        // a 299.00 unit price and an 897.00 total from them.
        intent.putExtra("auto_refresh_message", "4");
        intent.putExtra("auto_refresh_message3", "4");
        intent.putExtra("auto_refresh_message4", "3");
        intent.putExtra("auto_refresh_message5", "30.00");
        GoodsSettleActivity settle = open(GoodsSettleActivity.class, intent);
        waitUntil(() -> root(settle).contains("光子嫩肤护理套装"));

        tap(settle.findViewById(R.id.rl_address));
        // The address tap starts the picker for a result; the picker is then opened by hand with
        // that same Intent.
        Intent pick = org.robolectric.Shadows.shadowOf(settle).getNextStartedActivityForResult().intent;
        com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity receiver =
                open(com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity.class, pick);
        waitUntil(() -> root(receiver).contains("西湖路1号"));
        // The name's parent is the address row that takes the tap selecting it.
        tap((View) withText(receiver.getWindow().getDecorView(), "张三").getParent());
        tap(receiver.findViewById(R.id.tv_login_sure));
        assertTrue(receiver.isFinishing());
        // Robolectric does not pass the picker's result to the settle screen on its own, so its
        // result code and Intent are handed over here.
        org.robolectric.Shadows.shadowOf(settle).receiveResult(pick,
                org.robolectric.Shadows.shadowOf(receiver).getResultCode(), org.robolectric.Shadows.shadowOf(receiver).getResultIntent());
        assertEquals("张三", ((TextView) settle.findViewById(R.id.tv_people)).getText().toString());

        int orders = shop().getAsJsonArray("orders").size();
        tap(settle.findViewById(R.id.tv_sure));
        waitUntil(() -> shop().getAsJsonArray("orders").size() == orders + 1);
        // The new order sits at the index that was the old count, since it is appended to the
        // server's list.
        JsonObject order = shop().getAsJsonArray("orders").get(orders).getAsJsonObject();
        assertEquals("unpaid", order.get("state").getAsString());
        JsonArray items = order.getAsJsonArray("items");
        assertEquals("4", items.get(0).getAsJsonObject().get("attr_id").getAsString());
        // the line keeps the unit price, not the line's total (3 x 299) that the app sends
        assertEquals("299.00", items.get(0).getAsJsonObject().get("price").getAsString());
        // The order's money is the line total, 897.00, while the item keeps the unit price.
        assertEquals("897.00", order.get("money").getAsString());
    }

    @Test
    public void addressPicker_backOnScreen_listsAddressAddedMeanwhile() throws Exception {
        signIn();
        addAddress("张三", "13800000000", "西湖路1号");
        // Built with its own controller rather than open, so the test can drive pause, stop and
        // restart by hand.
        org.robolectric.android.controller.ActivityController<com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity> c =
                org.robolectric.Robolectric.buildActivity(com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity.class)).setup();
        waitUntil(() -> root(c.get()).contains("西湖路1号"));
        settle();

        // another screen covers the picker while an address is added, then the user comes back
        c.pause().stop();
        addAddress("李四", "13900000000", "南京路2号");
        // Coming back to the picker has to reload the list for the address added while it was
        // stopped to appear.
        c.restart().start().resume();
        waitUntil(() -> root(c.get()).contains("南京路2号"));
        assertTrue(root(c.get()).contains("西湖路1号"));
    }

    @Test
    public void addressPicker_refreshFindsNoAddress_confirmPostsNone() throws Exception {
        signIn();
        addAddress("张三", "13800000000", "西湖路1号");
        com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity receiver = open(
                com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.renraro.unitedstatesmedicine.shopping.activity.AddressReceiverActivity.class));
        waitUntil(() -> root(receiver).contains("西湖路1号"));

        // the address is deleted elsewhere, and a pull on the list finds none left
        for (JsonElement a : com.google.gson.JsonParser.parseString(address("/api/Address?page=1")).getAsJsonObject().getAsJsonArray("list")) {
            address("/api/Address/delete?id=" + a.getAsJsonObject().get("id").getAsString());
        }
        // Finds the picker's address list fragment; if several match the last wins, and if none
        // match list stays null.
        com.renraro.unitedstatesmedicine.shopping.fragment.AddressManagerFragment list = null;
        for (android.support.v4.app.Fragment f : receiver.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.renraro.unitedstatesmedicine.shopping.fragment.AddressManagerFragment) {
                list = (com.renraro.unitedstatesmedicine.shopping.fragment.AddressManagerFragment) f;
            }
        }
        // Calls the pull-to-refresh handler directly with the fragment's own refresh layout, as a
        // pull gesture would.
        list.onRefresh(list.refreshLayout);
        waitUntil(() -> !root(receiver).contains("西湖路1号"));

        tap(receiver.findViewById(R.id.tv_login_sure));
        // With no address left to choose, confirming keeps the picker open.
        assertFalse(receiver.isFinishing());
    }

    /** Asks the server's address paths as the signed-in user (the mine part keeps the addresses). */
    private static String address(String path) throws Exception {
        // Sends the token itself as a query parameter, so the server treats the call as the
        // signed-in user's.
        String token = StubServer.TOKENS.keySet().iterator().next();
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(StubServer.url(path + "&token=" + token)).openConnection();
        // The "\A" delimiter makes the Scanner read the whole body as one token; an empty body
        // gives "".
        try (java.util.Scanner in = new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    private static void addAddress(String name, String tel, String street) throws Exception {
        // Street and name are URL-encoded because they carry Chinese text; province, city,
        // district and type are fixed values passed through as they are.
        address("/api/Address/add?province=2&city=21&district=211&type=1&address=" + java.net.URLEncoder.encode(street, "UTF-8")
                + "&tel=" + tel + "&consignee=" + java.net.URLEncoder.encode(name, "UTF-8"));
    }
}
