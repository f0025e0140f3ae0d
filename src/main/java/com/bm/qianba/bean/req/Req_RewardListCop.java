/*
 * Request for a reward list, holding only the user name.
 */
package com.bm.qianba.bean.req;

public class Req_RewardListCop {
    String userName;

    /**
     * @param userName 用户名
     */
    public Req_RewardListCop(String userName) {
        this.userName = userName;
    }
}
