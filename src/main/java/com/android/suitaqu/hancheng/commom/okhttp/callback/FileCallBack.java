/*
 * Streams an HTTP response body into a file and reports progress while it does.
 * parseNetworkResponse creates the directory and copies the body in 2048-byte chunks. After each
 * chunk it posts the fraction received so far to the main looper, where inProgress runs. Once the
 * stream ends and both streams are closed, it returns the file.
 */
package com.android.suitaqu.hancheng.commom.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

/**
 * Saves the body as destFileDir/destFileName, telling inProgress (0..1) on the main thread.
 */
public abstract class FileCallBack extends Callback<File> {
    private String destFileDir;
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        // The result of mkdirs is ignored: a directory that already exists is fine, and if
        // creation fails, opening the FileOutputStream throws instead.
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        int len;
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // For example, with total 10000, after two 2048-byte chunks sum is 4096 and
                // progress is 0.4096; because progress is final, each posted Runnable keeps its
                // own chunk's value.
                final float progress = sum * 1.0f / total;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
        }
        return file;
    }
}
