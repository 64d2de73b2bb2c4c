/*
 * Bottom photo/video source dialog built like its parent's, adding a video button; the Builder
 * passes this layout and its five button ids to the shared setUp, and all clicks go to one
 * listener.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;

/**
 * 选择照片/视频的底部弹框：相册、视频、拍照、前置拍照、取消
 */
public class MyCustomDialog3 extends MyCustomDialog {

    public MyCustomDialog3(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 各按钮的点击都交给listener，由它决定做什么和何时关闭
         */
        public MyCustomDialog3 create(View.OnClickListener listener) {
            return setUp(new MyCustomDialog3(context), R.layout.dialog_custom_photo3, new int[]{R.id.tv_sure, R.id.tv_sure2, R.id.tv_photo, R.id.tv_sure3, R.id.tv_cancel}, listener);
        }
    }
}
