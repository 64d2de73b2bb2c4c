/*
 * Shows a selection popup for the YmLiRenLife list screen. An arrow icon rotates while the popup
 * opens and turns back when it closes. Picking a JuLiBean row closes the popup and asks the
 * activity to load data for that choice. The popup, its adapter and the activity are kept in
 * fields, so a later showPopup call can close a popup that is still open.
 */
package com.renraro.unitedstatesmedicine.home.presenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.renraro.unitedstatesmedicine.home.activity.YmLiRenLifeListActivity;
import com.renraro.unitedstatesmedicine.home.adapter.JuLiAdapter;
import com.renraro.unitedstatesmedicine.home.bean.JuLiBean;
import com.renraro.unitedstatesmedicine.home.view.IYmLiRenLifeListView;
import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

public class YmLiRenLifeListPresenter extends BasePresenter<IYmLiRenLifeListView> {


    private Activity activity;
    private EasyPopup mCirclePop;
    private JuLiAdapter adapter;

    public YmLiRenLifeListPresenter(IYmLiRenLifeListView view, Activity activity) {
        super(view);
        this.activity = activity;
    }
    private int type ;

    /**
     * The popup is rebuilt on every call, 360dp wide converted to pixels, and anchored below rl;
     * any popup still showing is dismissed first so two never stack.
     */
    public void showPopup(final ImageView iv,RelativeLayout rl,ArrayList<JuLiBean> list){
        if (mCirclePop != null && mCirclePop.isShowing()) {
            mCirclePop.dismiss();
        }
        startPropertyAnim(iv);
        mCirclePop = EasyPopup.create()
                .setContentView(activity, R.layout.layout_circle_comment4)
                .setAnimationStyle(R.style.RightPopAnim2)
                .setFocusAndOutsideEnable(true)
                .setWidth(UIUtil.dip2px(MyApplication._instance,360))
                .apply();

        View viewById = mCirclePop.findViewById(R.id.view23);
        RecyclerView rv_juli = mCirclePop.findViewById(R.id.rv_juli);
        rv_juli.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new JuLiAdapter(activity,list);
        rv_juli.setAdapter(adapter);
        // Only clicks on the row container ll_contain count; the popup is dismissed before the
        // activity callback, so the arrow starts turning back before getData runs.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.ll_contain){
                    JuLiBean juLiBean = (JuLiBean) adapter.getData().get(position);
                    if (mCirclePop != null && mCirclePop.isShowing()) {
                        mCirclePop.dismiss();
                    }
                    // getData receives the bean and its adapter position; the cast is guarded, so
                    // with another activity type the click only closes the popup.
                    if (juLiBean != null && YmLiRenLifeListPresenter.this.activity != null
                            && YmLiRenLifeListPresenter.this.activity instanceof YmLiRenLifeListActivity){
                        ((YmLiRenLifeListActivity) YmLiRenLifeListPresenter.this.activity).getData(juLiBean,position);
                    }
                }
            }
        });
        // Tapping view23 inside the popup closes it.
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCirclePop != null && mCirclePop.isShowing()) {
                    mCirclePop.dismiss();
                }
            }
        });
        // Dismissal by row click, by view23 or by touching outside runs this listener, which turns
        // the arrow back down.
        mCirclePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startPropertyAnim2(iv);
            }
        });
        mCirclePop.showAsDropDown(rl);

    }


    /**
     * Turns the arrow from 0 to 180 degrees over 500 ms; startPropertyAnim2 plays the reverse, so
     * both need the same duration and end angles to stay symmetric.
     */
    private void startPropertyAnim(ImageView iv){
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv, "rotation", 0,180);
        rotation.setDuration(500);
        rotation.start();
    }

    private void startPropertyAnim2(ImageView iv){
        ObjectAnimator rotation = ObjectAnimator.ofFloat(iv, "rotation",180,0);
        rotation.setDuration(500);
        rotation.start();
    }






}
