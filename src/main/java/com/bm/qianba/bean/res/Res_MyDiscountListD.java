/*
 * Lists the user's coupons, or red packets. Each row has an ID, activity text, several dates, an
 * amount, a name, a source and three int codes: ZHUANGTAI, STATUS and TYPE. The int codes default
 * to 0 when unset, and the string fields default to null. All of it is stored and returned as
 * given.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 我的优惠（我的红包）列表数据源
 * 
 * 
 */
public class Res_MyDiscountListD extends Res_BaseBean {
	private List<MyDiscountD> data;

	public List<MyDiscountD> getData() {
		return data;
	}

	public void setData(List<MyDiscountD> data) {
		this.data = data;
	}

	public class MyDiscountD {

		private String ID;// 红包Id（必）
		private String ACTIVEINFO;// 活动描述
		private String USERNAME;// 会员
		private String ACTIVEBEGINDATE;// 开始时间
		private String GETMONEY;// 金额
		private String MINGCHENG;// 名称
		private String LAIYUAN;// 来源
		/**
		 * ZHUANGTAI and STATUS are separate ints with separate accessors, so setting one leaves
		 * the other unchanged.
		 */
		private int ZHUANGTAI;// 状态
		private String CREATEDATE;// 创建时间
		private String ACTIVEENDDATE;//结束时间
		/**
		 * Carries the same end-time comment as ACTIVEENDDATE but is a separate field with its own
		 * accessors.
		 */
		private String LOSEDATE;//结束时间

		public String getLOSEDATE() {
			return LOSEDATE;
		}

		public void setLOSEDATE(String lOSEDATE) {
			LOSEDATE = lOSEDATE;
		}

		public int getZHUANGTAI() {
			return ZHUANGTAI;
		}

		public void setZHUANGTAI(int zHUANGTAI) {
			ZHUANGTAI = zHUANGTAI;
		}

		/**
		 * Declared in the middle of the class. Field position has no effect on behavior.
		 */
		private int TYPE;// 类型
		private String RULE;// 使用规则

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getRULE() {
			return RULE;
		}

		public void setRULE(String rULE) {
			RULE = rULE;
		}

		public String getLAIYUAN() {
			return LAIYUAN;
		}

		public void setLAIYUAN(String lAIYUAN) {
			LAIYUAN = lAIYUAN;
		}

		public String getMINGCHENG() {
			return MINGCHENG;
		}

		public void setMINGCHENG(String mINGCHENG) {
			MINGCHENG = mINGCHENG;
		}

		public String getCREATEDATE() {
			return CREATEDATE;
		}

		public void setCREATEDATE(String cREATEDATE) {
			CREATEDATE = cREATEDATE;
		}

		public String getGETMONEY() {
			return GETMONEY;
		}

		public void setGETMONEY(String gETMONEY) {
			GETMONEY = gETMONEY;
		}

		public int getSTATUS() {
			return STATUS;
		}

		public void setSTATUS(int sTATUS) {
			STATUS = sTATUS;
		}

		public int getTYPE() {
			return TYPE;
		}

		public void setTYPE(int tYPE) {
			TYPE = tYPE;
		}

		public String getACTIVEBEGINDATE() {
			return ACTIVEBEGINDATE;
		}

		public void setACTIVEBEGINDATE(String aCTIVEBEGINDATE) {
			ACTIVEBEGINDATE = aCTIVEBEGINDATE;
		}

		public String getUSERNAME() {
			return USERNAME;
		}

		public void setUSERNAME(String uSERNAME) {
			USERNAME = uSERNAME;
		}

		public String getACTIVEINFO() {
			return ACTIVEINFO;
		}

		public void setACTIVEINFO(String aCTIVEINFO) {
			ACTIVEINFO = aCTIVEINFO;
		}

		public String getACTIVEENDDATE() {
			return ACTIVEENDDATE;
		}

		public void setACTIVEENDDATE(String aCTIVEENDDATE) {
			ACTIVEENDDATE = aCTIVEENDDATE;
		}

		/**
		 * An unset int reads 0, which is the same as "unused" in the codes listed here. A row
		 * whose STATUS was never filled therefore looks unused, while 3 would mean expired.
		 */
		private int STATUS;// 状态:0未使用,1使用中,2已使用,3过期
	}
}
