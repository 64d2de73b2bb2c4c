/*
 * Concrete base adapter that holds the context, an IAdapter and the RecyclerView in public fields,
 * and fills the inherited item list through setList, append and clear. Each of those three methods
 * creates the list first when it is null. Its view-holder and header methods return null or do
 * nothing, so rendering comes from overriding them. Every position reports header id 0.
 * setLineNormal chooses which divider lines a row shows from its position and the item count.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.IAdapter;
import com.jaldabex.comlibrary.R;
import com.jaldabex.mycommonlibrary.stickyheadersrecyclerview.util.RVViewHolder;

import java.util.ArrayList;
import java.util.List;

public  class BaseTemporaryAdapter extends AnimalsAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    public RecyclerView recyclerView;
    public IAdapter imp;
    public Context mContext;

    public BaseTemporaryAdapter(Context mContext, IAdapter imp, RecyclerView recyclerView) {
        this.mContext = mContext;
        this.imp = imp;
        this.recyclerView = recyclerView;
        mObjects = new ArrayList<>();
    }

    @Override public int getItemCount() {
        // Unlike the parent's count, a list that is not set yet gives 0 instead of throwing.
        return mObjects == null ? 0 : mObjects.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public long getHeaderId(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Replaces all data: clear() refreshes once, and append refreshes again when the list has items.
     */
    public void setList(List list) {
        //清空历史数据
        if (mObjects == null){
            // Creating the list does not refresh the view, but append below still refreshes when
            // the new list has items.
            mObjects = new ArrayList<>();
        }else{
            clear();
        }
        append(list);
    }

    public void append(List list) {
        if (mObjects == null){
            mObjects = new ArrayList<>();
        }
        // A null or empty list adds nothing and does not refresh.
        if (list != null && list.size() > 0) {
            mObjects.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mObjects == null){
            mObjects = new ArrayList<>();
        }else{
            mObjects.clear();
            notifyDataSetChanged();
        }
    }


    /**
     * The index is not used, and the whole list is redrawn.
     */
    public void updaterData(int index) {
        notifyDataSetChanged();
    }

    /**
     * @return 返回滑动区域的ResourceId
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe view id, whatever its position.
        return R.id.swipe;
    }

    /**
     * 获取适配器中含有的数据
     * @return 返回数据列表
     */
    public List<Object> getDatas() {
        // Returns the adapter's own list, so edits made through it are not shown until one of the
        // mutators calls notifyDataSetChanged.
        return mObjects;
    }




    public void setLine(int position, RVViewHolder viewHolder){
        setLineNormal(position, viewHolder);
    }

    public void setLineNormal(int position, RVViewHolder viewHolder){
        // With 1 item the row shows only the top and bottom lines. With 3 items, position 0 shows
        // top and middle, position 1 shows only the middle, and position 2 shows only the bottom.
        // The single-item check must come first, because position 0 is also the last position
        // then.
        if(getItemCount() == 1){
            viewHolder.line_top.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.line_bottom.setVisibility(View.VISIBLE);
        }else if(position ==0){
            viewHolder.line_top.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.line_bottom.setVisibility(View.GONE);
        }else if(position == getItemCount()-1){
            viewHolder.line_top.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.line_bottom.setVisibility(View.VISIBLE);
        }else{
            viewHolder.line_top.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.line_bottom.setVisibility(View.GONE);
        }
    }


}
