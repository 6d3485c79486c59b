/*
 * Shows the user's comments in three fragments inside a ViewPager, with a radio group used as
 * tabs, and mirrors every change between the two. initView checks the first button, makes button
 * checks switch pages without animation, and then calls initViewPage. initViewPage creates the
 * comment fragments, hands them to FragmentAdapter and makes each swipe check the matching button.
 * The order in which fragments are added sets positions 0 to 2, and both mappings assume that
 * order.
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
import com.android.suitaqu.hancheng.mine.fragment.RouteComment;
import com.android.suitaqu.hancheng.mine.fragment.SceneryComment;
import com.android.suitaqu.hancheng.mine.fragment.StrategyComment;

import java.util.ArrayList;

/**
*我的评论列表
 */

public class Ac_MyComment extends BaseActivity {
    @BindView(R.id.rg_sel)
    RadioGroup rg_sel;
    @BindView(R.id.rb_scenery)
    RadioButton rb_scenery;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.rb_route)
    RadioButton rb_route;
    @BindView(R.id.rb_strategy)
    RadioButton rb_strategy;
    private SceneryComment sceneryComment;
    /**
     * Created empty by the initializer and filled only by initViewPage. Running that method twice
     * would append a second set of three fragments.
     */
    ArrayList<Fragment> fragments;
    {
        fragments = new ArrayList<>();
    }

    private RouteComment routeComment;
    private StrategyComment strategyComment;

    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;

    @Override
    public int getContentViewId() {
        return R.layout.ac_mycomments;
    }

    @Override
    public void initView() {
        // Done before the listener exists, so it only marks the button. The pager reaches page 0
        // through setCurrentItem(0) in initViewPage.
        rb_scenery.setChecked(true);
        // false skips the page animation. Any unlisted id is ignored, and the pager stays where it
        // is.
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
        return R.string.mycomment;
    }

    private void initViewPage() {
        sceneryComment = new SceneryComment();
        routeComment = new RouteComment();
        strategyComment = new StrategyComment();

        manager = getSupportFragmentManager();
        fragments.add(sceneryComment);
        fragments.add(routeComment);
        fragments.add(strategyComment);
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_content.setAdapter(fragmentAdapter);
        // Passing the size (3) lets the pager keep all three comment pages in memory, because the
        // farthest page is only 2 away.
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
                // Turns a page index back into its button. Checking a button here can fire the
                // group listener, which targets the page already shown.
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
