/*
 * Plays a network video onto a SurfaceView and keeps a SeekBar, two time labels and optional
 * loading and restart overlays in step with it. The MediaPlayer exists only after surfaceCreated
 * builds it. Before that, playUrl just stores the URL, and immediatelyPlay() makes surfaceCreated
 * load it once the player exists. playUrl prepares asynchronously; onPrepared then hides the
 * loading overlay, starts playback and applies any pending nowPosition seek. A Timer thread ticks
 * every 50 ms and posts message 0 to the Handler, which updates the bar and labels. Callbacks
 * share the play_state, IsPlaying, IsLoad, current_position and nowPosition fields; stop()
 * releases everything and onResume() restarts the timer.
 */
package com.bradatec.AFiyFrame.utils.viewUtil;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bradatec.AFiyFrame.utils.app.AppUtil;
import com.bradatec.AFiyFrame.utils.app.MLog;
import com.bradatec.AFiyFrame.utils.dataUtil.DateUtil;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, SeekBar.OnSeekBarChangeListener {

	/**
	 * Filled in by onPrepared; if either dimension is 0 the prepared video is not started.
	 */
	public int videoWidth;
	public int videoHeight;
	public MediaPlayer mediaPlayer;
	public SurfaceHolder surfaceHolder;
	public SeekBar skbProgress;
	public ImageView activity_video_loading;
	public TextView activity_video_loading_tv,start_time,all_time;
	public ImageView activity_video_restart;
	public String video_url;
	public Timer mTimer = new Timer();		//计时器，每隔50毫秒计算一下进度条的位置
	public RotateAnimation animation;
	public RelativeLayout activity_video_loading_parent,activity_information_video_restart_parent;
	/**
	 * Stays -1 until the first progress tick copies the duration here; while it is -1,
	 * onStopTrackingTouch snaps the bar back to 0 instead of seeking.
	 */
	public int all_video_time = -1;
	// 0:初始 1:加载/播放中 2:播放完成 3:暂停
	public int play_state = 0;
	/**
	 * Position in ms saved by pause() and applied once by continueVieo(); -1 means nothing is
	 * saved.
	 */
	public int current_position = -1;
	/**
	 * True once playUrl has started preparing; cleared by surfaceDestroyed and stop().
	 * seekToPositionByUrl reads it to choose between seeking and reloading.
	 */
	public boolean IsLoad = false;
	public boolean IsPlaying = false;
	/**
	 * Read and cleared by surfaceCreated, which then loads video_url into the newly built player.
	 */
	public boolean immediatelyPlay = false;
	/**
	 * Seek target in ms applied by onPrepared after the next prepare, then reset to -1.
	 */
	public int nowPosition = -1;
	public ImageView video_bg;

	public void setVideo_bg(ImageView video_bg){
		this.video_bg = video_bg;
	}

	/**
	 * Also builds the spinner animation. startLoadingImg and clearLoadingImg return at once until
	 * all three views and the animation are set.
	 */
	public void setVideo_Loading(ImageView activity_video_loading,
								 TextView activity_video_loading_tv,
								 RelativeLayout activity_video_loading_parent) {
		this.activity_video_loading = activity_video_loading;
		this.activity_video_loading_tv = activity_video_loading_tv;
		this.activity_video_loading_parent = activity_video_loading_parent;
		initAnim();
	}

	/**
	 * The handler's progress tick and onCompletion only toggle these views when
	 * activity_video_restart is non-null.
	 */
	public void setVideo_Restart(RelativeLayout activity_information_video_restart_parent,ImageView activity_video_restart){
		this.activity_information_video_restart_parent = activity_information_video_restart_parent;
		this.activity_video_restart = activity_video_restart;
	}

	/**
	 * Starts the progress timer right away, but each tick returns early until surfaceCreated has
	 * created the MediaPlayer.
	 */
	public Player(SurfaceView surfaceView, SeekBar skbProgress,TextView start_time,TextView all_time) {
		this.skbProgress = skbProgress;
		this.start_time = start_time;
		this.all_time = all_time;
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mTimer.schedule(mTimerTask, 0, 50);		//每隔50毫秒调用一次mTimerTask
		skbProgress.setOnSeekBarChangeListener(this);
	}

	/**
	 * setDisplay needs the surface, so this runs only from surfaceCreated. This object receives
	 * the buffering, prepared and completion callbacks.
	 */
	private void initMediaPlayer(){
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDisplay(surfaceHolder);//把视频画面输出到SurfaceView
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnBufferingUpdateListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnCompletionListener(this);
	}

	/**
	 * Built with the no-argument constructor, so messages run on the looper of the thread that
	 * constructs the Player. Message 10000 comes from onPrepared and message 0 from each timer
	 * tick.
	 */
	public Handler handleProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 10000:
					MLog.d("10000");
					clearLoadingImg();
					break;

				case 0:
					if(mediaPlayer == null)
						break;
					IsPlaying = true;
					int position = mediaPlayer.getCurrentPosition();		//获取当前播放的位置
					int duration = mediaPlayer.getDuration();		//获取播放的总长度
					if(position > 0 && video_bg!=null) {
						video_bg.setVisibility(View.GONE);
					}

					if(activity_video_restart!=null)
						setRestartIsViewVisible(false);

					all_video_time = duration;
					all_time.setText(DateUtil.getTimeStr(duration));
					start_time.setText(DateUtil.getTimeStr(position));
					if (duration > 0) {
						// Scales the position to the bar's range. Example: max 100, position
						// 30000, duration 120000 gives 100*30000/120000 = 25. The duration > 0
						// check avoids dividing by zero before the duration is known.
						long pos = skbProgress.getMax() * position / duration;
						skbProgress.setProgress((int) pos);
					}
					break;
			}
		};
	};

	/**
	 * 加载网络视频
	 * @param url
	 */
	public void playUrl(String url) {
		// The URL is stored even when no player exists yet, so surfaceCreated can load it later if
		// immediatelyPlay was requested.
		if(url == null)
			return;

		video_url = url;
		if(mediaPlayer == null)
			return;

		try {
			// reset returns the player to the idle state, which setDataSource requires, even after
			// an earlier playback.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(url);//设置数据源
			MLog.d("playUrl");
			mediaPlayer.prepareAsync();//准备完成后在onPrepared里自动播放
			startLoadingImg();
			// Reached only when no exception was thrown above, so play_state and IsLoad stay
			// unchanged on a failed load.
			play_state = 1;
			IsLoad = true;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the spinner and hides the restart overlay while a new source prepares.
	 */
	private void startLoadingImg(){
		if(activity_video_loading_tv == null || activity_video_loading_parent == null || activity_video_loading == null || animation==null)
			return;
		setLoadIsViewVisible(true);
		activity_video_loading.setAnimation(animation);
		setRestartIsViewVisible(false);
	}

	private void clearLoadingImg(){
		if(activity_video_loading_tv == null || activity_video_loading_parent == null || activity_video_loading == null || animation==null)
			return;
		AppUtil.setViewHideByGone(activity_video_loading);
		AppUtil.setViewHideByGone(activity_video_loading_tv);
		AppUtil.setViewHideByGone(activity_video_loading_parent);
	}

	/**
	 * Returns 0 while no player exists, otherwise the player's own duration.
	 */
	public int getDuration(){
		if(mediaPlayer == null)
			return 0;
		return mediaPlayer.getDuration();
	}

	/**
	 * 播放，在SurfaceView加载完毕后再调用
	 */
	public void play() {
		// Requires the player built in surfaceCreated; with no player this line throws
		// NullPointerException.
		mediaPlayer.start();
		IsPlaying = true;
	}

	/**
	 * 继续播放，如有暂停时记录的位置则定位过去
	 */
	public void continueVieo(){
		// Starts first, then jumps to the position saved by pause(). Clearing it stops a later
		// resume from jumping back again.
		if(mediaPlayer == null)
			return;
		mediaPlayer.start();
		MLog.d("continueVieo=start");
		IsPlaying = true;
		if(current_position != -1){
			mediaPlayer.seekTo(current_position);
			current_position = -1;
		}
	}

	/**
	 * 设置视频准备完成后要定位到的位置，比如第5秒，那就是5000
	 * @param nowPosition
	 */
	public void setNowPosition(int nowPosition) {
		this.nowPosition = nowPosition;
	}

	/**
	 * Only sets a flag; loading waits for the next surfaceCreated.
	 */
	public void immediatelyPlay(){
		immediatelyPlay = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
		Log.e("mediaPlayer", "surface changed");
		//surface的大小在创建时被设置，当surface改变，这个函数就会被调用
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0) {
		// Each time the surface is created, any earlier player is released and a new one is built,
		// so a player that had been prepared must load its source again. Any exception here is
		// only logged.
		try {
			if(mediaPlayer != null)
				mediaPlayer.release();
			initMediaPlayer();
			if(immediatelyPlay) {
				playUrl(video_url);
				immediatelyPlay = false;
			}
			MLog.d("surface created");
		} catch (Exception e) {
			MLog.d("error"+e.toString());
		}
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0) {
		Log.e("mediaPlayer", "surface destroyed");
		// Makes seekToPositionByUrl reload the URL rather than seek in a player whose surface is
		// gone.
		IsLoad = false;
	}

	public TimerTask mTimerTask = new ProgressTask();

	/**
	 * Runs on the Timer's own thread and only posts a message, leaving view updates to the
	 * handler. It skips ticks while the bar is pressed, so a drag is not overwritten.
	 */
	public class ProgressTask extends TimerTask {
		@Override
		public void run() {
			if(mediaPlayer == null)
				return;
			try {
				// MediaPlayer.isPlaying can throw IllegalStateException, for example when the
				// player is released between the null check and this call; the catch logs the
				// exception and the tick ends.
				if (mediaPlayer.isPlaying() && skbProgress.isPressed() == false) {
					handleProgress.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				MLog.d(e.toString());
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(skbProgress == null || activity_video_loading_tv==null)
			return;
		// The getDuration check keeps the division below from running while the duration is still
		// 0. percent goes into the secondary progress unscaled.
		if(mediaPlayer != null && mediaPlayer.getDuration()!=0){
			skbProgress.setSecondaryProgress(percent);
			int currentProgress = skbProgress.getMax() * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
			MLog.d(currentProgress + "% play", percent + "% buffer");
			int sum = mediaPlayer.getCurrentPosition()/mediaPlayer.getDuration();

			activity_video_loading_tv.setText("正在加载\u0020");
		}
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		// Completion only counts after playback has started. play_state 2 makes a later
		// seekToPosition reload the video instead of seeking.
		if(IsPlaying) {
			play_state = 2;
			if(activity_video_restart!=null) {
				setRestartIsViewVisible(true);
				IsPlaying = false;
			}
		}
	}

	@Override
	public void onPrepared(MediaPlayer arg0) {
		// Hiding the loading overlay is routed through the handler, so it happens on the handler's
		// looper thread.
		handleProgress.sendEmptyMessage(10000);
		videoWidth = mediaPlayer.getVideoWidth();
		videoHeight = mediaPlayer.getVideoHeight();
		// Playback starts only for a stream that reports a non-zero width and height; otherwise
		// nowPosition is left pending.
		if (videoHeight != 0 && videoWidth != 0) {
			arg0.start();
			MLog.d("onPrepared=start");
			IsPlaying = true;
			// play_state is set to 1 before seeking, so seekToPosition takes its seek branch
			// rather than the reload branch used for state 2.
			play_state = 1;
			if(nowPosition != -1){
				seekToPosition(nowPosition);
				nowPosition = -1;
			}
		}
		Log.e("mediaPlayer", "onPrepared");
	}

	private void initAnim(){
		// One full turn about the view's centre every 3000 ms; a repeat count of -1
		// (Animation.INFINITE) keeps it spinning until the overlay is hidden.
		animation = new RotateAnimation(0, 360,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(3000);
		animation.setRepeatCount(-1);
		animation.setFillAfter(true);
	}

	private void setLoadIsViewVisible(boolean isVisible){
		activity_video_loading.setVisibility(isVisible?View.VISIBLE:View.GONE);
		activity_video_loading_tv.setVisibility(isVisible?View.VISIBLE:View.GONE);
		activity_video_loading_parent.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}

	private void setRestartIsViewVisible(boolean isVisible){
		activity_video_restart.setVisibility(isVisible?View.VISIBLE:View.GONE);
		activity_information_video_restart_parent.setVisibility(isVisible?View.VISIBLE:View.GONE);
	}

	/**
	 * Saves the position for continueVieo, marks state 3 and hides any loading overlay left
	 * showing.
	 */
	public void pause() {
		if(mediaPlayer == null)
			return;
		IsPlaying = false;
		mediaPlayer.pause();
		play_state = 3;
		current_position = mediaPlayer.getCurrentPosition();
		clearLoadingImg();
	}

	/**
	 * Releases the player and cancels and nulls the timer; onResume checks for a null timer to
	 * build a new one. All flags return to their initial values.
	 */
	public void stop() {
		if(mediaPlayer != null) {
			try {
				// stop() throws IllegalStateException in states such as idle; catching it here
				// lets release still run.
				try { mediaPlayer.stop(); } catch (IllegalStateException e) {}
				mediaPlayer.release();
				mediaPlayer = null;
				play_state = 0;
				current_position = -1;
				IsLoad = false;
				mTimerTask.cancel();
				mTimerTask = null;
				mTimer.cancel();
				mTimer = null;
				IsPlaying = false;
			}catch (Exception e){}
		}
	}

	public void onResume() {
		// The timer keeps running until stop(); only then is a new one started.
		if (mTimer == null) {
			mTimer = new Timer();
			mTimerTask = new ProgressTask();
			mTimer.schedule(mTimerTask, 0, 50);		//每隔50毫秒调用一次mTimerTask
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Treats the bar's progress as a percentage of all_video_time. Example: 120000 ms and progress
	 * 25 seek to 120000*25/100 = 30000 ms.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		//当进度条停止修改的时候触发
		if(all_video_time == -1)
		{
			seekBar.setProgress(0);
			return;
		}
		int progress = seekBar.getProgress();
		seekToPosition(all_video_time*progress/100);
	}

	/**
	 * 拖动到指定位置进行播放，未加载时先加载地址
	 * @param url
	 */
	public void seekToPositionByUrl(int progress,String url){
		// When the source is loaded, this seeks; otherwise it only loads the URL and the progress
		// argument is not used.
		if(mediaPlayer == null)
			return;
		if(IsLoad)
			seekToPosition(progress);
		else
			playUrl(url);
	}

	/**
	 * After completion (state 2) the video is reloaded and the target is stored in nowPosition, so
	 * onPrepared seeks once it is ready. In any other state the player is started and, unless
	 * progress is -1, seeked.
	 */
	public void seekToPosition(int progress){
		if(mediaPlayer == null)
			return;
		if(play_state == 2) {
			playUrl(video_url);
			MLog.d("从指定位置进行播放seekToPosition=start");
			nowPosition = progress;
			return;
		}
		else {
			mediaPlayer.start();
			MLog.d("seekToPosition=start");
			IsPlaying = true;
		}
		if(progress != -1){
			mediaPlayer.seekTo(progress);
		}
	}

	public int getPlay_state() {
		return play_state;
	}

	/**
	 * True before the first surfaceCreated and after stop().
	 */
	public boolean isNull(){
		return mediaPlayer==null?true:false;
	}
}
