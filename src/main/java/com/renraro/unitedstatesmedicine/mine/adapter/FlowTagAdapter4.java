/*
 * Supplies string tags styled by flow_tv_layout3 for a flow layout. The strings passed to the
 * constructor are drawn. The first string in dictList names the tag that starts selected, and
 * updating dictList through setList or append redraws the layout.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class FlowTagAdapter4 extends TagAdapter<String> {
    private Context context;
    private List<String> dictList = new ArrayList<>();
    private FlowLayout mFlowLayout;

    public FlowTagAdapter4(List<String> datas, Context context, FlowLayout flowlayout) {
        super(datas);
        this.context = context;
        mFlowLayout = flowlayout;
    }

    /**
     * Replaces rather than adds to the selection names. A null or empty argument leaves them empty
     * and does not redraw.
     */
    public void setList(List<String> dictList) {
        if (this.dictList == null) {
            this.dictList = new ArrayList<>();
        } else {
            this.dictList.clear();
        }
        append(dictList);
    }

    /**
     * The layout is refreshed only when names were added, so the new first entry can be applied as
     * the preselected tag.
     */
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
    public View getView(FlowLayout parent, int position, String dict) {
        TextView tv = null;
        // The flow layout is passed as parent only for layout params. attachToRoot is false
        // because the flow layout adds the view itself.
        tv = (TextView) LayoutInflater.from(context).inflate(R.layout.flow_tv_layout3,
                mFlowLayout, false);
        tv.setText(dict);
        return tv;
    }

    @Override
    public boolean setSelected(int position, String t) {
        // Compares the tag with dictList's first entry only, so ["B","C"] preselects "B". With no
        // names, the tag "Android" is preselected, and a null tag never is.
        if (dictList != null && dictList.size() > 0) {
            return t.equals(dictList.get(0));
        } else {
            if (t != null) {
                return t.equals("Android");
            }
            return false;
        }
    }
}
