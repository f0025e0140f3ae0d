/*
 * Carries a list of PlanList rows on top of Res_BaseBean. Each row holds eleven text values, set
 * and read through matching accessors with no checks or conversion. Values such as RATE, TERM and
 * PLANMONEY are Strings, so a caller that compares or sums them has to parse them and handle blank
 * or null values itself. toString turns one row into a readable line of field=value pairs.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_PlanList extends Res_BaseBean {

    /**
     * Null until setData is called. getData returns this list itself, not a copy, so edits through
     * it change this object.
     */
    private List<PlanList> data;

    public List<PlanList> getData() {
        return data;
    }

    public void setData(List<PlanList> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance made outside Res_PlanList needs an enclosing object,
     * as in outer.new PlanList().
     */
    public class PlanList {
        private String FLOATRATE;
        private String TERM;
        private String PLANMONEY;
        private String STATE;
        private String LENDTYPE;
        private String RATE;
        private String ID;
        private String PLANNAME;
        private String JOINMIN;
        private String SCHEDULE;
        private String CANLENDMONEY;

        public String getFLOATRATE() {
            return FLOATRATE;
        }

        public void setFLOATRATE(String FLOATRATE) {
            this.FLOATRATE = FLOATRATE;
        }

        public String getTERM() {
            return TERM;
        }

        public String getPLANMONEY() {
            return PLANMONEY;
        }

        public String getSTATE() {
            return STATE;
        }

        public String getLENDTYPE() {
            return LENDTYPE;
        }

        public String getRATE() {
            return RATE;
        }

        public String getID() {
            return ID;
        }

        public String getPLANNAME() {
            return PLANNAME;
        }

        public String getJOINMIN() {
            return JOINMIN;
        }

        public String getSCHEDULE() {
            return SCHEDULE;
        }

        public String getCANLENDMONEY() {
            return CANLENDMONEY;
        }

        public void setTERM(String TERM) {
            this.TERM = TERM;
        }

        public void setPLANMONEY(String PLANMONEY) {
            this.PLANMONEY = PLANMONEY;
        }

        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }

        public void setLENDTYPE(String LENDTYPE) {
            this.LENDTYPE = LENDTYPE;
        }

        public void setRATE(String RATE) {
            this.RATE = RATE;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public void setPLANNAME(String PLANNAME) {
            this.PLANNAME = PLANNAME;
        }

        public void setJOINMIN(String JOINMIN) {
            this.JOINMIN = JOINMIN;
        }

        public void setSCHEDULE(String SCHEDULE) {
            this.SCHEDULE = SCHEDULE;
        }

        public void setCANLENDMONEY(String CANLENDMONEY) {
            this.CANLENDMONEY = CANLENDMONEY;
        }

        @Override
        public String toString() {
            // Each String is wrapped in single quotes, and an unset field prints as the word null
            // inside them, e.g. TERM='12' when set or TERM='null' when never set. FLOATRATE is the
            // one field not listed.
            return "PlanList{" +
                    "TERM='" + TERM + '\'' +
                    ", PLANMONEY='" + PLANMONEY + '\'' +
                    ", STATE='" + STATE + '\'' +
                    ", LENDTYPE='" + LENDTYPE + '\'' +
                    ", RATE='" + RATE + '\'' +
                    ", ID='" + ID + '\'' +
                    ", PLANNAME='" + PLANNAME + '\'' +
                    ", JOINMIN='" + JOINMIN + '\'' +
                    ", SCHEDULE='" + SCHEDULE + '\'' +
                    ", CANLENDMONEY='" + CANLENDMONEY + '\'' +
                    '}';
        }
    }
}
