/*
 * Holds a letter-list reply: a list of MyLetter rows plus a count string, with Res_BaseBean
 * supplying whatever it inherits. Each MyLetter keeps four text fields under upper-case names and
 * exposes them through camel-case accessors.
 */
package com.bm.qianba.bean.res;

import com.hw.common.utils.basicUtils.StringUtils;

import java.util.List;

public class Res_MyLetterList extends Res_BaseBean {

    private List<MyLetter> data;
    private String shuliang;

    /**
     * Falls back to "-1" whenever StringUtils.isEmpty treats the stored count as empty, so callers
     * never get an unset count back; a stored "5" comes back as "5".
     */
    public String getShuliang() {
        return StringUtils.isEmpty(shuliang) ? "-1" : shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public List<MyLetter> getData() {
        return data;
    }

    public void setData(List<MyLetter> data) {
        this.data = data;
    }

    public class MyLetter {

        private String ID;
        private String TITLE;
        private String READSTATUS;
        private String DATES;
        
        public String getId() {
            return ID;
        }
        public void setId(String id) {
            this.ID = id;
        }
        public String getTitle() {
            return TITLE;
        }
        public void setTitle(String title) {
            this.TITLE = title;
        }
        public String getReadStatus() {
            return READSTATUS;
        }
        public void setReadStatus(String readStatus) {
            this.READSTATUS = readStatus;
        }
        public String getDates() {
            return DATES;
        }
        public void setDates(String dates) {
            this.DATES = dates;
        }

        
    }
}
