/*
 * Wraps a list of OpenAutoTender settings plus a shuliang count string. Each row keeps an
 * auto-lend flag and minimum and maximum terms as ints, and a minimum amount, an order number and
 * a message as strings.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_OpenAutoTender extends Res_BaseBean {

    private List<OpenAutoTender> data;
    /**
     * Has a getter but no setter, so nothing in this class assigns it; unless it is filled some
     * other way, it reads null.
     */
    private String shuliang;

    public String getShuliang() {
        return shuliang;
    }

    public List<OpenAutoTender> getData() {
        return data;
    }

    public void setData(List<OpenAutoTender> data) {
        this.data = data;
    }

    public class OpenAutoTender {

        /**
         * Int fields default to 0, so an omitted flag or term reads as 0, the same as an explicit
         * zero.
         */
        private int isautolend;
        private int mindateline;
        private int maxdateline;
        private String minmoney;
        private String orderNum;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }
        
        public int getIsautolend() {
            return isautolend;
        }

        public void setIsautolend(int isautolend) {
            this.isautolend = isautolend;
        }

        public int getMindateline() {
            return mindateline;
        }

        public void setMindateline(int mindateline) {
            this.mindateline = mindateline;
        }

        public int getMaxdateline() {
            return maxdateline;
        }

        public void setMaxdateline(int maxdateline) {
            this.maxdateline = maxdateline;
        }

        public String getMinmoney() {
            return minmoney;
        }

        public void setMinmoney(String minmoney) {
            this.minmoney = minmoney;
        }
    }
}
