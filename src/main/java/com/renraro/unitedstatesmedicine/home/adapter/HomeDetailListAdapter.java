/*
 * Binds the rows of a case-detail list built on BaseMultiItemQuickAdapter. CONTENT rows get their
 * text, a doctor avatar and name, and up to four before-photos. FOOT rows are inflated from the
 * shared footer layout and get no binding in convert. For a CONTENT row, convert first hides all
 * four photo slots. It then shows and loads each slot whose index exists in getBefore_pic and
 * holds a non-empty URL. Finally it installs click listeners that pass the whole list, the tapped
 * index and the tapped ImageView to StateBarUtils.openLargeIamge3.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeCaseBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDetailListAdapter extends BaseMultiItemQuickAdapter<HomeCaseBean, BaseViewHolder> {

    private Context context;
    private IAdapter iAdapter;
    private ArrayList<String> urls = new ArrayList<>();

    public HomeDetailListAdapter(Context context, IAdapter iAdapter, List<HomeCaseBean> data) {
        super(data);
        // Each item type maps to one layout, and the row's getItemType value picks which layout is
        // inflated for it.
        addItemType(HomeCaseBean.CONTENT, R.layout.activity_detail_case_layout);//一对一
        addItemType(HomeCaseBean.FOOT, R.layout.global_list_footview);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeCaseBean item) {
        switch (item.getItemType()) {
            case HomeCaseBean.CONTENT:
                //一对一
                if (!TextUtils.isEmpty(item.getConten())){
                    helper.getView(R.id.tv_content).setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_content,item.getConten());
                }else {
                    helper.getView(R.id.tv_content).setVisibility(View.GONE);
                }
                // Positions below 10 get a leading zero in the group number, so position 7 ends in
                // "07组" while position 12 ends in "12组"; the value is the holder's adapter
                // position at bind time.
                if (helper.getAdapterPosition() < 10) {
                    helper.setText(R.id.tv_content2, item.getDoc_id() + "一对一真实案例0" + helper.getAdapterPosition() + "组");
                } else {
                    helper.setText(R.id.tv_content2, item.getDoc_id() + "一对一真实案例" + helper.getAdapterPosition() + "组");
                }

                // Kept final so the click listeners created below work on the same photo list that
                // was bound in this pass.
                final ArrayList<String> before = item.getBefore_pic();
                // All four slots are hidden before binding so a recycled holder never keeps a
                // photo from the previous row; only the slots filled below become visible again.
                helper.setVisible(R.id.iv_before, false);
                helper.setVisible(R.id.iv_before2, false);
                helper.setVisible(R.id.iv_before3, false);
                helper.setVisible(R.id.iv_before4, false);
                if (before != null && before.size() > 0) {
                    if (before.size() > 0) {
                        // Each slot is decided on its own: for ["", "url"] the first slot stays
                        // hidden while the second is shown and loaded.
                        if (!TextUtils.isEmpty(before.get(0))){
                            ImageView imageView= helper.getView(R.id.iv_before);
                            // setTransitionName exists only from API 21. The name combines slot
                            // index and adapter position, so slot 0 of row 5 becomes
                            // "pic_share0item5" and stays unique within the list.
                            if (Build.VERSION.SDK_INT >= 21) {
                                imageView.setTransitionName("pic_share0item" + helper.getAdapterPosition());
                                imageView.setTag(R.id.iv_before, "tag0item" + helper.getAdapterPosition());
                            }
                            helper.setVisible(R.id.iv_before, true);
                            GlideImageLoader.loadImage(before.get(0), -1, -1, imageView);
                        }
                    }
                    if (before.size() > 1) {
                        if (!TextUtils.isEmpty(before.get(1))) {
                            ImageView imageView= helper.getView(R.id.iv_before2);
                            helper.setVisible(R.id.iv_before2, true);
                            if (Build.VERSION.SDK_INT >= 21) {
                                imageView.setTransitionName("pic_share1item" + helper.getAdapterPosition());
                                imageView.setTag(R.id.iv_before2, "tag1item" + helper.getAdapterPosition());
                            }
                            GlideImageLoader.loadImage(before.get(1), -1, -1, imageView);
                        }
                    }
                    if (before.size() > 2) {
                        if (!TextUtils.isEmpty(before.get(2))) {
                            ImageView imageView= helper.getView(R.id.iv_before3);
                            helper.setVisible(R.id.iv_before3, true);
                            if (Build.VERSION.SDK_INT >= 21) {
                                imageView.setTransitionName("pic_share2item" + helper.getAdapterPosition());
                                imageView.setTag(R.id.iv_before3, "tag2item" + helper.getAdapterPosition());
                            }
                            GlideImageLoader.loadImage(before.get(2), -1, -1, imageView);
                        }
                    }
                    if (before.size() > 3) {
                        if (!TextUtils.isEmpty(before.get(3))) {
                            ImageView imageView= helper.getView(R.id.iv_before4);
                            helper.setVisible(R.id.iv_before4, true);
                            if (Build.VERSION.SDK_INT >= 21) {
                                imageView.setTransitionName("pic_share3item" + helper.getAdapterPosition());
                                imageView.setTag(R.id.iv_before4, "tag3item" + helper.getAdapterPosition());
                            }
                            GlideImageLoader.loadImage(before.get(3), -1, -1, imageView);
                        }
                    }

                }
                // The avatar is loaded with Glide using the adapter's context, and only when
                // doc_pic is non-empty.
                if (!TextUtils.isEmpty(item.getDoc_pic())) {
                    Glide.with(context).load(item.getDoc_pic()).into((ImageView) helper.getView(R.id.iv_head));
                }
                if (!TextUtils.isEmpty(item.getDoc_id())) {
                    helper.setText(R.id.tv_user_name, item.getDoc_id());
                }



                //点击了大图
                helper.setOnClickListener(R.id.iv_before, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size is checked again when tapped, and getAdapterPosition is read at
                        // click time rather than bind time; the index passed (0 here) matches the
                        // slot that was tapped.
                        if (before != null && before.size() > 0) {
                            StateBarUtils.openLargeIamge3(0, (ImageView) helper.getView(R.id.iv_before), context, before, true,helper.getAdapterPosition());
                        }
                    }
                });

                //点击了大图
                helper.setOnClickListener(R.id.iv_before2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (before != null && before.size() > 1) {
                            StateBarUtils.openLargeIamge3(1, (ImageView) helper.getView(R.id.iv_before2), context, before, true,helper.getAdapterPosition());
                        }
                    }
                });
                //点击了大图
                helper.setOnClickListener(R.id.iv_before3, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (before != null && before.size() > 2) {
                            StateBarUtils.openLargeIamge3(2, (ImageView) helper.getView(R.id.iv_before3), context, before, true,helper.getAdapterPosition());

                        }
                    }
                });
                //点击了大图
                helper.setOnClickListener(R.id.iv_before4, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (before != null && before.size() > 3) {
                            // Same pattern as the first slot, for index 3; only rows with at least
                            // four photos can open at this slot.
                            StateBarUtils.openLargeIamge3(3, (ImageView) helper.getView(R.id.iv_before4), context, before, true,helper.getAdapterPosition());

                        }
                    }
                });


                // CONTENT is the only case handled, so rows of any other type pass through convert
                // unchanged.
                break;
        }

    }
}
