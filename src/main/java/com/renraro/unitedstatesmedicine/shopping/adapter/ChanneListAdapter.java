/*
 * Shows shopping-cart rows. Each goods row can be checked, have its quantity edited in a slide-in
 * panel, be deleted after a confirm dialog, or open the goods detail screen. Check changes keep
 * each row's isCheck flag in step with the shared choicenessBeen list, and the host reads that
 * list through getChecks, getChecksContent, getChecksContentLength and getCheckData. checkAll and
 * checkClear rewrite every row's flag and rebind the list. IHomeOrderCloseAdapter reports
 * all-checked, not-all-checked, delete and edit events to the host.
 */
package com.renraro.unitedstatesmedicine.shopping.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.activity.ShoppingGoodsDetailActivity;
import com.renraro.unitedstatesmedicine.shopping.bean.CartGoodsListBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;

public class ChanneListAdapter extends BaseMultiItemQuickAdapter<CartGoodsListBean, BaseViewHolder> implements IAdapter {
    private Context mContext;
    private IAdapter iAdapter;
    /**
     * Panel and edit button of the row whose panel was opened last. setViewGone closes them, and
     * each new opening replaces them.
     */
    private RelativeLayout layout;
    private String mChannelCode;
    /**
     * Running sum for getChecks, reset to zero at the start of every call.
     */
    private double total = 0;
    private TextView tv_edit;
    /**
     * Selected goods rows. The check listener adds a row only when no entry with its id is
     * present. getCheckData hands out this same object, so changes made through it show here.
     */
    public ArrayList<CartGoodsListBean> choicenessBeen = new ArrayList<CartGoodsListBean>();
    public IHomeOrderCloseAdapter iHomeOrderCloseAdapter;

    public ChanneListAdapter(Context context, IAdapter iAdapter, ArrayList<CartGoodsListBean> data, IHomeOrderCloseAdapter iHomeOrderCloseAdapter) {
        super(data);
        this.mContext = context;
        this.iAdapter = iAdapter;
        this.iHomeOrderCloseAdapter = iHomeOrderCloseAdapter;
        // These types must match the cases in convert: HEADER is the footer and CONTENT1 is a goods
        // row.
        addItemType(CartGoodsListBean.HEADER, R.layout.global_list_footview);
        addItemType(CartGoodsListBean.CONTENT1, R.layout.commodity_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CartGoodsListBean news) {
        switch (news.getItemType()) {
            case CartGoodsListBean.HEADER:
                break;
            case CartGoodsListBean.CONTENT1:
                dealContent(news, helper, helper.getAdapterPosition());
                helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iAdapter.onItemDeleteClickListener(news, helper.getAdapterPosition(), null);
                    }
                });
                helper.setOnClickListener(R.id.view, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ShoppingGoodsDetailActivity.actionStart(mContext, news.getGoods() + "");
                    }
                });
                break;
        }
    }

    private int current;
    Animation rotate;
    /**
     * Scratch result of the duplicate search in the check listener. It is assigned before each
     * read.
     */
    private boolean isHasSame;

    /**
     * Binds one goods row: image, texts, quantity box, and listeners for edit, minus, plus, delete
     * and the checkbox. position is the bind-time position, used by the delete dialog and the
     * check callback.
     */
    private void dealContent(final CartGoodsListBean news, final BaseViewHolder helper, final int position) {
        ImageView iv_commodity = helper.getView(R.id.iv_commodity);
        GlideImageLoader.loadImage( news.getGoods_thumb(), R.drawable.ic_default, R.drawable.ic_default, iv_commodity);
        helper.setText(R.id.tv_commodity_detail, news.getGoods_id());
        helper.setText(R.id.tv_attr, news.getAttr_id());
        helper.setText(R.id.tv_money, mContext.getString(R.string.yuan) + news.getPrice());
        helper.setText(R.id.tv_number, mContext.getResources().getString(R.string.mulity) + news.getNumber());
        final TextView tv_edit = helper.getView(R.id.tv_edit);
        final EditText et_input = helper.getView(R.id.input);
        et_input.setText(String.valueOf(news.getNumber()));
        et_input.setSelection(String.valueOf(news.getNumber()).length());

        final RelativeLayout layout = helper.getView(R.id.rl_edit);
        // Each bind starts with the panel hidden and the button reading 编辑, because a recycled
        // view may still hold another row's open panel.
        layout.setVisibility(View.GONE);
        tv_edit.setText("编辑");
        helper.setOnClickListener(R.id.rl_title, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        helper.setOnClickListener(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button text is the toggle state, and 编辑 means closed. Opening records this
                // row's panel and button for setViewGone and slides the panel in. Closing passes
                // the typed text, unparsed, to onEdit with the current position and hides the
                // panel at once, without animation.
                if (tv_edit.getText().toString().equals("编辑")) {
                    ChanneListAdapter.this.layout = layout;
                    ChanneListAdapter.this.tv_edit = tv_edit;
                    tv_edit.setText("完成");
                    showAnim(layout, false);
                } else {
                    tv_edit.setText("编辑");
                    iHomeOrderCloseAdapter.onEdit(news, et_input.getText().toString(), helper.getAdapterPosition());
                    layout.setVisibility(View.GONE);
                }
            }
        });
        helper.setOnClickListener(R.id.tv_recycle, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus lowers the number only when it is above 1: "5" becomes "4", and "1", "0"
                // or a negative number stays as it is. Text that is not an integer, such as an
                // empty box, becomes "1". Only the box changes; the host sees the count when 完成
                // sends it through onEdit.
                String s = et_input.getText().toString();
                try {
                    int i = Integer.parseInt(s);
                    int p = i;
                    if (i > 1) {
                        p--;
                    }
                    et_input.setText(p + "");
                } catch (NumberFormatException e) {
                    et_input.setText("1");
                }
                et_input.setSelection(et_input.getText().length());
            }
        });
        helper.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRemindDialog(mContext, news, position);
            }
        });
        helper.setOnClickListener(R.id.tv_add, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Plus adds one, so "5" becomes "6". Text that is not an integer becomes "1".
                String s = et_input.getText().toString();
                try {
                    int i = Integer.parseInt(s);
                    int p = i;
                    p++;
                    et_input.setText(p + "");
                } catch (NumberFormatException e) {
                    et_input.setText("1");
                }
                et_input.setSelection(et_input.getText().length());
            }
        });

        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_choose);
        // Unchecking clears isCheck, removes the first entry with the same id and reports
        // not-all-checked. Checking sets isCheck and appends the row unless its id is already
        // present, then reports all-checked when checkIsAll holds. In both cases iAdapter gets the
        // row and its bind-time position.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b == false) {
                    news.isCheck = 0;
                    for (int i = 0; i < choicenessBeen.size(); i++) {
                        if (choicenessBeen.get(i).getId() == news.getId()) {
                            choicenessBeen.remove(i);
                            break;
                        }
                    }
                    if (iHomeOrderCloseAdapter != null) {
                        iHomeOrderCloseAdapter.onNotAllCheckListener();
                    }
                } else {
                    news.isCheck = 1;
                    if (choicenessBeen == null || choicenessBeen.size() <= 0) {
                        isHasSame = false;
                    } else {
                        for (int i = 0; i < choicenessBeen.size(); i++) {
                            if (choicenessBeen.get(i).getId() == news.getId()) {
                                isHasSame = true;
                                break;
                            } else {
                                isHasSame = false;
                            }
                        }
                    }
                    if (!isHasSame) {
                        choicenessBeen.add(news);
                    }
                    // Footer rows of type 21 are not counted, so checking every goods row fires the
                    // callback.
                    if (checkIsAll()) {
                        if (iHomeOrderCloseAdapter != null) {
                            iHomeOrderCloseAdapter.onAllCheckListener();
                        }
                    }
                }
                iAdapter.onItemCheckClickListener(news, position);
            }
        });
        // The listener is attached before this call. So when a recycled box holds the other state,
        // setChecked runs the listener and the selection follows isCheck. When the state already
        // matches, no callback fires.
        if (news.isCheck == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAdapter.onItemDeleteClickListener(news, position, null);
            }
        });
    }

    /**
     * With close false, the panel becomes visible as the enter animation starts. With close true,
     * the panel is hidden only when the exit animation ends, so it stays visible while it slides
     * out.
     */
    public void showAnim(final RelativeLayout rl_layout, boolean close) {
        if (!close) {
            rotate = AnimationUtils.loadAnimation(mContext, R.anim.cart_enter_anim);
            rotate.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    rl_layout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

            });
            rl_layout.startAnimation(rotate);
        } else {
            final Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.cart_out_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    rl_layout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            rl_layout.startAnimation(animation);
        }
    }

    /**
     * Only the confirm button calls onDeleteOrder, using the position captured when the row was
     * bound. Both buttons dismiss the dialog, and tapping outside or pressing back closes it
     * without deleting.
     */
    private void showRemindDialog(Context context, final CartGoodsListBean news, final int pos) {
        final AlertDialog dialog = new AlertDialog.Builder(context,R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout,null);
        // The content view is set after show, so the inflated layout replaces the layout the
        // AlertDialog installs when first shown.
        dialog.setContentView(view);
        TextView sure = (TextView)view.findViewById(R.id.pop_check_sure);
        sure.setText("确定");
        TextView cancel = (TextView)view.findViewById(R.id.pop_check_cancel);
        TextView tabTitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        tabTitle.setText("您确定删除该商品！");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iHomeOrderCloseAdapter.onDeleteOrder(news, pos);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Counts rows whose type is not HEADER and returns true when the selection has at least that
     * many entries. Example: three goods rows plus a footer give a count of 3, so three selected
     * rows return true. An empty cart with an empty selection also returns true.
     */
    public boolean checkIsAll() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() != CartGoodsListBean.HEADER) {
                count++;
            }
        }
        if (choicenessBeen.size() >= count) {
            return true;
        } else {
            return false;
        }
    }

    // 清除选中
    public void checkClear() {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isCheck = 0;
        }
        if (choicenessBeen != null && choicenessBeen.size() > 0)
            choicenessBeen.clear();
        notifyDataSetChanged();
    }

    // 添加全选
    public void checkAll(CheckBox checkBox) {
        if (choicenessBeen != null && choicenessBeen.size() > 0)
            choicenessBeen.clear();
        // Every goods row is selected, and footer rows are skipped. The box ends up checked only
        // when mData has goods rows.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getItemType() == CartGoodsListBean.HEADER) {
                continue;
            }
            mData.get(i).isCheck = 1;
            choicenessBeen.add(mData.get(i));
        }
        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        notifyDataSetChanged();
    }

    // 计算选中商品的总价
    public String getChecks() {
        // Sums price times quantity over the selection, skipping HEADER rows, and formats the
        // result to two decimals. Example: price "12.5" with quantity 2 plus price "3" with
        // quantity 1 gives 28.0, returned as "28.00". An empty selection gives "0.00", and a price
        // Double.parseDouble can't read throws NumberFormatException.
        total = 0;
        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            for (int i = 0; i < choicenessBeen.size(); i++) {
                if (choicenessBeen.get(i).getItemType() != CartGoodsListBean.HEADER){
                    total += (Double.parseDouble(choicenessBeen.get(i).getPrice())) * choicenessBeen.get(i).getNumber();
                }
            }
        }
        if (total == 0) {
            return "0.00";
        }
        return String.format("%.2f", total);
    }

    public String getChecksContent() {
        // Joins the selected ids with commas and leaves no trailing comma, so ids 3, 7 and 9 give
        // "3,7,9". An empty selection gives an empty result.
        String templist = "";
        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            if (choicenessBeen != null && choicenessBeen.size() > 0) {
                for (int i = 0; i < choicenessBeen.size(); i++) {
                    if (i == choicenessBeen.size() - 1) {
                        stringBuffer.append(choicenessBeen.get(i).getId());
                    } else {
                        stringBuffer.append(choicenessBeen.get(i).getId() + ",");
                    }
                }
                templist = stringBuffer.toString();
            }
        }
        return templist;
    }

    public int getChecksContentLength() {
        // Counts only selected entries whose id is above zero.
        int count = 0;
        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            for (int i = 0; i < choicenessBeen.size(); i++) {
                if (choicenessBeen.get(i).getId() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    public ArrayList<CartGoodsListBean> getCheckData() {
        // Returns the live selection list itself, or null when nothing is selected, so callers
        // must check for null.
        ArrayList<CartGoodsListBean> choiceness = null;
        if (choicenessBeen != null && choicenessBeen.size() > 0) {
            choiceness = choicenessBeen;
        }
        return choiceness;
    }

    public void setViewGone() {
        // Closes only the panel opened last and resets its button. The stored fields are kept, so
        // a second call replays the exit animation on the same panel.
        if (layout != null) {
            showAnim(layout, true);
        }
        if (tv_edit != null) {
            tv_edit.setText("编辑");
        }
    }

    @Override
    public void onItemDeleteClickListener(Object entity, int position, RecyclerView.ViewHolder holder) {
        iAdapter.onItemDeleteClickListener(entity, position, null);
    }

    @Override
    public void onItemCheckClickListener(Object entity, int position) {

    }

    @Override
    public void onItemClickListener(Object entity) {

    }

    /**
     * Host callbacks for check-state changes, a confirmed delete, and a finished quantity edit
     * that carries the raw text typed in the box.
     */
    public interface IHomeOrderCloseAdapter {
        void onNotAllCheckListener();

        void onAllCheckListener();

        void onDeleteOrder(CartGoodsListBean news, int position);

        void onEdit(CartGoodsListBean news, String number, int position);
    }


}
