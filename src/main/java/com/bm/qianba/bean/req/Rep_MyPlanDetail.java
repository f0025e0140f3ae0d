/*
 * Holds a user name and a plan user name in package-private fields, both set once by the
 * constructor.
 */
package com.bm.qianba.bean.req;

public class Rep_MyPlanDetail {
    String userName;
    String planUserName;
    public Rep_MyPlanDetail(String userName,String planUserName){
        this.userName=userName;
        this.planUserName=planUserName;
    }
}
