/*
 * Runs one timed game for two teams, BLUE and YELLOW, who take turns: approving a card scores for
 * the playing team, while passing or pressing the siren scores for the other team. onCreate reads
 * difficulty, round length and round count from the intent, builds the countdown and sounds, and
 * restores saved scores. It then opens either the buy-more-cards dialog or the team-is-up dialog,
 * whose Go button starts the clock and uncovers a card. When the countdown calls onTimeElapsed,
 * the next team is announced or, once enough turns are played, a win dialog is shown. currentTeam,
 * turns and scoreBoard hold the game state and survive recreation through the saved bundle.
 */
package com.pelriRia.barGames;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelriRia.barGames.Cards.CardDeckFragment;
import com.pelriRia.barGames.Dialogs.DialogUserWin;
import com.pelriRia.barGames.Dialogs.GenericQuestionDialogFragment;
import com.pelriRia.barGames.Game.OnMainGameListener;
import com.pelriRia.barGames.Model.MixPanelLog;
import com.pelriRia.barGames.Model.Progress.CountdownAnimationTimer;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Network;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.SafeSound;
import com.pelriRia.barGames.sound.VolumeAssistant;
import com.pelriRia.barGames.ui.maingame.OnGoClickListener;
import com.pelriRia.barGames.ui.maingame.SecondsPerRound;
import com.pelriRia.barGames.ui.maingame.Team;
import com.pelriRia.barGames.ui.maingame.TeamIsUpDialogFragment;

import java.util.HashMap;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Receives flip events from the card deck fragment, tick-out events from CountdownAnimationTimer,
 * and restart or finish events through OnMainGameListener.
 */
public class MainGameControllerActivity extends BaseActivity implements
	View.OnClickListener,
	OnMainGameListener,
	CountdownAnimationTimer.OnCountdownTimerStatusChange,
	CardDeckFragment.OnFlipFrontAnimationListener {

	private static final String TAG = "Tabu Tabu";

	/**
	 * Keys for the intent extras that starterIntent sets and onCreate reads back.
	 */
	private final static String DIFFICULTY = "difficulty";
	private final static String SECONDS_PER_ROUND = "secondsPerRound";
	private final static String ROUNDS = "rounds";
	/**
	 * Tags by which initDialogs, resumeCountdown and showMoreCardInformationDialog find these
	 * dialogs again after recreation.
	 */
	private final static String DIALOG_TAG = "stopGameDialog";
	private final static String BUY_MORE_CARDS_DIALOG_TAG = "dialogBuyMoreCards";
	/**
	 * Keys for the state that onSaveInstanceState writes and restoreScoreState reads.
	 */
	private static final String POINTS = "points";
	private static final String CURRENT_TEAM = "currentTeam";
	private static final String TURNS = "turns";

	@Inject
	MixPanelLog mixPanelLog;

	@BindView(com.pelriRia.barGames.tabutabu.R.id.backButton)
	Button backButton;

	@BindView(R.id.passButton)
	ImageButton passButton;

	@BindView(R.id.approveButton)
	ImageButton approveButton;

	@BindView(R.id.yellowScoreTextView)
	TextView yellowScoreTextView;

	@BindView(R.id.blueScoreTextView)
	TextView blueScoreTextView;

	@BindView(R.id.yellowView)
	View yellowView;

	@BindView(R.id.blueView)
	View blueView;



	private SafeSound mSeagullSound;
	private SafeSound mClockSound;

	/**
	 * Defaults used only when the intent lacks the extras; a roundsToWin of Integer.MAX_VALUE
	 * makes isSomebodyWon return false every time.
	 */
	private int roundsToWin = 10;
	private int secondsPerRound = 60;

	private CountdownAnimationTimer mCountdownAnimationTimer;

	/**
	 * Countdown progress at or below this counts as finished, so pauseCountdown leaves such a
	 * timer alone.
	 */
	private final int COUNTDOWN_END = 1;

	private CardDeckFragment mCardDeckFragment;


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(CURRENT_TEAM, currentTeam);
		// The order is BLUE then YELLOW, and restoreScoreState reads scores[0] as BLUE and
		// scores[1] as YELLOW, so both must change together.
		outState.putIntArray(POINTS, new int[]{scoreBoard.get(Team.BLUE), scoreBoard.get(Team.YELLOW)});
		outState.putInt(TURNS, turns);
	}

	/**
	 * Team whose turn it is; YELLOW starts both here and in resetPlayers.
	 */
	private Team currentTeam = Team.YELLOW;

	/**
	 * Turns started so far, 1 during the first team's first turn; two turns make one round, see
	 * getRounds and getReadableRounds.
	 */
	private int turns = 1;
	@SuppressWarnings("FieldCanBeLocal")
	private boolean mGameStarted = false;
	/**
	 * Set by pauseCountdown when it pauses a running timer; resumeCountdown() resumes only while
	 * it is set, and onTimeElapsed and onGameRestart clear it so a finished or reset round is not
	 * resumed.
	 */
	private boolean mIsActivityFreezedDuringPlayerGuessing = false;
	/**
	 * Both teams are put in at construction and each later update puts a value back, so get for
	 * BLUE or YELLOW does not return null and the unboxing in the button handlers holds.
	 */
	private final HashMap<Team, Integer> scoreBoard = new HashMap<Team, Integer>() {{
		put(Team.BLUE, 0);
		put(Team.YELLOW, 0);
	}};

	/**
	 * Builds the intent that starts a game; onCreate falls back to difficulty 5, 60 seconds and 10
	 * rounds when an extra is missing.
	 */
	public static Intent starterIntent(final Context context, final int difficulty, final int secondsPerRound, final int rounds) {
		return new Intent(context, MainGameControllerActivity.class)
			.putExtra(DIFFICULTY, difficulty)
			.putExtra(SECONDS_PER_ROUND, secondsPerRound)
			.putExtra(ROUNDS, rounds);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_game);

		// Binding must come before restoreScoreState and animateTeamColor, which write to the
		// bound views.
		ButterKnife.bind(this);

		roundsToWin = getIntent().getIntExtra(ROUNDS, roundsToWin);
		secondsPerRound = getIntent().getIntExtra(SECONDS_PER_ROUND, secondsPerRound);

		// The ticking sound is picked from the round length.
		mClockSound = SafeSound.create(this,
			SecondsPerRound.Companion.soundFromSeconds(
				getIntent().getIntExtra(SECONDS_PER_ROUND, SecondsPerRound.SECONDS_60.getSeconds())
			));

		mSeagullSound = SafeSound.create(this, R.raw.seagull_prr);
		// Must follow the read of secondsPerRound, because the timer length is fixed when it is
		// built.
		initProgressBar();

		mCardDeckFragment = (CardDeckFragment) getSupportFragmentManager().findFragmentById(R.id.cardDeckFragment);
		mCardDeckFragment.setOnFlipFrontAnimationListener(this);
		mCardDeckFragment.setDifficulty(getIntent().getIntExtra(DIFFICULTY, 5));
		mGameStarted = true;
		// A recreated screen goes on with the game that was already started and logged.
		if (savedInstanceState == null) {
			mixPanelLog.logGameStart();
			mixPanelLog.logRoundStart();
		}

		// Dialogs the fragment manager brings back after recreation have lost their callbacks, so
		// these are attached again here.
		initDialogs();
		// The count is raised before dispatchOpeningDialog, which decides from it whether to offer
		// more card packs.
		increaseTotalNumberOfStartedGames();
		initSirenButton();
		restoreScoreState(savedInstanceState);
		animateTeamColor(currentTeam);

		dispatchOpeningDialog(savedInstanceState != null);
	}

	/**
	 * On a fresh start the field defaults stand; otherwise team, scores and turns are read back in
	 * the order onSaveInstanceState wrote them and the labels are refreshed.
	 */
	private void restoreScoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			this.currentTeam = (Team) savedInstanceState.getSerializable(CURRENT_TEAM);
			int[] scores = savedInstanceState.getIntArray(POINTS);
			scoreBoard.put(Team.BLUE, scores[0]);
			scoreBoard.put(Team.YELLOW, scores[1]);
			turns = savedInstanceState.getInt(TURNS, turns);

			updateTeamScore();
		}
	}

	/**
	 * Pulses the label of the team that just scored, then rewrites both labels.
	 */
	private void updateTeamScore(Team currentTeam) {
		animateScoreLabel(currentTeam);
		updateTeamScore();
	}

	private void updateTeamScore() {
		yellowScoreTextView.setText(Objects.requireNonNull(scoreBoard.get(Team.YELLOW)).toString());
		blueScoreTextView.setText(Objects.requireNonNull(scoreBoard.get(Team.BLUE)).toString());
	}

	private void animateScoreLabel(Team currentTeam) {
		// Text size goes 50, 58 and back to 50 over 400 ms; setTextSize(float) takes scaled
		// pixels.
		ValueAnimator scoreChangeAnimator = ValueAnimator.ofFloat(50f, 58f, 50f);
		scoreChangeAnimator.addUpdateListener(animation -> {
			float animatedValue = (float) animation.getAnimatedValue();
			if (currentTeam == Team.BLUE) {
				blueScoreTextView.setTextSize(animatedValue);
			} else {
				yellowScoreTextView.setTextSize(animatedValue);
			}
		});
		scoreChangeAnimator.setDuration(400);
		scoreChangeAnimator.start();
	}


	/**
	 * Run by the Go button of the team-is-up dialog: it starts the ticking sound and the countdown
	 * together and shows the card.
	 */
	private void startGame() {
		playClockSound();
		mCountdownAnimationTimer.startCountdown();
		mCardDeckFragment.uncoverCard();
	}

	/**
	 * Both the siren button and the score area act on ACTION_DOWN rather than on a finished click,
	 * so a point goes to the other team as soon as the finger lands; the score area also shows the
	 * siren button as pressed, and returning false leaves the touch to the view's own handling.
	 */
	private void initSirenButton() {
		ImageButton sirenButton = findViewById(R.id.sirenButton);
		sirenButton.setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.setPressed(true);
				view.performClick();
				onSirenClicked(view);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				view.setPressed(false);
			}
			return false;
		});

		findViewById(R.id.scoreLayout).setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				view.performClick();
				onSirenClicked(view);
				sirenButton.setPressed(true);
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				sirenButton.setPressed(false);
			}
			return false;
		});
	}

	/**
	 * Plays the seagull sound unless volume is off, then scores and passes exactly like the pass
	 * button.
	 */
	private void onSirenClicked(View view) {
		if (!VolumeAssistant.isVolumeDisabled(this)) {
			mSeagullSound.start();

		}
		onPassButtonClicked();
	}

	private void initDialogs() {
		GenericQuestionDialogFragment buyMoreCardsDialog =
			(GenericQuestionDialogFragment) getSupportFragmentManager()
				.findFragmentByTag(BUY_MORE_CARDS_DIALOG_TAG);
		if (buyMoreCardsDialog != null) {
			buyMoreCardsDialog.setCallback(mAskAboutBuyingNewCardPacksCallback);
		}

		GenericQuestionDialogFragment stopGameDialog =
			(GenericQuestionDialogFragment) getSupportFragmentManager()
				.findFragmentByTag(DIALOG_TAG);
		if (stopGameDialog != null) {
			stopGameDialog.setCallback(mAskAboutGameExitingCallback);
		}

		TeamIsUpDialogFragment teamIsUpDialog = (TeamIsUpDialogFragment) getSupportFragmentManager().findFragmentByTag(TeamIsUpDialogFragment.DIALOG_TAG);
		if (teamIsUpDialog != null) {
			teamIsUpDialog.setOnGoClickListener(onGoClickListener);
		}
	}

	private void increaseTotalNumberOfStartedGames() {
		Preferences.increaseTotalPlayedGames(this);
	}

	/**
	 * Timer length in milliseconds is the round plus two seconds: 60 seconds gives (60 + 2) * 1000
	 * = 62000.
	 */
	private void initProgressBar() {
		mCountdownAnimationTimer = new CountdownAnimationTimer(
			getApplicationContext(), this,
			(secondsPerRound + 2) * 1000);
	}

	/**
	 * Puts the game back to its start for a restart: zero scores, turn 1, YELLOW to play, card
	 * covered, and one more started game counted.
	 */
	private void resetPlayers() {
		scoreBoard.put(Team.BLUE, 0);
		scoreBoard.put(Team.YELLOW, 0);
		turns = 1;
		currentTeam = Team.YELLOW;
		updateTeamScore();
		animateTeamColor(currentTeam);
		mCardDeckFragment.coverCard();
		increaseTotalNumberOfStartedGames();
	}

	/**
	 * Turned off while the card flips and after time runs out, so no point can be scored then.
	 */
	private void setInteractionEnabled(boolean enabled) {
		mCardDeckFragment.setEnabled(enabled);

		passButton.setEnabled(enabled);
		approveButton.setEnabled(enabled);
	}

	@Override
	public void onBackPressed() {
		backButtonPressed();
	}

	/**
	 * The countdown is paused before the exit dialog opens so the time spent in it is not lost;
	 * the dialog's callback then resumes play or leaves.
	 */
	private void backButtonPressed() {
		pauseCountdown();
		GenericQuestionDialogFragment dialog = GenericQuestionDialogFragment.newInstanceStopTheGame();
		dialog.setCallback(mAskAboutGameExitingCallback);
		dialog.show(getSupportFragmentManager(), DIALOG_TAG);
	}

	/**
	 * Called from the exit dialog and from onDestroy; clearing mGameStarted keeps onDestroy from
	 * logging the stop a second time.
	 */
	private void stopTheGame() {
		mGameStarted = false;
		mixPanelLog.logGameStop();
		mixPanelLog.logRoundStop();
		logProgress();
	}

	@OnClick({com.pelriRia.barGames.tabutabu.R.id.backButton, R.id.passButton, R.id.approveButton})
	public void onClick(View view) {
		tap();
		switch (view.getId()) {
			case com.pelriRia.barGames.tabutabu.R.id.backButton:
				backButtonPressed();
				break;

			case R.id.passButton:
				onPassButtonClicked();
				break;

			case R.id.approveButton:
				onApproveButtonClicked();
				break;

		}
	}

	private void logProgress() {
	}

	/**
	 * Runs from onTimeElapsed while turns still counts the turn just played, so the win check sees
	 * it before moveToNextPlayer adds one.
	 */
	private void onRoundFinished() {
		if (!isSomebodyWon()) {
			mCardDeckFragment.coverCard();
			moveToNextPlayer();
		} else {
			showWinDialog();
		}
	}

	/**
	 * A pass gives the point to the other team: with YELLOW playing and BLUE at 3, BLUE goes to 4.
	 */
	private void onPassButtonClicked() {
		Team otherTeam = currentTeam.next();
		Integer score = scoreBoard.get(otherTeam);
		scoreBoard.put(otherTeam, ++score);
		updateTeamScore(otherTeam);
		mCardDeckFragment.passCard();
	}

	/**
	 * An approved card scores for the playing team and moves to the next card.
	 */
	private void onApproveButtonClicked() {
		Integer score = scoreBoard.get(currentTeam);
		scoreBoard.put(currentTeam, ++score);
		updateTeamScore(currentTeam);
		mCardDeckFragment.nextCard();
	}

	/**
	 * Advances the turn and the team, then announces the new team, whose Go button starts the next
	 * round.
	 */
	private void moveToNextPlayer() {
		turns++;
		currentTeam = currentTeam.next();
		showTeamIsUpDialog(currentTeam);
		animateTeamColor(currentTeam);
	}

	/**
	 * Holds the playing team's blinking animation so the next call can stop it.
	 */
	private ValueAnimator colorAnimator;

	/**
	 * start blinking the interacting team
	 */
	private void animateTeamColor(Team currentTeam) {
		// Ending the running animator fires its onAnimationEnd, which resets the previous team's
		// view to its base color; its update listener is then removed.
		if (colorAnimator != null) {
			if (colorAnimator.isRunning()) {
				colorAnimator.end();
				colorAnimator.removeAllUpdateListeners();
			}
		}
		int color = getResources().getColor(currentTeam == Team.BLUE ? R.color.playerCyan : R.color.playerYellow);
		View teamView = currentTeam == Team.BLUE ? blueView : yellowView;

		// animate from the team color to a brighter one and back
		colorAnimator = ValueAnimator.ofArgb(color, Utilities.getBrighterColor(color, 1.4f));
		// Each pass takes 500 ms and reverses without end, so one blink out and back takes 1000
		// ms.
		colorAnimator.setDuration(500);
		colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
		colorAnimator.setRepeatCount(ValueAnimator.INFINITE);
		colorAnimator.addUpdateListener(animation -> teamView.setBackgroundColor((int) animation.getAnimatedValue()));
		colorAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				teamView.setBackgroundColor(color);
			}
		});
		colorAnimator.start();
	}

	private void showTeamIsUpDialog(Team currentTeam) {
		TeamIsUpDialogFragment dialogFragment = TeamIsUpDialogFragment.Companion.newInstance(getReadableRounds(), currentTeam);
		dialogFragment.setOnGoClickListener(onGoClickListener);
		dialogFragment.show(getSupportFragmentManager(), TeamIsUpDialogFragment.DIALOG_TAG);
	}

	/**
	 * Round number shown to players, rounded half up: turns 1 and 2 give 1, and turn 3 gives
	 * Math.round(1.5) = 2.
	 */
	private int getReadableRounds() {
		return Math.round((float) turns / 2);
	}

	/**
	 * Completed rounds by integer division: turn 19 gives 9 and turn 20 gives 10.
	 */
	private int getRounds() {
		return (turns / 2);
	}

	/**
	 * Equal scores open the dialog with no team; otherwise the team with the higher score is the
	 * winner.
	 */
	private void showWinDialog() {
		Integer yellow = scoreBoard.get(Team.YELLOW);
		Integer blue = scoreBoard.get(Team.BLUE);
		if (yellow.equals(blue)) {
			DialogUserWin.newInstance().show(getSupportFragmentManager(), "");
		} else {
			Team winTeam = yellow > blue ? Team.YELLOW : Team.BLUE;
			DialogUserWin.newInstance(winTeam).show(getSupportFragmentManager(), "");
		}

	}

	/**
	 * With roundsToWin 10 the game ends after turn 20, when both teams have played 10 turns; after
	 * turn 19 getRounds is 9 and play goes on.
	 */
	private boolean isSomebodyWon() {
		if (roundsToWin == Integer.MAX_VALUE) {
			return false;
		} else return roundsToWin == getRounds();
	}

	/**
	 * Only a timer still above COUNTDOWN_END is paused and flagged; a finished one leaves the flag
	 * false so onResume does not restart it.
	 */
	private void pauseCountdown() {
		if (mCountdownAnimationTimer.getCountdownProgress() > COUNTDOWN_END) {
			mIsActivityFreezedDuringPlayerGuessing = true;
			mCountdownAnimationTimer.pauseCountdown();
			pauseAudio();
		}
	}

	private void resumeCountdown(Boolean isNewPlayerGuessingWord) {
		Log.d("Tabu", "Resume Audio");
		resumeAudio();
		mCountdownAnimationTimer.resumeCountdown();
	}

	/**
	 * Called from onResume: the timer and sound restart only if pauseCountdown froze them and none
	 * of the three tagged dialogs is open, since each of those leads back to play through its own
	 * callback; the flag is cleared either way.
	 */
	private void resumeCountdown() {
		GenericQuestionDialogFragment stopTheGameDialog =
			(GenericQuestionDialogFragment) getSupportFragmentManager().findFragmentByTag(DIALOG_TAG);
		GenericQuestionDialogFragment buyMoreDialog =
			(GenericQuestionDialogFragment) getSupportFragmentManager().findFragmentByTag(BUY_MORE_CARDS_DIALOG_TAG);
		TeamIsUpDialogFragment timeIsOverFragment = (TeamIsUpDialogFragment)
			getSupportFragmentManager().findFragmentByTag(TeamIsUpDialogFragment.DIALOG_TAG);

		boolean isAnyDialogPresented = stopTheGameDialog != null ||
			buyMoreDialog != null ||
			timeIsOverFragment != null;

		boolean shouldResumeCountdownWhenPlayerWasGuessing =
			mIsActivityFreezedDuringPlayerGuessing && !isAnyDialogPresented;
		if (shouldResumeCountdownWhenPlayerWasGuessing) {
			resumeCountdown(true);
		}

		mIsActivityFreezedDuringPlayerGuessing = false;
	}

	/*
	 *
	 * Callbacks part
	 *
	 */
	private GenericQuestionDialogFragment.Callback mAskAboutGameExitingCallback = new GenericQuestionDialogFragment.Callback() {
		// Choosing to keep playing resumes the timer and sound where the back press paused them.
		@Override
		public void onPositiveButtonClicked() {
			tap();
			setFullScreenVisibility();
			resumeCountdown(true);
		}

		// Choosing to leave logs the stop, then the superclass back press closes the screen,
		// bypassing this class's override that would open the dialog again.
		@Override
		public void onNegativeButtonClicked() {
			tap();
			setFullScreenVisibility();
			stopTheGame();
			MainGameControllerActivity.super.onBackPressed();
		}
	};

	/**
	 * Either answer ends with the team-is-up dialog for the current team, so play can start after
	 * the offer; without a network only a toast is shown and the purchase screen is not opened.
	 */
	private GenericQuestionDialogFragment.Callback mAskAboutBuyingNewCardPacksCallback = new GenericQuestionDialogFragment.Callback() {
		@Override
		public void onPositiveButtonClicked() {
			tap();
			if (Network.isInternetConnectionAvailable(MainGameControllerActivity.this)) {
				mixPanelLog.logBuyMoreGameEvent(true);
				final Intent intent =
					new Intent(MainGameControllerActivity.this, InAppPurchaseActivity.class);
				startActivity(intent);
			} else {
				mixPanelLog.logBuyMoreGameEvent(false);
				Toast.makeText(getApplicationContext(),
					getString(R.string.internet_connection_is_required),
					Toast.LENGTH_SHORT).show();
			}
			showTeamIsUpDialog(currentTeam);
		}

		@Override
		public void onNegativeButtonClicked() {
			tap();
			showTeamIsUpDialog(currentTeam);
		}
	};
	private OnGoClickListener onGoClickListener = () -> {
		setFullScreenVisibility();
		tap();
		startGame();
	};


	/**
	 * Clears the freeze flag before resetting so onResume does not resume the old timer, logs a
	 * new round, and shows the opening dialog as on a fresh start.
	 */
	@Override
	public void onGameRestart() {
		tap();
		mIsActivityFreezedDuringPlayerGuessing = false;
		resetPlayers();
		mixPanelLog.logRoundStop();
		mixPanelLog.logRoundStart();
		dispatchOpeningDialog(false);
	}

	/**
	 * Closes the screen with result code 1.
	 */
	@Override
	public void onGameFinish() {
		tap();
		setResult(1);
		finish();
	}

	@Override
	public void onFlipFrontAnimationEnd() {
		setInteractionEnabled(true);
	}

	@Override
	public void onFlipFrontAnimationStart() {
		setInteractionEnabled(false);
	}

	/**
	 * The round is closed first, then the controls are turned off and the flag cleared so a later
	 * onResume does not resume an elapsed timer.
	 */
	@Override
	public void onTimeElapsed() {
		onRoundFinished();
		setInteractionEnabled(false);
		mIsActivityFreezedDuringPlayerGuessing = false;
	}

	/**
	 * Turns the controls back on when the timer reports that its position is restored.
	 */
	@Override
	public void onTimerPositionRestore() {
		Log.i(TAG, " Enable user interface");
		setInteractionEnabled(true);
	}

	/**
	 * Pausing first sets the freeze flag that onResume relies on; the timer is cancelled only
	 * after that.
	 */
	@Override
	protected void onPause() {
		Log.v(TAG, "onPause");
		pauseCountdown();
		mCountdownAnimationTimer.cancel();
		super.onPause();
	}

	/**
	 * Frees both sounds and stops the blinking animation before the screen goes away.
	 */
	@Override
	protected void onDestroy() {
		Log.v(TAG, "onDestroy");

		mClockSound.release();
		mSeagullSound.release();
		if (colorAnimator != null) {
			colorAnimator.cancel();
		}

		// The game stops only when the screen finishes, and is logged once: leaving through the
		// exit dialog has already logged it in stopTheGame.
		if (mGameStarted && isFinishing()) {
			stopTheGame();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Log.v(TAG, "onResume");
		resumeCountdown();
		super.onResume();
	}

	public void playClockSound() {
		Log.d(TAG, "Play clock sound");
		if (VolumeAssistant.isVolumeDisabled(this)) {
			return;
		}
		mClockSound.start();
	}

	public void pauseAudio() {
		Log.d(TAG, "Pause clock sound");
		mClockSound.pause();
	}

	/**
	 * Volume is checked on every resume, so sound turned off during a pause stays silent.
	 */
	public void resumeAudio() {
		Log.d(TAG, "Resume clock sound");
		if (VolumeAssistant.isVolumeDisabled(this)) {
			return;
		}
		mClockSound.start();
	}

	/**
	 * The buy-more offer takes priority over the team announcement, and its callbacks show the
	 * team-is-up dialog afterwards; on recreation any team-is-up dialog comes back through the
	 * fragment manager, so it is not shown again.
	 */
	private void dispatchOpeningDialog(boolean isActivityRestored) {
		if (shouldShowBuyMoreCardsDialog()) {
			showMoreCardInformationDialog();
		} else if (!isActivityRestored) {
			// on a fresh start without the pack purchase dialog, announce the first team
			showTeamIsUpDialog(currentTeam);
		}
	}

	/**
	 * True on started games 1, 4, 7 and so on, where (count - 1) % 3 is 0, and only while some
	 * pack is unbought; count 4 gives 3 % 3 = 0.
	 */
	private boolean shouldShowBuyMoreCardsDialog() {
		boolean isThirdGame = (Preferences.getTotalPlayedGames(this) - 1) % 3 == 0;
		boolean hasMissingPacks = !CardPacksManager.purchasedEveryPack(this);

		return isThirdGame && hasMissingPacks;
	}

	/**
	 * The tag check keeps an already open or restored dialog from being shown twice.
	 */
	private void showMoreCardInformationDialog() {
		if (getSupportFragmentManager().findFragmentByTag(BUY_MORE_CARDS_DIALOG_TAG) == null) {
			GenericQuestionDialogFragment genericQuestionDialog = GenericQuestionDialogFragment.newInstanceBuyMoreCards();
			genericQuestionDialog.setCallback(mAskAboutBuyingNewCardPacksCallback);
			genericQuestionDialog.show(getSupportFragmentManager(), BUY_MORE_CARDS_DIALOG_TAG);
		}
	}

}
