/*
 * A recycler row model holding LIID, LRID, LENDDATE and LENDMONEY, where itemType() tags it as a
 * child row. ParentBean keeps these objects in its dates list.
 */
package com.bm.qianba.bean;

import zlc.season.practicalrecyclerview.ItemType;

public class ChildBean implements ItemType {

    private String LIID;
    /**
     * LRID is a primitive int, so it reads 0 when never set or when it is absent from parsed
     * input.
     */
    private int LRID;
    private String LENDDATE;
    private String LENDMONEY;

    @Override
    public int itemType() {
        return RecyclerItemType.CHILD.getValue();
    }

    public String getLIID() {
        return LIID;
    }

    public void setLIID(String LIID) {
        this.LIID = LIID;
    }

    public int getLRID() {
        return LRID;
    }

    public void setLRID(int LRID) {
        this.LRID = LRID;
    }

    public String getLENDDATE() {
        return LENDDATE;
    }

    public void setLENDDATE(String LENDDATE) {
        this.LENDDATE = LENDDATE;
    }

    public String getLENDMONEY() {
        return LENDMONEY;
    }

    public void setLENDMONEY(String LENDMONEY) {
        this.LENDMONEY = LENDMONEY;
    }
}
