/*
 * Holds participation records for the newcomer rate-raise coupon in two lists of the same Resdata
 * row type. One list holds all the records and the other holds the first record.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 新手加息券 参与记录
 * 
 * 
 */
public class Res_JoinRecord extends Res_BaseBean {

	private List<Resdata> data;// 参与记录
	/**
	 * Set on its own through setFristData. Nothing here copies the first element of data into it,
	 * so the two lists can disagree.
	 */
	private List<Resdata> fristData;// 第一条参与记录
	public void setFristData(List<Resdata> fristData) {
		this.fristData = fristData;
	}
	public void setData(List<Resdata> data) {
		this.data = data;
	}
	public List<Resdata> getFristData() {
		return fristData;
	}
	public List<Resdata> getData() {
		return data;
	}

	public  class Resdata {
		private String JOINDATE;// 开始时间
		private String C_PHONE;// 会员账号
		/**
		 * Stored as a String, so amounts must be parsed before they are summed.
		 */
		private String JOINMONEY;// 参与金额
		public void setJOINDATE(String jOINDATE) {
			JOINDATE = jOINDATE;
		}
		public void setC_PHONE(String c_PHONE) {
			C_PHONE = c_PHONE;
		}
		public void setJOINMONEY(String jOINMONEY) {
			JOINMONEY = jOINMONEY;
		}
		public String getJOINDATE() {
			return JOINDATE;
		}
		public String getC_PHONE() {
			return C_PHONE;
		}
		public String getJOINMONEY() {
			return JOINMONEY;
		}

	}

}
