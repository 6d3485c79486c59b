/*
 * Base fragment that builds its view through initView, binds ButterKnife fields to that view, then
 * runs initData once the view exists. The host is stored on attach. Every accessor casts it to
 * BaseActivity and forwards to it, so a subclass that uses them must be hosted by a BaseActivity.
 */
package com.android.suitaqu.hancheng;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.suitaqu.hancheng.local.beans.AreaIdBean;
import com.android.suitaqu.hancheng.user.beans.UserInfo;
import com.android.suitaqu.hancheng.user.beans.UserLoginData;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: the view is initView's, bound, then initData runs. mActivity is
 * the host (a BaseActivity), which keeps the user, the saved login and the city.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected String TAG = getClass().getSimpleName();

    public abstract View initView(LayoutInflater inflater);

    public abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, so initView and initData can already use mActivity. A host that
        // is not a BaseActivity passes this cast but throws ClassCastException in the accessors
        // below.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = initView(inflater);
        // Binding here, before onViewCreated calls initData, means bound fields are set by the
        // time initData reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public UserInfo getUserInfo() {
        return ((BaseActivity) mActivity).getUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        ((BaseActivity) mActivity).setUserInfo(userInfo);
    }

    public UserLoginData getUserLoginData() {
        return ((BaseActivity) mActivity).getUserLoginData();
    }

    public AreaIdBean getArea() {
        return ((BaseActivity) mActivity).getArea();
    }

    public int getStatusBarHeight() {
        return ((BaseActivity) mActivity).getStatusBarHeight();
    }
}
