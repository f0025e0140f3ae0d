/*
 * Request for a user's trade records, in one of two forms that fill different fields. The first
 * form sets a count of items (tops), and the second sets pageIndex and pageSize. Fields a form
 * does not set keep the int default 0.
 */
package com.bm.qianba.bean.req;

public class Req_MyRecord {
    private int tops;
    private String userName;
    
    private String token;
    private int pageIndex;
    private int pageSize;
    /**
     * 获取首页交易记录
     *  
     * @param token  用户登陆返回的令牌
     * @param userName     用户名
     * @param tops    数据条目
     */
    public Req_MyRecord(int tops, String userName,String token) { 
        super();
        this.tops = tops;
        this.userName = userName;
        this.token = token;
    }

    /**
     * Paged form: here tops stays 0, while the first constructor leaves pageIndex and pageSize at
     * 0.
     */
    public Req_MyRecord (String userName,int pageIndex,int pageSize,String  token){
        this.userName = userName;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.token = token;
    }
    
}
