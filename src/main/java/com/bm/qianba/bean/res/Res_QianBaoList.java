/*
 * Represents a reply holding a list of Res_QianBao items, each a product row with id, bid, title,
 * rate, term, remaining and total money, and status fields. Both the outer class and the inner row
 * implement Serializable with fixed serialVersionUID values, so the stream identity does not
 * depend on a computed default. ID is the only int field; the rest are strings.
 */
package com.bm.qianba.bean.res;

import java.io.Serializable;
import java.util.List;

/** 
 * 钱宝列表bean
 */
public class Res_QianBaoList extends Res_BaseBean implements
		Serializable {

	private static final long serialVersionUID = 6454838355901728829L;
	private List<Res_QianBao> data;

	public List<Res_QianBao> getData() {
		return data;
	}

	public void setData(List<Res_QianBao> data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so serializing a Res_QianBao also writes its hidden reference to the
	 * enclosing Res_QianBaoList, which works because the outer class is Serializable too.
	 */
	public class Res_QianBao implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * As an int, it defaults to 0 when absent, unlike BID and the other string fields, which
		 * stay null.
		 */
		private int ID;
		private String BID;
		private String TITLE;
		private String RATE;
		private String NPER;
		private String NPERDW;
		private String SURPLUSMONEY;
		private String MONEYALL;
		private String PER;
		private String DYXX;
		private String YJSY;
		private String PLANSTATUS; // 状态
		private String QBTYPESIGN; // 投资 理性投资
		private String PASSWORD;
        private String TYPE; // 客户端分类(货币基金信托）1体验宝2货币宝3安心宝4智能宝

		public String getQbTypeSign() {
			return QBTYPESIGN;
		}

		public String getTYPE() {
			return TYPE;
		}

		/**
		 * Assigns without this; the parameter differs from the field in case, so there is no
		 * shadowing.
		 */
		public void setTYPE(String type) {
			TYPE = type;
		}

		public String getPASSWORD() {
			return PASSWORD;
		}

		public void setPASSWORD(String password) {
			PASSWORD = password;
		}

		public void setQbTypeSign(String qbTypeSign) {
			QBTYPESIGN = qbTypeSign;
		}

		public String getPlanStatus() {
			return PLANSTATUS;
		}

		public void setPlanStatus(String planStatus) {
			this.PLANSTATUS = planStatus;
		}

		public String getNperDW() {
			return NPERDW;
		}

		public void setNperDW(String nperDW) {
			this.NPERDW = nperDW;
		}

		public String getYjsy() {
			return YJSY;
		}

		public void setYjsy(String yjsy) {
			this.YJSY = yjsy;
		}

		public String getMoneyAll() {
			return MONEYALL;
		}

		public void setMoneyAll(String moneyAll) {
			this.MONEYALL = moneyAll;
		}

		public String getSurplusMoney() {
			return SURPLUSMONEY;
		}

		public void setSurplusMoney(String surplusMoney) {
			SURPLUSMONEY = surplusMoney;
		}

		public int getId() {
			return ID;
		}

		public void setId(int id) {
			this.ID = id;
		}

		public String getBid() {
			return BID;
		}

		public void setBid(String bid) {
			this.BID = bid;
		}

		public String getTitle() {
			return TITLE;
		}

		public void setTitle(String title) {
			this.TITLE = title;
		}

		public String getRate() {
			return RATE;
		}

		public void setRate(String rate) {
			this.RATE = rate;
		}

		public String getNper() {
			return NPER;
		}

		public void setNper(String nper) {
			this.NPER = nper;
		}

		public String getPer() {
			return PER;
		}

		public void setPer(String per) {
			this.PER = per;
		}

        public String getDyxx() {
            return DYXX;
        }

        public void setDyxx(String dyxx) {
            this.DYXX = dyxx;
        }
	}

}
