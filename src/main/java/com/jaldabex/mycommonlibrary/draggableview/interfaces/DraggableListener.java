package com.jaldabex.mycommonlibrary.draggableview.interfaces;

/**
 * 拖动关闭视图的回调
 */
public interface DraggableListener {
    // 向左拖出
    void onClosedToLeft();

    // 向右拖出
    void onClosedToRight();

    // 向下拖出
    void onClosedToBottom();

    // 拖动时背景透明度变化，percent 为 0~100
    void onBackgroundChanged(int percent);

    // 为 true 时不能拖动
    boolean isForbidden();
}
