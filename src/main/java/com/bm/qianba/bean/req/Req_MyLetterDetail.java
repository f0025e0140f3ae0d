/*
 * Requests one letter by _id, taking the token from the logged-in user, which must exist.
 */
package com.bm.qianba.bean.req;

import com.bm.qianba.MyApplication;

public class Req_MyLetterDetail {
    private String _id;
    private String token;

    public Req_MyLetterDetail(String _id) {
        this._id = _id;
        token = MyApplication.getApplication().getLoginUser().getToken();
    }
}
