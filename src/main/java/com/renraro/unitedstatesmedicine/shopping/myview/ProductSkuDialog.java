/*
 * Bottom-sheet dialog for picking a spec and a quantity for one goods item. setData gives each
 * attr entry a single 规格 attribute and hands the list to the SkuSelectScrollView, whose callbacks
 * set or clear selectedSku. showSku then refreshes price, stock and prompt. The quantity exists
 * only as text in the input: getQuantity reads it, setQuantity writes it, and each path that
 * raises it is held to getStock(). submit checks spec and stock before handing the choice to the
 * Callback and dismissing.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.databinding.DialogProductSkuBinding;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetaiBean;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailAttr;
import com.renraro.unitedstatesmedicine.shopping.sku.bean.SkuAttribute;
import com.renraro.unitedstatesmedicine.shopping.sku.view.OnSkuListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品规格弹框: choose a spec and the quantity, then add to the cart or buy now. Goods with specs
 * must have one chosen; the quantity stays between 1 and the stock of the chosen spec (or of the
 * goods without specs).
 */
public class ProductSkuDialog extends Dialog {

    /**
     * Group key given to every spec and shown in the 请选择 prompts. Since all specs share it, a
     * non-empty list yields exactly one selector group.
     */
    private static final String SPEC_KEY = "规格";

    private Context context;
    private DialogProductSkuBinding binding;
    private GoodsDetaiBean bean;
    private List<GoodsDetailAttr> skuList = new ArrayList<>();
    /**
     * Null while no spec is chosen; getStock and showSku then fall back to the goods' own stock
     * and shop price.
     */
    private GoodsDetailAttr selectedSku;
    private Callback callback;

    public ProductSkuDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        binding = DialogProductSkuBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // Dropping the decor view's padding lets the MATCH_PARENT width reach both screen
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
        }
    }

    /**
     * Must run before the dialog is used, because showSku and getStock read bean. A null bean only
     * clears the list and returns, leaving views and listeners unset.
     */
    public void setData(GoodsDetaiBean bean, Callback callback) {
        this.bean = bean;
        this.callback = callback;
        skuList.clear();
        if (bean == null) {
            return;
        }
        if (bean.getAttr() != null) {
            for (GoodsDetailAttr attr : bean.getAttr()) {
                // 每个规格只有一个属性: 规格 = name
                attr.setAttributes(Collections.singletonList(new SkuAttribute(SPEC_KEY, attr.getName())));
                skuList.add(attr);
            }
        }
        binding.tvGoodsName.setText(bean.getGoods_name());
        Glide.with(context).load(bean.getGoods_thumb()).into(binding.ivSkuLogo);
        binding.scrollSkuList.setVisibility(skuList.isEmpty() ? View.GONE : View.VISIBLE);
        binding.scrollSkuList.setSkuList(skuList);
        binding.scrollSkuList.setListener(new OnSkuListener() {
            @Override
            public void onSkuSelected(GoodsDetailAttr goodsDetailAttr) {
                selectedSku = goodsDetailAttr;
                showSku();
            }

            @Override
            public void onSelect(SkuAttribute skuAttribute) {
                // onSelect fires when the chosen values match no spec; nothing is chosen in that
                // case either.
                selectedSku = null;
                showSku();
            }

            @Override
            public void onUnselected(SkuAttribute skuAttribute) {
                selectedSku = null;
                showSku();
            }
        });
        // Quantity restarts at 1. The showSku call right after lowers it to the stock only when
        // the stock is positive and smaller.
        binding.etSkuQuantityInput.setText("1");
        showSku();
        initListener();
    }

    private void initListener() {
        binding.ibSkuClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.btnSkuQuantityMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long quantity = getQuantity();
                if (quantity > 1) {
                    setQuantity(quantity - 1);
                }
            }
        });
        binding.btnSkuQuantityPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long quantity = getQuantity();
                // Example: with stock 3 and input 3, 4 > 3, so only the toast shows and the text
                // stays 3.
                if (quantity + 1 > getStock()) {
                    Toast.makeText(context, "不能超过库存数量!", Toast.LENGTH_SHORT).show();
                    return;
                }
                setQuantity(quantity + 1);
            }
        });
        binding.etSkuQuantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入超过库存时改为库存数量
                long stock = getStock();
                // setQuantity changes the text and re-enters this method, but the new value equals
                // stock, so the check fails and the recursion stops after one step. Empty text is
                // skipped so the field can be cleared while typing.
                if (!TextUtils.isEmpty(s) && stock > 0 && getQuantity() > stock) {
                    setQuantity(stock);
                    Toast.makeText(context, "不能超过库存数量!", Toast.LENGTH_SHORT).show();
                }
            }
        });
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
        binding.btnSubmitBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
    }

    /**
     * addToCart is true from btnSubmit and false from btnSubmitBuy; it is only passed on to the
     * Callback.
     */
    private void submit(boolean addToCart) {
        if (!skuList.isEmpty() && selectedSku == null) {
            Toast.makeText(context, "请选择:" + SPEC_KEY, Toast.LENGTH_SHORT).show();
            return;
        }
        long quantity = getQuantity();
        // Catches sold-out stock and a typed 0 or negative number. Empty or non-numeric text reads
        // as 1 and passes.
        if (getStock() <= 0 || quantity <= 0) {
            Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
            return;
        }
        if (callback != null) {
            // selectedSku is null here for goods without specs.
            callback.onAdded(selectedSku, quantity, addToCart);
        }
        dismiss();
    }

    /**
     * 显示所选规格的价格、库存
     */
    private void showSku() {
        String price = selectedSku != null ? selectedSku.getPrice() : bean.getShop_price();
        binding.tvSkuSellingPrice.setText(price);
        binding.tvSkuSellingPriceUnit.setText(context.getString(R.string.yuan));
        binding.tvSkuQuantity.setText("库存:" + getStock());
        if (skuList.isEmpty()) {
            binding.tvSkuInfo.setText("");
        } else if (selectedSku != null) {
            binding.tvSkuInfo.setText("已选:" + selectedSku.getName());
        } else {
            binding.tvSkuInfo.setText("请选择:" + SPEC_KEY);
        }
        long stock = getStock();
        // Keeps the quantity within the stock of a newly chosen spec: with input 5, choosing a
        // spec with stock 2 sets the text to 2. A stock of 0 leaves it as is, and submit then
        // rejects it.
        if (stock > 0 && getQuantity() > stock) {
            setQuantity(stock);
        }
    }

    private long getStock() {
        return selectedSku != null ? selectedSku.getNumber() : bean.getGoods_number();
    }

    private long getQuantity() {
        // Parses the trimmed text; any parse failure, including empty text, yields 1.
        try {
            return Long.parseLong(binding.etSkuQuantityInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private void setQuantity(long quantity) {
        binding.etSkuQuantityInput.setText(String.valueOf(quantity));
        // Puts the cursor after the new digits so further typing appends.
        binding.etSkuQuantityInput.setSelection(binding.etSkuQuantityInput.getText().length());
    }

    public interface Callback {
        void onAdded(GoodsDetailAttr selectedAttr, long quantity, boolean addToCart);
    }
}
