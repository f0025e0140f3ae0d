/*
 * Response bean for a list of banner images. Each ImgInfo exposes public fields for the title,
 * image URL, link target and some metadata.
 */
package com.bm.qianba.bean.res;

import java.util.List;

public class Res_Banner extends Res_BaseBean
{

    private List<ImgInfo> data;

    public List<ImgInfo> getData()
    {
        return data;
    }

    public void setData(List<ImgInfo> data)
    {
        this.data = data;
    }

    public class ImgInfo
    {
        public String imagedescription;//图片标题
        public String imagename;//url
        public String imageadress;//点击图片跳转到的地址
        public String temp;
        /**
         * imagename, temp and imagestate have no getters, so callers read these public fields
         * directly.
         */
        public int imagestate;
        public String id;
        public String createtime;

        public String getId()
        {
            return id;
        }

        public String getImageadress()
        {
            return imageadress;
        }

        public String getImagedescription()
        {
            return imagedescription;
        }

        public String getCreatetime()
        {
            return createtime;
        }
    }
}
