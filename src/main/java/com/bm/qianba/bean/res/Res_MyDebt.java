/*
 * Response bean listing MyDebt rows. Each row keeps its server fields and derives from them which
 * list buttons to show and which agreement link to open. PTYPE picks the product group, and STATE,
 * compared against exact Chinese strings, gates most buttons. getXieYUrl uses isShowXieYi to
 * choose a base URL from MyApplication.Service.
 */
package com.bm.qianba.bean.res;

import com.bm.qianba.MyApplication;
import com.hw.common.utils.basicUtils.StringUtils;

import java.util.List;

public class Res_MyDebt extends Res_BaseBean {

	private List<MyDebt> data;

	public List<MyDebt> getData() {
		return data;
	}

	public void setData(List<MyDebt> data) {
		this.data = data;
	}

	public class MyDebt {
		private String TYPE;
		private String LENDMONEY;
		private String PAIDINTER;
		private String PERFORMRISK;
		private String SY_DAY;

		public String getLENDMONEY() {
			return LENDMONEY;
		}

		public String getPAIDINTER() {
			return PAIDINTER;
		}

		public String getPERFORMRISK() {
			return PERFORMRISK;
		}

		public String getSY_DAY() {
			return SY_DAY;
		}

		public String getTYPE() {
			return TYPE;
		}

		public void setTYPE(String tYPE) {
			TYPE = tYPE;
		}

		private String HREF;

		public String getHref() {
			return HREF;
		}

		public void setHref(String href) {
			HREF = href;
		}

		private String SURPLUSMONEY;

		public String getSurplusMoney() {
			// Falls back to "0.00" when StringUtils.isEmpty reports the value empty, so a zero
			// amount appears instead of a blank.
			return StringUtils.isEmpty(SURPLUSMONEY) ? "0.00" : SURPLUSMONEY;
		}

		public void setSurplusMoney(String surplusMoney) {
			SURPLUSMONEY = surplusMoney;
		}

		/**
		 * PTYPE drives every derived flag below. checkDebtType groups the negative values -3 and
		 * -30 with 3, and -12 and -120 with 12.
		 */
		private int PTYPE;

		public int getPtype() {
			return PTYPE;
		}

		public void setPtype(int ptype) {
			PTYPE = ptype;
		}

		private int PO_ID;

		public int getPO_Id() {
			return PO_ID;
		}

		public void setPO_Id(int pO_Id) {
			PO_ID = pO_Id;
		}

		private String USERNAME;

		public String getUserName() {
			return USERNAME;
		}

		public void setUserName(String userName) {
			USERNAME = userName;
		}

		private String PERIODNUM;

		public String getPeriodNum() {
			return PERIODNUM;
		}

		public void setPeriodNum(String periodNum) {
			PERIODNUM = periodNum;
		}

		private String PO_JOINMONEY;// 金额

		public String getPO_JoinMoney() {
			return PO_JOINMONEY;
		}

		public void setPO_JoinMoney(String pO_JoinMoney) {
			PO_JOINMONEY = pO_JoinMoney;
		}

		private String PO_JOINDATE;// 时间

		public String getPO_JoinDate() {
			return PO_JOINDATE;
		}

		public void setPO_JoinDate(String pO_JoinDate) {
			PO_JOINDATE = pO_JoinDate;
		}

		private String MINRATE;

		public String getMinRate() {
			return MINRATE;
		}

		public void setMinRate(String minRate) {
			MINRATE = minRate;
		}

		/**
		 * 0：新手计划 1：钱宝1期 2：钱宝2期 3：钱宝3期及以后
		 */
		private String QBTYPE;

		public String getQbType() {
			return QBTYPE;
		}

		public void setQbType(String qbType) {
			QBTYPE = qbType;
		}

		private String BORROWID;

		public String getBorrowId() {
			return BORROWID;
		}

		public void setBorrowId(String borrowId) {
			BORROWID = borrowId;
		}

		private String PO_LOCKPERIOD;

		public String getPO_LockPeriod() {
			return PO_LOCKPERIOD;
		}

		public void setPO_LockPeriod(String pO_LockPeriod) {
			PO_LOCKPERIOD = pO_LockPeriod;
		}

		private String STATE;

		public String getState() {
			return STATE;
		}

		public void setState(String state) {
			STATE = state;
		}

		private String FINISHPERCENT;

		public String getFinishPercent() {
			return FINISHPERCENT;
		}

		public void setFinishPercent(String finishPercent) {
			FINISHPERCENT = finishPercent;
		}

		private String BEGINMONEY;

		public String getBeginmoney() {
			return BEGINMONEY;
		}

		public void setBeginmoney(String beginmoney) {
			BEGINMONEY = beginmoney;
		}

		// 列表中的支付按钮
		public boolean isShowPay() {
			// Shows the pay button for PTYPE -30 or -120 whatever STATE is; of those rows, only
			// the ones in 预约中 can also be cancelled.
			return PTYPE == -30 || PTYPE == -120;
		}

		// 列表中的撤单按钮
		public boolean isShowCancleOrder() {
			// && checks PTYPE first, so STATE is read only for the four listed types, and for
			// those it must be non-null or equals throws.
			return (PTYPE == -12 || PTYPE == -3 || PTYPE == -30 || PTYPE == -120)
					&& STATE.equals("预约中");
		}

		/**
		 * This is isShowCancleOrder without PTYPE -12 and -3; e.g. PTYPE -3 in 预约中 gives true
		 * there and false here.
		 */
		public boolean isCancleOrder() {
			return (PTYPE == -30 || PTYPE == -120) && STATE.equals("预约中");
		}

		// 回收支付
		public boolean isShowQianBaoReclePay() {
			// True for PTYPE 1 or 2 once STATE is anything other than 预约中; STATE is read only for
			// those two types.
			return (PTYPE == 1 && !STATE.equals("预约中"))
					|| (PTYPE == 2 && !STATE.equals("预约中"));
		}

		// 散标回收按钮
		public boolean isShowSanBiaoReclePay() {
			return PTYPE == 0 && !STATE.equals("预约中");
		}

		public boolean isShowIncomeDetail() {
			return PTYPE == 3 || PTYPE == 12;
		}

		public boolean isShowPrePlanDetail() {
			// Same test as isShowIncomeDetail (PTYPE 3 or 12), but the two are separate methods,
			// so editing one leaves the other unchanged.
			return PTYPE == 3 || PTYPE == 12;
		}

		// 提前退出按钮
		public boolean isShowPrePlanExit() {
			// FINISHPERCENT must equal the exact string "1", so "1.0" or "100" give false. It must
			// also be non-null for PTYPE 3 or 12.
			return (PTYPE == 3 && FINISHPERCENT.equals("1"))
					|| (PTYPE == 12 && FINISHPERCENT.equals("1"));
		}

		/**
		 * @return 0、1、2：PTYPE为0、1、2 3：PTYPE为3/-3/-30 4：PTYPE为12/-12/-120 -1：其他
		 */
		public int checkDebtType() {
			int type = -1;
			// The groups don't overlap, so the order of the branches doesn't change the result;
			// e.g. PTYPE -120 gives 4 and PTYPE 5 gives -1.
			if (PTYPE == 12 || PTYPE == -12 || PTYPE == -120) {
				type = 4;
			} else if (PTYPE == 3 || PTYPE == -3 || PTYPE == -30) {
				type = 3;
			} else if (PTYPE == 2) {
				type = 2;
			} else if (PTYPE == 1) {
				type = 1;
			} else if (PTYPE == 0) {
				type = 0;
			}
			return type;
		}

		// 非预约中时按PTYPE返回协议类型0、1、2，否则-1
		public int isShowXieYi() {
			int type = -1;
			// Each branch tests PTYPE before STATE, so STATE is read only for PTYPE 0, 1 or 2.
			if (PTYPE == 0 && !STATE.equals("预约中")) {
				type = 0;
			} else if (PTYPE == 1 && !STATE.equals("预约中")) {
				type = 1;
			} else if (PTYPE == 2 && !STATE.equals("预约中")) {
				type = 2;
			}
			return type;
		}

		/**
		 * 按协议类型拼接协议地址，无协议时返回空串
		 */
		public String getXieYUrl() {
			String xieyiUrl = "";
			switch (isShowXieYi()) {
			case 0:
				// Every URL is a base constant followed by USERNAME, "&borrowId=" and BORROWID,
				// and a null name or id is appended as the text null. E.g. PTYPE 0 in 还款中 with
				// USERNAME u and BORROWID 9 gives XIEYI_SANBIAO + "u&borrowId=9".
				xieyiUrl = MyApplication.Service.XIEYI_SANBIAO + USERNAME
						+ "&borrowId=" + BORROWID;
				break;
			case 1:
				// PERIODNUM is checked before BEGINMONEY, so a 产融 or 信用 period wins. PERIODNUM
				// must be non-null for PTYPE 1, and BEGINMONEY must also be non-null when neither
				// word is found.
				if (PERIODNUM.contains("产融")) {
					xieyiUrl = MyApplication.Service.XIEYI_CHANRONG
							+ USERNAME + "&borrowId=" + BORROWID;
				} else if (PERIODNUM.contains("信用")) {
					xieyiUrl = MyApplication.Service.XIEYI_XINYONG + USERNAME
							+ "&borrowId=" + BORROWID;
				} else if (BEGINMONEY.equals("0")) {
					// BEGINMONEY "0" picks XIEYI_ZHIYA; "1" and any other value both end up at
					// XIEYI_DIYA.
					xieyiUrl = MyApplication.Service.XIEYI_ZHIYA + USERNAME
							+ "&borrowId=" + BORROWID;
				} else if (BEGINMONEY.equals("1")) {
					xieyiUrl = MyApplication.Service.XIEYI_DIYA + USERNAME
							+ "&borrowId=" + BORROWID;
				} else {
					xieyiUrl = MyApplication.Service.XIEYI_DIYA + USERNAME
							+ "&borrowId=" + BORROWID; 
				}
				break;
			case 2:
				xieyiUrl = MyApplication.Service.XIEYI_FANGYA + USERNAME
						+ "&borrowId=" + BORROWID;
				break;
			default:
				break;
			}
			return xieyiUrl;
		}

		public boolean isShowSanBiaoTransfer() {
			// Transfer applies only to PTYPE 0 rows whose STATE is exactly 还款中.
			return PTYPE == 0 && STATE.equals("还款中");
		}
	}
}
