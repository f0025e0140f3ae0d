/*
 * Returns a single OpenAccount object. Its only value is the sequence number issued when a
 * verification code for account opening is requested.
 */
package com.bm.qianba.bean.res;

/**
 * 开通第三方账户
 * 
 * 
 */
public class Res_OpenAccount extends Res_BaseBean {

	private OpenAccount data;

    public OpenAccount getData() {
        return data;
    }

    public void setData(OpenAccount data) {
        this.data = data;
    }

    public class OpenAccount{
        /**
         * Null until setSmsSeq is called. Kept as a String, so any leading zeros are preserved.
         */
        private String smsSeq;//获取验证码流水号（开户使用）

        public String getSmsSeq() {
            return smsSeq;
        }

        public void setSmsSeq(String smsSeq) {
            this.smsSeq = smsSeq;
        }
    }
}
