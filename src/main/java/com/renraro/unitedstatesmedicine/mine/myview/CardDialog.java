/*
 * Shows a list of bank cards in a narrow panel on the right side of the screen and reports the
 * chosen card through a CardEvent. Builder.create inflates the layout, builds a CardAdapter over
 * the given list and hands the adapter the builder itself as its IAdapter, so item check clicks
 * come back to onItemCheckClickListener. The dialog and event fields that these callbacks use are
 * set only inside create, so create must run before any callback or before setNew can take effect.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.mine.adapter.CardAdapter;
import com.renraro.unitedstatesmedicine.mine.bean.BankListBean;

import java.util.ArrayList;

public class CardDialog extends Dialog {

    /**
     * The window fills the screen height but is only 293dp wide, and it is pinned to the top-right
     * corner with no decor padding, so it reads as a side panel.
     */
    public CardDialog(Context context) {
        super(context, R.style.BottomDialogStyle3);
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UIUtil.dip2px(MyApplication._instance, 293);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;
        window.setAttributes(lp);
    }

    public static class Builder implements IAdapter {

        private CardDialog dialog;
        private Context context;
        private RecyclerView recyclerView;
        private CardAdapter adapter;
        private CardEvent event;
        private ImageView tv_colse;
        private TextView tv_add_card;


        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Each call builds a fresh dialog and overwrites the builder's dialog, adapter and event
         * fields, so callbacks always act on the most recently created dialog.
         */
        public CardDialog create(ArrayList<BankListBean> listBeans, int position, CardEvent event) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new CardDialog(context);
            this.event = event;
            View layout = inflater.inflate(R.layout.dialog_receiver_address_layout2, null);
            dialog.addContentView(layout, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView = (RecyclerView) layout.findViewById(R.id.rv_id);
            tv_colse = (ImageView) layout.findViewById(R.id.tv_colse);
            tv_add_card = (TextView) layout.findViewById(R.id.tv_add_card);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new CardAdapter(context, this, listBeans);
            // The incoming position is passed to the adapter unchanged; this method does not check
            // it against the list size.
            adapter.setPosition(position);
            recyclerView.setAdapter(adapter);

            tv_colse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            tv_add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Adding a card only notifies the event and leaves the dialog open, unlike the
                    // close button and item selection.
                    event.click();
                }
            });

            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }


        @Override
        public void onItemClickListener(Object cart) {

        }

        /**
         * Clicking a card item reports that card and its position to the event and then closes the
         * dialog.
         */
        @Override
        public void onItemCheckClickListener(Object cart, int position) {
            // The cast throws if the adapter ever passes an object that is not a BankListBean. A
            // null item is ignored and leaves the dialog open.
            BankListBean bankListBean = (BankListBean) cart;
            if (bankListBean != null) {
                event.getListData(bankListBean, position);
                dialog.dismiss();
            }
        }

        @Override
        public void onItemDeleteClickListener(Object cart, int position, RecyclerView.ViewHolder holder) {

        }

        /**
         * This swaps the adapter's data. Before create has run the adapter is null, so the call
         * does nothing.
         */
        public void setNew(ArrayList<BankListBean> listBeans) {
            if (adapter != null) {
                adapter.setNewData(listBeans);
            }
        }
    }
}
