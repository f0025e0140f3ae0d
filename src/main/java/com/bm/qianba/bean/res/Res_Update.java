/*
 * Wraps one Version object describing a release: version code, detail text, a forced-update flag
 * and a url, all as strings.
 */
package com.bm.qianba.bean.res;

public class Res_Update extends Res_BaseBean {

    private Version data;

    public Version getData() {
        return data;
    }

    public void setData(Version data) {
        this.data = data;
    }

    /**
     * Non-static inner class, bound to an enclosing Res_Update.
     */
    public class Version {

        /**
         * Kept as text, so comparing it against an installed version needs numeric parsing first;
         * a plain string compare would place "10" before "9".
         */
        private String versionCode;
        private String versionDetail;
        private String isMustUpdate; // 是否强制升级 0 -不 1-是
        private String url;

        public String getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(String versionCode) {
            this.versionCode = versionCode;
        }

        public String getVersionDetail() {
            return versionDetail;
        }

        public void setVersionDetail(String versionDetail) {
            this.versionDetail = versionDetail;
        }

        public String getIsMustUpdate() {
            return isMustUpdate;
        }

        public void setIsMustUpdate(String isMustUpdate) {
            this.isMustUpdate = isMustUpdate;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
