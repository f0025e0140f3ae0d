/*
 * Describes a product-list reply: a main list, a count string and three extra lists, which their
 * comments mark as featured selections. All four lists use the one ProductListDetail row type, so
 * a row can move between them without conversion. Both the outer class and ProductListDetail have
 * private no-argument constructors, so only code inside Res_ProductList, or reflection, can create
 * them. Every row field is a string, including codes and flags.
 */
package com.bm.qianba.bean.res;

import java.util.List;

/**
 * description: 银行存管 产品列表
 */
public class Res_ProductList extends Res_BaseBean{
    
    private List<ProductListDetail> data;
    /**
     * Kept as a string, so any paging or size check needs parsing by the caller.
     */
    private String count;
    private List<ProductListDetail> dataFirst; // 最火爆产品
    private List<ProductListDetail> dataSecond; // 最刚需产品
    private List<ProductListDetail> dataThird; // 最高年化产品
    
    public List<ProductListDetail> getData() {
        return data;
    }
    
    public void setData(List<ProductListDetail> data) {
        this.data = data;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ProductListDetail> getDataFirst() {
        return dataFirst;
    }

    public void setDataFirst(List<ProductListDetail> dataFirst) {
        this.dataFirst = dataFirst;
    }

    public List<ProductListDetail> getDataSecond() {
        return dataSecond;
    }

    public void setDataSecond(List<ProductListDetail> dataSecond) {
        this.dataSecond = dataSecond;
    }

    public List<ProductListDetail> getDataThird() {
        return dataThird;
    }

    public void setDataThird(List<ProductListDetail> dataThird) {
        this.dataThird = dataThird;
    }

    /**
     * Private constructor: only code inside Res_ProductList, or reflection, can create an
     * instance, and nothing inside does so.
     */
    private Res_ProductList() {}

    /**
     * Non-static inner class, so creating a row needs an enclosing Res_ProductList as well as
     * access to its private constructor.
     */
    public class ProductListDetail {
        
        private String ID; // 产品ID
        private String BID; // 标ID
        private String TITLE; // 标题
        private String RATE; // 年化利率
        private String NPER; // 期数
        private String NPERDW; // 期数单位
        private String MINMONEYS; // 起投金额
        private String SIG; // 标的编号
        /**
         * Codes such as 0505 stay strings, so their leading zeros survive.
         */
        private String TYPECODE; // 产品编码（0505 0510 0511。。。）
        private String IMGTYPE; // 是否显示标签（0 不显示 1是专享 2 加息）
        private String CREATEDATE; // 时间 2017-01-01 形式
        private String TYPESING; // 所属类型(0科学理财，1定期存管)
        private String PASSWORD; // 密码(0否1是)上链
        private String TYPE; // 客户端分类(0科学理财，1企贷存管，2车商贷存管)
        private String SURPLUSMONEY; // 剩余额度

        /**
         * Accessor names mix styles: SURPLUSMONEY, TYPE and PASSWORD keep upper-case getters and
         * setters, while the others use camel case, such as getTypeSing.
         */
        public String getSURPLUSMONEY() {
            return SURPLUSMONEY;
        }

        public void setSURPLUSMONEY(String SURPLUSMONEY) {
            this.SURPLUSMONEY = SURPLUSMONEY;
        }

        public String getTYPE() {
            return TYPE;
        }

        /**
         * Assigns the field without this because the parameter differs from the field in case, so
         * there is no shadowing.
         */
        public void setTYPE(String type) {
            TYPE = type;
        }

        public String getPASSWORD() {
            return PASSWORD;
        }

        public void setPASSWORD(String password) {
            PASSWORD = password;
        }

        public String getTypeSing() {
            return TYPESING;
        }

        public void setTypeSing(String typeSing) {
            this.TYPESING = typeSing;
        }

        public String getId() {
            return ID;
        }

        public void setId(String id) {
            this.ID = id;
        }

        public String getBid() {
            return BID;
        }

        public void setBid(String bid) {
            this.BID = bid;
        }

        public String getTitle() {
            return TITLE;
        }

        public void setTitle(String title) {
            this.TITLE = title;
        }

        public String getRate() {
            return RATE;
        }

        public void setRate(String rate) {
            this.RATE = rate;
        }

        public String getNper() {
            return NPER;
        }

        public void setNper(String nper) {
            this.NPER = nper;
        }

        public String getNperDW() {
            return NPERDW;
        }

        public void setNperDW(String nperDW) {
            this.NPERDW = nperDW;
        }

        public String getMinMoneys() {
            return MINMONEYS;
        }

        public void setMinMoneys(String minMoneys) {
            this.MINMONEYS = minMoneys;
        }
        
        public String getSig() {
            return SIG;
        }

        public void setSig(String sig) {
            this.SIG = sig;
        }
        
        public String getTypeCode() {
            return TYPECODE;
        }
        
        public void setTypeCode(String typeCode) {
            this.TYPECODE = typeCode;
        }
        
        public String getImgType() {
            return IMGTYPE;
        }
        
        public void setImgType(String imgType) {
            this.IMGTYPE = imgType;
        }
        
        public String getCreateDate() {
            return CREATEDATE;
        }
        
        public void setCreateDate(String createDate) {
            this.CREATEDATE = createDate;
        }

        /**
         * Private, so rows come only from code in this top-level class or from reflection.
         */
        private ProductListDetail() {}
    }
}
