/*
 * Extends Res_BaseBean with a list of debtBean entries, each storing three strings through plain
 * getters and setters.
 */
package com.bm.qianba.bean.res;

import java.io.Serializable;
import java.util.List;

public class Res_DebtBean extends Res_BaseBean {


	private List<debtBean> data;

	

	public List<debtBean> getData() {
		return data;
	}

	public void setData(List<debtBean> data) {
		this.data = data;
	}



	/**
	 * As a non-static inner class marked Serializable, serializing an instance also writes its
	 * hidden reference to the enclosing Res_DebtBean, which must itself be serializable for that
	 * to succeed.
	 */
	public class debtBean implements Serializable {
		private String WITHTIME;
		private String WITHMORT;
		private String STATE;

		public String getWITHTIME() {
			return WITHTIME;
		}

		public void setWITHTIME(String WITHTIME) {
			this.WITHTIME = WITHTIME;
		}

		public String getSTATE() {
			return STATE;
		}

		public void setSTATE(String STATE) {
			this.STATE = STATE;
		}

		public String getWITHMORT() {
			return WITHMORT;
		}

		public void setWITHMORT(String WITHMORT) {
			this.WITHMORT = WITHMORT;
		}


	}




}
