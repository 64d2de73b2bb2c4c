/*
 * Supplies rows that show each MapBean's name to an AdapterView. setList() replaces the backing
 * list and append() adds to it. Each method refreshes the view when it changes something.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.MapBean;

import java.util.ArrayList;
import java.util.List;

public class PopAdapter extends BaseAdapter {
    public PopAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Package-private and created empty, so getCount() is 0 until data arrives.
     */
    List<MapBean> mapBeanList = new ArrayList<>();
    private Context mContext;

    /**
     * Null or empty input clears the list; notifyDataSetChanged() is still called so
     * the list view drops the old rows.
     */
    public void setList(List mapBeanList) {
        if (this.mapBeanList == null) {
            this.mapBeanList = new ArrayList<>();
        } else {
            this.mapBeanList.clear();
            notifyDataSetChanged();
        }
        append(mapBeanList);
    }

    /**
     * A null or empty list returns early with no refresh. Elements are added unchecked and must be
     * MapBean, since getView() reads their name field.
     */
    @SuppressWarnings("unchecked")
    public void append(List list) {
        if (this.mapBeanList == null) {
            this.mapBeanList = new ArrayList<>();
        }
        if (list == null || list.size() <= 0)
            return;
        this.mapBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mapBeanList == null ? 0 : mapBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mapBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and does not reuse convertView. The null root means the
        // item layout is built without a parent.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_navigation_pop, null);
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(mapBeanList.get(position).name);
        return view;
    }
}
