/*
 * Paged returns-detail request: the full constructor fixes the count at "20", and the accessors
 * let a caller change the page, count or user name afterwards.
 */
package com.bm.qianba.bean.req;

public class Req_ReturnsDetails {

	private String _userName;
	private int _page;
	private String _count;
	private String token;

	public String get_userName() {
		return _userName;
	}

	public void set_userName(String _userName) {
		this._userName = _userName;
	}

	public String get_count() {
		return _count;
	}

	public void set_count(String _count) {
		this._count = _count;
	}

	public int get_page() {
		return _page;
	}

	public void set_page(int _page) {
		this._page = _page;
	}

	/**
	 * Sets only the user name: _page stays 0, and _count and token stay null unless set later;
	 * token has no setter.
	 */
	public Req_ReturnsDetails( String userName) {
		this._userName = userName;
	}

	public Req_ReturnsDetails( String userName, int page, String token) {
		this._userName = userName;
		this._page = page;
		// The count is a string, so the page size 20 is held as text, while _page is an int.
		this._count = "20";
		this.token = token;

	}
}
