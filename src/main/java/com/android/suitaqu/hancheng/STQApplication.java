/*
 * Sets up process-wide services when the application starts: the library's app context, an OkHttp
 * client, and the Universal Image Loader. The client has a persistent cookie jar and 10-second
 * connect and read timeouts. The loader downloads through that same client, so image requests
 * carry the same cookies as API calls. Static fields expose the instance, the loader and the jar.
 * getOptions builds display options, and clearCookie empties the jar.
 */
package com.android.suitaqu.hancheng;

import android.app.Application;

import com.android.suitaqu.hancheng.commom.okhttp.OkHttpUtils;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.ClearableCookieJar;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.PersistentCookieJar;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.cache.SetCookieCache;
import com.android.suitaqu.hancheng.commom.utils.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import ashy.earl.app.App;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The application: starts the ashy.earl library, the image loader (which fetches through the
 * OkHttp client) and the OkHttp client, whose cookies hold the login session.
 */
public class STQApplication extends Application {

    public static ImageLoader imageLoader;
    private static STQApplication instance;
    private static ClearableCookieJar cookieJar;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the library takes one call per process; Robolectric makes the application anew for
        // each test in the same process
        if (App.getAppContext() == null) {
            App.appOnCreate(this);
        }

        // Cookies go through a SharedPreferences-backed persistor. The jar is kept in a static
        // field so that clearCookie can reach it.
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
        // Must run before the image loader downloads anything, because getStreamFromNetwork
        // fetches the client from OkHttpUtils on each download. initClient replaces any instance
        // made earlier.
        OkHttpUtils.initClient(new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build());

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(new ImageLoaderConfiguration.Builder(this)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        Request request = new Request.Builder().url(imageUri).build();
                        // Runs synchronously, so the image loader's download thread blocks until
                        // the response arrives. The response body's stream is handed back as is.
                        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute().body().byteStream();
                    }
                })
                .build());
    }

    public static STQApplication getInstance() {
        return instance;
    }

    public static DisplayImageOptions getOptions() {
        // Returns a new options object on every call. Decoded images are cached in memory and on
        // disk, and EXIF orientation is taken into account.
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    /**
     * Same, with corners rounded by radius px.
     */
    public static DisplayImageOptions getOptions(int radius) {
        // Copies every setting of the plain options and swaps only the displayer, so both variants
        // cache the same way.
        return new DisplayImageOptions.Builder()
                .cloneFrom(getOptions())
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
    }

    /**
     * Drops every cookie, so the next request has no session.
     */
    public static void clearCookie() {
        // cookieJar is assigned in onCreate; calling this before the application is created throws
        // NullPointerException.
        cookieJar.clear();
    }
}
