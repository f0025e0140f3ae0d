/*
 * Models the debt-detail response. Unlike the sibling beans, it does not extend Res_BaseBean, and
 * it declares its own status and msg strings. Its dataFirst list holds DataFirstBean rows of
 * amounts, month counts, dates and IDs, and each row carries a nested list of RateBean code and
 * name pairs. The nested classes are static, so rows and rates can be built without an outer
 * instance. Nothing is computed here: every value, including the counts, is passed through as a
 * string.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * 我的债务详情 数据源
 * 
 */
public class Res_MyCession {
    /**
     * A plain String, so callers compare it as text.
     */
    private String status;
    private String msg;
    private List<DataFirstBean> dataFirst;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataFirstBean> getDataFirst() {
        return dataFirst;
    }

    public void setDataFirst(List<DataFirstBean> dataFirst) {
        this.dataFirst = dataFirst;
    }

    @Override
    public String toString() {
        // Example: status "1", msg "ok" and an empty list print "Res_MyCession [status=1, msg=ok,
        // dataFirst=[]]". DataFirstBean does not override toString, so list rows print as their
        // class name and hash.
        return "Res_MyCession [status=" + status + ", msg=" + msg
                + ", dataFirst=" + dataFirst + "]";
    }

    /**
     * Static, unlike the inner row classes in the other beans, so it can be created without a
     * Res_MyCession.
     */
    public static class DataFirstBean {
        private String POUNDAGE;//待收罚息
        private String WAITINTEREST;//待收本息
        private String LOSEREDENVELOPE;//已收罚息
        /**
         * Per its comment this count also serves as the repayment sequence number. It is a string,
         * so "10" sorts before "9" unless parsed.
         */
        private String PAIDTIMS;//已还月数(还款序号)*
        /**
         * MAXDELAYDATE and MINDELAYDATE are plain strings with no link between them here, so any
         * range check must parse both first.
         */
        private String MAXDELAYDATE;//最晚还款日期
        private String BORROWTITLE;//标题
        private String LID;//债权ID*
        private String BORROWID;//债务ID*
        private String MINDELAYDATE;//最早还款日期
        private String USERNAME;//发标人
        /**
         * Stored beside TOTALNUM and PAIDTIMS but not derived from them. For example, with
         * TOTALNUM "12" and PAIDTIMS "4", this field holds whatever was set, which need not be
         * "8".
         */
        private String REMMONTHS;//剩余月数
        private String TOTALNUM;//总月数
        private String MINMONTHS;//期限

        /**
         * Null until setRate is called. The list is returned by reference.
         */
        private List<RateBean> rate;

        public String getTOTALNUM() {
			return TOTALNUM;
		}

		public void setTOTALNUM(String tOTALNUM) {
			TOTALNUM = tOTALNUM;
		}

		public String getMINMONTHS() {
			return MINMONTHS;
		}

		/**
		 * The parameter has the field's name, so this. is needed to reach the field. The same
		 * pattern is used in the other setters of this class.
		 */
		public void setMINMONTHS(String MINMONTHS) {
			this.MINMONTHS = MINMONTHS;
		}

		public String getWAITINTEREST() {
			return WAITINTEREST;
		}

		public void setWAITINTEREST(String WAITINTEREST) {
			this.WAITINTEREST = WAITINTEREST;
		}

		public String getBORROWTITLE() {
			return BORROWTITLE;
		}

		public void setBORROWTITLE(String BORROWTITLE) {
			this.BORROWTITLE = BORROWTITLE;
		}

        public String getBORROWID() {
            return BORROWID;
        }

        public void setBORROWID(String BORROWID) {
            this.BORROWID = BORROWID;
        }

        public String getLOSEREDENVELOPE() {
            return LOSEREDENVELOPE;
        }

        public void setLOSEREDENVELOPE(String LOSEREDENVELOPE) {
            this.LOSEREDENVELOPE = LOSEREDENVELOPE;
        }

        public String getPAIDTIMS() {
            return PAIDTIMS;
        }

        public void setPAIDTIMS(String PAIDTIMS) {
            this.PAIDTIMS = PAIDTIMS;
        }

        public String getMINDELAYDATE() {
            return MINDELAYDATE;
        }

        public void setMINDELAYDATE(String MINDELAYDATE) {
            this.MINDELAYDATE = MINDELAYDATE;
        }

        public String getUSERNAME() {
            return USERNAME;
        }

        public void setUSERNAME(String USERNAME) {
            this.USERNAME = USERNAME;
        }

        public String getPOUNDAGE() {
            return POUNDAGE;
        }

        public void setPOUNDAGE(String POUNDAGE) {
            this.POUNDAGE = POUNDAGE;
        }

        public String getMAXDELAYDATE() {
            return MAXDELAYDATE;
        }

        public void setMAXDELAYDATE(String MAXDELAYDATE) {
            this.MAXDELAYDATE = MAXDELAYDATE;
        }

        public String getLID() {
            return LID;
        }

        public void setLID(String LID) {
            this.LID = LID;
        }

        public String getREMMONTHS() {
            return REMMONTHS;
        }

        public void setREMMONTHS(String REMMONTHS) {
            this.REMMONTHS = REMMONTHS;
        }

        public List<RateBean> getRate() {
            return rate;
        }

        public void setRate(List<RateBean> rate) {
            this.rate = rate;
        }

        /**
         * Pairs a type code with its display name. Being static, it can be built on its own.
         */
        public static class RateBean {
            private String TYPECODE;
            private String TYPENAME;

            public String getTYPECODE() {
                return TYPECODE;
            }

            public void setTYPECODE(String TYPECODE) {
                this.TYPECODE = TYPECODE;
            }

            public String getTYPENAME() {
                return TYPENAME;
            }

            public void setTYPENAME(String TYPENAME) {
                this.TYPENAME = TYPENAME;
            }
        }
    }
}
