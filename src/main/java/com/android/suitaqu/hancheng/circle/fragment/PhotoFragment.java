/*
 * Displays one image named by the "url" argument and closes the hosting activity on any tap on the
 * root view.
 */
package com.android.suitaqu.hancheng.circle.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoFragment extends BaseFragment {
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.root)
    View root;
    private View rootView;
    private Bundle bundle;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.photofragment, null);
        ButterKnife.bind(this, rootView);
        // The arguments bundle must be set and contain "url"; the value goes through
        // MyStringUtils.isHttpUrl, and that call's result is what ImageLoader loads.
        bundle = getArguments();
        url = bundle.getString("url");
        ImageLoader.getInstance().displayImage( MyStringUtils.isHttpUrl(url) , photo);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole activity, not just this fragment, so a tap leaves the viewer
                // screen.
                mActivity.finish();
            }
        });
        return rootView;
    }

    @Override
    public void initData() {

    }

}
