/*
 * Response bean for login. Its data holds a LoginUserInfo with the user's id, name, password,
 * account amounts, token and several flags. Every field is public and most also have getters, so
 * callers may use either. Amounts and flags are kept as strings from the server.
 */
package com.bm.qianba.bean.res;

public class Res_Login extends Res_BaseBean {
	private LoginUserInfo data;

	public LoginUserInfo getData() {
		return data;
	}

	public void setData(LoginUserInfo data) {
		this.data = data;
	}

	public class LoginUserInfo {
		/**
		 * id is the only int field; if its key is absent it stays 0 rather than null.
		 */
		public int id;
		public String username;
		public String pwd;
		/**
		 * The money fields from todaymoney to accounttotal are unparsed strings, so any sum or
		 * comparison needs a conversion and a null check first.
		 */
		public String todaymoney;
		public String borrowmoney;
		public String nummoney;
		public String netinter;
		public String frozenamount;
		public String accountmoney;
		public String accounttotal;
		/**
		 * token has both a getter and a setter, so a caller can replace it without parsing the
		 * response again.
		 */
		public String token;
		//是否自动购买
		public String isActive;
		/**
		 * uiPhone through picture have getters but no setters, so they are set only by
		 * deserialization or by writing the public field directly.
		 */
		public String uiPhone;
		public String isOpenHF;
		public String vip;
		public String isQuestionnaire;
		public String isInvestment;
		public String bosAcctActivate;
		public String userId;
		public String picture;

		public String getUiPhone() {
			return uiPhone;
		}

		public String getIsOpenHF() {
			return isOpenHF;
		}

		public String getVip() {
			return vip;
		}

		public String getIsQuestionnaire() {
			return isQuestionnaire;
		}

		public String getIsInvestment() {
			return isInvestment;
		}

		public String getBosAcctActivate() {
			return bosAcctActivate;
		}

		public String getUserId() {
			return userId;
		}

		public String getPicture() {
			return picture;
		}

		public String getIsActive() {
			return isActive;
		}

		public void setIsActive(String isActive) {
			this.isActive = isActive;
		}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getPwd() {
			return pwd;
		}

		public void setPwd(String pwd) {
			this.pwd = pwd;
		}

		public String getTodaymoney() {
			return todaymoney;
		}

		public void setTodaymoney(String todaymoney) {
			this.todaymoney = todaymoney;
		}

		public String getBorrowmoney() {
			return borrowmoney;
		}

		public void setBorrowmoney(String borrowmoney) {
			this.borrowmoney = borrowmoney;
		}

		public String getNummoney() {
			return nummoney;
		}

		public void setNummoney(String nummoney) {
			this.nummoney = nummoney;
		}

		public String getNetinter() {
			return netinter;
		}

		public void setNetinter(String netinter) {
			this.netinter = netinter;
		}

		public String getFrozenamount() {
			return frozenamount;
		}

		public void setFrozenamount(String frozenamount) {
			this.frozenamount = frozenamount;
		}

		public String getAccountmoney() {
			return accountmoney;
		}

		public void setAccountmoney(String accountmoney) {
			this.accountmoney = accountmoney;
		}

		public String getAccounttotal() {
			return accounttotal;
		}

		public void setAccounttotal(String accounttotal) {
			this.accounttotal = accounttotal;
		}

		public String getToken() {
			return token;
		}

		public void setToken(String token) {
			this.token = token;
		}

	}

}
