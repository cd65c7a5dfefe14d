/*
 * Drives a timed countdown that is shown in two ways: a striped bar whose mask slides left over
 * the countdown length, and a TimeThumbDrawable whose progress is set to the milliseconds
 * remaining on each 10 ms tick. The constructor looks up the bar views in the activity, which must
 * implement OnCountdownTimerStatusChange, and starts an endless stripe scroll. startCountdown and
 * resumeCountdown each pair a mask animation with a CountDownTimer. pauseCountdown cancels both,
 * and mCountdownProgress keeps the remaining percentage so a resume can work out the time left.
 * resetCountdown slides the mask back, then restores the green, full clock and notifies the
 * activity.
 */
package com.pelriRia.barGames.Model.Progress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelriRia.barGames.Model.Progress.TimeThumbDrawable.ThumbType;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;

public class CountdownAnimationTimer {
	/**
	 * Duration of the mask's slide back after a reset, separate from the countdown length.
	 */
	final int TIME_OF_PROGRESSBAR_RESTORE_MILIS = 1000;
	final int TIME_OF_STRIPES_ANIMATION_MILIS = 2000;
	/**
	 * Passed as animationStartsFromFinish: false makes animateProgressCountdown jump the mask to
	 * its start offset, and true leaves it where a pause stopped it.
	 */
	final boolean COUNTDOWN_STRIPE_STARTS_FROM_BEGIN = false;
	final boolean COUNTDOWN_STRIPE_POSITION_RESUME = true;
	
	public interface OnCountdownTimerStatusChange { 
		public void onTimerPositionRestore();
		public void onTimeElapsed();
	}
	
	/**
	 * Remaining time as a whole percentage of mTimeOfAnimation, counting down from 100 and updated
	 * on every tick; resumeCountdown turns it back into milliseconds.
	 */
	private int mCountdownProgress; // state in percentage
	
	private CountDownTimer mCountDownTimer;
	private TimeThumbDrawable mThumbDrawable;
	private ObjectAnimator mStripesAnimator;
	private OnCountdownTimerStatusChange mOnCountdownTimerStatusChange;
	
	private TimeThumbDrawable.ThumbType mPreviousThumbState;
	
	private ImageView mProgressStripesMask;
	private ImageView mProgressStripesImageView;
	private FrameLayout mProgressFrameLayout;
	private ObjectAnimator mProgressCountdownAnimation;
	
	/**
	 * Full countdown length in ms; when the thumb's progress equals this value, the clock is
	 * treated as already reset.
	 */
	private int mTimeOfAnimation;
	
	public CountdownAnimationTimer(Context context, Activity activity, int defaultTimeOfAnimationMiliseconds) {
		/**Progress Bar Variables**/
		mCountDownTimer=null;
		mThumbDrawable=null;
		mStripesAnimator=null;
		mPreviousThumbState = ThumbType.Green;
		
		mProgressStripesImageView = null;
		mProgressFrameLayout = null;
		mProgressStripesMask = null;
		mProgressCountdownAnimation = null;
		/**************************/
		
		mCountdownProgress = 100;
		mTimeOfAnimation = 5000;		
		// Throws ClassCastException unless the activity implements OnCountdownTimerStatusChange;
		// both status callbacks go to it.
		mOnCountdownTimerStatusChange = (OnCountdownTimerStatusChange) activity;
		
		/*Progress Ui Components*/
		mProgressStripesImageView = activity.findViewById(R.id.progressStripesImageView);
		mProgressFrameLayout = activity.findViewById(R.id.progressFrameLayout);
		mProgressStripesMask = activity.findViewById(R.id.progressStripesMask);
		
		/*Circular timer*/
		mThumbDrawable = new TimeThumbDrawable(context);
		mThumbDrawable.setAssetManager(activity.getAssets());
		// Thumb progress is measured in milliseconds remaining, so the full length shows a full
		// clock.
		mThumbDrawable.setProgress(defaultTimeOfAnimationMiliseconds);
		
		mProgressStripesImageView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mProgressStripesImageView.setBackground(new StripeAnimationDrawable());		
		
		startStripeAnimation();
		mTimeOfAnimation = defaultTimeOfAnimationMiliseconds;
	}
	
	public TimeThumbDrawable getThumbDrawable() {
		return mThumbDrawable;
	}

	public int getCountdownProgress() {
		return mCountdownProgress;
	}
	
	public void pauseCountdown(){
		/*Pause time countdown */
		if(mCountDownTimer!=null && mProgressCountdownAnimation!=null){
			mCountDownTimer.cancel();
			mProgressCountdownAnimation.cancel();
		}
	}
	
	public void cancel(){
		if(mProgressCountdownAnimation!=null){
			mProgressCountdownAnimation.cancel();
		}
		
		if(mStripesAnimator!=null){
			mStripesAnimator.cancel();
		}
		
		if(mCountDownTimer!=null){
			mCountDownTimer.cancel();
		}
	}
	
	/**
	 * Only puts the stripe scroll duration back to its default; it neither starts nor cancels the
	 * animator.
	 */
	private void resetAnimationValues(){
		mStripesAnimator.setDuration(TIME_OF_STRIPES_ANIMATION_MILIS);
	}
	
	private void startStripeAnimation(){
		mStripesAnimator = ObjectAnimator.ofFloat(mProgressStripesImageView, 
				"translationX", -Utilities.pxFromDp(56));
		mStripesAnimator.setDuration(TIME_OF_STRIPES_ANIMATION_MILIS);
		mStripesAnimator.setInterpolator(new LinearInterpolator());
		// Runs until cancel(); pausing the countdown leaves the scroll running, and a reset
		// restarts it once the bar is restored.
		mStripesAnimator.setRepeatCount(ValueAnimator.INFINITE);   
		mStripesAnimator.start();
	}
	
	/**
	 * Cancels the mask, stripes and timer without null checks, so it relies on a countdown having
	 * been started. The stripes start again only when the restore slide ends.
	 */
	private void resetProgressState(){
		mProgressCountdownAnimation.cancel();
		mStripesAnimator.cancel();
		mCountDownTimer.cancel();
		animateProgressRestore();
	}
	
	public void resumeCountdown(){
		long totalTimeToRemove;
			
		// Example: 40 percent of a 5000 ms countdown gives 2000 ms left. Because the percentage is
		// truncated to a whole number, a pause can drop up to about 1 percent of the length.
		totalTimeToRemove = (int) (getCountdownProgress() / 100.0 * mTimeOfAnimation);
			
		// Leaves the mask where the pause stopped it, so it covers the rest of the way to 0 in the
		// remaining time.
		animateProgressCountdown(COUNTDOWN_STRIPE_POSITION_RESUME, totalTimeToRemove);
			
			/*Resume time countdown */
        mCountDownTimer = new CountDownTimer(totalTimeToRemove, 10) {
         
			@Override
			public void onTick(long millisUntilFinished) {
				// The percentage stays relative to the full length, not to this shorter timer, so
				// pausing again gives consistent values.
				mCountdownProgress =  (int) (millisUntilFinished * 100 / mTimeOfAnimation); 
				mThumbDrawable.setProgress( (int) millisUntilFinished);
			}
			
			@Override
			public void onFinish() {
				mThumbDrawable.setProgress(0);
				resetAnimationValues();
				mOnCountdownTimerStatusChange.onTimeElapsed();
				
				Log.i("Seconds5", "Countdown finished");
			}
		};
		mCountDownTimer.start();
	}
	
	public void startCountdown(){			
		/*Start time countdown */
		Log.i("Seconds5", "Countdown started");
		
		mStripesAnimator.setDuration(TIME_OF_STRIPES_ANIMATION_MILIS);
		// Jumps the mask to its start offset, then slides it to 0 over the full length alongside
		// the timer.
		animateProgressCountdown(COUNTDOWN_STRIPE_STARTS_FROM_BEGIN, mTimeOfAnimation );
        mCountDownTimer = new CountDownTimer(mTimeOfAnimation, 10) {
         
			@Override
			public void onTick(long millisUntilFinished) {
				// Example: 2500 ms left of 5000 gives 50.
				mCountdownProgress =  (int) (100 * millisUntilFinished / mTimeOfAnimation); 
				mThumbDrawable.setProgress( (int) millisUntilFinished);
			}
			
			@Override
			public void onFinish() {
				mThumbDrawable.setProgress(0);
				resetAnimationValues();
				mOnCountdownTimerStatusChange.onTimeElapsed();
				
				Log.i("Seconds5", "Countdown finished");
			}
		};
		mCountDownTimer.start();
	}

	public void resetCountdown() {
		// A full thumb means the clock is already in its reset state, so no restore slide is
		// started.
		if(mThumbDrawable.getProgress() == mTimeOfAnimation)
			return;
		
		Log.i("Seconds5", String.valueOf(mThumbDrawable.getProgress()));
		resetProgressState();
	}
	
	private void restoreClockBasicState(){
		mThumbDrawable.setThumbType(ThumbType.Green);
		mPreviousThumbState= ThumbType.Green;
		mThumbDrawable.setProgress(mTimeOfAnimation);
	}
	
	private void animateProgressCountdown(boolean animationStartsFromFinish, long countdownMiliseconds){
		if(animationStartsFromFinish==false)
			mProgressStripesMask.setX(mProgressFrameLayout.getWidth()-Utilities.pxFromDp(30)); //Initial offset
		mProgressStripesMask.setVisibility(View.VISIBLE);
        // Animates translationX to 0, so the mask ends at its layout position whatever offset setX
        // gave it.
        mProgressCountdownAnimation = ObjectAnimator.ofFloat(mProgressStripesMask, "translationX", 0);
        mProgressCountdownAnimation.setInterpolator(new LinearInterpolator());
        mProgressCountdownAnimation.setDuration(countdownMiliseconds);
        mProgressCountdownAnimation.start();
	}
	
	private void animateProgressRestore(){
		// Slides the mask back toward the bar's start over one second.
		ObjectAnimator restoreProgressAnimation = ObjectAnimator.ofFloat(mProgressStripesMask, 
			"translationX", mProgressFrameLayout.getWidth()-Utilities.pxFromDp(20));
		restoreProgressAnimation.setInterpolator(new LinearInterpolator());
		restoreProgressAnimation.setDuration(TIME_OF_PROGRESSBAR_RESTORE_MILIS);
		
		restoreProgressAnimation.addListener(new Animator.AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				//restore state of clock
				resetAnimationValues();
				// The stripes resume and the clock is set back to green and full before the
				// activity hears onTimerPositionRestore, so a countdown it starts from that
				// callback begins from a clean state.
				mStripesAnimator.start();
				restoreClockBasicState();
				mOnCountdownTimerStatusChange.onTimerPositionRestore();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});

		restoreProgressAnimation.start();
	}
}
