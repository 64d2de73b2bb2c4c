/*
 * Holds no fields, so only its type is passed through the callbacks.
 */
package com.renraro.unitedstatesmedicine.home.bean;

import java.io.Serializable;

/**
 * 评论的回复, 回调 replay/replayDelete 中传递.
 */
public class JudgeCommentBean implements Serializable {

    public JudgeCommentBean() {
    }
}
