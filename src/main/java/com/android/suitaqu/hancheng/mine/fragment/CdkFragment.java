/*
 * Ticket code page. initData takes the Erweima from the fragment's arguments and loads its image
 * into qr_code through the application's shared image loader and options. It then shows or hides
 * the used stamp.
 */
package com.android.suitaqu.hancheng.mine.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.mine.beans.OrderBean;

/**
 * One ticket code of Ac_CDK: the code's image (argument "data", an OrderBean.Erweima) and a
 * "used" stamp when its status is "1".
 */
public class CdkFragment extends BaseFragment {
    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.beenused)
    ImageView beenused;

    @Override
    public View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_cdk, null);
    }

    @Override
    public void initData() {
        OrderBean.Erweima erweima = (OrderBean.Erweima) getArguments().getSerializable("data");
        // The URL goes through MyStringUtils.isHttpUrl, and that call's return value, not the raw
        // URL, is what gets loaded.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(erweima.getUrl()), qr_code,
                STQApplication.getOptions());
        // "1".equals(...) is null-safe, so a missing status hides the stamp instead of throwing.
        beenused.setVisibility("1".equals(erweima.getStatus()) ? View.VISIBLE : View.GONE);
    }
}
