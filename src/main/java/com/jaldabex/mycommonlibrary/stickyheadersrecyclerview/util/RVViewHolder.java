/*
 * Wraps a RecyclerView row and caches its three divider views, found by id once in the
 * constructor, in public fields that callers set up directly.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaldabex.comlibrary.R;

/**
 * 带上、中、下三条分隔线的 ViewHolder
 */
public class RVViewHolder extends RecyclerView.ViewHolder {

    public View line_top;
    public View line;
    public View line_bottom;

    public RVViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the row layout lacks, so each of the three fields
        // may be null and callers must check before use.
        line_top = itemView.findViewById(R.id.line_top);
        line = itemView.findViewById(R.id.line_middle);
        line_bottom = itemView.findViewById(R.id.line_bottom);
    }
}
