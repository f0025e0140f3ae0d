/*
 * Carries a list of recommended products, each a RecommendProduct record of String properties with
 * getter/setter pairs and a toString for logging. Both the outer response and the record implement
 * Serializable. Because RecommendProduct is a non-static inner class, serializing a record also
 * serializes the Res_RecommendProduct it belongs to, so the outer class has to stay serializable
 * as well. Values go in through setData and the setters and come back out unchanged, with no
 * conversion.
 */
package com.bm.qianba.bean.res;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐项目
 *
 */
public class Res_RecommendProduct<R> extends Res_BaseBean implements Serializable  {

    /**
     * Null until setData runs, and getData hands back that same list instance.
     */
    private List<RecommendProduct> data;


    public List<RecommendProduct> getData() {
        return data;
    }

    public void setData(List<RecommendProduct> data) {
        this.data = data;
    }

    /**
     * Each instance keeps an implicit reference to its enclosing Res_RecommendProduct, so it
     * cannot be created without one and is never serialized apart from it.
     */
    public class RecommendProduct implements Serializable {
        private String BORROWID;//	            标的id
        private String DATELINE;//	            结束时间
        private String BORROWMONEY;	        //借款总金额
        private String SURPLUS_MONEY;	    //剩余可投金额
        private String MINRATE;             //年化率
        private String ADDED_INTEREST;      //年化率 附加利率
        private String TYPE;	            //借款类型
        private String QB_TYPE;	            //馅饼类型
        private String ID;//                id

        /**
         * Progress value kept as a String, and nothing in this class converts it to a number.
         */
        private String SCHEDULE;//                进度条
        public String getPERFORMRISK() {
            return PERFORMRISK;
        }

        public void setPERFORMRISK(String PERFORMRISK) {
            this.PERFORMRISK = PERFORMRISK;
        }

        private String PERFORMRISK;

        public String getSCHEDULE() {
            return SCHEDULE;
        }

        public void setSCHEDULE(String SCHEDULE) {
            this.SCHEDULE = SCHEDULE;
        }



        public String getBORROWID() {
            return BORROWID;
        }

        public void setBORROWID(String BORROWID) {
            this.BORROWID = BORROWID;
        }

        public String getDATELINE() {
            return DATELINE;
        }

        public void setDATELINE(String DATELINE) {
            this.DATELINE = DATELINE;
        }

        public String getBORROWMONEY() {
            return BORROWMONEY;
        }

        public void setBORROWMONEY(String BORROWMONEY) {
            this.BORROWMONEY = BORROWMONEY;
        }

        public String getSURPLUS_MONEY() {
            return SURPLUS_MONEY;
        }

        public void setSURPLUS_MONEY(String SURPLUS_MONEY) {
            this.SURPLUS_MONEY = SURPLUS_MONEY;
        }

        /**
         * The accessor name carries an underscore (MIN_RATE) while the backing field is MINRATE,
         * so bean-style access by property name sees MIN_RATE and no MINRATE property.
         */
        public String getMIN_RATE() {
            return MINRATE;
        }

        public void setMIN_RATE(String MIN_RATE) {
            this.MINRATE = MIN_RATE;
        }

        public String getADDED_INTEREST() {
            return ADDED_INTEREST;
        }

        public void setADDED_INTEREST(String ADDED_INTEREST) {
            this.ADDED_INTEREST = ADDED_INTEREST;
        }

        public String getTYPE() {
            return TYPE;
        }

        public void setTYPE(String TYPE) {
            this.TYPE = TYPE;
        }

        public String getQB_TYPE() {
            return QB_TYPE;
        }

        public void setQB_TYPE(String QB_TYPE) {
            this.QB_TYPE = QB_TYPE;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        @Override
        public String toString() {
            // Prints ten of the eleven fields in declaration order, leaving out PERFORMRISK. Null
            // values show as the word null inside the quotes.
            return "RecommendProduct{" +
                    "BORROWID='" + BORROWID + '\'' +
                    ", DATELINE='" + DATELINE + '\'' +
                    ", BORROWMONEY='" + BORROWMONEY + '\'' +
                    ", SURPLUS_MONEY='" + SURPLUS_MONEY + '\'' +
                    ", MINRATE='" + MINRATE + '\'' +
                    ", ADDED_INTEREST='" + ADDED_INTEREST + '\'' +
                    ", TYPE='" + TYPE + '\'' +
                    ", QB_TYPE='" + QB_TYPE + '\'' +
                    ", ID='" + ID + '\'' +
                    ", SCHEDULE='" + SCHEDULE + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        // Prints only the list, and each record in it appears through its own toString.
        return "Res_RecommendProduct{" +
                "data=" + data +
                '}';
    }
}
