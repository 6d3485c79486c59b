package com.android.suitaqu.hancheng.commom.okhttp.callback;

/**
 * 转换类的接口，Json转换实现此方法即可
 */
public interface IGenericsSerializator
{
    <T> T transform(String response, Class<T> classOfT);
}
