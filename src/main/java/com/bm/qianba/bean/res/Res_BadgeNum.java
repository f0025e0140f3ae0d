/*
 * Response bean adding one string field, shuliang, with a plain getter and setter.
 */
package com.bm.qianba.bean.res;

public class Res_BadgeNum extends Res_BaseBean {
	private String shuliang;

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

}
