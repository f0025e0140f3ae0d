/*
 * Extends Res_BaseBean with one nested Account object reached through getData and setData. Account
 * is a non-static inner class holding eight string values, each with a getter and setter; its
 * field declarations are interleaved with the accessors, so reading the class top-down does not
 * show all fields together.
 */
package com.bm.qianba.bean.res;

public class Res_AccountSet extends Res_BaseBean{

    /**
     * Being a non-static inner class, an Account can only be constructed in plain Java code from
     * an existing Res_AccountSet instance, as in outer.new Account().
     */
    public class Account {
        private String bankid;
        private String cardid;
        private String userPic;
        public String getBankid() {
            return bankid;
        }

        public void setBankid(String bankid) {
            this.bankid = bankid;
        }

        public String getCardid() {
            return cardid;
        }

        public void setCardid(String cardid) {
            this.cardid = cardid;
        }

        public String getUserPic() {
            return userPic;
        }

        public void setUserPic(String userPic) {
            this.userPic = userPic;
        }

        public String getChinapnrUsrcustid() {
            return chinapnrUsrcustid;
        }

        public void setChinapnrUsrcustid(String chinapnrUsrcustid) {
            this.chinapnrUsrcustid = chinapnrUsrcustid;
        }

        private String chinapnrUsrcustid;
        private String uiPhone;
        private String defaultPic;

        public String getUiPhone() {
            return uiPhone;
        }

        public void setUiPhone(String uiPhone) {
            this.uiPhone = uiPhone;
        }

        public String getDefaultPic() {
            return defaultPic;
        }

        public void setDefaultPic(String defaultPic) {
            this.defaultPic = defaultPic;
        }
        private String provid;

        public String getProvid() {
            return provid;
        }

        public void setProvid(String provid) {
            this.provid = provid;
        }
        private String areaid;

        public String getAreaid() {
            return areaid;
        }

        public void setAreaid(String areaid) {
            this.areaid = areaid;
        }
    }
    /**
     * Stays null until setData is called, so a chained call such as getData().getBankid() must
     * handle the null case first.
     */
    private Account data;

    public Account getData() {
        return data;
    }

    public void setData(Account data) {
        this.data = data;
    }


}
