/*
 * Shows a bottom-anchored, dialog-styled window with two swipeable tabs, an address list page and
 * an address edit page, and hands a chosen address back to the caller. Callers start it through
 * actionStart and wait for a result. onCreate sizes the window and builds the pages, and
 * onNewIntent can switch tabs when the activity is brought back with an index extra. A selection
 * arrives as a MessageEvent on the default EventBus, which this activity listens to between
 * onCreate and onDestroy. An event that carries an address bean ends the activity with RESULT_OK.
 */
package com.renraro.unitedstatesmedicine.shopping.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.mine.bean.UserAddressListBean;
import com.renraro.unitedstatesmedicine.shopping.bean.MessageEvent;
import com.renraro.unitedstatesmedicine.shopping.fragment.AddressEditFragment;
import com.renraro.unitedstatesmedicine.shopping.fragment.AddressManagerFragment;
import com.renraro.unitedstatesmedicine.shopping.myview.AddressReceiverDialog;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;
import com.jaldabex.mycommonlibrary.utils.ActivityManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressReceiverActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private Fragment fragement;
    private List<Fragment> fragements=new ArrayList<>();
    private String[] titles={"收货地址","添加收货地址"};
    public SlidingTabLayout tabs;
    private int id=0;
    private AddressReceiverDialog dialog;
    private MessageEvent messageEvent;
    private int position;//选择的收货地址
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_receiver_address_layout);
        // Registered here and unregistered in onDestroy, so onGetData receives MessageEvent posts
        // for the whole lifetime of the activity.
        EventBus.getDefault().register(this);
        ActivityManager.addActivity(this);
        tabs = (SlidingTabLayout) findViewById(R.id.tl_2);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        //设置点击空白处是否dismiss dialog
        setFinishOnTouchOutside(true);
        Display d = getWindowManager().getDefaultDisplay(); // 为了获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Height is 70% of the display: a 1920-pixel-tall display gives (int)(1920 * 0.7) = 1344
        // pixels. With full width and bottom gravity the window sits like a bottom sheet, and
        // dimAmount 0.5 darkens whatever is behind it.
        p.height = (int) (d.getHeight() * 0.7); // 高度设置为屏幕的0.7
        p.width = d.getWidth(); // 宽度设置为全屏
        p.alpha = 1.0f; // 透明度
        p.dimAmount = 0.5f;
        p.gravity = Gravity.BOTTOM;//设置dialog 在布局中的位置
        getWindow().setAttributes(p);

        initData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra yields -1, which leaves the current tab unchanged; only an index of 0 or
        // more moves the tab.
        id=intent.getIntExtra("index_activity2",-1);
        if(id>=0&&tabs!=null){
            tabs.setCurrentTab(id, true);//传入第二个值为false意思是点击时候不显示动画
        }
    }

    /**
     * The cast requires context to be an Activity; any other Context throws ClassCastException.
     * The result returns to that activity under request code 101.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddressReceiverActivity.class);
        ((Activity)context).startActivityForResult(intent,101);
    }

    public void initData(){
        // Clearing first keeps repeated calls from stacking duplicate pages. position is still 0
        // when onCreate calls this, so both pages receive channelCode "0".
        if(fragements!=null&&fragements.size()>0)
            fragements.clear();
        for (int i = 0; i <titles.length ; i++) {
            if(i==0){
                fragement=new AddressManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", position + "");
                fragement.setArguments(bundle);
                fragements.add(fragement);
            }else {
                fragement=new AddressEditFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", position + "");
                fragement.setArguments(bundle);
                fragements.add(fragement);
            }
        }
        //viewpager加载adapter
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragements.get(position);
            }

            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        tabs.setViewPager(viewPager);//SlidingTabLayout和viewpager关联
        findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetData(MessageEvent event){
        if(event!=null){
            // position is updated for every event, even one without an address bean. Only an event
            // with a bean returns it to the caller under the extra key "yi_qi.index.action4" and
            // closes this screen.
            position=event.getPosition();
            UserAddressListBean mListBean=event.getListBean();
            if(mListBean!=null){
                Intent intent=new Intent();
                intent.putExtra("yi_qi.index.action4",mListBean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
