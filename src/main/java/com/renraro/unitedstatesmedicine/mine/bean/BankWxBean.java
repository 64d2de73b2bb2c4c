/*
 * Describes one payout account row with card, bank, name, real name and phone fields plus a row
 * type for a multi-item list adapter; BankListReturn holds it as its wx and ali entries.
 */
package com.renraro.unitedstatesmedicine.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class BankWxBean implements Serializable, MultiItemEntity {
    private long id;
    private long user_id;
    private int is_default;
    private String card_number;
    private String bank_name;
    private String name;
    private String real_name;//真实姓名
    private String phone;

    public static final int CONTENT = 1;
    public static final int FOOT = 2;

    /**
     * Defaults to CONTENT; setType(FOOT) marks the item as a footer row, and getItemType reports
     * whichever value was set last.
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

    public String getReal_name() {
        return real_name;
    }

    public String getPhone() {
        return phone;
    }

}
