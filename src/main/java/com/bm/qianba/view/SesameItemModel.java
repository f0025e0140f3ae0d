package com.bm.qianba.view;

/**
 * One band of the SesameCreditPanel gauge: its label and its value range.
 */
public class SesameItemModel {
	String area;
	int min, max;

	public void setArea(String area) {
		this.area = area;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setMax(int max) {
		this.max = max;
	}
}
