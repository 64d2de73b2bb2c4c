/*
 * List adapter for one level of a province/city/district picker. It keeps its own list of the
 * items, shows each name in a plain TextView, and reports each click with the current level tag
 * and position to an IAdapter2 callback. The caller swaps items and level with setDatas and setTag
 * as the user drills down.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.myview.IAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区列表；tag为当前级别(1省 2市 3区)，点击时把条目、级别和位置交给IAdapter2
 */
public class ShengShiQuAdapter extends BaseAdapter {
    private Context context;
    private IAdapter2 iAdapter2;
    /**
     * The adapter's own list, so later changes to the caller's list do not show here until
     * setDatas is called.
     */
    private List<AddressAddBean> datas = new ArrayList<>();
    /**
     * Sent with every click; stays 0 until setTag is called.
     */
    private int tag;

    public ShengShiQuAdapter(Context context, IAdapter2 iAdapter2, List<AddressAddBean> datas) {
        this.context = context;
        this.iAdapter2 = iAdapter2;
        // A null list leaves the adapter empty.
        if (datas != null) this.datas.addAll(datas);
    }

    public void setTag(int tag) {
        // Click listeners read this field at click time, so a new tag applies at once, even to
        // rows already shown, without a refresh.
        this.tag = tag;
    }

    public void setDatas(List<AddressAddBean> datas) {
        this.datas.clear();
        if (datas != null) this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public AddressAddBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are built only in this method, so any recycled view is one of these TextViews.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 12dp of padding converted to pixels for this screen.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            tv.setPadding(pad, pad, pad, pad);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setTextColor(Color.parseColor("#333333"));
        }
        final AddressAddBean bean = datas.get(position);
        tv.setText(bean.getName());
        // A fresh listener per bind captures this row's bean and position, replacing the one from
        // the view's previous use.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter2.onItemCheckClickListener(bean, tag, position);
            }
        });
        return tv;
    }
}
