/*
 * Binds ZixunBean conversation rows: the sender name, a preview that is the text for type 0 or a
 * fixed "[图片]" or "[语音]" tag for types 1 and 2, an unread badge and a head image. The separator
 * line is hidden on the adapter's last position. A touch-down on the row's btnDelete reports the
 * item and its adapter position to the onSwipeListener set through setOnDelListener, and without a
 * listener the touch is swallowed. Row taps go through the base adapter's child-click listener,
 * and FOOT rows show the shared footer.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ZixunBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class YmZixunListAdapter extends BaseMultiItemQuickAdapter<ZixunBean, BaseViewHolder> {
    private Context context;
    /**
     * Receives btnDelete presses with the bound item and its adapter position at the moment of the
     * press.
     */
    public interface onSwipeListener {
        void onDel(ZixunBean item, int pos);

    }
    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnSwipeListener) {
        this.mOnSwipeListener = mOnSwipeListener;

    }

    public YmZixunListAdapter(Context context,List<ZixunBean> data) {
        super(data);
        this.context=context;
        addItemType(ZixunBean.CONTENT, R.layout.activity_ym_zixun_item);
        addItemType(ZixunBean.FOOT, R.layout.global_list_footview);
    }
    @Override
    protected void convert(BaseViewHolder helper, ZixunBean item) {
        switch (item.getItemType()) {
            case ZixunBean.CONTENT:
                helper.addOnClickListener(R.id.rl_contain);

                View view=helper.getView(R.id.view_line);
                // Compares against getItemCount()-1, so with 10 counted entries the row at
                // position 9 hides its line and every other row shows it.
                if(helper.getAdapterPosition()==getItemCount()-1){
                    view.setVisibility(View.INVISIBLE);
                }else {
                    view.setVisibility(View.VISIBLE);
                }
                TextView textView =helper.getView(R.id.tv_unread_number);
                textView.setText(item.getNumber()+"");
                helper.setText(R.id.tv_zixun_titile,item.getUser_name());
                // Types other than 0, 1 and 2 leave the preview text untouched, so it keeps
                // whatever the recycled view last showed.
                if(item.getType()==0){
                    helper.setText(R.id.tv_zixun_content,item.getContent());
                }else if(item.getType()==1){
                    helper.setText(R.id.tv_zixun_content,"[图片]");
                }else if(item.getType()==2){
                    helper.setText(R.id.tv_zixun_content,"[语音]");
                }
                // A count of 0 or less hides the badge; a count of 3 shows it with "3".
                if(item.getNumber()<=0){
                    textView.setVisibility(View.GONE);
                }else {
                    textView.setVisibility(View.VISIBLE);
                }
                ImageView imageView =helper.getView(R.id.iv_head);
                GlideImageLoader.loadImage(item.getPic(),-1,-1,imageView);

                helper.setOnTouchListener(R.id.btnDelete, new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (mOnSwipeListener != null) {
                                // The position is read at touch time, not bind time, so it
                                // reflects moves made since the row was bound.
                                mOnSwipeListener.onDel(item,helper.getAdapterPosition());                            }
                        }
                        // Every touch on btnDelete is consumed even when no listener is set; only
                        // ACTION_DOWN triggers onDel, so one press calls it once.
                        return true;
                    }
                });
                break;
            case ZixunBean.FOOT:
                helper.setText(R.id.tv_more_data,"我也是有底线的~");
                break;
            default:
                break;
        }
    }
}
