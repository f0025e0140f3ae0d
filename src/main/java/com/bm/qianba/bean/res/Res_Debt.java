/*
 * Extends Res_BaseBean with a list of DebtDataBean records. Each record keeps seven string values
 * behind getters and setters, and overrides toString to render a subset of them for display or
 * logging.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_Debt extends Res_BaseBean {
    /**
     * Null until setData is called; getData returns this same list object, so changes made through
     * it are seen by this bean.
     */
    private List<DebtDataBean> data;

    public List<DebtDataBean> getData() {
        return data;
    }

    public void setData(List<DebtDataBean> data) {
        this.data = data;
    }

    public class DebtDataBean {
        private String BORROWID;

        /**
         * Prints only LEND_INFO_ID, BORROW_TITLE, REMAINDER_MONEY, REMAINDER_TERM and
         * NEXT_RCV_DATE under the label "DataBean"; BORROWID and INCOMES_STATUS are left out, and
         * unset fields print as null, e.g. "DataBean [LEND_INFO_ID=null, ...]".
         */
        @Override
        public String toString() {
            return "DataBean [LEND_INFO_ID=" + LEND_INFO_ID + ", BORROW_TITLE=" + BORROW_TITLE
                    + ", REMAINDER_MONEY=" + REMAINDER_MONEY + ", REMAINDER_TERM="
                    + REMAINDER_TERM + ", NEXT_RCV_DATE=" + NEXT_RCV_DATE + "]";
        }

        public String getBORROWID() {
            return BORROWID;
        }

        public void setBORROWID(String BORROWID) {
            this.BORROWID = BORROWID;
        }

        public String getINCOMES_STATUS() {
            return INCOMES_STATUS;
        }

        public void setINCOMES_STATUS(String INCOMES_STATUS) {
            this.INCOMES_STATUS = INCOMES_STATUS;
        }

        private String INCOMES_STATUS;
        private String LEND_INFO_ID;

        public String getLEND_INFO_ID() {
            return LEND_INFO_ID;
        }

        public void setLEND_INFO_ID(String LEND_INFO_ID) {
            this.LEND_INFO_ID = LEND_INFO_ID;
        }

        public String getBORROW_TITLE() {
            return BORROW_TITLE;
        }

        public void setBORROW_TITLE(String BORROW_TITLE) {
            this.BORROW_TITLE = BORROW_TITLE;
        }

        public String getREMAINDER_MONEY() {
            return REMAINDER_MONEY;
        }

        public void setREMAINDER_MONEY(String REMAINDER_MONEY) {
            this.REMAINDER_MONEY = REMAINDER_MONEY;
        }

        public String getREMAINDER_TERM() {
            return REMAINDER_TERM;
        }

        public void setREMAINDER_TERM(String REMAINDER_TERM) {
            this.REMAINDER_TERM = REMAINDER_TERM;
        }

        public String getNEXT_RCV_DATE() {
            return NEXT_RCV_DATE;
        }

        /**
         * The parameter is named NNEXT_RCV_DATE, but the value is stored in the NEXT_RCV_DATE
         * field read by getNEXT_RCV_DATE and toString.
         */
        public void setNEXT_RCV_DATE(String NNEXT_RCV_DATE) {
            this.NEXT_RCV_DATE = NNEXT_RCV_DATE;
        }

        private String BORROW_TITLE;
        private String REMAINDER_MONEY;
        private String REMAINDER_TERM;
        private String NEXT_RCV_DATE;
    }

}
