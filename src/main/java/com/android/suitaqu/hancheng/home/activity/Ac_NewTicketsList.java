/*
 * Shows three ticket lists as pages of a ViewPager, with a header of three tabs kept in step with
 * the current page. initViewPage creates three NewTicketsFragment pages whose "type" arguments are
 * "1", "2" and "3" for positions 0, 1 and 2. It opens on position 2. A tab click jumps to its page
 * without animation, and a swipe reaches setCheck through onPageSelected. setCheck greys every tab
 * and hides every indicator, then highlights only the one for the given position.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;
import com.android.suitaqu.hancheng.home.fragment.NewTicketsFragment;

import java.util.ArrayList;

//新的票务列表
public class Ac_NewTicketsList extends BaseActivity {

    @BindView(R.id.content)
    ViewPager content;

    @BindView(R.id.v_original)
    View v_original;
    @BindView(R.id.v_package)
    View v_package;
    @BindView(R.id.v_special)
    View v_special;

    @BindView(R.id.ll_original)
    View ll_original;
    @BindView(R.id.ll_package)
    View ll_package;
    @BindView(R.id.ll_special)
    View ll_special;

    @BindView(R.id.tv_original)
    TextView tv_original;
    @BindView(R.id.tv_package)
    TextView tv_package;
    @BindView(R.id.tv_special)
    TextView tv_special;

    private FragmentManager manager;
    ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.ac_newticketslist;
    }

    @Override
    public void initView() {

        // The title text is set to an empty string.
        setTitleStr("");

        initViewPage();

        ll_original.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false switches pages without a scroll animation. The explicit setCheck keeps the
                // header in step with the page.
                content.setCurrentItem(0,false);
                setCheck(0);
            }
        });
        ll_package.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setCurrentItem(1,false);
                setCheck(1);
            }
        });
        ll_special.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.setCurrentItem(2,false);
                setCheck(2);
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.tickets;
    }

    /**
     * Fragment order in the list is the page order: type "1" is page 0 (original), type "2" is
     * page 1 (package) and type "3" is page 2 (special).
     */
    private void initViewPage(){
        NewTicketsFragment newTicketsFragment=new NewTicketsFragment();
        Bundle bundle=new Bundle();
        bundle.putString("type","1");
        newTicketsFragment.setArguments(bundle);
        fragments.add(newTicketsFragment);

        NewTicketsFragment newTicketsFragment1=new NewTicketsFragment();
        Bundle bundle1=new Bundle();
        bundle1.putString("type","2");
        newTicketsFragment1.setArguments(bundle1);
        fragments.add(newTicketsFragment1);

        NewTicketsFragment newTicketsFragment2=new NewTicketsFragment();
        Bundle bundle2=new Bundle();
        bundle2.putString("type","3");
        newTicketsFragment2.setArguments(bundle2);
        fragments.add(newTicketsFragment2);

        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        content.setAdapter(fragmentAdapter);
        // The limit equals the page count, 3, so the pager keeps every page alive instead of
        // recreating it when the user switches away.
        content.setOffscreenPageLimit(fragments.size());


        // The page listener is added only after this call, so setCheck(2) must be called here for
        // the header to show the special tab.
        content.setCurrentItem(2);
        setCheck(2);

        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe reports the new position here, which updates the header the same way a
                // tab click does.
                setCheck(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Every tab is first reset to grey text and a hidden indicator. A status outside 0 to 2
     * therefore leaves no tab highlighted.
     */
    public void setCheck(int status){
        tv_original.setTextColor(getResources().getColor(R.color.te1e1e1));
        tv_package.setTextColor(getResources().getColor(R.color.te1e1e1));
        tv_special.setTextColor(getResources().getColor(R.color.te1e1e1));

        v_original.setVisibility(View.INVISIBLE);
        v_package.setVisibility(View.INVISIBLE);
        v_special.setVisibility(View.INVISIBLE);

        // Only the selected tab gets white text and a visible indicator. For example, status 1
        // affects only tv_package and v_package.
        switch (status){
            case 0:
                tv_original.setTextColor(getResources().getColor(R.color.white));
                v_original.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_package.setTextColor(getResources().getColor(R.color.white));
                v_package.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_special.setTextColor(getResources().getColor(R.color.white));
                v_special.setVisibility(View.VISIBLE);
                break;
        }

    }
}
