// Stand-in for MPAndroidChart's PieData (not served by any registry): x labels, one data set and how values are written.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.List;

public class PieData {
	private final List<String> xVals;
	private final PieDataSet dataSet;
	private PercentFormatter valueFormatter;
	private float valueTextSize = 13f;
	private int valueTextColor = Color.BLACK;

	public PieData(List<String> xVals, PieDataSet dataSet) {
		this.xVals = xVals;
		this.dataSet = dataSet;
	}

	public List<String> getXVals() {
		return xVals;
	}

	public PieDataSet getDataSet() {
		return dataSet;
	}

	public void setValueFormatter(PercentFormatter formatter) {
		this.valueFormatter = formatter;
	}

	/** The value as text: through the formatter if one is set, else with one decimal. */
	public String formatValue(float value) {
		return valueFormatter != null ? valueFormatter.getFormattedValue(value) : String.format("%.1f", value);
	}

	/** Text size in dp. */
	public void setValueTextSize(float dp) {
		this.valueTextSize = dp;
	}

	public float getValueTextSize() {
		return valueTextSize;
	}

	public void setValueTextColor(int color) {
		this.valueTextColor = color;
	}

	public int getValueTextColor() {
		return valueTextColor;
	}
}
