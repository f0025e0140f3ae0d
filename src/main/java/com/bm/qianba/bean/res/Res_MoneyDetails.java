/*
 * Holds three lists of invitation detail rows, named dataFirst, dataSecond and dataThird. All
 * three share the MoneyDetails type, which gives the interest earned, the loan amount and the
 * amount joined. Each list is set and read on its own, and every value in a row is a string.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 活动详情中，分享好友后，明细信息。
 * 
 * 
 */
public class Res_MoneyDetails extends Res_BaseBean{

	/**
	 * The three lists are unrelated in this code. Any of them can be null while the others are
	 * filled.
	 */
	private List<MoneyDetails> dataFirst;
	private List<MoneyDetails> dataSecond;
	private List<MoneyDetails> dataThird;
	
	public List<MoneyDetails> getDataSecond() {
		return dataSecond;
	}

	public void setDataSecond(List<MoneyDetails> dataSecond) {
		this.dataSecond = dataSecond;
	}

	public List<MoneyDetails> getDataThird() {
		return dataThird;
	}

	public void setDataThird(List<MoneyDetails> dataThird) {
		this.dataThird = dataThird;
	}

	public List<MoneyDetails> getDataFirst() {
		return dataFirst;
	}

	public void setDataFirst(List<MoneyDetails> dataFirst) {
		this.dataFirst = dataFirst;
	}

	/**
	 * A non-static inner class, so each row needs an enclosing Res_MoneyDetails instance to exist.
	 */
	public class MoneyDetails {
		private String PAIDINTERS;// 邀请好友带来的利息
		private String ACCOUNTMONEY;// 标的借款金额
		private String LENDMONEYS;// 邀请后加入该标的金额

		public String getLENDMONEYS() {
			return LENDMONEYS;
		}

		public void setLENDMONEYS(String lENDMONEYS) {
			LENDMONEYS = lENDMONEYS;
		}

		public String getPAIDINTERS() {
			return PAIDINTERS;
		}

		public void setPAIDINTERS(String pAIDINTERS) {
			PAIDINTERS = pAIDINTERS;
		}

		public String getACCOUNTMONEY() {
			return ACCOUNTMONEY;
		}

		public void setACCOUNTMONEY(String aCCOUNTMONEY) {
			ACCOUNTMONEY = aCCOUNTMONEY;
		}
	}

}
