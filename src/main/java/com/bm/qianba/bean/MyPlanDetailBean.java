/*
 * Models a plan-detail response: Res_BaseBean extended with one DataBean object rather than a
 * list. DataBean holds the plan's own values (planName, rate, term, planId and others) plus
 * borrowInfoList, a list of BorrowInfoListBean records. The data therefore forms three levels:
 * response, plan and its borrow entries. Each class is a plain getter/setter holder with no logic,
 * ordering or validation.
 */
package com.bm.qianba.bean;

import com.bm.qianba.bean.res.Res_BaseBean;

import java.util.List;

public class MyPlanDetailBean extends Res_BaseBean {

    /**
     * Null until set, so a response without a data object leaves getData returning null, and
     * callers must check before reading plan fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is static nested, unlike the DataBean classes in the list-style beans, so it can be
     * created without an enclosing MyPlanDetailBean instance.
     */
    public static class DataBean {

        /**
         * Field names mix camelCase and upper case (FLOATRATE). When values are mapped by field
         * name, as Gson does, each name must match its source key exactly, so renaming any of them
         * changes what gets filled.
         */
        private String planName;
        private String lendtype;
        private String rate;
        private String joinMoney;
        private String term;
        private String froezenMoney;
        private String haveInter;
        private String biddingMoney;
        private String endDate;
        private String FLOATRATE;
        /**
         * planId is the only numeric field in DataBean. As an int it reads 0 when absent, which
         * cannot be told apart from a real 0.
         */
        private int planId;
        /**
         * May be null or empty; getBorrowInfoList hands back this same list reference, not a copy.
         */
        private List<BorrowInfoListBean> borrowInfoList;

        public String getBiddingMoney() {
            return biddingMoney;
        }

        public void setBiddingMoney(String biddingMoney) {
            this.biddingMoney = biddingMoney;
        }

        public String getFLOATRATE() {
            return FLOATRATE;
        }

        public void setFLOATRATE(String FLOATRATE) {
            this.FLOATRATE = FLOATRATE;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getLendtype() {
            return lendtype;
        }

        public void setLendtype(String lendtype) {
            this.lendtype = lendtype;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getJoinMoney() {
            return joinMoney;
        }

        public void setJoinMoney(String joinMoney) {
            this.joinMoney = joinMoney;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getFroezenMoney() {
            return froezenMoney;
        }

        public void setFroezenMoney(String froezenMoney) {
            this.froezenMoney = froezenMoney;
        }

        public String getHaveInter() {
            return haveInter;
        }

        public void setHaveInter(String haveInter) {
            this.haveInter = haveInter;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        public List<BorrowInfoListBean> getBorrowInfoList() {
            return borrowInfoList;
        }

        public void setBorrowInfoList(List<BorrowInfoListBean> borrowInfoList) {
            this.borrowInfoList = borrowInfoList;
        }

        /**
         * One entry of borrowInfoList, with all nine fields held as strings, including MINRATE,
         * LENDMONEY and ORDERBY. Sorting by ORDERBY or summing LENDMONEY needs parsing first,
         * because string order differs from numeric order ("10" sorts before "9").
         */
        public static class BorrowInfoListBean {

            private String BORROWTITLE;
            private String HAVEINTER;
            private String CREATE_DATE;
            private String ORDERBY;
            private String MINRATE;
            private String LENDMONEY;
            private String PAIDMORT;
            private String HAVETIM;
            private String INCOMESTATUS;

            public String getBORROWTITLE() {
                return BORROWTITLE;
            }

            public void setBORROWTITLE(String BORROWTITLE) {
                this.BORROWTITLE = BORROWTITLE;
            }

            public String getHAVEINTER() {
                return HAVEINTER;
            }

            public void setHAVEINTER(String HAVEINTER) {
                this.HAVEINTER = HAVEINTER;
            }

            public String getCREATE_DATE() {
                return CREATE_DATE;
            }

            public void setCREATE_DATE(String CREATE_DATE) {
                this.CREATE_DATE = CREATE_DATE;
            }

            public String getORDERBY() {
                return ORDERBY;
            }

            public void setORDERBY(String ORDERBY) {
                this.ORDERBY = ORDERBY;
            }

            public String getMINRATE() {
                return MINRATE;
            }

            public void setMINRATE(String MINRATE) {
                this.MINRATE = MINRATE;
            }

            public String getLENDMONEY() {
                return LENDMONEY;
            }

            public void setLENDMONEY(String LENDMONEY) {
                this.LENDMONEY = LENDMONEY;
            }

            public String getPAIDMORT() {
                return PAIDMORT;
            }

            public void setPAIDMORT(String PAIDMORT) {
                this.PAIDMORT = PAIDMORT;
            }

            public String getHAVETIM() {
                return HAVETIM;
            }

            public void setHAVETIM(String HAVETIM) {
                this.HAVETIM = HAVETIM;
            }

            public String getINCOMESTATUS() {
                return INCOMESTATUS;
            }

            public void setINCOMESTATUS(String INCOMESTATUS) {
                this.INCOMESTATUS = INCOMESTATUS;
            }
        }
    }
}
