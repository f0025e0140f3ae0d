/*
 * Response bean that carries bank details either as one BankInfo object in data or as a list in
 * listdata. Each entry holds its ids and a phone number as strings.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_BankInfo extends Res_BaseBean {
	private BankInfo data;
	/**
	 * listdata and BankInfo.cPhone have getters but no setters, so they are filled only by
	 * field-level deserialization or reflection.
	 */
	private List<BankInfo> listdata;
	public List<BankInfo> getListdata() {
		return listdata;
	}
	public BankInfo getData() {
		return data;
	}
	public void setData(BankInfo data) {
		this.data = data;
	}

	public class BankInfo
	{
		private String bankid;
		private String cardid;
		private String provid;
		private String areaid;
		private String cPhone;
		public String getcPhone() {
			return cPhone;
		}
		public String getBankid() {
			return bankid;
		}
		public void setBankid(String bankid) {
			this.bankid = bankid;
		}
		public String getCardid() {
			return cardid;
		}
		public void setCardid(String cardid) {
			this.cardid = cardid;
		}
		public String getProvid() {
			return provid;
		}
		public void setProvid(String provid) {
			this.provid = provid;
		}
		public String getAreaid() {
			return areaid;
		}
		public void setAreaid(String areaid) {
			this.areaid = areaid;
		}

	}
}
