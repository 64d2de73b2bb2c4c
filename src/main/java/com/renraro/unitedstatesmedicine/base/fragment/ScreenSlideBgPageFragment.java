/*
 * Shows one page of a three-image guide, with the image chosen from the "position" argument. Only
 * position 2 shows the button. Tapping it saves a false first-run flag to private
 * SharedPreferences, opens the login screen and finishes the host activity.
 */
package com.renraro.unitedstatesmedicine.base.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.LoginActivity;
import com.renraro.unitedstatesmedicine.base.presenter.BasePresenter;
import com.jaldabex.mycommonlibrary.utils.constant.ConstansResult;

public class ScreenSlideBgPageFragment extends BaseFragment {
    private int color = 0xffffffff;
    int[] resources = new int[]{
            R.drawable.icon_guide1,
            R.drawable.icon_guide2,
            R.drawable.icon_guide3,
    };

    @Override
    public void initView(View view) {
        super.initView(view);
        Bundle extras = getArguments();
        // The "position" argument must be set. getArguments returns null otherwise, and this line
        // would throw.
        int position = extras.getInt("position");
        ImageView imageView = (ImageView) view.findViewById(R.id.bg_image);
        TextView button = (TextView) view.findViewById(R.id.button);

        if (position == 2) {
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferences = mActivity.getSharedPreferences(ConstansResult.FRIST_LIST, Context.MODE_PRIVATE);
                edit = preferences.edit();
                edit.putBoolean(ConstansResult.ISFRIST_KEY, false);
                // commit writes synchronously, so the flag is saved before the activity finishes.
                edit.commit();
                LoginActivity.actionStart(mActivity);
                mActivity.finish();
            }
        });

        // The modulo keeps the index inside the array; for example, position 4 gives 4 % 3 = 1,
        // which is icon_guide2.
        imageView.setImageResource(resources[position % resources.length]);
    }

    //随机生成颜色
    public void randomizeColor() {
        // Math.random() is below 1, so each channel falls between 0 and 254.
        int r = (int) (Math.random() * 0xFF);
        int g = (int) (Math.random() * 0xFF);
        int b = (int) (Math.random() * 0xFF);

        color = Color.rgb(r, g, b);
    }


    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter for this page, and loadData below is empty.
        return null;
    }

    @Override
    protected void loadData() {

    }

    private SharedPreferences preferences;
    private SharedPreferences.Editor edit;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_screen_bgslide_page;
    }

}
