/*
 * Full-screen pager over a list of photo URLs that opens at a chosen photo. initView reads the
 * "index" and "data" extras and creates one PhotoFragment per URL, passing the URL as its "url"
 * argument. initViewPager attaches the fragments and keeps the "n／total" label in step with the
 * selected page.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.fragment.PhotoFragment;
import com.android.suitaqu.hancheng.commom.adapter.FragmentAdapter;

import java.util.ArrayList;

public class Ac_Photos extends BaseActivity {

    @BindView(R.id.content)
    ViewPager content;
    @BindView(R.id.page)
    TextView page;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentAdapter fragmentAdapter;
    private FragmentManager manager;
    private Intent intent;
    private int index;
    private ArrayList<String> photos;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Placed before super.onCreate because the window rejects requestFeature once content
        // exists. On Lollipop and later the status bar becomes transparent and the layout is drawn
        // under it.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.ac_photos;
    }

    @Override
    public void initView() {
        intent = getIntent();
        // index defaults to 0, the first photo. The "data" extra must be present, since
        // photos.size() is read without a null check.
        index = intent.getIntExtra("index",0);
        photos = (ArrayList<String>) intent.getSerializableExtra("data");
        // Label is one-based: index 2 with 5 photos shows "3／5".
        page.setText((index+1)+"／"+photos.size());
        for (int i = 0; i < photos.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("url", photos.get(i));
            PhotoFragment photofragment = new PhotoFragment();
            photofragment.setArguments(bundle);
            fragments.add(photofragment);
        }
        initViewPager();
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }
    private void initViewPager() {
        manager = getSupportFragmentManager();
        fragmentAdapter = new FragmentAdapter(manager, fragments);
        content.setAdapter(fragmentAdapter);
        // A limit equal to the page count keeps every created photo fragment alive, so swiping
        // back never recreates one.
        content.setOffscreenPageLimit(fragments.size());
        // Opens on the requested photo once the adapter is set.
        content.setCurrentItem(index);
        content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, hence the +1, which matches the label format from
                // initView.
                page.setText((position+1)+"／"+photos.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
