/*
 * Shows a paged list of articles for the current area in a ListView, with pull-to-refresh and
 * load-more driven by SwipeRefreshHelper. A refresh clears the list and the last page model, then
 * requests without a pageNo. Load-more asks for the page after the one kept in superListModel.
 * Responses replace or extend infomaytionBeen, which is handed to the adapter, and tapping a row
 * opens Ac_ActivityDetail with that row's bean.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.OnLoadMoreListener;
import com.android.suitaqu.hancheng.commom.weiget.refreshLayout.SwipeRefreshHelper;
import com.android.suitaqu.hancheng.home.adapter.InformationsAdapter;
import com.android.suitaqu.hancheng.home.beans.InfomaytionBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 旅游资讯
 */
public class Ac_Informations extends BaseActivity {
    @BindView(R.id.lv_informations)
    ListView lv_informations;
    private HttpRequestUtils httpRequestUtils;
    private SwipeRefreshHelper swipeRefreshHelper;

    private InformationsAdapter informationsAdapter;
    private ArrayList<InfomaytionBean> infomaytionBeen;
    private SuperListModel superListModel;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    @BindView(R.id.roothead)
    View roothead;
    @Override
    public int getContentViewId() {
        transparentWindow();
        return R.layout.ac_informations;
    }

    @Override
    public void initView() {
        setStateBarTop(roothead);
        httpRequestUtils = new HttpRequestUtils(this);
        swipeRefreshHelper = new SwipeRefreshHelper(srl_refresh);
        // infomaytionBeen is still null here, so the adapter starts empty and gets data later
        // through setDatas.
        informationsAdapter = new InformationsAdapter(this, infomaytionBeen);
        lv_informations.setAdapter(informationsAdapter);

        swipeRefreshHelper.setOnSwipeRefreshListener(new SwipeRefreshHelper.OnSwipeRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing both fields makes load-more stop at once until the refresh returns, and
                // makes any load-more response still in flight be dropped in onSuccess.
                infomaytionBeen = null;
                superListModel = null;
                getInformations("up");
            }
        });
        swipeRefreshHelper.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                getInformations("down");
            }
        });
        // Posting defers the first automatic refresh until the view's message queue runs it, after
        // initView has returned.
        srl_refresh.post(() -> {
            swipeRefreshHelper.autoRefresh();
        });
        lv_informations.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_Informations.this, Ac_ActivityDetail.class);
                // Position indexes infomaytionBeen, which is the same list last handed to the
                // adapter unless a refresh has cleared it.
                if (infomaytionBeen == null || position >= infomaytionBeen.size()) {
                    return;
                }
                intent.putExtra("data", infomaytionBeen.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.informations;
    }

    public void getInformations(String loadType) {
        Type type = new TypeToken<SuperListModel<InfomaytionBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // getArea() must return an area, since its id is sent as areaId on every request.
        parmars.put("areaId", getArea().getAreaId());
        // "down" asks for the page after the last one loaded. For example, after pageNo 2 it sends
        // pageNo 3. With no previous page, the indicator is stopped and no request is sent.
        if (loadType.equals("down")) {
            if (superListModel != null) {
                parmars.put("pageNo", (superListModel.getPageNo() + 1) + "");
            } else {
                swipeRefreshHelper.refreshComplete();
                return;
            }
        }
        httpRequestUtils.doGetList("https://api.cityguide.example/a/ios/getArticleListByAreaId", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // A page that arrives after a refresh cleared the list is dropped rather than
                // appended to a list that no longer exists.
                if (loadType.equals("down") && infomaytionBeen == null) {
                    return;
                }
                // Kept so the next load-more can derive its page number and so the last-page state
                // below comes from this response.
                superListModel = response;
                if (loadType.equals("down")) {
                    // Appends in place, so the list given to the adapter and the one used for row
                    // clicks stay the same object.
                    infomaytionBeen.addAll(superListModel.getData());
                } else {
                    infomaytionBeen = superListModel.getData();
                    swipeRefreshHelper.refreshComplete();
                }
                // Checked for both refresh and load-more. Once the server reports the last page,
                // the helper is told there is no more data.
                if (superListModel.isLastPage()) {
                    swipeRefreshHelper.setNoMoreData();
                }
                // The placeholder image shows whenever the list ends up null or empty, e.g. a
                // refresh that returns zero articles.
                if (infomaytionBeen == null || infomaytionBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                informationsAdapter.setDatas(infomaytionBeen);


            }

            @Override
            public void onFailure(String error) {
                // On failure the loaded list is kept, and the placeholder reflects whatever is
                // still there.
                if (infomaytionBeen == null || infomaytionBeen.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                swipeRefreshHelper.setFail();
            }
        }, false);
    }
}
