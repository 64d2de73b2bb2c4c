/*
 * Binds calendar day cells for a month grid. A bean with isLoad true is a real day. Its type picks
 * the colours and a marker icon, and record toggles a second marker. The cell at position2, set by
 * setPosition, gets the selected style. The cell whose date equals now, set by setNow, shows a
 * marker character and stores its adapter position for getPosition. Beans with isLoad false are
 * blank padding cells. Taps on real days go to the IAdapter callback with the bean and its adapter
 * position.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.MensesDetailBean;

import java.util.List;

public class MensesDetailAdapter extends BaseQuickAdapter<MensesDetailBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;

    public MensesDetailAdapter(Context context, IAdapter iAdapter, List<MensesDetailBean> data) {
        super(R.layout.acitivity_menses_detail_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    /**
     * Adapter position of today's cell, written as a side effect of binding it. It is -1 until
     * that cell has been bound, and keeps its last value if a later list has no match.
     */
    private int position = -1;
    /**
     * Selected cell position; -1 means no selection.
     */
    private int position2 = -1;
    private String date;
    /**
     * Compared with item.getDate() by exact equality, so it must use the same units and rounding
     * as the bean's date.
     */
    private long now;

    @Override
    protected void convert(final BaseViewHolder helper, final MensesDetailBean item) {
        final TextView tv_date = (TextView) helper.getView(R.id.tv_date);
        ImageView iv_remind = (ImageView) helper.getView(R.id.iv_remind);
        ImageView iv_remind2 = (ImageView) helper.getView(R.id.iv_remind2);
        if (item.isLoad()) {
            helper.setText(R.id.tv_date, item.getDay() + "");

            // Type picks the colour, background and marker icon. Unlisted types keep the
            // background from whatever cell this holder showed before.
            switch (item.getType()) {
                case 1:
                    iv_remind.setVisibility(View.GONE);
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape));
                    break;
                case 2:
                    iv_remind.setVisibility(View.GONE);
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape3));
                    break;

                case 3:
                    iv_remind.setVisibility(View.VISIBLE);
                    iv_remind.setImageResource(R.mipmap.menstruation_icon4);
                    tv_date.setTextColor(context.getResources().getColor(R.color.global_black_d52c36));
                    tv_date.setBackground(context.getResources().getDrawable(R.color.white));
                    break;
                case 4:
                    iv_remind.setVisibility(View.GONE);
                    tv_date.setTextColor(context.getResources().getColor(R.color.global_black_d52c36));
                    tv_date.setBackground(context.getResources().getDrawable(R.color.white));
                    break;
                case 5:
                    iv_remind.setVisibility(View.GONE);
                    tv_date.setTextColor(context.getResources().getColor(R.color.global_33333333));
                    tv_date.setBackground(context.getResources().getDrawable(R.color.white));
                    break;
                case 6:
                    iv_remind.setVisibility(View.VISIBLE);
                    iv_remind.setImageResource(R.mipmap.menstruation_icon3);
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape));
                    break;
                case 7:
                    iv_remind.setVisibility(View.VISIBLE);
                    iv_remind.setImageResource(R.mipmap.menstruation_icon2);
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape));
                    break;

            }



            // A record of 0 hides the second marker, and any other value shows it.
            if (item.getRecord() == 0) {
                iv_remind2.setVisibility(View.GONE);
            } else {
                iv_remind2.setVisibility(View.VISIBLE);
            }

            // Applied after the type switch, so the selection style overrides type styling. For
            // example, with position2 = 10, cell 10 gets global_circle_shape4 whatever its type.
            if (position2 >= 0 && position2 == helper.getAdapterPosition()) {
                tv_date.setTextColor(context.getResources().getColor(R.color.white));
                tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape4));
            }

            // Checked last, so today's cell ends with white text on global_circle_shape even when
            // it is also the selected cell. Its text is replaced by the marker character instead
            // of the day number.
            if (now == item.getDate()) {
                tv_date.setText("今");
                position = helper.getAdapterPosition();
                if (position2>=0){
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape));
                }else {
                    tv_date.setTextColor(context.getResources().getColor(R.color.white));
                    tv_date.setBackground(context.getResources().getDrawable(R.drawable.global_circle_shape));
                }
            }

            // The adapter position is read when the tap happens, not at bind time, so it stays
            // correct if items move after binding.
            helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iAdapter.onItemCheckClickListener(item, helper.getAdapterPosition());
                }
            });
        } else {
            // Padding cells clear the text, both markers and the background. The empty listener
            // replaces any listener a recycled holder carried from a real day, so blank cells
            // never reach the callback.
            helper.setText(R.id.tv_date, "");
            iv_remind.setVisibility(View.GONE);
            iv_remind2.setVisibility(View.GONE);
            tv_date.setBackground(context.getResources().getDrawable(R.color.white));
            helper.setOnClickListener(R.id.ll_id, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Stores the selected index; cells on screen show it only after the adapter is notified to
     * rebind.
     */
    public void setPosition(int pos) {
        this.position2 = pos;
    }

    /**
     * Meaningful only after today's cell has been bound at least once; before that it returns -1.
     */
    public int getPosition(){
        return position;
    }
    public void setNow(long now){
        this.now = now;
    }
}
