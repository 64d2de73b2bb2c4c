/*
 * Builds a bottom sheet dialog that holds a two-page tab view for shipping addresses. The
 * constructor sizes the window to full width and pins it to the bottom. Builder.create inflates
 * the layout, puts it into a new dialog and then calls initData, which fills the pager with
 * fragments and binds the tab strip to it.
 */
package com.renraro.unitedstatesmedicine.shopping.myview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.app.MyApplication;
import com.renraro.unitedstatesmedicine.base.myview.UIUtil;
import com.renraro.unitedstatesmedicine.shopping.fragment.AddressManagerFragment;
import com.jaldabex.mycommonlibrary.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址的Dialog
 */
public class AddressReceiverDialog extends Dialog {
    public AddressReceiverDialog(Context context) {
        super(context, R.style.BottomDialogStyle);

        //构造器返回dialog之前，我们设置一下dialog的一些属性
        Window window = this.getWindow();
        //取消边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The width, height and gravity set on these attributes take effect when they are written
        // back with setAttributes.
        WindowManager.LayoutParams lp = window.getAttributes();
        //填充父布局
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度360dp
        lp.height = UIUtil.dip2px(MyApplication._instance,360);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Holds the views and pages for one dialog; tabs is public so callers can reach the tab strip
     * after create.
     */
    public static class Builder {
        private Context context;
        private AddressReceiverDialog dialog;
        public SlidingTabLayout tabs;
        private ViewPager viewPager;
        /**
         * Rebuilt on each initData call, so calling create again on the same builder does not pile
         * up pages.
         */
        private List<Fragment> fragements = new ArrayList<>();
        private Fragment fragement;
        /**
         * The number of titles sets how many pages are made, two here.
         */
        private String[] titles = new String[]{"收货地址", "添加收货地址"};

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 构建收货地址弹框
         */
        public AddressReceiverDialog create(FragmentManager fm,int channelCode) {
            //通过LayoutInflater加载我们自定义的那个View
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            //实例化我们这个自定义Dialog
            dialog = new AddressReceiverDialog(context);
            //加载进来
            View layout = inflater.inflate(R.layout.dialog_receiver_address_layout, null);

            //初始化View
            tabs = layout.findViewById(R.id.tl_2);
            // The pager must be found before initData runs, since initData gives it its adapter.
            viewPager = layout.findViewById(R.id.vp_content);
            //把我们设置好的View丢进我们自定义的Dialog里面
            dialog.addContentView(layout, new WindowManager.LayoutParams(
                    //填充
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT)
            );

            //初始化数据
            initData(fm,channelCode);

            //return一个自定义的Dialog
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 初始化数据
         * @param fm
         */
        private void initData(FragmentManager fm,int channelCode) {
            // Clears the pages from an earlier create on this builder.
            if (fragements != null && fragements.size() > 0){
                fragements.clear();
            }
            for (int i = 0; i < titles.length; i++) {
                // Each page is its own AddressManagerFragment with the same arguments; e.g.
                // channelCode 3 is stored as the string "3" under the key channelCode.
                fragement = new AddressManagerFragment();
                Bundle bundle = new Bundle();
                bundle.putString("channelCode", channelCode+"");
                fragement.setArguments(bundle);
                fragements.add(fragement);
            }
            //添加适配器
            viewPager.setAdapter(new FragmentStatePagerAdapter(fm) {
                @Override
                public Fragment getItem(int position) {
                    // Pages come from the list built above; FragmentStatePagerAdapter, using the
                    // given FragmentManager, may save and drop the state of off-screen pages as
                    // the user swipes.
                    return fragements.get(position);
                }
                @Override
                public int getCount() {
                    return fragements.size();
                }
                @Override
                public CharSequence getPageTitle(int position) {
                    // Tab titles are taken from titles by position, so titles and fragements must
                    // stay the same length.
                    return titles[position];
                }
            });
            //跟tab布局绑定起来
            tabs.setViewPager(viewPager);
        }
    }
}
