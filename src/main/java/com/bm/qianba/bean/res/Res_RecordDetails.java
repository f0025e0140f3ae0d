/*
 * Groups record entries under time labels: dataFirst is a list of MyRecordDetails, and each of
 * these pairs a time string with a list of MyRecordItem entries. MyRecordItem is a static nested
 * class built only through its three- or four-value constructors, so it needs no outer instance.
 * MyRecordDetails is an inner class and is tied to a Res_RecordDetails.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_RecordDetails extends Res_BaseBean {

    private List<MyRecordDetails> dataFirst;

    public List<MyRecordDetails> getDataFirst() {
        return dataFirst;
    }

    public void setDataFirst(List<MyRecordDetails> dataFirst) {
        this.dataFirst = dataFirst;
    }

    /**
     * There is no no-argument constructor, so every instance must come from one of the two
     * constructors below.
     */
    public static class MyRecordItem {

        private String DATES;
        private String MONEY;
        private String TYPE;
        private String MINGCHENG;
        /**
         * Leaves MINGCHENG null, so getMINGCHENG returns null until setMINGCHENG is called.
         */
        public MyRecordItem(String DATES, String MONEY, String TYPE) {
            this.DATES = DATES;
            this.MONEY = MONEY;
            this.TYPE = TYPE;
        }
        public MyRecordItem(String DATES, String MONEY, String TYPE, String MINGCHENG) {
            this.DATES = DATES;
            this.MONEY = MONEY;
            this.TYPE = TYPE;
            this.MINGCHENG = MINGCHENG;
        }

        /**
         * Exposes DATES under the property name CHECKTIME, so bean-style readers see a CHECKTIME
         * property and no DATES property.
         */
        public String getCHECKTIME() {
            return DATES;
        }

        // Leaves DATES unchanged.
        public void setCHECKTIME(String DATES) {

        }

        public String getMINGCHENG() {
            return MINGCHENG;
        }

        public void setMINGCHENG(String MINGCHENG) {
            this.MINGCHENG = MINGCHENG;
        }

        public String getMONEY() {
            return MONEY;
        }

        public void setMONEY(String MONEY) {
            this.MONEY = MONEY;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

    }

    /**
     * Both fields stay null until set, and nothing here sorts, groups or checks the items against
     * the time label.
     */
    public class MyRecordDetails {
        private List<MyRecordItem> datas;
        private String             time;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public List<MyRecordItem> getDatas() {
            return datas;
        }

        public void setDatas(List<MyRecordItem> datas) {
            this.datas = datas;
        }
    }

}
