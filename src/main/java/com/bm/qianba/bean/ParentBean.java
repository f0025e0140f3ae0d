/*
 * A parent row for a recycler list, where itemType() tags it as PARENT and dates holds the
 * ChildBean rows under it. isExpand is a public boolean that callers read and write directly, with
 * no accessors. Most values, dates and amounts alike, are stored as strings, while RN, ID and
 * ORDERID are ints that read 0 when never set.
 */
package com.bm.qianba.bean;

import java.util.List;

import zlc.season.practicalrecyclerview.ItemType;

public class ParentBean implements ItemType {
    private String SY_DAY; //收益日
    private String BORROWID;
    private int RN;
    private String USERNAME; //借款用户名
    /**
     * LIID, LENDDATE and LENDMONEY also appear on ChildBean with the same names and types.
     */
    private String LIID;
    private String LENDDATE; //投标日期
    private String LENDMONEY;//投标金额
    private int ID;
    private String NEXTRCVDATE; //还款日
    private String PERIODNUM; //期数
    private String PERFORMRISK;//风险
    private String PAIDINTER; //已获收益
    private String WITHTIME; //到账日期
    private String STATE;
    /**
     * Children under this row; null until setDates runs, and the list is stored and returned as
     * the same reference.
     */
    private List<ChildBean> dates;
    private int ORDERID;

    /**
     * Starts false. Because it is public and not transient, Gson serialization includes it as a
     * field named isExpand.
     */
    public boolean isExpand;

    @Override
    public int itemType() {
        // This value must stay distinct from ChildBean's CHILD value so an adapter can tell the
        // two row kinds apart.
        return RecyclerItemType.PARENT.getValue();
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public String getPERFORMRISK() {
        return PERFORMRISK;
    }

    public void setPERFORMRISK(String PERFORMRISK) {
        this.PERFORMRISK = PERFORMRISK;
    }

    public String getLENDMONEY() {
        return LENDMONEY;
    }

    public void setLENDMONEY(String LENDMONEY) {
        this.LENDMONEY = LENDMONEY;
    }

    public int getRN() {
        return RN;
    }

    public void setRN(int RN) {
        this.RN = RN;
    }

    public String getWITHTIME() {
        return WITHTIME;
    }

    public void setWITHTIME(String WITHTIME) {
        this.WITHTIME = WITHTIME;
    }

    public String getPAIDINTER() {
        return PAIDINTER;
    }

    public void setPAIDINTER(String PAIDINTER) {
        this.PAIDINTER = PAIDINTER;
    }

    public int getORDERID() {
        return ORDERID;
    }

    public void setORDERID(int ORDERID) {
        this.ORDERID = ORDERID;
    }

    public String getLENDDATE() {
        return LENDDATE;
    }

    public void setLENDDATE(String LENDDATE) {
        this.LENDDATE = LENDDATE;
    }

    public String getBORROWID() {
        return BORROWID;
    }

    public void setBORROWID(String BORROWID) {
        this.BORROWID = BORROWID;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUSERNAME() {
        return USERNAME;
    }

    public void setUSERNAME(String USERNAME) {
        this.USERNAME = USERNAME;
    }

    public String getPERIODNUM() {
        return PERIODNUM;
    }

    public void setPERIODNUM(String PERIODNUM) {
        this.PERIODNUM = PERIODNUM;
    }

    public String getLIID() {
        return LIID;
    }

    public void setLIID(String LIID) {
        this.LIID = LIID;
    }

    public String getSY_DAY() {
        return SY_DAY;
    }

    public void setSY_DAY(String SY_DAY) {
        this.SY_DAY = SY_DAY;
    }

    public String getNEXTRCVDATE() {
        return NEXTRCVDATE;
    }

    public void setNEXTRCVDATE(String NEXTRCVDATE) {
        this.NEXTRCVDATE = NEXTRCVDATE;
    }

    public List<ChildBean> getDates() {
        return dates;
    }

    public void setDates(List<ChildBean> dates) {
        this.dates = dates;
    }
}
