/*
 * Shows nearby places in up to three tabs: radio buttons above a ViewPager, each kept in step with
 * the other. initView sets up the buttons and an empty pager. getItems then loads the menu for the
 * current area, labels the buttons from the first three items, and adds one fragment for each item
 * whose remarks ask for a grid or a list. Finally it hands the list to the adapter. The pager
 * adapter is created in initView and filled later, so the request must not finish before initView
 * has run.
 */
package com.android.suitaqu.hancheng.local.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.home.beans.FeaturesBean;
import com.android.suitaqu.hancheng.local.fragment.SurroundingGrid;
import com.android.suitaqu.hancheng.local.fragment.SurroundingList;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Surrounding extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.rb_one)
    RadioButton rb_one;
    @BindView(R.id.rb_two)
    RadioButton rb_two;
    @BindView(R.id.rb_three)
    RadioButton rb_three;
    @BindView(R.id.rg_sel)
    RadioGroup rg_sel;
    private Intent intent;
    private String scenicId;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    private ArrayList<FeaturesBean> featuresList;
    //管理我们的Fragment
    ArrayList<Fragment> fragments = new ArrayList<>();
    private HttpRequestUtils httpRequestUtils;

    @Override
    public int getContentViewId() {
        return R.layout.ac_surrounding;
    }

    @Override
    public void initView() {
        intent = getIntent();
        scenicId = intent.getStringExtra("scenicId");
        httpRequestUtils = new HttpRequestUtils(this);
        // Checking the first button here happens before the listener is set, so it does not move
        // the pager.
        rb_one.setChecked(true);

        rg_sel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_one:
                        // Passing false jumps straight to the page without the smooth-scroll
                        // animation.
                        vp_content.setCurrentItem(0, false);
                        break;
                    case R.id.rb_two:
                        vp_content.setCurrentItem(1, false);
                        break;
                    case R.id.rb_three:
                        vp_content.setCurrentItem(2, false);
                        break;
                    default:
                        break;
                }
            }
        });

        // The pager is built after the radio listener is in place, and its adapter starts out
        // empty.
        initViewPage();
    }

    @Override
    public void initData() {
        getItems();
    }

    @Override
    public int setTitle() {
        return R.string.surrounding;
    }

    private void initViewPage() {
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_content.setAdapter(fragmentAdapter);
        // fragments is still empty at this point, so the limit is computed from 0, not from the
        // pages added later.
        vp_content.setOffscreenPageLimit(fragments.size());
        vp_content.setCurrentItem(0);
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs the buttons with swipes. Only positions 0 to 2 have buttons; any further
                // page leaves the selection unchanged.
                switch (position) {
                    case 0:
                        rb_one.setChecked(true);
                        break;
                    case 1:
                        rb_two.setChecked(true);
                        break;
                    case 2:
                        rb_three.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void getItems() {
        Type type = new TypeToken<SuperListModel<FeaturesBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // The query uses the area returned by getArea(), not the scenicId taken from the intent.
        parmars.put("areaId", getArea().getAreaId());
        httpRequestUtils.doGetList("https://api.example/a/ios/getNearMenuByAreaId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                featuresList = response.getData();
                // A null data list skips labelling and fragment creation, but the adapter is still
                // given the current list below.
                if (featuresList != null) {
                    // Only buttons that have a matching item get a label; the rest keep their
                    // current text.
                    if (featuresList.size() > 0) {
                        rb_one.setText(featuresList.get(0).getLabel());
                    }
                    if (featuresList.size() > 1) {
                        rb_two.setText(featuresList.get(1).getLabel());
                    }
                    if (featuresList.size() > 2) {
                        rb_three.setText(featuresList.get(2).getLabel());
                    }
                    for (FeaturesBean f : featuresList) {
                        // remarks are "<type>-<layout>"; layout 2 is a grid, 5 a vertical list
                        String theType = f.getRemarks().split("-")[0];
                        // Only type "1" yields a page. For example, "1-2" adds a SurroundingGrid,
                        // "1-5" adds a SurroundingList, and "1-3" or "2-5" add nothing. Page
                        // numbers therefore count only the fragments actually added.
                        switch (theType) {
                            case "1":
                                // When the type is "1", remarks must contain a "-", otherwise
                                // index 1 is out of bounds.
                                String innerType = f.getRemarks().split("-")[1];
                                switch (innerType) {
                                    case "2":
                                        SurroundingGrid surroundingGrid = new SurroundingGrid();
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("data", f);
                                        surroundingGrid.setArguments(bundle);
                                        fragments.add(surroundingGrid);
                                        break;
                                    case "5":
                                        SurroundingList surroundingList = new SurroundingList();
                                        Bundle bundle1 = new Bundle();
                                        bundle1.putSerializable("data", f);
                                        surroundingList.setArguments(bundle1);
                                        fragments.add(surroundingList);
                                        break;
                                }
                                // Ends the type "1" case, so items that match neither layout are
                                // skipped rather than running into default.
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Hands the filled list to the adapter created in initViewPage, which is what
                // makes the pages appear.
                fragmentAdapter.setmFragments(fragments);
            }

            @Override
            public void onFailure(String error) {

            }
        }, false);
    }
}
