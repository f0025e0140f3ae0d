/*
 * Response bean listing MyDiscountDjq entries. Each entry has an int id plus the string fields
 * getmoney, createdate, loserdate, isapply, activeinfo and upmoney, all read and written through
 * getters and setters.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyDiscount extends Res_BaseBean {
	private List<MyDiscountDjq> data;

	public List<MyDiscountDjq> getData() {
		return data;
	}

	public void setData(List<MyDiscountDjq> data) {
		this.data = data;
	}

	public class MyDiscountDjq {

		/**
		 * id is the only int field; if it is absent from the JSON it stays 0, which looks the same
		 * as a real id of 0.
		 */
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}
		
		/**
		 * The getter is named getGetmoney because it mirrors the field name getmoney.
		 */
		private String getmoney;
		public String getGetmoney() {
			return getmoney;
		}

		public void setGetmoney(String getmoney) {
			this.getmoney = getmoney;
		}

		private String createdate;
		public String getCreatedate() {
			return createdate;
		}

		public void setCreatedate(String createdate) {
			this.createdate = createdate;
		}

		private String loserdate;
		public String getLoserdate() {
			return loserdate;
		}

		public void setLoserdate(String loserdate) {
			this.loserdate = loserdate;
		}

		/**
		 * isapply is kept as the raw string, so any test on it must compare text rather than a
		 * boolean.
		 */
		private String isapply;
		public String getIsapply() {
			return isapply;
		}

		public void setIsapply(String isapply) {
			this.isapply = isapply;
		}

		private String activeinfo;
		public String getActiveinfo() {
			return activeinfo;
		}

		public void setActiveinfo(String activeinfo) {
			this.activeinfo = activeinfo;
		}

		private String upmoney;
		public String getUpmoney() {
			return upmoney;
		}

		public void setUpmoney(String upmoney) {
			this.upmoney = upmoney;
		}

	}

}
