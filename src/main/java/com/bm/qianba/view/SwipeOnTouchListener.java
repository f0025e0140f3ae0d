package com.bm.qianba.view;

import android.view.View;

/**
 * Touch listener interface for swipe detection.
 */
public interface SwipeOnTouchListener extends View.OnTouchListener {

    /**
     * Returns effectively whether the touch event is a swipe.
     * 
     * @return Whether the touch event is considered a swipe.
     */
    public abstract boolean isSwiping();
}
