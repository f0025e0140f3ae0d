package com.bm.qianba.widget.picker;

import java.util.ArrayList;
import java.util.List;

/** A province and its cities. */
public class Province extends Area {
	public List<City> cities = new ArrayList<>();
}
