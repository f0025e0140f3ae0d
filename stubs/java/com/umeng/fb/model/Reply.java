// Stand-in for Umeng feedback's Reply (not served by any registry): one user reply text.
package com.umeng.fb.model;

public class Reply {
	public final String content;

	public Reply(String content) {
		this.content = content;
	}
}
