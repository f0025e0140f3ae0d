/*
 * Carries a reply whose data is a list of MySanBiao rows, each describing one borrowing record
 * with id, user name, title, amount, rate, term and lending date. All seven row fields are plain
 * strings, so amounts, rates and dates arrive as text, and any arithmetic or date handling is left
 * to the caller. The outer type only wraps the list.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyPrePlanDetail extends Res_BaseBean{

    private List<MySanBiao> data;

    public List<MySanBiao> getData() {
        return data;
    }

    public void setData(List<MySanBiao> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing Res_MyPrePlanDetail and
     * cannot be built with a bare new outside one.
     */
    public class MySanBiao {

        private String BORROWID;
        private String USERNAME;
        private String BORROWTITLE;
        private String FACTMONEY;
        private String BMINRATE;
        private String DATELINE;
        private String LENDDATE;


        public String getBorrowId() {
            return BORROWID;
        }

        public void setBorrowId(String borrowId) {
            this.BORROWID = borrowId;
        }

        public String getUserName() {
            return USERNAME;
        }

        public void setUserName(String userName) {
            this.USERNAME = userName;
        }

        public String getBorrowTitle() {
            return BORROWTITLE;
        }

        public void setBorrowTitle(String borrowTitle) {
            this.BORROWTITLE = borrowTitle;
        }

        public String getFactMoney() {
            return FACTMONEY;
        }

        public void setFactMoney(String factMoney) {
            this.FACTMONEY = factMoney;
        }

        public String getBminRate() {
            return BMINRATE;
        }

        public void setBminRate(String bminRate) {
            this.BMINRATE = bminRate;
        }

        public String getDateline() {
            return DATELINE;
        }

        public void setDateline(String dateline) {
            this.DATELINE = dateline;
        }

        public String getLendDate() {
            return LENDDATE;
        }

        public void setLendDate(String lendDate) {
            this.LENDDATE = lendDate;
        }
    }
}
