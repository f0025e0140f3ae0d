/*
 * Wraps a single MyQianBaProtery object that holds five money figures for an account, each stored
 * as a string. The class adds no logic beyond getters and setters, so any formatting or parsing of
 * these amounts happens wherever they are read.
 */
package com.bm.qianba.bean.res;

public class Res_MyQianBaProtery extends Res_BaseBean {

    private MyQianBaProtery data;

    public MyQianBaProtery getData() {
        return data;
    }

    public void setData(MyQianBaProtery data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance can only exist alongside an enclosing
     * Res_MyQianBaProtery.
     */
    public class MyQianBaProtery {

        private String allMoney;
        private String accountTotal;
        private String dsmoney;
        private String yymoney;
        private String txmoney;

        public String getAllMoney() { return allMoney;}

        public void setAllMoney(String AllMoney) {this.allMoney = AllMoney;}

        public String getAccountTotal() {
            return accountTotal;
        }

        public void setAccountTotal(String accountTotal) {
            this.accountTotal = accountTotal;
        }

        public String getDsmoney() {
            return dsmoney;
        }

        public void setDsmoney(String dsmoney) {
            this.dsmoney = dsmoney;
        }

        public String getYymoney() {
            return yymoney;
        }

        public void setYymoney(String yymoney) {
            this.yymoney = yymoney;
        }

        public String getTxmoney() {
            return txmoney;
        }

        public void setTxmoney(String txmoney) {
            this.txmoney = txmoney;
        }
    }
}
