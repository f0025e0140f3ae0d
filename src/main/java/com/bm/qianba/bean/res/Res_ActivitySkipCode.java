/*
 * Holds int request codes for screens reached through login redirects and for a few pages that
 * return results. They are numbered consecutively from 1000 to 1016, so each value is distinct.
 */
package com.bm.qianba.bean.res;

public class Res_ActivitySkipCode {
   // 登录跳转及各页面的请求码
   public static final int LoginSkipMyQianbaResult = 1000;
   public static final int LoginSkipMyDebtResult = 1001;
   public static final int LoginSkipBuyProductResult = 1002;
   public static final int LoginSkipRecharge = 1003;
   public static final int LoginSkipCash = 1004;
   public static final int LoginSkipPerson = 1005;
   public static final int LoginSkipHongBao = 1006;
   public static final int LoginSkipPersonCenter = 1007;
   public static final int LoginSkipPersonPwd = 1008;
   public static final int LoginSkipBuyProductWebResult = 1009;
   public static final int LoginSkipExperienceResult = 1010;
   public static final int LoginSkipProteryResult = 1011;
   public static final int LoginSkipRedResult = 1012;
   public static final int LoginSkipRedDetailResult = 1013;
   /**
    * The last three codes continue the same sequence without a gap, so adding the next code at
    * 1017 keeps every value distinct.
    */
   public static final int MyRewardResult = 1014;
   public static final int MyLetterResult = 1015;
   public static final int MyFeedBackResult = 1016;
}
