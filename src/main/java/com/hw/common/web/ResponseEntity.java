/*
 * Immutable reply value from FastHttp. content holds the raw body when status is 0 and is null
 * when status is -1.
 */
package com.hw.common.web;

/**
 * 接口应答：status 0 为收到应答，-1 为连不上服务器
 */
public class ResponseEntity {
	private final int status;
	private final String content;

	public ResponseEntity(int status, String content) {
		this.status = status;
		this.content = content;
	}

	public int getStatus() {
		return status;
	}

	public String getContentAsString() {
		return content;
	}

	@Override
	public String toString() {
		return "status=" + status + " content=" + content;
	}
}
