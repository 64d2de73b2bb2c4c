/*
 * Subclass of PublishDialog whose Builder runs the same setUp, so it shows the same layout and
 * publishes through ICommentView2 in the same way.
 */
package com.renraro.unitedstatesmedicine.show.myview;

import android.content.Context;


/**
 * 编辑视频：填写视频标题，点发布把文字交给ICommentView2.publish
 */
public class PublishVideoDialog extends PublishDialog {
    public PublishVideoDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns the subclass type through the generic setUp.
         */
        public PublishVideoDialog create(final ICommentView2 iCommentView) {
            return setUp(new PublishVideoDialog(context), iCommentView);
        }
    }
}
