/*
 * Two-page screen with GuideFragment at index 0 and VoiceFragment at index 1 in a ViewPager.
 * Tapping a tab header or swiping both move the pager, and setCheck then shows the underline view
 * for the selected index and hides the other. The order of the fragments list, the indices used by
 * the header clicks and the cases in setCheck must stay matched.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.home.fragment.GuideFragment;
import com.android.suitaqu.hancheng.home.fragment.VoiceFragment;

import java.util.ArrayList;

/**
 * 导览
 */

public class Ac_TourGuide extends BaseActivity {

    @BindView(R.id.content)
    ViewPager content;
    @BindView(R.id.ll_guide)
    View ll_guide;
    @BindView(R.id.v_guide)
    View v_guide;
    @BindView(R.id.ll_voice)
    View ll_voice;
    @BindView(R.id.v_voice)
    View v_voice;

    private FragmentManager manager;
    private FragmentAdapter fragmentAdapter;
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.ac_tourguide;
    }

    @Override
    public void initView() {
        setTitleStr("");
        initViewPage();
        ll_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps without animation; setCheck is called directly because onPageSelected
                // fires only when the page actually changes, so the indicator stays right even
                // when this page was already showing.
                content.setCurrentItem(0,false);
                setCheck(0);
            }
        });
        ll_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setCurrentItem(1,false);
                setCheck(1);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    private void initViewPage() {
        fragments.add(new GuideFragment());
        fragments.add(new VoiceFragment());
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        content.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps both fragments alive, so switching tabs does not
        // recreate them.
        content.setOffscreenPageLimit(fragments.size());
        content.setCurrentItem(0);
        // The page-change listener is added afterwards, so the initial indicator is set here.
        setCheck(0);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hides both indicators first, so any status other than 0 or 1 leaves both hidden.
     */
    public void setCheck(int status) {
        v_guide.setVisibility(View.INVISIBLE);
        v_voice.setVisibility(View.INVISIBLE);
       switch (status){
           case 0:
               v_guide.setVisibility(View.VISIBLE);
               break;
           case 1:
               v_voice.setVisibility(View.VISIBLE);
               break;
       }
    }

}
