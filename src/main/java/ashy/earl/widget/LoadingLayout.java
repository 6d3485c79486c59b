/*
 * Container that switches between the main content and optional empty, error and loading layouts
 * named in XML. Any child that is not one of these layouts is wrapped in a SwipeRefreshLayout and
 * becomes the main content. The other layouts are inflated only the first time their state is
 * shown, and are recognized because their layout id is used as their view id. updateUiByState
 * shows the view for the requested state, hides the others, and keeps pull-to-refresh enabled only
 * on the main content. A click on the error layout calls the refresh listener and switches to
 * loading.
 */
package ashy.earl.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ashy.earl.common.R;

/**
 * 加载view<br>
 * 可以使用xml吧某个view变成下拉刷新<br>
 */
public class LoadingLayout extends FrameLayout implements View.OnClickListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener;
    /**
     * Starts at mainView, so content added from XML stays visible until the state changes.
     */
    private DisplayState mDisplayState = DisplayState.mainView;
    private View mTarget;
    /**
     * Whether pull-to-refresh is allowed at all. States other than mainView still switch it off
     * while they are shown.
     */
    private boolean mEnableRefresh = true;
    private View mErrorView, mLoadingView, mEmptyView;
    /**
     * Layout resource ids from the XML attributes, 0 when absent. They also serve as the ids of
     * the inflated views, which addView uses to tell them apart from the main content.
     */
    private int mEmptyViewId, mLoadingViewId, mErrorViewId;

    public enum DisplayState {
        mainView,
        emptyView,
        errorView,
        loadingView,
    }

    @Override
    public void onClick(View v) {
        // Reached only from the error layout, the one view given this listener. It starts a reload
        // and shows the loading layout meanwhile.
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
        updateUiByState(DisplayState.loadingView);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        mEmptyViewId = array.getResourceId(R.styleable.LoadingLayout_ll_emptyLayout, 0);
        mLoadingViewId = array.getResourceId(R.styleable.LoadingLayout_ll_loadingLayout, 0);
        mErrorViewId = array.getResourceId(R.styleable.LoadingLayout_ll_errorLayout, 0);
        array.recycle();
    }

    /**
     * Needs the main child to be added first, since it sets the listener on that child's wrapper.
     * The listener is also kept for error-view clicks.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener pullRefrshListener) {
        mRefreshListener = pullRefrshListener;
        mSwipeRefreshLayout.setOnRefreshListener(pullRefrshListener);
    }

    public DisplayState getDisplayState() {
        return mDisplayState;
    }

    public void setEnableRefresh(boolean enable) {
        this.mEnableRefresh = enable;
        if (mSwipeRefreshLayout != null)
            mSwipeRefreshLayout.setEnabled(enable);
    }

    /**
     * Needs the wrapper created in addView. It stops any refresh spinner on every call, but
     * changes views only when the state differs from the current one.
     */
    public void updateUiByState(DisplayState state) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (mDisplayState != state) {
            Log.d("", "updateUiByState() called with state = [" + state + "]");
            switch (state) {
                case emptyView:
                    if (mEnableRefresh)
                        mSwipeRefreshLayout.setEnabled(false);
                    if (mEmptyView == null) {
                        // Asking for a state whose layout was not given in XML fails with an
                        // IllegalArgumentException.
                        if (mEmptyViewId == 0)
                            throw new IllegalArgumentException("emptyLayout not set in layout!");

                        mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyViewId, this, false);
                        // The id lets addView recognize this view as a state layout instead of
                        // wrapping it as new main content.
                        mEmptyView.setId(mEmptyViewId);
                        addView(mEmptyView);
                    }
                    mEmptyView.setVisibility(VISIBLE);
                    if (mTarget != null) mTarget.setVisibility(INVISIBLE);
                    if (mLoadingView != null) mLoadingView.setVisibility(INVISIBLE);
                    if (mErrorView != null) mErrorView.setVisibility(INVISIBLE);
                    break;

                case errorView:
                    if (mEnableRefresh)
                        mSwipeRefreshLayout.setEnabled(false);
                    if (mErrorView == null) {
                        if (mErrorViewId == 0)
                            throw new IllegalArgumentException("errorLayout not set in layout!");

                        mErrorView = LayoutInflater.from(getContext()).inflate(mErrorViewId, this, false);
                        mErrorView.setId(mErrorViewId);
                        mErrorView.setOnClickListener(this);
                        addView(mErrorView);
                    }
                    mErrorView.setVisibility(VISIBLE);
                    if (mTarget != null) mTarget.setVisibility(INVISIBLE);
                    if (mLoadingView != null) mLoadingView.setVisibility(INVISIBLE);
                    if (mEmptyView != null) mEmptyView.setVisibility(INVISIBLE);
                    break;

                case loadingView:
                    if (mEnableRefresh)
                        mSwipeRefreshLayout.setEnabled(false);
                    if (mLoadingView == null) {
                        if (mLoadingViewId == 0)
                            throw new IllegalArgumentException("loadingLayout not set in layout!");

                        mLoadingView = LayoutInflater.from(getContext()).inflate(mLoadingViewId, this, false);
                        mLoadingView.setId(mLoadingViewId);
                        addView(mLoadingView);
                    }
                    mLoadingView.setVisibility(VISIBLE);
                    if (mTarget != null) mTarget.setVisibility(INVISIBLE);
                    if (mErrorView != null) mErrorView.setVisibility(INVISIBLE);
                    if (mEmptyView != null) mEmptyView.setVisibility(INVISIBLE);
                    break;

                case mainView:
                    if (mEnableRefresh)
                        mSwipeRefreshLayout.setEnabled(true);
                    if (mTarget != null) mTarget.setVisibility(VISIBLE);
                    if (mLoadingView != null) mLoadingView.setVisibility(INVISIBLE);
                    if (mErrorView != null) mErrorView.setVisibility(INVISIBLE);
                    if (mEmptyView != null) mEmptyView.setVisibility(INVISIBLE);
                    break;
            }
            mDisplayState = state;
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int id = child.getId();
        if (id == mEmptyViewId || id == mErrorViewId || id == mLoadingViewId) {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
            super.addView(child, index, params);
            return;
        }

        // 普通子view包进SwipeRefreshLayout, 作为主内容
        mSwipeRefreshLayout = new SwipeRefreshLayout(getContext());
        mSwipeRefreshLayout.addView(child, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.setEnabled(mEnableRefresh);
        // Each such child replaces the previous target and wrapper references.
        mTarget = child;
        super.addView(mSwipeRefreshLayout, index, params);

        // Clearing the state before re-applying it forces updateUiByState past its no-change
        // check. This makes the new wrapper's enabled flag and the views' visibility match the
        // current state.
        DisplayState state = mDisplayState;
        mDisplayState = null;
        updateUiByState(state);
    }

}
