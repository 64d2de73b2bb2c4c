/*
 * Shows the user's addresses plus a footer row, and routes taps on each row to two callbacks. The
 * generic IAdapter receives a tap on the whole row. ClickEventInterface receives the delete,
 * default-marker and edit taps. convert rebuilds every listener on each bind, so a recycled view
 * holder always reports the bean it currently shows.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.mine.view.ClickEventInterface;

import java.util.List;

public class AddressListAdapter extends BaseMultiItemQuickAdapter<UserAddressListBean, BaseViewHolder> {

    private Context mContext;
    private String mChannelCode;
    private ClickEventInterface clickEventInterface;
    private IAdapter iAdapter;

    public AddressListAdapter(Context context, IAdapter iAdapter, List<UserAddressListBean> data, ClickEventInterface clickEventInterface) {
        super(data);
        this.mContext = context;
        this.iAdapter = iAdapter;
        this.clickEventInterface = clickEventInterface;

        addItemType(UserAddressListBean.FOOT, R.layout.global_list_footview);
        addItemType(UserAddressListBean.CONTENT, R.layout.activity_address_list_layout);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserAddressListBean news) {
        switch (news.getItemType()) {
            case UserAddressListBean.CONTENT:
                helper.setText(R.id.tv_people, news.getConsignee());
                // Concatenating with an empty string turns the telephone value into text, whatever
                // type getTel returns.
                helper.setText(R.id.tv_phone, "" + news.getTel());
                // Province, city, district and street are joined with no separator between them.
                helper.setText(R.id.tv_address, news.getProvince() + news.getCity() + news.getDistrict() + news.getAddress());
                ImageView iv_default = helper.getView(R.id.iv_default);

                // Only an is_default value of exactly 1 shows the checked drawable, and every
                // other value, including 0, shows the unselected one. Both branches set the
                // background, so recycled rows are reset.
                if (news.getIs_default() == 1) {
                    iv_default.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_checked));
                } else {
                    iv_default.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.list_item_check_unselect));
                }

                helper.getView(R.id.rl_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        iAdapter.onItemClickListener(news);
                    }
                });

                helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickEventInterface.onDelete(news);
                    }
                });

                // A tap on the default marker goes to onEdit together with the current adapter
                // position, so the caller can locate that row. The delete and edit actions pass
                // only the bean.
                helper.getView(R.id.iv_default).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickEventInterface.onEdit(news, helper.getAdapterPosition());
                    }
                });

                helper.getView(R.id.tv_edit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickEventInterface.onEditAddress(news);
                    }
                });
                break;
            case UserAddressListBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多地址了~");
                break;
        }
    }

}
