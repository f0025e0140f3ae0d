/*
 * Groups four lists of differently shaped rows plus a vip string into one response; each part is
 * reached only through its own getter and setter pair. ProductBuyListFirst rows carry values such
 * as BORROWMONEY, MINRATE, SURPLUSMONEY and SCHEDULE. The Second and Third rows share a
 * near-identical set of activity fields, and the Fourth rows carry USERNAME with account figures.
 * All row values are Strings, so numeric or date handling belongs to callers. The outer toString
 * nests the list dumps, which in turn rely on each row's own toString.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_ProductBuyList extends Res_BaseBean {
    /**
     * The four lists are independent. Nothing here keeps their sizes or orders in step, so a row
     * in one list has no fixed link to the row at the same index in another.
     */
    private List<ProductBuyListFirst> dataFirst;
    private List<ProductBuyListSecond> dataSecond;
    private List<ProductBuyListThird> dataThird;
    /**
     * Its accessors use the same spelling: getDateFourth and setDateFourth.
     */
    private List<ProductBuyListFourth> dateFourth;
    /**
     * A plain String with no parsing; it is not tied to any of the four lists.
     */
    private String vip;

    @Override
    public String toString() {
        // List.toString calls each element's toString. ProductBuyListFirst rows print their
        // fields, while Second, Third and Fourth rows have no override and print as the class name
        // plus a hash code, from Object. A list that was never set prints as null, e.g.
        // dataThird=null.
        return "Res_ProductBuyList{" +
                "dataFirst=" + dataFirst +
                ", dataSecond=" + dataSecond +
                ", dataThird=" + dataThird +
                ", dateFourth=" + dateFourth +
                ", vip='" + vip + '\'' +
                '}';
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Returns the stored reference directly, so edits through it change this object's list; it is
     * null until the setter runs.
     */
    public List<ProductBuyListFirst> getDataFirst() {
        return dataFirst;
    }

    /**
     * Replaces the reference outright. Passing null clears the list, and no copy is taken, so
     * later changes the caller makes to the same list show through here.
     */
    public void setDataFirst(List<ProductBuyListFirst> dataFirst) {
        this.dataFirst = dataFirst;
    }

    public List<ProductBuyListSecond> getDataSecond() {
        return dataSecond;
    }

    public void setDataSecond(List<ProductBuyListSecond> dataSecond) {
        this.dataSecond = dataSecond;
    }

    public List<ProductBuyListThird> getDataThird() {
        return dataThird;
    }

    public void setDataThird(List<ProductBuyListThird> dataThird) {
        this.dataThird = dataThird;
    }

    public List<ProductBuyListFourth> getDateFourth() {
        return dateFourth;
    }

    public void setDateFourth(List<ProductBuyListFourth> dateFourth) {
        this.dateFourth = dateFourth;
    }

    /**
     * Holds sixteen String values. The accessors appear in a different order from the field
     * declarations, but each getter and setter pairs with the field of the same name.
     */
    public class ProductBuyListFirst {
        private String REPAYMODE;
        private String BORROWMONEY;
        private String ADDED_INTEREST;
        private String DATELINE;
        private String MINRATE;
        private String BORROWTITLE;
        private String BORROWID;
        private String ID;
        private String LENDLEAST;
        private String SURPLUSMONEY;
        private String SCHEDULE;
        private String TYPE;
        private String LINE;
        private String PASSWORD;
        private String TOTALINTEREST;
        private String PERFORMRISK;

        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        public String getTOTALINTEREST() {
            return TOTALINTEREST;
        }

        public void setTOTALINTEREST(String TOTALINTEREST) {
            this.TOTALINTEREST = TOTALINTEREST;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String PASSWORD) {
            this.PASSWORD = PASSWORD;
        }

        public String getLINE() {
            return LINE;
        }

        public void setLINE(String LINE) {
            this.LINE = LINE;
        }

        public String getADDED_INTEREST() {
            return ADDED_INTEREST;
        }

        public void setADDED_INTEREST(String ADDED_INTEREST) {
            this.ADDED_INTEREST = ADDED_INTEREST;
        }

        public String getREPAYMODE() {
            return REPAYMODE;
        }

        public void setREPAYMODE(String REPAYMODE) {
            this.REPAYMODE = REPAYMODE;
        }

        public String getBORROWMONEY() {
            return BORROWMONEY;
        }

        public void setBORROWMONEY(String BORROWMONEY) {
            this.BORROWMONEY = BORROWMONEY;
        }

        public String getDATELINE() {
            return DATELINE;
        }

        public void setDATELINE(String DATELINE) {
            this.DATELINE = DATELINE;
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

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getLENDLEAST() {
            return LENDLEAST;
        }

        public void setLENDLEAST(String LENDLEAST) {
            this.LENDLEAST = LENDLEAST;
        }

        public String getSURPLUSMONEY() {
            return SURPLUSMONEY;
        }

        public void setSURPLUSMONEY(String SURPLUSMONEY) {
            this.SURPLUSMONEY = SURPLUSMONEY;
        }

        public String getSCHEDULE() {
            return SCHEDULE;
        }

        public void setSCHEDULE(String SCHEDULE) {
            this.SCHEDULE = SCHEDULE;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        @Override
        public String toString() {
            // Prints all sixteen fields in declaration order, each quoted, with an unset value
            // shown as 'null', e.g. REPAYMODE='null' for a fresh row.
            return "ProductBuyListFirst{" +
                    "REPAYMODE='" + REPAYMODE + '\'' +
                    ", BORROWMONEY='" + BORROWMONEY + '\'' +
                    ", ADDED_INTEREST='" + ADDED_INTEREST + '\'' +
                    ", DATELINE='" + DATELINE + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", BORROWTITLE='" + BORROWTITLE + '\'' +
                    ", BORROWID='" + BORROWID + '\'' +
                    ", ID='" + ID + '\'' +
                    ", LENDLEAST='" + LENDLEAST + '\'' +
                    ", SURPLUSMONEY='" + SURPLUSMONEY + '\'' +
                    ", SCHEDULE='" + SCHEDULE + '\'' +
                    ", TYPE='" + TYPE + '\'' +
                    ", LINE='" + LINE + '\'' +
                    ", PASSWORD='" + PASSWORD + '\'' +
                    ", TOTALINTEREST='" + TOTALINTEREST + '\'' +
                    ", PERFORMRISK='" + PERFORMRISK + '\'' +
                    '}';
        }
    }

    /**
     * Nine String fields with plain accessors and no toString override, so logging a row shows
     * only the default Object form.
     */
    public class ProductBuyListSecond {
        private String ID;
        private String TEMP;
        private String ACTIVEINFO;
        private String ACTIVITY_ID;
        private String APPLYDATE;
        private String UPMONEY;
        private String GETMONEY;
        /**
         * The date field here is LOSEDATE, while ProductBuyListThird's matching field is
         * LOSERDATE. Code that handles both row types must call getLOSEDATE on this one and
         * getLOSERDATE on the other.
         */
        private String LOSEDATE;
        private String LENDTYPE;

        public String getLENDTYPE() {
            return LENDTYPE;
        }

        public void setLENDTYPE(String LENDTYPE) {
            this.LENDTYPE = LENDTYPE;
        }

        public String getGETMONEY() {
            return GETMONEY;
        }

        public void setGETMONEY(String GETMONEY) {
            this.GETMONEY = GETMONEY;
        }

        public String getAPPLYDATE() {
            return APPLYDATE;
        }

        public void setAPPLYDATE(String APPLYDATE) {
            this.APPLYDATE = APPLYDATE;
        }

        public String getUPMONEY() {
            return UPMONEY;
        }

        public void setUPMONEY(String UPMONEY) {
            this.UPMONEY = UPMONEY;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getACTIVITY_ID() {
            return ACTIVITY_ID;
        }

        public void setACTIVITY_ID(String ACTIVITY_ID) {
            this.ACTIVITY_ID = ACTIVITY_ID;
        }

        public String getACTIVEINFO() {
            return ACTIVEINFO;
        }

        public void setACTIVEINFO(String ACTIVEINFO) {
            this.ACTIVEINFO = ACTIVEINFO;
        }

        public String getTEMP() {
            return TEMP;
        }

        public void setTEMP(String TEMP) {
            this.TEMP = TEMP;
        }

        public String getLOSEDATE() {
            return LOSEDATE;
        }

        public void setLOSEDATE(String LOSEDATE) {
            this.LOSEDATE = LOSEDATE;
        }
    }

    /**
     * Same nine-field shape as ProductBuyListSecond, declared in a different order. The two
     * classes declare no common supertype, so a row of one cannot be passed where the other is
     * expected, and shared handling has to be written for each.
     */
    public class ProductBuyListThird {
        private String ID;
        private String TEMP;
        private String LOSERDATE;
        private String ACTIVITY_ID;
        private String ACTIVEINFO;
        private String APPLYDATE;
        private String UPMONEY;
        private String GETMONEY;
        private String LENDTYPE;

        public String getLENDTYPE() {
            return LENDTYPE;
        }

        public void setLENDTYPE(String LENDTYPE) {
            this.LENDTYPE = LENDTYPE;
        }

        public String getGETMONEY() {
            return GETMONEY;
        }

        public void setGETMONEY(String GETMONEY) {
            this.GETMONEY = GETMONEY;
        }

        public String getAPPLYDATE() {
            return APPLYDATE;
        }

        public void setAPPLYDATE(String APPLYDATE) {
            this.APPLYDATE = APPLYDATE;
        }

        public String getUPMONEY() {
            return UPMONEY;
        }

        public void setUPMONEY(String UPMONEY) {
            this.UPMONEY = UPMONEY;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getACTIVITY_ID() {
            return ACTIVITY_ID;
        }

        public void setACTIVITY_ID(String ACTIVITY_ID) {
            this.ACTIVITY_ID = ACTIVITY_ID;
        }

        public String getLOSERDATE() {
            return LOSERDATE;
        }

        public void setLOSERDATE(String LOSERDATE) {
            this.LOSERDATE = LOSERDATE;
        }

        public String getACTIVEINFO() {
            return ACTIVEINFO;
        }

        public void setACTIVEINFO(String ACTIVEINFO) {
            this.ACTIVEINFO = ACTIVEINFO;
        }

        public String getTEMP() {
            return TEMP;
        }

        public void setTEMP(String TEMP) {
            this.TEMP = TEMP;
        }
    }

    /**
     * Four String values, including USERNAME and figures such as ACCOUNTTOTAL and DIFFER_VALUE.
     * Like Second and Third, it has no toString override. Its SURPLUSMONEY field is separate from
     * the one in ProductBuyListFirst.
     */
    public class ProductBuyListFourth {
        private String SURPLUSMONEY;
        private String USERNAME;
        private String ACCOUNTTOTAL;
        private String DIFFER_VALUE;

        public String getSURPLUSMONEY() {
            return SURPLUSMONEY;
        }

        public void setSURPLUSMONEY(String SURPLUSMONEY) {
            this.SURPLUSMONEY = SURPLUSMONEY;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getACCOUNTTOTAL() {
            return ACCOUNTTOTAL;
        }

        public void setACCOUNTTOTAL(String ACCOUNTTOTAL) {
            this.ACCOUNTTOTAL = ACCOUNTTOTAL;
        }

        public String getDIFFER_VALUE() {
            return DIFFER_VALUE;
        }

        public void setDIFFER_VALUE(String DIFFER_VALUE) {
            this.DIFFER_VALUE = DIFFER_VALUE;
        }
    }


}
