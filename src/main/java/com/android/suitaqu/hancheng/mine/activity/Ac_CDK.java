/*
 * Pages through ticket codes passed in the launching Intent, one CdkFragment per code. initView
 * reads the list, initData builds the fragments and sets the header, and initViewPage attaches
 * them to the ViewPager. That order matters because the pager adapter is built from the fragments
 * list. A page listener keeps the product name and the position counter in step with the visible
 * page.
 */
package com.android.suitaqu.hancheng.mine.activity;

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
import com.android.suitaqu.hancheng.mine.beans.OrderBean;
import com.android.suitaqu.hancheng.mine.fragment.CdkFragment;

import java.util.ArrayList;

public class Ac_CDK extends BaseActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.num)
    TextView num;
    @BindView(R.id.content)
    ViewPager content;
    private Intent intent;
    private ArrayList<OrderBean.Erweima> cdks = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager manager;
    private FragmentAdapter fragmentAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.ac_cdk;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // The extra must hold an ArrayList of codes under the key cdks. The unchecked cast relies
        // on the sender putting that type there.
        cdks = (ArrayList<OrderBean.Erweima>) intent.getSerializableExtra("cdks");
    }

    @Override
    public void initData() {
        for (OrderBean.Erweima cdk : cdks) {
            Bundle bundle = new Bundle();
            // Each fragment gets its own code under the key data.
            bundle.putSerializable("data", cdk);
            CdkFragment cdkFragment = new CdkFragment();
            cdkFragment.setArguments(bundle);
            fragments.add(cdkFragment);
        }
        // The header shows the first entry, so the list needs at least one code.
        name.setText(cdks.get(0).getProductName());
        // The counter is one-based: with three codes the first page reads 1/3.
        num.setText("1/" + cdks.size());
        initViewPage();
    }

    @Override
    public int setTitle() {
        return R.string.tickets;
    }



    private void initViewPage() {
        manager=getSupportFragmentManager();
        fragmentAdapter=new FragmentAdapter(manager,fragments);
        content.setAdapter(fragmentAdapter);
        // Setting the limit to the page count keeps every fragment alive. With three codes the
        // limit is 3, so no page is torn down while swiping.
        content.setOffscreenPageLimit(fragments.size());
        content.setCurrentItem(0);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the second of three pages arrives as 1 and shows 2/3.
                num.setText((position+1)+"/"+cdks.size());
                name.setText(cdks.get(position).getProductName());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
    }
}
