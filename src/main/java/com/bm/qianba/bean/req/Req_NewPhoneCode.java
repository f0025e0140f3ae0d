package com.bm.qianba.bean.req;

public class Req_NewPhoneCode {
    private String checked;
    private String _phone;
    private String _userName;
    private String token;
    private String userName;
    private String phone;
    private String code;


    /**
     * 获取验证码输入--新
     * @param _phone  手机号
     * @param _userName 用户名
     * @param token 登录令牌
     */
    public Req_NewPhoneCode(String _phone, String _userName, String token){
        // The input overload sets only _phone, _userName and token, so checked, userName, phone
        // and code stay null.
        this._phone = _phone;
        this._userName = _userName;
        this.token = token;
    }

    /**
     * 获取验证码提交--新
     * @param userName 用户名
     * @param phone 手机号
     * @param code 验证码
     * @param token 登录令牌
     */
    public Req_NewPhoneCode(String userName, String phone, String code, String token) {
        // The submit overload leaves _phone, _userName and checked null. Neither constructor ever
        // sets checked.
        this.userName = userName;
        this.phone = phone;
        this.code = code;
        this.token = token;
    }

}
