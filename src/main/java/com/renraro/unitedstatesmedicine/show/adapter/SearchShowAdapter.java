/*
 * Renders search result entries plus a footer row, choosing the layout by item type. Each result
 * shows the name, id, fans count and works count with fixed labels, plus an avatar and a follow
 * control. The control's text, check icon and background follow is_attention. The control is
 * hidden on the row whose show id equals the stored user id. Taps on the follow control and on the
 * whole row are registered as child clicks for the host to handle.
 */
package com.renraro.unitedstatesmedicine.show.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.constants.SettingDao;
import com.renraro.unitedstatesmedicine.show.bean.SearchShowBean;
import com.jaldabex.mycommonlibrary.glideimageloader.GlideImageLoader;

import java.util.List;

public class SearchShowAdapter extends BaseMultiItemQuickAdapter<SearchShowBean, BaseViewHolder> {
    private Context context;
    public SearchShowAdapter(Context context,List<SearchShowBean> data) {
        super(data);
        // 1: search result item, 2: footer
        addItemType(SearchShowBean.CONTENT, R.layout.activity_search_show_item);
        addItemType(SearchShowBean.FOOT, R.layout.global_list_footview);
        this.context=context;
    }
    @Override
    protected void convert(BaseViewHolder helper, SearchShowBean item) {
        switch (item.getItemType()) {
            case SearchShowBean.CONTENT:
                helper.setText(R.id.tv_name,item.getName());
                helper.setText(R.id.tv_sign,"\u5973\u738b\u53f7:"+item.getShow_id());
                helper.setText(R.id.tv_sign2,"\u7c89\u4e1d "+item.getFans());
                helper.setText(R.id.tv_sign3,"\u4f5c\u54c1\u6570:"+item.getWorks());
                // Followed rows show the check icon and the shape3 background; unfollowed rows
                // hide the icon and use the plain shape.
                if(item.isIs_attention()){
                    helper.setText(R.id.tv_id2,"\u5df2\u5173\u6ce8");
                    helper.getView(R.id.iv_id).setVisibility(View.VISIBLE);
                    helper.getView(R.id.ll_id).setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape3));
                }else{
                    helper.setText(R.id.tv_id2,"+ \u5173\u6ce8");
                    helper.getView(R.id.iv_id).setVisibility(View.GONE);
                    helper.getView(R.id.ll_id).setBackground(context.getResources().getDrawable(R.drawable.fragment_fouse_shape));
                }
                // hide the follow button on the user's own entry
                if(item.getShow_id()==Long.parseLong(SettingDao.getUserId())){
                    // This branch runs when the ids match. The comparison above requires
                    // SettingDao.getUserId() to be numeric text, or Long.parseLong throws
                    // NumberFormatException while the row binds.
                    helper.getView(R.id.ll_id).setVisibility(View.GONE);
                }else{
                    helper.getView(R.id.ll_id).setVisibility(View.VISIBLE);
                }
                // ll_id and rl_al both go to the base adapter's child-click listener, which
                // receives the view id to tell them apart.
                helper.addOnClickListener(R.id.ll_id);
                GlideImageLoader.loadImage(item.getPic(),-1,-1,(ImageView)helper.getView(R.id.iv_head));
                helper.addOnClickListener(R.id.rl_al);
                break;
            // The footer only shows a fixed text.
            case SearchShowBean.FOOT:
                helper.setText(R.id.tv_more_data,"\u6ca1\u6709\u66f4\u591a~");
                break;
        }

    }
}
