/*
 * Shows a full-screen dialog for choosing a product's spec values and quantity. Builder.create
 * copies the spec groups, inflates the layout, and runs initView and then initData. initView wires
 * the list adapter and the buttons, and initData fills stock, price and image from the product
 * bean. The stock count read from the bean caps the quantity, both in the plus button and in the
 * text watcher, while the minus button keeps it at 1 or more. Confirm writes the selected values
 * into the chosen-spec label and closes the dialog.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.adapter.FlowPopListViewAdapter;
import com.renraro.unitedstatesmedicine.base.bean.FiltrateBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetaiBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailAttrDialog extends Dialog {
    public GoodsDetailAttrDialog(Context context) {
        super(context, R.style.BottomDialogStyle_Toast);

        //构造器返回dialog之前，我们设置一下dialog的一些属性
        Window window = this.getWindow();
        //取消边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window fills the screen, centered with the decor padding removed, so the layout's
        // own blank area can act as the outside region.
        WindowManager.LayoutParams lp = window.getAttributes();
        //填充父布局
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {
        private Context context;
        private GoodsDetailAttrDialog dialog;
        public CustomHeightListView lv_data;
        private FlowPopListViewAdapter adapter;
        private TextView tvConfirm, tvReset, tv_add, tv_recycle,tv_number_choose,tv_number_goods,tv_money_goods;
        private GoodsDetailAttrDialog.Builder.OnConfirmClickListener onConfirmClickListener;
        private List<FiltrateBean> dictList = new ArrayList<>();
        private View view_dismiss;
        private EditText et_number;
        /**
         * Last parsed quantity; it is read again from the text on each plus or minus tap.
         */
        private long number = 1;
        private ImageView iv_head;
        private GoodsDetaiBean bean;
        /**
         * Stock cap for the quantity; it stays 0 when no bean is given, so then any typed positive
         * amount is cut back to 0 and plus always warns.
         */
        private long number2 = 0;
        private String[] type;
        private long ku_cun;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 构建商品规格选择弹框
         */
        public GoodsDetailAttrDialog create(List<FiltrateBean> SPList, GoodsDetaiBean bean, String[] type) {
            // addAll appends, so calling create twice on one builder lists each group twice.
            dictList.addAll(SPList);
            this.bean = bean;
            this.type = type;
            //通过LayoutInflater加载我们自定义的那个View
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);

            //实例化我们这个自定义Dialog
            dialog = new GoodsDetailAttrDialog(context);
            //加载进来
            View layout = inflater.inflate(R.layout.dialog_goods_detail_layout, null);

            // initView must run first: initData writes into the views it finds, and the adapter it
            // builds reads dictList, filled just above.
            initView(layout);
            initData();


            //把我们设置好的View丢进我们自定义的Dialog里面
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            );

            //return一个自定义的Dialog
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }

        private void initData() {
            if (bean != null) {
                number2 = bean.getGoods_number();
                ku_cun = bean.getGoods_number();
                tv_number_goods.setText("商品库存:" + bean.getGoods_number());
                tv_number_choose.setText("已选:");
                tv_money_goods.setText("商品价格:" + bean.getShop_price());
                // Glide loads the thumbnail into the header image without blocking this call.
                Glide.with(context).load(bean.getGoods_thumb()).into(iv_head);
            }
        }

        private void initView(View layout) {
            //商品规格属性列表
            lv_data = layout.findViewById(R.id.listview);

            tvReset = layout.findViewById(R.id.tv_reset);
            tvConfirm = layout.findViewById(R.id.tv_confirm);
            tv_money_goods = layout.findViewById(R.id.tv_money_goods);
            tv_number_choose = layout.findViewById(R.id.tv_number_choose);
            tv_number_goods = layout.findViewById(R.id.tv_number_goods);
            tv_add = layout.findViewById(R.id.tv_add);
            et_number = layout.findViewById(R.id.et_number);
            tv_recycle = layout.findViewById(R.id.tv_recycle);
            view_dismiss = layout.findViewById(R.id.view_dismiss);
            iv_head = layout.findViewById(R.id.iv_head);

            // The cast requires the builder's context to be an Activity; the adapter also receives
            // the chosen-spec label.
            adapter = new FlowPopListViewAdapter((Activity) context, tv_number_choose);
            lv_data.setAdapter(adapter);
            adapter.setList(dictList, type);


            //确定选择
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Joins each selected value as type:value plus a full-width semicolon, group
                    // by group; e.g. Color with Red and Size with L selected gives
                    // "Color:Red；Size:L；". With nothing selected the label shows only the prefix.
                    StringBuilder sb = new StringBuilder();
                    for (FiltrateBean fb : dictList) {
                        List<FiltrateBean.Children> childrenList = fb.getChildren();
                        for (int i = 0; i < childrenList.size(); i++) {
                            FiltrateBean.Children children = childrenList.get(i);
                            if (children.isSelected()) {
                                sb.append(fb.getTypeName() + ":" + children.getValue() + "；");
                            }
                        }
                    }
                    tv_number_choose.setText("已选:" + sb.toString());
                    dialog.dismiss();
                }
            });

            tvReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every selected flag, then refreshes the list so the cleared choices
                    // are redrawn.
                    for (int i = 0; i < dictList.size(); i++) {
                        List<FiltrateBean.Children> childrenList = dictList.get(i).getChildren();
                        for (int j = 0; j < childrenList.size(); j++) {
                            if (childrenList.get(j).isSelected()) {
                                childrenList.get(j).setSelected(false);
                            }
                        }
                    }
                    tv_number_choose.setText("已选:");
                    adapter.notifyDataSetChanged();
                }
            });

            //空白处关闭dialog
            view_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            //数量加
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value comes from the text, so typed edits count. Example: stock 5 and
                    // text "5" gives 6, over the cap, so a toast shows and the text stays 5. Empty
                    // or non-numeric text resets to 1.
                    String value = et_number.getText().toString();
                    try {
                        number = Long.valueOf(value);
                        number++;
                        if (number > number2) {
                            Toast.makeText(context, "不能超过库存数量!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        et_number.setText(number + "");
                    } catch (Exception e) {
                        number = 1;
                        et_number.setText(number + "");
                    }
                }
            });

            //数量减
            tv_recycle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Results of 1 or less show as 1, e.g. "1" becomes 0 and is shown as 1; text
                    // that does not parse is left as it is.
                    String value = et_number.getText().toString();
                    try {
                        number = Long.valueOf(value);
                        number--;
                        if (number <= 1) {
                            et_number.setText("1");
                        } else {
                            et_number.setText(number + "");
                        }
                    } catch (Exception e) {

                    }
                }
            });

            //最大值不能超过库存数量
            et_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A typed value above stock is set back to the stock count and the cursor
                    // moves to the end. That setText fires this watcher again, but the new value
                    // equals number2, so it stops there; e.g. stock 20 and input 25 become 20.
                    if (!TextUtils.isEmpty(et_number.getText().toString()) && Long.parseLong(et_number.getText().toString()) > number2) {
                        et_number.setText(number2 + "");
                        et_number.setSelection(et_number.getText().toString().length());
                        Toast.makeText(context, "不能超过库存数量!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        /**
         * 设置确认监听
         */
        public void setOnConfirmClickListener(GoodsDetailAttrDialog.Builder.OnConfirmClickListener onConfirmClickListener) {
            this.onConfirmClickListener = onConfirmClickListener;
        }

        public interface OnConfirmClickListener {
            void onConfirmClick();
        }
    }
}
