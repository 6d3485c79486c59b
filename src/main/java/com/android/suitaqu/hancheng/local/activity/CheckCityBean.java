package com.android.suitaqu.hancheng.local.activity;

/**
 * The city check that LocalFragment keeps a field of; nothing reads or fills it.
 */
public class CheckCityBean {
}
