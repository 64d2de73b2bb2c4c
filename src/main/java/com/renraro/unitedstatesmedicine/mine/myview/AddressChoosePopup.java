/*
 * Presents a three-level address picker in a popup: level 1, level 2 and level 3, kept in the
 * province, city and area fields. The popup does not fetch data itself. requestNet_GET casts the
 * host Activity to AddressEditActivity and asks it for the list, and results come back through
 * onSucceedPaser or onError. Rows tapped in ShengShiQuAdapter come back through
 * onItemCheckClickListener. That method updates the tab labels, reports the chosen id to
 * IAddressEvent and requests the next level. An underline under the tabs slides to the active tab,
 * and from tracks its offset. Picking a level-3 row, or receiving an empty level-3 list, writes
 * the joined names into the host's et_diqu field and dismisses the popup.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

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
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.activity.AddressEditActivity;
import com.renraro.unitedstatesmedicine.mine.adapter.ShengShiQuAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.AddressAddBean;
import com.renraro.unitedstatesmedicine.mine.view.IAddressEvent;
import com.jaldabex.mycommonlibrary.view.ReboundScrollView;

import java.util.List;

public class AddressChoosePopup extends PopupWindow implements View.OnClickListener, IAdapter2 {
    private ListView listview;
    private ShengShiQuAdapter adapter;
    private Activity mContext;
    private TextView tv_shi, tv_qu;
    /**
     * Id of the chosen level-1 row, sent as the parent id when level-2 rows are requested.
     */
    public String sheng_parent_id;
    /**
     * shi_parent_id is the chosen level-2 id and the parent for level-3 requests; qu_parent_id
     * holds the chosen level-3 id.
     */
    private String shi_parent_id, qu_parent_id, parent_id;
    private IAddressEvent iAddressEvent;
    private ReboundScrollView rv_id;
    /**
     * Passed as the parent id for level-1 requests, where requestNet_GET ignores it.
     */
    public String ADDRESS_GET_CITYS = "request";
    public TextView line;
    public LinearLayout ll_line;
    /**
     * from is the underline's current x offset in pixels and the start of the next slide. to1, to2
     * and to3 are the offsets of the three tabs, and to is the latest target.
     */
    private float from = 0, to1, to2, to3, to;
    /**
     * Tapping this view retries the level-1 request; it is hidden after any successful load.
     */
    private ImageView iv_null;
    private AddressAddBean province;
    private AddressAddBean city;
    private AddressAddBean area;
    public TextView tv_sheng;

    public AddressChoosePopup(Activity context, IAddressEvent iAddressEvent) {
        super(context);
        this.mContext = context;
        this.iAddressEvent = iAddressEvent;
        initPop(context);

    }

    private void initPop(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.ppw_address, null);
        ImageView iv_chahao = (ImageView) v.findViewById(R.id.iv_chahao);
        iv_null = (ImageView) v.findViewById(R.id.iv_null);
        iv_null.setOnClickListener(this);
        rv_id = (ReboundScrollView) v.findViewById(R.id.sv_id);
        tv_sheng = (TextView) v.findViewById(R.id.sheng);
        tv_shi = (TextView) v.findViewById(R.id.shi);
        tv_qu = (TextView) v.findViewById(R.id.qu);
        line = (TextView) v.findViewById(R.id.line);
        ll_line = (LinearLayout) v.findViewById(R.id.ll_line);
        listview = (ListView) v.findViewById(R.id.listview);
        tv_sheng.setText("请选择");
        setContentView(v);
        tv_shi.setVisibility(View.GONE);
        tv_qu.setVisibility(View.GONE);
        tv_sheng.setOnClickListener(this);
        tv_shi.setOnClickListener(this);
        tv_qu.setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 593 dp is converted to pixels for the device, so the popup keeps the same physical
        // height across screens.
        this.setHeight(UIUtil.dip2px(MyApplication._instance,593));
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setOutsideTouchable(true);
        // A non-null background lets the PopupWindow handle outside touches and dismiss on them.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the host window to full opacity and drops any error dialog still queued
                // by onError.
                backgroundAlpha(1);
                handler.removeCallbacks(tast);
            }
        });
        iv_chahao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Resets the underline offset, so the next opening slides from the first tab.
                from = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_null:
                requestNet_GET(ADDRESS_GET_CITYS, 1);
                break;

            case R.id.qu:
                // Before the next draw, sizes the underline to the tab width minus 30px on each side;
                // a 200px tab gives a 140px line.
                tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams xllp = new LinearLayout.LayoutParams(tv_qu.getMeasuredWidth() - 60, 6);
                        xllp.leftMargin = 30;
                        xllp.rightMargin = 30;
                        line.setLayoutParams(xllp);
                        tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // The level-3 tab starts after the first two tabs. For tabs 200px and 150px wide,
                // the underline slides to 350px.
                to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth();
                to = to3;
                setLineAnimation(from, to);
                // Reloads the level-3 rows for the level-2 row already chosen.
                requestNet_GET(shi_parent_id, 3);
                break;
            case R.id.sheng:
                // Going back to level 1 clears the lower tabs and makes them unclickable, so a
                // lower list can't be reopened for an old parent.
                tv_sheng.setText("请选择");
                tv_sheng.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams xllp = new LinearLayout.LayoutParams(
                              tv_sheng.getMeasuredWidth() - 60, 6);
                        xllp.leftMargin = 30;
                        xllp.rightMargin = 30;
                        line.setLayoutParams(xllp);
                        tv_sheng.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                tv_shi.setText("");
                tv_qu.setText("");
                tv_shi.setClickable(false);
                tv_qu.setClickable(false);
                Log.e("sjt", "宽：" + tv_sheng.getMeasuredWidth());
                // The first tab sits at offset 0.
                to1 = 0;
                to = to1;
                setLineAnimation(from, to);
                requestNet_GET(ADDRESS_GET_CITYS, 1);
                break;
            case R.id.shi:
                tv_shi.setText("请选择");
                tv_shi.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams xllp = new LinearLayout.LayoutParams(
                                tv_shi.getMeasuredWidth() - 60, 6);
                        xllp.leftMargin = 30;
                        xllp.rightMargin = 30;
                        line.setLayoutParams(xllp);
                        tv_shi.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                // Going back to level 2 clears only the level-3 tab. The level-2 tab starts right
                // after the level-1 tab's width.
                tv_qu.setText("");
                tv_qu.setClickable(false);
                to2 = tv_sheng.getMeasuredWidth();
                to = to2;
                setLineAnimation(from, to);
                requestNet_GET(sheng_parent_id, 2);
                break;
        }

    }

    public void setLineAnimation(final float from, final float tox) {
        TranslateAnimation animation = new TranslateAnimation(from, tox, 0, 0);
        animation.setDuration(500);
        animation.setFillAfter(true);
        ll_line.setAnimation(animation);
        this.from = tox;
    }

    public void backgroundAlpha(float bgAlpha) {
        // Alpha 1 is fully opaque; lower values fade the whole host window behind the popup.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Only levels 1 to 3 start a request; any other value does nothing. Each branch requires the
     * popup's Activity to be an AddressEditActivity.
     */
    public void requestNet_GET(String parent_id, int type_area) {
        if (type_area == 1) {
            ((AddressEditActivity) mContext).getPrivinces();
        }
        if (type_area == 2) {
            ((AddressEditActivity) mContext).getCitys(parent_id);
        }
        if (type_area == 3) {
            ((AddressEditActivity) mContext).getAreas(parent_id);
        }
    }

    public void onSucceedPaser(int type, List<AddressAddBean> listMulTypes) {
        iv_null.setVisibility(View.GONE);
        switch (type) {
            case 1:
                // The adapter is created on the first level-1 result and reused afterwards. The
                // tag tells it which level its rows belong to.
                if (adapter == null) {
                    adapter = new ShengShiQuAdapter(mContext, this, listMulTypes);
                    adapter.setTag(1);
                    listview.setAdapter(adapter);
                } else {
                    adapter.setTag(1);
                    adapter.setDatas(listMulTypes);
                }
                break;
            case 2:
                // Levels 2 and 3 reuse the adapter made by a level-1 result, so a level-1 load
                // must come first.
                adapter.setTag(2);
                adapter.setDatas(listMulTypes);
                break;
            case 3:
                // The underline moves to the level-3 tab only once level-3 rows exist.
                if (listMulTypes != null && listMulTypes.size() > 0) {
                    to3 = tv_sheng.getMeasuredWidth() + tv_shi.getMeasuredWidth();
                    to = to3;
                    setLineAnimation(from, to);
                    adapter.setTag(3);
                    adapter.setDatas(listMulTypes);
                } else {
                    tv_qu.setText("");
                    String address = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                    ((AddressEditActivity) mContext).et_diqu.setText(address);
                    dismiss();
                    from = 0;
                }
                break;
        }
        // Each new list scrolls back to the top.
        rv_id.scrollTo(0, 0);
    }

    public void onError(int errcode) {
        // Posts to the main looper, so the dialog is shown on the UI thread whichever thread
        // reports the error. errcode is not used.
        handler.post(tast);
    }


    @Override
    public void onItemCheckClickListener(Object o, int type, int id) {
        AddressAddBean addressAddBean = (AddressAddBean) o;
        if (addressAddBean != null) {
            // Level-1 choice: stores the row, reports its id, shows the level-2 tab and loads its
            // rows. It then slides the underline to the level-2 tab, which starts at the level-1
            // tab's width.
            if (type == 1) {
                tv_sheng.setText(addressAddBean.getName());
                tv_shi.setText("请选择");
                tv_qu.setText("");
                province = addressAddBean;
                sheng_parent_id = addressAddBean.getId() + "";
                iAddressEvent.provinceId(sheng_parent_id);
                tv_shi.setClickable(true);
                tv_shi.setVisibility(View.VISIBLE);
                requestNet_GET(sheng_parent_id, 2);
                to2 = tv_sheng.getMeasuredWidth();
                to = to2;
                setLineAnimation(from, to);
            } else if (type == 2) {
                tv_shi.setText(addressAddBean.getName());
                tv_qu.setText("请选择");
                city = addressAddBean;
                shi_parent_id = addressAddBean.getId() + "";
                iAddressEvent.cityId(shi_parent_id);
                tv_qu.setClickable(true);
                tv_qu.setVisibility(View.VISIBLE);
                requestNet_GET(shi_parent_id, 3);
            } else if (type == 3) {
                area = addressAddBean;
                tv_qu.setText(addressAddBean.getName());
                qu_parent_id = addressAddBean.getId() + "";
                iAddressEvent.areaId(qu_parent_id);
                tv_qu.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        LinearLayout.LayoutParams xllp = new LinearLayout.LayoutParams(
                                tv_qu.getMeasuredWidth() - 60, 6);
                        xllp.leftMargin = 30;
                        xllp.rightMargin = 30;
                        line.setLayoutParams(xllp);
                        tv_qu.getViewTreeObserver().removeOnPreDrawListener(this);
                        return true;
                    }
                });
                String address = tv_sheng.getText().toString() + tv_shi.getText().toString() + tv_qu.getText().toString();
                ((AddressEditActivity) mContext).et_diqu.setText(address);
                dismiss();
                from = 0;
            }
        }
    }

    /**
     * The handler and the task belong to the popup, so onDismiss can cancel an error dialog that
     * is still posted.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private MyTask tast = new MyTask();

    public class MyTask implements Runnable {
        @Override
        public void run() {
            showRemindDialog(mContext);
        }
    }


    /**
     * Builds a new cancelable dialog on each call, and both buttons only close it. The content
     * view is set after show().
     */
    private void showRemindDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.myCorDialog).create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        View view = LayoutInflater.from(context).inflate(R.layout.remind_dialog_layout, null);
        dialog.setContentView(view);
        TextView tv_sure = (TextView) view.findViewById(R.id.pop_check_sure);
        tv_sure.setText("确定");
        TextView tv_cancel = (TextView) view.findViewById(R.id.pop_check_cancel);
        TextView tv_tabtitle = (TextView) view.findViewById(R.id.pop_check_tabtitle);
        tv_tabtitle.setText("数据获取异常！");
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
