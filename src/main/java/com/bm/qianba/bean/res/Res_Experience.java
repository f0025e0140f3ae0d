/*
 * Response bean with top-level tyMoney, incomeAll and incomeGet strings next to a list of
 * Experience rows. Each row keeps uppercase fields that match its JSON keys, and it turns its int
 * BASETYPE into a text label when read.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_Experience extends Res_BaseBean {
	private List<Experience> data;

	private String tyMoney;

	private String incomeAll;

	private String incomeGet;

	public List<Experience> getData() {
		return data;
	}

	public void setData(List<Experience> data) {
		this.data = data;
	}

	public String getTyMoney() {
		return tyMoney;
	}

	public void setTyMoney(String tyMoney) {
		this.tyMoney = tyMoney;
	}

	public String getIncomeAll() {
		return incomeAll;
	}

	public void setIncomeAll(String incomeAll) {
		this.incomeAll = incomeAll;
	}

	public String getIncomeGet() {
		return incomeGet;
	}

	public void setIncomeGet(String incomeGet) {
		this.incomeGet = incomeGet;
	}

	public class Experience {
		/**
		 * "SUMMONEY" ,"GETMONEY" ,"GETMONEYNEW" ,"GETTYDATE" ,"BASETYPE"
		 * 
		 */
		private String SUMMONEY;
		private String GETMONEY;
		private String GETMONEYNEW;
		private String GETTYDATE;
		private int BASETYPE;

		public String getSumMoney() {
			return SUMMONEY;
		}

		public void setSumMoney(String sumMoney) {
			SUMMONEY = sumMoney;
		}

		public String getGetMoney() {
			return GETMONEY;
		}

		public void setGetMoney(String getMoney) {
			GETMONEY = getMoney;
		}

		public String getGetMoneyNew() {
			return GETMONEYNEW;
		}

		public void setGetMoneyNew(String getMoneyNew) {
			GETMONEYNEW = getMoneyNew;
		}

		public String getGetTYDate() {
			return GETTYDATE;
		}

		public void setGetTYDate(String getTYDate) {
			GETTYDATE = getTYDate;
		}

		/**
		 * 0:注册  其他：邀请
		 */
		public String getBaseType() {
			// Only 0 maps to 注册; any other value, e.g. 1 or -1, maps to 邀请. A row whose key was
			// absent keeps the int default 0 and so reads as 注册.
			return BASETYPE == 0 ? "注册" : "邀请";
		}

		/**
		 * The setter takes the raw int while the getter returns a label, so a value read back
		 * cannot be passed to setBaseType.
		 */
		public void setBaseType(int baseType) {
			BASETYPE = baseType;
		}

	}
}
