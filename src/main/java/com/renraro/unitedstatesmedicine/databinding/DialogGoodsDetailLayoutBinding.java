/*
 * Maps the dialog_goods_detail_layout layout to typed view references and declares no binding
 * variables. The static inflate and bind factories create or wrap the view. The constructor
 * resolves twelve id'd views plus the root through mapBindings. The dirty-flag methods take part
 * in the ViewDataBinding rebind cycle, but executeBindings writes nothing into the views. Callers
 * reach the views directly through the public final fields.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.myview.CustomHeightListView;
import com.jaldabex.mycommonlibrary.view.YAngleImageView_30;

public class DialogGoodsDetailLayoutBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings builds no nested
     * bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array returned by mapBindings. Slot 0 is the root, so
     * the ids fill slots 1 to 12. For example, R.id.tv_confirm maps to 12, and the constructor
     * casts bindings[12] to the TextView tvConfirm.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_dismiss, 1);
        sViewsWithIds.put(R.id.rl_id, 2);
        sViewsWithIds.put(R.id.tv_money_goods, 3);
        sViewsWithIds.put(R.id.tv_number_goods, 4);
        sViewsWithIds.put(R.id.tv_number_choose, 5);
        sViewsWithIds.put(R.id.iv_head, 6);
        sViewsWithIds.put(R.id.listview, 7);
        sViewsWithIds.put(R.id.tv_recycle, 8);
        sViewsWithIds.put(R.id.et_number, 9);
        sViewsWithIds.put(R.id.tv_add, 10);
        sViewsWithIds.put(R.id.tv_reset, 11);
        sViewsWithIds.put(R.id.tv_confirm, 12);
    }
    /**
     * Starts at -1L, with every bit set, so the binding counts as pending before its first pass.
     * invalidateAll narrows it to 0x1, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    public final EditText etNumber;
    @NonNull
    public final YAngleImageView_30 ivHead;
    @NonNull
    public final CustomHeightListView listview;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RelativeLayout rlId;
    @NonNull
    public final TextView tvAdd;
    @NonNull
    public final TextView tvConfirm;
    @NonNull
    public final TextView tvMoneyGoods;
    @NonNull
    public final TextView tvNumberChoose;
    @NonNull
    public final TextView tvNumberGoods;
    @NonNull
    public final TextView tvRecycle;
    @NonNull
    public final TextView tvReset;
    @NonNull
    public final View viewDismiss;

    /**
     * The 13 passed to mapBindings is the root slot plus the twelve ids in sViewsWithIds. If an id
     * is added there, this count and the casts must grow with it so the new slot exists.
     */
    public DialogGoodsDetailLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 tells the base class there are no observable local fields to watch, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.etNumber = (EditText) bindings[9];
        this.ivHead = (YAngleImageView_30) bindings[6];
        this.listview = (CustomHeightListView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag on the root, which bind checked before calling this constructor.
        this.mboundView0.setTag(null);
        this.rlId = (RelativeLayout) bindings[2];
        this.tvAdd = (TextView) bindings[10];
        this.tvConfirm = (TextView) bindings[12];
        this.tvMoneyGoods = (TextView) bindings[3];
        this.tvNumberChoose = (TextView) bindings[5];
        this.tvNumberGoods = (TextView) bindings[4];
        this.tvRecycle = (TextView) bindings[8];
        this.tvReset = (TextView) bindings[11];
        this.viewDismiss = (View) bindings[1];
        // Associates this binding with the root view once every view reference is set.
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, so a first binding pass follows
        // construction.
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
            // Any nonzero value, including the initial -1L, counts as a pending rebind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so the id and value are ignored and true is returned
        // for every call.
        boolean variableSet = true;

        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so an invalidateAll that runs afterwards
        // leaves its bit set for the next pass. With no variables, there is nothing to apply after
        // the reset.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogGoodsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGoodsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent supplied, DataBindingUtil inflates the layout and honours attachToRoot.
        // The parent may be null.
        return DataBindingUtil.<DialogGoodsDetailLayoutBinding>inflate(inflater, R.layout.dialog_goods_detail_layout, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static DialogGoodsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGoodsDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and never attaches, then passes the view through the tag-checked
        // bind.
        return bind(inflater.inflate(R.layout.dialog_goods_detail_layout, null, false), bindingComponent);
    }
    @NonNull
    public static DialogGoodsDetailLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static DialogGoodsDetailLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view tagged layout/dialog_goods_detail_layout_0. Any other view,
        // including one with a null tag, throws a RuntimeException that names the tag found.
        if (!"layout/dialog_goods_detail_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogGoodsDetailLayoutBinding(bindingComponent, view);
    }
}
