/*
 * Plain holder for three string values, CHECKTIME, MONEY and TYPE, each read and written only
 * through its own getter and setter, and null until set.
 */
package com.bm.qianba.bean.res;

public class ChildItem {
	private String CHECKTIME;
	private String MONEY;
	private String TYPE;
	public String getCHECKTIME() {
		return CHECKTIME;
	}
	public void setCHECKTIME(String cHECKTIME) {
		CHECKTIME = cHECKTIME;
	}
	public String getMONEY() {
		return MONEY;
	}
	public void setMONEY(String mONEY) {
		MONEY = mONEY;
	}
	public String getTYPE() {
		return TYPE;
	}
	public void setTYPE(String tYPE) {
		TYPE = tYPE;
	}
	
}
