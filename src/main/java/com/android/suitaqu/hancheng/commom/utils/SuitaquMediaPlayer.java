/*
 * Plays one audio or video item at a time through a single shared instance, moving through
 * loading, progress, playing, paused, stopped and error states. A call to playNewMedia tears down
 * the current player and any pending load, then an AsyncTask turns the URL into a local file path;
 * HTTP URLs are downloaded into the app's files directory and cached. When the task finishes, a
 * fresh MediaPlayer prepares that file asynchronously and starts once prepared. Every change is
 * written into one shared StateInfo object and pushed to all registered listeners.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import ashy.earl.imageloader.IoUtil;
import ashy.earl.task.MessageLoop;
import ashy.earl.util.Util;

import com.android.suitaqu.hancheng.STQApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 套啊去播放帮助类
 */
public class SuitaquMediaPlayer {

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static SuitaquMediaPlayer sSelf = null;

    /**
     * Seek step in milliseconds used by rewind and forward.
     */
    private static final int JUMP_TIME = 15 * 1000;

    /**
     * 播放状态
     */
    public static class StateInfo {

        /**
         * 播放停止
         */
        public static final int STATE_STOP = 1;

        /**
         * 开始播放
         */
        public static final int STATE_STAR = 2;

        /**
         * 加载网络媒体
         */
        public static final int STATE_LOADING = 3;

        /**
         * 加载网络媒体进度
         */
        public static final int STATE_LOADING_PROGRESS = 4;

        /**
         * 播放错误
         */
        public static final int STATE_ERROR = 5;

        /**
         * 暂停
         */
        public static final int STATE_PAUSE = 6;

        /**
         * Source-only retention, so this annotation only lets lint check the allowed state values
         * and is absent at runtime.
         */
        @IntDef(value = {
                STATE_STOP,
                STATE_STAR,
                STATE_LOADING,
                STATE_LOADING_PROGRESS,
                STATE_ERROR,
                STATE_PAUSE
        })
        @Retention(RetentionPolicy.SOURCE)
        public @interface State {
        }

        /**
         * Starts as STATE_STOP, so a caller reading state before any playback sees stopped.
         */
        public @State
        int state = STATE_STOP;

        /**
         * Set only by setStateLoading, and kept through later states until the next playNewMedia.
         */
        public String url;

        /**
         * The resolved file path given to MediaPlayer, or null if loading failed.
         */
        public String localPath;

        /**
         * Download percentage, updated only while the state is STATE_LOADING_PROGRESS.
         */
        public int progress;
    }

    /**
     * 状态监听
     */
    public interface StateListener {

        /**
         * The same mutable StateInfo instance is passed on every call, so listeners should copy
         * fields they want to keep.
         */
        void onStateChanged(@NonNull StateInfo info);
    }

    public static SuitaquMediaPlayer getInstance() {
        if (sSelf != null) {
            return sSelf;
        }

        // Second null check under the class lock, so two threads passing the first check still
        // create only one instance.
        synchronized (SuitaquMediaPlayer.class) {
            if (sSelf == null) sSelf = new SuitaquMediaPlayer();
        }

        return sSelf;
    }

    private MediaPlayer mMediaPlayer;

    private MediaLoadTask mLoadTask;

    /**
     * Duplicates and null are rejected on add, so each listener is notified at most once per
     * change.
     */
    private List<StateListener> mStateListeners = new ArrayList<>(2);

    /**
     * A single object reused for the player's whole life rather than replaced on each change.
     */
    private StateInfo mState = new StateInfo();

    /**
     * prepareAsync in playMedia ends here, so playing starts only after preparation succeeds.
     */
    private MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            mp.start();
            setState(StateInfo.STATE_STAR);
        }
    };

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener.
     */
    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            setState(StateInfo.STATE_ERROR);
            return true;
        }
    };

    /**
     * Natural end of playback reports stopped and frees the player, so later pause or seek calls
     * return early on null.
     */
    private MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            setState(StateInfo.STATE_STOP);
            releasePlayer();
        }
    };

    private MessageLoop mLoadLoop;

    private SuitaquMediaPlayer() {
        mLoadLoop = Util.initLoop("media-loader");
    }

    public void addStateListener(StateListener l) {
        if (l != null && !mStateListeners.contains(l)) mStateListeners.add(l);
    }

    public void removeStateListener(StateListener l) {
        if (l != null) mStateListeners.remove(l);
    }

    /**
     * 获取当前状态信息
     */
    @NonNull
    public StateInfo getCurrentState() {
        return mState;
    }

    /**
     * 播放进度
     */
    public int getPlayProgress() {
        // Integer percentage of the current position; for example 30000 ms into a 120000 ms item
        // gives 30000 * 100 / 120000 = 25.
        return mMediaPlayer == null || mMediaPlayer.getDuration() <= 0 ?
                0 :
                mMediaPlayer.getCurrentPosition() * 100 / mMediaPlayer.getDuration();
    }

    /**
     * 播放一个新的媒体
     */
    public void playNewMedia(String url) {
        // Releasing first also cancels an unfinished download, so a late result from the previous
        // URL cannot start playing.
        releasePlayer();
        setStateLoading(url);
        loadMedia(url);
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        releasePlayer();
        setState(StateInfo.STATE_STOP);
    }

    /**
     * 回退
     */
    public void rewind() {
        if (mMediaPlayer == null) return;

        if (mState.state == StateInfo.STATE_STAR) {
            // Only moves while playing; for example at 40000 ms a rewind seeks to 25000 ms.
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() - JUMP_TIME);
            notifyStateChange();
        }
    }

    /**
     * 前进
     */
    public void forward() {
        if (mMediaPlayer == null) return;

        if (mState.state == StateInfo.STATE_STAR) {
            mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition() + JUMP_TIME);
            notifyStateChange();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (mMediaPlayer == null) return;

        // Pause is ignored unless currently playing, and resume only acts from STATE_PAUSE,
        // keeping the two states paired.
        if (mState.state == StateInfo.STATE_STAR) {
            mMediaPlayer.pause();
            setState(StateInfo.STATE_PAUSE);
        }
    }

    /**
     * 继续播放
     */
    public void resume() {
        if (mMediaPlayer == null) return;

        if (mState.state == StateInfo.STATE_PAUSE) {
            mMediaPlayer.start();
            setState(StateInfo.STATE_STAR);
        }
    }

    private void setStateLoading(String url) {
        mState.state = StateInfo.STATE_LOADING;
        mState.url = url;
        notifyStateChange();
    }

    private void setStateLoadProgress(int progress) {
        mState.state = StateInfo.STATE_LOADING_PROGRESS;
        mState.progress = progress;
        notifyStateChange();
    }

    private void setState(int state) {
        mState.state = state;
        notifyStateChange();
    }

    /**
     * Runs synchronously on the caller's thread; the MediaPlayer and AsyncTask callbacks that
     * reach it come through Android's callback threads.
     */
    private void notifyStateChange() {
        for (StateListener l : mStateListeners) {
            l.onStateChanged(mState);
        }
    }

    /**
     * onPostExecute and onProgressUpdate run on the main thread, so state changes from loading
     * reach listeners there; a cancelled task calls neither.
     */
    private void loadMedia(String url) {
        mLoadTask = new MediaLoadTask() {
            @Override
            protected void onPostExecute(String s) {
                playMedia(s);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                setStateLoadProgress(values[0]);
            }
        };
        mLoadTask.execute(url);
    }

    /**
     * Publishes the resolved path before building the player, so listeners see the path while the
     * state is still loading.
     */
    private void playMedia(String localPath) {
        mState.localPath = localPath;
        notifyStateChange();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(localPath);
            mMediaPlayer.setOnPreparedListener(mPreparedListener);
            mMediaPlayer.setOnErrorListener(mErrorListener);
            mMediaPlayer.setOnCompletionListener(mCompletionListener);
            // Preparation continues in the background; the prepared or error listener decides the
            // next state.
            mMediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(StateInfo.STATE_ERROR);
        }
    }

    /**
     * Order does not matter here: the player and the load task are each cleared only if present,
     * so calling this twice is harmless.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        if (mLoadTask != null) {
            mLoadTask.cancel(true);
            mLoadTask = null;
        }
    }

    /**
     * Static, so it holds no reference to the player; results return only through the overridden
     * callbacks in loadMedia.
     */
    private static class MediaLoadTask extends AsyncTask<String, Integer, String> {

        /**
         * Minimum gap in milliseconds between progress reports, limiting main-thread updates to
         * about two per second.
         */
        private static final int MIN_UPDATE_TIME = 500;

        private static OkHttpClient sHttpClient = new OkHttpClient();

        @Override
        protected String doInBackground(String... params) {
            String url = params[0];

            // Covers both http and https; any other string is returned unchanged and treated as a
            // local path.
            if (url.startsWith("http")) {
                String fileName = Util.md5(url);
                File saveTo = new File(STQApplication.getInstance().getFilesDir(), fileName);
                // The cache file name comes from Util.md5 of the full URL, so a URL already
                // downloaded plays from disk without a network request.
                if (saveTo.exists()) {
                    url = saveTo.getPath();
                } else {
                    // Writing to a .tmp file and renaming at the end keeps a partly downloaded
                    // file from ever being found by the exists check above.
                    File saveToTmp = new File(saveTo.getParent(), fileName + ".tmp");

                    Request request = new Request.Builder().url(url).build();
                    Call call = sHttpClient.newCall(request);

                    FileOutputStream fos = null;
                    InputStream input = null;

                    try {
                        Response response = call.execute();

                        // A task cancelled while the request was running aborts the call and
                        // returns without writing anything.
                        if (isCancelled()) {
                            call.cancel();
                            return null;
                        }

                        if (!response.isSuccessful()) {
                            response.body().close();
                            return null;
                        }

                        long total = response.body().contentLength();
                        long loaded = 0;
                        long lastTime = SystemClock.elapsedRealtime();

                        fos = new FileOutputStream(saveToTmp);

                        input = response.body().byteStream();
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = input.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);

                            loaded += len;
                            long now = SystemClock.elapsedRealtime();

                            if (now - lastTime > MIN_UPDATE_TIME) {
                                // Percentage from bytes so far; for example 2000000 of 8000000
                                // bytes gives 25.
                                int progress = (int) (100 * loaded / total);
                                publishProgress(progress);
                                lastTime = now;
                            }
                        }

                        response.body().close();
                        // Moves the finished download to the cache name that the exists check
                        // looks for.
                        saveToTmp.renameTo(saveTo);
                        url = saveTo.getPath();
                    } catch (IOException e) {
                        e.printStackTrace();
                        url = null;
                    } finally {
                        IoUtil.closeQuitly(fos);
                        IoUtil.closeQuitly(input);
                    }
                }
            }

            // Null after a failed download, the original string for non-HTTP input, otherwise the
            // cached file path.
            return url;
        }

        /**
         * Adds nothing beyond AsyncTask's own cancellation handling.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }
}
