// Stand-in for MPAndroidChart's Easing (not served by any registry): the easing options used, as interpolators.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.BounceInterpolator;

public class Easing {
	public enum EasingOption {
		EaseOutBounce(new BounceInterpolator());

		public final TimeInterpolator interpolator;

		EasingOption(TimeInterpolator interpolator) {
			this.interpolator = interpolator;
		}
	}
}
