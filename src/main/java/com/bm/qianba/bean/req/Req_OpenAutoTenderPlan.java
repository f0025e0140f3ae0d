/*
 * Auto-tender request for a plan type, holding the per-tender EachMoney, prePlanType, autoTender
 * value and token as strings, exactly as passed to the constructor.
 */
package com.bm.qianba.bean.req;

/**
 * 开启自动投标
 */
public class Req_OpenAutoTenderPlan {
	private String userName;
	private String EachMoney;
	private String prePlanType;
	private String autoTender;
	private String token;

	public Req_OpenAutoTenderPlan(String userName, String EachMoney, String prePlanType, String autoTender,
			String token) {
		this.userName = userName;
		this.EachMoney = EachMoney;
		this.prePlanType = prePlanType;
		this.autoTender = autoTender;
		this.token = token;
	}
}
