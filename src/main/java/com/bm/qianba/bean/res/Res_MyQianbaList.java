/*
 * Models a reply with a top-level sig string and one MyQianba object that gathers a user's
 * profile, balance and count figures. Most MyQianba values are strings, including amounts and
 * flags such as isSign, while ccCount and collectCount are ints. Five fields have getters only,
 * and the rest have matching getter and setter pairs. Nothing here computes or checks values; the
 * class only stores and returns them.
 */
package com.bm.qianba.bean.res;

public class Res_MyQianbaList extends Res_BaseBean {

	/**
	 * Sits beside data at the top level rather than inside MyQianba, so it is read from the outer
	 * object.
	 */
	private String sig;
	private MyQianba data;

	public String getSig() {
		return sig;
	}

	public void setSig(String sig) {
		this.sig = sig;
	}

	public MyQianba getData() {
		return data;
	}

	public void setData(MyQianba data) {
		this.data = data;
	}

	/**
	 * Non-static inner class, so each MyQianba is bound to an enclosing Res_MyQianbaList instance.
	 */
	public class MyQianba {

        private String userXingMing;
        private String userImg;
        private String userName;
        private String userId;
        private String accountTotal;
        /**
         * Held as text, not a boolean, so callers must compare it as a string.
         */
        private String isSign;
        private String hrefName;
        private String netInter;
        private String frozenAmount;
        private String hrefHD;
        private String hbCount;
        private String byshouyi;
        private String todaymoney;
        private String joinmoney;
        private String totolMoney;
        private String tyMoney;
        private String hbMoney;
        private String onlineMoney;
        private String planFozen;
        /**
         * Primitive counts default to 0 rather than null, so an absent value cannot be told apart
         * from a real zero.
         */
        private int ccCount;
        private int collectCount;
        private String vip;

        /**
         * No setter exists for this field or the next four, so the accessors cannot change them;
         * left unset, they return null, or 0 for the two int counts.
         */
        public String getOnlineMoney() {
            return onlineMoney;
        }

        public String getPlanFozen() {
            return planFozen;
        }

        public int getCcCount() {
            return ccCount;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public String getVip() {
            return vip;
        }

        public String getUserXingMing() {
            return userXingMing;
        }

        public void setUserXingMing(String userXingMing) {
            this.userXingMing = userXingMing;
        }

        public String getUserImg() {
            return userImg;
        }

        public void setUserImg(String userImg) {
            this.userImg = userImg;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getAccountTotal() {
            return accountTotal;
        }

        public void setAccountTotal(String accountTotal) {
            this.accountTotal = accountTotal;
        }

        public String getTotolMoney() {
            return totolMoney;
        }

        public void setTotolMoney(String totolMoney) {
            this.totolMoney = totolMoney;
        }

        public String getTodaymoney() {
            return todaymoney;
        }

        public void setTodaymoney(String todaymoney) {
            this.todaymoney = todaymoney;
        }

        public String getFrozenAmount() {
            return frozenAmount;
        }

        public void setFrozenAmount(String frozenAmount) {
            this.frozenAmount = frozenAmount;
        }

        /**
         * The accessors use the spelling BYshouyi while the field is byshouyi, so code that binds
         * by field name and code that calls these methods see different spellings.
         */
        public String getBYshouyi() {
            return byshouyi;
        }

        public void setBYshouyi(String BYshouyi) {
            this.byshouyi = BYshouyi;
        }

        public String getNetInter() {
            return netInter;
        }

        public void setNetInter(String netInter) {
            this.netInter = netInter;
        }

        public String getJoinmoney() {
            return joinmoney;
        }

        public void setJoinmoney(String joinmoney) {
            this.joinmoney = joinmoney;
        }

        public String getIsSign() {
            return isSign;
        }

        public void setIsSign(String isSign) {
            this.isSign = isSign;
        }

        public String getHrefName() {
            return hrefName;
        }

        public void setHrefName(String hrefName) {
            this.hrefName = hrefName;
        }

        public String getHrefHD() {
            return hrefHD;
        }

        public void setHrefHD(String hrefHD) {
            this.hrefHD = hrefHD;
        }

        public String getHbCount() {
            return hbCount;
        }

        public void setHbCount(String hbCount) {
            this.hbCount = hbCount;
        }

        public String getHbMoney() {
            return hbMoney;
        }

        public void setHbMoney(String hbMoney) {
            this.hbMoney = hbMoney;
        }

        public String getTyMoney() {
            return tyMoney;
        }

        public void setTyMoney(String tyMoney) {
            this.tyMoney = tyMoney;
        }
    }
}
