/*
 * Response bean holding a list of DoSign rows, each carrying one COUNTS string that is reached
 * through getCounts and setCounts.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_DoSign extends Res_BaseBean {
	private List<DoSign> data;

	public List<DoSign> getData() {
		return data;
	}

	public void setData(List<DoSign> data) {
		this.data = data;
	}
	
	public class DoSign{
		String COUNTS;

		public String getCounts() {
			return COUNTS;
		}

		public void setCounts(String counts) {
			COUNTS = counts;
		}
	}
}
