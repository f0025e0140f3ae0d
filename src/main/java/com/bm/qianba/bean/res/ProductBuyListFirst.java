/*
 * Mutable holder for one listing's twelve text fields, each reached through a matching getter and
 * setter with no checks or conversion. Every value, including amounts, rates and percentages, is
 * kept as a String, so callers parse numbers themselves and get null for any field never set.
 */
package com.bm.qianba.bean.res;

public class ProductBuyListFirst {
	 private String REPAYMODE;//还款方式
	 private String BORROWMONEY;//借款总金额
	 private String ADDED_INTEREST;//年化利率(%)，不加百分之号
	 private String DATELINE;//借款期限
	 private String MINRATE;//有效投标金额 
	 private String BORROWTITLE;//标题
	 private String BORROWID;//借款标ID，详情用到
	 private String ID;//投标ID，投资操作时用到
	 /**
	  * Because the limit is a String, a test for the no-limit case compares text, so a value such
	  * as "0.00" would not equal "0".
	  */
	 private String LENDLEAST;//限额  为0则不限制
	 private String SURPLUSMONEY;//剩余可投
	 private String SCHEDULE;//投标的进度，百分比不加%号
	 /**
	  * Compare with the constant first, as in "2".equals(getTYPE()), so that a null TYPE yields
	  * false instead of throwing.
	  */
	 private String TYPE;//判断  2表示手机标  1表示产品标
	public String getREPAYMODE() {
		return REPAYMODE;
	}
	public void setREPAYMODE(String rEPAYMODE) {
		REPAYMODE = rEPAYMODE;
	}	
	public String getBORROWMONEY() {
		return BORROWMONEY;
	}
	public void setBORROWMONEY(String bORROWMONEY) {
		BORROWMONEY = bORROWMONEY;
	}
	public String getADDED_INTEREST() {
		return ADDED_INTEREST;
	}
	public void setADDED_INTEREST(String aDDED_INTEREST) {
		ADDED_INTEREST = aDDED_INTEREST;
	}
	public String getDATELINE() {
		return DATELINE;
	}
	public void setDATELINE(String dATELINE) {
		DATELINE = dATELINE;
	}
	public String getMINRATE() {
		return MINRATE;
	}
	public void setMINRATE(String mINRATE) {
		MINRATE = mINRATE;
	}
	public String getBORROWTITLE() {
		return BORROWTITLE;
	}
	public void setBORROWTITLE(String bORROWTITLE) {
		BORROWTITLE = bORROWTITLE;
	}
	public String getBORROWID() {
		return BORROWID;
	}
	public void setBORROWID(String bORROWID) {
		BORROWID = bORROWID;
	}
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getLENDLEAST() {
		return LENDLEAST;
	}
	public void setLENDLEAST(String lENDLEAST) {
		LENDLEAST = lENDLEAST;
	}
	public String getSURPLUSMONEY() {
		return SURPLUSMONEY;
	}
	public void setSURPLUSMONEY(String sURPLUSMONEY) {
		SURPLUSMONEY = sURPLUSMONEY;
	}
	public String getSCHEDULE() {
		return SCHEDULE;
	}
	public void setSCHEDULE(String sCHEDULE) {
		SCHEDULE = sCHEDULE;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	 
}
