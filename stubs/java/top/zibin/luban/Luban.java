// Stand-in for the Luban image compression library (top.zibin:Luban 1.x), not served by any
// registry: re-encodes an image file as a JPEG in the cache folder, off the main thread; the third
// gear also scales it down so that its longer side is at most 1280 px.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Luban {
    public static final int THIRD_GEAR = 3;
    private static final int MAX_SIDE = 1280;

    private final File mCacheDir;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private File mFile;
    private String mFilename;
    private int mGear = THIRD_GEAR;
    private OnCompressListener mListener;

    private Luban(File cacheDir) {
        mCacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        return new Luban(context.getCacheDir());
    }

    public Luban load(File file) {
        mFile = file;
        return this;
    }

    public Luban setFilename(String filename) {
        mFilename = filename;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public void launch() {
        if (mListener != null) mListener.onStart();
        new Thread(() -> {
            try {
                File out = compress();
                mHandler.post(() -> {
                    if (mListener != null) mListener.onSuccess(out);
                });
            } catch (IOException e) {
                mHandler.post(() -> {
                    if (mListener != null) mListener.onError(e);
                });
            }
        }).start();
    }

    private File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + mFile);
        int longer = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (mGear == THIRD_GEAR && longer / options.inSampleSize > MAX_SIDE) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getPath(), options);
        if (bitmap == null) throw new IOException("cannot decode " + mFile);
        String name = mFilename != null ? mFilename : String.valueOf(System.currentTimeMillis());
        File out = new File(mCacheDir, name + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
