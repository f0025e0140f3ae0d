/*
 * Holds a tops count that starts as the string "10" until setTops changes it.
 */
package com.bm.qianba.bean.req;

public class Req_ProductMore {


	private String tops = "10";

	public String getTops() {
		return tops;
	}

	public void setTops(String tops) {
		this.tops = tops;
	}

}
