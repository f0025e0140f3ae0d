/*
 * Holds the user's investment records as a list of MyRecord rows. Each row gives a bid status, a
 * risk status, the lending date, a title, an amount and a record ID, all as strings. The outer
 * toString prints the list, and the list prints each row through MyRecord's own override.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyRecord extends Res_BaseBean{

	/**
	 * Null until setData is called. The list is returned by reference.
	 */
	private List<MyRecord> data;

    public List<MyRecord> getData() {
        return data;
    }

    public void setData(List<MyRecord> data) {
        this.data = data;
    }
    @Override
    public String toString() {
        // The list's own toString calls MyRecord.toString for each element, so rows appear in full
        // inside data=[...].
        return "Res_MyRecord{" +
                "data=" + data +
                '}';
    }
    public class MyRecord{
        /**
         * Compared as text, so for example "3" means overdue and "4" means complete under the
         * codes beside it.
         */
        private String BIDSTATUS; //状态(取值1,2,3,4依此是还款中,已还完,逾期,完成)
        /**
         * These codes start at 0, while BIDSTATUS starts at 1, so the two cannot share one lookup
         * table.
         */
        private String PERFORMRISK;//风险状态(0,安全.1,订阅.2,非标逾期.3,标准逾期)
        private String LENDDATE;//投资日期
        private String BORROWTITLE;//标题
        private String LENDMONEY;//购买债权金额
        private String LRID;//系统Id（债权Id）

        @Override
        public String toString() {
            // Prints PERFORMRISK last even though it is declared second. Each value is quoted, so
            // unset fields show as 'null'.
            return "MyRecord{" +
                    "BIDSTATUS='" + BIDSTATUS + '\'' +
                    ", LENDDATE='" + LENDDATE + '\'' +
                    ", BORROWTITLE='" + BORROWTITLE + '\'' +
                    ", LENDMONEY='" + LENDMONEY + '\'' +
                    ", LRID='" + LRID + '\'' +
                    ", PERFORMRISK='" + PERFORMRISK + '\'' +
                    '}';
        }

        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        public String getLRID() {
            return LRID;
        }

        public void setLRID(String LRID) {
            this.LRID = LRID;
        }

        public String getBIDSTATUS() {
            return BIDSTATUS;
        }
        public void setBIDSTATUS(String BIDSTATUS) {
            this.BIDSTATUS = BIDSTATUS;
        }
        public String getLENDDATE() {
            return LENDDATE;
        }
        public void setLENDDATE(String LENDDATE) {
            this.LENDDATE = LENDDATE;
        }
        public String getBORROWTITLE() {
            return BORROWTITLE;
        }
        public void setBORROWTITLE(String BORROWTITLE) {
            this.BORROWTITLE = BORROWTITLE;
        }
        public String getLENDMONEY() {
            return LENDMONEY;
        }
        public void setLENDMONEY(String LENDMONEY) {
            this.LENDMONEY = LENDMONEY;
        }
        
    }

}
