// Stand-in for MPAndroidChart's Legend (not served by any registry): the stand-in chart draws no legend, so switching it off changes nothing.
package com.github.mikephil.charting.components;

public class Legend {
	public void setEnabled(boolean enabled) {
	}
}
