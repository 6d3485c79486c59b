/*
 * Shows one photo: the fragment reads a PlaynowBean from its "data" argument when its view is
 * built, then loads that bean's photo into iv_photo through the shared STQApplication image
 * loader, using options built in onCreate. initData depends on initView having run first, because
 * photoBean is only set there.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class SlideFragment extends BaseFragment {
    @BindView(R.id.iv_photo)
    ImageView iv_photo;
    private View rootView;
    private PlaynowBean photoBean;
    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One placeholder drawable covers loading, an empty URI and a failed load. Images are
        // cached in memory and on disk, EXIF orientation is applied, and the view is cleared
        // before each load so an old photo never shows under a new one.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default1v1)
                .showImageForEmptyUri(R.mipmap.ic_default1v1)
                .showImageOnFail(R.mipmap.ic_default1v1)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
    }

    @Override
    public View initView(LayoutInflater inflater) {

        rootView = inflater.inflate(R.layout.photo_fragment, null);
        photoBean = (PlaynowBean) getArguments().getSerializable("data");
        return rootView;
    }

    @Override
    public void initData() {
        // The image URI is whatever MyStringUtils.isHttpUrl returns for the bean's photo URL.
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(photoBean.getPhotoUrl()), iv_photo,options);
    }

}
