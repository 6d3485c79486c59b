/*
 * Shows the user's orders on three swipeable pages, each an OrderFragment whose arguments bundle
 * carries "type" 1, 2 or 3, and keeps them in step with a RadioGroup tab bar both ways: checking a
 * button moves the ViewPager, and swiping the pager checks the matching button. The selected tab's
 * text is tinted t3ab483 and the other two are reset to black. An "index" extra of 0 opens on the
 * second page. A receiver for the "cancel" broadcast, registered in initViewPage and unregistered
 * in onDestroy, refreshes the second and third pages and jumps to the third.
 */
package com.android.suitaqu.hancheng.mine.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.android.suitaqu.hancheng.mine.fragment.OrderFragment;

import java.util.ArrayList;

public class Ac_Order extends BaseActivity {
    @BindView(R.id.rg_sel)
    RadioGroup rg_sel;
    @BindView(R.id.rb_complete)
    RadioButton rb_complete;
    @BindView(R.id.vp_content)
    ViewPager vp_content;
    @BindView(R.id.rb_pay_no)
    RadioButton rb_pay_no;
    @BindView(R.id.rb_cancel_no)
    RadioButton rb_cancel_no;
    /**
     * List position equals pager position and tab order: 0 is rb_complete, 1 is rb_pay_no, 2 is
     * rb_cancel_no.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    private OrderFragment orderFragment;
    private OrderFragment orderFragment1;
    private OrderFragment orderFragment2;
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    /**
     * Set in initView to the most recently created instance, so other code can reach the live
     * activity statically.
     */
    public static Ac_Order instance;
    private Intent intent;
    /**
     * Stays -1 when the extra is absent; only the value 0 changes the starting page, and any other
     * value starts on page 0.
     */
    private int index = -1;
    @Override
    public int getContentViewId() {
        return R.layout.ac_order;
    }

    @Override
    public void initView() {
        instance = this;
        intent = getIntent();
        index = intent.getIntExtra("index", -1);
        // The pager starts on page 0 unless index is 0, so the first tab is tinted up front.
        rb_complete.setTextColor(getResources().getColor(R.color.t3ab483));
        rg_sel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // All three tabs are reset before the checked one is tinted, so exactly one tab is
                // highlighted after each change.
                rb_complete.setTextColor(getResources().getColor(R.color.black));
                rb_pay_no.setTextColor(getResources().getColor(R.color.black));
                rb_cancel_no.setTextColor(getResources().getColor(R.color.black));

                switch (checkedId){
                    case R.id.rb_complete:
                        // Passing false jumps without the scroll animation.
                        vp_content.setCurrentItem(0, false);
                        rb_complete.setTextColor(getResources().getColor(R.color.t3ab483));
                        break;
                    case R.id.rb_pay_no:
                        vp_content.setCurrentItem(1,false);
                        rb_pay_no.setTextColor(getResources().getColor(R.color.t3ab483));
                        break;
                    case R.id.rb_cancel_no:
                        vp_content.setCurrentItem(2,false);
                        rb_cancel_no.setTextColor(getResources().getColor(R.color.t3ab483));
                        break;
                    default:
                        break;
                }
            }
        });
        // Runs after the checked-change listener is set, so setChecked inside initViewPage already
        // moves the pager.
        initViewPage();
    }


    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public int setTitle() {
        return R.string.order;
    }

    private void initViewPage() {
        // Registering here and unregistering in onDestroy ties the receiver's life to this
        // activity.
        update = new UpdateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cancel");
        registerReceiver(update, filter);
        orderFragment = new OrderFragment();
        Bundle bundle = new Bundle();
        // The three pages receive "type" 1, 2 and 3 in that order.
        bundle.putInt("type", 1);
        orderFragment.setArguments(bundle);
        orderFragment1 = new OrderFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 2);
        orderFragment1.setArguments(bundle1);
        orderFragment2 = new OrderFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 3);
        orderFragment2.setArguments(bundle2);
        fragments.add(orderFragment);
        fragments.add(orderFragment1);
        fragments.add(orderFragment2);
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        vp_content.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps all three fragments alive when off screen.
        vp_content.setOffscreenPageLimit(fragments.size());
        if ( index == 0){
            // setChecked also fires the checked-change listener, which resets the other tabs and
            // sets page 1.
            rb_pay_no.setChecked(true);
            rb_pay_no.setTextColor(getResources().getColor(R.color.t3ab483));
            vp_content.setCurrentItem(1);
        } else {
            vp_content.setCurrentItem(0);
        }
        // Added after the initial setCurrentItem, so the start-up selection does not call it; a
        // swipe checks the matching button, whose listener then sets the page that is already
        // current.
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                rb_complete.setTextColor(getResources().getColor(R.color.black));
                rb_pay_no.setTextColor(getResources().getColor(R.color.black));
                rb_cancel_no.setTextColor(getResources().getColor(R.color.black));
                switch (position) {
                    case 0:
                        rb_complete.setChecked(true);
                        rb_complete.setTextColor(getResources().getColor(R.color.t3ab483));
                        break;
                    case 1:
                        rb_pay_no.setChecked(true);
                        rb_pay_no.setTextColor(getResources().getColor(R.color.t3ab483));
                        break;
                    case 2:
                        rb_cancel_no.setChecked(true);
                        rb_cancel_no.setTextColor(getResources().getColor(R.color.t3ab483));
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
    private UpdateReceiver update;
    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in initViewPage.
        unregisterReceiver(update);
        super.onDestroy();
    }
    /**
     * An inner, non-static class, so it can reach the activity's views and fragments directly.
     */
    public class UpdateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "cancel" action is registered, so the default branch is never expected to
            // run.
            switch (intent.getAction()) {
                case "cancel":
                    rb_cancel_no.setChecked(true);
                    rb_cancel_no.setTextColor(getResources().getColor(R.color.t3ab483));
                    // Pages 1 and 2 (types 2 and 3) are refreshed; page 0 is left as is before the
                    // pager jumps to page 2.
                    orderFragment1.update();
                    orderFragment2.update();
                    vp_content.setCurrentItem(2, false);
                    break;
                default:
                    break;

            }
        }
    }

}
