/*
 * Builds a centered, full-width dialog that lists MapBean entries through a PopAdapter and reports
 * a tapped entry to an IChoicePop callback. Builder.create inflates the layout, fills the adapter,
 * wires the item and cancel taps, and returns the dialog without showing it. The list view, the
 * adapter and the cancel text stay reachable afterwards as public Builder fields.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.adapter.PopAdapter;
import com.renraro.unitedstatesmedicine.home.bean.MapBean;
import com.renraro.unitedstatesmedicine.home.view.IChoicePop;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位弹窗
 */
public class LocationDialog extends Dialog {

    /**
     * Uses the same window setup as the bottom-style dialogs, but with CENTER gravity, so the
     * full-width window sits in the middle of the screen.
     */
    public LocationDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        private ArrayList<String> urls = new ArrayList<>();

        private ImageView iv_delete;
        public TextView text;
        private EditText tv_address3;
        private IChoicePop event;
        private int type;
        public ListView ls;
        public PopAdapter mAdapter;
        public TextView tv_cancel;

        /**
         * type is only stored on the Builder. mapBeanList is both the adapter's data and the
         * lookup for item clicks.
         */
        public LocationDialog create(final IChoicePop event, final List<MapBean> mapBeanList, int type) {
            this.event = event;
            this.type = type;
            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE);
            final LocationDialog dialog = new LocationDialog(context);
            View layout = inflater.inflate(R.layout.widget_pop_pay_check_bank, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            tv_cancel = layout.findViewById(R.id.tv_cancel);
            ls = layout.findViewById(R.id.swipe_target);
            mAdapter = new PopAdapter(context);
            ls.setAdapter(mAdapter);
            // A null or empty list skips setList and leaves the adapter as PopAdapter constructs
            // it.
            if (mapBeanList != null && mapBeanList.size() > 0) {
                mAdapter.setList(mapBeanList);
            }
            ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped position indexes straight into mapBeanList, so adapter rows must
                    // keep the list's order. This handler does not dismiss the dialog after the
                    // callback.
                    event.onItemSure(mapBeanList.get(position));
                }
            });


            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            // Outside taps are ignored, so the cancel text or the back key is what closes it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(layout);
            return dialog;
        }
    }

}
