/*
 * Shows sleep items as rows with a main image, a mask image and a coloured circle behind them, and
 * marks one selected row by scaling its circle in while every other circle scales out. The state
 * is shared across bindings: position2 is the requested selection, set by setPosition, which
 * rebinds every row. pos is the last selection that was drawn, and isFirst records that the
 * first-row intro animation has run. Rows are made non-recyclable so each one keeps its own views
 * while those animations run. A tap passes the item and its bind-time position to the IAdapter
 * callback.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.MineSleepBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class SleepAdapter extends BaseQuickAdapter<MineSleepBean, BaseViewHolder> {

    private IAdapter iAdapter;
    private Context context;

    public SleepAdapter(Context context, IAdapter iAdapter, List<MineSleepBean> data) {
        super(R.layout.activity_sleep_item_layout, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MineSleepBean item) {
        // Without recycling, a holder running a scale animation is never reused for another row
        // halfway through.
        helper.setIsRecyclable(false);
        // This is read at bind time and captured for the click; RecyclerView's NO_POSITION (-1)
        // would give -1 % 4 = -1 below, so no circle background would be set.
        final int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_name, item.getName());
        final ImageView ivMaskView = helper.getView(R.id.iv_id2);
        GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_id));
        // The mask uses pic2 when it has text and falls back to the main pic otherwise.
        if (!TextUtils.isEmpty(item.getPic2())) {
            GlideImageLoader.loadImage(item.getPic2(), -1, -1, (ImageView) helper.getView(R.id.iv_id2));
        } else {
            GlideImageLoader.loadImage(item.getPic(), -1, -1, (ImageView) helper.getView(R.id.iv_id2));
        }
        final RelativeLayout rlCircle = helper.getView(R.id.rl_circle);
        // The circle colour cycles every four rows, for example position 5 gives 5 % 4 = 1 and so
        // shape4, and position 8 gives 0 and so shape6.
        int i = position % 4;
        if (i == 1) {
            rlCircle.setBackground(context.getResources().getDrawable(R.drawable.circle_menses_shape4));
        } else if (i == 2) {
            rlCircle.setBackground(context.getResources().getDrawable(R.drawable.circle_menses_shape5));
        } else if (i == 0) {
            rlCircle.setBackground(context.getResources().getDrawable(R.drawable.circle_menses_shape6));
        }else if (i == 3) {
            rlCircle.setBackground(context.getResources().getDrawable(R.drawable.circle_menses_shape7));
        }

        // The selected row animates in only when the selection has changed since it was last
        // drawn; if pos already equals it, the circle is just made visible, so rebinding does not
        // replay the animation.
        if (position2 == position) {
            if(pos == position2){
                rlCircle.setVisibility(View.VISIBLE);
            }else{
                if(isFirst){
                    showAnims(rlCircle, ivMaskView, position);
                }else{
                    rlCircle.setVisibility(View.VISIBLE);
                }
            }

            // Recording the drawn selection stops the next bind of this row from animating again.
            pos = position;
        } else {
            // When nothing has been selected yet, on the first bind of row 0 isFirst is false, so
            // row 0 animates in and isFirst is set to true. Any later bind of row 0 with nothing
            // selected scales it out, as it does for every other row.
            if (pos == -1) {
                if (position == 0) {
                    if(isFirst){
                        showAnimOuts(rlCircle, ivMaskView);
                    }else{
                        isFirst = true;
                        showAnims(rlCircle, ivMaskView, position);
                    }
                } else {
                    showAnimOuts(rlCircle, ivMaskView);
                }

            } else {
                showAnimOuts(rlCircle, ivMaskView);
            }
        }

        helper.setOnClickListener(R.id.rl_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.onItemCheckClickListener(item, position);
            }
        });
    }

    private int pos = -1;
    private int position2 = -1;
    private boolean isFirst;

    /**
     * Setting the selection does not touch pos, so the next full rebind sees pos differing from
     * position2 and animates the newly selected circle in.
     */
    public void setPosition(int position) {
        this.position2 = position;
        notifyDataSetChanged();
    }

    // 属性 scaleX 从0.5→1
    // 属性 scaleY 从0.5→1
    // 动画时长600毫秒
    public void showAnims(final RelativeLayout rl_delete, ImageView iv_id,final int position) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rl_delete, "scaleX", 0.5f, 1f);   //缩放
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(iv_id, "scaleX", 0.5f, 1f);   //缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_id, "scaleY", 0.5f,1f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(rl_delete, "scaleY", 0.5f,1f);
        animatorSet.playTogether(scaleX, scaleX2, scaleY, scaleY2);                  //四个动画同时开始
        animatorSet.setInterpolator(new DecelerateInterpolator());      //设置插值器
        animatorSet.setDuration(600);                         //动画时间
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                rl_delete.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet.start();                                  //开始执行动画
    }

    /**
     * Mirrors showAnims, scaling from full size down to half, and hides the circle only when the
     * animation ends. INVISIBLE keeps its layout space, so the row does not change size.
     */
    public void showAnimOuts(final RelativeLayout rl_delete, final ImageView iv_id) {
        AnimatorSet animatorSet = new AnimatorSet();  //组合动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(rl_delete, "scaleX", 1f, 0.5f);   //缩放
        ObjectAnimator scaleX2 = ObjectAnimator.ofFloat(iv_id, "scaleX", 1f, 0.5f);   //缩放
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_id, "scaleY", 1f,0.5f);
        ObjectAnimator scaleY2 = ObjectAnimator.ofFloat(rl_delete, "scaleY", 1f,0.5f);
        animatorSet.playTogether(scaleX, scaleX2, scaleY, scaleY2);                  //四个动画同时开始
        animatorSet.setInterpolator(new DecelerateInterpolator());      //设置插值器
        animatorSet.setDuration(600);                         //动画时间
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rl_delete.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();                                  //开始执行动画
    }
}
