/*
 * Wraps one PersonCenter object holding a user's name, real name, ID code, email, phone and the
 * isPay flag, all as strings. Only getters and setters are present, so any masking or validation
 * of these personal fields happens in the code that reads them.
 */
package com.bm.qianba.bean.res;

public class Res_PersonCenter extends Res_BaseBean {

    private PersonCenter data;

    public PersonCenter getData() {
        return data;
    }

    public void setData(PersonCenter data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so an instance needs an enclosing Res_PersonCenter.
     */
    public class PersonCenter {

        // 是否设置手势密码
        private String isPay;
        /**
         * The c_-prefixed fields keep that prefix in their getter and setter names, unlike
         * userName and isPay.
         */
        private String userName;
        private String c_realName;
        private String c_IDcode;
        private String c_Email;
        private String c_phone;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getC_realName() {
            return c_realName;
        }

        public void setC_realName(String c_realName) {
            this.c_realName = c_realName;
        }

        public String getC_IDcode() {
            return c_IDcode;
        }

        public void setC_IDcode(String c_IDcode) {
            this.c_IDcode = c_IDcode;
        }

        public String getC_Email() {
            return c_Email;
        }

        public void setC_Email(String c_Email) {
            this.c_Email = c_Email;
        }

        public String getC_phone() {
            return c_phone;
        }

        public void setC_phone(String c_phone) {
            this.c_phone = c_phone;
        }

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }
    }
}
