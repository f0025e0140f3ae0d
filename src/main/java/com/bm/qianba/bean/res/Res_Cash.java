/*
 * Response bean for the withdrawal page. Its data holds one Cash object whose amounts, fees,
 * account name and card number all stay as strings from the server, each with a getter and setter.
 */
package com.bm.qianba.bean.res;

public class Res_Cash extends Res_BaseBean {
	/**
	 * 提现页面
	 */
	private Cash data;

	public Cash getData() {
		return data;
	}

	public void setData(Cash data) {
		this.data = data;
	}

	public class Cash {
		/**
		 * No amount is parsed or formatted here. A caller doing arithmetic on cashMoney or a fee
		 * must convert the string itself and handle null when the key was absent.
		 */
		private String cashMoney;
		private String fee3;
		private String feeWeb;
		private String refill;
		private String back;
		private String commission;
		private String userName;
		private String cardNo;

		public String getCommission() {
			return commission;
		}

		public void setCommission(String commission) {
			this.commission = commission;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getCashMoney() {
			return cashMoney;
		}

		public void setCashMoney(String cashMoney) {
			this.cashMoney = cashMoney;
		}

		public String getRefill() {
			return refill;
		}

		public void setRefill(String refill) {
			this.refill = refill;
		}

		public String getBack() {
			return back;
		}

		public void setBack(String back) {
			this.back = back;
		}

		// 快速提现
		public String getFeeWeb() {
			return feeWeb;
		}

		public void setFeeWeb(String feeWeb) {
			this.feeWeb = feeWeb;
		}

		// 普通提现
		public String getFee3() {
			return fee3;
		}

		public void setFee3(String fee3) {
			this.fee3 = fee3;
		}

		public String getCardNo() {
			return cardNo;
		}

		public void setCardNo(String cardNo) {
			this.cardNo = cardNo;
		}
	}
}
