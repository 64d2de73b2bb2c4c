/*
 * Works the same way as FlowTagAdapter for YmdProjectBean tags but inflates flow_tv_layout2. The
 * constructor list is what gets drawn, and the first name in dictList picks the tag that starts
 * selected. Changes to that list redraw the layout through notifyDataChanged.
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

public class FlowTagAdapter2 extends TagAdapter<YmdProjectBean> {
    private Context context;
    private List<String> dictList = new ArrayList<>();
    private FlowLayout mFlowLayout;

    public FlowTagAdapter2(List<YmdProjectBean> datas, Context context, FlowLayout flowlayout) {
        super(datas);
        this.context = context;
        mFlowLayout = flowlayout;
    }

    /**
     * Clears the earlier names before appending. A null or empty argument leaves the selection
     * list empty and does not redraw.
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
        // The view is inflated against the flow layout without being attached, so it takes that
        // parent's layout params and the flow layout adds it.
        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_tv_layout2,
                mFlowLayout, false);

        tv.setText(dict.getName());
        return tv;
    }

    @Override
    public boolean setSelected(int position, YmdProjectBean t) {
        // The tag whose name equals dictList's first entry starts selected. Later entries are
        // ignored, and an empty list falls back to the name "Android".
        if (dictList != null && dictList.size() > 0) {
            return t.getName().equals(dictList.get(0));
        } else {
            return t.getName().equals("Android");
        }
    }
}
