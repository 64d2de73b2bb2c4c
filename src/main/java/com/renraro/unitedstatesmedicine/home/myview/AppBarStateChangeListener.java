/*
 * Maps each AppBarLayout offset to EXPANDED, COLLAPSED or IDLE, and calls onStateChanged only when
 * that state differs from the last one kept in mCurrentState.
 */
package com.renraro.unitedstatesmedicine.home.myview;

import android.support.design.widget.AppBarLayout;

import com.renraro.unitedstatesmedicine.home.activity.State;

/**
 * 把 AppBarLayout 的偏移换成展开/折叠/中间三种状态, 状态变化时才回调.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        State state;
        if (i == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
