/*
 * Serializable holder for the home page's data: six lists (messages, gates, banners and three
 * lists of GuideType) plus one LocalScenicBean, each with a getter and a setter. The accessors
 * store and return the caller's references directly, so changes made to a list after setting it
 * show up here. Java serialization of the holder only succeeds if every element type it reaches is
 * itself Serializable.
 */
package com.android.suitaqu.hancheng.home.beans;

import com.android.suitaqu.hancheng.commom.model.MessageBean;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;

import java.io.Serializable;
import java.util.ArrayList;

/*** 
 * @description 首页实体类
 */
public class HomePageBean implements Serializable {

    /***
     * 滚动显示
     */
    private ArrayList<MessageBean> messageList;
    /***
     * 进出景区
     */
    private ArrayList<GateBean> gateList;
    /***
     * 首页特色标签
     */
    private ArrayList<GuideType> hotelList;
    /***
     * 首页广告banner
     */
    private ArrayList<BannerBean> bannerList;
    /***
     * 首页导览 美食
     */
    private ArrayList<GuideType> foodList;
    /***
     * 首页导览 本土
     */
    private ArrayList<GuideType> nativeList;
    /***
     * 智能导游
     */
    private LocalScenicBean zhinengdaoyou;

    /**
     * Can return null, because no field is given an initial value and nothing fills it until its
     * setter is called.
     */
    public ArrayList<MessageBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<MessageBean> messageList) {
        this.messageList = messageList;
    }

    public ArrayList<GateBean> getGateList() {
        return gateList;
    }

    public void setGateList(ArrayList<GateBean> gateList) {
        this.gateList = gateList;
    }

    /**
     * Despite the field name, the list holds GuideType elements, the same element type as the food
     * and native lists.
     */
    public ArrayList<GuideType> getHotelList() {
        return hotelList;
    }

    public void setHotelList(ArrayList<GuideType> hotelList) {
        this.hotelList = hotelList;
    }

    public ArrayList<BannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(ArrayList<BannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public ArrayList<GuideType> getFoodList() {
        return foodList;
    }

    public void setFoodList(ArrayList<GuideType> foodList) {
        this.foodList = foodList;
    }

    public ArrayList<GuideType> getNativeList() {
        return nativeList;
    }

    public void setNativeList(ArrayList<GuideType> nativeList) {
        this.nativeList = nativeList;
    }

    public LocalScenicBean getZhinengdaoyou() {
        return zhinengdaoyou;
    }

    /**
     * Stores the reference as given, with no copy and no null check.
     */
    public void setZhinengdaoyou(LocalScenicBean zhinengdaoyou) {
        this.zhinengdaoyou = zhinengdaoyou;
    }
}
