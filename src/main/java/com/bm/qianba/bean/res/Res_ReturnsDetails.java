/*
 * Holds a list of MyEarn rows, each pairing a date string with an inter string, plus a count
 * string for the whole list.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_ReturnsDetails extends Res_BaseBean {

    private String count;
    private List<MyEarn> data;

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<MyEarn> getData() {
        return data;
    }

    public void setData(List<MyEarn> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, tied to an enclosing Res_ReturnsDetails.
     */
    public class MyEarn {

        private String DATES;
        private String INTER;

        /**
         * The singular getDate and setDate read and write the plural DATES field.
         */
        public String getDate() {
            return DATES;
        }

        public void setDate(String date) {
            this.DATES = date;
        }

        public String getInter() {
            return INTER;
        }

        public void setInter(String inter) {
            this.INTER = inter;
        }
    }
}
