package com.bm.qianba.widget.picker;

/**
 * Id and name of a province, city or county, as in the spinner.json asset (fastjson fills the public
 * fields). toString() is the name, which list adapters show.
 */
public abstract class Area {
	public String areaId;
	public String areaName;

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	@Override
	public String toString() {
		return areaName;
	}
}
