/*
 * Paging request with page, busi and a rows count; rows starts at 10, and only the three-argument
 * constructor or setRows replaces it.
 */
package com.bm.qianba.bean.req;

/**
 * 分页
 */
public class Req_GetPager {

	/**
	 * The fields are boxed Integers, so page and busi stay null unless passed in; new
	 * Req_GetPager(2, 3) gives busi 2, page 3 and rows 10.
	 */
	private Integer rows = 10;
	private Integer page;
	private Integer busi;

	public Req_GetPager() {
	}

	public Req_GetPager(Integer page) {
		this.page = page;
	}

	/**
	 * The argument order is busi first, then page.
	 */
	public Req_GetPager(Integer busi, Integer page) {
		this.busi = busi;
		this.page = page;

	}

	public Req_GetPager(Integer busi, Integer page, Integer rows) {
		this.busi = busi;
		this.page = page;
		this.rows = rows;

	}

	public Integer getBusi() {
		return busi;
	}

	public void setBusi(Integer busi) {
		this.busi = busi;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getRows() {
		return rows;
	}

	public void setRows(Integer rows) {
		this.rows = rows;
	}
}
