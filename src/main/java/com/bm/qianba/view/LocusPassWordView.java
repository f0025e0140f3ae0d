/*
 * Only passes the layout constructor's context and attributes to the library view, so XML can
 * refer to it by this package name.
 */
package com.bm.qianba.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for {@link com.hw.common.ui.LocusPassWordView}. */
public class LocusPassWordView extends com.hw.common.ui.LocusPassWordView {

	public LocusPassWordView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
