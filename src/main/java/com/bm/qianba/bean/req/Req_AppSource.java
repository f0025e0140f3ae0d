/*
 * Request carrying a device uuid, app source and version code; the constructor fixes systemType to
 * "1" for every instance.
 */
package com.bm.qianba.bean.req;

public class Req_AppSource {
	
	private String uuid;
	private String appSource;
	private String versionCode;
	private String systemType;
	
	public Req_AppSource(String uuid, String appSource, String versionCode) {
		this.uuid = uuid;
		this.appSource = appSource;
		this.versionCode = versionCode;
		this.systemType = "1";
	}
}
