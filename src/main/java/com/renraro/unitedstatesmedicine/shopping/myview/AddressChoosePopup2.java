/*
 * Drives a full-screen popup that lets the user pick an address level by level through three tabs
 * for province, city and area. Tapping a tab or the empty-state image calls requestNet_GET, which
 * asks the owning AddressEditFragment for that level's list. The list comes back through
 * onSucceedPaser, and a row tap arrives through onItemCheckClickListener. A row tap stores the
 * chosen id, reports it to IAddressEvent, reveals the next tab and requests the next level. An
 * underline row slides between the tabs, and fromX carries its last position from one animation to
 * the next. Failures reach onError, which posts a reminder dialog to the main thread.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.activity.AddressEditActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.ShengShiQuAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.myview.IAdapter2;
import com.renraro.unitedstatesmedicine.mine.view.IAddressEvent;
import com.renraro.unitedstatesmedicine.shopping.fragment.AddressEditFragment;
import com.jaldabex.mycommonlibrary.view.ReboundScrollView;

import java.util.List;

/**
 * 添加收货地址的popup
 */
public class AddressChoosePopup2 extends PopupWindow implements View.OnClickListener, IAdapter2 {

    public TextView tv_sheng;
    private TextView tv_shi,tv_qu;
    public TextView line;
    public LinearLayout ll_line;
    private ListView listview;
    private Activity mContext;
    private String parent_id;
    /**
     * Id of the chosen province as a string; sent to the fragment when the city tab is tapped or a
     * province row is picked.
     */
    public String sheng_parent_id;
    /**
     * Id of the chosen city as a string; set when a city row is picked, which is also what makes
     * the area tab visible and usable.
     */
    private String shi_parent_id;
    private String qu_parent_id;
    private AddressEditFragment fragment;
    /**
     * Passed as parent_id for level 1, where requestNet_GET ignores it because provinces need no
     * parent.
     */
    public String ADDRESS_GET_CITYS = "request";
    private IAddressEvent iAddressEvent;
    /**
     * Created on the first level-1 result and reused for every later level, so a level-2 or
     * level-3 result must not arrive before one level-1 result.
     */
    private ShengShiQuAdapter adapter;
    private ImageView iv_null;
    private ReboundScrollView rv_id;

    /**
     * The fragment must not be null: every list request goes through it.
     */
    public AddressChoosePopup2(Activity context, IAddressEvent iAddressEvent, AddressEditFragment fragment) {
        super(context);
        this.mContext = context;
        this.fragment = fragment;
        this.iAddressEvent = iAddressEvent;
        initPop(context);
    }

    /**
     * Only the province tab starts visible, showing the prompt; the city and area tabs appear once
     * the level before them is chosen.
     */
    private void initPop(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_address, null);
        ImageView iv_chahao = (ImageView) view.findViewById(R.id.iv_chahao);
        iv_null = (ImageView) view.findViewById(R.id.iv_null);
        iv_null.setOnClickListener(this);
        rv_id = view.findViewById(R.id.sv_id);
        tv_sheng = (TextView) view.findViewById(R.id.sheng);
        tv_shi = (TextView) view.findViewById(R.id.shi);
        tv_qu = (TextView) view.findViewById(R.id.qu);
        line = (TextView) view.findViewById(R.id.line);
        ll_line = (LinearLayout) view.findViewById(R.id.ll_line);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_sheng.setText("请选择");

        setContentView(view);

        //省市区 文字的点击事件
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        tv_sheng.setOnClickListener(this);
        tv_shi.setOnClickListener(this);
        tv_qu.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        setOutsideTouchable(true);
        // PopupWindow needs a background for touches outside it to dismiss the popup together with
        // setOutsideTouchable.
        setBackgroundDrawable(new BitmapDrawable());
        // 监听
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // Restores the host window to full opacity and drops any queued error task, so no
                // reminder dialog appears after the popup has closed.
                backgroundAlpha(1f);
                handler.removeCallbacks(tast);
            }
        });
        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Resetting fromX makes the next underline animation start from the province tab
                // at offset 0; closing by an outside touch skips this and keeps the old offset.
                fromX = 0;
            }
        });

    }

    /**
     * X offsets for the underline: toX is the current target, fromX the start of the next
     * animation, and to1 to to3 the offsets of the province, city and area tabs.
     */
    private float toX;
    private float fromX;
    private float to1;
    private float to2;
    private float to3;
    @Override
    public void onClick(View v) {
        // Each tab tap moves the underline to that tab and reloads its list; choosing an earlier
        // tab clears the texts of the later tabs and makes them not clickable, so the user must
        // pick forward again.
        switch (v.getId()) {
            //省市区点击事件的监听
            case R.id.iv_null:
                //请求省份
                requestNet_GET(ADDRESS_GET_CITYS, 1);
                break;
            case R.id.sheng:
                tv_sheng.setText("请选择");
                // Before the next draw, size the underline to the tab's measured width less 60px, with
                // 30px margins on each side and a height of 6px. A 180px tab gives a 120px line.
                // Returning true lets the draw go ahead.
                tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                tv_sheng.getMeasuredWidth() - 60,
                                6);
                        lp.leftMargin = 30;
                        lp.rightMargin = 30;
                        line.setLayoutParams(lp);
                        tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                tv_shi.setText("");
                tv_qu.setText("");
                tv_shi.setClickable(false);
                tv_qu.setClickable(false);
                Log.e("sjt","宽："+tv_sheng.getMeasuredWidth());
                // The province tab starts at the left edge, so its offset is 0.
                to1 = 0;
                toX = to1;
                setLineAnimation(fromX,toX);
                //请求省份
                requestNet_GET(ADDRESS_GET_CITYS, 1);
                break;
            case R.id.shi:
                tv_shi.setText("请选择");
                // Same underline sizing as for the province tab, using the city tab's measured
                // width.
                tv_shi.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                tv_shi.getMeasuredWidth() - 60,
                                6);
                        lp.leftMargin = 30;
                        lp.rightMargin = 30;
                        line.setLayoutParams(lp);
                        tv_shi.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                tv_qu.setText("");
                tv_qu.setClickable(false);
                // The city tab sits right after the province tab, so its offset is the province
                // tab's measured width.
                to2 = tv_sheng.getMeasuredWidth();
                toX = to2;
                setLineAnimation(fromX,toX);
                //请求城市
                requestNet_GET(sheng_parent_id, 2);
                break;
            case R.id.qu:
                tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                tv_qu.getMeasuredWidth() - 60,
                                6);
                        lp.leftMargin = 30;
                        lp.rightMargin = 30;
                        line.setLayoutParams(lp);
                        tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // The area tab follows both earlier tabs, e.g. tabs of 200px and 180px put it at
                // 380px.
                to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth();
                toX = to3;
                setLineAnimation(fromX,toX);
                requestNet_GET(shi_parent_id, 3);
                break;
        }
    }

    /**
     * 动画
     */
    public void setLineAnimation(float fromX,float toX){
        // Slides the underline row horizontally; fill-after keeps it at toX once the 500ms run
        // ends, and storing toX in fromX makes the next call start where this one stopped.
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        ll_line.setAnimation(animation);
        this.fromX = toX;
    }

    public void backgroundAlpha(float f) {
        // Sets the opacity of the host activity's window; 1f is fully opaque.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = f;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Maps mTag to the fragment's loader: 1 loads provinces and ignores parent_id, 2 loads the
     * cities of parent_id, 3 the areas of parent_id; any other tag does nothing. The parameter
     * hides the parent_id field.
     */
    public void requestNet_GET(String parent_id,int mTag) {
        if (mTag == 1){
            fragment.getPrivinces();
        }
        if (mTag == 2){
            fragment.getCitys(parent_id);
        }
        if (mTag == 3){
            fragment.getAreas(parent_id);
        }
    }

    /**
     * Shows the list for level mTag and hides the empty-state image. A non-empty level-3 list
     * moves the underline to the area tab and shows it; an empty one means the city has no areas,
     * so the address is built from province and city alone and the popup closes.
     */
    public void onSucceedPaser(int mTag, List<AddressAddBean> beans) {
        iv_null.setVisibility(View.GONE);
        switch (mTag){
            case 1:
                if (adapter == null) {
                    adapter = new ShengShiQuAdapter(mContext, this, beans);
                    adapter.setTag(1);
                    listview.setAdapter(adapter);
                } else {
                    adapter.setTag(1);
                    adapter.setDatas(beans);
                }
                break;
            case 2:
                adapter.setTag(2);
                adapter.setDatas(beans);
                break;
            case 3:
                if (beans != null && beans.size() > 0){
                    to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth();
                    toX = to3;
                    setLineAnimation(fromX,toX);
                    adapter.setTag(3);
                    adapter.setDatas(beans);
                }else{
                    tv_qu.setText("");
                    String province = tv_sheng.getText().toString();
                    String city = tv_shi.getText().toString();
                    String area = tv_qu.getText().toString();
                    // This path requires the host activity to be an AddressEditActivity, while the
                    // row-tap path writes to the fragment's et_diqu instead.
                    String address = province+city+area;
                    ((AddressEditActivity)mContext).et_diqu.setText(address);
                    dismiss();
                    fromX = 0;
                }
                break;
        }
        //列表滚动回顶部
        rv_id.scrollTo(0, 0);
    }

    /**
     * Bound to the main looper, so onError can be called from any thread and the dialog is still
     * built on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One shared task: every onError posts this same instance, and dismissing the popup removes
     * any copy still queued.
     */
    private MyTask tast = new MyTask();
    /**
     * 获取数据异常
     */
    public void onError(int error) {
        handler.post(tast);
    }

    public class MyTask implements Runnable {

        @Override
        public void run() {
            showRemindDialog(mContext);
        }
    }

    private AddressAddBean province;
    private AddressAddBean city;
    private AddressAddBean area;

    /**
     * 用于adapter中的条目点击事件
     */
    @Override
    public void onItemCheckClickListener(Object object, int mTag, int position) {
        // Called by the adapter with the tapped row's bean and the level the list belongs to; a
        // null bean is ignored.
        AddressAddBean bean = (AddressAddBean) object;
        if (bean != null) {
            // A chosen province prompts for a city, clears the area text, reports the id, requests
            // cities at once and moves the underline to the city tab.
            if (mTag == 1){
                tv_sheng.setText(bean.getName());
                tv_shi.setText("请选择");
                tv_qu.setText("");
                province = bean;
                sheng_parent_id = bean.getId()+"";
                iAddressEvent.provinceId(sheng_parent_id);
                tv_shi.setClickable(true);
                tv_shi.setVisibility(View.VISIBLE);
                requestNet_GET(sheng_parent_id,2);
                to2 = tv_sheng.getMeasuredWidth();
                toX = to2;
                setLineAnimation(fromX,toX);
            }else if (mTag == 2){
                // A chosen city only requests areas; the underline moves later in onSucceedPaser,
                // and only if that city has areas.
                tv_shi.setText(bean.getName());
                tv_qu.setText("请选择");
                city = bean;
                shi_parent_id = bean.getId()+"";
                iAddressEvent.cityId(shi_parent_id);
                tv_qu.setClickable(true);
                tv_qu.setVisibility(View.VISIBLE);
                requestNet_GET(shi_parent_id,3);
            }else if (mTag == 3){
                area = bean;
                // A chosen area ends the flow: the three tab texts are joined below and the popup
                // closes with the underline reset to offset 0.
                tv_qu.setText(bean.getName());
                qu_parent_id = bean.getId()+"";
                iAddressEvent.areaId(qu_parent_id);
                tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                tv_qu.getMeasuredWidth() - 60,
                                6);
                        lp.leftMargin = 30;
                        lp.rightMargin = 30;
                        line.setLayoutParams(lp);
                        tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // These locals hide the bean fields of the same names; the texts are joined with
                // no separator, e.g. "A", "B" and "C" give "ABC".
                String province = tv_sheng.getText().toString();
                String city = tv_shi.getText().toString();
                String area = tv_qu.getText().toString();
                String address = province+city+area;
                fragment.et_diqu.setText(address);
                dismiss();
                fromX = 0;
            }
        }
    }

    /**
     * 弹出错误提示
     *
     * @param mContext
     */
    private void showRemindDialog(final Context mContext) {

        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        final AlertDialog dialog = new AlertDialog.Builder(mContext, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        View view = LayoutInflater.from(mContext).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);

        TextView tv_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        tv_sure.setText("确定");
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        //提示内容
        TextView tv_content = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        tv_content.setText("数据获取异常！");

        // Both buttons only close the dialog; it can also be cancelled by back or by a touch
        // outside.
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}
