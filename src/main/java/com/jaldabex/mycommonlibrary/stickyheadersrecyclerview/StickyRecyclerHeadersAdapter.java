/*
 * Declares what a sticky-header adapter must supply: a header id for each position, creation and
 * binding of header view holders, and the item count.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    public long getHeaderId(int position);

    public VH onCreateHeaderViewHolder(ViewGroup parent);

    public void onBindHeaderViewHolder(VH holder, int position);

    int getItemCount();
}
