/*
 * Holds a debt-detail response in two lists. data1 rows describe the investment terms: repayment
 * mode, term, lending date, deadline, rate and amount. data2 rows describe each collection period:
 * due date, paid date, paid interest, state and month. The toString methods cascade: the outer one
 * prints both lists, and each list prints its rows through the rows' own overrides. Every value is
 * a string, so unset fields print as null.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyDebtDetails extends Res_BaseBean {
    /**
     * Null until setData1 is called. Nothing here limits it to one row.
     */
    private List<MyDebtDetailData1> data1;
    private List<MyDebtDetailData2> data2;
    @Override
    public String toString() {
        // Example: data1 with one row whose REPAYMODE is "1" and data2 empty print
        // Res_MyDebtDetails{data1=[MyDebtDetailData1{REPAYMODE='1', DUETIME='null', ...}],
        // data2=[]}.
        return "Res_MyDebtDetails{" +
                "data1=" + data1 +
                ", data2=" + data2 +
                '}';
    }
    public List<MyDebtDetailData1> getData1() {
        return data1;
    }

    public List<MyDebtDetailData2> getData2() {
        return data2;
    }

    public void setData1(List<MyDebtDetailData1> data1) {
        this.data1 = data1;
    }

    public void setData2(List<MyDebtDetailData2> data2) {
        this.data2 = data2;
    }

    /**
     * A non-static inner class, so each row belongs to an enclosing Res_MyDebtDetails instance.
     */
    public class MyDebtDetailData1{
        private String REPAYMODE;//还款方式
        /**
         * A minimum month count kept as a string, so it must be parsed before any date arithmetic.
         */
        private String DUETIME;//还款期限最小月数-月
        private String LENDDATE;//投资日期
        private String DATELINE;//还款期限(截至日期)
        private String MINRATE;//利息
        private String LENDMONEY;//购买债权金额
        @Override
        public String toString() {
            // Every value is wrapped in single quotes, so an unset field prints as 'null' and
            // cannot be told apart from the text "null".
            return "MyDebtDetailData1{" +
                    "REPAYMODE='" + REPAYMODE + '\'' +
                    ", DUETIME='" + DUETIME + '\'' +
                    ", LENDDATE='" + LENDDATE + '\'' +
                    ", DATELINE='" + DATELINE + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", LENDMONEY='" + LENDMONEY + '\'' +
                    '}';
        }
        public String getREPAYMODE() {
            return REPAYMODE;
        }
        public String getDUETIME() {
            return DUETIME;
        }
        public String getLENDDATE() {
            return LENDDATE;
        }
        public String getDATELINE() {
            return DATELINE;
        }
        public String getMINRATE() {
            return MINRATE;
        }
        public String getLENDMONEY() {
            return LENDMONEY;
        }
        public void setREPAYMODE(String REPAYMODE) {
            this.REPAYMODE = REPAYMODE;
        }
        public void setDUETIME(String DUETIME) {
            this.DUETIME = DUETIME;
        }
        public void setLENDDATE(String LENDDATE) {
            this.LENDDATE = LENDDATE;
        }
        public void setDATELINE(String DATELINE) {
            this.DATELINE = DATELINE;
        }
        public void setMINRATE(String MINRATE) {
            this.MINRATE = MINRATE;
        }
        public void setLENDMONEY(String LENDMONEY) {
            this.LENDMONEY = LENDMONEY;
        }
    }

    /**
     * Also a non-static inner class. It holds one row per collection period.
     */
    public class MyDebtDetailData2{
        private String COLLECTTIME;//应收日期
        private String PAIDTIM;//实收日期
        private String PAIDINTER;//实收利息
        /**
         * A raw state string. No code values are mapped to meanings here.
         */
        private String STATE;//状态
        
        private String MONTHS;//月数
        
        @Override
		public String toString() {
			// Prints all five fields in declaration order, with each value quoted like the data1
			// row output.
			return "MyDebtDetailData2{COLLECTTIME='" + COLLECTTIME
					+ "', PAIDTIM='" + PAIDTIM + "', PAIDINTER='" + PAIDINTER
					+ "', STATE='" + STATE + "', MONTHS='" + MONTHS + "'}";
		}

		public String getCOLLECTTIME() {
            return COLLECTTIME;
        }
        
        public String getPAIDTIM() {
            return PAIDTIM;
        }
        public String getPAIDINTER() {
            return PAIDINTER;
        }
        public String getSTATE() {
            return STATE;
        }
       
		public String getMONTHS() {
			return MONTHS;
		}

		public void setCOLLECTTIME(String COLLECTTIME) {
            this.COLLECTTIME = COLLECTTIME;
        }
        public void setPAIDTIM(String PAIDTIM) {
            this.PAIDTIM = PAIDTIM;
        }
        public void setPAIDINTER(String PAIDINTER) {
            this.PAIDINTER = PAIDINTER;
        }
        public void setSTATE(String STATE) {
            this.STATE = STATE;
        }
        public void setMONTHS(String MONTHS) {
			this.MONTHS = MONTHS;
		}
    }
}
