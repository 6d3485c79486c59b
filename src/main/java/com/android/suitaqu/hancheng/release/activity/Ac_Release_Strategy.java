/*
 * First step of releasing a strategy: the user enters a title and picks up to nine images,
 * removing any through the adapter's menu callback. Next passes the title and paths to
 * Ac_Release_Strategy2 for result. A result code of 1098 from any started activity closes this
 * screen too. Image picking first asks for storage read permission, showing a rationale dialog
 * when the system says one is due.
 */
package com.android.suitaqu.hancheng.release.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.android.suitaqu.hancheng.BaseActivity;
import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.listener.CustomOnMenuClick;
import com.android.suitaqu.hancheng.commom.weiget.CustomToast;
import com.android.suitaqu.hancheng.commom.weiget.ScrollGridView;
import com.android.suitaqu.hancheng.release.adapter.ImageAdapter;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import me.nereo.multi_image_selector.MultiImageSelector;

public class Ac_Release_Strategy extends BaseActivity
{
	@BindView(R.id.tv_time)
	TextView tv_time;
	@BindView(R.id.et_strategyName)
	EditText et_strategyName;
	@BindView(R.id.gv_img)
	ScrollGridView gv_img;
	@BindView(R.id.tv_next)
	TextView tv_next;
	private Date date;
	private String timeStr;

	/**
	 * Request code passed to requestPermissions for the storage read permission.
	 */
	protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 102;
	/**
	 * Request code for the image selector, matched in onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 3;
	private ImageAdapter imageAdapter;
	/**
	 * Null until the first pick, then replaced whole by each selector result.
	 */
	private ArrayList<String> mSelectPath;
	private CustomOnMenuClick customOnMenuClick = new CustomOnMenuClick()
	{
		@Override
		public void click(View view, int pos)
		{
			// Removes the tapped image by position and hands the shortened list back to the
			// adapter.
			mSelectPath.remove(pos);
			imageAdapter.setImages(mSelectPath);
		}
	};

	@Override
	public int getContentViewId()
	{
		return R.layout.ac_release_strategy;
	}

	@Override
	public int setTitle()
	{
		return R.string.releaseStrategy;
	}

	@Override
	public void initData()
	{

	}

	@Override
	public void initView()
	{
		// mSelectPath is still null here, so the adapter starts with no images.
		imageAdapter = new ImageAdapter( mSelectPath , this , customOnMenuClick);
		gv_img.setAdapter(imageAdapter);
		gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Tapping any cell opens the selector, which also lets the user edit the current
				// choice.
				jumpToSelectImage();
			}
		});

		date = new Date();
		timeStr = DateFormat.getDateInstance().format(date);
		tv_time.setText(timeStr);
		tv_next.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (TextUtils.isEmpty(et_strategyName.getText().toString().trim()))
				{
					CustomToast.makeText(Ac_Release_Strategy.this, "请填写攻略标题").show();
				} else if (mSelectPath == null || mSelectPath.size() == 0)
				{
					CustomToast.makeText(Ac_Release_Strategy.this, "请添加图片").show();
				}else {
					Intent intent=new Intent(Ac_Release_Strategy.this,Ac_Release_Strategy2.class);
					intent.putExtra("strategyName",et_strategyName.getText().toString().trim());
					intent.putExtra("photos",mSelectPath);
					// The result is handled only by its code, 1098, in onActivityResult; request
					// code 123 is not checked there.
					startActivityForResult(intent,123);
				}

			}
		});
	}

	private void jumpToSelectImage()
	{
		// READ_EXTERNAL_STORAGE exists from API 16, so the check only runs on those versions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
		{
			requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.mis_permission_rationale), REQUEST_STORAGE_READ_ACCESS_PERMISSION);
		} else
		{
			// Up to nine images, no camera tile; origin pre-selects the current paths, so the
			// returned list replaces the old one entirely.
			MultiImageSelector.create(this).showCamera(false).count(9).multi()
			                  .origin(mSelectPath).start(this, REQUEST_IMAGE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK)
		{
			mSelectPath = data.getStringArrayListExtra("select_result");
			imageAdapter.setImages(mSelectPath);
		}
		// Checked apart from the request code, so any started screen that returns 1098 also closes
		// this one.
		if(resultCode==1098){
			finish();
		}
	}

	private void requestPermission(final String permission, String rationale, final int requestCode)
	{
		// When a rationale is due, a dialog explains it first and only its OK button requests the
		// permission; cancel does nothing.
		if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
		{
			new AlertDialog.Builder(this)
					.setTitle(R.string.mis_permission_dialog_title)
					.setMessage(rationale)
					.setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							ActivityCompat.requestPermissions(Ac_Release_Strategy.this, new String[]{permission}, requestCode);
						}
					})
					.setNegativeButton(R.string.mis_permission_dialog_cancel, null)
					.create().show();
		} else
		{
			ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
		}
	}
}
