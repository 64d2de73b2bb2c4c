/*
 * Maps the dialog_product_sku layout to fifteen typed view references plus its root, with no
 * binding variables. The inflate overloads either delegate to DataBindingUtil or inflate the view
 * detached and then call bind. bind checks the root tag before the constructor resolves views
 * through mapBindings. The dirty-flag methods drive the ViewDataBinding rebind cycle, while
 * executeBindings only resets the flags.
 */
package com.renraro.unitedstatesmedicine.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.sku.view.SkuSelectScrollView;

public class DialogProductSkuBinding extends ViewDataBinding {

    /**
     * Null since no included binding layouts exist, so mapBindings creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot in the mapBindings array, from 1 to 15, with slot 0 kept for the
     * root. For example, R.id.btn_submit_buy maps to 14, and the constructor casts bindings[14] to
     * the Button btnSubmitBuy.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ib_sku_close, 1);
        sViewsWithIds.put(R.id.tv_goods_name, 2);
        sViewsWithIds.put(R.id.tv_sku_info, 3);
        sViewsWithIds.put(R.id.ll_sku_price, 4);
        sViewsWithIds.put(R.id.tv_sku_selling_price, 5);
        sViewsWithIds.put(R.id.tv_sku_selling_price_unit, 6);
        sViewsWithIds.put(R.id.scroll_sku_list, 7);
        sViewsWithIds.put(R.id.tv_sku_quantity_label, 8);
        sViewsWithIds.put(R.id.tv_sku_quantity, 9);
        sViewsWithIds.put(R.id.btn_sku_quantity_minus, 10);
        sViewsWithIds.put(R.id.et_sku_quantity_input, 11);
        sViewsWithIds.put(R.id.btn_sku_quantity_plus, 12);
        sViewsWithIds.put(R.id.btn_submit, 13);
        sViewsWithIds.put(R.id.btn_submit_buy, 14);
        sViewsWithIds.put(R.id.iv_sku_logo, 15);
    }
    /**
     * The all-bits-set start value makes hasPendingBindings true before the first pass.
     * invalidateAll replaces it with 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final TextView btnSkuQuantityMinus;
    /**
     * Like the minus field, this one is typed TextView, and the constructor casts slots 10 and 12
     * to TextView. Changing the layout's widget to a type that is not a TextView breaks those
     * casts.
     */
    @NonNull
    public final TextView btnSkuQuantityPlus;
    @NonNull
    public final Button btnSubmit;
    @NonNull
    public final Button btnSubmitBuy;
    @NonNull
    public final EditText etSkuQuantityInput;
    @NonNull
    public final ImageButton ibSkuClose;
    @NonNull
    public final ImageView ivSkuLogo;
    @NonNull
    public final LinearLayout llSkuPrice;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final SkuSelectScrollView scrollSkuList;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvSkuInfo;
    @NonNull
    public final TextView tvSkuQuantity;
    @NonNull
    public final TextView tvSkuQuantityLabel;
    @NonNull
    public final TextView tvSkuSellingPrice;
    @NonNull
    public final TextView tvSkuSellingPriceUnit;

    /**
     * The slot count 16 is the root plus the fifteen ids in sViewsWithIds. Adding an id requires
     * raising it and adding a matching cast.
     */
    public DialogProductSkuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passes 0 observable local fields, so there is nothing for onFieldChange to react to.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.btnSkuQuantityMinus = (TextView) bindings[10];
        this.btnSkuQuantityPlus = (TextView) bindings[12];
        this.btnSubmit = (Button) bindings[13];
        this.btnSubmitBuy = (Button) bindings[14];
        this.etSkuQuantityInput = (EditText) bindings[11];
        this.ibSkuClose = (ImageButton) bindings[1];
        this.ivSkuLogo = (ImageView) bindings[15];
        this.llSkuPrice = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag, which bind already verified before construction.
        this.mboundView0.setTag(null);
        this.scrollSkuList = (SkuSelectScrollView) bindings[7];
        this.tvGoodsName = (TextView) bindings[2];
        this.tvSkuInfo = (TextView) bindings[3];
        this.tvSkuQuantity = (TextView) bindings[9];
        this.tvSkuQuantityLabel = (TextView) bindings[8];
        this.tvSkuSellingPrice = (TextView) bindings[5];
        this.tvSkuSellingPriceUnit = (TextView) bindings[6];
        // Associates the binding with the root view after all view fields are assigned.
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so the first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The check runs under the same lock that invalidateAll and executeBindings use to
            // change the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist for this layout, so every call returns true without storing the
        // value.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a later invalidateAll sets a fresh
        // bit rather than being overwritten. Nothing is bound afterwards because there are no
        // variables.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates to DataBindingUtil with the given parent, which may be null, and the
        // attachToRoot choice.
        return DataBindingUtil.<DialogProductSkuBinding>inflate(inflater, R.layout.dialog_product_sku, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with a null parent and false, then routes the view through bind so
        // the tag check still applies.
        return bind(inflater.inflate(R.layout.dialog_product_sku, null, false), bindingComponent);
    }
    @NonNull
    public static DialogProductSkuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogProductSkuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/dialog_product_sku_0 passes. Any other tag, or a null tag,
        // raises a RuntimeException quoting the tag found.
        if (!"layout/dialog_product_sku_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogProductSkuBinding(bindingComponent, view);
    }
}
