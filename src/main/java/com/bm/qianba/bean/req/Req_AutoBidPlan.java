/*
 * Request type with no fields or constructor of its own, so each instance carries no values.
 */
package com.bm.qianba.bean.req;

public class Req_AutoBidPlan {
}
