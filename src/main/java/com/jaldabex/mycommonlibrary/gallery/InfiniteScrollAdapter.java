/*
 * Shows another adapter as an almost endless list. It reports Integer.MAX_VALUE items and maps
 * each position back by taking it modulo the wrapped adapter's count. View holders and view types
 * come straight from the wrapped adapter.
 */
package com.jaldabex.mycommonlibrary.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 无限循环的适配器：包装另一个适配器，位置按真实数量取余
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    private final RecyclerView.Adapter<T> wrapped;

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        // Example with 5 real items: position 12 binds item 12 % 5 = 2.
        wrapped.onBindViewHolder(holder, position % wrapped.getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position % wrapped.getItemCount());
    }

    @Override
    public int getItemCount() {
        // Reports zero when the wrapped adapter is empty, so the modulo in binding and view types
        // never runs with a divisor of 0.
        return wrapped.getItemCount() == 0 ? 0 : Integer.MAX_VALUE;
    }
}
