/*
 * Holds three String summary values (effective, sumGetmoney, total) together with a list of
 * DataBean rows, each recording a PHONE, an int GETMONEY and a REGISTERDATE. DataBean is static,
 * so rows can be created without a Res_RewarListCop. The outer toString includes every row through
 * the list's own toString.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_RewarListCop extends Res_BaseBean {

    /**
     * The summary values are text, not numbers, and nothing in this class keeps them in step with
     * the rows. A sum of GETMONEY over data is not guaranteed to equal sumGetmoney, and total need
     * not equal data.size().
     */
    private String effective;
    private String sumGetmoney;
    private String total;
    private List<DataBean> data;

    @Override
    public String toString() {
        return "Res_RewarListCop{" +
                "effective='" + effective + '\'' +
                ", sumGetmoney='" + sumGetmoney + '\'' +
                ", total='" + total + '\'' +
                ", data=" + data +
                '}';
    }

    public String getEffective() {
        return effective;
    }

    public void setEffective(String effective) {
        this.effective = effective;
    }

    public String getSumGetmoney() {
        return sumGetmoney;
    }

    public void setSumGetmoney(String sumGetmoney) {
        this.sumGetmoney = sumGetmoney;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String PHONE;
        /**
         * An int, so an unset value reads 0, and an amount with a fractional part cannot be held
         * here.
         */
        private int GETMONEY;
        private String REGISTERDATE;

        public String getPHONE() {
            return PHONE;
        }

        public void setPHONE(String PHONE) {
            this.PHONE = PHONE;
        }

        public int getGETMONEY() {
            return GETMONEY;
        }

        public void setGETMONEY(int GETMONEY) {
            this.GETMONEY = GETMONEY;
        }

        public String getREGISTERDATE() {
            return REGISTERDATE;
        }

        public void setREGISTERDATE(String REGISTERDATE) {
            this.REGISTERDATE = REGISTERDATE;
        }

        @Override
        public String toString() {
            // Prints GETMONEY without quotes because it is a number, e.g. GETMONEY=20, while the
            // string fields appear in quotes.
            return "DataBean{" +
                    "PHONE='" + PHONE + '\'' +
                    ", GETMONEY=" + GETMONEY +
                    ", REGISTERDATE='" + REGISTERDATE + '\'' +
                    '}';
        }
    }
}
