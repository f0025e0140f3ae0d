package com.bm.qianba.view;

import android.content.Context;
import android.util.AttributeSet;

/** The app's name for {@link com.hw.common.ui.SegmentedGroup}. */
public class SegmentedGroup extends com.hw.common.ui.SegmentedGroup {

	public SegmentedGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
