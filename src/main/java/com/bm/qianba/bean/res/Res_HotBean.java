/*
 * Carries the home page's hot-activity entries as a list of Res_Hot rows. Both the wrapper and the
 * row class implement Serializable. Because Res_Hot is a non-static inner class, serializing a row
 * on its own also writes its enclosing Res_HotBean.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * App首页热门活动信息 数据源
 * 
 */
public class Res_HotBean extends Res_BaseBean implements java.io.Serializable {
	private List<Res_Hot> data; // 返回数据集合

	public List<Res_Hot> getData() {
		return data;
	}

	public void setData(List<Res_Hot> data) {
		this.data = data;
	}

	public class Res_Hot implements java.io.Serializable{
		/**
		 * Lower-case and an int, unlike the upper-case string fields, so it reads 0 when unset.
		 */
		private int id; // 唯一标识
		private String IMAGEDESCRIPTION; // 详情
		private String IMAGEADRESS; // 图片地址
		private String TEMP; // 跳转地址
		/**
		 * An order number stored as a String, so sorting on it without parsing compares text,
		 * putting "10" before "9".
		 */
		private String TIMEFRAME; // 顺序编号

		/**
		 * status为0时为下线；status为1时为非活动；status为2时为活动；status为3时为新手；status为4时为红包；
		 */
		private String STATUS; // 类型

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getIMAGEDESCRIPTION() {
			return IMAGEDESCRIPTION;
		}

		public void setIMAGEDESCRIPTION(String iMAGEDESCRIPTION) {
			IMAGEDESCRIPTION = iMAGEDESCRIPTION;
		}

		public String getIMAGEADRESS() {
			return IMAGEADRESS;
		}

		public void setIMAGEADRESS(String iMAGEADRESS) {
			IMAGEADRESS = iMAGEADRESS;
		}

		public String getTEMP() {
			return TEMP;
		}

		public void setTEMP(String tEMP) {
			TEMP = tEMP;
		}

		public String getTIMEFRAME() {
			return TIMEFRAME;
		}

		public void setTIMEFRAME(String tIMEFRAME) {
			TIMEFRAME = tIMEFRAME;
		}

		public String getSTATUS() {
			return STATUS;
		}

		public void setSTATUS(String sTATUS) {
			STATUS = sTATUS;
		}
	}

}
