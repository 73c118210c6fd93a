/*
 * Holds two banner lists, normal and VIP, each entry pairing a banner_url with an image_url; the
 * class only stores and returns what it is given, and both lists stay null until their setters
 * run.
 */
package com.pelvotec.myhome.api;

import java.util.ArrayList;

public class BannerInfo
{
    ArrayList<Banner> normal_banner;
    ArrayList<Banner> vip_banner;

    public ArrayList<Banner> getNormal_banner()
    {
        return this.normal_banner;
    }

    public ArrayList<Banner> getVip_banner()
    {
        return this.vip_banner;
    }


    public void setNormal_banner(ArrayList<Banner> normal_banner)
    {
        this.normal_banner = normal_banner;
    }

    public void setVip_banner(ArrayList<Banner> vip_banner)
    {
        this.vip_banner = vip_banner;
    }

    /**
     * One banner entry; its fields are package-private, so code in this package can also set them
     * directly.
     */
    public static class Banner
    {
        String banner_url;
        String image_url;

        public String getBanner_url()
        {
            return this.banner_url;
        }

        public String getImage_url()
        {
            return this.image_url;
        }

        public void setBanner_url(String banner_url)
        {
            this.banner_url = banner_url;
        }

        public void setImage_url(String image_url)
        {
            this.image_url = image_url;
        }
    }
}
