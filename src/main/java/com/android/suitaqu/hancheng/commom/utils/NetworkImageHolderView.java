/*
 * Page holder for a banner that shows one network image per page. createView builds a stretched
 * ImageView and its display options. UpdateUI then loads the page's URL into that view through the
 * application's shared image loader, so createView must run before UpdateUI.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.STQApplication;
import com.bigkoo.convenientbanner.holder.Holder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 *
 * 网络图片加载例子
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;


    DisplayImageOptions options;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
        imageView = new ImageView(context);
       imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        // One placeholder drawable covers loading, an empty URI and failure. Images are cached in
        // memory and on disk. The view is cleared before each load, so a reused page does not keep
        // showing its previous image.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.ic_default2v3) // 设置图片在加载期间显示的图片;
                .showImageForEmptyUri(R.mipmap.ic_default2v3) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_default2v3)   //加载失败
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .build();
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        STQApplication.imageLoader.displayImage(data, imageView , options);
    }
}
