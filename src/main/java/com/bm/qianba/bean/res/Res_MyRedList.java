/*
 * Holds a red-packet list reply: a list of MyRed rows plus a shuliang count string. Each MyRed
 * keeps upper-case string fields and exposes them through camel-case accessors, with some fields
 * declared after the methods that use them, which Java allows. getLeixingByType is the one method
 * with logic: it maps the LEIXING text onto 1 or 0 by exact string match.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_MyRedList extends Res_BaseBean {
    private List<MyRed> data;
    /**
     * Unlike the letter list, the getter returns the stored value as is, so an unset count comes
     * back as null instead of "-1".
     */
    private String shuliang;

    public List<MyRed> getData() {
        return data;
    }

    public void setData(List<MyRed> data) {
        this.data = data;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    /**
     * Non-static inner class, bound to an enclosing Res_MyRedList instance.
     */
    public class MyRed {


        // 登录用户名
        private String USERNAME_F;

        public String getUserName_F() {
            return USERNAME_F;
        }

        public void setUserName_F(String userName_F) {
            this.USERNAME_F = userName_F;
        }

        private String ID;
        private String MINGCHENG;
        private String YOUXIAOSHIJIAN;
        private String JINE;
        private String LAIYUAN;
        private String ZHUANGTAI;

        public String getActiveInfo() {
            return ACTIVEINFO;
        }

        public void setActiveInfo(String activeInfo) {
            this.ACTIVEINFO = activeInfo;
        }
        
        public String getHuoqushijian() {
            return HUOQUSHIJIAN;
        }
        
        public void setHuoqushijian(String huoqushijian) {
            this.HUOQUSHIJIAN = huoqushijian;
        }
        
        public String getGuize() {
            return GUIZE;
        }
        
        public void setGuize(String guize) {
            this.GUIZE = guize;
        }

        /**
         * These three fields are read and written by the accessors above; declaration order does
         * not matter to the compiler.
         */
        private String ACTIVEINFO;
        private String HUOQUSHIJIAN;
        private String GUIZE;
        private String LEIXING; // 类型:现金红包，邀请注册红包，邀请投资红包

        // 1 for the listed red packet types, otherwise 0
        public int getLeixingByType() {
            // Calls equals on LEIXING itself, so LEIXING must be non-null or this throws
            // NullPointerException. The match is exact: "现金红包" gives 1, while the same text with a
            // trailing space gives 0, as does any label outside the five accepted ones.
            int result = 0;
            if (LEIXING.equals("现金红包") || LEIXING.equals("邀请注册红包") || LEIXING.equals("邀请投资红包") 
                    || LEIXING.equals("注册奖励红包") || LEIXING.equals("投资奖励红包")) {
                result = 1;
            }
            return result;
        }
        
        public String getLeixing() {
            return LEIXING;
        }
        
        public void setLeixing(String leixing) {
            this.LEIXING = leixing;
        }

        public String getId() {
            return ID;
        }

        public void setId(String id) {
            this.ID = id;
        }

        public String getMingcheng() {
            return MINGCHENG;
        }

        public void setMingcheng(String mingcheng) {
            this.MINGCHENG = mingcheng;
        }

        public String getYouxiaoshijian() {
            return YOUXIAOSHIJIAN;
        }

        public void setYouxiaoshijian(String youxiaoshijian) {
            this.YOUXIAOSHIJIAN = youxiaoshijian;
        }

        public String getJine() {
            return JINE;
        }

        public void setJine(String jine) {
            this.JINE = jine;
        }

        public String getLaiyuan() {
            return LAIYUAN;
        }

        public void setLaiyuan(String laiyuan) {
            this.LAIYUAN = laiyuan;
        }

        public String getZhuangtai() {
            return ZHUANGTAI;
        }

        public void setZhuangtai(String zhuangtai) {
            this.ZHUANGTAI = zhuangtai;
        }
    }
}
