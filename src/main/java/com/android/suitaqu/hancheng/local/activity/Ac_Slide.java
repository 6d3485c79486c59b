/*
 * Shows a swipeable full-screen gallery of the photos passed in the intent as a serializable list
 * under "data", opening at the page given by "index". Each PhotoBean gets its own PhotoFragment,
 * which receives the bean under "data". A counter of the form "position/total" follows the current
 * page.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.local.beans.PhotoBean;
import com.android.suitaqu.hancheng.local.fragment.PhotoFragment;

import java.util.ArrayList;

public class Ac_Slide extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vp_photo;
    @BindView(R.id.tv_num)
    TextView tv_num;
    private Intent intent;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    private ArrayList<PhotoBean> photoBeen;
    //管理我们的Fragment
    ArrayList<Fragment> fragments = new ArrayList<>();
    private int index;

    @Override
    public int getContentViewId() {
        return R.layout.ac_slide;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // The list must be non-null, because its size is read straight away. "index" defaults to
        // 0. For example, index 2 in a list of 5 shows "3/5".
        photoBeen = (ArrayList<PhotoBean>) intent.getSerializableExtra("data");
        index = intent.getIntExtra("index", 0);
        tv_num.setText(index + 1 + "/" + photoBeen.size());

        for (int j = 0; j < photoBeen.size(); j++) {
            PhotoFragment p = new PhotoFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", photoBeen.get(j));
            p.setArguments(bundle);
            fragments.add(p);
        }
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_photo.setAdapter(fragmentAdapter);
        // Setting the offscreen limit to the page count keeps every page alive once built, so
        // pages are not recreated while swiping.
        vp_photo.setOffscreenPageLimit(fragments.size());
        vp_photo.setCurrentItem(index);
        vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is 0-based, hence the +1 in the counter.
                tv_num.setText(position + 1 + "/" + photoBeen.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.photos;
    }
}
