/*
 * RecyclerView adapter that shows each string of a list in its own row, inflated from
 * item_version_content, writing the text into the row's tv_content view.
 */
package com.jaldabex.mycommonlibrary.versionupdate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldabex.comlibrary.R;

import java.util.List;

/**
 * 更新内容列表，每行一条
 */
public class VersionAdapter extends RecyclerView.Adapter<VersionAdapter.ViewHolder> {

    private final Context mContext;
    private final List<String> datas;

    public VersionAdapter(Context context, List<String> datas) {
        this.mContext = context;
        // The list is kept by reference; later changes to it show once the adapter is notified.
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // adding it to the parent, which RecyclerView does itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_version_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvContent.setText(datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown and onBindViewHolder is never reached.
        return datas == null ? 0 : datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
