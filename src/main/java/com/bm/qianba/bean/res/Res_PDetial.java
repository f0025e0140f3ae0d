/*
 * Holds a response with three separately typed lists: data1 of buyList rows, data2 of detial rows
 * and data3 of picDetial rows. Each list has a plain getter and setter with no logic between them.
 * Every value inside the rows is kept as a String, so amounts, dates and distances arrive as text,
 * and any arithmetic or formatting must parse them first. The three row classes are non-static
 * inner classes, so creating one outside Res_PDetial needs an existing outer instance, as in
 * outer.new detial().
 */
package com.bm.qianba.bean.res;

import java.io.Serializable;
import java.util.List;

public class Res_PDetial extends Res_BaseBean {

    /**
     * Stays null until setData1 is called. The getter hands back this same list reference, so
     * changes made through it show up here.
     */
    private List<buyList> data1;
    private List<detial> data2;
    private List<picDetial> data3;

    public List<buyList> getData1() {
        return data1;
    }

    public void setData1(List<buyList> data1) {
        this.data1 = data1;
    }

    public List<detial> getData2() {
        return data2;
    }

    public void setData2(List<detial> data2) {
        this.data2 = data2;
    }

    public List<picDetial> getData3() {
        return data3;
    }

    public void setData3(List<picDetial> data3) {
        this.data3 = data3;
    }

    /**
     * Only this row type and buyList declare Serializable; detial does not.
     */
    public class picDetial implements Serializable {
        private static final long serialVersionUID = 1L;
        private String IMG_URL;

        public String getIMG_URL() {
            return IMG_URL;
        }

        public void setIMG_URL(String IMG_URL) {
            this.IMG_URL = IMG_URL;
        }
    }

    public class detial {
        private String CARINFO_EVAPRICE;
        private String CARINFO_SUMKM;
        private String CARINFO_MODEL;
        private String BORROWINFO_CONTENT;

        public String getCARINFO_EVAPRICE() {
            return CARINFO_EVAPRICE;
        }

        public void setCARINFO_EVAPRICE(String CARINFO_EVAPRICE) {
            this.CARINFO_EVAPRICE = CARINFO_EVAPRICE;
        }

        public String getCARINFO_SUMKM() {
            return CARINFO_SUMKM;
        }

        public void setCARINFO_SUMKM(String CARINFO_SUMKM) {
            this.CARINFO_SUMKM = CARINFO_SUMKM;
        }

        public String getCARINFO_MODEL() {
            return CARINFO_MODEL;
        }

        public void setCARINFO_MODEL(String CARINFO_MODEL) {
            this.CARINFO_MODEL = CARINFO_MODEL;
        }

        public String getBORROWINFO_CONTENT() {
            return BORROWINFO_CONTENT;
        }

        public void setBORROWINFO_CONTENT(String BORROWINFO_CONTENT) {
            this.BORROWINFO_CONTENT = BORROWINFO_CONTENT;
        }
    }

    /**
     * LENDMONEY and LENDDATE are stored as raw strings, with no parsing or validation here.
     */
    public class buyList implements Serializable {
        private static final long serialVersionUID = 1L;
        private String ID;
        private String USERNAME;
        private String LENDDATE;
        private String LENDMONEY;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getLENDDATE() {
            return LENDDATE;
        }

        public void setLENDDATE(String LENDDATE) {
            this.LENDDATE = LENDDATE;
        }

        public String getLENDMONEY() {
            return LENDMONEY;
        }

        public void setLENDMONEY(String LENDMONEY) {
            this.LENDMONEY = LENDMONEY;
        }
    }
}
