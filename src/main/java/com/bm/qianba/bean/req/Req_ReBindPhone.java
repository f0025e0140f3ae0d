/*
 * Request for rebinding a phone, holding the user name, the new phone, a checked flag, a token and
 * a code. The five values go in as one positional list, so the argument order matters.
 */
package com.bm.qianba.bean.req;

public class Req_ReBindPhone {
    private String userName;
    private String phone;
    private String checked;
    private String token;
    private String code;

    public Req_ReBindPhone(String userName, String phone, String checked, String token, String code) {
        this.userName = userName;
        this.phone = phone;
        this.checked = checked;
        this.token = token;
        this.code = code;
    }
}
