/*
 * Forwards the XML constructor unchanged to the library indicator; with no one-argument
 * constructor it can only be built from layouts.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for {@link com.hw.common.ui.MiuiViewPagerIndicator}. */
public class MiuiViewPagerIndicator extends com.hw.common.ui.MiuiViewPagerIndicator {

	public MiuiViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
