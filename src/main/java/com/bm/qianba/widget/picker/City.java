package com.bm.qianba.widget.picker;

import java.util.ArrayList;
import java.util.List;

/** A city and its counties. */
public class City extends Area {
	public List<County> counties = new ArrayList<>();
}
