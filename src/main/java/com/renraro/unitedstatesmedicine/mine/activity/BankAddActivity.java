/*
 * Form for adding a bank card with three fields: card holder, card number and opening bank. Each
 * field shows its clear icon only while it has text. As the user types, the card-number field
 * rewrites its own text into groups of four digits separated by spaces, using state that its three
 * TextWatcher callbacks share within one edit. On submit, the fields are checked for emptiness in
 * order and the number is validated with a Luhn check digit before BankAddPresenter.getUserBankAdd
 * is called. submitSucc shows the server message and posts the finish task.
 */
package com.renraro.unitedstatesmedicine.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.mine.presenter.BankAddPresenter;
import com.renraro.unitedstatesmedicine.mine.view.IBankAddView;
import com.jaldabex.mycommonlibrary.doubleclick.NoDoubleClickListener;
import com.jaldabex.mycommonlibrary.doubleclick.OnCheckDoubleClick;

/**
 * @描述：添加银行卡
 */

public class BankAddActivity extends BaseActivity<BankAddPresenter> implements IBankAddView, OnCheckDoubleClick {

    private EditText et_name, et_name2, et_name3;
    private ImageView image_delete, image_delete2, image_delete3;

    /**
     * token 失效时只跳转一次登录页
     */
    private boolean isFirst;

    @Override
    protected BankAddPresenter createPresenter() {
        return new BankAddPresenter(this, this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_bank_add_layout;
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BankAddActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("添加银行卡", 0, 0, 0, View.GONE, null, null);
        et_name = (EditText) findViewById(R.id.et_name);
        et_name2 = (EditText) findViewById(R.id.et_name2);
        et_name3 = (EditText) findViewById(R.id.et_name3);
        image_delete = (ImageView) findViewById(R.id.image_delete);
        image_delete2 = (ImageView) findViewById(R.id.image_delete2);
        image_delete3 = (ImageView) findViewById(R.id.image_delete3);
    }

    /**
     * Length of the card-number text before the current edit, compared in onTextChanged to skip
     * edits that do not change the length.
     */
    int beforeTextLength = 0;
    int onTextLength = 0;

    /**
     * Set in onTextChanged when a reformat is due and kept true while afterTextChanged calls
     * setText; the nested onTextChanged that setText causes sees true, clears it and returns, so
     * the rewrite does not reformat itself again.
     */
    boolean isChanged = false;

    /**
     * Cursor position to restore after the rewritten text is set.
     */
    int location = 0;

    private char[] tempChar;

    /**
     * Collects the field's current text in onTextChanged; afterTextChanged then rebuilds it with
     * the grouping spaces.
     */
    private StringBuffer buffer = new StringBuffer();
    /**
     * Number of spaces in the text before the edit, used to work out how far the cursor must move.
     */
    int konggeNumberB = 0;

    @Override
    public void initListener() {
        super.initListener();

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_name.getText().toString())) {
                    image_delete.setVisibility(View.VISIBLE);
                } else {
                    image_delete.setVisibility(View.GONE);
                }
            }
        });

        et_name2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
                //记录未改变前的字符串长度
                beforeTextLength = s.length();

                // The buffer is emptied on every edit so it only ever holds the latest text
                // appended in onTextChanged.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int index = 0; index < s.length(); index++) {
                    if (s.charAt(index) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // No reformat when the length is unchanged, when the text is at most 3 characters
                // (no space is needed yet), or when this call comes from the watcher's own
                // setText.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_name2.getText().toString())) {
                    image_delete2.setVisibility(View.VISIBLE);
                } else {
                    image_delete2.setVisibility(View.GONE);
                }

                if (isChanged) {
                    location = et_name2.getSelectionEnd();
                    int index = 0;
                    // Removes every space so the grouping is rebuilt from digits alone.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        // Positions are counted in the growing buffer: after a space goes in at 4,
                        // the next group starts at 5, so 9 and 14 give groups of four. For example
                        // "12345678" becomes "1234 5678". Only three spaces are ever added, so any
                        // digits after the 12th run together.
                        if (index == 4 || index == 9 || index == 14) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // Moves the cursor right by the spaces just added. Typing a 5th digit after
                    // "1234": before 0 spaces, after 1, so a cursor at 5 moves to 6, the end of
                    // "1234 5".
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Keeps the cursor within the new text so setSelection gets a valid index.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // Triggers this watcher again; see isChanged for why that nested call returns
                    // early.
                    et_name2.setText(str);
                    Editable etable = et_name2.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
        et_name3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(et_name3.getText().toString())) {
                    image_delete3.setVisibility(View.VISIBLE);
                } else {
                    image_delete3.setVisibility(View.GONE);
                }
            }
        });

        // The listener is built with this activity as its OnCheckDoubleClick callback, so all
        // clicks below end up in onCheckDoubleClick.
        listener = new NoDoubleClickListener(this);

        image_delete.setOnClickListener(listener);
        image_delete2.setOnClickListener(listener);
        image_delete3.setOnClickListener(listener);
        image_delete3.setOnClickListener(listener);
        findViewById(R.id.tv_login_sure).setOnClickListener(listener);
    }

    private void setContent(StringBuffer str) {
        et_name2.setText(str.toString());
        et_name2.setSelection(str.length());
    }

    @Override
    public void onCheckDoubleClick(View view) {
        switch (view.getId()) {
            case R.id.image_delete:
                et_name.setText("");
                break;
            case R.id.image_delete2:
                et_name2.setText("");
                break;
            case R.id.image_delete3:
                et_name3.setText("");
                break;
            case R.id.tv_login_sure:
                // Fields are checked in screen order; the first empty one shows its toast and
                // stops the submit.
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    showToasts(this, "请输入持卡人");
                    return;
                }

                if (TextUtils.isEmpty(et_name2.getText().toString())) {
                    showToasts(this, "请输入卡号");
                    return;
                }

                if (TextUtils.isEmpty(et_name3.getText().toString())) {
                    showToasts(this, "请输入开户行");
                    return;
                }

                // The number is validated and sent as the field shows it, grouping spaces
                // included; getBankCardCheckCode strips those spaces before checking.
                if (checkBankCard(et_name2.getText().toString())) {
                    mPresenter.getUserBankAdd(et_name.getText().toString(), et_name2.getText().toString(), et_name3.getText().toString());
                } else {
                    showToasts(this, "请输入正确的卡号");
                }

                break;
        }
    }

    /**
     * @description 验证银行卡卡号
     */
    public static boolean checkBankCard(String bankCard) {
        // Splits off the last character as the given check digit and computes the expected one
        // from the rest; an IllegalArgumentException (empty or non-digit rest, e.g. a
        // one-character input) makes the result false.
        char bit;
        try {
            bit = getBankCardCheckCode(bankCard.substring(0, bankCard.length() - 1));
        } catch (IllegalArgumentException e) {
            return false;
        }
        return bit == bankCard.charAt(bankCard.length() - 1);
    }

    /**
     * @description 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     */
    public static char getBankCardCheckCode(String nonCheckCodeCardId) {
        // Length after trimming the raw input, so input that is only whitespace counts as empty
        // and is rejected.
        int istrLength = nonCheckCodeCardId.trim().length();
        // Removes all whitespace, so a grouped number like "1234 5678" is checked as "12345678".
        String nonCheckCodeCardIdTrim = nonCheckCodeCardId.replaceAll("\\s*", "");
        if (nonCheckCodeCardIdTrim == null ||
                istrLength == 0 ||
                !nonCheckCodeCardIdTrim.matches("\\d+")) {
            //不是数字时抛出异常
            throw new IllegalArgumentException("不是银行卡的卡号!");
        }
        char[] chs = nonCheckCodeCardIdTrim.trim().toCharArray();
        int luhmSum = 0;
        // Luhn sum: j counts from the rightmost digit of the payload, and digits at even j are
        // doubled with their two digits added (8 → 16 → 7). For "7992739871" the sum is 67, so the
        // check digit is 10 − 7 = 3; a sum ending in 0 gives '0'.
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
            int k = chs[i] - '0';
            if (j % 2 == 0) {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }

    /**
     * Reacts only to a non-empty message: the fields are cleared only on success, but the finish
     * task is posted after 1500 ms in both cases.
     */
    @Override
    public void submitSucc(String data, boolean isSucc) {
        if (!TextUtils.isEmpty(data)) {
            showToasts(this, data);
            if (isSucc) {
                et_name2.setText("");
                et_name.setText("");
                et_name3.setText("");
            }
            acitivity_finish.postDelayed(task, 1500);
        }
    }

    @Override
    public void getTokenError() {
        if (!isFirst) {
            isFirst = true;
            goToLoginActivity(this);
        }
    }
}
