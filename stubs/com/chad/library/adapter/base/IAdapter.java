// Stand-in for the item callbacks that the app's adapters hand to their screens (com.chad.library.adapter.base.IAdapter).
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;

public interface IAdapter {
    void onItemClickListener(Object item);

    void onItemCheckClickListener(Object item, int position);

    void onItemDeleteClickListener(Object item, int position, RecyclerView.ViewHolder holder);
}
