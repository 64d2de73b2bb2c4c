/*
 * Supplies one page of an emoji grid to an AdapterView. The face drawable ids from the
 * application's face map are copied into a list once, in the constructor. Each page shows
 * MyApplication.NUM of them starting at currentPage * NUM, followed by one extra cell that is
 * always the delete key. Cells past the end of the list on the last page stay blank.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FaceAdapter extends BaseAdapter {
    private Context context;
    private Map<String,Integer> mFaceMap;
    private LayoutInflater inflater;
    private int currentPage=0;
    private int counts;
    private List<Integer> faceList=new ArrayList<>();
    public FaceAdapter(Context context, int currentPage) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentPage = currentPage;
        this.mFaceMap=MyApplication._instance.getFaceMap();
        initData();
    }
    /**
     * Returns the number of faces in the whole map, not the number on this page.
     */
    public int getFaceTotal(){
        return counts;
    }

    /**
     * List order follows the map's entry iteration order, so what each page holds depends on the
     * Map that getFaceMap returns.
     */
    private void initData(){
        Iterator iterator=mFaceMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry entry=(Map.Entry) iterator.next();
            faceList.add((Integer)entry.getValue());
        }
        counts=faceList.size();
    }

    @Override
    public int getCount() {
        // NUM face cells plus the delete-key cell, however many faces remain on this page.
        return MyApplication.NUM+1;
    }

    @Override
    public Object getItem(int position) {
        // For example, if NUM were 20, page 1 cell 3 maps to list index 23. The delete cell and
        // indexes past the end of the list yield null.
        int index = currentPage * MyApplication.NUM + position;
        if(position < MyApplication.NUM && index < faceList.size()){
            return faceList.get(index);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        ViewHolder holder;
        if(view == null){
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.face, null, false);
            holder.faceIV = (ImageView) view.findViewById(R.id.face_iv);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        if(i == MyApplication.NUM){//如果是最后一个  则显示为删除键
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = UIUtil.dip2px(MyApplication._instance, 7);//上边距7dp
            holder.faceIV.setLayoutParams(params);
            holder.faceIV.setImageResource(R.drawable.emotion_del_selector);
            holder.faceIV.setBackgroundDrawable(null);
        }else{
            // These params have no top margin, so a recycled view that last showed the delete key
            // loses its 7dp offset.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            holder.faceIV.setLayoutParams(params);
            //显示表情图标
            int index = currentPage * MyApplication.NUM+i;
            if(index < faceList.size()){
                holder.faceIV.setImageResource(faceList.get(index));
            }else{
                // Clearing the drawable stops a recycled view from still showing an earlier face.
                holder.faceIV.setImageDrawable(null);
            }
        }
        return view;
    }
    public static class ViewHolder{
        ImageView faceIV;
    }
}
