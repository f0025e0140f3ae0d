/*
 * Paged letters request: the page size is fixed at the string "15", and the token comes from the
 * logged-in user.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_MyLetter {
	private String _userName;
	private int _pageIndex;
	private String _pageSize;
	private String token;

	public Req_MyLetter(String _userName, int _pageIndex) {
		this._userName = _userName;
		this._pageIndex = _pageIndex;
		this._pageSize = "15";
		token = MyApplication.getApplication().getLoginUser().getToken();
	}

	/**
	 * Only _pageIndex has accessors, so a caller can move to another page by calling set_pageIndex
	 * on the same instance.
	 */
	public int get_pageIndex() {
		return _pageIndex;
	}

	public void set_pageIndex(int _pageIndex) {
		this._pageIndex = _pageIndex;
	}

	/**
	 * Leaves every field null and _pageIndex at 0.
	 */
	public Req_MyLetter() {
	}

}
