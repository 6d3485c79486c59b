/*
 * Provides a search screen that sends a name query to a scenic-list endpoint and shows the matches
 * in a list. A query starts on every non-empty edit of the text field or when the button is
 * pressed. The `arrayList` list backs both the adapter and the row click handler, so a tapped row
 * opens a detail activity with that row's id. The `isSearchIng` flag is set in search() and
 * cleared in both request callbacks. While it is set, the button cancels the pending request
 * instead of starting a new one, and its label switches between "取消" and "搜索" to match.
 */
package com.android.suitaqu.hancheng.home.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.local.activity.Ac_ScenicDetailById;
import com.android.suitaqu.hancheng.local.adapter.SearchAdapter;
import com.android.suitaqu.hancheng.local.beans.LocalScenicBean;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class Ac_Search extends BaseActivity implements View.OnClickListener, TextWatcher {
    @BindView(R.id.search)
    View search;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_searchContent)
    EditText et_searchContent;
    @BindView(R.id.lv_search)
    ListView lv_search;
    @BindView(R.id.bt_search)
    Button bt_search;
    @BindView(R.id.iv_null)
    ImageView iv_null;
    private HttpRequestUtils requestUtils;
    private SearchAdapter searchAdapter;
    /**
     * Cleared at the start of each search and then replaced by the response list, so row positions
     * always index the list most recently given to the adapter.
     */
    private ArrayList<LocalScenicBean> arrayList = new ArrayList<>();
    /**
     * Decides what the button does: false starts a search, true cancels the pending one.
     */
    private boolean isSearchIng = false;

    @Override
    public int getContentViewId() {
        transparentWindow();
        return R.layout.ac_search;
    }

    @Override
    public void initView() {
        setStateBarTop(search);
        iv_back.setOnClickListener(this);
        requestUtils = new HttpRequestUtils(this);
        searchAdapter = new SearchAdapter(this, arrayList);
        lv_search.setAdapter(searchAdapter);
        et_searchContent.addTextChangedListener(this);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ac_Search.this, Ac_ScenicDetailById.class);
                // The position comes from the adapter, which was last given this same list through
                // setDatas, so the index matches the visible row.
                intent.putExtra("id", arrayList.get(position).getId());
                startActivity(intent);
            }
        });
        bt_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSearchIng) {
                    // The text is trimmed first, so whitespace-only input counts as empty and
                    // shows the toast instead of searching.
                    if (!TextUtils.isEmpty(et_searchContent.getText().toString().trim())) {
                        search(et_searchContent.getText().toString().trim());
                    } else {
                        CustomToast.makeText(Ac_Search.this, "请输入搜索内容").show();
                    }
                } else {
                    // The search's request is tagged with this activity (HttpRequestUtils' context).
                    OkHttpUtils.getInstance().cancelTag(Ac_Search.this);
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit and passes the untrimmed text, so a single space still searches.
        // Clearing the field to empty starts no search and leaves the old results on screen.
        if (!TextUtils.isEmpty(s.toString())) {
            search(s.toString());
        }
    }

    public void search(String name) {
        // The flag and label change before the request is sent, so pressing the button while the
        // request is pending reaches the cancel branch.
        isSearchIng = true;
        bt_search.setText("取消");
        // The adapter gets the emptied list right away, so old results disappear while the new
        // request is still running.
        arrayList.clear();
        searchAdapter.setDatas(arrayList);
        HashMap<String, String> parmars = new HashMap<>();
        // The anonymous TypeToken subclass keeps the generic type SuperListModel<LocalScenicBean>,
        // which Gson needs in order to parse the list items.
        Type type = new TypeToken<SuperListModel<LocalScenicBean>>() {
        }.getType();
        parmars.put("name", name);
        requestUtils.doGetList("https://travel-api.example/a/ios/getScenicListByName", type, parmars, new RequestListCallBack() {
            @Override
            public void onSuccess(SuperListModel response) {
                // The data may be null; an empty list is used in its place so a later search's
                // clear() still works.
                arrayList = response.getData();
                if (arrayList == null) {
                    arrayList = new ArrayList<>();
                }
                searchAdapter.setDatas(arrayList);
                bt_search.setText("搜索");
                isSearchIng = false;
                // An empty result shows the iv_null placeholder, and any match hides it.
                if (arrayList == null || arrayList.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String error) {
                bt_search.setText("搜索");
                isSearchIng = false;
                // search() already cleared the list, so a failure normally leaves it empty and
                // shows the placeholder along with the toast.
                if (arrayList == null || arrayList.size() == 0) {
                    iv_null.setVisibility(View.VISIBLE);
                } else {
                    iv_null.setVisibility(View.GONE);
                }
                CustomToast.makeText(Ac_Search.this, "搜索失败，请重新搜索!").show();
            }
        },false);
    }
}
