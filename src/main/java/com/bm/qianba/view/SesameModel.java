/*
 * Plain holder, filled through setters and read directly by SesameCreditPanel in the same package.
 * Passing it to the panel triggers a redraw; later changes to it don't.
 */
package com.bm.qianba.view;

import java.util.ArrayList;

/**
 * Data of the SesameCreditPanel gauge: the value shown, the scale, the bands and the texts.
 */
public class SesameModel {
	int userTotal, totalMin, totalMax;
	String assess, firstText, topText, fourText;
	/**
	 * The list starts empty, so a panel without bands draws no labels.
	 */
	ArrayList<SesameItemModel> sesameItemModels = new ArrayList<>();

	public void setUserTotal(int userTotal) {
		this.userTotal = userTotal;
	}

	public void setAssess(String assess) {
		this.assess = assess;
	}

	public void setTotalMin(int totalMin) {
		this.totalMin = totalMin;
	}

	public void setTotalMax(int totalMax) {
		this.totalMax = totalMax;
	}

	public void setFirstText(String firstText) {
		this.firstText = firstText;
	}

	public void setTopText(String topText) {
		this.topText = topText;
	}

	public void setFourText(String fourText) {
		this.fourText = fourText;
	}

	public void setSesameItemModels(ArrayList<SesameItemModel> sesameItemModels) {
		this.sesameItemModels = sesameItemModels;
	}
}
