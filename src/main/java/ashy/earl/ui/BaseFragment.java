/*
 * Base fragment that logs each lifecycle callback under the tag "trace", offers a cached view
 * lookup and tracks network requests by id. requestApiAndTracked attaches a shared finish callback
 * and an id, sends the request through ApiHelper and stores the returned request in mTrackedApis.
 * When a request finishes, the callback drops its entry, and onDestroy cancels whatever is still
 * tracked. Ids for requests without an explicit id come from a static counter shared by every
 * instance.
 */
package ashy.earl.ui;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import ashy.earl.net.ApiBase;
import ashy.earl.net.ApiHelper;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.P2;

import java.util.List;

public class BaseFragment extends Fragment {

    /**
     * Starts at 0 and only decreases, so generated ids are 0, -1, -2, and so on.
     */
    private static int sApiId;
    /**
     * Caches getView(); cleared in onDestroyView so a recreated view is looked up again.
     */
    private View mRootView;
    protected ApiHelper mApiHelper;
    /**
     * Request id to request; putting an id already present replaces the old entry without
     * cancelling it.
     */
    private SparseArray<ApiBase> mTrackedApis = new SparseArray<>();

    @SuppressWarnings("WeakerAccess")
    protected <V extends View> V $(@IdRes int id) {
        // Must be called only while the fragment has a view, otherwise getView() is null and the
        // lookup throws NullPointerException.
        if (mRootView == null) {
            mRootView = getView();
        }
        return mRootView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mApiHelper is only set here, so the request methods work only after onCreate.
        mApiHelper = ApiHelper.getInstance();
        Log.d("trace", "trace-onCreate " + getClass().getSimpleName());
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("trace", "trace-onStart " + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("trace", "trace-onStop " + getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("trace", "trace-onResume " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("trace", "trace-onPause " + getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d("trace", "trace-onCreateView " + getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        Log.d("trace", "trace-onDestroyView " + getClass().getSimpleName());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the hidden state on to each child fragment; a null list or null entries are
        // skipped.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if(fragments != null) {
            for (Fragment fragment : fragments) {
                if(fragment!= null) {
                    fragment.onHiddenChanged(hidden);
                }
            }
        }
        Log.d("trace", "trace-onHiddenChanged " + hidden + " " + getClass().getSimpleName());
    }

    protected <Result> ApiBase<Result> requestApiAndTracked(
            ApiBase<Result> api, int apiId,
            Closure<?, ?, P2<Result, ApiBase.RequestException>> callback) {
        // The finish callback and the id are set before the request is sent, so the callback can
        // later find this request's entry.
        api.setFinishCallback(mFinishCallback);
        api.setId(apiId);
        ApiBase<Result> ret = mApiHelper.request(api, callback);
        // Tracks the object ApiHelper returned, which is the one the finish callback compares
        // against.
        mTrackedApis.put(apiId, ret);
        return ret;
    }

    protected <Result> ApiBase<Result> requestApiAndTracked(
            ApiBase<Result> api,
            Closure<?, ?, P2<Result, ApiBase.RequestException>> callback) {
        // Uses the next generated id; e.g. the first such call in the process gets 0 and the next
        // gets -1.
        return requestApiAndTracked(api, nextApiId(), callback);
    }

    protected void cancelAllTrackedApi() {
        // Walks from the end: each cancel runs the finish callback, which removes that entry.
        for (int i = mTrackedApis.size() - 1; i >= 0; i--) {
            ApiBase api = mTrackedApis.valueAt(i);
            api.cancel();
        }
        // Also drops entries whose cancel did not trigger the finish callback.
        mTrackedApis.clear();
    }

    protected void cancelApiById(int apiId) {
        // An unknown id is ignored.
        ApiBase api = mTrackedApis.get(apiId);
        if (api != null) {
            api.cancel();
            mTrackedApis.remove(apiId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels tracked requests so none outlives the fragment.
        cancelAllTrackedApi();
        Log.d("trace", "trace-onDestroy " + getClass().getSimpleName());
    }

    /**
     * Synchronized and static so ids stay unique across threads and instances; the post-decrement
     * returns the current value, then lowers it.
     */
    private static synchronized int nextApiId() {
        return sApiId--;
    }

    protected void toastShort(int res) {
        // Needs an attached activity for its context.
        Toast.makeText(getActivity(), res, Toast.LENGTH_SHORT).show();
    }

    private SparseArray<Object> mApiResult = new SparseArray<>();

    private ApiBase.FinishCallback mFinishCallback = new ApiBase.FinishCallback() {
        @Override
        public void onFinished(ApiBase api) {
            // Identity check: if the id has since been reused by a newer tracked request, the
            // finished older one must not remove it.
            if (mTrackedApis.get(api.getId()) == api) {
                cancelApiById(api.getId());
            }
        }
    };
}
