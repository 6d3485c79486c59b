/*
 * Plays one audio source at a time, from a URL string or a file descriptor range, through a single
 * shared MediaPlayer held by a lazily created singleton. A startPlaying call resumes the current
 * source when it matches mAudioUrl. Otherwise it stops, sets the new source and prepares it
 * asynchronously, and playback starts in the prepared callback. While playing, a Handler message
 * loop reports the position to the progress listener every 200 ms, and pausePlaying, stopPlaying
 * and releaseMediaPlayer cancel that loop. After releaseMediaPlayer the next start builds a new
 * player.
 */
package com.android.suitaqu.hancheng.commom.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * 类描述：音频播放工具类
 */
public class MediaPlayerManager {
    /**
     * Created lazily by either startPlaying overload and set back to null only by
     * releaseMediaPlayer.
     */
    MediaPlayer mMediaPlayer;
    /**
     * The source now loaded: a String for URL playback or a FileDescriptor for descriptor
     * playback. It is null after stop or release, which forces the next start to prepare again.
     */
    Object mAudioUrl;

    OnProgressListener mOnProgressListener;
    public interface OnProgressListener {
        void onProgress(MediaPlayer player, int progress);
    }

    private final static int SHOW_PROGRESS = 1;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_PROGRESS:
                    if (mOnProgressListener != null) {
                        // The position is in milliseconds from the start of the current source.
                        int progress = mMediaPlayer.getCurrentPosition();
                        mOnProgressListener.onProgress(mMediaPlayer, progress);
                    }
                    // The message re-posts itself every 200 ms only while playing, so once paused
                    // or finished the loop ends by itself.
                    if(mMediaPlayer.isPlaying()) {
                        sendMessageDelayed(obtainMessage(SHOW_PROGRESS), 200);
                    }
                    break;
                default:
                    break;
            }
        };
    };

    private MediaPlayerManager() {

    }

    private static MediaPlayerManager sIntance;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so all callers
     * share one player and one progress loop.
     */
    public static MediaPlayerManager getInstance() {
        if (sIntance == null) {
            sIntance = new MediaPlayerManager();
        }
        return sIntance;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Replaces the shared player, and startPlaying reuses it instead of creating one while it is
     * non-null.
     */
    public void setmMediaPlayer(MediaPlayer mMediaPlayer) {
        this.mMediaPlayer = mMediaPlayer;
    }

    /**
     * A null audioUrl does nothing. Example: after pausePlaying on "a.mp3", calling this with
     * "A.MP3" resumes at the paused position, because the comparison ignores case and pause leaves
     * mAudioUrl set.
     */
    public void startPlaying(String audioUrl,MediaPlayer.OnCompletionListener onCompletionListener, final OnStartListener onStartListener, OnProgressListener onProgressListener) {
        if(audioUrl != null) {
            if(mMediaPlayer == null) {
                mMediaPlayer =new MediaPlayer();
            }
            try {
                mOnProgressListener = onProgressListener;
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener for it.
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });

                // Same source as before: playback resumes directly without preparing again, and
                // onStartListener is not called on this path.
                if((mAudioUrl != null) && (audioUrl.equalsIgnoreCase(mAudioUrl.toString()))) {
                    mMediaPlayer.start();
                    Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
                    msg.sendToTarget();
                } else {
                    stopPlaying();
                    if(mAudioUrl != null) {
                        mMediaPlayer.reset();
                    }
                    mAudioUrl = audioUrl;

                    mMediaPlayer.setDataSource(audioUrl);
                    // Preparation finishes asynchronously. Only then does playback start, the
                    // progress loop begin and onStartListener receive the player.
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
                            msg.sendToTarget();
                            if(onStartListener != null) {
                                onStartListener.onStart(mMediaPlayer);
                            }
                        }
                    });
                    mMediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                // An IOException from setDataSource lands here. It is only printed, and nothing
                // starts playing.
                e.printStackTrace();
            }
        }
    }
    /**
     * Same flow for a byte range of a file descriptor, with startOffset and length passed
     * unchanged to setDataSource. Here the resume path also notifies onStartListener.
     */
    public void startPlaying(FileDescriptor fileDescriptor,long startOffset,long length,MediaPlayer.OnCompletionListener onCompletionListener,
                             final OnStartListener onStartListener,OnProgressListener onProgressListener) {
        if(fileDescriptor != null) {
            if(mMediaPlayer == null) {
                mMediaPlayer =new MediaPlayer();
            }
            try {
                mOnProgressListener = onProgressListener;
                mMediaPlayer.setOnCompletionListener(onCompletionListener);
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        return true;
                    }
                });

                // Resumes only when the descriptor stored in mAudioUrl by an earlier call equals
                // this one.
                if (fileDescriptor.equals(mAudioUrl)) {
                    mMediaPlayer.start();
                    Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
                    msg.sendToTarget();
                    if(onStartListener != null) {
                        onStartListener.onStart(mMediaPlayer);
                    }
                } else {
                    stopPlaying();
                    if(mAudioUrl != null) {
                        mMediaPlayer.reset();
                    }
                    mAudioUrl = fileDescriptor;

                    mMediaPlayer.setDataSource(fileDescriptor,startOffset,length);
                    mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                            Message msg = mHandler.obtainMessage(SHOW_PROGRESS);
                            msg.sendToTarget();
                            if(onStartListener != null) {
                                onStartListener.onStart(mMediaPlayer);
                            }
                        }
                    });
                    mMediaPlayer.prepareAsync();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stops playback and progress updates and resets the player; mAudioUrl is cleared so the
     * next call prepares the source again.
     */
    public void stopPlaying() {
        if(mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
            mAudioUrl = null;
            mHandler.removeMessages(SHOW_PROGRESS);
        }
    }

    /**
     * Keeps mAudioUrl, so a later startPlaying with the same source resumes from the paused
     * position instead of preparing again.
     */
    public void pausePlaying() {
        if(mMediaPlayer != null) {
            mMediaPlayer.pause();
            mHandler.removeMessages(SHOW_PROGRESS);
        }
    }
    public void releaseMediaPlayer() {
        mAudioUrl = null;
        // Pending progress messages are removed before the player is nulled, so the handler never
        // reads a null player.
        mHandler.removeMessages(SHOW_PROGRESS);
        if(mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Called after an asynchronous prepare has started playback, and on the descriptor resume
     * path.
     */
    public interface OnStartListener {
        void onStart(MediaPlayer mediaPlayer);
    }
}
