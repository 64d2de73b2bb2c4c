/*
 * Declares one check that reports whether the item at a given position is visible.
 */
package com.jaldabex.mycommonlibrary.stickyheadersrecyclerview;

public interface ItemVisibilityAdapter {
    boolean isPositionVisible(int position);
}
