/*
 * Extends Res_BaseBean with two strings, alsotime and balance, and a list dataFirst of DebtBeanBuy
 * records. Each DebtBeanBuy stores fifteen string values through getters and setters with no
 * checks. Both classes override toString so the whole object can be printed in one call: the outer
 * toString concatenates dataFirst, which for standard lists such as ArrayList renders each record
 * with its own toString.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_DebtBeanBuy extends Res_BaseBean{

    /**
     * String fields are wrapped in single quotes but dataFirst is not; concatenation turns a null
     * list into the bare word null, so a fresh object prints as Res_DebtBeanBuy{dataFirst=null,
     * balance='null', alsotime='null'}.
     */
    @Override
    public String toString() {
        return "Res_DebtBeanBuy{" +
                "dataFirst=" + dataFirst +
                ", balance='" + balance + '\'' +
                ", alsotime='" + alsotime + '\'' +
                '}';
    }

    public String getAlsotime() {
        return alsotime;
    }

    public void setAlsotime(String alsotime) {
        this.alsotime = alsotime;
    }

    /**
     * alsotime and balance are independent of the records in dataFirst; nothing here derives one
     * from the other.
     */
    private String alsotime;
    /**
     * Null until setDataFirst is called; the getter returns this same list object, so edits
     * through it change this bean's contents.
     */
    private List<DebtBeanBuy> dataFirst;

    public List<DebtBeanBuy> getDataFirst() {
        return dataFirst;
    }

    public void setDataFirst(List<DebtBeanBuy> dataFirst) {
        this.dataFirst = dataFirst;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    private String balance;


    /**
     * Non-static inner class, so outside Res_DebtBeanBuy an instance can only be created from an
     * existing outer object; its fields are declared partly before and partly after the accessors.
     */
    public class DebtBeanBuy{
        private String CT_DISCOUNTFEE;

        /**
         * Lists fourteen fields in a fixed order, each quoted, so an unset field shows as
         * REPAYMODE='null'; userName has accessors but is not part of the output.
         */
        @Override
        public String toString() {
            return "DebtBeanBuy{" +
                    "REPAYMODE='" + REPAYMODE + '\'' +
                    ", ESTIMATEDINCOME='" + ESTIMATEDINCOME + '\'' +
                    ", CT_MONEY='" + CT_MONEY + '\'' +
                    ", CT_SURPPERIODS='" + CT_SURPPERIODS + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", BORROWTITLE='" + BORROWTITLE + '\'' +
                    ", BORROWID='" + BORROWID + '\'' +
                    ", CT_DISCOUNTMONEY='" + CT_DISCOUNTMONEY + '\'' +
                    ", CT_TRANSDATE='" + CT_TRANSDATE + '\'' +
                    ", CT_CREDITORRVALUE='" + CT_CREDITORRVALUE + '\'' +
                    ", CT_DISCOUNTFEE='" + CT_DISCOUNTFEE + '\'' +
                    ", ESTIMATEYEARRATE='" + ESTIMATEYEARRATE + '\'' +
                    ", COUNTDOWN='" + COUNTDOWN + '\'' +
                    ", PERFORMRISK='" + PERFORMRISK + '\'' +
                    '}';
        }

        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        public String getESTIMATEYEARRATE() {
            return ESTIMATEYEARRATE;
        }

        public void setESTIMATEYEARRATE(String ESTIMATEYEARRATE) {
            this.ESTIMATEYEARRATE = ESTIMATEYEARRATE;
        }

        public String getCOUNTDOWN() {
            return COUNTDOWN;
        }

        public void setCOUNTDOWN(String COUNTDOWN) {
            this.COUNTDOWN = COUNTDOWN;
        }

        /**
         * ESTIMATEYEARRATE and COUNTDOWN are plain strings; no parsing, countdown arithmetic or
         * rate formatting happens in this class, so callers convert them before use.
         */
        private String ESTIMATEYEARRATE;

        private String COUNTDOWN;
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        /**
         * userName is the only camel-case field in this record and the only one missing from
         * toString.
         */
        private String userName;
        public String getCT_DISCOUNTFEE() {
            return CT_DISCOUNTFEE;
        }

        public void setCT_DISCOUNTFEE(String CT_DISCOUNTFEE) {
            this.CT_DISCOUNTFEE = CT_DISCOUNTFEE;
        }

        public String getREPAYMODE() {
            return REPAYMODE;
        }

        public void setREPAYMODE(String REPAYMODE) {
            this.REPAYMODE = REPAYMODE;
        }

        public String getESTIMATEDINCOME() {
            return ESTIMATEDINCOME;
        }

        public void setESTIMATEDINCOME(String ESTIMATEDINCOME) {
            this.ESTIMATEDINCOME = ESTIMATEDINCOME;
        }

        public String getCT_MONEY() {
            return CT_MONEY;
        }

        public void setCT_MONEY(String CT_MONEY) {
            this.CT_MONEY = CT_MONEY;
        }

        public String getCT_SURPPERIODS() {
            return CT_SURPPERIODS;
        }

        public void setCT_SURPPERIODS(String CT_SURPPERIODS) {
            this.CT_SURPPERIODS = CT_SURPPERIODS;
        }

        public String getMINRATE() {
            return MINRATE;
        }

        public void setMINRATE(String MINRATE) {
            this.MINRATE = MINRATE;
        }

        public String getBORROWTITLE() {
            return BORROWTITLE;
        }

        public void setBORROWTITLE(String BORROWTITLE) {
            this.BORROWTITLE = BORROWTITLE;
        }

        public String getBORROWID() {
            return BORROWID;
        }

        public void setBORROWID(String BORROWID) {
            this.BORROWID = BORROWID;
        }

        public String getCT_DISCOUNTMONEY() {
            return CT_DISCOUNTMONEY;
        }

        public void setCT_DISCOUNTMONEY(String CT_DISCOUNTMONEY) {
            this.CT_DISCOUNTMONEY = CT_DISCOUNTMONEY;
        }

        public String getCT_TRANSDATE() {
            return CT_TRANSDATE;
        }

        public void setCT_TRANSDATE(String CT_TRANSDATE) {
            this.CT_TRANSDATE = CT_TRANSDATE;
        }

        public String getCT_CREDITORRVALUE() {
            return CT_CREDITORRVALUE;
        }

        public void setCT_CREDITORRVALUE(String CT_CREDITORRVALUE) {
            this.CT_CREDITORRVALUE = CT_CREDITORRVALUE;
        }

        /**
         * These eleven fields are declared after all their accessors; adding a field means
         * declaring it, writing its getter and setter, and extending toString if it should appear
         * in the printed form.
         */
        private String REPAYMODE;
        private String ESTIMATEDINCOME;
        private String CT_MONEY;
        private String CT_SURPPERIODS;
        private String MINRATE;
        private String BORROWTITLE;
        private String BORROWID;
        private String CT_DISCOUNTMONEY;
        private String CT_TRANSDATE;
        private String CT_CREDITORRVALUE;
        private String PERFORMRISK;
    }


}
