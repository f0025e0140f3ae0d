/*
 * Holds a user name, log text and device description together as one record, each set once through
 * the constructor.
 */
package com.bm.qianba.global;

public class ExceptionInfos {
    String userName;
    String logContent;
    String deviceInfo;

    public ExceptionInfos(String userName, String logContent, String deviceInfo) {
        this.userName = userName;
        this.logContent = logContent;
        this.deviceInfo = deviceInfo;
    }
}
