/*
 * FastHttp calls this on the main thread, and only when stop() returns false at that moment.
 */
package com.hw.common.web;

/**
 * 接口回调，在主线程收到 ResponseEntity
 */
public interface AjaxCallBack {

	void callBack(ResponseEntity status);

	/** 是否停止数据返回 */
	boolean stop();
}
