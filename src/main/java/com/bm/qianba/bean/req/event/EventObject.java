/*
 * Event payload with two string markers. Both start as empty strings, so a getter returns null
 * only after null has been set.
 */
package com.bm.qianba.bean.req.event;

/**
 * EventBus 事件: flag "1" 刷新个人中心数据, statue "0" 刷新回款数据
 */
public class EventObject {

	private String flag = "";
	private String statue = "";

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getStatue() {
		return statue;
	}

	public void setStatue(String statue) {
		this.statue = statue;
	}
}
