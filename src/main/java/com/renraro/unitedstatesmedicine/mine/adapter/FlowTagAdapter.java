/*
 * Builds the tag views for a flow layout of YmdProjectBean names and decides which tag starts
 * selected. The list given to the constructor is what gets drawn. dictList only drives selection,
 * and setList or append rebuild the layout through notifyDataChanged.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.YmdProjectBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter extends TagAdapter<YmdProjectBean> {
    private Context context;
    private List<String> dictList = new ArrayList<>();
    private FlowLayout mFlowLayout;

    public FlowTagAdapter(List<YmdProjectBean> datas, Context context, FlowLayout flowlayout) {
        super(datas);
        this.context = context;
        mFlowLayout = flowlayout;
    }

    /**
     * Replaces the names used for selection. An empty or null list leaves dictList empty and
     * triggers no refresh, because append only notifies when it adds something.
     */
    public void setList(List<String> dictList) {
        if (this.dictList == null) {
            this.dictList = new ArrayList<>();
        } else {
            this.dictList.clear();
        }
        append(dictList);
    }

    public void append(List<String> dictList) {
        if (this.dictList == null) {
            this.dictList = new ArrayList<>();
        }
        if (dictList != null && dictList.size() > 0) {
            this.dictList.addAll(dictList);
            notifyDataChanged();
        }
    }

    @Override
    public View getView(FlowLayout parent, int position, YmdProjectBean dict) {
        TextView tv = null;
        // With attachToRoot false, the inflated view gets layout params from the flow layout but
        // is not added to it, so the flow layout can add it itself.
        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_tv_layout,
                mFlowLayout, false);

        tv.setText(dict.getName());
        return tv;
    }

    @Override
    public boolean setSelected(int position, YmdProjectBean t) {
        // Only the first dictList entry counts, so ["Eye","Skin"] preselects just the tag named
        // Eye. With no entries, the tag named "Android" is preselected.
        if (dictList != null && dictList.size() > 0) {
            return t.getName().equals(dictList.get(0));
        } else {
            if (t != null) {
                return t.getName().equals("Android");
            }
            return false;
        }
    }
}
