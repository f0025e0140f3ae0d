/*
 * Wraps a list of red-packet amounts drawn in an activity's detail view. Each entry carries an ID,
 * a title, the drawn amount and the activity text, all as strings.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 活动详情中，查看页面抽取的红包金额
 * 
 * 
 */
public class Res_HonBaoJiHuoMoney extends Res_BaseBean {

	private List<HonBaoJiHuoMoney> data;

	public List<HonBaoJiHuoMoney> getData() {
		return data;
	}

	public void setData(List<HonBaoJiHuoMoney> data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so each instance is tied to an enclosing Res_HonBaoJiHuoMoney
	 * instance.
	 */
	public class HonBaoJiHuoMoney {

		private String ID;//唯一标识
		private String REDTITLE;//红包标题
		/**
		 * Kept as a String, so callers must parse it before doing any arithmetic.
		 */
		private String GETMONEY;//抽取红包的金额
		private String ACTIVEINFO;//活动详细信息

		public String getID() {
			return ID;
		}

		public void setID(String iD) {
			ID = iD;
		}

		public String getREDTITLE() {
			return REDTITLE;
		}

		public void setREDTITLE(String rEDTITLE) {
			REDTITLE = rEDTITLE;
		}

		public String getGETMONEY() {
			return GETMONEY;
		}

		public void setGETMONEY(String gETMONEY) {
			GETMONEY = gETMONEY;
		}

		public String getACTIVEINFO() {
			return ACTIVEINFO;
		}

		public void setACTIVEINFO(String aCTIVEINFO) {
			ACTIVEINFO = aCTIVEINFO;
		}
	}

}
