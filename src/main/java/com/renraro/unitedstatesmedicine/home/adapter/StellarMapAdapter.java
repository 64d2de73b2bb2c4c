/*
 * Binds tag rows in a RecyclerView list through BaseMultiItemQuickAdapter. Each ScoreTagBean's
 * item type selects both the layout and which of the bean's three string lists fills the row's
 * text slots. The constructor registers the three type-to-layout pairs before any binding happens.
 * For each bound row, convert hides the spare slots, fills the slots in order from the list, and
 * picks one of six background patterns at random. CONTENT and CONTENT3 share a four-slot layout
 * and the same pattern table, while CONTENT2 uses a five-slot layout with its own table.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.ScoreTagBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 星图
 */
public class StellarMapAdapter extends BaseMultiItemQuickAdapter<ScoreTagBean, BaseViewHolder> {

    /**
     * Used only in convert, to reach Resources when looking up the background drawables.
     */
    private Context context;
    private List<String> dictList = new ArrayList<>();

    /**
     * The data list may be null, as the annotation allows; convert binds a row only when its
     * bean's getItemType returns one of the three types registered below.
     */
    public StellarMapAdapter(Context context, @Nullable List<ScoreTagBean> data) {
        super(data);
        //如果有多条 item  需全部绑定
        addItemType(ScoreTagBean.CONTENT, R.layout.activity_tag_layout);
        // CONTENT2 is the only type on activity_tag_layout2, which convert expects to hold a fifth
        // text view, tv_name5, besides the four ids shared with the other layout.
        addItemType(ScoreTagBean.CONTENT2, R.layout.activity_tag_layout2);
        // CONTENT3 reuses the CONTENT layout, so both bind the same four view ids and differ only
        // in which list of the bean they read.
        addItemType(ScoreTagBean.CONTENT3, R.layout.activity_tag_layout);
        this.context = context;
    }

    /**
     * Runs for each row being bound, including rows whose holders are reused from other positions,
     * so each slot's visibility and background is set here rather than assumed from an earlier
     * bind.
     */
    @Override
    protected void convert(BaseViewHolder helper, ScoreTagBean bean) {
        // Item types other than the three handled below fall through the switch and leave the
        // holder's views as they were.
        switch (bean.getItemType()) {
            case ScoreTagBean.CONTENT:
                // The four ids are the text slots of activity_tag_layout, filled in order from the
                // bean's first list.
                TextView tv_name = helper.getView(R.id.tv_name);
                TextView tv_name2 = helper.getView(R.id.tv_name2);
                TextView tv_name3 = helper.getView(R.id.tv_name3);
                TextView tv_name4 = helper.getView(R.id.tv_name4);
                // getMsg may return null; the check below treats null the same as an empty list.
                ArrayList<String> msg = bean.getMsg();
                // Up to four entries fill tv_name to tv_name4 in order, and entries past the
                // fourth are not shown. Slots past the list size are hidden here.
                tv_name2.setVisibility(View.GONE);
                // Hiding first and showing again below matters for reused holders: a row last
                // bound with four entries and now bound with two would otherwise keep its old
                // third and fourth texts on screen.
                tv_name3.setVisibility(View.GONE);
                tv_name4.setVisibility(View.GONE);
                // Worked example: for a list of size 2, tv_name shows entry 0 and tv_name2 shows
                // entry 1, while tv_name3 and tv_name4 stay GONE from the reset above.
                if (msg != null && msg.size() > 0) {
                    // The first slot is made visible again because an earlier bind of this holder
                    // with an empty list would have left it GONE.
                    tv_name.setVisibility(View.VISIBLE);
                    tv_name.setText(msg.get(0));
                    if (msg.size() > 1) {
                        tv_name2.setVisibility(View.VISIBLE);
                        tv_name2.setText(msg.get(1));
                    }
                    if (msg.size() > 2) {
                        tv_name3.setText(msg.get(2));
                        tv_name3.setVisibility(View.VISIBLE);

                    }
                    if (msg.size() > 3) {
                        tv_name4.setVisibility(View.VISIBLE);
                        tv_name4.setText(msg.get(3));
                    }
                } else {
                    // For a null or empty list, the first slot is hidden as well as the other
                    // three.
                    tv_name.setVisibility(View.GONE);
                }
                // A fresh Random is built on each bind, so the same item can get a different
                // background pattern each time it is bound again, such as when it scrolls back
                // into view.
                Random rand = new Random();
                // nextInt(6) returns 0 to 5, the modulo leaves that unchanged, and adding 1 gives
                // 1 to 6; for example, a draw of 3 gives 4, which selects bank_shape8,
                // bank_shape4, bank_shape7 and bank_shape9 for the four slots.
                int shapeIndex = rand.nextInt(6) % 6 + 1;
                // Only the first slot gets an explicit 14sp size; the other three keep the size
                // they already have.
                tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // Each branch assigns a background to all four slots, hidden or not, so a reused
                // holder never keeps a background from its previous bind.
                if (shapeIndex == 1) {
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));

                } else if (shapeIndex == 2) {
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));


                } else if (shapeIndex == 3) {
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));

                } else if (shapeIndex == 4) {
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));

                } else if (shapeIndex == 5) {
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));

                } else {
                    // This branch catches the value 6, the only value left once 1 to 5 have been
                    // tested.
                    tv_name.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name2.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name3.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name4.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                }
                // Without this break, control would fall into the CONTENT2 case and run its
                // binding on this row too.
                break;
            // Same steps as CONTENT, but with five slots filled from getMsg2 and a different
            // background table.
            case ScoreTagBean.CONTENT2:
                // The locals tv_name5 through tv_name9 are bound to the ids tv_name through
                // tv_name5 in turn, so tv_name5 is the first slot, not the fifth.
                TextView tv_name5 = helper.getView(R.id.tv_name);
                TextView tv_name6 = helper.getView(R.id.tv_name2);
                TextView tv_name7 = helper.getView(R.id.tv_name3);
                TextView tv_name8 = helper.getView(R.id.tv_name4);
                TextView tv_name9 = helper.getView(R.id.tv_name5);
                ArrayList<String> msg2 = bean.getMsg2();
                // As in type 1, slots past the list size are hidden, and an empty or null
                // list hides the first slot as well.
                tv_name6.setVisibility(View.GONE);
                // As above, the reset keeps a reused holder from showing stale entries; for a list
                // of size 3, only tv_name5, tv_name6 and tv_name7 end up visible.
                tv_name7.setVisibility(View.GONE);
                tv_name8.setVisibility(View.GONE);
                tv_name9.setVisibility(View.GONE);
                if (msg2 != null && msg2.size() > 0) {
                    tv_name5.setVisibility(View.VISIBLE);
                    tv_name5.setText(msg2.get(0));
                    if (msg2.size() > 1) {
                        tv_name6.setVisibility(View.VISIBLE);
                        tv_name6.setText(msg2.get(1));
                    }
                    if (msg2.size() > 2) {
                        tv_name7.setVisibility(View.VISIBLE);
                        tv_name7.setText(msg2.get(2));

                    }
                    if (msg2.size() > 3) {
                        tv_name8.setVisibility(View.VISIBLE);
                        tv_name8.setText(msg2.get(3));
                    }
                    // The fifth entry, index 4, is the last one this layout can show; for a list
                    // of size 7, entries 5 and 6 are not displayed.
                    if (msg2.size() > 4) {
                        tv_name9.setVisibility(View.VISIBLE);
                        tv_name9.setText(msg2.get(4));
                    }
                } else {
                    tv_name5.setVisibility(View.GONE);
                }

                Random rand2 = new Random();
                // Same range as the first case, 1 to 6, with 6 going to the final else.
                int shapeIndex2 = rand2.nextInt(6) % 6 + 1;
                // As in the first case, only the first slot's text size is set.
                tv_name5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                // This table is separate from the four-slot one; for example, index 2 here gives
                // bank_shape6, bank_shape9, bank_shape6, bank_shape8 and bank_shape7 across the
                // five slots.
                if (shapeIndex2 == 1) {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));

                } else if (shapeIndex2 == 2) {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));

                } else if (shapeIndex2 == 3) {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));

                } else if (shapeIndex2 == 4) {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));

                } else if (shapeIndex2 == 5) {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));

                } else {
                    tv_name5.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name6.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name7.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name8.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name9.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));

                }
                break;
            // Matches CONTENT in layout, slot handling and background table; only the source list,
            // getMsg3, differs.
            case ScoreTagBean.CONTENT3:
                TextView tv_name10 = helper.getView(R.id.tv_name);
                TextView tv_name11 = helper.getView(R.id.tv_name2);
                TextView tv_name12 = helper.getView(R.id.tv_name3);
                TextView tv_name13 = helper.getView(R.id.tv_name4);
                ArrayList<String> msg3 = bean.getMsg3();
                tv_name11.setVisibility(View.GONE);
                tv_name12.setVisibility(View.GONE);
                tv_name13.setVisibility(View.GONE);
                // For a null or empty getMsg3, the else below hides tv_name10 as well, leaving
                // every text slot in the row GONE.
                if (msg3 != null && msg3.size() > 0) {
                    tv_name10.setVisibility(View.VISIBLE);
                    tv_name10.setText(msg3.get(0));
                    if (msg3.size() > 1) {
                        tv_name11.setVisibility(View.VISIBLE);
                        tv_name11.setText(msg3.get(1));
                    }
                    if (msg3.size() > 2) {
                        tv_name12.setVisibility(View.VISIBLE);
                        tv_name12.setText(msg3.get(2));

                    }
                    if (msg3.size() > 3) {
                        tv_name13.setVisibility(View.VISIBLE);
                        tv_name13.setText(msg3.get(3));
                    }
                } else {
                    tv_name10.setVisibility(View.GONE);
                }

                Random rand3 = new Random();
                // The range 1 to 6 and the mapping from index to drawables match the CONTENT case
                // branch for branch.
                int shapeIndex3 = rand3.nextInt(6) % 6 + 1;
                tv_name10.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                if (shapeIndex3 == 1) {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));

                } else if (shapeIndex3 == 2) {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));

                } else if (shapeIndex3 == 3) {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));

                } else if (shapeIndex3 == 4) {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape7));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));

                } else if (shapeIndex3 == 5) {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape9));

                } else {
                    tv_name10.setBackground(context.getResources().getDrawable(R.drawable.bank_shape5));
                    tv_name11.setBackground(context.getResources().getDrawable(R.drawable.bank_shape8));
                    tv_name12.setBackground(context.getResources().getDrawable(R.drawable.bank_shape6));
                    tv_name13.setBackground(context.getResources().getDrawable(R.drawable.bank_shape4));

                }
                break;

        }
    }

}
