/*
 * Shows and controls the shared SuitaquMediaPlayer singleton by listening for its state changes
 * and mapping each state onto button images, enable flags, a percent label and a progress bar. A
 * click on the play button opens or closes an arc of control buttons. Those buttons pause, resume,
 * retry, rewind, forward or stop, depending on the player's current state. While playing,
 * updateProgress reads the play position and reposts itself on the main loop every 500 ms through
 * a Closure built from the static Method descriptor, which INVOKER dispatches by method id 0. The
 * listener is added in onViewCreated and removed in onDestroyView, which also cancels any pending
 * progress task.
 */
package com.android.suitaqu.hancheng.local.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageButton;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ashy.earl.app.App;
import ashy.earl.task.MessageLoop;
import ashy.earl.task.Task;
import ashy.earl.task.closure.Closure;
import ashy.earl.task.closure.EarlInvoke;
import ashy.earl.task.closure.Method;
import ashy.earl.task.closure.Params;
import ashy.earl.ui.BaseFragment;

import com.android.suitaqu.hancheng.R;
import com.android.suitaqu.hancheng.commom.utils.SuitaquMediaPlayer;
import com.android.suitaqu.hancheng.commom.utils.SuitaquMediaPlayer.StateInfo;
import com.android.suitaqu.hancheng.commom.weiget.EarlArcLayout;
import com.android.suitaqu.hancheng.commom.weiget.EarlProgressView;

public class FragmentMediaPlay extends BaseFragment implements SuitaquMediaPlayer.StateListener,
    View.OnClickListener {
  private SuitaquMediaPlayer mPlayer = SuitaquMediaPlayer.getInstance();
  private static final int PROGRESS_UPDATE_TIME = 500;
  private static final String CLASS_NAME = "com.android.suitaqu.hancheng.ui.FragmentMediaPlay";
  private MessageLoop mMainLoop = App.getMainLoop();
  /**
   * Maps the integer method id stored in a Method back to a call on the target: id 0 runs
   * updateProgress, and any other id does nothing and returns null.
   */
  private static final EarlInvoke<FragmentMediaPlay> INVOKER
      = new EarlInvoke<FragmentMediaPlay>() {
    @Override
    public Object invoke(FragmentMediaPlay target, int method, Params params) {
      switch (method) {
        case 0:
          target.updateProgress();
          break;
        default:
          break;
      }
      return null;
    }
  };
  /**
   * Descriptor with id 0, so a Closure built from it runs updateProgress on this fragment through
   * INVOKER.
   */
  private static final Method<FragmentMediaPlay, Void, Params> updateProgress
      = new Method<>(INVOKER, CLASS_NAME, "updateProgress", 0);
  /**
   * Holds the one pending progress refresh, kept so it can be cancelled before a new one is posted
   * or when playback stops advancing.
   */
  private Task mPlayProgressUpdateTask;

  private AppCompatImageButton mButton;
  /**
   * The button's own image, saved so it can be put back after the loading-progress state clears
   * it.
   */
  private Drawable mButtonImage;
  private TextView mProgress;
  private EarlProgressView mPlayProgress;

  private AppCompatImageButton mControlPlay;
  private View mControlRewind;
  private View mControlForward;
  private View mControlStop;

  private EarlArcLayout mArcLayout;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_mediaplay, container, false);

  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mButton = (AppCompatImageButton) $(R.id.play);
    mButtonImage = mButton.getDrawable();
    mButton.setOnClickListener(this);
    mProgress = (TextView) $(R.id.progress);
    mPlayProgress = (EarlProgressView) $(R.id.playProgress);

    mControlPlay = (AppCompatImageButton) $(R.id.controlPlay);
    mControlPlay.setOnClickListener(this);
    mControlRewind = $(R.id.controlRewind);
    mControlRewind.setOnClickListener(this);
    mControlForward = $(R.id.controlForward);
    mControlForward.setOnClickListener(this);
    mControlStop = $(R.id.controlStop);
    mControlStop.setOnClickListener(this);

    mArcLayout = (EarlArcLayout) $(R.id.arcLayout);

    // Registering and then applying the current state at once makes the UI match a player that was
    // already running before this view existed.
    mPlayer.addStateListener(this);
    updateUiByState(mPlayer.getCurrentState());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The listener is removed here so later state changes no longer reach this fragment once its
    // view is gone.
    SuitaquMediaPlayer.getInstance().removeStateListener(this);
    // Hides the bar and cancels the queued refresh so the self-reposting loop stops with the view.
    updatePlayProgress(false, false);
  }

  @Override
  public void onClick(View v) {
    // The state is read once per click so every branch decides on the same snapshot.
    final SuitaquMediaPlayer.StateInfo state = mPlayer.getCurrentState();
    switch (v.getId()) {
      case R.id.play:
        mArcLayout.showItems(!mArcLayout.isItemShow(), true);
        break;
      case R.id.controlPlay:
        // The control button pauses while playing, resumes while paused and replays the same url
        // after an error; in any other state, such as loading, it does nothing.
        if(state.state == StateInfo.STATE_STAR){
          mPlayer.pause();
        }else if(state.state == StateInfo.STATE_PAUSE){
          mPlayer.resume();
        }else if(state.state == StateInfo.STATE_ERROR){
          mPlayer.playNewMedia(state.url);
        }
        break;
      case R.id.controlRewind:
        mPlayer.rewind();
        break;
      case R.id.controlForward:
        mPlayer.forward();
        break;
      case R.id.controlStop:
        // Stop is sent only while playing or paused, so it is ignored while loading, stopped or in
        // error.
        if(state.state == StateInfo.STATE_STAR
            || state.state == StateInfo.STATE_PAUSE){
          mPlayer.stopPlay();
        }
        break;
    }
  }

  @Override
  public void onStateChanged(@NonNull SuitaquMediaPlayer.StateInfo state) {
    updateUiByState(state);
  }

  private void updateUiByState(SuitaquMediaPlayer.StateInfo info){
    // The whole fragment view is hidden while stopped and shown in every other state.
    getView().setVisibility(info.state == StateInfo.STATE_STOP? View.INVISIBLE : View.VISIBLE);
    // Every state except loading-progress restores the saved image, undoing the null image that
    // state sets.
    if (info.state != StateInfo.STATE_LOADING_PROGRESS) {
      mButton.setImageDrawable(mButtonImage);
    }

    switch (info.state){
      case StateInfo.STATE_STOP:
        mButton.setEnabled(true);
        mControlPlay.setImageResource(R.drawable.vector_mediaplay_play);
        mProgress.setVisibility(View.INVISIBLE);
        mArcLayout.showItems(false, false);
        updatePlayProgress(false, false);
        break;
      case StateInfo.STATE_STAR:
        mButton.setEnabled(true);
        mControlPlay.setImageResource(R.drawable.vector_mediaplay_pause);
        mProgress.setVisibility(View.INVISIBLE);
        // Playing shows the bar and starts the 500 ms refresh loop.
        updatePlayProgress(true, true);
        break;
      case StateInfo.STATE_LOADING:
        mButton.setEnabled(false);
        updatePlayProgress(false, false);
        break;
      case StateInfo.STATE_LOADING_PROGRESS:
        mButton.setEnabled(false);
        // The image is cleared so the percent text shows in its place; for example, progress 42 is
        // shown as "42%".
        mButton.setImageDrawable(null);
        mProgress.setVisibility(View.VISIBLE);
        mProgress.setText(info.progress+"%");
        updatePlayProgress(false, false);
        break;
      case StateInfo.STATE_ERROR:
        mButton.setEnabled(true);
        mControlPlay.setImageResource(R.drawable.vector_mediaplay_error);
        mProgress.setVisibility(View.INVISIBLE);
        updatePlayProgress(false, false);
        break;
      case StateInfo.STATE_PAUSE:
        mButton.setEnabled(true);
        mControlPlay.setImageResource(R.drawable.vector_mediaplay_play);
        mProgress.setVisibility(View.INVISIBLE);
        // Paused keeps the bar visible at its last value but stops the periodic refresh.
        updatePlayProgress(true, false);
        break;
    }
  }

  /**
   * show sets the bar's visibility; startCount true starts or restarts the refresh loop, while
   * false cancels any pending task and clears the field.
   */
  private void updatePlayProgress(boolean show, boolean startCount){
    mPlayProgress.setVisibility(show? View.VISIBLE : View.INVISIBLE);
    if(startCount){
      updateProgress();
    }else if(mPlayProgressUpdateTask != null){
      mPlayProgressUpdateTask.cancel();
      mPlayProgressUpdateTask = null;
    }
  }

  /**
   * Each run sets the bar, cancels any queued task and posts a fresh one PROGRESS_UPDATE_TIME ms
   * later, so at most one refresh is queued and the loop goes on until updatePlayProgress is
   * called with startCount false.
   */
  private void updateProgress() {
    mPlayProgress.setProgress(mPlayer.getPlayProgress());
    if(mPlayProgressUpdateTask != null) {
      mPlayProgressUpdateTask.cancel();
    }
    mPlayProgressUpdateTask = new Closure<>(this, updateProgress).task();
    mMainLoop.postTaskDelayed(mPlayProgressUpdateTask, PROGRESS_UPDATE_TIME);
  }
}
