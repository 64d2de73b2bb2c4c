/*
 * Drives the money screens against the stub server. Each test signs in, opens a screen, types and
 * taps by view id, then checks the text on screen and the JSON that StubServer.data("mine") holds
 * afterwards. The figures tie together: the balance read as 268.50 is the one a withdrawal of 50
 * lowers to 218.5, and 500 lies above it.
 */
package com.renraro.unitedstatesmedicine.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.AccountListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.AccountListActivity2;
import com.renraro.unitedstatesmedicine.mine.activity.BankAddActivity;
import com.renraro.unitedstatesmedicine.mine.activity.BankListActivity;
import com.renraro.unitedstatesmedicine.mine.activity.DrawCashActivity;
import com.renraro.unitedstatesmedicine.mine.activity.WithDrawListActivity;

import org.junit.Test;

import server.StubServer;

import static com.renraro.unitedstatesmedicine.mine.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Money: balance and figures, the account bill list, bank cards, withdrawals. */
public class MineMoneyTest extends MineTestBase {

    @Test
    public void balance_showsTheUsersMoneyAndItsBills() throws Exception {
        signIn();
        AccountListActivity2 account = open(AccountListActivity2.class);
        // The balance is awaited because it arrives from the server after the screen opens; the
        // two fields after it are read at once, so they must be filled by then too.
        waitFor(() -> "268.50".equals(text(account, R.id.tv_yuan3)));
        assertEquals("520.00", text(account, R.id.tv_yuan5));
        assertEquals("36.80", text(account, R.id.tv_yuan7));
        tap(account, R.id.tv_mingxi);
        AccountListActivity bills = next(account, AccountListActivity.class);
        waitFor(() -> texts(bills).contains("好友下单返佣"));
        assertTrue(texts(bills), texts(bills).contains("提现到工商银行"));
        tap(bills, R.id.tv_account_cash);
        next(bills, WithDrawListActivity.class);
    }

    @Test
    public void bankCard_addedCardIsKeptAndListed() throws Exception {
        signIn();
        AccountListActivity2 account = open(AccountListActivity2.class);
        tap(account, R.id.tv_mingxi4);
        BankListActivity cards = next(account, BankListActivity.class);
        waitFor(() -> texts(cards).contains("工商银行"));
        // the list's title (with its add button) is missing from base's list layout: opened as that button does
        BankAddActivity add = open(BankAddActivity.class);
        type(add, R.id.et_name, "小美");
        type(add, R.id.et_name2, "6228480012345670");
        type(add, R.id.et_name3, "农业银行");
        tap(add, R.id.tv_login_sure);
        // The two card numbers differ only in the last digit, and only 6228480012345671 passes the
        // Luhn sum (60 against 59); the first must be refused with the card-number message.
        assertTrue(shown("请输入正确的卡号"));
        type(add, R.id.et_name2, "6228480012345671");
        tap(add, R.id.tv_login_sure);
        // The saved card is read from the stub server's data: two cards are expected, and the new
        // one is second, with the bank name typed above.
        JsonArray banks = StubServer.data("mine").getAsJsonArray("banks");
        assertEquals(2, banks.size());
        assertEquals("农业银行", banks.get(1).getAsJsonObject().get("bank_name").getAsString());
        // After going back, the list must already show the new card, with no further wait.
        back(cards);
        assertTrue(texts(cards).contains("农业银行"));
    }

    @Test
    public void withdraw_toTheDefaultCardLowersTheBalanceAndIsListed() throws Exception {
        signIn();
        DrawCashActivity draw = open(DrawCashActivity.class);
        waitFor(() -> "工商银行".equals(text(draw, R.id.tv_account2)));
        type(draw, R.id.et_name, "500");
        tap(draw, R.id.tv_login_sure);
        // 500 is above the 268.50 balance, so the amount is refused before any confirmation
        // dialog.
        assertTrue(shown("提现金额不能超过可提现金额"));
        type(draw, R.id.et_name, "50");
        tap(draw, R.id.tv_login_sure);
        assertTrue(dialogTexts().contains("确认提现"));
        tapInDialog(R.id.pop_check_sure);
        waitFor(() -> shown("提现申请成功"));
        JsonObject me = StubServer.data("mine").getAsJsonObject("profiles").getAsJsonObject("1");
        // 268.50 less the 50 withdrawn gives 218.5; the delta of 0.001 allows for the money being
        // read as a double.
        assertEquals(218.5, me.get("money").getAsDouble(), 0.001);
        assertEquals(2, StubServer.data("mine").getAsJsonArray("withdraws").size());

        AccountListActivity2 account = open(AccountListActivity2.class);
        tap(account, R.id.tv_account_cash);
        WithDrawListActivity list = next(account, WithDrawListActivity.class);
        waitFor(() -> texts(list).contains("50.00"));
    }

    @Test
    public void withdrawAmount_correctedWarningClears_loneDecimalPointIsRefused() throws Exception {
        signIn();
        DrawCashActivity draw = open(DrawCashActivity.class);
        waitFor(() -> "工商银行".equals(text(draw, R.id.tv_account2)));
        type(draw, R.id.et_name, "500");
        // The warning is read right after typing, with no tap, so it follows the field as it
        // changes; typing 50 must empty it again.
        assertTrue(text(draw, R.id.tv_remind).startsWith("余额不足"));
        type(draw, R.id.et_name, "50");
        assertEquals("", text(draw, R.id.tv_remind));
        // A lone point comes after a valid amount, so the refusal on submit comes from the
        // amount's form, not from the balance.
        type(draw, R.id.et_name, ".");
        tap(draw, R.id.tv_login_sure);
        assertTrue(shown("请输入正确的提现金额"));
    }
}
