/*
 * Extends Res_BaseBean with a list of BuyPlanDetail records via getData and setData. Each record
 * mixes int fields (TERM, PLANID, JOINNUMBER, JOINMAX, JOINMIN) with string fields such as RATE,
 * PLANMONEY and the ISOPEN flags, all reached through plain accessors; declarations are scattered
 * among the methods, so the field set is easiest to read from the getters.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_BuyPlanDetail extends Res_BaseBean {

	public void setData(List<BuyPlanDetail> data) {
		this.data = data;
	}
	
	public List<BuyPlanDetail> getData(){
		return data;
	}

	/**
	 * Non-static inner class: outside the outer class, construction needs an existing
	 * Res_BuyPlanDetail instance, as in outer.new BuyPlanDetail().
	 */
	public class BuyPlanDetail{
		/**
		 * The int fields default to 0 when never set, so getTERM() returning 0 cannot be told
		 * apart from an absent value; the String fields return null instead.
		 */
		private int TERM;
		public void setISOPENAUTO(String ISOPENAUTO) {
			this.ISOPENAUTO = ISOPENAUTO;
		}
		public void setISOPENHUIFU(String ISOPENHUIFU) {
			this.ISOPENHUIFU = ISOPENHUIFU;
		}

		public String getISOPENAUTO() {
			return ISOPENAUTO;
		}
		public String getISOPENHUIFU() {
			return ISOPENHUIFU;
		}
		private String PLANMONEY;
		private String STATE;
		private String RATETYPE;

		public void setPLANMONEY(String PLANMONEY) {
			this.PLANMONEY = PLANMONEY;
		}

		public void setSTATE(String STATE) {
			this.STATE = STATE;
		}

		public void setRATETYPE(String RATETYPE) {
			this.RATETYPE = RATETYPE;
		}

		public void setCANLENDMONEY(String CANLENDMONEY) {
			this.CANLENDMONEY = CANLENDMONEY;
		}

		public void setACCOUNTTOTAL(String ACCOUNTTOTAL) {
			this.ACCOUNTTOTAL = ACCOUNTTOTAL;
		}

		public String getPLANMONEY() {
			return PLANMONEY;
		}
		public String getSTATE() {
			return STATE;
		}
		public String getRATETYPE() {
			return RATETYPE;
		}
		public String getCANLENDMONEY() {
			return CANLENDMONEY;
		}
		public String getACCOUNTTOTAL() {
			return ACCOUNTTOTAL;
		}

		private String FLOATRATE;
		private String ISOPENAUTO;
		private String ISOPENHUIFU;

		public void setTERM(int TERM) {
			this.TERM = TERM;
		}

		public void setJOINNUMBER(int JOINNUMBER) {
			this.JOINNUMBER = JOINNUMBER;
		}

		private String CANLENDMONEY;
		public void setRATE(String RATE) {
			this.RATE = RATE;
		}

		public void setPLANID(int PLANID) {
			this.PLANID = PLANID;
		}

		public void setPLANNAME(String PLANNAME) {
			this.PLANNAME = PLANNAME;
		}

		public void setSCHEDULE(String SCHEDULE) {
			this.SCHEDULE = SCHEDULE;
		}
        private String ACCOUNTTOTAL;
        public int getTERM() {
			return TERM;
		}

		private String RATE;
		public int getJOINNUMBER() {
			return JOINNUMBER;
		}

		public String getRATE() {
			return RATE;
		}

		public int getPLANID() {
			return PLANID;
		}

		public String getPLANNAME() {
			return PLANNAME;
		}

		public String getSCHEDULE() {
			return SCHEDULE;
		}

        private String SCHEDULE;
		private int PLANID;
		private String PLANNAME;
        private int JOINNUMBER;
		public String getFLOATRATE() {
			return FLOATRATE;
		}

		public void setFLOATRATE(String FLOATRATE) {
			this.FLOATRATE = FLOATRATE;
		}
		public int getJOINMAX() {
			return JOINMAX;
		}

		public void setJOINMAX(int JOINMAX) {
			this.JOINMAX = JOINMAX;
		}

		public int getJOINMIN() {
			return JOINMIN;
		}

		public void setJOINMIN(int JOINMIN) {
			this.JOINMIN = JOINMIN;
		}

		private int JOINMAX;

		private int JOINMIN;
    }

    /**
     * Declared after the methods that use it; remains null until setData is called, so getData()
     * may return null rather than an empty list.
     */
    private List<BuyPlanDetail> data;
}
