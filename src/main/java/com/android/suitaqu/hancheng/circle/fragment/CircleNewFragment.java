/*
 * Hosts two feed pages in a ViewPager, hot posts at index 0 and newest posts at index 1, keeps the
 * two header labels' colours in step with the selected page, and sends the third header button to
 * the release screen or to login. A broadcast receiver registered in initView listens for the
 * "refreshnew" and "refreshhot" actions, and onDestroy unregisters it. On each action it switches
 * to the matching page and reloads it. initView records the login state and user id seen at
 * creation, and initData compares them with the current ones to reload both pages. initData uses
 * the page fragments built by initViewPager, so initView must run first.
 */
package com.android.suitaqu.hancheng.circle.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.activitys.Ac_Release;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.user.Ac_Login;

import java.util.ArrayList;

public class CircleNewFragment extends BaseFragment implements View.OnClickListener {

    //论坛最新,热门置顶

    @BindView(R.id.ll_hot)
    LinearLayout ll_hot;
    @BindView(R.id.ll_news)
    LinearLayout ll_news;
    @BindView(R.id.ll_essays)
    LinearLayout ll_essays;
    @BindView(R.id.tv_hot)
    TextView tv_hot;
    @BindView(R.id.tv_news)
    TextView tv_news;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private View rootView;
    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private HotFragment hotFragment;
    private NewFragment newFragment;
    @BindView(R.id.root)
    View root;
    /**
     * Selects the page before reloading it so the user sees the list being refreshed; actions
     * other than the two registered ones fall through and do nothing.
     */
    private BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getAction();
            switch (s) {
                case "refreshnew":
                    viewpager.setCurrentItem(1);
                    newFragment.refresh();
                    break;
                case "refreshhot":
                    viewpager.setCurrentItem(0);
                    hotFragment.refresh();
                    break;
            }
        }
    };
    /**
     * 1 means a user is logged in and 2 means none; the default pair holds the state and id last
     * acted on, the plain pair the ones read in initData.
     */
    private int defaultstate = 1;
    private int state = 1;
    private String defaultuid = "";
    private String uid = "";


    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.circlenewfragment, null);
        ButterKnife.bind(this, rootView);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("refreshnew");
        intentFilter.addAction("refreshhot");
        // Registered on the hosting activity rather than the fragment, which is why onDestroy
        // unregisters through mActivity too.
        mActivity.registerReceiver(refresh, intentFilter);
        ll_hot.setOnClickListener(this);
        ll_news.setOnClickListener(this);
        ll_essays.setOnClickListener(this);
        // Builds the two page fragments that the receiver and initData call refresh() on.
        initViewPager();
        // Baseline for initData's comparison: a logged-in start stores state 1 and that user's id,
        // a logged-out start stores state 2 and leaves the id empty.
        if (getUserInfo() != null) {
            defaultstate = 1;
            defaultuid = getUserInfo().getId();

        } else {
            defaultstate = 2;
        }
        return rootView;
    }

    @Override
    public void initData() {
        if (getUserInfo() != null) {
            uid = getUserInfo().getId();
            state = 1;
        } else {
            state = 2;
        }

        // Reloads when login state or account changed. For example, created as user "7" and now
        // user "9": both states are 1, the ids differ, defaultuid becomes "9" and both pages
        // reload. Logged out both times: nothing happens.
        if (state == defaultstate) {
            if (getUserInfo() != null) {
                if (!defaultuid.equals(uid)) {
                    defaultuid = uid;
                    newFragment.refresh();
                    hotFragment.refresh();
                }
            }
        } else {
            defaultstate = state;
            newFragment.refresh();
            hotFragment.refresh();
        }
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {
        newFragment = new NewFragment();
        hotFragment = new HotFragment();

        // Insertion order fixes the page indexes, hot 0 and new 1, which the receiver, choose and
        // onClick all assume.
        fragments.add(hotFragment);
        fragments.add(newFragment);

        manager = getChildFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        viewpager.setAdapter(fragmentAdapter);
        // With a limit equal to the page count, both pages stay retained, so refresh() can reach
        // the page that is not showing.
        viewpager.setOffscreenPageLimit(fragments.size());
        // The page listener is attached only after this call, so the label colour for the starting
        // page is set directly with choose(1).
        viewpager.setCurrentItem(1);
        choose(1);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        choose(0);
                        break;
                    case 1:
                        choose(1);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Resets both labels to black, then highlights 0 for hot or 1 for new; any other id leaves
     * both black.
     */
    private void choose(int id) {
        tv_hot.setTextColor(getResources().getColor(R.color.black));
        tv_news.setTextColor(getResources().getColor(R.color.black));
        switch (id) {
            case 0:
                tv_hot.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 1:
                tv_news.setTextColor(getResources().getColor(R.color.colorPrimary));

                break;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_hot:
                choose(0);
                // Jumps without the scroll animation; choose is called here as well as from
                // onPageSelected, which sets the same colours again.
                viewpager.setCurrentItem(0, false);
                break;
            case R.id.ll_news:
                choose(1);
                viewpager.setCurrentItem(1, false);

                break;
            case R.id.ll_essays:
                // Posting needs a logged-in user; others go to login with isOpenMain false.
                if (getUserInfo()!=null) {
                    Intent intent = new Intent(mActivity, Ac_Release.class);
                    mActivity.startActivity(intent);
                }else{
                    Intent intent = new Intent(mActivity, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initView.
        mActivity.unregisterReceiver(refresh);
        super.onDestroy();
    }
}
