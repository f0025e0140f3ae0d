/*
 * Holds a repayment-plan response as a list of DataBean rows. Each row gives one holding's
 * remaining principal, remaining months, next receiving date, title and two IDs. The list is only
 * stored and handed back by the same reference. Every field stays null, or 0 for the month count,
 * until its setter fills it.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 我的债务-还款计划 数据源
 * 
 */
public class Res_Dertake extends Res_BaseBean 
{
	/**
	 * Null until setData is called. getData returns this same list reference, so a caller's
	 * changes to it show here too.
	 */
	private List<DataBean> data;

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	public class DataBean
	{
		private String REMAINDER_MONEY;//剩余本金
		/**
		 * The only int in the row, so it reads 0 when never set, where the string fields read
		 * null.
		 */
		private int REMAINDER_TERM;//剩余月数
		private String NEXT_RCV_DATE;//下次还款日期
		private String BORROW_TITLE;//标题
		private String LEND_INFO_ID;//债权ID
		private String BORROWID;//借款ID
		
		public String getREMAINDER_MONEY() {
			return REMAINDER_MONEY;
		}
		public void setREMAINDER_MONEY(String rEMAINDER_MONEY) {
			REMAINDER_MONEY = rEMAINDER_MONEY;
		}
		public int getREMAINDER_TERM() {
			return REMAINDER_TERM;
		}
		public void setREMAINDER_TERM(int rEMAINDER_TERM) {
			REMAINDER_TERM = rEMAINDER_TERM;
		}
		public String getNEXT_RCV_DATE() {
			return NEXT_RCV_DATE;
		}
		public void setNEXT_RCV_DATE(String nEXT_RCV_DATE) {
			NEXT_RCV_DATE = nEXT_RCV_DATE;
		}
		public String getBORROW_TITLE() {
			return BORROW_TITLE;
		}
		public void setBORROW_TITLE(String bORROW_TITLE) {
			BORROW_TITLE = bORROW_TITLE;
		}
		public String getLEND_INFO_ID() {
			return LEND_INFO_ID;
		}
		public void setLEND_INFO_ID(String lEND_INFO_ID) {
			LEND_INFO_ID = lEND_INFO_ID;
		}
		public String getBORROWID() {
			return BORROWID;
		}
		public void setBORROWID(String bORROWID) {
			BORROWID = bORROWID;
		}
		@Override
		public String toString() {
			// Example: with only REMAINDER_TERM set to 3, this yields "DataBean
			// [REMAINDER_MONEY=null, REMAINDER_TERM=3, NEXT_RCV_DATE=null, ..." and so on to
			// BORROWID=null].
			return "DataBean [REMAINDER_MONEY=" + REMAINDER_MONEY
					+ ", REMAINDER_TERM=" + REMAINDER_TERM + ", NEXT_RCV_DATE="
					+ NEXT_RCV_DATE + ", BORROW_TITLE=" + BORROW_TITLE
					+ ", LEND_INFO_ID=" + LEND_INFO_ID + ", BORROWID="
					+ BORROWID + "]";
		}
		
	}
}
