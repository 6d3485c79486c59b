/*
 * Runs an in-app update flow as a single shared instance. It asks a check-update API for version
 * info, moves through the integer STATE_ constants, downloads the APK on a background task and
 * opens the system package installer. The API result comes back through a Closure bound to the
 * didGotUpdateInfo Method, which INVOKER routes to the instance by code 0. Every state change goes
 * through setState, which notifies listeners, and the update and progress dialogs read the same
 * UpdateInfo and state. The Application must implement OnUpdateInfoProvider, and checkUpdate must
 * produce update info before a download can start.
 */
package ashy.earl.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import ashy.earl.common.R;
import ashy.earl.data.UpdateInfo;
import ashy.earl.imageloader.IoUtil;
import ashy.earl.net.ApiBase;
import ashy.earl.net.ApiCheckUpdate;
import ashy.earl.net.ApiHelper;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.P2;
import ashy.earl.task.closure.Params;
import ashy.earl.ui.ProgressDialogs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 更新管理类<br/>
 * 使用该类需要 Application 实现 OnUpdateInfoProvider 接口。
 */
@SuppressWarnings("unused")
public class UpdateManager {
    /**
     * The states are consecutive ints from 0 to 6, counted from here. The check and download
     * methods compare mState against them to decide whether a new request may begin.
     */
    public static final int STATE_IDLE = 0;
    /**
     * 正在检查是否有更新。
     */
    public static final int STATE_CHECKING = STATE_IDLE + 1;
    /**
     * 有可更新版本。
     */
    public static final int STATE_HAS_NEW_VERSION = STATE_IDLE + 2;
    /**
     * 已是最新版本。
     */
    public static final int STATE_UPDATED = STATE_IDLE + 3;
    /**
     * 发生错误。通常出现在网络错误或者解析服务器数据失败的情况下。
     */
    public static final int STATE_ERROR = STATE_IDLE + 4;
    /**
     * 正在下载新版本。
     */
    public static final int STATE_DOWNLOADING = STATE_IDLE + 5;
    /**
     * 下载新版本完成。
     */
    public static final int STATE_DOWNLOAD_SUCCEED = STATE_IDLE + 6;

    /**
     * Passed with the method name and code to the Method descriptor below.
     */
    private static final String CLASS_NAME = "ashy.earl.app.UpdateManager";

    /* 是否使用内置下载 */
    private static final boolean USE_INNER_DOWNLOAD = true;

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static UpdateManager sSelf;

    /**
     * Dispatches callbacks by integer code. Code 0 matches the didGotUpdateInfo Method and unpacks
     * its P2 into the result and the exception, so any new Method needs a case here with the same
     * code.
     */
    private static final EarlInvoke<UpdateManager> INVOKER = new EarlInvoke<UpdateManager>() {
        @SuppressWarnings("unchecked")
        @Override
        public Object invoke(UpdateManager instance, int code, Params params) {
            switch (code) {
                case 0: {
                    P2<UpdateInfo, ApiBase.RequestException> args
                            = (P2<UpdateInfo, ApiBase.RequestException>) params;
                    instance.didGotUpdateInfo(args.p1, args.p2);
                    break;
                }
            }
            return null;
        }
    };

    /**
     * Paired with a Closure in the check methods so that the API response calls back into
     * didGotUpdateInfo with code 0.
     */
    private static final Method<UpdateManager, Void, P2<UpdateInfo, ApiBase.RequestException>>
            didGotUpdateInfo = new Method<>(INVOKER, CLASS_NAME, "didGotUpdateInfo", 0);

    private Context mAppContext;
    private OnUpdateInfoProvider mInfoProvider;
    private ApiHelper mApiHelper;

    private int mState = STATE_IDLE;
    private UpdateInfo mUpdateInfo;
    /**
     * Bytes received and total bytes, both taken from the download task's progress updates.
     */
    private long mDownloadSize;
    private long mTotalSize;
    /**
     * Set only after an inner download succeeds. Later download calls install this file again
     * while it still exists, instead of downloading it anew.
     */
    private File mDownloadFile;
    /**
     * Non-null while a download task runs, which blocks a second task from starting.
     */
    private FileDownloader mInnerDownloader;
    /**
     * DownloadManager request id that the receiver matches. setState resets it to -1 on error, so
     * a late broadcast for the old request is ignored.
     */
    private long mDownloadRequestId = -1;
    /**
     * setState iterates over a copy of this list, so a listener may remove itself during its
     * callback.
     */
    private List<OnUpdateLinstener> mOnUpdateLinsteners = new ArrayList<>();

    private ProgressDialogs mProgressDialog;

    /**
     * The application context must implement OnUpdateInfoProvider. A failed cast is rethrown as
     * IllegalArgumentException.
     */
    private UpdateManager(Context appContext) {
        mAppContext = appContext;
        try {
            mInfoProvider = (OnUpdateInfoProvider) appContext;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException("app context must impl OnUpdateInfoProvider", e);
        }
        mApiHelper = ApiHelper.getInstance();
    }

    /**
     * Double-checked creation that always stores the application context. Only the context from
     * the first call is used.
     */
    public static UpdateManager getInstance(Context context) {
        if (sSelf == null) {
            synchronized (UpdateManager.class) {
                if (sSelf == null) {
                    sSelf = new UpdateManager(context.getApplicationContext());
                }
            }
        }
        return sSelf;
    }

    /**
     * 添加更新状态监听
     */
    public void addOnUpdateLinstener(OnUpdateLinstener l) {
        // Null is ignored. The same listener can be added twice and will then be notified twice
        // per change.
        if (l != null) {
            mOnUpdateLinsteners.add(l);
        }
    }

    public void removeOnUpdateLinstener(OnUpdateLinstener l) {
        if (l != null) {
            // ArrayList.remove drops only the first match, so a listener added twice stays
            // registered once.
            mOnUpdateLinsteners.remove(l);
        }
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        // Runs from ERROR, IDLE or UPDATED and does nothing while checking, downloading, finished,
        // or while a new version is known. The base URL is re-read from the provider before every
        // request.
        if (mState == STATE_ERROR || mState == STATE_IDLE || mState == STATE_UPDATED) {
            setState(STATE_CHECKING);
            ApiCheckUpdate.setCheckUpdateBaseUrl(mInfoProvider.getCheckupdateBaseUrl());
            mApiHelper.request(new ApiCheckUpdate(
                    mAppContext, mInfoProvider.getProjectName()
            ), new Closure<>(this, didGotUpdateInfo));
        }
    }

    /**
     * 如果有需要则检查更新（状态为STATE_IDLE或STATE_ERROR时才会检查更新）
     */
    public void checkUpdateIfNeed() {
        // Unlike checkUpdate, UPDATED is not accepted here, so once the app is known to be
        // current, repeat calls do nothing.
        if (mState == STATE_ERROR || mState == STATE_IDLE) {
            setState(STATE_CHECKING);
            ApiCheckUpdate.setCheckUpdateBaseUrl(mInfoProvider.getCheckupdateBaseUrl());
            mApiHelper.request(new ApiCheckUpdate(
                    mAppContext, mInfoProvider.getProjectName()
            ), new Closure<>(this, didGotUpdateInfo));
        }
    }

    public int getUpdateState() {
        return mState;
    }

    public UpdateInfo getUpdateInfo() {
        return mUpdateInfo;
    }

    public long getDownloadSize() {
        return mDownloadSize;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    private void setState(int state) {
        // Listeners hear only real transitions. Repeated calls with the same state, such as each
        // progress update calling setState(STATE_DOWNLOADING), are silent.
        if (mState != state) {
            mState = state;
            if (state == STATE_ERROR) {
                mDownloadRequestId = -1;
            }
            for (OnUpdateLinstener l : new ArrayList<>(mOnUpdateLinsteners)) {
                l.onUpdateStateChange(state);
            }
        }
    }

    /**
     * 下载新版本并提示安装
     */
    public void startDownloadNewVersion() {
        // Without a prior successful check there is no URL to download, so the call does nothing.
        if (mUpdateInfo != null) {
            startDownloadNewVersionInner();
        }
    }

    private BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to the completion broadcast whose id equals mDownloadRequestId. A
            // missing extra yields -1 and is ignored.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (downloadId == -1 || downloadId != mDownloadRequestId) {
                // 没有下载请求,或不是这次要下载的文件
                return;
            }
            DownloadManager downloadManager = (DownloadManager) mAppContext
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            // A null URI is treated as a failed download: its entry is removed and the state moves
            // to ERROR. On success the state moves to DOWNLOAD_SUCCEED, the installer opens and
            // the receiver is unregistered.
            Uri uri = downloadManager.getUriForDownloadedFile(mDownloadRequestId);
            if (uri == null) {
                Toast.makeText(context, "下载失败！", Toast.LENGTH_SHORT).show();
                downloadManager.remove(downloadId);
                setState(STATE_ERROR);
            } else {
                setState(STATE_DOWNLOAD_SUCCEED);
                startInstall(uri);
                //取消订阅
                mAppContext.unregisterReceiver(mDownloadReceiver);
                mDownloadReceiver = null;
            }
        }
    };

    private void startDownloadNewVersionInner() {
        // Reuses a finished file first. Otherwise a task starts only if no download is in
        // progress, either by state or by a live task.
        if (mDownloadFile != null && mDownloadFile.exists()) {
            startInstall(Uri.fromFile(mDownloadFile));
        } else if (mState != STATE_DOWNLOADING && mInnerDownloader == null) {
            setState(STATE_DOWNLOADING);
            final File saveTo = new File(
                    mAppContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    "update.apk");
            // Removes any leftover update.apk at this fixed path before the task writes a new one.
            saveTo.delete();
            // 执行异步任务
            mInnerDownloader = new FileDownloader() {

                @Override
                protected void onPostExecute(File file) {
                    // Runs on the main thread. It clears the task so a retry can start and closes
                    // the progress dialog. A null file means the background work threw.
                    mInnerDownloader = null;
                    if (mProgressDialog != null) {
                        mProgressDialog.dismissAllowingStateLoss();
                        mProgressDialog = null;
                    }
                    if (file == null) {
                        Toast.makeText(mAppContext, "下载失败！", Toast.LENGTH_SHORT).show();
                        setState(STATE_ERROR);
                    } else {
                        mDownloadFile = file;
                        setState(STATE_DOWNLOAD_SUCCEED);
                        startInstall(Uri.fromFile(file));
                    }
                }

                @Override
                protected void onProgressUpdate(Integer... values) {
                    // values holds (bytes so far, content length). For example, 2,500,000 of
                    // 10,000,000 gives 2500000*100f/10000000 = 25, shown as "正在下载：25%".
                    mDownloadSize = values[0];
                    mTotalSize = values[1];
                    setState(STATE_DOWNLOADING);
                    Log.e("", values[0] + "/" + values[1]);
                    final int progress = (int) (mDownloadSize * 100f / mTotalSize);

                    if (mProgressDialog != null) {
                        mProgressDialog.setMessage(String.format(Locale.CHINA, "正在下载：%d%%",
                                progress));
                    }

                }
            };
            // The arguments are the URL and then the target path, in the order doInBackground
            // reads them.
            mInnerDownloader.execute(mUpdateInfo.apkUrl, saveTo.getAbsolutePath());
        }
    }

    /**
     * Needs both a FragmentManager and update info. The fragment tag is the class's simple name.
     */
    public void showUpdateInfo(FragmentManager fm) {
        if (fm != null && mUpdateInfo != null) {
            UpdateDialog dialog = UpdateDialog.newInstance(mUpdateInfo);
            dialog.show(fm, UpdateDialog.class.getSimpleName());
        }
    }

    public void showProgressDialog(FragmentManager fm) {
        // Outside DOWNLOADING this only dismisses an existing dialog. While downloading it shows a
        // new one, which the user can cancel unless the update is forced. onProgressUpdate updates
        // the dialog's text and onPostExecute dismisses it.
        if (mState != STATE_DOWNLOADING) {
            if (mProgressDialog != null) {
                mProgressDialog.dismissAllowingStateLoss();
                mProgressDialog = null;
            }
        } else {
            mProgressDialog = ProgressDialogs.newInstace("正在下载...",
                    mUpdateInfo == null || !mUpdateInfo.forceUpdate);
            mProgressDialog.show(fm, ProgressDialogs.class.getSimpleName());
        }
    }

    /**
     * Opens the APK with the package-archive MIME type. FLAG_ACTIVITY_NEW_TASK is required because
     * the activity is started from the application context, not from an Activity. If no activity
     * handles the intent, only a toast appears.
     */
    private void startInstall(Uri uri) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri,
                    "application/vnd.android.package-archive");
            mAppContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mAppContext, "安装失败！", Toast.LENGTH_SHORT).show();
        }
    }

    private void didGotUpdateInfo(UpdateInfo result, ApiBase.RequestException e) {
        if (e != null) {
            // Error code 101 is mapped to STATE_UPDATED. Every other error code leads to
            // STATE_ERROR and keeps the previous mUpdateInfo.
            if (e.errorCode == 101) {
                setState(STATE_UPDATED);
            } else {
                setState(STATE_ERROR);
            }
        } else if (result == null) {
            mUpdateInfo = null;
            setState(STATE_ERROR);
        } else {
            mUpdateInfo = result;
            // The info is kept even when there is no new version, so getUpdateInfo still returns
            // it.
            setState(result.hasNewVersion ? STATE_HAS_NEW_VERSION : STATE_UPDATED);
        }
    }

    /**
     * Carries UpdateInfo as a Parcelable argument, which onCreate reads back, so the fragment can
     * be rebuilt from its arguments.
     */
    public static class UpdateDialog extends DialogFragment implements DialogInterface.OnClickListener {

        private static final String KEY_UPDATE_INFO = "update_info";

        private UpdateInfo mUpdateInfo;

        public static UpdateDialog newInstance(UpdateInfo updateInfo) {
            UpdateDialog dialog = new UpdateDialog();
            Bundle args = new Bundle();
            args.putParcelable(KEY_UPDATE_INFO, updateInfo);
            dialog.setArguments(args);
            return dialog;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mUpdateInfo = getArguments().getParcelable(KEY_UPDATE_INFO);
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Rendered as HTML in a WebView, so the update text can carry markup and the <br>
            // separates the two lines.
            WebView infoTv = new WebView(getActivity());
            infoTv.loadDataWithBaseURL(null,
                    String.format(Locale.CHINA, "版本：%d<br>更新：%s", mUpdateInfo.newVersionCode, mUpdateInfo.updateInfo),
                    "text/html", "utf-8", null);
            Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.MyFloatDialog)
                    .setTitle(R.string.update_title)
                    .setView(infoTv)
                    .setNegativeButton(android.R.string.cancel, this)
                    .setPositiveButton(R.string.update_download, this)
                    .create();
            // A forced update blocks cancelling by back key and by outside touch, at both the
            // Dialog level and the fragment level.
            dialog.setCancelable(!mUpdateInfo.forceUpdate);
            dialog.setCanceledOnTouchOutside(!mUpdateInfo.forceUpdate);
            setCancelable(!mUpdateInfo.forceUpdate);
            return dialog;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The positive button starts the download through the shared instance. The negative
            // button closes the host activity only when the update is forced.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                UpdateManager.getInstance(getActivity()).startDownloadNewVersion();
            } else if (which == DialogInterface.BUTTON_NEGATIVE && mUpdateInfo.forceUpdate) {
                // 强制更新
                getActivity().finish();
            }
        }

    }

    public interface OnUpdateInfoProvider {

        /**
         * 在这里返回检测更新的URL
         * {@link ApiCheckUpdate#setCheckUpdateBaseUrl(String)}
         */
        String getCheckupdateBaseUrl();

        /**
         * 在这里返回 projectName
         */
        String getProjectName();
    }

    /**
     * Receives one STATE_ constant per actual state change.
     */
    public interface OnUpdateLinstener {
        void onUpdateStateChange(int state);
    }

    /**
     * Streams the URL into the given path and publishes (bytes so far, content length). It returns
     * the File on success, or null if any exception occurs.
     */
    private static class FileDownloader extends AsyncTask<String, Integer, File> {

        /**
         * Minimum gap in uptime milliseconds between progress publications.
         */
        private static final int MIN_UPDATE_TIME = 500;

        @Override
        protected File doInBackground(String... params) {
            String url = params[0];
            String saveToS = params[1];
            InputStream in = null;
            FileOutputStream out = null;
            File file = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                in = conn.getInputStream();
                out = new FileOutputStream(saveToS);
                // 获取长度
                int length = conn.getContentLength();
                int current = 0;
                byte[] buffer = new byte[8192];
                int n;
                long lastUpdateTime = SystemClock.uptimeMillis();
                long currentTime;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    current += n;

                    currentTime = SystemClock.uptimeMillis();
                    // Publishes only after more than 500 ms have passed since the last
                    // publication. The final byte count is not always published, so completion is
                    // signalled by onPostExecute.
                    if (currentTime - lastUpdateTime > MIN_UPDATE_TIME) {
                        lastUpdateTime = currentTime;
                        publishProgress(current, length);
                    }
                }
                // Assigned only after the whole stream has been copied, so any exception before
                // this point leaves the result null.
                file = new File(saveToS);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The output file is closed before the network stream. Both close quietly, whether
                // the copy finished or not.
                IoUtil.closeQuitly(out);
                IoUtil.closeQuitly(in);
            }
            return file;
        }

    }
}
