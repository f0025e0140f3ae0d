// Stand-in for MPAndroidChart's PieDataSet (not served by any registry): slice values with their colours and spacing.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {
	private final List<Entry> entries;
	private List<Integer> colors = Collections.singletonList(Color.rgb(140, 234, 255));
	private float sliceSpace;
	private float selectionShift = 18f;

	public PieDataSet(List<Entry> entries, String label) {
		this.entries = entries;
	}

	public List<Entry> getEntries() {
		return entries;
	}

	public void setColors(List<Integer> colors) {
		this.colors = new ArrayList<>(colors);
	}

	/** Colour of slice i; the colours repeat when there are fewer than slices. */
	public int getColor(int i) {
		return colors.get(i % colors.size());
	}

	/** Gap between slices, in degrees. */
	public void setSliceSpace(float degrees) {
		this.sliceSpace = Math.max(0f, Math.min(45f, degrees));
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	/** Room (dp) kept around the pie for a selected slice to move out. */
	public void setSelectionShift(float dp) {
		this.selectionShift = dp;
	}

	public float getSelectionShift() {
		return selectionShift;
	}
}
