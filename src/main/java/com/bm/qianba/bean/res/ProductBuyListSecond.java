/*
 * Mutable holder for nine string fields of one purchase record, each with a plain getter and
 * setter and no validation. It matches ProductBuyListThird except that its removal date is
 * LOSEDATE in dotted form rather than LOSERDATE, so code moving between the two must call the
 * differently named accessor.
 */
package com.bm.qianba.bean.res;

public class ProductBuyListSecond {
	 private String LENDTYPE;//标的类型  4代表加息票标
	 private String GETMONEY;//待收利益
	 private String APPLYDATE;//申购日期(YYYY年MM月DD日)
	 private String UPMONEY;//申购金额
	 private String ID;
	 /**
	  * ACTIVITY_ID, TEMP and LENDTYPE each carry a coupon marker with different codes (2, 1 and
	  * 4), and nothing here keeps them consistent with one another.
	  */
	 private String ACTIVITY_ID;//1代表返利红包标 2代表加息券标
	 private String ACTIVEINFO;//标的提示语
	 private String TEMP;//1代表是加息券标 0代表不是
	 private String LOSEDATE;//下架日期(YYYY.MM.DD,下架前一天)
	public String getLENDTYPE() {
		return LENDTYPE;
	}
	public void setLENDTYPE(String lENDTYPE) {
		LENDTYPE = lENDTYPE;
	}
	public String getGETMONEY() {
		return GETMONEY;
	}
	public void setGETMONEY(String gETMONEY) {
		GETMONEY = gETMONEY;
	}
	public String getAPPLYDATE() {
		return APPLYDATE;
	}
	public void setAPPLYDATE(String aPPLYDATE) {
		APPLYDATE = aPPLYDATE;
	}
	public String getUPMONEY() {
		return UPMONEY;
	}
	public void setUPMONEY(String uPMONEY) {
		UPMONEY = uPMONEY;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getACTIVITY_ID() {
		return ACTIVITY_ID;
	}
	public void setACTIVITY_ID(String aCTIVITY_ID) {
		ACTIVITY_ID = aCTIVITY_ID;
	}
	public String getACTIVEINFO() {
		return ACTIVEINFO;
	}
	public void setACTIVEINFO(String aCTIVEINFO) {
		ACTIVEINFO = aCTIVEINFO;
	}
	public String getTEMP() {
		return TEMP;
	}
	public void setTEMP(String tEMP) {
		TEMP = tEMP;
	}
	public String getLOSEDATE() {
		return LOSEDATE;
	}
	public void setLOSEDATE(String lOSEDATE) {
		LOSEDATE = lOSEDATE;
	}
	 
}
