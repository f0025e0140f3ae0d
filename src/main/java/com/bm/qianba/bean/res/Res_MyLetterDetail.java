/*
 * Letter detail response: data is a list of entries, each with a title, body text and a date
 * string, or null when absent.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 站内信详情
 */
public class Res_MyLetterDetail extends Res_BaseBean {

	private List<LetterDetail> data;

	public List<LetterDetail> getData() {
		return data;
	}

	public class LetterDetail {
		private String title;
		private String contents;
		private String dates;

		public String getTitle() {
			return title;
		}

		public String getContents() {
			return contents;
		}

		public String getDates() {
			return dates;
		}
	}
}
