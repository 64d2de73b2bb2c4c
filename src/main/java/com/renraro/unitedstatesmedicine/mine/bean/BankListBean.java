/*
 * Describes one saved bank card (id, user id, card number, bank name, name and default flag) as a
 * row for a multi-item list adapter.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BankListBean implements Serializable, MultiItemEntity {
    private long id;
    private long user_id;
    /**
     * Kept as an int flag from the response rather than a boolean; this class gives its values no
     * meaning.
     */
    private int is_default;
    private String card_number;
    private String bank_name;
    private String name;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Starts as CONTENT; setType(FOOT) switches an item to a footer row.
     */
    private int type = CONTENT;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public int getIs_default() {
        return is_default;
    }

    public String getCard_number() {
        return card_number;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getName() {
        return name;
    }
}
