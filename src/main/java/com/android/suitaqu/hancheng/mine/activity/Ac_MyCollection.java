/*
 * Shows the user's collections as three fragments in a ViewPager, with a radio group acting as
 * tabs, and keeps the two in step. initView checks the first button and makes a checked button
 * move the pager without animation. It then calls initViewPage, which builds the fragments,
 * attaches them through FragmentAdapter and makes each page change check the matching button.
 * Pager positions 0, 1 and 2 follow the order in which the fragments are added, and both switch
 * statements depend on that same order.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.mine.fragment.RouteCollection;
import com.android.suitaqu.hancheng.mine.fragment.SceneryCollection;
import com.android.suitaqu.hancheng.mine.fragment.StrategyCollection;

import java.util.ArrayList;

/**
*我的收藏列表
 */

public class Ac_MyCollection extends BaseActivity {
    @BindView(R.id.rg_sel)
    RadioGroup rg_sel;
    @BindView(R.id.rb_scenery)
    RadioButton rb_scenery;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    private SceneryCollection sceneryCollection;
    /**
     * Starts as an empty list in the initializer below. initViewPage appends all three fragments,
     * so it expects to run once per instance; a second call would give the pager six pages.
     */
    ArrayList<Fragment> fragments;
    private RouteCollection routeCollection;
    private StrategyCollection strategyCollection;
    @BindView(R.id.rb_route)
    RadioButton rb_route;
    @BindView(R.id.rb_strategy)
    RadioButton rb_strategy;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;

    {
        fragments = new ArrayList<>();
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_mycollection;
    }

    @Override
    public void initView() {
        // The button is checked before the listener is attached, so this does not move the pager.
        // Page 0 is selected later, in initViewPage.
        rb_scenery.setChecked(true);
        // Maps each button id to a page index, and passing false jumps there without the scroll
        // animation. An id outside the three cases leaves the page unchanged.
        rg_sel.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_scenery:
                    vp_content.setCurrentItem(0, false);
                    break;
                case R.id.rb_route:
                    vp_content.setCurrentItem(1, false);
                    break;
                case R.id.rb_strategy:
                    vp_content.setCurrentItem(2, false);
                    break;
            }
        });
        initViewPage();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.user_collect;
    }

    private void initViewPage() {
        sceneryCollection = new SceneryCollection();
        routeCollection = new RouteCollection();
        strategyCollection = new StrategyCollection();

        manager = getSupportFragmentManager();
        fragments.add(sceneryCollection);
        fragments.add(routeCollection);
        fragments.add(strategyCollection);
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_content.setAdapter(fragmentAdapter);
        // A limit equal to the page count (3) keeps every page within reach of any other, at most
        // 2 away, so no fragment view is torn down when the user switches tabs.
        vp_content.setOffscreenPageLimit(fragments.size());
        vp_content.setCurrentItem(0);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reverses the radio listener's mapping. Checking an unchecked button here fires
                // that listener, which then asks for the page already on screen.
                switch (position) {
                    case 0:
                        rb_scenery.setChecked(true);
                        break;
                    case 1:
                        rb_route.setChecked(true);
                        break;
                    case 2:
                        rb_strategy.setChecked(true);
                        break;

                }
            }

        });
    }
}
