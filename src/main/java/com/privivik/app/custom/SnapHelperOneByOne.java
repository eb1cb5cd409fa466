/*
 * Limits a paging fling to a single step. The snap target is chosen by vertical fling speed from
 * three items: the item the helper would settle on, the first visible item and the last visible
 * item. A fling never lands beyond what is already on screen.
 */
package com.privivik.app.custom;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SnapHelperOneByOne extends PagerSnapHelper {

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return RecyclerView.NO_POSITION;
        }

        // findSnapView picks the item the base helper would settle on. When no child is laid out
        // it returns null and no target is chosen.
        final View currentView = findSnapView(layoutManager);

        if (currentView == null) {
            return RecyclerView.NO_POSITION;
        }

        final int currentPosition = layoutManager.getPosition(currentView);

        // These casts need a LinearLayoutManager or a subclass of it. Only velocityY is read
        // below, so velocityX has no effect on the choice.
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();

        int targetPos;
        // Above 400 the target is the last visible item, below -400 the first, and in between the
        // current one. With items 3 and 4 visible, 1200 gives 4 and -900 gives 3.
        if (velocityY > 400) {
            targetPos = last;

        } else if (velocityY >= -400) {
            targetPos = currentPosition;

        } else {
            targetPos = first;
        }

        if (targetPos == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        return targetPos;
    }
}
