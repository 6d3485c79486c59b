// Stand-in for the multi-image-selector library (me.nereo:multi_image_selector), not served by any
// registry: a grid of the device's images from the media store, newest first, with an optional
// camera cell; single mode returns the tapped image, multi mode up to the count once "done" is
// pressed. The paths go back under MultiImageSelector.EXTRA_RESULT.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    static final String EXTRA_SHOW_CAMERA = "show_camera";
    static final String EXTRA_COUNT = "max_select_count";
    static final String EXTRA_MULTI = "select_count_mode";
    static final String EXTRA_ORIGIN = "default_list";
    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> mImages = new ArrayList<>();
    private ArrayList<String> mSelected = new ArrayList<>();
    private boolean mShowCamera;
    private boolean mMulti;
    private int mCount;
    private File mCameraFile;
    private Button mDone;
    private BaseAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mShowCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true);
        mMulti = intent.getBooleanExtra(EXTRA_MULTI, true);
        mCount = intent.getIntExtra(EXTRA_COUNT, 9);
        if (intent.getStringArrayListExtra(EXTRA_ORIGIN) != null) {
            mSelected = new ArrayList<>(intent.getStringArrayListExtra(EXTRA_ORIGIN));
        }
        loadImages();

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mDone = new Button(this);
        mDone.setOnClickListener(v -> finishWith(mSelected));
        mDone.setVisibility(mMulti ? View.VISIBLE : View.GONE);
        root.addView(mDone, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        mAdapter = new ImageAdapter();
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA};
        // The query runs on the main thread and puts all images in one grid; the library loads
        // them through a loader and also lets the user pick a folder.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) mImages.add(path);
            }
        }
    }

    private void onCellClick(int position) {
        if (mShowCamera && position == 0) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            mCameraFile = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
            if (camera.resolveActivity(getPackageManager()) != null) startActivityForResult(camera, REQUEST_CAMERA);
            return;
        }
        String path = mImages.get(position - (mShowCamera ? 1 : 0));
        if (!mMulti) {
            ArrayList<String> one = new ArrayList<>();
            one.add(path);
            finishWith(one);
            return;
        }
        if (mSelected.contains(path)) mSelected.remove(path);
        else if (mSelected.size() < mCount) mSelected.add(path);
        updateDone();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
            ArrayList<String> result = mMulti ? new ArrayList<>(mSelected) : new ArrayList<String>();
            result.add(mCameraFile.getPath());
            finishWith(result);
        }
    }

    private void updateDone() {
        mDone.setText("完成(" + mSelected.size() + "/" + mCount + ")");
        mDone.setEnabled(!mSelected.isEmpty());
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(MultiImageSelector.EXTRA_RESULT, paths));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return mShowCamera && position == 0 ? null : mImages.get(position - (mShowCamera ? 1 : 0));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = parent.getWidth() / 3;
            String path = (String) getItem(position);
            if (path == null) {
                TextView camera = new TextView(MultiImageSelectorActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setLayoutParams(new AbsListView.LayoutParams(size, size));
                return camera;
            }
            ImageView image = new ImageView(MultiImageSelectorActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setLayoutParams(new AbsListView.LayoutParams(size, size));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            image.setImageBitmap(BitmapFactory.decodeFile(path, options));
            if (mSelected.contains(path)) image.setColorFilter(Color.argb(120, 0, 0, 0));
            return image;
        }
    }
}
