/*
 * Holds four string values, SURPLUSMONEY, USERNAME, ACCOUNTTOTAL and DIFFER_VALUE, through paired
 * getters and setters; DIFFER_VALUE is only stored as given, nothing here computes it from the
 * others, and unset fields stay null.
 */
package com.bm.qianba.bean.res;

public class ProductBuyListFourth {
    private String SURPLUSMONEY;//剩余可买
    private String USERNAME;//真实姓名
    private String ACCOUNTTOTAL;//可用余额
    private String DIFFER_VALUE;//相差金额
	public String getSURPLUSMONEY() {
		return SURPLUSMONEY;
	}
	public void setSURPLUSMONEY(String sURPLUSMONEY) {
		SURPLUSMONEY = sURPLUSMONEY;
	}
	public String getUSERNAME() {
		return USERNAME;
	}
	public void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	public String getACCOUNTTOTAL() {
		return ACCOUNTTOTAL;
	}
	public void setACCOUNTTOTAL(String aCCOUNTTOTAL) {
		ACCOUNTTOTAL = aCCOUNTTOTAL;
	}
	public String getDIFFER_VALUE() {
		return DIFFER_VALUE;
	}
	public void setDIFFER_VALUE(String dIFFER_VALUE) {
		DIFFER_VALUE = dIFFER_VALUE;
	}
    
}
