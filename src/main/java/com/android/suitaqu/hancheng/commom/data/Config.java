/*
 * Holds shared constants: a preferences file name and its keys, a broadcast action string, and one
 * mutable static flag, PLAY.
 */
package com.android.suitaqu.hancheng.commom.data;

/***
 * 配置类
 */
public class Config {

    public static final String SP_NAME = "com.younixue.app";
    public static final String USER = "user";
    public static final String USERINFO = "userInfo";
    public static final String AREAID = "areaid";

    public static final String BROAD_ACTION = "com.android.suitaqu.hancheng.finshAcyivity";
    public static boolean PLAY = true;

}
