/*
 * Hosts two scenic-list pages in a ViewPager, chosen either by swiping or by tapping two tab
 * areas, with an indicator view under the active tab. Both pages are BeautyListFragment instances
 * that differ only in the isJingxuan argument: "1" for the first page and "0" for the second.
 * setCheck is the single place that moves the indicator, and it is called from tab clicks and from
 * page-change events.
 */
package com.android.suitaqu.hancheng.beauty.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;

import java.util.ArrayList;

public class BeautyNewFragment extends BaseFragment {

    @BindView(R.id.root)
    LinearLayout root;

    @BindView(R.id.ll_fine)
    LinearLayout ll_fine;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;

    @BindView(R.id.v_fine)
    View v_fine;

    @BindView(R.id.v_all)
    View v_all;

    @BindView(R.id.content)
    ViewPager content;

    ArrayList<Fragment> fragments = new ArrayList<>();

    private View rootView;

    private FragmentAdapter fragmentAdapter;

    private FragmentManager manager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.beautynewfragment, null);
        ButterKnife.bind(this, rootView);
        // Top padding equal to the status bar height keeps the tabs clear of the status bar.
        root.setPadding(0, getStatusBarHeight(), 0, 0);

        initViewPage();

        ll_fine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false switches page without the scroll animation.
                content.setCurrentItem(0, false);
                setCheck(0);
            }
        });
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setCurrentItem(1, false);
                setCheck(1);
            }
        });
        return rootView;
    }

    @Override
    public void initData() {

    }

    private void initViewPage() {
        Bundle b1 = new Bundle();
        b1.putString("isJingxuan", "1");
        BeautyListFragment fragment1 = new BeautyListFragment();
        fragment1.setArguments(b1);
        fragments.add(fragment1);

        Bundle b2 = new Bundle();
        b2.putString("isJingxuan", "0");
        BeautyListFragment fragment2 = new BeautyListFragment();
        fragment2.setArguments(b2);
        fragments.add(fragment2);

        // The child fragment manager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        manager = getChildFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        content.setAdapter(fragmentAdapter);
        // With two pages, a limit of 2 keeps both alive, so switching tabs keeps each list's
        // loaded data and views instead of rebuilding them.
        content.setOffscreenPageLimit(fragments.size());
        content.setCurrentItem(0);
        setCheck(0);
        // Keeps the indicator in step when the user swipes instead of tapping a tab.
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int index) {
                setCheck(index);
            }
        });
    }

    public void setCheck(int index) {
        // Both indicators are hidden first, so an index other than 0 or 1 leaves neither one
        // shown.
        v_all.setVisibility(View.INVISIBLE);
        v_fine.setVisibility(View.INVISIBLE);
        switch (index) {
            case 0:
                v_fine.setVisibility(View.VISIBLE);
                break;
            case 1:
                v_all.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
