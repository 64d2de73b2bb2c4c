/*
 * Lists tasks with two row types: CONTENT rows show a task, and a FOOT row shows an end-of-list
 * message. In a task row, the action button's text, colour and background depend on the status
 * code, and only statuses 0 and 1 register the button for the adapter's child-click callback.
 * Tapping the detail text or the arrow icon opens a popup with the task description. The icon
 * turns 180 degrees when the popup opens and turns back when the popup is dismissed.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.home.bean.TaskBean;
import com.zyyoona7.popup.EasyPopup;

import java.util.List;

public class TaskListAdapter extends BaseMultiItemQuickAdapter<TaskBean, BaseViewHolder> {

    private Context context;

    public TaskListAdapter(List<TaskBean> data, Context context) {
        super(data);
        this.context = context;
        addItemType(TaskBean.CONTENT, R.layout.activity_ymd_bill_layout7_item);
        addItemType(TaskBean.FOOT, R.layout.global_list_footview);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaskBean item) {
        switch (item.getItemType()) {
            case TaskBean.CONTENT:
                final ImageView iv_detail = helper.getView(R.id.iv_detail);
                TextView tv_id_detail = helper.getView(R.id.tv_id_detail);
                final TextView tv_task = helper.getView(R.id.tv_task);
                helper.setText(R.id.tv_task_name, item.getName());
                helper.setText(R.id.tv_task_money, context.getString(R.string.yuan) + item.getMoney() + "");
                // Statuses 0 and 1 differ only in their text; any status other than 0, 1 or 2
                // leaves the button as it was bound before.
                if (item.getStatus() == 0) {
                    tv_task.setText("做任务");
                    tv_task.setTextColor(context.getResources().getColor(R.color.white));
                    helper.addOnClickListener(R.id.tv_task);
                    tv_task.setBackground(context.getResources().getDrawable(R.drawable.rl_selector_bg9));
                } else if (item.getStatus() == 1) {
                    tv_task.setText("进行中");
                    tv_task.setTextColor(context.getResources().getColor(R.color.white));
                    tv_task.setBackground(context.getResources().getDrawable(R.drawable.rl_selector_bg9));
                    helper.addOnClickListener(R.id.tv_task);
                } else if (item.getStatus() == 2) {
                    tv_task.setText("已完成");
                    tv_task.setTextColor(context.getResources().getColor(R.color.global_666666));
                    tv_task.setBackground(context.getResources().getDrawable(R.drawable.rl_customer_selected9));
                    helper.addOnClickListener(-1);
                    // Clearing the view's listener keeps a completed task's button from reacting
                    // to taps.
                    tv_task.setOnClickListener(null);
                }
                helper.setOnClickListener(R.id.tv_task_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time and decides where the popup is placed.
                        showPopup(iv_detail, helper.getAdapterPosition(), item.getDesc());
                    }
                });
                iv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopup(iv_detail, helper.getAdapterPosition(), item.getDesc());
                    }
                });
                break;
            case TaskBean.FOOT:
                helper.setText(R.id.tv_more_data, "没有更多任务~");
                break;
        }
    }

    /**
     * 启动ObjectAnimator动画
     */
    private void startPropertyAnim(ImageView iv_detail) {
        // 代码中属性动画
        ObjectAnimator rotationY =
                ObjectAnimator.ofFloat(iv_detail, "rotation", 0f, 180.0f);
        rotationY.setDuration(500);
        rotationY.start();
    }

    private void startPropertyAnim2(ImageView iv_detail) {
        // 代码中属性动画
        ObjectAnimator rotationY =
                ObjectAnimator.ofFloat(iv_detail, "rotation", 180.0f, 0f);
        rotationY.setDuration(500);
        rotationY.start();
    }

    private EasyPopup mCirclePop;

    /**
     * Only one popup exists at a time. Dismissing the old one runs its dismiss listener, so the
     * old arrow turns back before the new one turns.
     */
    public void showPopup(final ImageView iv_detail, final int pos, final String data) {
        if (mCirclePop != null && mCirclePop.isShowing()) {
            mCirclePop.dismiss();
        }

        startPropertyAnim(iv_detail);

        mCirclePop = EasyPopup.create()
                .setContentView(context, R.layout.layout_circle_comment)
                .setAnimationStyle(R.style.RightPopAnim)
                .setFocusAndOutsideEnable(true)
                .setWidth(UIUtil.dip2px(MyApplication._instance, 267))
                .apply();
        TextView tv_des = mCirclePop.findViewById(R.id.tv_des);
        // An empty or null description falls back to a placeholder text.
        if(!TextUtils.isEmpty(data)){
            tv_des.setText(data);
        }else{
            tv_des.setText("暂无描述");
        }
        mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startPropertyAnim2(iv_detail);
            }
        });

        // For the last row, and only when it is at index 4 or higher, the popup is positioned
        // against the anchor with those gravity values instead of dropping below it. With six
        // rows, index 5 takes this path and index 3 drops down. getItemCount includes the FOOT row
        // whenever one is in the data. The x offset moves the popup left by half of the icon's
        // left edge, so a left of 600 px gives -300.
        if (pos == (getItemCount() - 1) && pos >= 4) {
            mCirclePop.showAtAnchorView(iv_detail, 1, 3, -iv_detail.getLeft() / 2, 0);
        } else {
            mCirclePop.showAsDropDown(iv_detail, -iv_detail.getLeft() / 2, 0);
        }

    }
}
