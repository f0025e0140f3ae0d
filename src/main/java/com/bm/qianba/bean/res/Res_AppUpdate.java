/*
 * Notice response: data holds the notice type and its text, and stays null when the response
 * carries no data.
 */
package com.bm.qianba.bean.res;

/**
 * 系统维护/升级公告: typename "0" 时显示 templateContent
 */
public class Res_AppUpdate extends Res_BaseBean {

	private AppUpdate data;

	public AppUpdate getData() {
		return data;
	}

	public class AppUpdate {
		private String typename;
		private String templateContent;

		public String getTypename() {
			return typename;
		}

		public String getTemplateContent() {
			return templateContent;
		}
	}
}
