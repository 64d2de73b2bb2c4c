/*
 * Binds a list of bank cards with a single selected row marked by a checked icon. Each row shows
 * the holder name, bank name and a card number rebuilt from DateUtils.getStarString and split into
 * groups of four characters. Tapping a row reports the card and its position through
 * IAdapter.onItemCheckClickListener.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;
import com.jaldabex.mycommonlibrary.utils.DateUtils;

import java.util.List;

public class CardAdapter extends BaseQuickAdapter<BankListBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    /**
     * Only stores the index and does not refresh, so the caller must call a notify method for the
     * icons to change.
     */
    public void setPosition(int position) {
        this.position2 = position;
    }

    /**
     * Defaults to 0, so the first row shows as selected until setPosition is called.
     */
    private int position2;

    public CardAdapter(Context context, IAdapter iAdapter, List<BankListBean> data) {
        super(R.layout.dialog_card_layout, data);
        this.iAdapter = iAdapter;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BankListBean item) {
        helper.setText(R.id.tv_card_name, item.getName());
        helper.setText(R.id.tv_account2, item.getBank_name());
        ImageView iv = helper.getView(R.id.iv_state);
        if (position2 == helper.getAdapterPosition()) {
            iv.setImageResource(R.drawable.circle_checked);
        } else {
            iv.setImageResource(R.drawable.icon_choose_no);
        }
        String card_number = item.getCard_number();
        // This braceless if covers the whole if/else below. A null or empty number leaves
        // tv_account empty. Numbers of 4 characters or fewer are shown
        // unchanged.
        helper.setText(R.id.tv_account, "");
        if (!TextUtils.isEmpty(card_number))
            if (card_number.length() > 4) {
                // Called with a start of 4 and a count of length minus 4, e.g. 4 and 12 for a
                // 16-character number.
                String replace = DateUtils.getStarString(card_number, 4, card_number.length() - 4);
                char[] chars = replace.toCharArray();
                String newString = "";
                for (int j = 0; j < chars.length; j++) {
                    // A space follows indices 3, 7, 11 and 15. A 16-character result becomes four
                    // groups of four with a trailing space, and characters after index 15 run on
                    // without spaces.
                    if (j == 3 || j == 7 || j == 11 || j == 15) {
                        newString += chars[j] + " ";
                    } else {
                        newString += chars[j];
                    }
                }
                // newString is empty only when replace is empty, in which case replace is shown.
                if (!TextUtils.isEmpty(newString)) {
                    helper.setText(R.id.tv_account, newString);
                } else {
                    helper.setText(R.id.tv_account, replace);
                }
            } else {
                helper.setText(R.id.tv_account, card_number);

            }
        helper.setOnClickListener(R.id.rl_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when tapped; selection changes are left to the listener.
                iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
            }
        });
    }
}
