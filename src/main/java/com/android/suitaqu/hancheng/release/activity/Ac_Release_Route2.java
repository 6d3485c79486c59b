/*
 * Takes a route's name, price, type, themes and photo paths from the launching intent, lists one
 * description row per photo under an editable summary header, and on release checks every
 * description and the summary before publishing. Photos are uploaded one at a time. upload()
 * starts a request for the first bean that has no network URL and returns, and MyStringCallback
 * stores the returned URL at its index and calls upload() again. Once no bean lacks a URL,
 * submit() posts the route form and, on success, sets result 1098 and finishes. contentBeen is
 * shared by the adapter, the upload chain and submit, and its order matches the photo order.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.model.PhotoBean;
import com.android.suitaqu.hancheng.commom.model.SuperModel;
import com.android.suitaqu.hancheng.commom.okhttp.HttpRequestUtils;
import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.okhttp.RequestCallBack;
import com.android.suitaqu.hancheng.commom.okhttp.callback.StringCallback;
import com.android.suitaqu.hancheng.commom.utils.MyStringUtils;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.release.adapter.RouteReleseAdapter;
import com.android.suitaqu.hancheng.release.beans.ContentBean;
import com.android.suitaqu.hancheng.release.beans.TypeAndTagBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Request;

public class Ac_Release_Route2 extends BaseActivity
{
	@BindView(R.id.tv_release)
	TextView tv_release;
	@BindView(R.id.rl_message)
	RelativeLayout rl_message;
	@BindView(R.id.tv_content)
	TextView tv_content;
	@BindView(R.id.lv_list)
	ListView lv_list;
	private Intent intent;
	private String timeStr;
	private String routeName;
	private String routePrice;
	private Date date;
	private TypeAndTagBean.RouteType routetype;
	private ArrayList<TypeAndTagBean.RouteTheme> themes;
	private ArrayList<String> photos;
	private RouteReleseAdapter routeReleseAdapter;
	private HttpRequestUtils requestUtils;
	/**
	 * One bean per photo, in photo order, holding the local file, the typed description and, once
	 * uploaded, the server URL; indexes here match the indexes used by MyStringCallback.
	 */
	private ArrayList<ContentBean> contentBeen = new ArrayList<>();
	private View headView;
	/**
	 * Not bound by annotation because it lives in the list header view and is looked up in
	 * initView.
	 */
	EditText et_head;

	@Override
	public int getContentViewId()
	{
		return R.layout.ac_release_route2;
	}

	@Override
	public int setTitle()
	{
		return R.string.releaseRoute;
	}

	@Override
	public void initData()
	{

	}

	@Override
	public void initView()
	{
		intent = getIntent();
		routeName = intent.getStringExtra("routeName");
		routePrice = intent.getStringExtra("routePrice");
		date = new Date();
		// Today's date in the device's default date format, later sent as the start day.
		timeStr = DateFormat.getDateInstance().format(date);
		routetype = (TypeAndTagBean.RouteType) intent.getSerializableExtra("type");
		// Unchecked casts, so the caller must put ArrayList extras under these keys; "photos" must
		// be present, since the loop below iterates it.
		themes = (ArrayList<TypeAndTagBean.RouteTheme>) intent.getSerializableExtra("theme");
		photos = (ArrayList<String>) intent.getSerializableExtra("photos");
		requestUtils = new HttpRequestUtils(this);
		routeReleseAdapter = new RouteReleseAdapter(photos, this);
		headView = LayoutInflater.from(this).inflate(R.layout.head_view, null);
		et_head = (EditText) headView.findViewById(R.id.et_head);
		// The header is added before setAdapter, which older ListView versions require.
		lv_list.addHeaderView(headView);
		lv_list.setAdapter(routeReleseAdapter);
		for (String path : photos)
		{
			Uri uri = Uri.parse("file://" + path);
			File file = new File(uri.getPath());
			ContentBean contentBean = new ContentBean();
			contentBean.setFile(file);
			contentBean.setContent("");
			contentBeen.add(contentBean);
		}
		routeReleseAdapter.setImages(photos, contentBeen);

		tv_release.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The first empty description stops the check: a toast is shown, the list scrolls
				// toward that row, and nothing is uploaded.
				for (int i = 0; i < routeReleseAdapter.getContent().size(); i++)
				{
					if (TextUtils.isEmpty(routeReleseAdapter.getContent().get(i).getContent()))
					{
						CustomToast.makeText(Ac_Release_Route2.this, "请填写描述").show();
						setListViewPos(i);

						return;
					}
				}
				if (TextUtils.isEmpty(et_head.getText().toString().trim()))
				{
					CustomToast.makeText(Ac_Release_Route2.this, "简介").show();
				} else
				{
					// Takes the adapter's list so the upload chain and submit see the descriptions
					// as edited.
					contentBeen = routeReleseAdapter.getContent();
					upload();
				}
			}
		});

	}

	/**
	 * 首先让ListView获取焦点再让其选中某个Item
	 *
	 * @param pos
	 *         要选中的Item索引值
	 */
	private void setListViewPos(final int pos)
	{
		// Posting defers focus and selection until the list has handled pending layout, so the
		// selection is not lost.
		lv_list.post(new Runnable()
		{
			@Override
			public void run()
			{
				lv_list.requestFocusFromTouch();
				lv_list.setSelection(pos);
			}
		});
	}

	public void release()
	{

	}

	public void upload()
	{
		// Beans that already have a URL are skipped, so a retry after a failure only uploads the
		// rest; for example, with three photos where only the first is uploaded, the label shows
		// "1/3" and photo index 1 is sent.
		for (int i = 0; i < contentBeen.size(); i++)
		{
			if (TextUtils.isEmpty(contentBeen.get(i).getNetworkUrl()))
			{
				rl_message.setVisibility(View.VISIBLE);
				tv_content.setText("正在上传" + i + "/" + contentBeen.size());
				OkHttpUtils.post()
				           .url("https://app.example/a/ios/uploadSite")
				           .addFile("upfile", contentBeen.get(i).getFile().getName(), contentBeen.get(i).getFile())
				           .build().execute(new MyStringCallback(i));
				// Returning keeps only one upload in flight; the callback resumes the chain.
				return;
			}
		}
		// Reached once every bean has a network URL, or at once if the list is empty.
		rl_message.setVisibility(View.GONE);
		submit();
	}

	public void submit()
	{
		Type type = new TypeToken<SuperModel>()
		{
		}.getType();
		HashMap<String, String> parmars = new HashMap<>();
		parmars.put("area", getArea().getAreaId());
		parmars.put("content", formattingContent());
		parmars.put("jianjie", et_head.getText().toString().trim());
		parmars.put("name", routeName);
		// The first photo's URL is used as the cover, so at least one photo is required.
		parmars.put("photo", contentBeen.get(0).getNetworkUrl());
		parmars.put("price", routePrice);
		parmars.put("startday", timeStr);
		parmars.put("tag", joinThemeValues(themes));
		parmars.put("title", routeName);
		parmars.put("type", routetype.getValue());
		requestUtils.doPost("https://app.example/a/ios/tbRouteSave",
		                    type, parmars, new RequestCallBack()
				                    {
					                    @Override
					                    public void onSuccess(SuperModel response)
					                    {
						                    // Result code 1098 is the value the release screens
						                    // check to close themselves after a successful
						                    // publish.
						                    setResult(1098);
						                    finish();
					                    }

					                    @Override
					                    public void onFailure(String error)
					                    {

					                    }
				                    },
		                    true);
	}

	/**
	 * Joins the themes' values with commas.
	 */
	public String joinThemeValues(ArrayList<TypeAndTagBean.RouteTheme> themes)
	{
		// Example: themes with values "a" and "b" give "a,b"; an empty list gives "". Because the
		// check tests the accumulated text, an empty first value makes the next one start without
		// a comma.
		String result = "";
		for (TypeAndTagBean.RouteTheme s : themes)
		{
			if (TextUtils.isEmpty(result))
			{
				result = s.getValue();
			} else
			{
				result = result + "," + s.getValue();
			}
		}
		return result;
	}

	public String formattingContent()
	{
		String result = "";
		// Builds the HTML body: the summary paragraph, then for each photo a text paragraph
		// followed by an image paragraph; htmlEncode escapes user text so it cannot form tags.
		result += "<p>" + TextUtils.htmlEncode(et_head.getText().toString().trim()) + "</p>";
		for (ContentBean bean : contentBeen)
		{
			result += "<p>" + TextUtils.htmlEncode(bean.getContent()) + "</p>";
			result += "<p><img style='max-width:100%;' src='" + MyStringUtils.isHttpUrl(bean.getNetworkUrl()) + "'/></p>";
		}
		return result;
	}

	public class MyStringCallback extends StringCallback
	{
		/**
		 * Position of the bean whose file this request uploads.
		 */
		private int index = -1;

		public MyStringCallback(int index)
		{
			this.index = index;
		}

		@Override
		public void onBefore(Request request, int id)
		{

		}

		@Override
		public void onAfter(int id)
		{

		}

		@Override
		public void onError(Call call, Exception e, int id)
		{
			e.printStackTrace();
			// Hides the progress overlay and stops the chain; URLs stored so far are kept for the
			// next attempt.
			rl_message.setVisibility(View.GONE);
			CustomToast.makeText(Ac_Release_Route2.this, "上传图片失败").show();
		}

		@Override
		public void onResponse(String response, int id)
		{
			try
			{
				PhotoBean headBean = new Gson().fromJson(response, PhotoBean.class);
				// Status "0" means success: the URL is stored at this request's index and upload()
				// moves to the next missing photo; any other status shows the server's message and
				// stops.
				if (headBean.getStatus().equals("0"))
				{
					ContentBean conten = contentBeen.get(index);
					conten.setNetworkUrl(headBean.getUrl());
					contentBeen.set(index, conten);
					upload();
				} else
				{
					rl_message.setVisibility(View.GONE);
					CustomToast.makeText(Ac_Release_Route2.this, headBean.getMessage()).show();
				}
			} catch (Exception e)
			{
				rl_message.setVisibility(View.GONE);
				CustomToast.makeText(Ac_Release_Route2.this, "上传图片失败").show();
			}
		}

		@Override
		public void inProgress(float progress, long total, int id)
		{
		}
	}
}
