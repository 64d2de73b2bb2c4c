/*
 * Builds and drives a spec picker inside a ScrollView. setSkuList groups every attribute value by
 * key in first-seen order, then adds a title and rows of buttons per group. Taps go to
 * onValueClick, which edits the selected map and calls refreshStates to restyle every button.
 * hasStock tests candidate selections against the list, and findSku picks the first sku matching a
 * complete selection. The listener hears of each change through one of three callbacks.
 */
package com.renraro.unitedstatesmedicine.shopping.sku.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.shopping.bean.GoodsDetailAttr;
import com.renraro.unitedstatesmedicine.shopping.sku.bean.SkuAttribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 规格选择: one group a key (规格, 颜色...), one button a value. A tap selects a value (a second
 * tap unselects it); values that no sku in stock has together with the other chosen values are
 * disabled. When every group has a value, the matching sku is reported by onSkuSelected.
 */
public class SkuSelectScrollView extends ScrollView {

    /**
     * Values per row: six values give a row of four, then a row of two.
     */
    private static final int ROW_SIZE = 4;

    private LinearLayout container;
    private List<GoodsDetailAttr> skuList = new ArrayList<>();
    /**
     * Key to distinct values, both in first-seen order, which fixes the display order of groups
     * and buttons.
     */
    private LinkedHashMap<String, List<String>> groups = new LinkedHashMap<>();
    /**
     * Key to chosen value, one per key; a complete selection has as many entries as groups.
     */
    private LinkedHashMap<String, String> selected = new LinkedHashMap<>();
    /**
     * Key to its buttons. refreshStates reads each button's text back as the value, so the texts
     * must equal the values exactly.
     */
    private Map<String, List<TextView>> buttons = new LinkedHashMap<>();
    private OnSkuListener listener;

    public SkuSelectScrollView(Context context) {
        this(context, null);
    }

    public SkuSelectScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnSkuListener listener) {
        this.listener = listener;
    }

    /**
     * 设置sku列表, rebuilds the groups and clears the selection
     */
    public void setSkuList(List<GoodsDetailAttr> list) {
        // Keeps the caller's list itself, not a copy; null becomes an empty list.
        skuList = list == null ? new ArrayList<GoodsDetailAttr>() : list;
        groups.clear();
        selected.clear();
        buttons.clear();
        container.removeAllViews();
        for (GoodsDetailAttr sku : skuList) {
            // Skus with null attributes add no buttons and, through matches, never count as in
            // stock or found.
            if (sku.getAttributes() == null) continue;
            for (SkuAttribute a : sku.getAttributes()) {
                List<String> values = groups.get(a.getKey());
                if (values == null) {
                    values = new ArrayList<>();
                    groups.put(a.getKey(), values);
                }
                // Duplicate values are dropped, so skus sharing a value get one button.
                if (!values.contains(a.getValue())) values.add(a.getValue());
            }
        }
        for (Map.Entry<String, List<String>> g : groups.entrySet()) {
            addGroup(g.getKey(), g.getValue());
        }
        // Even with nothing selected, this disables values that no sku in stock carries.
        refreshStates();
    }

    private void addGroup(final String key, List<String> values) {
        TextView title = new TextView(getContext());
        title.setText(key);
        title.setTextColor(Color.DKGRAY);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        title.setPadding(0, dp(12), 0, dp(8));
        container.addView(title);
        List<TextView> views = new ArrayList<>();
        LinearLayout row = null;
        for (int i = 0; i < values.size(); i++) {
            // row is never null below, because index 0 always starts a new row.
            if (i % ROW_SIZE == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                container.addView(row);
            }
            final String value = values.get(i);
            final TextView tv = new TextView(getContext());
            tv.setText(value);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(10), dp(5), dp(10), dp(5));
            tv.setBackgroundResource(R.drawable.sku_item_bg);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = dp(10);
            lp.bottomMargin = dp(8);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onValueClick(key, value);
                }
            });
            row.addView(tv, lp);
            views.add(tv);
        }
        buttons.put(key, views);
    }

    private void onValueClick(String key, String value) {
        SkuAttribute attribute = new SkuAttribute(key, value);
        // Tapping the chosen value again unselects it and reports onUnselected.
        if (value.equals(selected.get(key))) {
            selected.remove(key);
            refreshStates();
            if (listener != null) listener.onUnselected(attribute);
            return;
        }
        selected.put(key, value);
        refreshStates();
        // findSku ignores stock and runs only when every group has a value. A partial or unmatched
        // selection reports onSelect with the tapped attribute.
        GoodsDetailAttr sku = selected.size() == groups.size() ? findSku(selected) : null;
        if (listener != null) {
            if (sku != null) {
                listener.onSkuSelected(sku);
            } else {
                listener.onSelect(attribute);
            }
        }
    }

    /**
     * 选中的属性值高亮, 无库存的组合置灰
     */
    private void refreshStates() {
        for (Map.Entry<String, List<TextView>> g : buttons.entrySet()) {
            for (TextView tv : g.getValue()) {
                String value = tv.getText().toString();
                boolean isSelected = value.equals(selected.get(g.getKey()));
                // The probe is the current selection with this group's value swapped for the
                // button's. Example: skus {规格:500ml, stock 0} and {规格:1L, stock 2}. The 500ml
                // probe matches only the first, so that button is disabled, while 1L stays
                // enabled.
                LinkedHashMap<String, String> probe = new LinkedHashMap<>(selected);
                probe.put(g.getKey(), value);
                // A selected button stays enabled even without stock, so it can still be tapped to
                // unselect.
                boolean enabled = isSelected || hasStock(probe);
                tv.setSelected(isSelected);
                tv.setEnabled(enabled);
                tv.setTextColor(isSelected ? Color.WHITE : (enabled ? Color.BLACK : Color.LTGRAY));
            }
        }
    }

    private boolean hasStock(Map<String, String> values) {
        for (GoodsDetailAttr sku : skuList) {
            if (sku.getNumber() > 0 && matches(sku, values)) return true;
        }
        return false;
    }

    private GoodsDetailAttr findSku(Map<String, String> values) {
        for (GoodsDetailAttr sku : skuList) {
            if (matches(sku, values)) return sku;
        }
        return null;
    }

    private boolean matches(GoodsDetailAttr sku, Map<String, String> values) {
        // Every key/value pair in values must appear among the sku's attributes; an empty map
        // matches any sku that has attributes.
        if (sku.getAttributes() == null) return false;
        for (Map.Entry<String, String> e : values.entrySet()) {
            boolean found = false;
            for (SkuAttribute a : sku.getAttributes()) {
                if (a.getKey().equals(e.getKey()) && a.getValue().equals(e.getValue())) {
                    found = true;
                    break;
                }
            }
            if (!found) return false;
        }
        return true;
    }

    private int dp(int v) {
        // Adds 0.5 before truncating so the result rounds: at density 2.75, dp(10) is 27.5 + 0.5,
        // giving 28 px.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
