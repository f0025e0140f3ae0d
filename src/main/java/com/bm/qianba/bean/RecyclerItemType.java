/*
 * Row kinds of the expandable debt list, each with the int view type that ExpandAdapter compares
 * against.
 */
package com.bm.qianba.bean;

/**
 * 我的债权可展开列表的行类型
 */
public enum RecyclerItemType {
	PARENT(0), CHILD(1);

	private final int value;

	RecyclerItemType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
