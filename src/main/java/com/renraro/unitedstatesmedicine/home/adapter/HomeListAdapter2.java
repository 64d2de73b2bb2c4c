/*
 * Binds the home page's multi-type list: each HomeHospitalBean type gets its own layout, and
 * convert fills that section's nested RecyclerView with a dedicated child adapter. The hospital
 * and consultant sections keep the full list (part1s, part6s) and a random subset actually shown
 * (part1s2 with 20, part6s2 with 4). When a section has enough items, convert posts message 223 or
 * 233 to the handler. The handler then redraws the subset every 5000 ms, copies the picked fields
 * into the child adapter's existing rows and refreshes that range. These fields are written by
 * convert and read by the handler and by showAnim/showAnim2, so those only act after convert has
 * bound the matching section.
 */
package com.renraro.unitedstatesmedicine.home.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.home.bean.AdBean;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart1;
import com.renraro.unitedstatesmedicine.home.bean.HomeBeanPart6;
import com.renraro.unitedstatesmedicine.home.bean.HomeHospitalBean;
import com.renraro.unitedstatesmedicine.home.myview.AutoPollRecyclerView;
import com.renraro.unitedstatesmedicine.home.myview.AutoPollRecyclerView2;
import com.renraro.unitedstatesmedicine.home.myview.IHomeClickEvent;
import com.renraro.unitedstatesmedicine.home.myview.loop.RExLoopRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeListAdapter2 extends BaseMultiItemQuickAdapter<HomeHospitalBean, BaseViewHolder> {

    private Context context;
    private IHomeClickEvent iAdapter;
    private ArrayList<AdBean> ads = new ArrayList<>();

    private HomeAdapterPart1 part1;
    /**
     * Full hospital list copied from the bound CONTENT item; randomCommon draws its indices
     * against this list's size.
     */
    private ArrayList<HomeBeanPart1> part1s = new ArrayList<>();
    /**
     * Hospitals currently displayed, at most 20, drawn from part1s without repeats.
     */
    private ArrayList<HomeBeanPart1> part1s2 = new ArrayList<>();
    public AutoPollRecyclerView autoPollRecyclerView;
    /**
     * Holds whichever rv_dingzhi view the CONTENT row bound most recently.
     */
    public RecyclerView autoPollRecyclerView2;

    private HomeAdapterPart2 part2;

    public RExLoopRecyclerView rv_dijia;

    private HomeAdapterPart3 part3;

    private HomeAdapterPart6 part6;
    /**
     * Full consultant list copied from the bound CONTENT6 item.
     */
    private ArrayList<HomeBeanPart6> part6s = new ArrayList<>();
    /**
     * Consultants currently displayed, at most 4, drawn from part6s without repeats.
     */
    private ArrayList<HomeBeanPart6> part6s2 = new ArrayList<>();
    public AutoPollRecyclerView2 rv_tuijian;
    public RecyclerView rv_tuijian2;

    public HomeListAdapter2(Context context, IHomeClickEvent iAdapter, List<HomeHospitalBean> data) {
        super(data);
        this.context = context;
        this.iAdapter = iAdapter;
        // 添加 item 对应的 type 类型和布局id
        addItemType(HomeHospitalBean.CONTENT, R.layout.fragment_home_part1);
        addItemType(HomeHospitalBean.CONTENT1, R.layout.fragment_home_part2);
        addItemType(HomeHospitalBean.CONTENT2, R.layout.fragment_home_part3);
        // CONTENT3 maps to the part5 layout and CONTENT4 to part4, so type order and layout suffix
        // do not line up.
        addItemType(HomeHospitalBean.CONTENT3, R.layout.fragment_home_part5);
        addItemType(HomeHospitalBean.CONTENT4, R.layout.fragment_home_part4);
        addItemType(HomeHospitalBean.CONTENT5, R.layout.fragment_home_part6);
        addItemType(HomeHospitalBean.CONTENT6, R.layout.fragment_home_part7);
        addItemType(HomeHospitalBean.FOOT, R.layout.global_list_footview);
    }

    /**
     * Only isCan3 and isCan4 are written here, set to true by the handler; nothing in this adapter
     * sets any flag back to false.
     */
    public boolean isCan1 = false;
    public boolean isCan2 = false;
    public boolean isCan3 = false;
    public boolean isCan4 = false;

    /**
     * The no-argument Handler runs messages on the looper of the thread that created the adapter.
     * Messages 223 and 233 form two self-rescheduling 5000 ms loops.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 223:
                    isCan3=true;

                    // 随机20个
                    if(part1s2!=null&&part1s2.size()>0){
                        // Old picks are dropped before drawing, so each tick shows a fresh random
                        // set instead of growing the list.
                        part1s2.clear();
                    }
                    if(part1s!=null&&part1s.size()>0){
                        // If part1s holds fewer than 20 items, randomCommon returns null, part1s2
                        // stays empty and the block below is skipped, so the loop is not
                        // rescheduled and rotation stops. With exactly 20 items it returns a
                        // shuffled order of all of them.
                        int[] nums = randomCommon(0, part1s.size()-1, 20);

                        if (nums != null && nums.length > 0) {
                            // The loop breaks once 20 items are collected, so nums[i] is only read
                            // for i from 0 to 19.
                            for(int i=0;i<part1s.size();i++){
                                if(part1s2!=null&&part1s2.size()>=20){
                                    break;
                                }
                                part1s2.add(part1s.get(nums[i]));
                            }
                        }
                    }

                    // The rows already held by the child adapter are overwritten field by field
                    // from part1s2 at the same position, instead of being replaced with a new
                    // list.
                    if(part1!=null&&part1s2!=null&&part1s2.size()>0){
                        ArrayList<HomeBeanPart1> data = (ArrayList<HomeBeanPart1>) part1.getData();
                        if(data!=null&&data.size()>0){
                            for(int j=0;j<data.size();j++){
                                data.get(j).setId(part1s2.get(j).getId());
                                data.get(j).setConsult_number(part1s2.get(j).getConsult_number());
                                data.get(j).setName(part1s2.get(j).getName());
                                data.get(j).setPic(part1s2.get(j).getPic());
                                data.get(j).setStar(part1s2.get(j).getStar());
                                data.get(j).setTimes(part1s2.get(j).getTimes());
                            }
                        }
                        // Only the first 20 rows are refreshed. Change animations were turned off
                        // in convert, so the rows update in place.
                        part1.notifyItemRangeChanged(0,20);
                        // Removing pending 223 messages before posting keeps at most one queued,
                        // so repeated binds do not stack up several timers.
                        handler.removeMessages(223);
                        handler.sendEmptyMessageDelayed(223, 5000);
                    }
                    // falls through

                case 233:
                    // Case 223 has no break, so each hospital tick also runs this consultant
                    // reshuffle and resets the 233 timer.
                    isCan4=true;

                    if(part6s2!=null&&part6s2.size()>0){
                        part6s2.clear();
                    }
                    if(part6s!=null&&part6s.size()>0){
                        // As with the hospitals, fewer than 4 consultants makes randomCommon
                        // return null, leaves part6s2 empty and ends the 233 loop.
                        int[] nums = randomCommon(0, part6s.size()-1, 4);

                        if (nums != null && nums.length > 0) {
                            for(int i=0;i<part6s.size();i++){
                                if(part6s2!=null&&part6s2.size()>=4){
                                    break;
                                }
                                part6s2.add(part6s.get(nums[i]));
                            }
                        }
                    }

                    // Copies id, name, pic, ho_id and state into the adapter's existing rows by
                    // position, then refreshes rows 0 to 3.
                    if(part6!=null&&part6s2!=null&&part6s2.size()>0){
                        ArrayList<HomeBeanPart6> data = (ArrayList<HomeBeanPart6>) part6.getData();
                        if(data!=null&&data.size()>0){
                            for(int j=0;j<data.size();j++){
                                data.get(j).setId(part6s2.get(j).getId());
                                data.get(j).setName(part6s2.get(j).getName());
                                data.get(j).setPic(part6s2.get(j).getPic());
                                data.get(j).setHo_id(part6s2.get(j).getHo_id());
                                data.get(j).setState(part6s2.get(j).getState());
                            }
                        }
                        part6.notifyItemRangeChanged(0,4);
                        handler.removeMessages(233);
                        handler.sendEmptyMessageDelayed(233, 5000);
                    }
                    break;
            }
        }
    };

    // Picks n distinct values from [min, max] (partial Fisher-Yates shuffle)
    public int[] randomCommon(int min, int max, int n) {
        // Returns null when n exceeds the size of the range or the range is inverted, for example
        // min 0, max 2, n 4. Callers test for null or call only when the list is larger than n.
        if (n > (max - min + 1) || max < min) {
            return null;
        }
        // count2 is how many candidates remain unpicked; they sit in result2[0..count2-1].
        int count2=max - min + 1;
        int[] result2 = new int[max - min + 1];
        for(int i=min;i<min+count2;i++){
            result2[i-min]=i;
        }
        int[] result = new int[n];
        Random rand = new Random();
        int count = 0;
        int index;
        while (count < result.length) {
            // The remainder lies in (-count2, count2), so its absolute value is a valid index from
            // 0 to count2-1.
            index = Math.abs(rand.nextInt() % count2);
            result[count] = result2[index];
            // The picked slot is filled with the last remaining candidate and the pool shrinks by
            // one. Example: pool [0,1,2,3,4], index 1 picks 1, the pool becomes [0,4,2,3] with
            // count2 4, so 1 cannot be picked again.
            result2[index] = result2[count2 - 1];
            count++;
            count2--;
        }
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeHospitalBean item) {
        // Holders are kept out of RecyclerView's recycled pool, so a bound section's nested list
        // is not reused for another row.
        helper.setIsRecyclable(false);
        final RelativeLayout rl_all;
        RelativeLayout rl_all3;
        switch (item.getItemType()) {
            case HomeHospitalBean.CONTENT:
                // Both lists are emptied on every bind before refilling, so rebinding the same row
                // does not duplicate hospitals.
                if(part1s!=null&&part1s.size()>0){
                    part1s.clear();
                }
                if(part1s2!=null&&part1s2.size()>0){
                    part1s2.clear();
                }
                rl_all = helper.getView(R.id.rl_all);
                // Stored in a field so code outside convert can reach the current hospital list
                // view.
                autoPollRecyclerView2 = helper.getView(R.id.rv_dingzhi);
                if (item.getHospital() != null && item.getHospital().size() > 0) {
                    part1s.addAll(item.getHospital());
                    autoPollRecyclerView2.setVisibility(View.VISIBLE);
                    rl_all.setVisibility(View.GONE);
                    autoPollRecyclerView2.setNestedScrollingEnabled(false);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    autoPollRecyclerView2.setLayoutManager(linearLayoutManager);
                    ((SimpleItemAnimator)autoPollRecyclerView2.getItemAnimator()).setSupportsChangeAnimations(false);
                    // Rotation only starts when there are more than 20 hospitals, so a list of 20
                    // or fewer is shown whole and no 223 message is posted.
                    if(part1s!=null&&part1s.size()>20){
                        // 随机20个
                        int[] nums = randomCommon(0, part1s.size()-1, 20);
                        // nums has 20 entries and the break fires at 20, so only nums[0..19] are
                        // read even though the loop bound is the full list size.
                        for(int i=0;i<part1s.size();i++){
                            if(part1s2!=null&&part1s2.size()>=20){
                                break;
                            }
                            part1s2.add(part1s.get(nums[i]));
                        }
                        // The child adapter is built on part1s2, the list the handler redraws and
                        // copies from on each tick.
                        part1 = new HomeAdapterPart1(context, part1s2, iAdapter);
                        autoPollRecyclerView2.setAdapter(part1);
                        handler.removeMessages(223);
                        handler.sendEmptyMessageDelayed(223, 5000);
                    }else{
                        // With 20 or fewer hospitals the adapter takes the bean's own list, and
                        // part1s2 stays empty.
                        part1 = new HomeAdapterPart1(context, item.getHospital(), iAdapter);
                        autoPollRecyclerView2.setAdapter(part1);
                    }


                } else {
                    // The rl_all view is shown when there are no hospitals, with the list hidden
                    // in its place.
                    autoPollRecyclerView2.setVisibility(View.GONE);
                    rl_all.setVisibility(View.VISIBLE);
                }

                helper.addOnClickListener(R.id.tv_dingzhi_more8);
                break;
            case HomeHospitalBean.CONTENT1://低价关注
                rl_all3 = helper.getView(R.id.rl_all3);
                rv_dijia = helper.getView(R.id.rv_dijia);
                if (item.getCheap() != null && item.getCheap().size() > 0) {
                    rl_all3.setVisibility(View.GONE);
                    rv_dijia.setVisibility(View.VISIBLE);

                    // The tv_dingzhi_more click is registered only when cheap items exist;
                    // rl_content_dijia below is registered in both cases.
                    helper.addOnClickListener(R.id.tv_dingzhi_more);
                    part2 = new HomeAdapterPart2(context, item.getCheap(), iAdapter);
                    rv_dijia.setAdapter(part2);

                } else {
                    rl_all3.setVisibility(View.VISIBLE);
                    rv_dijia.setVisibility(View.GONE);
                }

                helper.addOnClickListener(R.id.rl_content_dijia);
                break;
            case HomeHospitalBean.CONTENT2:
                helper.addOnClickListener(R.id.tv_dingzhi_more4);
                break;
            case HomeHospitalBean.CONTENT4:
                helper.addOnClickListener(R.id.tv_dingzhi_more3);
                RecyclerView rv_zhaopin = helper.getView(R.id.rv_zhaopin);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
                linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_zhaopin.setLayoutManager(linearLayoutManager2);
                // CONTENT4, CONTENT3 and CONTENT5 each build a HomeAdapterPart3 with a different
                // int (0, 3, 1) and the same field, so part3 refers to whichever of these sections
                // was bound last.
                part3 = new HomeAdapterPart3(context, item.getAnchor(), 0, iAdapter);
                rv_zhaopin.setAdapter(part3);
                break;
            case HomeHospitalBean.CONTENT3:
                helper.addOnClickListener(R.id.tv_dingzhi_more5);
                RecyclerView rv_chuangye = helper.getView(R.id.rv_chaungye);
                LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
                linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_chuangye.setLayoutManager(linearLayoutManager3);
                part3 = new HomeAdapterPart3(context, item.getBusiness(), 3, iAdapter);
                rv_chuangye.setAdapter(part3);
                break;
            case HomeHospitalBean.CONTENT5://娱乐化
                helper.addOnClickListener(R.id.tv_dingzhi_more6);
                RecyclerView rv_jingying = helper.getView(R.id.rv_jingying);
                LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(context);
                linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv_jingying.setLayoutManager(linearLayoutManager4);
                part3 = new HomeAdapterPart3(context, item.getEntertainment(), 1, iAdapter);
                rv_jingying.setAdapter(part3);

                break;
            case HomeHospitalBean.CONTENT6://顾问推荐
                // Mirrors the hospital branch, but rotation starts at 4 or more consultants (>= 4)
                // rather than more than 20.
                if(part6s!=null&&part6s.size()>0){
                    part6s.clear();
                }
                if(part6s2!=null&&part6s2.size()>0){
                    part6s2.clear();
                }
                LinearLayout rl_all22=helper.getView(R.id.rl_all);
                rv_tuijian2=helper.getView(R.id.rv_tuijian);

                if (item.getConsultant() != null && item.getConsultant().size() > 0) {
                    rl_all22.setVisibility(View.GONE);
                    part6s.addAll(item.getConsultant());
                    rv_tuijian2.setVisibility(View.VISIBLE);
                    LinearLayoutManager linearLayoutManager8 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    rv_tuijian2.setLayoutManager(linearLayoutManager8);
                    // With exactly 4 consultants, randomCommon returns a shuffled order of all
                    // four, and the 233 loop keeps reshuffling them.
                    if(part6s!=null&&part6s.size()>=4){
                        // 随机4个
                        int[] nums = randomCommon(0, part6s.size()-1, 4);
                        for(int i=0;i<part6s.size();i++){
                            if(part6s2!=null&&part6s2.size()>=4){
                                break;
                            }
                            part6s2.add(part6s.get(nums[i]));
                        }
                        // part6 is built on part6s2, which the 233 handler redraws and then copies
                        // into the rows by position.
                        part6 = new HomeAdapterPart6(context, part6s2, iAdapter);
                        rv_tuijian2.setAdapter(part6);
                        handler.removeMessages(233);
                        handler.sendEmptyMessageDelayed(233, 5000);
                    }else{
                        // With fewer than 4 consultants the bean's list is used directly and no
                        // 233 message is posted.
                        part6 = new HomeAdapterPart6(context, item.getConsultant(), iAdapter);
                        rv_tuijian2.setAdapter(part6);
                    }
                } else {
                    rl_all22.setVisibility(View.VISIBLE);
                    rv_tuijian2.setVisibility(View.GONE);
                }

                break;
            case HomeHospitalBean.FOOT:
                // The footer row only sets its fixed text and registers no click listener.
                helper.setText(R.id.tv_more_data, "我也是有底线的~");
                break;
        }
    }

    /**
     * Fades the given view from alpha 0 to 1 over 2000 ms with a decelerating curve and swaps
     * part6's data to part6s2 when the fade starts. It needs part6 to have been created by convert
     * whenever part6s2 holds items.
     */
    public void showAnim(RecyclerView rv_tuijian22) {
        final AnimatorSet[] animatorSet = {new AnimatorSet()};
        animatorSet[0].playTogether(ObjectAnimator.ofFloat(rv_tuijian22, "alpha", 0, 1));
        animatorSet[0].setInterpolator(new DecelerateInterpolator());
        animatorSet[0].setDuration(2000);
        animatorSet[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // An empty part6s2 leaves the adapter's current data untouched, so the view just
                // fades in on the old rows.
                if(part6s2!=null&&part6s2.size()>0){
                    part6.setNewData(part6s2);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet[0].start();
    }

    /**
     * Same fade as showAnim, but at the start it puts part1s2 into part1 instead.
     */
    public void showAnim2(RecyclerView rv_tuijian22) {
        final AnimatorSet[] animatorSet = {new AnimatorSet()};
        animatorSet[0].playTogether(ObjectAnimator.ofFloat(rv_tuijian22, "alpha", 0, 1));
        animatorSet[0].setInterpolator(new DecelerateInterpolator());
        animatorSet[0].setDuration(2000);
        animatorSet[0].addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Depends on part1 having been created in the CONTENT branch of convert before
                // part1s2 gets any items.
                if(part1s2!=null&&part1s2.size()>0){
                    part1.setNewData(part1s2);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }
        });
        animatorSet[0].start();
    }

    public void start(){
    }
}
