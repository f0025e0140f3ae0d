/*
 * Wraps a response as Res_BaseBean plus a list of DataBean records, each with ten string fields
 * such as TOTAL, LOCKDATE and PLAN_USERNAME. Records enter through setData or a parser and leave
 * through getData and the getters. The outer toString nests each record's toString inside its own.
 */
package com.bm.qianba.bean;

import com.bm.qianba.bean.res.Res_BaseBean;

import java.util.List;

public class NormalBean extends Res_BaseBean {

    /**
     * Null until set; getData hands back the stored list itself, so edits through it change this
     * bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Being a non-static inner class, DataBean needs an enclosing NormalBean instance and is built
     * by hand as normal.new DataBean().
     */
    public class DataBean {

        /**
         * Each field is a string with no validation, so numeric-looking values like RATE must be
         * parsed by the caller, and any field may be null.
         */
        private String TOTAL;
        private String ID;
        private String PLANNAME;
        private String LOCKDATE;
        private String ENDDATE;
        private String RATE;
        private String JOINDATE;
        private String PLAN_USERNAME;
        private String JOINMONEY;
        private String HAVEINTER;

        public String getTOTAL() {
            return TOTAL;
        }

        public void setTOTAL(String TOTAL) {
            this.TOTAL = TOTAL;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getPLANNAME() {
            return PLANNAME;
        }

        public void setPLANNAME(String PLANNAME) {
            this.PLANNAME = PLANNAME;
        }

        public String getLOCKDATE() {
            return LOCKDATE;
        }

        public void setLOCKDATE(String LOCKDATE) {
            this.LOCKDATE = LOCKDATE;
        }

        public String getENDDATE() {
            return ENDDATE;
        }

        public void setENDDATE(String ENDDATE) {
            this.ENDDATE = ENDDATE;
        }

        public String getRATE() {
            return RATE;
        }

        public void setRATE(String RATE) {
            this.RATE = RATE;
        }

        public String getJOINDATE() {
            return JOINDATE;
        }

        public void setJOINDATE(String JOINDATE) {
            this.JOINDATE = JOINDATE;
        }

        public String getPLAN_USERNAME() {
            return PLAN_USERNAME;
        }

        public void setPLAN_USERNAME(String PLAN_USERNAME) {
            this.PLAN_USERNAME = PLAN_USERNAME;
        }

        public String getJOINMONEY() {
            return JOINMONEY;
        }

        public void setJOINMONEY(String JOINMONEY) {
            this.JOINMONEY = JOINMONEY;
        }

        public String getHAVEINTER() {
            return HAVEINTER;
        }

        public void setHAVEINTER(String HAVEINTER) {
            this.HAVEINTER = HAVEINTER;
        }

        @Override
        public String toString() {
            // Single-quotes each of the ten fields, so unset values print as 'null', e.g.
            // NormalBean{TOTAL='3', ID='null', ...}.
            return "NormalBean{" +
                    "TOTAL='" + TOTAL + '\'' +
                    ", ID='" + ID + '\'' +
                    ", PLANNAME='" + PLANNAME + '\'' +
                    ", LOCKDATE='" + LOCKDATE + '\'' +
                    ", ENDDATE='" + ENDDATE + '\'' +
                    ", RATE='" + RATE + '\'' +
                    ", JOINDATE='" + JOINDATE + '\'' +
                    ", PLAN_USERNAME='" + PLAN_USERNAME + '\'' +
                    ", JOINMONEY='" + JOINMONEY + '\'' +
                    ", HAVEINTER='" + HAVEINTER + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // The outer and inner labels are both NormalBean, so one record prints as
        // NormalBean{data=[NormalBean{TOTAL=..., ...}]}, and a null list prints
        // NormalBean{data=null}.
        return "NormalBean{" +
                "data=" + data +
                '}';
    }
}
