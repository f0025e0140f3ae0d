/*
 * Response whose data list carries the day's red packet total as a string in each entry.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 当日红包总额
 */
public class Res_RedBean extends Res_BaseBean {

	private List<RedBean> data;

	public List<RedBean> getData() {
		return data;
	}

	public class RedBean {
		private String REDPACKETSTOTAL;

		public String getREDPACKETSTOTAL() {
			return REDPACKETSTOTAL;
		}
	}
}
