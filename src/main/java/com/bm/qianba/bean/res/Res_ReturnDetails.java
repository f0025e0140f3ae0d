/*
 * Holds a list of DATA rows for pending repayment details. Each row carries title, month, state,
 * delay-date and paid-interest strings plus an int RETYPE. DATA is an inner class, so its rows
 * belong to a Res_ReturnDetails instance, and the class only stores and returns values.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 待回款明细
 *
 */
public class Res_ReturnDetails extends Res_BaseBean {

    private List<DATA> data;


    public List<DATA> getData() {
        return data;
    }


    public void setData(List<DATA> data) {
        this.data = data;
    }

    public class DATA {
        private String BORROWTITLE;
        private String RECEIVEMONTH;
        private String STATE;


        /**
         * Declared apart from the other strings but handled the same way: null until its setter is
         * called.
         */
        private String DELAYDATE;

        public String getDELAYDATE() {
            return DELAYDATE;
        }

        public void setDELAYDATE(String DELAYDATE) {
            this.DELAYDATE = DELAYDATE;
        }

        public String getSTATE() {
            return STATE;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public int getRETYPE() {
            return RETYPE;
        }

        public void setRETYPE(int RETYPE) {
            this.RETYPE = RETYPE;
        }

        /**
         * The only int field, so an unset value reads 0 rather than null, and callers cannot tell
         * a missing value from an explicit 0.
         */
        private int    RETYPE;
        private String PAIDINTER;

        public String getPAIDINTER() {
            return PAIDINTER;
        }

        public void setPAIDINTER(String PAIDINTER) {
            this.PAIDINTER = PAIDINTER;
        }

        public String getBORROWTITLE() {
            return BORROWTITLE;
        }

        public void setBORROWTITLE(String BORROWTITLE) {
            this.BORROWTITLE = BORROWTITLE;
        }

        public String getRECEIVEMONTH() {
            return RECEIVEMONTH;
        }

        public void setRECEIVEMONTH(String RECEIVEMONTH) {
            this.RECEIVEMONTH = RECEIVEMONTH;
        }
    }
}
