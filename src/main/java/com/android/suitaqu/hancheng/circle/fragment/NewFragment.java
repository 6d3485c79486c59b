/*
 * Shows the newest-posts feed as a paged list in a swipe-refresh layout, with a view shown instead
 * when nothing is loaded. Pull-to-refresh clears the stored list and last response and requests
 * from the start; load-more asks for the page after the last response's, 20 posts per page. The
 * last response and the accumulated list are the shared state that both request paths read and
 * update. A menu click in the adapter likes or unlikes a post for a logged-in user, or opens login
 * otherwise. A successful like reloads the whole list; beyond the first load in initView, reloads
 * come from pull-to-refresh, a like or the hosting fragment calling refresh().
 */
package com.android.suitaqu.hancheng.circle.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.suitaqu.hancheng.BaseFragment;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.CircleAdapter;
import com.android.suitaqu.hancheng.circle.models.CircleBean;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.user.Ac_Login;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

//最新

public class NewFragment extends BaseFragment {
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.nulldata)
    View nulldata;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;
    private View rootView;
    private SwipeRefreshHelper refreshHelper;
    private HttpRequestUtils requestUtils;
    /**
     * Null until a first page arrives and again from the start of each refresh; clickpraise and
     * onSuccess check it.
     */
    private ArrayList<CircleBean> circleBeen = null;
    private CircleAdapter circleAdapter;
    private SuperListModel superListModel;

    @Override
    public View initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.new_fragment, null);
        ButterKnife.bind(this, rootView);
        refreshHelper = new SwipeRefreshHelper(refresh);
        requestUtils = new HttpRequestUtils(mActivity);
        // Starts with no list; setList hands it each new list after every load.
        circleAdapter = new CircleAdapter(mActivity, circleBeen, new CustomOnMenuClick() {
            @Override
            public void click(View v, int pos) {
                if (getUserInfo()!=null) {
                    clickpraise(pos);
                }else{
                    Intent intent = new Intent(mActivity, Ac_Login.class);
                    intent.putExtra("isOpenMain", false);
                    startActivity(intent);
                }

            }
        });
        listview.setAdapter(circleAdapter);
        refreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing first means a load-more page that lands during the refresh is dropped
                // in onSuccess, and a failed refresh shows the empty view.
                circleBeen = null;
                superListModel = null;
                getInfoList("up");
            }
        });
        refreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getInfoList("down");
            }
        });
        // Starts the first load while the view is built.
        refreshHelper.autoRefresh();
        return rootView;
    }

    @Override
    public void initData() {
    }

    public void getInfoList(final String loadType) {
        Type type = new TypeToken<SuperListModel<CircleBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        parmars.put("pageSize", "20");
        if (loadType.equals("down")) {
            // The next page number is read from the last stored response.
            parmars.put("pageNo", superListModel.getPageNo() + 1 + "");
        }
        requestUtils.doGetList("https://app.example/a/ios/findNew", type, parmars, new RequestListCallBack() {
            @Override
            public void onFailure(String error) {
                refreshHelper.refreshComplete();
                // Load-more stays offered only when a page has been loaded to continue from.
                refreshHelper.setLoadMoreEnable(superListModel != null);
                if (circleBeen == null || circleBeen.size() == 0) {
                    nulldata.setVisibility(View.VISIBLE);
                } else {
                    nulldata.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(SuperListModel response) {
                // A load-more page whose list was cleared by a refresh in the meantime is
                // discarded rather than appended.
                if (loadType.equals("down") && circleBeen == null) {
                    return;
                }
                refreshHelper.refreshComplete();
                // Kept for the next page number and the isLastPage check.
                superListModel = response;
                if (loadType.equals("down")) {
                    // 加载更多完成
                    circleBeen.addAll(superListModel.getData());
                    refreshHelper.loadMoreComplete(true);
                } else {
                    // 刷新完成
                    circleBeen = superListModel.getData();
                    refreshHelper.refreshComplete();
                    refreshHelper.setLoadMoreEnable(true);
                }
                // After the last page the helper stops offering load-more.
                if (superListModel.isLastPage()) {
                    refreshHelper.setNoMoreData();
                }

                // Empty view shows when the server returned no posts at all.
                if (circleBeen == null || circleBeen.size() == 0) {
                    nulldata.setVisibility(View.VISIBLE);
                } else {
                    nulldata.setVisibility(View.GONE);
                }

                circleAdapter.setList(circleBeen);

            }
        }, false);

    }

    /**
     * 刷新
     */
    public void refresh() {
        refreshHelper.autoRefresh();
    }

    /**
     * 点赞或者取消点赞，根据IsZan判断  1,已赞；0,为赞
     */
    public void clickpraise(int pos) {
        Type type = new TypeToken<SuperModel>() {
        }.getType();
        // pos indexes into the loaded list, so nothing is sent while it is empty or being
        // refreshed.
        if (circleBeen == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("write", circleBeen.get(pos).getId());
        // The post's current flag picks the endpoint: "0" sends a like, any other value, such as
        // "1", removes it.
        requestUtils.doPost(circleBeen.get(pos).getIszan().equals("0") ? "https://app.example/a/ios/userwritezan" : "https://app.example/a/ios/deleteZan", type, params, new RequestCallBack() {
            @Override
            public void onFailure(String error) {

            }

            @Override
            public void onSuccess(SuperModel response) {
                CustomToast.makeText(mActivity, response.getMessage()).show();
                // Reloads from the first page so the like state shown comes from the server.
                refresh();

            }
        }, true);
    }


}
