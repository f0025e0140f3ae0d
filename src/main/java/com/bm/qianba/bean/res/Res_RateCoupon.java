/*
 * Wraps a list of RateCoupon entries, each an id and a getmoney string.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_RateCoupon extends Res_BaseBean {

    private List<RateCoupon> data;

    public List<RateCoupon> getData() {
        return data;
    }

    public void setData(List<RateCoupon> data) { this.data = data;}

    /**
     * Static nested class, so unlike the other beans here it can be created with new outside any
     * Res_RateCoupon instance.
     */
    public static class RateCoupon {

        private String id;
        private String getmoney;

        public String getGetmoney() {
            // A null getmoney is returned as null, without throwing at
            // equals.
            if("不使用".equals(getmoney)){ //添加不使用
                return "不使用";
            }
            return getmoney;
        }

        public void setGetmoney(String getmoney) {this.getmoney = getmoney;}

        public String getId() {return id;}

        public void setId(String id) {this.id = id;}

        /**
         * Takes getmoney before id, the reverse of the field order, so callers must pass arguments
         * in this order.
         */
        public RateCoupon(String getmoney, String id) {
            super();
            this.getmoney = getmoney;
            this.id = id;
        }

        public RateCoupon() {
            super();
        }
    }
}
