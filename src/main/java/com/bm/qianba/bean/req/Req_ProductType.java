package com.bm.qianba.bean.req;

/**
 * 首页产品: type "4" 新手, "1"/"2"/"3" 短/中/长期
 */
public class Req_ProductType {

	private String type;

	public Req_ProductType(String type) {
		this.type = type;
	}
}
