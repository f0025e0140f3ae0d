/*
 * Response bean whose data holds one IsOpenAuto object, with an int isAuto and a string
 * isAutoOPend read and written through plain getters and setters.
 */
package com.bm.qianba.bean.res;

public class Res_IsOpenAuto extends Res_BaseBean {
	private IsOpenAuto data;
	
	public IsOpenAuto getData() {
		return data;
	}

	public void setData(IsOpenAuto data) {
		this.data = data;
	}

	public class IsOpenAuto
	{
		private int isAuto;
		private String isAutoOPend;
		
		public int getIsAuto() {
			return isAuto;
		}
		public void setIsAuto(int isAuto) {
			this.isAuto = isAuto;
		}
		public String getIsAutoOPend() {
			return isAutoOPend;
		}
		public void setIsAutoOPend(String isAutoOPend) {
			this.isAutoOPend = isAutoOPend;
		}
		
	}
 
}
