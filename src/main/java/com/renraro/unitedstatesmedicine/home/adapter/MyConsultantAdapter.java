/*
 * Backs a ListView of consultant rows: setList() replaces and append() extends the datas list, and
 * getView() binds each ConsultantBean into a recycled row held by MyViewHolder. Each row shows the
 * name, the position, the hospital id (or the position when it is empty), a duration text, a star
 * rating, an avatar loaded by Glide and a state badge. Tapping a row's container hands the bean
 * and its index to the IAdapter through onItemDeleteClickListener. Both list methods call
 * notifyDataSetChanged() so the view redraws after each change.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ConsultantBean;
import com.jaldabex.mycommonlibrary.utils.DateUtils;
import com.jaldabex.mycommonlibrary.view.RatingBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的顾问
 */
public class MyConsultantAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Created empty, so getCount() is 0 before any setList() or append().
     */
    private ArrayList<ConsultantBean> datas = new ArrayList<>();
    /**
     * Receives row taps; onClick calls it directly, so it must be non-null by the time a row is
     * tapped.
     */
    private IAdapter iAdapter;

    public MyConsultantAdapter(IAdapter iAdapter, Context mContext) {
        this.mContext = mContext;
        this.iAdapter = iAdapter;
    }

    /**
     * Replaces the contents: the list is cleared first, then append() adds the new rows. A null or
     * empty argument still clears the list; append() returns before notifyDataSetChanged(), so the
     * refresh is issued here instead.
     */
    public void setList(List datas) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas.clear();
        }
        append(datas);
        if (datas == null || datas.size() <= 0)
            notifyDataSetChanged();
    }

    /**
     * Adds list to the end and refreshes. A null or empty list returns early with no refresh.
     * Elements are added unchecked, so they must be ConsultantBean, or getView() throws
     * ClassCastException when it reads them.
     */
    @SuppressWarnings("unchecked")
    public void append(List list) {
        if (this.datas == null) {
            this.datas = new ArrayList<>();
        }
        if (list == null || list.size() <= 0)
            return;
        this.datas.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1, as
        // ArrayList.get does.
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index serves as the id, so ids follow positions and change when setList()
        // reorders the data.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        // A new row is inflated and its child views are looked up once. The holder is stored as
        // the tag, so a recycled convertView skips every findViewById call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_consultant_layout, parent, false);
            holder = new MyViewHolder();
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.iv_head = convertView.findViewById(R.id.iv_head);
            holder.tv_name2 = convertView.findViewById(R.id.tv_name2);
            holder.tv_name3 = convertView.findViewById(R.id.tv_name3);
            holder.tv_position = convertView.findViewById(R.id.tv_position);
            holder.tv_yuyue = convertView.findViewById(R.id.tv_yuyue);
            holder.tv_case = convertView.findViewById(R.id.tv_case);
            holder.tv_case2 = convertView.findViewById(R.id.tv_case2);
            holder.ll_id = (RelativeLayout) convertView.findViewById(R.id.ll_id);
            holder.ratingBarView = (RatingBarView) convertView.findViewById(R.id.rb_count);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        holder.tv_name.setText(datas.get(position).getName());
        holder.tv_name2.setText("(" + datas.get(position).getPosition() + ")");
        // tv_name3 first gets the position text. The state check below overwrites it for the three
        // known states, so only an unmatched state leaves this text showing.
        holder.tv_name3.setText(datas.get(position).getPosition());
        // A non-empty hospital id wins. A null or empty one falls back to the position, so ho_id
        // "" shows the same text tv_name3 gets above.
        if (!TextUtils.isEmpty(datas.get(position).getHo_id())) {
            holder.tv_position.setText(datas.get(position).getHo_id());
        } else {
            holder.tv_position.setText(datas.get(position).getPosition());
        }
        // getTimes() is formatted by DateUtils and placed after a fixed label.
        holder.tv_yuyue.setText("时长:"+DateUtils.getMTimeMMDDhhmmss5(datas.get(position).getTimes()));
        // Made non-clickable so the stars only display the value from getStar().
        holder.ratingBarView.setClickable(false);
        holder.ratingBarView.setStar(datas.get(position).getStar());

        // Each of the three state strings sets both the label and the background drawable of
        // tv_name3. equals() matches character for character, so the bean's state must be exactly
        // one of these literals to change the badge.
        if ("上线".equals(datas.get(position).getState())) {
            holder.tv_name3.setText("视频请求");
            holder.tv_name3.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape));
        } else if ("忙线中".equals(datas.get(position).getState())) {
            holder.tv_name3.setText("视 频 中");
            holder.tv_name3.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape2));
        } else if ("下线".equals(datas.get(position).getState())) {
            holder.tv_name3.setText("视频下线");
            holder.tv_name3.setBackground(mContext.getResources().getDrawable(R.drawable.consult_have_time_shape3));
        }

        Glide.with(mContext).load(datas.get(position).getPic()).into(holder.iv_head);
        // A new listener is set on every bind, replacing the one from the row's previous item.
        // position is the final parameter captured here, so a tap reports the index the row had
        // when it was bound.
        holder.ll_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third argument is always null from this adapter.
                iAdapter.onItemDeleteClickListener(datas.get(position), position, null);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding a recycled row does no lookups.
     */
    public class MyViewHolder {
        private TextView tv_name;
        private ImageView iv_head;
        private TextView tv_name2;
        private TextView tv_name3;
        private TextView tv_position;
        private TextView tv_yuyue;
        private TextView tv_case;
        private TextView tv_case2;
        private RelativeLayout ll_id;
        private RatingBarView ratingBarView;
    }
}
