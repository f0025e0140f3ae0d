/*
 * Shows a coloured strip, the height of the status bar, across the top of the window. The
 * constructor adds it hidden to the decor view, setStatusBarTintEnabled shows or hides it, and
 * setTintColor paints it.
 */
package com.hw.common.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Puts a coloured view under a translucent status bar (API 19/20), on top of the decor view. */
public class SystemBarTintManager {
	private final View statusBarView;

	public SystemBarTintManager(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// If the system dimension is not found, the strip is 0 px tall and shows nothing.
		int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		statusBarView = new View(activity);
		statusBarView.setVisibility(View.GONE);
		((ViewGroup) activity.getWindow().getDecorView()).addView(statusBarView,
				new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		statusBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setTintColor(int color) {
		statusBarView.setBackgroundColor(color);
	}
}
