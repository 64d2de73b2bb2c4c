/*
 * Shows a bottom sheet with two linked lists, one of provinces and one of the cities in the
 * selected province. Builder.create stores the starting selection and the callback, inflates the
 * layout, and calls initData. initData binds both adapters and asks the ProvinceEvent for the
 * cities of the selected province. City lists reach the dialog through setCitysData, which fills
 * the second list or shows the reminder text instead. The Builder itself is the IAdapter callback
 * for both adapters, so check clicks load another province's cities and delete clicks report the
 * chosen city back through the event.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.adapter.CityAdapter;
import com.renraro.unitedstatesmedicine.home.adapter.ProvinceAdapter;
import com.renraro.unitedstatesmedicine.home.bean.CityDataBean;
import com.renraro.unitedstatesmedicine.home.view.ProvinceEvent;

import java.util.ArrayList;

/**
 * The constructor sizes the window to the full screen width and three quarters of the screen
 * height, anchored at the bottom, before any content is added.
 */
public class ProvinceDialog extends Dialog {
    public ProvinceDialog(Context paramContext, RelativeLayout relativeLayout) {
        super(paramContext, R.style.BottomDialogStyle_Toast);
        Window localWindow = getWindow();
        localWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();

        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;

        // The cast requires the Context to be an Activity; any other Context throws
        // ClassCastException here.
        Display disp = ((Activity) paramContext).getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        disp.getMetrics(outMetrics);

        // Dialog takes three quarters of the screen height
        localLayoutParams.height = outMetrics.heightPixels * 3 / 4;
        // Bottom gravity keeps the sheet against the lower edge, so a 1920-pixel screen gives a
        // 1440-pixel sheet and leaves the top 480 pixels uncovered.
        localLayoutParams.gravity = Gravity.BOTTOM;

        localWindow.setAttributes(localLayoutParams);
    }

    /**
     * The Builder holds the views, both adapters and the current selection for one dialog, so one
     * Builder should back one dialog at a time.
     */
    public static class Builder implements IAdapter {
        private Context context;
        private ImageView iv_delete;
        private RecyclerView lv_content;
        private RecyclerView lv_content2;
        private TextView tv_remind;
        private ProvinceAdapter adapter;
        private CityAdapter adapter2;
        private ProvinceEvent event;
        /**
         * position1 indexes the highlighted entry in data, and position2 indexes the highlighted
         * entry in citys.
         */
        private int position1 = 0;
        private int position2 = 0;
        /**
         * isTrue picks the third argument of every getCitys call: "1" when true, an empty string
         * when false.
         */
        private boolean isTrue;
        private ArrayList<CityDataBean> data = new ArrayList<CityDataBean>();
        private ArrayList<CityDataBean> citys = new ArrayList<CityDataBean>();

        public Builder(Context paramContext) {
            this.context = paramContext;
        }

        /**
         * This must run only after create, because adapter2 exists only once initData has run. A
         * null or empty list hides the city list, shows tv_remind and hands the adapter a fresh
         * empty list rather than null.
         */
        public void setCitysData(ArrayList<CityDataBean> citys){
            this.citys=citys;
            if(citys!=null&&citys.size()>0){
                if(tv_remind!=null){
                    tv_remind.setVisibility(View.GONE);
                }
                if(lv_content2!=null){
                    lv_content2.setVisibility(View.VISIBLE);
                }
                // The highlight index is set before the data so that the rebind triggered by
                // setNewData already uses it.
                adapter2.setPosition(position2);
                adapter2.setNewData(citys);
            }else{
                if(lv_content2!=null){
                    lv_content2.setVisibility(View.GONE);
                }
                adapter2.setNewData(new ArrayList<CityDataBean>());
                if(tv_remind!=null){
                    tv_remind.setVisibility(View.VISIBLE);
                }
            }
        }

        /**
         * Every argument is stored in a field before initData runs, because initData reads data,
         * event, position1, position2 and isTrue from those fields.
         */
        @SuppressWarnings("deprecation")
        public ProvinceDialog create(ArrayList<CityDataBean> data, ProvinceEvent event, int position1, int position2,
                                     RelativeLayout relativeLayout, ImageView img, boolean isTrue) {
            this.data = data;
            this.event = event;
            this.isTrue = isTrue;
            this.position1 = position1;
            this.position2 = position2;
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            ProvinceDialog customDialog = new ProvinceDialog(context, relativeLayout);

            // 加载布局文件
            View layout = layoutInflater.inflate(R.layout.global_province_layout, null);

            customDialog.addContentView(layout, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.FILL_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT));

            lv_content = (RecyclerView) layout.findViewById(R.id.lv_content);
            lv_content2 = (RecyclerView) layout.findViewById(R.id.lv_content2);
            iv_delete = (ImageView) layout.findViewById(R.id.iv_delete);
            tv_remind = (TextView) layout.findViewById(R.id.tv_remind);
            // initData must come after the findViewById calls, since it attaches adapters to
            // lv_content and lv_content2.
            initData(isTrue);

            customDialog.setOnDismissListener(new OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                }
            });

            iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    customDialog.dismiss();
                }
            });

            customDialog.setCanceledOnTouchOutside(true);
            customDialog.setContentView(layout);
            return customDialog;
        }

        /**
         * Rotates the image from 180 to 360 degrees over 500 ms, ending at the same visual angle
         * as 0 degrees.
         */
        private void startPropertyAnim2(ImageView v) {
            float fromDegrees = 180f;
            float toDegrees = 180f + 180f;
            ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", fromDegrees, toDegrees);
            animator.setDuration(500);
            animator.start();
        }


        /**
         * The first city request fires only when data is non-empty, and position1 must then be
         * below data.size(). For example, position1 = 2 with three provinces requests the cities
         * of data.get(2).
         */
        private void initData(boolean isTrue) {
            adapter = new ProvinceAdapter(context, this, data);
            adapter.setPosition(position1);
            lv_content.setLayoutManager(new LinearLayoutManager(context));
            lv_content.setAdapter(adapter);
            if (data != null && data.size() > 0) {
                if(isTrue){
                    event.getCitys(data.get(position1).getId(), position1,"1");
                }else{
                    event.getCitys(data.get(position1).getId(), position1,"");
                }
            }

            // The city adapter starts with whatever citys currently holds, which is the empty list
            // set at construction unless setCitysData already ran.
            adapter2 = new CityAdapter(context, this, citys);
            adapter2.setPosition(position2);
            lv_content2.setLayoutManager(new LinearLayoutManager(context));
            lv_content2.setAdapter(adapter2);

        }


        @Override
        public void onItemCheckClickListener(Object o, int pos) {
            CityDataBean city = (CityDataBean) o;
            if (city != null) {
                if(isTrue){
                    event.getCitys(city.getId(), pos,"1");
                }else{
                    event.getCitys(city.getId(), pos,"");
                }
            }
            position2=0;
            adapter.setPosition(pos);
            // notifyDataSetChanged redraws every row, so both the old and the new highlighted row
            // are refreshed.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClickListener(Object o) {

        }

        @Override
        public void onItemDeleteClickListener(Object o, int pos, RecyclerView.ViewHolder holder) {
            CityDataBean city = (CityDataBean) o;
            if (city != null) {
                event.getCurrCity(city, pos);

            }
        }
    }


}
