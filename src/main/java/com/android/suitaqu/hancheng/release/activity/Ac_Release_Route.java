/*
 * Runs the first step of releasing a route: the user enters a name and a price, picks one route
 * type, tags and up to nine photos. getTags loads the types and tags from the server, fills the
 * type grid and then builds the tag flow layout. The Next button checks the fields in order and
 * stops at the first gap with a toast. When every check passes, it passes the values to
 * Ac_Release_Route2 with request code 123. Photo paths live in mSelectPath, which the image
 * picker, the image grid and the delete callback all read and replace. Any result code 1098 closes
 * this screen.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.NoScrollGridView;
import com.android.suitaqu.hancheng.release.adapter.ImageAdapter;
import com.android.suitaqu.hancheng.release.adapter.RoadTypeAdapter;
import com.android.suitaqu.hancheng.release.beans.TypeAndTagBean;
import com.google.gson.reflect.TypeToken;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

//添加线路第一步
public class Ac_Release_Route extends BaseActivity {

    @BindView(R.id.gv_type)
    NoScrollGridView gv_type;
    @BindView(R.id.gv_img)
    NoScrollGridView gv_img;
    @BindView(R.id.et_routeName)
    EditText et_routeName;
    @BindView(R.id.et_routePrice)
    EditText et_routePrice;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.flowLayout)
    TagFlowLayout flowLayout;

    private RoadTypeAdapter roadTypeAdapter;
    private String timeStr;
    private HttpRequestUtils requestUtils;
    /**
     * Starts at 0, so the first route type is the one sent unless the user taps another.
     */
    private int index = 0;

    private Date date;
    private ImageAdapter imageAdapter;
    private static final int REQUEST_IMAGE = 2;

    private TypeAndTagBean typeAndTagBean;
    /**
     * 线路类型
     */
    private ArrayList<TypeAndTagBean.RouteType> types = new ArrayList<>();
    /**
     * 线路标签
     */
    private List<TypeAndTagBean.RouteTheme> routeThemeList = new ArrayList<>();

    /**
     * Rebuilt on each tag click from the flow layout's selected positions, so it always reflects
     * the current selection.
     */
    private ArrayList<TypeAndTagBean.RouteTheme> selList;
    /**
     * Starts null and is replaced by each picker result; it is also passed back to the picker as
     * the preselected set.
     */
    private ArrayList<String> mSelectPath;

    private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick() {
        @Override
        public void click(View v, int pos) {
            // Removes the photo at the tapped position and hands the shortened list back to the
            // grid to redraw.
            mSelectPath.remove(pos);
            imageAdapter.setImages(mSelectPath);
        }
    };


    @Override
    public int getContentViewId() {
        return R.layout.ac_release_route;
    }

    @Override
    public void initView() {
        requestUtils = new HttpRequestUtils(Ac_Release_Route.this);

        roadTypeAdapter = new RoadTypeAdapter(this, types);
        gv_type.setAdapter(roadTypeAdapter);
        gv_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                index = i;
                roadTypeAdapter.check(i);
            }
        });

        // The adapter gets mSelectPath as it is now, which is null until the picker returns.
        imageAdapter = new ImageAdapter(mSelectPath, Ac_Release_Route.this, customOnMenuClick);
        gv_img.setAdapter(imageAdapter);
        gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Any tap on the photo grid opens the picker; removing a photo goes through
                // customOnMenuClick instead.
                jumpToSelectImage();
            }
        });

        date = new Date();
        // The current date is formatted in the default locale's date style and only shown; it is
        // not put into the intent.
        timeStr = DateFormat.getDateInstance().format(date);
        tv_time.setText(timeStr);

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_routeName.getText().toString().trim())) {
                    CustomToast.makeText(Ac_Release_Route.this, "请填写线路名称").show();
                    return;
                }
                if (TextUtils.isEmpty(et_routePrice.getText().toString().trim())) {
                    CustomToast.makeText(Ac_Release_Route.this, "请填写线路价格").show();
                    return;
                }

                if (index == -1) {
                    CustomToast.makeText(Ac_Release_Route.this, "请选择线路类型").show();
                    return;
                }

                // For example, if no tag was ever tapped, selList is still null and this toast
                // stops the flow.
                if (selList == null || selList.size() == 0) {
                    CustomToast.makeText(Ac_Release_Route.this, "请选添加路标签").show();
                    return;
                }

                if (mSelectPath == null || mSelectPath.size() == 0) {
                    CustomToast.makeText(Ac_Release_Route.this, "请添加图片").show();
                    return;
                }

                Intent intent = new Intent(Ac_Release_Route.this, Ac_Release_Route2.class);

                intent.putExtra("routeName", et_routeName.getText().toString().trim());
                intent.putExtra("routePrice", et_routePrice.getText().toString().trim());
                // The chosen type is looked up by index in the list loaded from the server.
                intent.putExtra("type", types.get(index));
                intent.putExtra("theme", selList);
                intent.putExtra("photos", mSelectPath);
                // Request code 123 is not checked in onActivityResult; only the 1098 result code
                // from this step matters there.
                startActivityForResult(intent, 123);
            }
        });
    }

    @Override
    public void initData() {
        // typeAndTagBean stays null until the first successful load, so a failed load is tried
        // again the next time initData runs.
        if (typeAndTagBean == null) {
            getTags();
        }

    }

    @Override
    public int setTitle() {
        return R.string.releaseRoute;
    }


    public void getTags() {
        Type type = new TypeToken<SuperModel<TypeAndTagBean>>() {
        }.getType();
        String url = "https://app.example/a/ios/getRouteTypeAndTag";

        requestUtils.doGet(url, type, null, new RequestCallBack() {
            @Override
            public void onSuccess(SuperModel response) {
                 typeAndTagBean = (TypeAndTagBean) response.getData();
                 // The field is replaced as well as the adapter's data, so types.get(index) in the
                 // Next handler reads the loaded list.
                 types = typeAndTagBean.getRouteTypeList();
                 routeThemeList = typeAndTagBean.getRouteThemeList();

                roadTypeAdapter.setData(types);
                initLabel();
            }

            @Override
            public void onFailure(String error) {
            }
        }, true);
    }

    /**
     * Each tag is inflated from item_tag and shows its label; the tag flow layout maps each
     * selected position back to routeThemeList.
     */
    public void initLabel() {
        final LayoutInflater mInflater = LayoutInflater.from(this);

        TagAdapter<TypeAndTagBean.RouteTheme> mAdapter = new TagAdapter<TypeAndTagBean.RouteTheme>(routeThemeList) {
            @Override
            public View getView(FlowLayout parent, int position, TypeAndTagBean.RouteTheme s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tag,
                        flowLayout, false);
                tv.setText(s.getLabel());
                return tv;
            }
        };
        flowLayout.setAdapter(mAdapter);
        // The limit equals the number of tags, so any number of them can be selected at once.
        flowLayout.setMaxSelectCount(routeThemeList.size());

        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selList = new ArrayList<>();
                // For example, if positions 0 and 2 are selected, selList holds the first and
                // third themes in that order.
                for (Integer i : flowLayout.getSelectedList()) {
                    selList.add(routeThemeList.get(i));
                }
                return false;
            }
        });
    }

    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    private void jumpToSelectImage() {
        // READ_EXTERNAL_STORAGE appeared in API 16, so the check runs only from JELLY_BEAN up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
        } else {
            // Opens a multi-select gallery without the camera, capped at 9 images, with the
            // current photos preselected; the result comes back under REQUEST_IMAGE.
            MultiImageSelector.create(this)
                    .showCamera(false) // 显示相机// true. false: 只有图片
                    .count(9) // 最大选择图片数量
                    .multi() // 多选模式. multi-mode, default mode;
                    .origin(mSelectPath) // 默认选择图片,记录
                    .start(this, REQUEST_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The picker's full selection replaces the old list instead of adding to it.
                mSelectPath = data.getStringArrayListExtra("select_result");
                imageAdapter.setImages(mSelectPath);
            }
        }

        // Checked for any request code, so a 1098 result from the second step closes this screen
        // as well.
        if(resultCode==1098){
            finish();
        }
    }

    private void requestPermission(final String permission, String rationale, final int requestCode) {
        // If the system says a rationale should be shown, a dialog explains it first, and only the
        // OK button asks for the permission; Cancel just closes the dialog.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(Ac_Release_Route.this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(Ac_Release_Route.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

}
