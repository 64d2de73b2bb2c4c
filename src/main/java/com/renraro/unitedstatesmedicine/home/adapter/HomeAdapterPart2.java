/*
 * Binds HomeBeanPart2 items into cards with a title, an image and up to three sub-entries from the
 * bean's own list, each shown as a name line and a price line. A tap on either of the two
 * view-more targets sends the whole bean to clickPart22. A tap on a sub-entry name sends that
 * sub-entry to clickPart2.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart2;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类的作用：项目
 */

public class HomeAdapterPart2 extends BaseQuickAdapter<HomeBeanPart2, BaseViewHolder> {


    private IHomeClickEvent iAdapter;
    private Context context;

    public HomeAdapterPart2(Context context, @Nullable List<HomeBeanPart2> data, IHomeClickEvent iAdapter) {
        super(R.layout.fragment_home_part2_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final HomeBeanPart2 bean) {
        helper.setText(R.id.tv_jigou_name, bean.getName());
        final ImageView imageView = helper.getView(R.id.iv_jigou);
        GlideImageLoader.loadImage(bean.getPic(), -1, -1, imageView);
        // Up to three sub-entries fill fixed slots. All slots are blanked first, so slots with no
        // entry show nothing. A null or empty list leaves all of them blank.
        final ArrayList<HomeBeanPart2> part2s = bean.getList();
        // The blanking also matters because the holder may be reused after showing another bean.
        // Without it, a bean with fewer entries would keep the earlier bean's lower slots.
        helper.setText(R.id.tv_dijia_title, "").setText(R.id.tv_dijia_title2, "")
                .setText(R.id.tv_dijia_title3, "").setText(R.id.tv_dijia_title4, "")
                .setText(R.id.tv_dijia_title5, "").setText(R.id.tv_dijia_title6, "");
        if (part2s != null && part2s.size() > 0) {
            // Entry index maps to slot pairs: 0 to tv_dijia_title and title2, 1 to title3 and
            // title4, and 2 to title5 and title6. Entries beyond the third are never shown. A list
            // of two fills the first two pairs and leaves title5 and title6 blank.
            if (part2s.size() > 2) {//三个
                helper.setText(R.id.tv_dijia_title5, part2s.get(2).getName());
                // The price line is from_name, then 最低 and a space, then the yuan string resource,
                // then the price. For example, from_name A and price 99 give A最低, a space, the
                // yuan string and 99.
                helper.setText(R.id.tv_dijia_title6, part2s.get(2).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(2).getPrice());
                helper.setText(R.id.tv_dijia_title3, part2s.get(1).getName());
                helper.setText(R.id.tv_dijia_title4, part2s.get(1).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(1).getPrice());

                helper.setText(R.id.tv_dijia_title, part2s.get(0).getName());
                helper.setText(R.id.tv_dijia_title2, part2s.get(0).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(0).getPrice());

            } else if (part2s.size() > 1) {//两个
                helper.setText(R.id.tv_dijia_title3, part2s.get(1).getName());
                helper.setText(R.id.tv_dijia_title4, part2s.get(1).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(1).getPrice());

                helper.setText(R.id.tv_dijia_title, part2s.get(0).getName());
                helper.setText(R.id.tv_dijia_title2, part2s.get(0).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(0).getPrice());

            } else {//一个
                helper.setText(R.id.tv_dijia_title, part2s.get(0).getName());
                helper.setText(R.id.tv_dijia_title2, part2s.get(0).getFrom_name() + "最低 " + context.getString(R.string.yuan) + part2s.get(0).getPrice());
            }
        }

        //更多
        helper.setOnClickListener(R.id.tv_look_all2, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.clickPart22(bean);
            }
        });
        //更多
        helper.setOnClickListener(R.id.rl_dijia3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iAdapter.clickPart22(bean);
            }
        });

        // Each name tap checks the list size before indexing, so tapping a blank slot does nothing
        // instead of throwing.
        helper.setOnClickListener(R.id.tv_dijia_title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (part2s != null && part2s.size() > 0) {
                    iAdapter.clickPart2(bean.getList().get(0));
                }
            }
        });
        helper.setOnClickListener(R.id.tv_dijia_title3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (part2s != null && part2s.size() > 1) {
                    iAdapter.clickPart2(bean.getList().get(1));
                }

            }
        });
        helper.setOnClickListener(R.id.tv_dijia_title5, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (part2s != null && part2s.size() > 2) {
                    iAdapter.clickPart2(bean.getList().get(2));
                }
            }
        });


    }
}
