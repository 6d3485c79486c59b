/*
 * Shows a swipeable gallery of PlaynowBean items from the intent's "data" list, starting at
 * "index". It reuses the ac_slide layout and also fills its title view. One SlideFragment is
 * created per bean, with the bean under "data". On each page change, both the "position/total"
 * counter and the title are set from the bean now showing.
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
import com.android.suitaqu.hancheng.local.beans.PlaynowBean;
import com.android.suitaqu.hancheng.local.fragment.SlideFragment;

import java.util.ArrayList;

public class Ac_SlidePlay extends BaseActivity {

    @BindView(R.id.vp_photo)
    ViewPager vp_photo;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private Intent intent;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    private ArrayList<PlaynowBean> photoBeen;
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
        // The list must be non-null, and index must lie inside it, because get(index) is called
        // for the first title. An index of 5 in a list of 5 throws.
        photoBeen = (ArrayList<PlaynowBean>) intent.getSerializableExtra("data");
        index = intent.getIntExtra("index", 0);
        tv_num.setText(index + 1 + "/" + photoBeen.size());
        // The title starts from the bean at the opening page and is then updated in
        // onPageSelected.
        tv_title.setText(photoBeen.get(index).getMsg());

        for (int j = 0; j < photoBeen.size(); j++) {
            SlideFragment p = new SlideFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", photoBeen.get(j));
            p.setArguments(bundle);
            fragments.add(p);
        }
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_photo.setAdapter(fragmentAdapter);
        // With the limit equal to the number of pages, every created page stays in memory while
        // swiping.
        vp_photo.setOffscreenPageLimit(fragments.size());
        vp_photo.setCurrentItem(index);
        vp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_num.setText(position + 1 + "/" + photoBeen.size());
                // The title is taken by the same 0-based position as the page, so title and
                // counter always describe the same bean.
                tv_title.setText(photoBeen.get(position).getMsg());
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
