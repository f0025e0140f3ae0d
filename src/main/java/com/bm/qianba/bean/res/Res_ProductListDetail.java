/*
 * Carries a count string and three lists, data, dataFirst and dataSecond, which all hold the same
 * ProductListDetail row type. Both this class and its row class have private no-argument
 * constructors, so only code within Res_ProductListDetail, or code that instantiates by
 * reflection, can create them. Rows mix types: ID and FINISHPERCENT are ints, and every other
 * value is a String. Both toString overrides print every field, so a dump of the outer object
 * includes each row's contents.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_ProductListDetail extends Res_BaseBean {

    /**
     * Kept as text, not a number, and nothing here ties it to the size of any of the three lists.
     */
    private String count;
    private List<ProductListDetail> data;
    private List<ProductListDetail> dataFirst;
    private List<ProductListDetail> dataSecond;

    public List<ProductListDetail> getData() {
        return data;
    }

    public void setData(List<ProductListDetail> data) {
        this.data = data;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ProductListDetail> getDataFirst() {
        return dataFirst;
    }

    public void setDataFirst(List<ProductListDetail> dataFirst) {
        this.dataFirst = dataFirst;
    }

    public List<ProductListDetail> getDataSecond() {
        return dataSecond;
    }

    public void setDataSecond(List<ProductListDetail> dataSecond) {
        this.dataSecond = dataSecond;
    }

    /**
     * Private, so new Res_ProductListDetail() does not compile outside this class and its nested
     * class.
     */
    private Res_ProductListDetail() {
    }

    @Override
    public String toString() {
        return "Res_ProductListDetail{" +
                "count='" + count + '\'' +
                ", data=" + data +
                ", dataFirst=" + dataFirst +
                ", dataSecond=" + dataSecond +
                '}';
    }

    public class ProductListDetail {
        /**
         * An int, so a row whose ID was never set reads 0 rather than null.
         */
        private int ID;
        private String PERIODNUM;
        private String MINRATE;
        private String LOCKDATE;
        private String QBTYPE;
        private String PLANMONEY;
        private String BEGINMONEY;
        /**
         * Also an int that defaults to 0. Nothing here limits it to 0..100 or checks it against
         * the money fields.
         */
        private int FINISHPERCENT;
        private String PERFORMRISK;
        private String TYPE;
        private String ACTIVITYRATE;

        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        public String getACTIVITYRATE() {
            return ACTIVITYRATE;
        }

        public void setACTIVITYRATE(String ACTIVITYRATE) {
            this.ACTIVITYRATE = ACTIVITYRATE;
        }

        /**
         * Private, and because ProductListDetail is a non-static inner class, creating one also
         * needs an enclosing Res_ProductListDetail instance.
         */
        private ProductListDetail() {
        }

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getPERIODNUM() {
            return PERIODNUM;
        }

        public void setPERIODNUM(String PERIODNUM) {
            this.PERIODNUM = PERIODNUM;
        }

        public String getMINRATE() {
            return MINRATE;
        }

        public void setMINRATE(String MINRATE) {
            this.MINRATE = MINRATE;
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

        public String getPLANMONEY() {
            return PLANMONEY;
        }

        public void setPLANMONEY(String PLANMONEY) {
            this.PLANMONEY = PLANMONEY;
        }

        public String getBEGINMONEY() {
            return BEGINMONEY;
        }

        public void setBEGINMONEY(String BEGINMONEY) {
            this.BEGINMONEY = BEGINMONEY;
        }

        public int getFINISHPERCENT() {
            return FINISHPERCENT;
        }

        public void setFINISHPERCENT(int FINISHPERCENT) {
            this.FINISHPERCENT = FINISHPERCENT;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        @Override
        public String toString() {
            // The ints print unquoted and the Strings quoted, e.g. ID=0, PERIODNUM='null' for a
            // row where nothing was set.
            return "ProductListDetail{" +
                    "ID=" + ID +
                    ", PERIODNUM='" + PERIODNUM + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", LOCKDATE='" + LOCKDATE + '\'' +
                    ", QBTYPE='" + QBTYPE + '\'' +
                    ", PLANMONEY='" + PLANMONEY + '\'' +
                    ", BEGINMONEY='" + BEGINMONEY + '\'' +
                    ", FINISHPERCENT=" + FINISHPERCENT +
                    ", PERFORMRISK='" + PERFORMRISK + '\'' +
                    ", TYPE='" + TYPE + '\'' +
                    ", ACTIVITYRATE='" + ACTIVITYRATE + '\'' +
                    '}';
        }
    }
}
