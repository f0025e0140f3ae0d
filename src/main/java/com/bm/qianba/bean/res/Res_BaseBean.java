package com.bm.qianba.bean.res;

/**
 * 接口返回的公共部分: status "0" 为成功, msg 为提示信息
 */
public class Res_BaseBean {

	private String status;
	private String msg;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}
}
