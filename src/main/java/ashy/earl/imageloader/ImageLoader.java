/*
 * Loads images for a display target (an ImageView, or any type behind an ImageDelegate) and picks
 * the source by cost: memory cache first, then local decoding or the disk cache, then the network.
 * displayImage works out the target size, checks the memory cache under a uri-plus-size key, and
 * if that does not settle the request it starts an ImageLoadJob. The job waits on the main loop,
 * then either decodes local uris on the decode loop or reads the disk cache on the bg loop and
 * joins a per-uri DownloadJob on the network loop. Downloads send conditional requests with the
 * stored ETag or Last-Modified value, write to a temporary file and record the headers in the disk
 * cache. Every waiting job is then told, and it decodes the file. Results, progress and
 * memory-cache writes are posted back to the main loop, and initWithConfig must run before the
 * first displayImage.
 */
package ashy.earl.imageloader;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ashy.earl.app.App;
import ashy.earl.common.R;
import ashy.earl.imageloader.LruMemoryCacheNotLock.BitmapInfo;
import ashy.earl.imageloader.UnlimitDiskCache.FileInfo;
import ashy.earl.task.Job;
import ashy.earl.task.MarkTracker;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.MessageTask;
import ashy.earl.task.RarTask;
import ashy.earl.task.RunAndReplyTask;
import ashy.earl.task.Task;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P1;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.P4;
import ashy.earl.task.closure.Params;
import ashy.earl.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader {

	private static final int TASK_DECODE_IMAGE = 1;
	/**
	 * Message code handled by mInnerMessageHandler; the payload is the Object[] {key, value} built
	 * in putBitmapInfo.
	 */
	private static final int MSG_PUT_MEMORY_CACHE = 1;

	/**
	 * No-op listener used when the caller passes null, so the rest of the code can call the
	 * listener without null checks.
	 */
	private static SimpleLoadListener<?> sEmptyLoadListener = new SimpleLoadListener();
	/**
	 * Single delegate shared by all the ImageView overloads of displayImage; it holds no per-view
	 * state.
	 */
	private static ImageViewDelegate sImageViewDelegate = new ImageViewDelegate();

	private Config mConfig;
	private ImageOption mDefaultOption;
	/**
	 * Downloads in flight, keyed by uri, so several loads of the same uri share one DownloadJob.
	 * An entry is added in addDownloadTask and removed through finishDownloadTask when that
	 * download ends or is cancelled.
	 */
	private HashMap<String, DownloadJob> mOngoingDownloadJobs = new HashMap<String, DownloadJob>();
	private MemoryCache<String, LruMemoryCacheNotLock.BitmapInfo> mMemoryCache;
	private UnlimitDiskCache mDiskCache;
	/**
	 * Runs on mMemoryCacheLoop, so all writes to the memory cache made through putBitmapInfo
	 * happen on that one loop.
	 */
	private MessageTask.MessageHandler mInnerMessageHandler = new MessageTask.MessageHandler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(MessageTask msg) {
			switch (msg.what) {
			case MSG_PUT_MEMORY_CACHE:
				Object[] objs = (Object[]) msg.extraArg;
				String key = (String) objs[0];
				LruMemoryCacheNotLock.BitmapInfo value = (LruMemoryCacheNotLock.BitmapInfo) objs[1];
				mMemoryCache.put(key, value);
				break;
			}
		}
	};

	private MessageLoop mBgLoop;
	private MessageLoop mMemoryCacheLoop;
	private MessageLoop mDecodeLoop;
	private MessageLoop mNetworkLoop;

	/**
	 * Sets up four loops: bg for disk-cache access, main for memory-cache writes and download
	 * callbacks, a dedicated decode loop, and a network loop prepared with the arguments shown.
	 */
	private ImageLoader() {
		mBgLoop = App.getBgLoop();
		mMemoryCacheLoop = App.getMainLoop();
		mDecodeLoop = Util.initLoop("image-decode");
		mNetworkLoop = MessageLoop.prepare("image-network", "image-network",
				3);
	}

	private static ImageLoader sSelf;

	/**
	 * Lazily creates the single instance. The constructor sets no caches or options, so
	 * initWithConfig must be called before any load.
	 */
	public static ImageLoader getInstance() {
		if (sSelf == null) {
			synchronized (ImageLoader.class) {
				if (sSelf == null) {
					sSelf = new ImageLoader();
				}
			}
		}
		return sSelf;
	}

	/**
	 * May run only once; a second call throws IllegalStateException. Until it runs, the cache
	 * fields and the default option stay null.
	 */
	public void initWithConfig(Config config) {
		if (mConfig != null) {
			throw new IllegalStateException("Image loader already config!");
		}
		mConfig = config;
		mMemoryCache = mConfig.memoryCache;
		mDiskCache = mConfig.diskCache;
		mDefaultOption = mConfig.imageOption;
	}

	public Config getConfig() {
		return mConfig;
	}

	/**
	 * ImageView shortcut that uses the shared ImageViewDelegate, the default option and no
	 * listeners.
	 */
	@MainThread
	public ImageLoadJob<ImageView> displayImage(String uri, ImageView target) {
		return displayImage(uri, target, sImageViewDelegate, null, null, null);
	}

	@MainThread
	public ImageLoadJob<ImageView> displayImage(String uri, ImageView target,
			ImageOption option) {
		return displayImage(uri, target, sImageViewDelegate, option, null, null);
	}

	@MainThread
	public ImageLoadJob<ImageView> displayImage(String uri, ImageView target,
			ImageOption option, LoadListener<ImageView> loadListener,
			ProgressListener<ImageView> progressListener) {
		return displayImage(uri, target, sImageViewDelegate, option,
				loadListener, progressListener);
	}

	/**
	 * Returns null when a memory-cache hit fully answers the request; otherwise it returns the
	 * started job, which the caller can cancel.
	 */
	@MainThread
	public <V> ImageLoadJob<V> displayImage(String uri, V target,
			ImageDelegate<V> imageDelegate, ImageOption option,
			LoadListener<V> loadListener, ProgressListener<V> progressListener) {
		if (loadListener == null) {
			loadListener = (SimpleLoadListener<V>) sEmptyLoadListener;
		}
		if (option == null) {
			option = mDefaultOption;
		}
		// Size comes from the delegate, capped or replaced by the option's max values (see
		// findoutImageSize).
		Point size = findoutImageSize(target, imageDelegate, option);
		String memoryCacheKey = uri + "_" + size.x + "x" + size.y;

		BitmapInfo bitmap = null;
		if (option.cacheInMemory) {
			bitmap = mMemoryCache.get(memoryCacheKey);
			if (bitmap != null) {
				// A cached bitmap that should be checked for updates is shown as a non-final
				// result, and a job still starts to revalidate it. Any other hit is final and
				// returns null here.
				if (option.checkImageUpdate && bitmap.shouldCheckupdate()) {
					loadListener.onLoadStart(target, uri);
					imageDelegate.setImage(target, bitmap.bitmap);
					loadListener.onLoadSucceed(target, uri, bitmap.bitmap, false);
				} else {
					loadListener.onLoadStart(target, uri);
					imageDelegate.setImage(target, bitmap.bitmap);
					loadListener
							.onLoadSucceed(target, uri, bitmap.bitmap, true);
					return null;
				}
			}
		}

		ImageLoadJob<V> job = new ImageLoadJob<V>(mBgLoop, mDecodeLoop);
		job.loadListener = loadListener;
		job.progressListener = progressListener;
		job.option = option;
		job.imageDelegate = imageDelegate;
		job.target = target;
		job.width = size.x;
		job.height = size.y;
		job.uri = uri;
		job.memoryCacheKey = memoryCacheKey;
		// Handing the hit to the job marks a result as already fetched, so onStart skips a second
		// onLoadStart and the decode path treats its next decode as final.
		if (bitmap != null) {
			job.mCacheBitmap = bitmap;
			job.mCacheResultFetched = true;
		}
		job.start();
		return job;
	}

	/**
	 * Called from decode replies. The write is posted to the memory-cache loop rather than done
	 * here.
	 */
	void putBitmapInfo(String key,
			LruMemoryCacheNotLock.BitmapInfo bitmapinfo) {
		mMemoryCacheLoop.postTask(MessageTask.obtain(MSG_PUT_MEMORY_CACHE,
				mInnerMessageHandler, new Object[] { key, bitmapinfo }));
	}

	boolean shouldDecodeDirectly(String uri) {
		return mConfig.imageHandle.shouldDecodeDirectly(uri);
	}

	ImageDownloader getImageDownloader(String uri) {
		return mConfig.imageHandle.getImageDownloader(uri);
	}

	public File getDiskCacheSaveFile(String uri) {
		return mDiskCache.getSaveFile(uri);
	}

	/**
	 * Must run on the bg loop; any other loop gets IllegalAccessError from throwIfNotRightLoop.
	 */
	FileInfo getDiskCache(String uri) {
		throwIfNotRightLoop(mBgLoop);
		return mDiskCache.get(uri);
	}

	void putDiskCache(String uri, FileInfo fileInfo) {
		throwIfNotRightLoop(mBgLoop);
		mDiskCache.put(uri, fileInfo);
	}

	/**
	 * Joins an existing download for the uri or starts a new one. oldFileInfo is used only when a
	 * new DownloadJob is created, so a later joiner's disk entry is ignored.
	 */
	void addDownloadTask(String uri, ImageLoadJob<?> loadJob,
			FileInfo oldFileInfo) {
		DownloadJob job = mOngoingDownloadJobs.get(uri);
		if (job == null) {
			job = new DownloadJob(uri, mNetworkLoop, mMemoryCacheLoop, oldFileInfo);
			mOngoingDownloadJobs.put(uri, job);
			job.addImageLoadJob(loadJob);
			job.start();
		} else {
			job.addImageLoadJob(loadJob);
		}
	}

	/**
	 * Leaving may cancel the shared download: DownloadJob aborts itself once its last load job is
	 * removed.
	 */
	void removeDownloadTask(String uri, ImageLoadJob<?> loadJob) {
		DownloadJob job = mOngoingDownloadJobs.get(uri);
		if (job != null) {
			job.removeImageLoadJob(loadJob);
		}
	}

	/**
	 * Called by DownloadJob when it finishes or cancels, so the next request for the uri starts a
	 * fresh download instead of joining a finished one.
	 */
	void finishDownloadTask(String uri) {
		mOngoingDownloadJobs.remove(uri);
	}

	private void throwIfNotRightLoop(MessageLoop rightLoop) {
		// Compares by identity against the loop of the calling thread.
		if (rightLoop != MessageLoop.current()) {
			throw new IllegalAccessError("This method must be invoked in loop: "
					+ rightLoop + ", current is: " + MessageLoop.current());
		}
	}

	/**
	 * For each axis, a size of zero or less, or one above a set cap, is replaced by the cap, and
	 * -1 means no cap. Examples: view width 800 with maxWidth 400 gives 400; view 300 with cap 400
	 * stays 300; view 0 with no cap gives -1.
	 */
	private <T> Point findoutImageSize(T target,
			ImageDelegate<T> imageDelegate, ImageOption option) {
		int outWidth = imageDelegate.getWidth(target);
		if (outWidth <= 0
				|| (option.maxWidth != -1 && outWidth > option.maxWidth)) {
			outWidth = option.maxWidth;
		}
		int outHeight = imageDelegate.getHeight(target);
		if (outHeight <= 0
				|| (option.maxHeight != -1 && outHeight > option.maxHeight)) {
			outHeight = option.maxHeight;
		}
		return new Point(outWidth, outHeight);
	}

	/**
	 * Gives a traffic-stats tag from the uri host's hashCode, so network use is grouped by host.
	 * An empty uri or one with no host gives 0.
	 */
	private static int findDefaultTrafficStatsTag(String uri) {
		int tag = 0;
		if (!TextUtils.isEmpty(uri)) {
			Uri u = Uri.parse(uri);
			if (u != null) {
				String host = u.getHost();
				if (host != null) {
					tag = host.hashCode();
				}
			}
		}
		return tag;
	}

	/**
	 * Immutable settings built only through Builder, which fills in defaults for anything left
	 * unset.
	 */
	public static class Config {

		public final boolean debug;
		public final ImageHandle imageHandle;
		public final Context appContext;
		public final AssetManager assetManager;
		public final MemoryCache<String, LruMemoryCacheNotLock.BitmapInfo> memoryCache;
		public final UnlimitDiskCache diskCache;
		public final ImageOption imageOption;

		private Config(Builder builder) {
			debug = builder.debug;
			assetManager = builder.assetManager;
			imageHandle = builder.imageHandle;
			appContext = builder.appContext;
			memoryCache = builder.memoryCache;
			diskCache = builder.diskCache;
			imageOption = builder.imageOption;
		}

		public static class Builder {
			private boolean debug;
			private AssetManager assetManager;
			private ImageHandle imageHandle;
			private Context appContext;
			private MemoryCache<String, LruMemoryCacheNotLock.BitmapInfo> memoryCache;
			private UnlimitDiskCache diskCache;
			private ImageOption imageOption;

			/**
			 * Keeps the application context rather than the one passed in, and takes the
			 * AssetManager from it.
			 */
			public Builder(Context context) {
				if (context == null) {
					throw new IllegalArgumentException(
							"context should not be null!");
				}
				debug = false;
				appContext = context.getApplicationContext();
				assetManager = appContext.getAssets();
			}

			public Builder imageHandle(ImageHandle imageHandle) {
				this.imageHandle = imageHandle;
				return this;
			}

			public Builder memoryCache(
					MemoryCache<String, LruMemoryCacheNotLock.BitmapInfo> memoryCache) {
				this.memoryCache = memoryCache;
				return this;
			}

			public Builder diskCache(UnlimitDiskCache diskCache) {
				this.diskCache = diskCache;
				return this;
			}

			public Builder imageOption(ImageOption imageOption) {
				this.imageOption = imageOption;
				return this;
			}

			/**
			 * Defaults: the OkHttp-based handle, an LRU memory cache of one eighth of the heap, an
			 * option that caches in memory with launcher-icon placeholders, crop scaling and a 100
			 * delay, and an unbounded disk cache in the app cache directory.
			 */
			public Config build() {
				if (imageHandle == null) {
					imageHandle = new DefaultImageHandle();
				}
				if (memoryCache == null) {
					memoryCache = new LruMemoryCacheNotLock(
							getDefaultLruCacheSize());
				}
				if (imageOption == null) {
					imageOption = new ImageOption.Builder()
							.cacheInMemory(true).emptyRes(R.drawable.ic_launcher)
							.defaultRes(R.drawable.ic_launcher).resetBeforeLoad(true)
							.scaleType(ImageOption.SCALE_TYPE_CROP)
							.waitBeforeLoading(100).create();
				}
				if (diskCache == null) {
					diskCache = new UnlimitDiskCache(appContext.getCacheDir());
				}
				return new Config(this);
			}

			/**
			 * One eighth of Runtime.maxMemory() in bytes, cast to int; for example, a 256 MiB heap
			 * gives 33554432.
			 */
			public static int getDefaultLruCacheSize() {
				long maxMem = Runtime.getRuntime().maxMemory();
				int cacheSize = (int) (maxMem / 8);
				Log.d("", "cacheSize:" + cacheSize);
				return cacheSize;
			}
		}

	}

	/**
	 * Immutable per-load settings. The show methods resolve which placeholder to put on the
	 * target.
	 */
	public static class ImageOption {

		/**
		 * -1 (the Builder default) means no cap in findoutImageSize and no downsampling in
		 * getBestSampleSize.
		 */
		public final int maxWidth;
		public final int maxHeight;
		public final boolean cacheInMemory;
		public final int emptyRes;
		public final Drawable emptyDrawable;
		public final int errorRes;
		public final Drawable errorDrawable;
		public final BitmapFactory.Options decodeOption;
		public final int scaleType;
		public final int defaultRes;
		public final Drawable defaultDrawable;
		public final boolean resetBeforeLoad;
		/**
		 * Delay passed to postTaskDelayed before quickCheck runs, so a load cancelled during the
		 * wait (for example a recycled list row) never touches cache or network.
		 */
		public final int waitBeforeLoading;
		/**
		 * When true, a cached bitmap that reports shouldCheckupdate is shown provisionally and
		 * then revalidated with a conditional download.
		 */
		public final boolean checkImageUpdate;

		/**
		 * Precedence is the drawable, then a resource id above zero, then a null drawable that
		 * clears the target; showDefaultImage and showErrorImage follow the same order.
		 */
		@SuppressWarnings("unchecked")
		public <T> void showEmptyImage(ImageDelegate<T> imageDelegate, T target) {
			if (emptyDrawable != null) {
				imageDelegate.setImage(target, emptyDrawable);
			} else if (emptyRes > 0) {
				imageDelegate.setImage(target, emptyRes);
			} else {
				imageDelegate.setImage(target, (Drawable) null);
			}
		}

		@SuppressWarnings("unchecked")
		public <T> void showDefaultImage(ImageDelegate<T> imageDelegate,
				T target) {
			if (defaultDrawable != null) {
				imageDelegate.setImage(target, defaultDrawable);
			} else if (defaultRes > 0) {
				imageDelegate.setImage(target, defaultRes);
			} else {
				imageDelegate.setImage(target, (Drawable) null);
			}
		}

		@SuppressWarnings("unchecked")
		public <T> void showErrorImage(ImageDelegate<T> imageDelegate, T target) {
			if (errorDrawable != null) {
				imageDelegate.setImage(target, errorDrawable);
			} else if (errorRes > 0) {
				imageDelegate.setImage(target, errorRes);
			} else {
				imageDelegate.setImage(target, (Drawable) null);
			}
		}

		private ImageOption(Builder builder) {
			this.maxWidth = builder.maxWidth;
			this.maxHeight = builder.maxHeight;
			this.cacheInMemory = builder.cacheInMemory;
			this.resetBeforeLoad = builder.resetBeforeLoad;
			this.emptyRes = builder.emptyRes;
			this.emptyDrawable = builder.emptyDrawable;
			this.errorRes = builder.errorRes;
			this.errorDrawable = builder.errorDrawable;
			this.decodeOption = builder.decodeOption;
			this.scaleType = builder.scaleType;
			this.defaultRes = builder.defaultRes;
			this.defaultDrawable = builder.defaultDrawable;
			this.waitBeforeLoading = builder.waitBeforeLoading;
			this.checkImageUpdate = builder.checkImageUpdate;
		}

		public static class Builder {

			/**
			 * -1 marks the size as uncapped.
			 */
			private int maxWidth = -1;
			private int maxHeight = -1;
			private boolean cacheInMemory;
			private boolean resetBeforeLoad;
			private int emptyRes;
			private Drawable emptyDrawable;
			private int errorRes;
			private Drawable errorDrawable;
			private BitmapFactory.Options decodeOption;
			private int scaleType;
			private int defaultRes;
			private Drawable defaultDrawable;
			private int waitBeforeLoading;
			private boolean checkImageUpdate;

			/**
			 * An unset or invalid scale type (zero or less) becomes crop.
			 */
			public ImageOption create() {
				if (scaleType <= 0) {
					scaleType = SCALE_TYPE_CROP;
				}
				return new ImageOption(this);
			}

			public Builder maxWidth(int maxWidth) {
				this.maxWidth = maxWidth;
				return this;
			}

			public Builder maxHeight(int maxHeight) {
				this.maxHeight = maxHeight;
				return this;
			}

			public Builder cacheInMemory(boolean cache) {
				this.cacheInMemory = cache;
				return this;
			}

			public Builder resetBeforeLoad(boolean reset) {
				this.resetBeforeLoad = reset;
				return this;
			}

			public Builder checkImageUpdate(boolean checkImageUpdate) {
				this.checkImageUpdate = checkImageUpdate;
				return this;
			}

			/**
			 * The resource setter and the drawable setter each clear the other, so the last call
			 * wins; the drawable setter stores -1 as the id, which the show methods skip.
			 */
			public Builder emptyRes(@DrawableRes int emptyRes) {
				this.emptyRes = emptyRes;
				this.emptyDrawable = null;
				return this;
			}

			public Builder emptyDrawable(Drawable drawable) {
				this.emptyDrawable = drawable;
				this.emptyRes = -1;
				return this;
			}

			public Builder errorRes(@DrawableRes int errorRes) {
				this.errorRes = errorRes;
				this.errorDrawable = null;
				return this;
			}

			public Builder errorDrawable(Drawable drawable) {
				this.errorDrawable = drawable;
				this.errorRes = -1;
				return this;
			}

			public Builder decodeOption(BitmapFactory.Options opt) {
				this.decodeOption = opt;
				return this;
			}

			public Builder scaleType(int type) {
				this.scaleType = type;
				return this;
			}

			public Builder defaultRes(@DrawableRes int defaultRes) {
				this.defaultRes = defaultRes;
				this.defaultDrawable = null;
				return this;
			}

			public Builder defaultDrawable(Drawable defaultDrawable) {
				this.defaultDrawable = defaultDrawable;
				this.defaultRes = -1;
				return this;
			}

			/**
			 * Negative delays are rejected here, so the option always holds zero or more.
			 */
			public Builder waitBeforeLoading(int time) {
				if (time < 0)
					throw new IllegalArgumentException("waitBeforeLoading < 0");
				this.waitBeforeLoading = time;
				return this;
			}

		}

		@IntDef({ SCALE_TYPE_FIT, SCALE_TYPE_CROP })
		@Target( { ElementType.PARAMETER, ElementType.FIELD })
		@Retention(RetentionPolicy.SOURCE)
		public static @interface ScaleType {
		};

		public static final int SCALE_TYPE_FIT = 1;
		public static final int SCALE_TYPE_CROP = 2;

	}

	public interface ImageHandle {
		boolean shouldDecodeDirectly(String uri);

		ImageDownloader getImageDownloader(String uri);

		BitmapInfo directlyDecodeImage(String uri, int maxWidth, int maxHeight,
				int scaleType) throws IOException, OutOfMemoryError, Throwable;
	}

	/**
	 * Lets the loader drive any target type. A width or height of zero or less means unknown, and
	 * findoutImageSize then falls back to the option's caps.
	 */
	public interface ImageDelegate<T> {
		public void setImage(T target, Drawable drawable);

		public void setImage(T target, @DrawableRes int drawableRes);

		public void setImage(T target, Bitmap bitmap);

		public int getWidth(T target);

		public int getHeight(T target);

		public long getUniqueId(T target);
	}

	/**
	 * Metadata from one HTTP response. The dates are millisecond values, or 0 when the header is
	 * absent, and isNotModified marks a 304 answer.
	 */
	public static class ResourceInfo {
		public final String etag;
		public final String modifyTime;
		public final long serverDate;
		public final long expiredTime;
		public final boolean isNotModified;

		public ResourceInfo(String etag, String modifyTime, long serverDate,
				long expiredTime, boolean isNotModified) {
			this.etag = etag;
			this.modifyTime = modifyTime;
			this.serverDate = serverDate;
			this.expiredTime = expiredTime;
			this.isNotModified = isNotModified;
		}
	}

	public interface CopyListener {
		/**
		 * Called after each chunk with the running byte count and the total, which is -1 when the
		 * length is unknown; throwing from it aborts the copy.
		 */
		void onCopyed(int downloaded, int total);
	}

	/**
	 * Used once per download: getResourceInfo first, then downloadImage (which reads the response
	 * it stored), then releaseResource. cancelDownload may be called at any point from another
	 * loop.
	 */
	public static abstract class ImageDownloader {

		final String uri;

		public ImageDownloader(String uri) {
			this.uri = uri;
		}

		public abstract ResourceInfo getResourceInfo(String etag,
				String lastModifyTime) throws IOException;

		public abstract void downloadImage(OutputStream output,
				CopyListener copyListener) throws IOException;

		public abstract void cancelDownload();

		public abstract void releaseResource();
	}

	public static class OkHttpImageDownloader extends ImageDownloader {

		private OkHttpClient mOkHttpClient;
		private Call mCall;
		private Response mResponse;

		public OkHttpImageDownloader(String uri, OkHttpClient okHttpClient) {
			super(uri);
			mOkHttpClient = okHttpClient;
		}

		@Override
		public ResourceInfo getResourceInfo(String etag, String lastModifyTime)
				throws IOException {
			// The ETag takes priority, and the date is sent only when there is no ETag; with
			// neither, the request is unconditional.
			Request.Builder builder = new Request.Builder().get().url(uri);
			if (!TextUtils.isEmpty(etag)) {
				builder.addHeader("If-None-Match", etag);
			} else if (!TextUtils.isEmpty(lastModifyTime)) {
				builder.addHeader("If-Modified-Since", lastModifyTime);
			}
			mCall = mOkHttpClient.newCall(builder.build());
			// Synchronous call; it blocks the network-loop thread until headers arrive.
			mResponse = mCall.execute();
			// 304 answers a conditional request and is not a failure
			if (!mResponse.isSuccessful() && mResponse.code() != 304) {
				throw new IOException("Http request failed, code:"
						+ mResponse.code());
			}

			long serverDate = getDate(mResponse.header("Date"), 0L);
			long expiredTime = getDate(mResponse.header("Expires"), 0L);
			ResourceInfo info = new ResourceInfo(mResponse.header("ETag"),
					mResponse.header("Last-Modified"), serverDate, expiredTime,
					mResponse.code() == 304);
			return info;
		}

		/**
		 * A missing or unparsable header makes Date.parse throw, and the catch returns defValue.
		 */
		private long getDate(String dateString, long defValue) {
			long time;
			try {
				time = Date.parse(dateString);
			} catch (Exception e) {
				time = defValue;
			}
			return time;
		}

		@Override
		public void downloadImage(OutputStream output, CopyListener copyListener)
				throws IOException {
			// Reads the body of the response stored by getResourceInfo. OkHttp reports -1 for an
			// unknown length, and that is passed on as the total.
			InputStream is = mResponse.body().byteStream();
			int total = (int) mResponse.body().contentLength();
			int copyed = 0;
			byte[] buffer = new byte[8192];
			int len = -1;
			try {
				while ((len = (is.read(buffer))) != -1) {
					output.write(buffer, 0, len);
					copyed += len;
					copyListener.onCopyed(copyed, total);
				}
			} finally {
				IoUtil.closeQuitly(is);
				IoUtil.closeQuitly(output);
			}
		}

		@Override
		public void cancelDownload() {
			if (mCall != null) {
				mCall.cancel();
			}
			if (mResponse != null) {
				IoUtil.closeQuitly(mResponse.body());
			}
		}

		@Override
		public void releaseResource() {
			if (mResponse != null) {
				IoUtil.closeQuitly(mResponse.body());
			}
		}
	}

	public static class DefaultImageHandle implements ImageHandle {

		private static final int TIME_OUT = 20000;
		private OkHttpClient mOkHttpClient;
		private static PackageManager sPackageManager;

		public DefaultImageHandle() {
			mOkHttpClient = new OkHttpClient();
		}

		@Override
		public boolean shouldDecodeDirectly(String uri) {
			return !(uri.startsWith("http") || uri.startsWith("https"))
					&& (uri.startsWith("assets") || uri.startsWith("file") || uri
							.startsWith("package"));
		}

		@Override
		public ImageDownloader getImageDownloader(String uri) {
			return new OkHttpImageDownloader(uri, mOkHttpClient);
		}

		/**
		 * assets, file and package uris are decoded here, and anything else returns null. A decode
		 * that yields no bitmap throws IOException. serverDate is set to Long.MAX_VALUE for direct
		 * decodes.
		 */
		@Override
		public BitmapInfo directlyDecodeImage(String uri, int maxWidth,
				int maxHeight, int scaleType) throws IOException,
				OutOfMemoryError, Throwable {
			BitmapInfo info = new BitmapInfo();
			if (uri.startsWith("file")) {
				info.bitmap = decodeFromFile(uri, maxWidth, maxHeight, scaleType);
			} else if (uri.startsWith("package")) {
				info.bitmap = decodeFromPackage(uri);
			} else if (uri.startsWith("assets")) {
				info.bitmap = decodeFromAssets(uri);
			} else {
				return null;
			}
			if (info.bitmap == null) {
				throw new IOException("Decode failed: " + uri);
			}
			info.serverDate = Long.MAX_VALUE;
			return info;
		}

		private static Bitmap decodeFromAssets(String str) throws IOException {
			String path = str.substring("assets://".length());
			InputStream is = ImageLoader.getInstance().getConfig().assetManager
					.open(path);
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				IoUtil.closeQuitly(is);
			}
		}

		/**
		 * A bounds-only decode reads the dimensions without allocating pixels.
		 */
		public static Point getBitmapSize(String filepath) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(filepath, options);
			Point size = new Point();
			size.x = options.outWidth;
			size.y = options.outHeight;
			return size;
		}

		/**
		 * Returns 1 unless both requested sides are set. Otherwise it doubles the sample until the
		 * chosen bitmap edge divided by it falls below the requested edge, so the result can come
		 * out smaller than requested.
		 */
		public static int getBestSampleSize(int bitmapWidth, int bitmapHeight,
				int requestWidth, int requestHeight, int scaleType) {
			int sampleSize = 1;
			if (requestWidth != -1 && requestHeight != -1) {
				int bitmapCompareEdge;
				int requestCompareEdge;
				switch (scaleType) {
				// Fit compares on the side that limits the fit. Example: a 4000x3000 bitmap and a
				// 400x400 request give 1.2M against 1.6M, so width is compared: 4000/8=500 is
				// still at least 400, and 4000/16=250 stops the loop at 16.
				case ImageOption.SCALE_TYPE_FIT:
					if (requestWidth * bitmapHeight > bitmapWidth * requestHeight) {
						bitmapCompareEdge = bitmapHeight;
						requestCompareEdge = requestHeight;
					} else {
						bitmapCompareEdge = bitmapWidth;
						requestCompareEdge = requestWidth;
					}
					break;
				// Crop uses the other side. For the same 4000x3000 into 400x400 it compares height
				// 3000: 1500, 750 and 375 give a sample of 8 and a decode of 500x375.
				case ImageOption.SCALE_TYPE_CROP:
					if (requestWidth * bitmapHeight > bitmapWidth * requestHeight) {
						bitmapCompareEdge = bitmapWidth;
						requestCompareEdge = requestWidth;
					} else {
						bitmapCompareEdge = bitmapHeight;
						requestCompareEdge = requestHeight;
					}
					break;
				// Any other scale type compares the longer edges.
				default:
					bitmapCompareEdge = Math.max(bitmapWidth, bitmapHeight);
					requestCompareEdge = Math.max(requestWidth, requestHeight);
					break;
				}
				int curSample = 1;
				while (bitmapCompareEdge / curSample >= requestCompareEdge) {
					curSample *= 2;
				}
				sampleSize = curSample;
			}
			return sampleSize;
		}

		public static Bitmap decodeFromFile(String str, int maxWidth,
				int maxHeight, int scaleType) {
			String path = str.substring("file://".length());
			Point imageSize = getBitmapSize(path);
			int sampleSize = getBestSampleSize(imageSize.x, imageSize.y,
					maxWidth, maxHeight, scaleType);

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			return BitmapFactory.decodeFile(path, options);
		}

		public static Bitmap decodeFromPackage(String str)
				throws PackageManager.NameNotFoundException {
			if (sPackageManager == null) {
				synchronized (DefaultImageHandle.class) {
					if (sPackageManager == null) {
						sPackageManager = ImageLoader.getInstance()
								.getConfig().appContext.getPackageManager();
					}
				}
			}
			String packageName = str.substring("package://".length());
			Drawable drawable = sPackageManager
					.getApplicationIcon(packageName);
			Bitmap bitmap = null;
			if (drawable instanceof BitmapDrawable) {
				BitmapDrawable bd = (BitmapDrawable) drawable;
				bitmap = bd.getBitmap();
			}
			return bitmap;

		}

	}

	/**
	 * onLoadSucceed may run twice for one load: first with isFinalResult false for a provisional
	 * cached bitmap, then with true for the final one.
	 */
	public interface LoadListener<T> {
		void onLoadStart(T target, String uri);

		void onLoadSucceed(T target, String uri, Bitmap bitmap,
				boolean isFinalResult);

		void onLoadError(T target, String uri, LoadImageException exception);
	}

	public interface ProgressListener<V> {
		void onProgress(V target, String uri, long current, long total);
	}

	/**
	 * Running byte count and total from CopyListener, carried from the network loop to the load
	 * jobs.
	 */
	static class ProgressInfo {
		public int download;
		public int total;
	}

	/**
	 * Carries the failing job and a reason code. didDecodeImage derives the decode reasons from
	 * the cause type, and downloadFailed uses REASON_DOWNLOAD_FAILED.
	 */
	public static class LoadImageException extends RuntimeException {

		public static final int REASON_PROTOCOL_NOT_SUPPORT = 1;
		public static final int REASON_DECODE_OUT_OF_MEMORY = 2;
		public static final int REASON_RESOURCE_NOT_EXIST = 3;
		public static final int REASON_DECODE_FAILED = 4;
		public static final int REASON_DOWNLOAD_FAILED = 5;

		@IntDef({ REASON_PROTOCOL_NOT_SUPPORT, REASON_DECODE_OUT_OF_MEMORY,
				REASON_RESOURCE_NOT_EXIST, REASON_DECODE_FAILED,
				REASON_DOWNLOAD_FAILED })
		@Target( { ElementType.PARAMETER, ElementType.FIELD })
		@Retention(RetentionPolicy.SOURCE)
		public static @interface Reason {
		}

		private static final long serialVersionUID = 6023519848464163415L;

		public final ImageLoadJob<?> job;
		public final int reason;

		public LoadImageException(ImageLoadJob<?> job, int reason,
				Throwable cause) {
			super(cause);
			this.job = job;
			this.reason = reason;
		}

		/**
		 * Used in tracker marks; unknown codes give "unknow-" followed by the number.
		 */
		public static String reasonToString(int reason) {
			String ret;
			switch (reason) {
			case REASON_PROTOCOL_NOT_SUPPORT:
				ret = "protocal-not-support";
				break;
			case REASON_DECODE_OUT_OF_MEMORY:
				ret = "decode-out-of-memory";
				break;
			case REASON_RESOURCE_NOT_EXIST:
				ret = "resource-not-exist";
				break;
			case REASON_DECODE_FAILED:
				ret = "decode-failed";
				break;
			case REASON_DOWNLOAD_FAILED:
				ret = "download-failed";
				break;
			default:
				ret = "unknow-" + reason;
				break;
			}
			return ret;
		}
	}

	/**
	 * A single network fetch shared by every ImageLoadJob waiting on the same uri. download runs
	 * on the network loop, and its outcome is posted to the callback loop, where each listed job
	 * is notified. The download is cancelled once the list becomes empty.
	 */
	private static class DownloadJob extends Job implements CopyListener {

		private static final String TAG = "DownloadJob";

		/**
		 * Progress is posted at most once per 500 of elapsedRealtime, so large downloads do not
		 * flood the callback loop.
		 */
		private static final int MIN_UPDATE_UI_TIME = 500;
		private static final String CLASS_NAME = "ashy.earl.imageloader.ImageLoader.DownloadJob";

		private List<ImageLoadJob<?>> mJobs = new ArrayList<ImageLoadJob<?>>(2);
		private final String mUri;
		private final MessageLoop mNetworkLoop;
		private final MessageLoop mCallbackLoop;
		private ImageLoader mImageLoader;
		private ImageDownloader mDownloader;
		private ResourceInfo mResourceInfo;
		private File mSaveTo;
		private File mSaveToTmp;
		private FileInfo mOldFileInfo;
		private static final int TASK_DOWNLOAD = 0;

		/**
		 * Starting at 0 lets the first chunk report at once.
		 */
		private long mLastTime = 0L;

		@MainThread
		public DownloadJob(String uri, MessageLoop networkLoop,
				MessageLoop callbackLoop, FileInfo oldFileInfo) {
			super(TAG);
			mUri = uri;
			mNetworkLoop = networkLoop;
			mCallbackLoop = callbackLoop;
			mImageLoader = ImageLoader.getInstance();
			mOldFileInfo = oldFileInfo;
		}

		@MainThread
		public void addImageLoadJob(ImageLoadJob<?> job) {
			mJobs.add(job);
		}

		/**
		 * When the last waiting job leaves, this drops the queued network task, marks the job
		 * cancelled, aborts the downloader and frees the uri slot. From then on the isFinished
		 * check in onCopyed stops the copy loop.
		 */
		@MainThread
		public void removeImageLoadJob(ImageLoadJob<?> job) {
			mJobs.remove(job);
			if (mJobs.isEmpty()) {
				cancelAllTrackedTask();
				finishWithCancel("cancel-by-no-image-load-job");
				if (mDownloader != null) {
					mDownloader.cancelDownload();
				}
				mImageLoader.finishDownloadTask(mUri);
			}
		}

		/**
		 * Runs on the network thread inside the copy loop. Throwing CancelException after the job
		 * has finished unwinds downloadImage, and download catches it without reporting an error.
		 * Example: chunks at 0, 200 and 600 after the last report give posts only at 0 and 600.
		 */
		@Override
		public void onCopyed(int copyed, int total) {
			if (isFinished()) {
				throw new CancelException();
			}
			long time = SystemClock.elapsedRealtime();
			if (time - mLastTime >= MIN_UPDATE_UI_TIME) {
				mLastTime = time;
				ProgressInfo info = new ProgressInfo();
				info.download = copyed;
				info.total = total;
				Task task = new Closure(this, didHadProgress,
						info).task();
				mCallbackLoop.postTask(task);
			}
		}

		@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		private void download(FileInfo oldFileInfo) {
			if (isFinished()) {
				return;
			}
			// The thread is tagged by host, so TrafficStats can attribute the bytes.
			int tag = findDefaultTrafficStatsTag(mUri);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				TrafficStats.setThreadStatsTag(tag);
			}

			mTracker.addMark("start-download-" + Integer.toHexString(tag));

			// Validators from the previous disk-cache entry turn the request into a conditional
			// one.
			String etag = null;
			String modifyTime = null;
			if (oldFileInfo != null) {
				etag = oldFileInfo.etag;
				modifyTime = oldFileInfo.lastModifyTime;
			}
			mDownloader = mImageLoader.getImageDownloader(mUri);
			try {
				ResourceInfo info = mDownloader.getResourceInfo(etag,
						modifyTime);
				// 304: the stored file is still current, and the jobs are sent back to decode it.
				if (info.isNotModified) {
					Task task = new Closure(this, didSucceedNoUpdate)
							.task();
					mCallbackLoop.postTask(task);
				} else {
					mResourceInfo = info;
					mTracker.addMark("download-new-content");
					mSaveTo = mImageLoader.getDiskCacheSaveFile(mUri);
					// Writes to a ".tmp" sibling and renames it only after a full copy, so the
					// cache path never holds a partial image.
					mSaveToTmp = new File(mSaveTo.getAbsolutePath() + ".tmp");
					FileOutputStream fos = new FileOutputStream(mSaveToTmp);
					mDownloader.downloadImage(fos, this);
					mSaveToTmp.renameTo(mSaveTo);
					Task task = new Closure(this, didSucceed).task();
					mCallbackLoop.postTask(task);
				}
			} catch (IOException e) {
				if (mSaveToTmp != null) {
					mSaveToTmp.delete();
				}
				Task task = new Closure(this, didError, e).task();
				mCallbackLoop.postTask(task);
			} catch (CancelException e) {
				if (mSaveToTmp != null) {
					mSaveToTmp.delete();
				}
			} catch (Exception e) {
				if (mSaveToTmp != null) {
					mSaveToTmp.delete();
				}
				Task task = new Closure(this, didError,
						new IOException(e)).task();
				mCallbackLoop.postTask(task);
			} finally {
				// Runs on every path, closing the response body whether or not the body was read.
				mDownloader.releaseResource();
			}
		}

		/**
		 * Finishes, and frees the uri slot, before notifying, so new requests start a new
		 * download. Each job decodes the old file again.
		 */
		@MainThread
		private void didSucceedNoUpdate() {
			if (isFinished()) {
				return;
			}
			finishWithOk("download-succeed-no-update");
			mImageLoader.finishDownloadTask(mUri);
			for (ImageLoadJob<?> job : mJobs) {
				job.downloadSucceed(mOldFileInfo, mTracker);
			}
		}

		@MainThread
		private void didSucceed() {
			if (isFinished()) {
				return;
			}
			finishWithOk("download-succeed");
			mImageLoader.finishDownloadTask(mUri);
			// Builds the new disk-cache entry from the response headers and the saved file.
			FileInfo fileinfo = new FileInfo();
			fileinfo.etag = mResourceInfo.etag;
			fileinfo.expiredTime = mResourceInfo.expiredTime;
			fileinfo.file = mSaveTo;
			fileinfo.lastModifyTime = mResourceInfo.modifyTime;
			fileinfo.serverDate = mResourceInfo.serverDate;

			// putDiskCache asserts the bg loop, so the write is posted there. The jobs decode
			// mSaveTo directly and do not wait for that write.
			mImageLoader.mBgLoop.postTask(new Task() {
				@Override
				public void run() {
					mImageLoader.putDiskCache(mUri, fileinfo);
				}
			});

			for (ImageLoadJob<?> job : mJobs) {
				job.downloadSucceed(fileinfo, mTracker);
			}
		}

		/**
		 * Every waiting job gets the same exception; each one reports its own error through its
		 * main-loop message.
		 */
		@MainThread
		private void didError(IOException e) {
			if (isFinished()) {
				return;
			}
			cancelAllTrackedTask();
			finishWithError("download-error");
			mImageLoader.finishDownloadTask(mUri);
			for (ImageLoadJob<?> job : mJobs) {
				job.downloadFailed(e, mTracker);
			}
		}

		@MainThread
		private void didHadProgress(ProgressInfo info) {
			if (isFinished()) {
				return;
			}
			for (ImageLoadJob<?> job : mJobs) {
				job.downloadProgress(info);
			}
		}

		/**
		 * Tracked as TASK_DOWNLOAD, so cancelAllTrackedTask can drop the task if it has not yet
		 * run.
		 */
		@Override
		protected void onStart() {
			Task task = new Closure<>(this, download, mOldFileInfo)
					.task();
			trackTask(TASK_DOWNLOAD, task);
			mNetworkLoop.postTask(task);
		}

		/**
		 * Dispatches on the index given to each Method constant below; the case numbers and those
		 * indices must stay matched.
		 */
		private static final EarlInvoke<DownloadJob> INVOKER = new EarlInvoke<DownloadJob>() {

			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(DownloadJob t, int arg, Params p) {
				switch (arg) {
				case 0: {
					P1<FileInfo> param = (P1<FileInfo>) p;
					t.download(param.p1);
					break;
				}
				case 1: {
					t.didSucceedNoUpdate();
					break;
				}
				case 2: {
					t.didSucceed();
					break;
				}
				case 3: {
					P1<IOException> param = (P1<IOException>) p;
					t.didError(param.p1);
					break;
				}
				case 4: {
					P1<ProgressInfo> param = (P1<ProgressInfo>) p;
					t.didHadProgress(param.p1);
					break;
				}
				}
				return null;
			}
		};

		private static final Method<DownloadJob, Void, P1<FileInfo>> download = new Method<DownloadJob, Void, P1<FileInfo>>(
				INVOKER, CLASS_NAME, "download", 0);
		private static final Method<DownloadJob, Void, Params> didSucceedNoUpdate = new Method<DownloadJob, Void, Params>(
				INVOKER, CLASS_NAME, "didSucceedNoUpdate", 1);
		private static final Method<DownloadJob, Void, Params> didSucceed = new Method<DownloadJob, Void, Params>(
				INVOKER, CLASS_NAME, "didSucceed", 2);
		private static final Method<DownloadJob, Void, P1<IOException>> didError = new Method<DownloadJob, Void, P1<IOException>>(
				INVOKER, CLASS_NAME, "didError", 3);
		private static final Method<DownloadJob, Void, P1<ProgressInfo>> didHadProgress = new Method<DownloadJob, Void, P1<ProgressInfo>>(
				INVOKER,

				CLASS_NAME, "didHadProgress", 4);
	}

	/**
	 * Thrown only from onCopyed, to unwind the copy loop after cancellation.
	 */
	private static class CancelException extends RuntimeException {

	}

	/**
	 * One load for one target. It runs a delayed quickCheck, then a direct decode, or a disk-cache
	 * lookup plus a shared download followed by a decode. It can show a provisional cached bitmap
	 * before the final one, and it finishes on the final result, an error or a cancel.
	 */
	@MainThread
	public static class ImageLoadJob<T> extends Job {

		private static final String TAG = "ImageLoadJob";

		LoadListener<T> loadListener;
		ProgressListener<T> progressListener;
		T target;
		ImageDelegate<T> imageDelegate;
		int width;
		int height;
		String uri;
		ImageOption option;
		String memoryCacheKey;
		private MessageLoop mBgLoop;
		private MessageLoop mDecodeLoop;
		/**
		 * Provisional bitmap (from memory or the disk file) shown with isFinalResult false.
		 */
		private BitmapInfo mCacheBitmap;
		private BitmapInfo mFinalBitmap;
		private ImageLoader mImageLoader;
		/**
		 * True once a provisional or final bitmap has been obtained; it decides whether a later
		 * decode counts as final and whether onLoadStart is repeated.
		 */
		private boolean mCacheResultFetched;
		/**
		 * True while a revalidation download is in flight, so a decode of the old disk file is
		 * shown only as provisional.
		 */
		private boolean mDownloadPending;

		/**
		 * Ids for trackTask, so cancelAllTrackedTask can drop queued work in each stage.
		 */
		private static final int TASK_QUICK_CHECK = 0;
		private static final int TASK_DECODE = 1;
		private static final int TASK_GET_DISK_CACHE = 2;

		/**
		 * Message codes that innerHandleMessage maps to didSucceed, didError and didProgress on
		 * the main loop.
		 */
		private static final int TASK_RESULT_SUCCEED_CACHE = 1;
		private static final int TASK_RESULT_SUCCEED_FINAL = 2;
		private static final int TASK_RESULT_ERROR = 4;
		private static final int TASK_RESULT_PROGRESS = 5;

		private static final int TASK_CANCEL = 6;
		private static final String CLASS_NAME = "ashy.earl.imageloader.ImageLoader.ImageLoadJob";
		private MessageTask.MessageHandler mInnerMessageHandler = new MessageTask.MessageHandler() {

			@Override
			public void handleMessage(MessageTask msg) {
				innerHandleMessage(msg);
			}
		};

		private RunAndReplyTask.ResultHandler mInnerResultHandler = new RunAndReplyTask.ResultHandler() {

			@Override
			public void onResult(int type, RunAndReplyTask.Result<?, ?> rst) {
				innerResult(type, rst);
			}
		};
		private MessageLoop mMainLoop;

		ImageLoadJob(MessageLoop bgLoop, MessageLoop decodeLoop) {
			super(TAG);
			mBgLoop = bgLoop;
			mImageLoader = ImageLoader.getInstance();
			mMainLoop = App.getMainLoop();
			mDecodeLoop = decodeLoop;
		}

		@MainThread
		private void innerHandleMessage(MessageTask msg) {
			switch (msg.what) {
			case TASK_RESULT_SUCCEED_CACHE:
			case TASK_RESULT_SUCCEED_FINAL:
				didSucceed(msg.what == TASK_RESULT_SUCCEED_FINAL);
				break;
			case TASK_RESULT_ERROR:
				didError((LoadImageException) msg.extraArg);
				break;
			case TASK_RESULT_PROGRESS:
				didProgress((ProgressInfo) msg.extraArg);
				break;
			}
		}

		@MainThread
		private void innerResult(int type,
				RunAndReplyTask.Result<?, ?> rst) {
		}

		@Override
		protected void onStart() {
			// An empty uri shows the empty image and succeeds at once with a null bitmap.
			if (TextUtils.isEmpty(uri)) {
				loadListener.onLoadStart(target, uri);
				option.showEmptyImage(imageDelegate, target);
				loadListener.onLoadSucceed(target, uri, null, true);
				finishWithOk("finish-with-empty-uri");
				return;
			}
			if (option.resetBeforeLoad) {
				option.showDefaultImage(imageDelegate, target);
			}
			// displayImage already called onLoadStart when it handed over a memory-cache bitmap.
			if (!mCacheResultFetched) {
				loadListener.onLoadStart(target, uri);
			}
			Task task = new Closure<>(this, quickCheck).task();
			trackTask(TASK_QUICK_CHECK, task);
			// Tracked so a cancel during the waitBeforeLoading delay drops the check.
			mMainLoop.postTaskDelayed(task, option.waitBeforeLoading);

		}

		/**
		 * Does nothing if the job has already finished. Otherwise it drops pending tasks, finishes
		 * as cancelled and detaches from the shared download, which may then abort.
		 */
		public void cancel() {
			if (isFinished()) {
				return;
			}
			cancelAllTrackedTask();
			finishWithCancel("finish-by-cancel");
			didCancel();
		}

		@MainThread
		private void quickCheck() {
			untrackTask(TASK_QUICK_CHECK);
			if (isFinished()) {
				return;
			}
			addMark("quick-check");
			boolean decodeDirectly = mImageLoader.shouldDecodeDirectly(uri);
			if (decodeDirectly) {
				// A direct uri that already has a memory result is not decoded again.
				if (mCacheResultFetched) {
					return;
				}
				mCacheResultFetched = true;
				decodeImage(uri, width, height, option.scaleType);
			} else {
				// The disk lookup runs on the bg loop (where getDiskCache asserts), and
				// didGotDiskCache receives the result or the exception.
				Task task = new RarTask(new Closure(
						this, getDiskCacheInBgThread, uri),
						new Closure(this, didGotDiskCache));
				trackTask(TASK_GET_DISK_CACHE, task);
				mBgLoop.postTask(task);
			}
		}

		/**
		 * Decodes on the decode loop; the reply goes to didDecodeImage with the BitmapInfo or the
		 * exception.
		 */
		@MainThread
		private void decodeImage(String uri, int width, int height,
				int scaleType) {
			Task task = new RarTask(
					new Closure(this,
							decodeImageInThread, uri, width, height, scaleType),
					new Closure(this,
							didDecodeImage));
			trackTask(TASK_DECODE, task);
			mDecodeLoop.postTask(task);
		}

		@WorkerThread
		private FileInfo getDiskCacheInBgThread(String uri) {
			return mImageLoader.getDiskCache(uri);
		}

		@MainThread
		private void didGotDiskCache(FileInfo fileInfo, Exception e) {
			untrackTask(TASK_GET_DISK_CACHE);
			if (isFinished()) {
				return;
			}

			addMark("did-got-disk-cache");

			// The download starts when revalidation is asked for or no result exists yet. Example:
			// a memory miss with a disk hit and no update check downloads, since
			// mCacheResultFetched is false, while mDownloadPending stays false.
			if (option.checkImageUpdate || !mCacheResultFetched) {
				mDownloadPending = option.checkImageUpdate;
				mImageLoader.addDownloadTask(this.uri, this, fileInfo);
			}

			// A disk hit is decoded at the same time as any download. With no entry, the bitmap
			// comes only after downloadSucceed.
			if (fileInfo != null) {
				String uri = "file://" + fileInfo.file.getAbsolutePath();
				decodeImage(uri, width, height, option.scaleType);
			}
		}

		/**
		 * Any Throwable, including OutOfMemoryError, is wrapped in a RuntimeException, so
		 * didDecodeImage can classify it by getCause. A uri with no supported prefix returns null.
		 */
		@DecodeThread
		private LruMemoryCacheNotLock.BitmapInfo decodeImageInThread(String uri,
				int width, int height, int scaleType) {
			try {
				return mImageLoader.mConfig.imageHandle.directlyDecodeImage(uri,
						width, height, scaleType);
			} catch (Throwable e) {
				throw new RuntimeException(e);
			}
		}

		@MainThread
		private void didDecodeImage(BitmapInfo info, Exception e) {
			untrackTask(TASK_DECODE);
			if (isFinished()) {
				return;
			}

			// Cause types map to reasons. A null decode, which directlyDecodeImage turns into an
			// IOException, gives REASON_RESOURCE_NOT_EXIST; any cause that is neither IOException
			// nor OutOfMemoryError gives REASON_DECODE_FAILED.
			if (e != null) {
				int reason;
				Throwable cause = e.getCause();
				if (cause instanceof OutOfMemoryError) {
					reason = LoadImageException.REASON_DECODE_OUT_OF_MEMORY;
				} else if (cause instanceof IOException) {
					reason = LoadImageException.REASON_RESOURCE_NOT_EXIST;
				} else {
					reason = LoadImageException.REASON_DECODE_FAILED;
				}
				mTracker.addMark("decode-error-"
						+ LoadImageException.reasonToString(reason));
				LoadImageException imageException = new LoadImageException(this,
						reason, e);
				didError(imageException);
			} else {
				if (info != null) {
					// Every decoded result is cached in memory under the size key, provisional
					// ones included.
					if (option.cacheInMemory) {
						mImageLoader.putBitmapInfo(memoryCacheKey, info);
					}
					// Final unless a download is pending, or update checks are on for a bitmap
					// that wants one and no result exists yet. Example: with update checks on, a
					// disk hit decodes as provisional while the download runs; downloadSucceed
					// then clears mDownloadPending, and the next decode is final.
					if (!mDownloadPending && (mCacheResultFetched || !option.checkImageUpdate
							|| !info.shouldCheckupdate())) {
						mFinalBitmap = info;
						mTracker.addMark("decode-ok-final-bitmap");
						didSucceed(true);
						return;
					} else {
						mTracker.addMark("decode-ok-check-update");
						mCacheBitmap = info;
						mCacheResultFetched = true;
						didSucceed(false);
					}
				}
				mCacheResultFetched = true;
			}
		}

		/**
		 * Posts the error to the main loop instead of calling didError directly.
		 */
		private void postError(LoadImageException exception) {
			Task task = MessageTask.obtain(mInnerMessageHandler,
					TASK_RESULT_ERROR, exception);
			mMainLoop.postTask(task);
		}

		/**
		 * The isFinished guard ensures a job reports at most one error; the error image replaces
		 * any provisional bitmap shown earlier.
		 */
		private void didError(LoadImageException exception) {
			if (isFinished()) {
				return;
			}
			option.showErrorImage(imageDelegate, target);
			loadListener.onLoadError(target, uri, exception);
			finishWithError("finish-with-error");
		}

		private void didProgress(ProgressInfo progress) {
			if (progressListener != null) {
				progressListener.onProgress(target, uri, progress.download,
						progress.total);
			}
		}

		private void didCancel() {
			mImageLoader.removeDownloadTask(uri, this);
		}

		private void postSucceed(boolean finalResult) {
			int id = finalResult ? TASK_RESULT_SUCCEED_FINAL
					: TASK_RESULT_SUCCEED_CACHE;
			Task task = MessageTask.obtain(mInnerMessageHandler, id);
			mMainLoop.postTask(task);
		}

		/**
		 * A provisional result leaves the job running for the final one; only a final result
		 * finishes it.
		 */
		private void didSucceed(boolean finalResult) {
			if (isFinished()) {
				return;
			}
			Bitmap bitmap = finalResult ? mFinalBitmap.bitmap
					: mCacheBitmap.bitmap;
			imageDelegate.setImage(target, bitmap);
			loadListener.onLoadSucceed(target, uri, bitmap, finalResult);
			if (finalResult) {
				finishWithOk("finish-with-succeed-final-result");
			} else {
				mTracker.addMark("get-cache-result");
			}
		}

		/**
		 * Called on the callback loop by DownloadJob with either the new file or the unchanged old
		 * one. Clearing the pending flag first makes the following decode final.
		 */
		void downloadSucceed(FileInfo fileInfo, MarkTracker downTracker) {
			mTracker.addSubMarkTracker(downTracker);
			mDownloadPending = false;
			if (!isFinished()) {
				decodeImage("file://" + fileInfo.file.getAbsolutePath(), width,
						height, option.scaleType);
			}
		}

		/**
		 * Always ends in an error, even if a provisional cached bitmap was shown.
		 */
		void downloadFailed(IOException e, MarkTracker downTracker) {
			mTracker.addSubMarkTracker(downTracker);
			mDownloadPending = false;
			postError(new LoadImageException(this,
					LoadImageException.REASON_DOWNLOAD_FAILED, e));
		}

		/**
		 * Re-posted as a message, so progress reaches the listener through innerHandleMessage on
		 * the main loop.
		 */
		void downloadProgress(ProgressInfo info) {
			Task task = MessageTask.obtain(mInnerMessageHandler,
					TASK_RESULT_PROGRESS, info);
			mMainLoop.postTask(task);
		}

		/**
		 * Index dispatch that must match the Method constants below. Cases 1 and 3 return values,
		 * which RarTask passes on to the reply closure.
		 */
		private static final EarlInvoke<ImageLoadJob> INVOKER = new EarlInvoke<ImageLoader.ImageLoadJob>() {

			@SuppressWarnings("unchecked")
			@Override
			public Object invoke(ImageLoadJob target, int index, Params param) {
				Object ret = null;
				switch (index) {
				case 0:
					target.quickCheck();
					break;
				case 1:
					P1<String> obj1 = (P1<String>) param;
					ret = target.getDiskCacheInBgThread(obj1.p1);
					break;
				case 2:
					P2<FileInfo, Exception> obj2 = (P2<FileInfo, Exception>) param;
					target.didGotDiskCache(obj2.p1, obj2.p2);
					break;
				case 3:
					P4<String, Integer, Integer, Integer> obj3 = (P4<String, Integer, Integer, Integer>) param;
					ret = target.decodeImageInThread(obj3.p1, obj3.p2, obj3.p3,
							obj3.p4);
					break;
				case 4:
					P2<BitmapInfo, Exception> obj4 = (P2<BitmapInfo, Exception>) param;
					target.didDecodeImage(obj4.p1, obj4.p2);
					break;
				}
				return ret;

			}
		};

		private static final Method<ImageLoadJob, Void, Params> quickCheck = new Method<ImageLoader.ImageLoadJob, Void, Params>(
				INVOKER, CLASS_NAME, "quickCheck", 0);
		private static final Method<ImageLoadJob, FileInfo, P1<String>> getDiskCacheInBgThread = new Method<ImageLoader.ImageLoadJob, FileInfo, P1<String>>(
				INVOKER, CLASS_NAME, "getDiskCacheInBgThread", 1);
		private static final Method<ImageLoadJob, Void, P2<FileInfo, Exception>> didGotDiskCache = new Method<ImageLoader.ImageLoadJob, Void, P2<FileInfo, Exception>>(
				INVOKER, CLASS_NAME, "didGotDiskCache", 2);
		private static final Method<ImageLoadJob, LruMemoryCacheNotLock.BitmapInfo, P4<String, Integer, Integer, Integer>> decodeImageInThread = new Method<ImageLoader.ImageLoadJob, LruMemoryCacheNotLock.BitmapInfo, P4<String, Integer, Integer, Integer>>(
				INVOKER, CLASS_NAME, "decodeImageInThread", 3);
		private static final Method<ImageLoadJob, Void, P2<LruMemoryCacheNotLock.BitmapInfo, Exception>> didDecodeImage = new Method<ImageLoader.ImageLoadJob, Void, P2<LruMemoryCacheNotLock.BitmapInfo, Exception>>(
				INVOKER, CLASS_NAME, "didDecodeImage", 4);

		/**
		 * Clears the target, delegate and listeners, so after this the job no longer refers to
		 * them.
		 */
		public void finishJob(String finishTag) {
			loadListener = null;
			progressListener = null;
			imageDelegate = null;
			target = null;
		}
	}

	/**
	 * Maps the three setImage forms onto the ImageView setters; sizes come from ViewDelegate.
	 */
	public static class ImageViewDelegate extends ViewDelegate<ImageView> {

		@Override
		public void setImage(ImageView target, Drawable drawable) {
			target.setImageDrawable(drawable);
		}

		@Override
		public void setImage(ImageView target, int drawableRes) {
			target.setImageResource(drawableRes);
		}

		@Override
		public void setImage(ImageView target, Bitmap bitmap) {
			target.setImageBitmap(bitmap);
		}

	}

	/**
	 * Reads sizes from the LayoutParams, not from the measured view. MATCH_PARENT and WRAP_CONTENT
	 * are negative and give 0, so findoutImageSize falls back to the option's caps; an explicit
	 * width of 200 gives 200.
	 */
	public static abstract class ViewDelegate<V extends View> implements
			ImageDelegate<V> {

		@Override
		public int getWidth(V target) {
			if (target != null) {
				ViewGroup.LayoutParams lp = target.getLayoutParams();
				if (lp != null && lp.width >= 0) {
					return lp.width;
				}
			}
			return 0;
		}

		@Override
		public int getHeight(V target) {
			if (target != null) {
				ViewGroup.LayoutParams lp = target.getLayoutParams();
				if (lp != null && lp.height >= 0) {
					return lp.height;
				}
			}
			return 0;
		}

		@Override
		public long getUniqueId(View target) {
			return target == null ? 0 : target.hashCode();
		}

	}

	/**
	 * No-op base, so callers override only the callbacks they need; it is also the shared listener
	 * used when none is given.
	 */
	public static class SimpleLoadListener<T> implements LoadListener<T> {

		@Override
		public void onLoadStart(T target, String uri) {

		}

		@Override
		public void onLoadSucceed(T target, String uri, Bitmap bitmap,
				boolean isFinalResult) {

		}

		@Override
		public void onLoadError(T target, String uri,
				LoadImageException exception) {

		}

	}

	/**
	 * Identifies a method invoked in image decode thread.
	 */
	@Target( { ElementType.METHOD, ElementType.FIELD })
	@Retention(RetentionPolicy.SOURCE)
	public static @interface DecodeThread {
	}

	/**
	 * Identifies a method invoked in image download thread.
	 */
	@Target( { ElementType.METHOD, ElementType.FIELD })
	@Retention(RetentionPolicy.SOURCE)
	public static @interface ImageDownloadThread {
	}

}
