/*
 * Response bean listing home-page products. Each HomeProduct holds an int ID and string fields
 * named as in the sample JSON above. Both classes are Serializable, so the bean can go through
 * Java serialization.
 */
package com.bm.qianba.bean.res;

import java.io.Serializable;
import java.util.List;

public class Res_HomeProuct extends Res_BaseBean implements Serializable {

	private static final long serialVersionUID = 6454838355901728829L;

	/**
	 * JsonData : [ { BID:"1", ID:1, TITLE:"html", RATE:"标题", NPER:"标题",
	 * PER:"标题", STAT:"标题", DYXX:"标题" }, { BID:"1", ID:2, TITLE:"java",
	 * RATE:"标题", NPER:"标题", PER:"标题", STAT:"标题", DYXX:"标题" } ]
	 */

	private List<HomeProduct> data;

	public List<HomeProduct> getData() {
		return data;
	}

	public void setData(List<HomeProduct> data) {
		this.data = data;
	}

	/**
	 * As an inner class, each HomeProduct holds a reference to its enclosing Res_HomeProuct.
	 * Serializing one item therefore also writes the outer bean, which must stay Serializable for
	 * that to succeed.
	 */
	public class HomeProduct implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * ID is an int while BID is a string. Getters use camel-case names, e.g. getBid returns
		 * BID, but a default Gson binds JSON keys to the uppercase field names.
		 */
		private int ID;
		private String BID;
		private String TITLE;
		private String RATE;
		private String NPER;
		private String PER;
		private String STAT;
		private String DYXX;
		private String TYPE;
		private String PASSWORD;
		
		public String getPASSWORD() {
			return PASSWORD;
		}

		public void setPASSWORD(String pASSWORD) {
			PASSWORD = pASSWORD;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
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

		public String getStat() {
			return STAT;
		}

		public void setStat(String stat) {
			this.STAT = stat;
		}

		public String getDyxx() {
			return DYXX;
		}

		public void setDyxx(String dyxx) {
			this.DYXX = dyxx;
		}


	}

}
