/*
 * Extends Res_BaseBean with a count string and a list of BankList entries, each holding four
 * string values through getters and setters.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_Banks extends Res_BaseBean {
    /**
     * Non-static inner class, so plain Java code can only create a BankList through an existing
     * Res_Banks instance.
     */
    public class BankList{
        private String bankid;
        private String cardid;
        private String provid;
        private String areaid;

        public String getBankid() {
            return bankid;
        }

        public void setBankid(String bankid) {
            this.bankid = bankid;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getProvid() {
            return provid;
        }

        public void setProvid(String provid) {
            this.provid = provid;
        }

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }
    }
    /**
     * count is stored independently of data; nothing here derives it from data.size() or checks
     * that the two agree.
     */
    private String count;
    private List<BankList> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<BankList> getData() {
        return data;
    }

    public void setData(List<BankList> data) {
        this.data = data;
    }


}
