/*
 * Binds one review row per ordered product, where the user sets a rating, writes text and sees
 * photos linked to that product. The rating and text are written straight back into each
 * GoodsCommentBean. Photos are matched to a row from the CommentBean list passed to setUrls. Every
 * bound item is collected once into choicenessBeen, which getListData returns, and the upload
 * button passes the item and its position to the IAdapter callback.
 */
package com.renraro.unitedstatesmedicine.mine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.IAdapter;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.CommentBean;
import com.renraro.unitedstatesmedicine.mine.bean.GoodsCommentBean;
import com.renraro.unitedstatesmedicine.show.myview.MultiImageView3;
import com.jaldabex.mycommonlibrary.utils.StateBarUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseQuickAdapter<GoodsCommentBean, BaseViewHolder> {
    private Context context;
    private IAdapter iAdapter;
    private ArrayList<GoodsCommentBean> choicenessBeen =new ArrayList<>();
    private ArrayList<CommentBean> urls =new ArrayList<>();
    private ArrayList<String> urls2 =new ArrayList<>();
    private boolean isHasSame;

    public GoodsCommentAdapter(Context context, IAdapter iAdapter,List<GoodsCommentBean> data) {
        super(R.layout.activity_goods_comment_layout_item, data);
        this.context = context;
        this.iAdapter = iAdapter;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCommentBean item) {
        // Rows are never recycled, so the text watcher and rating listener added below stay tied
        // to this one item. A reused row would still carry watchers writing into an earlier bean.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_des, item.getName());
        // Line breaks are removed so the attribute text runs together.
        helper.setText(R.id.tv_attr, item.getAttr().replace("\n",""));
        helper.setText(R.id.tv_bill_count, context.getString(R.string.yuan) + item.getPrice());
        helper.setText(R.id.tv_num, context.getString(R.string.mulity) + item.getNumber());
        RatingBar room_ratingbar = helper.getView(R.id.room_ratingbar);
        // star starts from the bar's current rating, or 1 when the bar has no stars. The listener
        // then updates it whenever the rating changes.
        if(room_ratingbar.getNumStars()>0)
        {
            item.star=room_ratingbar.getRating();
        }else
        {
            item.star=1;
        }
        room_ratingbar.setOnRatingBarChangeListener((bar, rating, fromUser) -> item.star = rating);
        MultiImageView3 multi_image=helper.getView(R.id.multi_image);
        // urls2 is a shared buffer, refilled on each bind with the urls whose CommentBean type
        // equals this item's id as text. For example, id 12 matches type "12".
        if(urls!=null&&urls.size()>0)
        {
            if(urls2!=null&&urls2.size()>0)
            {
                urls2.clear();
            }
            for(int i=0;i<urls.size();i++)
            {
                if(urls.get(i).getType().equals(item.getId()+""))
                {
                    urls2.add(urls.get(i).getUrls());
                }
            }

            if(urls2!=null&&urls2.size()>0)
            {
                // A copy is made because the next bind clears urls2. The image view, the bean and
                // the preview click each need this row's own list.
                final ArrayList<String> rowUrls = new ArrayList<>(urls2);
                multi_image.setVisibility(View.VISIBLE);
                multi_image.setList(rowUrls);
                item.setUrls(rowUrls);
                multi_image.setOnItemClickListener(new MultiImageView3.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        StateBarUtils.openLargeIamge2(position,view,context,rowUrls);
                    }
                });
            }else
            {
                multi_image.setVisibility(View.GONE);
            }
        }else
        {
            multi_image.setVisibility(View.GONE);
        }

        EditText et_name = helper.getView(R.id.et_name);
        if(!TextUtils.isEmpty(item.getContent()))
        {
            et_name.setText(item.getContent());
            // Places the cursor after the restored text. The watcher then saves every edit into
            // the bean and moves the cursor to the end again.
            et_name.setSelection(item.getContent().length());
        }
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                item.setContent(editable.toString());
                et_name.setSelection(editable.length());
            }
        });
        Glide.with(context).load(item.getPic()).into((ImageView) helper.getView(R.id.iv_id_pic));

        // Searches the collected items for one with the same id and adds this item only if none is
        // found, so binding a row again does not add a duplicate. Items that were never bound are
        // not in the list.
        if(choicenessBeen!=null&&choicenessBeen.size()>0)
        {
            for(int i=0;i<choicenessBeen.size();i++)
            {
                if(choicenessBeen.get(i).getId()==item.getId())
                {
                    isHasSame=true;
                    break;
                }else
                {
                    isHasSame=false;
                }
            }
        }else
        {
            isHasSame=false;
        }
        if(!isHasSame)
        {
            choicenessBeen.add(item);
        }
        helper.setOnClickListener(R.id.tv_upload, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iAdapter.onItemCheckClickListener(item,helper.getAdapterPosition());
            }
        });
    }

    /**
     * Returns the live collected list itself, so callers also see items added by later binds.
     */
    public ArrayList<GoodsCommentBean> getListData() {
       return choicenessBeen;
    }

  /**
   * Replaces the photo source and rebinds every row so that each one picks up its matching urls.
   */
  public   void  setUrls(ArrayList<CommentBean> urls)
  {
      this.urls=urls;
      notifyDataSetChanged();
  }
}
