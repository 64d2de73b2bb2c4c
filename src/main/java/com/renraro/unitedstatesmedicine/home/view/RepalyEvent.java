/*
 * Two callbacks that take a comment bean and its list position; the reply callback also receives a
 * size.
 */
package com.renraro.unitedstatesmedicine.home.view;

import com.renraro.unitedstatesmedicine.home.bean.JudgeCommentBean;

public interface RepalyEvent {
    void replay(JudgeCommentBean bean, int position,int size);

    void replayDelete(JudgeCommentBean bean, int position);
}
