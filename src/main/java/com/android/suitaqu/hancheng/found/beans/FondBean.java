/*
 * Carries the data part of the find-page response as six lists: banners, countries, routes,
 * videos, culture items and panoramas. FondNewFragment gets it from Gson through a
 * SuperModel<FondBean> type token and hands each list to a matching adapter. Getters and setters
 * pass the list references straight through, with no copying or null checks, so a list missing
 * from the response stays null.
 */
package com.android.suitaqu.hancheng.found.beans;

import com.android.suitaqu.hancheng.home.beans.BannerBean;
import com.android.suitaqu.hancheng.home.beans.CultureBean;
import com.android.suitaqu.hancheng.home.beans.Panoramic;
import com.android.suitaqu.hancheng.home.beans.RouteBean;
import com.android.suitaqu.hancheng.home.beans.RuralBean;

import java.io.Serializable;
import java.util.ArrayList;

public class FondBean implements Serializable {
    /**
     * Banner entries; the fragment turns each one's image URL into a carousel page and reads the
     * entry's type when that page is tapped.
     */
    private  ArrayList<BannerBean> bannerList;
    private ArrayList<RuralBean.Country> countryList;
    private ArrayList<RouteBean> routeList;
    /**
     * Video items; the fragment feeds this list to its video ListView and opens the player with a
     * tapped item's URL and name.
     */
    private ArrayList<VideoBean> yingxiangList;
    private ArrayList<CultureBean.WenHua> cultureList;
    private ArrayList<Panoramic> tbPanoramaList;

    public ArrayList<CultureBean.WenHua> getCultureList() {
        return cultureList;
    }

    public void setCultureList(ArrayList<CultureBean.WenHua> cultureList) {
        this.cultureList = cultureList;
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<RuralBean.Country> getCountryList() {
        return countryList;
    }

    public void setCountryList(ArrayList<RuralBean.Country> countryList) {
        this.countryList = countryList;
    }

    public ArrayList<RouteBean> getRouteList() {
        return routeList;
    }

    public void setRouteList(ArrayList<RouteBean> routeList) {
        this.routeList = routeList;
    }

    public ArrayList<VideoBean> getYingxiangList() {
        return yingxiangList;
    }

    public void setYingxiangList(ArrayList<VideoBean> yingxiangList) {
        this.yingxiangList = yingxiangList;
    }

    public ArrayList<Panoramic> getTbPanoramaList() {
        return tbPanoramaList;
    }

    public void setTbPanoramaList(ArrayList<Panoramic> tbPanoramaList) {
        this.tbPanoramaList = tbPanoramaList;
    }
}
