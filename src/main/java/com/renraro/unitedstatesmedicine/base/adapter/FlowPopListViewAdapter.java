/*
 * Lists product spec groups; each row shows the group name and a horizontally scrollable strip of
 * value chips. setList marks the values found in the given array as selected, and each chip click
 * keeps at most one selected value per group. After either step, showChosen rebuilds the "已选"
 * summary in tvChoose and notifyDataSetChanged redraws the list. Selection lives in the
 * FiltrateBean.Children objects themselves, so the caller's list reflects the user's picks.
 */
package com.renraro.unitedstatesmedicine.base.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.bean.FiltrateBean;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商品规格列表：每行一个规格名和它的可选值，同一规格只能选一个，选中后刷新“已选”文字
 */
public class FlowPopListViewAdapter extends BaseAdapter {
    private Activity context;
    private TextView tvChoose;
    private List<FiltrateBean> list = new ArrayList<>();

    public FlowPopListViewAdapter(Activity context, TextView tvChoose) {
        this.context = context;
        this.tvChoose = tvChoose;
    }

    /**
     * @param type 已选中的规格值
     */
    public void setList(List<FiltrateBean> list, String[] type) {
        // The caller's list is kept by reference, and setList only sets flags to true, so values
        // already selected in it stay selected. Matching is by exact value string: type {"红"}
        // marks every value "红" in every group.
        this.list = list;
        List<String> chosen = type == null ? new ArrayList<String>() : Arrays.asList(type);
        for (FiltrateBean fb : list) {
            for (FiltrateBean.Children c : fb.getChildren()) {
                if (chosen.contains(c.getValue())) {
                    c.setSelected(true);
                }
            }
        }
        showChosen();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds a new row on every call without reusing convertView. Chip colors are read from each
     * child's current flag, so a notifyDataSetChanged after any flag change is what repaints the
     * selection.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FiltrateBean bean = list.get(position);
        int pad = UIUtil.dip2px(context, 10);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad, pad, 0);
        TextView title = new TextView(context);
        title.setText(bean.getTypeName());
        title.setTextColor(context.getResources().getColor(R.color.global_3333333));
        row.addView(title);
        LinearLayout values = new LinearLayout(context);
        values.setOrientation(LinearLayout.HORIZONTAL);
        for (final FiltrateBean.Children child : bean.getChildren()) {
            TextView tv = new TextView(context);
            tv.setText(child.getValue());
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(pad, pad / 2, pad, pad / 2);
            tv.setTextColor(context.getResources().getColor(child.isSelected() ? R.color.white : R.color.global_666666));
            tv.setBackgroundColor(context.getResources().getColor(child.isSelected() ? R.color.red_ff4a57 : R.color.global_line));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, pad / 2, pad, pad / 2);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is computed before the group is cleared. Tapping the selected
                    // chip leaves the group with nothing selected, while tapping another chip
                    // selects that chip alone.
                    boolean select = !child.isSelected();
                    for (FiltrateBean.Children c : bean.getChildren()) {
                        c.setSelected(false);
                    }
                    child.setSelected(select);
                    showChosen();
                    notifyDataSetChanged();
                }
            });
            values.addView(tv, lp);
        }
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(values);
        row.addView(scroll);
        return row;
    }

    // 已选：规格名:值；
    private void showChosen() {
        // With 颜色 set to 红 and nothing selected under 尺码, the text becomes "已选:颜色:红；". With
        // nothing selected anywhere it is just "已选:".
        StringBuilder sb = new StringBuilder();
        for (FiltrateBean fb : list) {
            for (FiltrateBean.Children c : fb.getChildren()) {
                if (c.isSelected()) {
                    sb.append(fb.getTypeName()).append(":").append(c.getValue()).append("；");
                }
            }
        }
        if (tvChoose != null) {
            tvChoose.setText("已选:" + sb);
        }
    }
}
