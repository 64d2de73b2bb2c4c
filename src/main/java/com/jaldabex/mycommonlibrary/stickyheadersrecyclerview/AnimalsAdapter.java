/*
 * Keeps the adapter's items in a public list that subclasses must create before any add, remove or
 * count call. Each mutator edits that list and then calls notifyDataSetChanged, so the whole list
 * is redrawn. Stable ids are switched on, and each id is the item's hashCode.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview;

import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public abstract class AnimalsAdapter<VH extends  RecyclerView.ViewHolder > extends
        RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    public  List<Object> mObjects;

    public AnimalsAdapter() {
        setHasStableIds(true);
    }

    public void add(Object object) {
        mObjects.add(object);
        notifyDataSetChanged();
    }

    public void add(int index, Object object) {
        mObjects.add(index, object);
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends Object> collection) {

        if (collection != null) {
            mObjects.addAll(collection);
            notifyDataSetChanged();
        }


    }

    public void addAll(Object... items) {
        addAll(Arrays.asList(items));
    }

    public void clear() {
        mObjects.clear();
        notifyDataSetChanged();
    }

    public void remove(Object object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // A null or empty list gives null, but an out-of-range position on a non-empty list still
        // throws from List.get.
        if (null == mObjects || mObjects.size() <= 0) {
            return null;
        }
        return mObjects.get(position);
    }
    @Override
    public long getItemId(int position) {

        // A null or empty list gives -1, and two equal items get the same id because the id comes
        // from hashCode.
        if (null == mObjects|| mObjects.size() <= 0) {
            return -1;
        }

        return getItem(position).hashCode();
    }

    @Override
    public int  getItemCount() {
        return mObjects.size();
    }



}
