/*
 * Shows bank cards with a masked, space-grouped card number, the holder name and a default marker,
 * plus a footer row. The check box and the tv_default label both report through the IAdapter check
 * callback, and tv_delete reports through the delete callback. The adapter never changes the beans
 * itself, so a new default shows only after the caller updates the data and refreshes.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class BankListAdapter extends BaseMultiItemQuickAdapter<BankListBean, BaseViewHolder> {

    private Context context;

    private IAdapter iAdapter;

    public BankListAdapter(Context context, IAdapter iAdapter, List<BankListBean> datas) {
        super(datas);
        this.context = context;
        this.iAdapter = iAdapter;
        addItemType(BankListBean.CONTENT, R.layout.activity_bank_list_layout);
        addItemType(BankListBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BankListBean item) {
        switch (item.getItemType()) {
            case BankListBean.CONTENT:
                helper.setText(R.id.tv_bank_name, item.getBank_name());


                String bandAccount = item.getCard_number();
                // This is cleared first so that a recycled row shows nothing, rather than a
                // previous card's number, when this card number is null or empty.
                helper.setText(R.id.tv_bank_name2, "");
                if (!TextUtils.isEmpty(bandAccount)) {
                    if (bandAccount.length() > 4) {
                        // mask all but the last four digits and group them in blocks of four
                        String accountEnd=DateUtils.getStarString(bandAccount,0,bandAccount.length()-4);
                        char account[] = accountEnd.toCharArray();
                        String star="";
                        // A space follows the characters at indices 3, 7, 11 and 15. A
                        // 16-character masked string therefore comes out as four blocks of four,
                        // each followed by a space. Characters past index 15 are appended without
                        // further spaces.
                        for(int i=0;i<account.length;i++){
                            if (i == 3 || i == 7 || i == 11 || i == 15) {
                                star=star+account[i]+ " ";
                            } else {
                                star=star+account[i];
                            }
                        }
                        if(!TextUtils.isEmpty(star)){
                            helper.setText(R.id.tv_bank_name2,star);
                        }else {
                            helper.setText(R.id.tv_bank_name2,accountEnd);
                        }
                    } else {
                        // Numbers of four characters or fewer are shown as they are.
                        helper.setText(R.id.tv_bank_name2, bandAccount);
                    }
                }
                helper.setText(R.id.tv_name, item.getName());


                final CheckBox checkBox = helper.getView(R.id.cb_choose);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click has already toggled the box. If it is now checked, the card is
                        // reported through the check callback. A click that unchecked it is
                        // undone, so tapping the box cannot clear the default.
                        if (checkBox.isChecked()) {
                            iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                        } else {
                            checkBox.setChecked(true);
                        }
                    }
                });

                // The bound default state overrides whatever a click left on the box. tv_default
                // is disabled on the default card, so it cannot be chosen again.
                if (item.getIs_default() == 1) {
                    checkBox.setChecked(true);
                    helper.getView(R.id.tv_default).setEnabled(false);
                } else {
                    checkBox.setChecked(false);
                    helper.getView(R.id.tv_default).setEnabled(true);
                }

                helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemDeleteClickListener(item, helper.getAdapterPosition(), null);
                    }
                });

                helper.setOnClickListener(R.id.tv_default, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                    }
                });

                break;
            case BankListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多~");
                break;


        }

    }

}
