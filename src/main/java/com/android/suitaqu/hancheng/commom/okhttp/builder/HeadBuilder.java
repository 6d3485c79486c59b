/*
 * Builds HEAD requests from GetBuilder's url, tag, params, headers and id, handing them to an
 * OtherRequest with the method set to "HEAD".
 */
package com.android.suitaqu.hancheng.commom.okhttp.builder;

import com.android.suitaqu.hancheng.commom.okhttp.request.OtherRequest;
import com.android.suitaqu.hancheng.commom.okhttp.request.RequestCall;

/**
 * HeadRequest的builder
 */
public class HeadBuilder extends GetBuilder
{
    @Override
    public RequestCall build()
    {
        return new OtherRequest(null, null, "HEAD", url, tag, params, headers,id).build();
    }
}
