/*
 * Shows a searchable list of activities fetched from the server and returns the one the user picks
 * to the screen that opened it. initView binds the adapter to activityList, hooks up the item
 * click, the cancel button and the text watcher, then calls search("") so an empty name loads the
 * default list. Each successful search replaces activityList and hands it to the adapter, and item
 * clicks read from that same list, so tapped positions match the last response. A picked entry
 * whose status is "1" is refused with a toast; any other entry is returned under the "data" extra.
 */
package com.android.suitaqu.hancheng.circle.activitys;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.circle.adapters.ActivityAdapter;
import com.android.suitaqu.hancheng.circle.models.ActivityBean;
import com.android.suitaqu.hancheng.commom.model.SuperListModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestListCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 活动选择
 */
public class Ac_Activity extends BaseActivity {
    private HttpRequestUtils requestUtils;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.ed_edit)
    EditText ed_edit;
    /**
     * Each successful search replaces this reference rather than refilling it, so the new list
     * reaches the adapter through setList.
     */
    private ArrayList<ActivityBean> activityList = new ArrayList<>();
    private ActivityAdapter activityAdapter;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Empty text is skipped, so clearing the box leaves the last results on screen instead
            // of reloading the default list.
            if(!TextUtils.isEmpty(charSequence.toString())){
                search(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.ac_activity;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(this);
        activityAdapter = new ActivityAdapter(this, activityList);
        list.setAdapter(activityAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Status "1" marks an ended activity; entries with any other status can be chosen.
                if (activityList.get(position).getStatus().equals("1")) {
                    CustomToast.makeText(Ac_Activity.this, "此活动已结束").show();
                } else {
                    //返回选择的数据
                    Intent intent = new Intent();
                    // The cast needs ActivityBean to be Serializable, or it throws
                    // ClassCastException at the moment of the tap.
                    intent.putExtra("data", (Serializable) activityList.get(position));
                    // The result code is Ac_Release.ACTIVITYS, not RESULT_OK, so the caller must
                    // check for that code to read the "data" extra.
                    setResult(Ac_Release.ACTIVITYS, intent);
                    finish();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before finishing so it does not stay open over the
                // previous screen.
                hidden();
                finish();
            }
        });

        // The watcher is attached before the first search, so each later non-empty edit starts its
        // own request.
        ed_edit.addTextChangedListener(watcher);
        //默认列表数据
        search("");
    }

    @Override
    public void initData() {

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * @Description 隐藏键盘
     */
    public void hidden() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // The edit box's window token tells the input method which window's keyboard to close;
        // flag 0 adds no conditions.
        imm.hideSoftInputFromWindow(ed_edit.getWindowToken(), 0);
    }

    /**
     * @Description 获取活动列表
     */
    public void search(String name) {
        // The anonymous TypeToken subclass keeps the generic type, so the response is parsed into
        // a list model of ActivityBean.
        Type type = new TypeToken<SuperListModel<ActivityBean>>() {
        }.getType();
        HashMap<String, String> parmars = new HashMap<>();
        // An empty name is sent as is on the first load.
        parmars.put("activityName", name);
        requestUtils.doPostList("https://app.example/a/ios/getActivityList",
                                type, parmars, new RequestListCallBack() {
                    @Override
                    public void onSuccess(SuperListModel response) {
                        // The adapter gets the response's list object itself, so later item clicks
                        // and the adapter see the same entries.
                        activityList = response.getData();
                        activityAdapter.setList(activityList);
                    }

                    // Failures are ignored: no toast is shown and the previous list stays on
                    // screen.
                    @Override
                    public void onFailure(String error) {

                    }
                }, false);
    }
}
