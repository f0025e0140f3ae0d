/*
 * Holds a single ResNewDebt object rather than a list. It splits estimated income between special
 * and newcomer bids and everything else, and adds the amount still investable in those bids, all
 * as strings.
 */
package com.bm.qianba.bean.res;

/**
 * 新手加息券中
 * 
 * 
 */
public class Res_NewDebt extends Res_BaseBean {
	private ResNewDebt data;
	public ResNewDebt getData() {
		return data;
	}
	public void setData(ResNewDebt data) {
		this.data = data;
	}




	/**
	 * A non-static inner class, so it exists only with an enclosing Res_NewDebt.
	 */
	public class ResNewDebt {
		private String netInter;//除去专题标和新手标现有投资的收益预估(元)
		private String byshouyi;//专题标和新手标现有投资的收益预估（元）
		private String ztmoney;//专题标和新手标可投资金额

		public String getByshouyi() {
			return byshouyi;
		}

		public void setByshouyi(String byshouyi) {
			this.byshouyi = byshouyi;
		}

		public String getNetInter() {
			return netInter;
		}
		public void setNetInter(String netInter) {
			this.netInter = netInter;
		}
		public String getZtmoney() {
			return ztmoney;
		}
		public void setZtmoney(String ztmoney) {
			this.ztmoney = ztmoney;
		}

	}
}
