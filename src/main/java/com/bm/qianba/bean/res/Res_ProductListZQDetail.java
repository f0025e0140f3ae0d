/*
 * Holds one page of a transferred-claim product list: a count string and a list of
 * ProductListZQDetail records, each a flat set of String properties reached through getter/setter
 * pairs. The outer object owns the list. Each record is a non-static inner class, so building one
 * by hand needs an enclosing instance, as in outer.new ProductListZQDetail(). Nothing here parses
 * or checks values, so amounts, rates and dates stay text. The outer toString prints the list by
 * calling each record's toString.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 债权转让
 *
 */
public class Res_ProductListZQDetail extends Res_BaseBean {
    /**
     * Kept as text, not a number, so a caller that needs arithmetic must parse it and must handle
     * null when it was never set.
     */
    private String count;
    /**
     * Null until setData is called, and getData returns the very list reference that was passed
     * in, so changes made through either side are shared.
     */
    private List<ProductListZQDetail> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ProductListZQDetail> getData() {
        return data;
    }

    public void setData(List<ProductListZQDetail> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Quotes count but not data, so an unset list prints as data=null and a filled list prints
        // through the list's own toString, which calls each record's toString.
        return "Res_ProductListZQDetail{" +
                "count='" + count + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Inner class: every instance holds a hidden reference to the Res_ProductListZQDetail it was
     * created from. All fifteen fields are Strings that default to null.
     */
    public class ProductListZQDetail {

        private String CT_CREDITORRVALUE;
        private String BORROWTITLE;
        private String MINRATE;
        private String LI_NEXTRCVDATE;
        private String REPAYMODE;
        private String LOCKDATE;
        private String QBTYPE;
        private String CT_MONEY;
        private String BORROWID;
        private String USERNAME;
        private String CT_ID;
        private String DISCOUNT;
        private String TYPE;
        private String STATE;

        @Override
        public String toString() {
            // Prints the fields in a different order from their declarations, starting with
            // BORROWTITLE and ending with CT_CREDITORRVALUE, STATE and PERFORMRISK. A null field
            // shows as the word null inside the quotes, e.g. MINRATE='null'.
            return "ProductListZQDetail{" +
                    "BORROWTITLE='" + BORROWTITLE + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", LI_NEXTRCVDATE='" + LI_NEXTRCVDATE + '\'' +
                    ", REPAYMODE='" + REPAYMODE + '\'' +
                    ", LOCKDATE='" + LOCKDATE + '\'' +
                    ", QBTYPE='" + QBTYPE + '\'' +
                    ", CT_MONEY='" + CT_MONEY + '\'' +
                    ", BORROWID='" + BORROWID + '\'' +
                    ", USERNAME='" + USERNAME + '\'' +
                    ", CT_ID='" + CT_ID + '\'' +
                    ", DISCOUNT='" + DISCOUNT + '\'' +
                    ", TYPE='" + TYPE + '\'' +
                    ", CT_CREDITORRVALUE='" + CT_CREDITORRVALUE + '\'' +
                    ", STATE='" + STATE + '\'' +
                    ", PERFORMRISK='" + PERFORMRISK + '\'' +
                    '}';
        }

        /**
         * Declared after toString, which still reads it, because the position of a field within a
         * class does not limit which methods can use it.
         */
        private String PERFORMRISK;

        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public String getCT_CREDITORRVALUE() {
            return CT_CREDITORRVALUE;
        }

        public void setCT_CREDITORRVALUE(String CT_CREDITORRVALUE) {
            this.CT_CREDITORRVALUE = CT_CREDITORRVALUE;
        }

        public String getBORROWTITLE() {
            return BORROWTITLE;
        }

        public void setBORROWTITLE(String BORROWTITLE) {
            this.BORROWTITLE = BORROWTITLE;
        }

        public String getMINRATE() {
            return MINRATE;
        }

        public void setMINRATE(String MINRATE) {
            this.MINRATE = MINRATE;
        }

        public String getLI_NEXTRCVDATE() {
            return LI_NEXTRCVDATE;
        }

        public void setLI_NEXTRCVDATE(String LI_NEXTRCVDATE) {
            this.LI_NEXTRCVDATE = LI_NEXTRCVDATE;
        }

        public String getREPAYMODE() {
            return REPAYMODE;
        }

        public void setREPAYMODE(String REPAYMODE) {
            this.REPAYMODE = REPAYMODE;
        }

        public String getLOCKDATE() {
            return LOCKDATE;
        }

        public void setLOCKDATE(String LOCKDATE) {
            this.LOCKDATE = LOCKDATE;
        }

        public String getQBTYPE() {
            return QBTYPE;
        }

        public void setQBTYPE(String QBTYPE) {
            this.QBTYPE = QBTYPE;
        }

        /**
         * Held exactly as supplied, so '1000.00' and '1000' stay distinct values and no rounding
         * or formatting happens here.
         */
        public String getCT_MONEY() {
            return CT_MONEY;
        }

        public void setCT_MONEY(String CT_MONEY) {
            this.CT_MONEY = CT_MONEY;
        }

        public String getBORROWID() {
            return BORROWID;
        }

        public void setBORROWID(String BORROWID) {
            this.BORROWID = BORROWID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getCT_ID() {
            return CT_ID;
        }

        public void setCT_ID(String CT_ID) {
            this.CT_ID = CT_ID;
        }

        public String getDISCOUNT() {
            return DISCOUNT;
        }

        public void setDISCOUNT(String DISCOUNT) {
            this.DISCOUNT = DISCOUNT;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }
    }
}
