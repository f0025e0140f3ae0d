/*
 * Carries one value, the available balance in yuan, as a string that stays null until
 * setAvailMoney is called.
 */
package com.bm.qianba.bean.res;

/**
 * 新手加息券中
 * 
 * 
 */
public class Res_NewBidMoney extends Res_BaseBean {
	private String availMoney;//可用余额（元）

	public String getAvailMoney() {
		return availMoney;
	}

	public void setAvailMoney(String availMoney) {
		this.availMoney = availMoney;
	}
	
}
