/*
 * Displays a single photo passed in as a serializable PhotoBean under the "data" argument.
 * onCreate builds display options that use the same placeholder for loading, empty URI and
 * failure, and cache images in memory and on disk. initView reads the bean from the arguments, and
 * initData passes its URL through MyStringUtils.isHttpUrl to the app-wide image loader for
 * iv_photo.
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
import com.android.suitaqu.hancheng.local.beans.PhotoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class PhotoFragment extends BaseFragment {

    private View rootView;
    private PhotoBean photoBean;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    private DisplayImageOptions options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, which runs before the view is created, so the options exist by the
        // time initData uses them.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default1v1)          // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_default1v1)         // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_default1v1)              // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                          // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                   // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .resetViewBeforeLoading(true)                // 加载前重置视图
                .build();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.photo_fragment, null);
        // The fragment must be created with arguments holding a PhotoBean under "data"; initData
        // reads its URL without a null check.
        photoBean = (PhotoBean) getArguments().getSerializable("data");
        return rootView;
    }

    @Override
    public void initData() {
        STQApplication.imageLoader.displayImage(MyStringUtils.isHttpUrl(photoBean.getPhotoUrl()),iv_photo,options);
    }
}
