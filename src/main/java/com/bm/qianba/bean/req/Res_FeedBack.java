/*
 * Feedback request holding the user name, phone and opinion text, with _bType fixed to "1"; the
 * no-argument form leaves every field null.
 */
package com.bm.qianba.bean.req;

public class Res_FeedBack {
    private String _userName;
    private String _ui_phone;
    private String _OpinionInfo;
    private String _bType;

    public Res_FeedBack(String userName, String ui_phone, String OpinionInfo) {
        this._userName = userName;
        this._ui_phone = ui_phone;
        this._OpinionInfo = OpinionInfo;
        this._bType = "1";
    }

    public Res_FeedBack() {
    }
}
