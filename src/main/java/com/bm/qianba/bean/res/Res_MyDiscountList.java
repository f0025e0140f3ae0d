/*
 * Response bean listing MyDiscount entries. Each entry is a set of string fields with uppercase
 * names and getters and setters whose names use mixed case.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyDiscountList extends Res_BaseBean {
	private List<MyDiscount> data;

	public List<MyDiscount> getData() {
		return data;
	}

	public void setData(List<MyDiscount> data) {
		this.data = data;
	}

	public class MyDiscount {
		//"IR_ID"，"LEIXING"，"MINGCHENG"，"LILV"，"IR_createDate"，"IR_loseDate","ZHUANGTAI"
		
		private String IR_ID;
		/**
		 * Getter names differ from the field names, e.g. getIr_id returns IR_ID. A default Gson
		 * binds JSON by field name, so renaming a field changes which key fills it.
		 */
		public String getIr_id(){
			return IR_ID;
		}
		public void setIr_id(String ir_id){
			this.IR_ID = ir_id;
		}
		
		private String LEIXING;
		public String getLeixing() {
			return LEIXING;
		}

		public void setLeixing(String leixing) {
			this.LEIXING = leixing;
		}

		private String MINGCHENG;
		public String getMingcheng() {
			return MINGCHENG;
		}

		public void setMingcheng(String mingcheng) {
			this.MINGCHENG = mingcheng;
		}

		private String LILV;
		public String getLilv() {
			return LILV;
		}

		public void setLilv(String lilv) {
			this.LILV = lilv;
		}

		/**
		 * Both dates stay as raw strings; this class does no parsing or time zone handling.
		 */
		private String IR_CREATEDATE;
		public String getIR_createDate() {
			return IR_CREATEDATE;
		}

		public void setIR_createDate(String iR_createDate) {
			IR_CREATEDATE = iR_createDate;
		}

		private String IR_LOSEDATE;
		public String getIR_loseDate() {
			return IR_LOSEDATE;
		}

		public void setIR_loseDate(String iR_loseDate) {
			IR_LOSEDATE = iR_loseDate;
		}

		/**
		 * ZHUANGTAI is the raw string from the server, so any status check must compare text.
		 */
		private String ZHUANGTAI;
		public String getZhuangtai() {
			return ZHUANGTAI;
		}

		public void setZhuangtai(String zhuangtai) {
			ZHUANGTAI = zhuangtai;
		}

	}

}
