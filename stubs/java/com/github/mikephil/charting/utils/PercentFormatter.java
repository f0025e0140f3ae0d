// Stand-in for MPAndroidChart's PercentFormatter (not served by any registry): writes a value as "12.3 %".
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class PercentFormatter {
	private final DecimalFormat format = new DecimalFormat("###,###,##0.0");

	public String getFormattedValue(float value) {
		return format.format(value) + " %";
	}
}
