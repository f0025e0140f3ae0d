/*
 * Declares no members of its own, so it carries only what Res_BaseBean provides.
 */
package com.bm.qianba.bean.res;

public class Res_DebtBuyBean extends Res_BaseBean {

}
