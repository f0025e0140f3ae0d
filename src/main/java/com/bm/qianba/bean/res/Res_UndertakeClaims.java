/*
 * Holds the data list for a claim subscription and transfer listing as UndertDataBean rows, each a
 * set of seven String values with getter/setter pairs. UndertDataBean is a non-static inner class,
 * so each row needs an enclosing Res_UndertakeClaims instance. Values pass through unchanged, and
 * toString on the outer object prints every row.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 债权认购转让 数据列表
 * 
 */
public class Res_UndertakeClaims extends Res_BaseBean {
	private List<UndertDataBean> data;
	public List<UndertDataBean> getData() {
		return data;
	}
	public void setData(List<UndertDataBean> data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "Res_UndertakeClaims [data=" + data + "]";
	}
	public class UndertDataBean{
		private String BORROWID;
		private String BORROW_TITLE;
		private String DISCOUNT_FEE;
		private String LEND_INFO_ID;
		private String RECEIVED_MONEY;
		/**
		 * The row number is kept as a String, so any comparison on it is textual, where '10'
		 * orders before '9'.
		 */
		private String ROWNUM_;
		private String STATUS_DATE;
		public String getBORROWID() {
			return BORROWID;
		}
		/**
		 * The parameter differs from the field only in the case of its first letter, so the plain
		 * assignment reaches the field without this. Every other setter in this class relies on
		 * the same naming.
		 */
		public void setBORROWID(String bORROWID) {
			BORROWID = bORROWID;
		}
		public String getBORROW_TITLE() {
			return BORROW_TITLE;
		}
		public void setBORROW_TITLE(String bORROW_TITLE) {
			BORROW_TITLE = bORROW_TITLE;
		}
		public String getDISCOUNT_FEE() {
			return DISCOUNT_FEE;
		}
		public void setDISCOUNT_FEE(String dISCOUNT_FEE) {
			DISCOUNT_FEE = dISCOUNT_FEE;
		}
		public String getLEND_INFO_ID() {
			return LEND_INFO_ID;
		}
		public void setLEND_INFO_ID(String lEND_INFO_ID) {
			LEND_INFO_ID = lEND_INFO_ID;
		}
		public String getRECEIVED_MONEY() {
			return RECEIVED_MONEY;
		}
		public void setRECEIVED_MONEY(String rECEIVED_MONEY) {
			RECEIVED_MONEY = rECEIVED_MONEY;
		}
		public String getROWNUM_() {
			return ROWNUM_;
		}
		public void setROWNUM_(String rOWNUM_) {
			ROWNUM_ = rOWNUM_;
		}
		public String getSTATUS_DATE() {
			return STATUS_DATE;
		}
		public void setSTATUS_DATE(String sTATUS_DATE) {
			STATUS_DATE = sTATUS_DATE;
		}
		@Override
		public String toString() {
			// Uses bracket style with unquoted values, so a null field prints as the bare word
			// null, e.g. DISCOUNT_FEE=null.
			return "UndertDataBean [BORROWID=" + BORROWID + ", BORROW_TITLE="
					+ BORROW_TITLE + ", DISCOUNT_FEE=" + DISCOUNT_FEE
					+ ", LEND_INFO_ID=" + LEND_INFO_ID + ", RECEIVED_MONEY="
					+ RECEIVED_MONEY + ", ROWNUM_=" + ROWNUM_
					+ ", STATUS_DATE=" + STATUS_DATE + "]";
		}
		
		
	}
	
}
