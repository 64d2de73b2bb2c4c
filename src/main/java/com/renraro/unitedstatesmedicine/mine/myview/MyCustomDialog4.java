/*
 * Bottom dialog for ID card photos, built like its parent's with its own layout and four button
 * ids passed to the shared setUp; the caller's listener handles every click and decides when to
 * dismiss.
 */
package com.renraro.unitedstatesmedicine.mine.myview;

import android.content.Context;
import android.view.View;

import com.renraro.unitedstatesmedicine.R;

/**
 * 身份证照片的底部弹框：相册、拍照、证件拍照、取消
 */
public class MyCustomDialog4 extends MyCustomDialog {

    public MyCustomDialog4(Context context) {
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
        public MyCustomDialog4 create(View.OnClickListener listener) {
            return setUp(new MyCustomDialog4(context), R.layout.dialog_custom_photo4, new int[]{R.id.tv_sure, R.id.tv_photo, R.id.tv_photo2, R.id.tv_cancel}, listener);
        }
    }
}
