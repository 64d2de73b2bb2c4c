/*
 * Lets the user choose between picking photos and picking a video, then passes the selection back
 * to the activity that started it. actionStart opens this screen for a result with request code
 * 17, and each option opens a picker under that same code 17. onActivityResult copies the picker's
 * select_result list and is_pic flag into this screen's result before finishing.
 */
package com.renraro.unitedstatesmedicine.show.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renraro.unitedstatesmedicine.R;
import com.renraro.unitedstatesmedicine.base.activity.BaseActivity;
import com.renraro.unitedstatesmedicine.base.myview.ImageSelectorUtils;
import com.renraro.unitedstatesmedicine.show.presenter.ChoosePresenter;
import com.renraro.unitedstatesmedicine.show.view.IChooseView;

import java.util.ArrayList;

/**
 * 说明：选择照片
 */
public class ChoosePicOrVideoActivity extends BaseActivity<ChoosePresenter> implements IChooseView, View.OnClickListener {
    private TextView tv_pic, tv_video;

    @Override
    protected ChoosePresenter createPresenter() {
        return new ChoosePresenter(this, this);
    }

    /**
     * The context must be an Activity because it is cast to start this screen for a result; any
     * other context throws ClassCastException.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChoosePicOrVideoActivity.class);
        ((Activity) context).startActivityForResult(intent, 17);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("选择类型", 0, 0, 0, View.GONE, null, null);
        tv_pic = findViewById(R.id.tv_pic);
        tv_video = findViewById(R.id.tv_video);
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_pic.setOnClickListener(this);
        tv_video.setOnClickListener(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_choose_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pic:
                // Photos go through the library's ImageSelectorUtils and video goes through the
                // project's own ImageSelectorUtils imported above; both report back under code 17.
                com.jaldabex.mycommonlibrary.selectphoto.utils.ImageSelectorUtils.openPhoto(this, 17, true, 9);
                break;
            case R.id.tv_video:
                ImageSelectorUtils.openPhoto3(this, 17, true, 9);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: any return from a picker with a non-null Intent is passed on
        // as RESULT_OK, and a null Intent leaves this screen open.
        if (requestCode == 17 && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            //是否是图片
            boolean is_pic = data.getBooleanExtra("is_pic", false);
            Intent intent = new Intent();
            intent.putStringArrayListExtra("select_result", result);
            intent.putExtra("is_pic", is_pic);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
