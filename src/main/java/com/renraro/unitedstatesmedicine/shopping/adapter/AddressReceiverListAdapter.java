/*
 * Binds a list of receiver addresses, plus a footer row that reports there are no more addresses.
 * One row is drawn as selected, namely the one whose adapter position equals positions, which is
 * set in the constructor or through setPosition. Tapping either the check icon or the whole row
 * passes the address and its adapter position to the IAdapter callback. Only the check icon
 * updates the bean's isState and the icon in place.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;

import java.util.List;

/**
 * 显示地址列表的Adapter
 */

public class AddressReceiverListAdapter extends BaseMultiItemQuickAdapter<UserAddressListBean, BaseViewHolder> {
    private String mChannelCode;
    private Context mContext;
    private IAdapter iAdapter;
    private int positions;

    /**
     * position is the adapter position to draw as selected; each item type is tied to its own
     * layout here.
     */
    public AddressReceiverListAdapter(Context context, IAdapter iAdapter, List<UserAddressListBean> data, int position) {
        super(data);
        this.mContext = context;
        this.iAdapter = iAdapter;
        this.positions = position;
        addItemType(UserAddressListBean.FOOT, R.layout.global_list_footview);
        addItemType(UserAddressListBean.CONTENT, R.layout.activity_address_list_layout2);
    }

    public void setPosition(int positions) {
        this.positions = positions;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserAddressListBean news) {
        switch (news.getItemType()) {
            case UserAddressListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多地址了~");
                break;
            case UserAddressListBean.CONTENT:
                helper.setText(R.id.tv_id, news.getConsignee());
                helper.setText(R.id.tv_phone, news.getTel() + "");
                // The full address is built by joining province, city, district and street with no
                // separators.
                helper.setText(R.id.tv_address, news.getProvince() + news.getCity() + news.getDistrict() + news.getAddress());
                final ImageView checkBox = helper.getView(R.id.iv_default);
                // Rows are matched by adapter position, not by bean, so calling setPosition only
                // moves the mark after the rows are rebound.
                if (positions == helper.getAdapterPosition()) {
                    checkBox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_checked));
                } else {
                    // Every row that is not selected has its bean's isState reset to 0 each time
                    // it is bound.
                    news.isState = 0;
                    checkBox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_item_check_unselect));
                }
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks this bean and its icon at once, without rebinding the row, then
                        // reports the click.
                        news.isState = 1;
                        checkBox.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_checked));
                        iAdapter.onItemCheckClickListener(news, helper.getAdapterPosition());
                    }
                });
                // Visibility is set in both branches because recycled rows may still show the
                // default label from an earlier address.
                if (news.getIs_default() == 1) {
                    helper.getView(R.id.tv_people).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_people).setVisibility(View.GONE);
                }
                // A tap on the row reports the same callback as the icon, but leaves isState and
                // the icon unchanged.
                helper.getView(R.id.rl_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemCheckClickListener(news, helper.getAdapterPosition());
                    }
                });
                break;
            default:
                break;
        }
    }
}
