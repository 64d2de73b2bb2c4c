/*
 * Binds HomeBeanPart1 items into cards showing a name, a score, an online-consultant count and a
 * total consultation time, with an image loaded through GlideImageLoader. A tap on the card sends
 * the bean to IHomeClickEvent.clickPart1. showAnim stands apart from binding: it fades the six
 * views it is given from half to full opacity at the same time, using only its arguments and no
 * adapter state.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

/**
 * 类的作用：首页Part1适配器
 */

public class HomeAdapterPart1 extends BaseQuickAdapter<HomeBeanPart1, BaseViewHolder> {

    private IHomeClickEvent iAdapter;
    private Context context;


    public HomeAdapterPart1(Context context, @Nullable List<HomeBeanPart1> data, IHomeClickEvent iAdapter) {
        super(R.layout.fragment_home_part1_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeBeanPart1 bean) {
        final TextView tv_jigou_name_item12 = helper.getView(R.id.tv_jigou_name_item);
        final TextView tv_jigou_name_item4 = helper.getView(R.id.tv_jigou_name_item2);
        final TextView tv_jigou_name_item3 = helper.getView(R.id.tv_jigou_name_item3);
        final TextView tv_jigou_name_item444 = helper.getView(R.id.tv_jigou_name_item4);
        final TextView tv_jigou_name_item5 = helper.getView(R.id.tv_jigou_name_item5);
        helper.setText(R.id.tv_jigou_name_item, bean.getName());
        // Numbers are joined to fixed Chinese text, so a star value of 4.5 shows as 4.5分 and a
        // times value of 30 shows as 已累计面诊30分钟.
        helper.setText(R.id.tv_jigou_name_item3, bean.getStar() + "分");
        helper.setText(R.id.tv_jigou_name_item4, bean.getConsult_number() + "名面诊师在线");
        helper.setText(R.id.tv_jigou_name_item5, "已累计面诊" + bean.getTimes() + "分钟");

        final ImageView imageView = helper.getView(R.id.iv_jigou_item);
        GlideImageLoader.loadImage(bean.getPic(), -1, -1, imageView);


        //点击事件
        helper.setOnClickListener(R.id.rl_part1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.clickPart1(bean);

            }
        });
    }

    public void showAnim(TextView tv_jigou_name_item1,
                         TextView tv_jigou_name_item2,
                         TextView tv_jigou_name_item3,
                         TextView tv_jigou_name_item4,
                         ImageView imageView,
                         TextView tv_jigou_name_item5) {
        // The set is held in a one-element array because the anonymous listener below must replace
        // it, and Java lets inner classes capture only effectively final locals. The array
        // reference stays final while its slot can change.
        AnimatorSet[] setSet = {new AnimatorSet()};
        setSet[0].playTogether(ObjectAnimator.ofFloat(tv_jigou_name_item1, "alpha", 0.5f, 1.0f)
                , ObjectAnimator.ofFloat(tv_jigou_name_item2, "alpha", 0.5f, 1.0f)
                , ObjectAnimator.ofFloat(tv_jigou_name_item3, "alpha", 0.5f, 1.0f)
                , ObjectAnimator.ofFloat(tv_jigou_name_item4, "alpha", 0.5f, 1.0f)
                , ObjectAnimator.ofFloat(imageView, "alpha", 0.5f, 1.0f)
                , ObjectAnimator.ofFloat(tv_jigou_name_item5, "alpha", 0.5f, 1.0f));
        setSet[0].setInterpolator(new DecelerateInterpolator());
        // All six fades run together for 1000 ms and slow toward the end under the decelerate
        // interpolator.
        setSet[0].setDuration(1000);
        setSet[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // When the fade ends the set is cancelled and its slot cleared, so no reference to
                // it is kept. Each call to showAnim builds a new set.
                setSet[0].cancel();
                setSet[0] = null;
            }
        });
        setSet[0].start();

    }
}
