/*
 * Hosts a single list fragment for a strategy or category screen. The kind of fragment is chosen
 * from the intent's "source" and "type", and the toolbar title comes from "name". The window is
 * made to draw under a transparent status bar, and the root view is padded down by the status bar
 * height. initView builds the pager around the still-empty fragments list. initData then adds one
 * fragment and hands the list to the adapter, so it relies on the adapter that initView created.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.home.fragment.InformationFragment;
import com.android.suitaqu.hancheng.home.fragment.StrategyFragment;
import com.android.suitaqu.hancheng.home.fragment.TrafficFragment;
import com.android.suitaqu.hancheng.home.fragment.VerticalListFragment;

import java.util.ArrayList;

public class Ac_Strategy extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.root)
    View root;
    private Intent intent;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    private String type;
    private String title;
    private String source;
    private ArrayList<String> types;
    //管理我们的Fragment
    ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // requestFeature is only allowed before the window's content is added, and these calls
        // come before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing the translucent flags and drawing the system bar backgrounds lets the status
        // bar take the transparent colour. The layout flags let the content extend beneath it.
        // This is done on Lollipop and later only, because setStatusBarColor requires API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_strategy_list;
    }

    @Override
    public int setTitle() {
        return R.string.strategy;
    }

    @Override
    public void initView() {
        intent = getIntent();
        title = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        source = intent.getStringExtra("source");
        setTitleStr(title);
        initViewPage();
        // The content is drawn beneath the status bar, so padding the root by its height keeps the
        // views clear of it.
        root.setPadding(0, getStatusBarHeight(), 0, 0);
        // The toolbar starts transparent. Types "3" to "6" later replace this with
        // colorPrimaryDark.
        toolbar.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void initData() {
        // A non-empty source always selects StrategyFragment with the given type, whatever that
        // type is.
        if (!TextUtils.isEmpty(source)) {
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            StrategyFragment strategyFragment = new StrategyFragment();
            strategyFragment.setArguments(bundle);
            fragments.add(strategyFragment);
            fragmentAdapter.setmFragments(fragments);
        } else {
            // Here type must be non-null, because a switch on a null String throws
            // NullPointerException. Values other than "3", "4", "5" and "6" fall back to
            // StrategyFragment.
            switch (type) {
                case "3":
                case "4":
                    toolbar.setBackgroundResource(R.color.colorPrimaryDark);
                    root.setBackgroundResource(R.color.colorPrimaryDark);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    VerticalListFragment verticalListFragment = new VerticalListFragment();
                    verticalListFragment.setArguments(bundle);
                    fragments.add(verticalListFragment);
                    break;
                case "5":
                    toolbar.setBackgroundResource(R.color.colorPrimaryDark);
                    root.setBackgroundResource(R.color.colorPrimaryDark);
                    TrafficFragment trafficFragment = new TrafficFragment();
                    Bundle bundle1 = new Bundle();
                    // TrafficFragment always receives type "0" here, not the intent's type.
                    bundle1.putString("type", "0");
                    trafficFragment.setArguments(bundle1);
                    fragments.add(trafficFragment);
                    break;
                case "6":
                    toolbar.setBackgroundResource(R.color.colorPrimaryDark);
                    root.setBackgroundResource(R.color.colorPrimaryDark);
                    // InformationFragment is added without arguments.
                    InformationFragment informationFragment = new InformationFragment();
                    fragments.add(informationFragment);
                    break;
                default:
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("type", type);
                    StrategyFragment strategyFragment = new StrategyFragment();
                    strategyFragment.setArguments(bundle2);
                    fragments.add(strategyFragment);
                    break;
            }
            // The list already holds the new fragment, and passing it back to the adapter lets the
            // pager show it.
            fragmentAdapter.setmFragments(fragments);
        }
    }

    /**
     * Called from initView while fragments is still empty, so the offscreen limit is computed from
     * a count of 0. The pages added in initData come after this setup.
     */
    private void initViewPage() {
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_content.setAdapter(fragmentAdapter);
        vp_content.setOffscreenPageLimit(fragments.size());
        vp_content.setCurrentItem(0);
    }
}
