package com.bm.qianba.bean.req;

public class Req_MyCession {
    private String lid;//ID
    private String token;

    /** 债转详情
     * @param lid ID
     */
    public Req_MyCession(String lid,String token){
        // Both values are stored as given, and token is not checked for null or empty.
        this.lid = lid;
        this.token = token;
    }


}
