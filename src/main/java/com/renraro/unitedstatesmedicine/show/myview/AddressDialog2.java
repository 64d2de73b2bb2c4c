/*
 * Shows a full-width dialog anchored to the bottom of the screen that lists AddressBean entries in
 * a vertical RecyclerView. The constructor sets up the window (no decor padding, full width,
 * bottom gravity) before any content exists. Builder.create then inflates the picker layout, gives
 * an AddressAdapter the supplied list with the builder itself as its IAdapter callback, and
 * returns the dialog without showing it, so the caller must call show().
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.show.adapter.AddressAdapter;
import com.renraro.unitedstatesmedicine.show.bean.AddressBean;

import java.util.ArrayList;

public class AddressDialog2 extends Dialog {
    //如果要设置在中间或者在右侧，只需要改变构造函数中的gravity
    public AddressDialog2(Context context) {
        super(context, R.style.BottomDialogStyle);
        Window window = this.getWindow();
        //去掉window默认的padding，是dialog宽度填满屏幕
        window.getDecorView().setPadding(0, 0, 0, 0);
        //window具有属性：gravity、x/y、宽、高等等
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        // BOTTOM pins the dialog to the lower screen edge; LEFT only matters if the content ends
        // up narrower than the window.
        lp.gravity = Gravity.BOTTOM|Gravity.LEFT;
        // The edited attributes take effect only once they are written back to the window here.
        window.setAttributes(lp);
    }

    /**
     * Holds the context and, after create, the dialog, list, recycler view and adapter, and also
     * serves as the adapter's click callback.
     */
    public static class Builder implements IAdapter {
        private Context context;
        private AddressDialog2 dialog;
        private ArrayList<AddressBean> data=new ArrayList<>();

        private ICommentView event;

        private RecyclerView rv;
        private AddressAdapter adapter;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a new dialog and overwrites the builder's fields, so the fields always
         * refer to the latest dialog.
         */
        public AddressDialog2 create(ICommentView event, ArrayList<AddressBean> data) {
            this.event = event;
            this.data=data;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new AddressDialog2(context);
            // Inflating with a null parent drops the root's layout params, so the MATCH_PARENT by
            // WRAP_CONTENT params passed below size the view.
            View view = inflater.inflate(R.layout.dialog_address_picker, null);
            dialog.addContentView(view, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

            rv = view.findViewById(R.id.rv_id);
            // A LinearLayoutManager with no orientation argument lays rows out vertically.
            rv.setLayoutManager(new LinearLayoutManager(context));
            adapter = new AddressAdapter(context, this, data);
            rv.setAdapter(adapter);

            // A tap outside the dialog cancels it.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(view);
            return dialog;
        }


        @Override
        public void onItemClickListener(Object data) {

        }

        @Override
        public void onItemCheckClickListener(Object data, int position) {
            // The cast throws ClassCastException if the adapter passes anything other than an
            // AddressBean.
            AddressBean bean = (AddressBean) data;
        }


        @Override
        public void onItemDeleteClickListener(Object data, int position, RecyclerView.ViewHolder holder) {


        }
    }
}
