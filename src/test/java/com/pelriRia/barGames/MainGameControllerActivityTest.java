/*
 * Plays the game screen under Robolectric: it starts MainGameControllerActivity through
 * starterIntent, answers its dialogs and buttons, and moves the clock forward. The Choreographer
 * is paused, and idle() advances the main looper in 10 ms steps, so card-flip animations and the
 * round countdown advance only as tests allow. Every MediaPlayer created is recorded, and sound()
 * reports the newest player for a raw resource. Dialogs are found by their fragment tags, and the
 * click, tap and touch helpers each wait 500 ms afterwards so that the card flip has finished.
 * recreate() saves and restores the activity by hand, which tests use to check that scores, the
 * team up and dialog buttons survive recreation.
 */
package com.pelriRia.barGames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowMediaPlayer.State.*;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelriRia.barGames.Cards.TextUtilsKt;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.VolumeAssistant;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The game screen played through its dialogs, buttons and countdown on Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
public class MainGameControllerActivityTest {

	/**
	 * Fragment tags for the buy-more dialog, the team-is-up dialog and the stop-game dialog.
	 */
	private static final String BUY = "dialogBuyMoreCards", TEAM = "TeamIsUpDialog", STOP = "stopGameDialog";
	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Filled by the create listener in the order players are made, across every activity a test
	 * builds.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private ActivityController<MainGameControllerActivity> ctrl;

	@Before
	public void setUp() {
		// Frames are drawn only as the looper's clock moves forward, which keeps animation timing
		// tied to idle().
		ShadowChoreographer.setPaused(true);
		// Every sound reports a length of 600000 ms, longer than any test idles, so no player
		// finishes by itself.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// English is set so that the text checks match the English strings, such as "Yellow team
		// is up!".
		Locale.setDefault(Locale.ENGLISH);
		Questions.getInstance().reloadQuestions(ctx);
	}

	private MainGameControllerActivity game(int difficulty, int seconds, int rounds) {
		ctrl = Robolectric.buildActivity(MainGameControllerActivity.class,
				MainGameControllerActivity.starterIntent(ctx, difficulty, seconds, rounds)).setup();
		return ctrl.get();
	}

	/** Every pack owned, so no buy-more question comes before the team dialog. */
	private MainGameControllerActivity playing(int difficulty, int seconds, int rounds) {
		// Owning unlock_all_pack counts as owning every pack, so the game opens straight on the
		// team dialog.
		CardPacksManager.setPurchased(ctx, "unlock_all_pack", true);
		return game(difficulty, seconds, rounds);
	}

	/** In steps of 10 ms, so that the paused Choreographer draws the frames of the card flip. */
	private static void idle(long ms) {
		// For example, idle(500) runs 50 steps of 10 ms each.
		for (long t = 0; t < ms; t += 10) ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
	}

	/** As ActivityController.recreate, which needs a Choreographer that is not paused. */
	private void recreate() {
		Bundle state = new Bundle();
		Intent intent = ctrl.get().getIntent();
		// The old activity is taken down fully and its state saved, then a new one is built from
		// the same intent and set up with that state.
		ctrl.pause().stop().saveInstanceState(state).destroy();
		ctrl = Robolectric.buildActivity(MainGameControllerActivity.class, intent).setup(state);
	}

	private Dialog dialog(String tag) {
		DialogFragment f = (DialogFragment) ctrl.get().getSupportFragmentManager().findFragmentByTag(tag);
		// Null when no fragment has the tag; callers treat null as the dialog not being shown.
		return f == null ? null : f.getDialog();
	}

	private String title(String tag, int id) {
		Dialog d = dialog(tag);
		return d == null ? null : ((TextView) d.findViewById(id)).getText().toString();
	}

	private String team() {
		return title(TEAM, R.id.titleTextView);
	}

	private String win() {
		return title("", R.id.userWonTextView);
	}

	private void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		idle(500);
	}

	private void tap(int id) {
		ctrl.get().findViewById(id).performClick();
		idle(500);
	}

	private void touch(int id) {
		// Only ACTION_DOWN is sent, so the siren button and the score area must react to
		// touch-down alone.
		ctrl.get().findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle(500);
	}

	private void go() {
		click(dialog(TEAM), R.id.goButton);
	}

	private void turn() {
		go();
		// 32000 ms runs past a 30-second round, so turn() plays a whole turn with no input; it is
		// only used with 30-second rounds.
		idle(32000);
	}

	private String text(int id) {
		return ((TextView) ctrl.get().findViewById(id)).getText().toString();
	}

	private String scores() {
		return text(R.id.yellowScoreTextView) + ":" + text(R.id.blueScoreTextView);
	}

	private ShadowMediaPlayer.State sound(int resId) {
		// Searches newest-first, so a sound that was played again by a new player reports the
		// later player's state; returns null if no player was made for the resource.
		for (int i = players.size() - 1; i >= 0; i--) {
			if (players.get(i).getSourceResId() == resId) return players.get(i).getState();
		}
		return null;
	}

	private String input() {
		MainGameControllerActivity a = ctrl.get();
		// Joins three booleans, for example "truetruetrue" when the pass button, the approve
		// button and the card deck all take input.
		return "" + a.findViewById(R.id.passButton).isEnabled() + a.findViewById(R.id.approveButton).isEnabled()
				+ a.getSupportFragmentManager().findFragmentById(R.id.cardDeckFragment).getView().isEnabled();
	}

	@Test
	public void openingAsksToBuyCardsThenAnnouncesYellowRoundOne() {
		// No pack is owned, so the first game asks to buy cards before it announces the first
		// team.
		game(5, 60, 10);
		assertNull(team());
		click(dialog(BUY), R.id.negativeButton);
		assertEquals("Round 1\nYellow team is up!", team());
		// Declining the offer starts no other activity.
		assertNull(shadowOf(ctrl.get()).getNextStartedActivity());
	}

	@Test
	public void getItNowOpensStoreWhenOnlineElseToast() {
		for (boolean online : new boolean[]{true, false}) {
			MainGameControllerActivity a = game(5, 60, 10);
			if (!online) {
				// Clearing the active network makes the game treat the device as offline.
				shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			}
			click(dialog(BUY), R.id.positiveButton);
			Intent store = shadowOf(a).getNextStartedActivity();
			assertEquals(online ? InAppPurchaseActivity.class.getName() : null,
					store == null ? null : store.getComponent().getClassName());
			assertEquals(online ? null : "Internet connection is required", ShadowToast.getTextOfLatestToast());
			assertEquals("Round 1\nYellow team is up!", team());
			// Two more played games move the next game onto the next one that asks again, for
			// example from game 1 to game 4.
			Preferences.increaseTotalPlayedGames(ctx);
			Preferences.increaseTotalPlayedGames(ctx);
		}
	}

	@Test
	public void buyQuestionOnEveryThirdGameWhileSomePackIsNotOwned() {
		StringBuilder asked = new StringBuilder();
		for (int g = 1; g <= 10; g++) {
			// Party is owned from game 5 and massive from game 8, so games 1, 4 and 7 ask, and
			// game 10 does not because by then every pack is owned; "?" would mark a game that
			// showed neither dialog.
			if (g == 5) CardPacksManager.setPurchased(ctx, "party_pack", true);
			if (g == 8) CardPacksManager.setPurchased(ctx, "massive_party", true);
			game(5, 60, 10);
			asked.append(dialog(BUY) != null ? g + " " : team() != null ? "" : "?");
		}
		assertEquals("1 4 7 ", asked.toString());
	}

	@Test
	public void goPlaysClockCountsDownAndUncoversCard() throws Exception {
		// Each row is difficulty, seconds per round, the timer sound and whether sound is on (1)
		// or muted (0); difficulty is also the number of forbidden words shown.
		int[][] settings = {{3, 30, R.raw.timer_30s, 1}, {4, 60, R.raw.timer_60s, 0}, {5, 90, R.raw.timer_90s, 1}};
		for (int[] s : settings) {
			playing(s[0], s[1], 10);
			// Muted before Go, the timer player is only prepared and not started; the second
			// toggle restores the volume for the next settings row.
			if (s[3] == 0) VolumeAssistant.toggleVolume(ctx);
			go();
			assertEquals(s[3] == 1 ? STARTED : PREPARED, sound(s[2]));
			if (s[3] == 0) VolumeAssistant.toggleVolume(ctx);
			assertEquals(View.GONE, ctrl.get().findViewById(R.id.cardBackView).getVisibility());
			assertEquals(View.VISIBLE, ctrl.get().findViewById(R.id.progressStripesMask).getVisibility());
			JSONArray deck = Questions.getInstance().getShuffledJsonArrayFromAsset(ctx);
			JSONObject card = null;
			for (int i = 0; i < deck.length(); i++) {
				// The shown identifier is "#" followed by the card's iterator, which finds the
				// card in the current deck.
				if (("#" + deck.getJSONObject(i).getInt("iterator")).equals(text(R.id.questionIdentificatorTextView))) {
					card = deck.getJSONObject(i);
				}
			}
			assertEquals(TextUtilsKt.capitalize(card.getString("main_word")), text(R.id.questionTextView));
			String[] forbidden = text(R.id.tabooWord).split("\n");
			// The taboo text holds one line per forbidden word, taken in order from the start of
			// the card's list.
			assertEquals(s[0], forbidden.length);
			for (int i = 0; i < s[0]; i++) {
				assertEquals(TextUtilsKt.capitalize(card.getJSONArray("forbidden_words").getString(i)), forbidden[i]);
			}
		}
		// The last settings row used 90-second rounds: 91.5 s after Go the next team is not yet
		// announced, but it is a second later.
		idle(91000);
		assertNull(team());
		idle(1000);
		assertEquals("Round 1\nBlue team is up!", team());
	}

	@Test
	public void guessedScoresForPlayingTeamPassAndSirenForTheOther() {
		playing(5, 30, 10);
		go();
		String card = text(R.id.questionIdentificatorTextView);
		tap(R.id.approveButton);
		// Approving a card gives the playing team, Yellow, a point.
		assertEquals("1:0", scores());
		assertNotEquals(card, text(R.id.questionIdentificatorTextView));
		assertEquals(STARTED, sound(R.raw.card_flip));
		tap(R.id.passButton);
		// Passing, the siren and touching the score area each give a point to the team that is not
		// playing.
		assertEquals("1:1", scores());
		assertEquals(STARTED, sound(R.raw.card_throw));
		touch(R.id.sirenButton);
		assertEquals("1:2", scores());
		assertEquals(STARTED, sound(R.raw.seagull_prr));
		touch(R.id.scoreLayout);
		assertEquals("1:3", scores());
		idle(32000);
		go();
		tap(R.id.approveButton);
		tap(R.id.passButton);
		touch(R.id.sirenButton);
		// In Blue's turn, approving gives Blue one point (1:4), and then the pass and the siren
		// give Yellow one each, making 3:4.
		assertEquals("3:4", scores());
	}

	@Test
	public void inputIsOffWhileCardFlips() {
		playing(5, 30, 10);
		// Clicked without idling, so input can be checked while the card is still flipping.
		dialog(TEAM).findViewById(R.id.goButton).performClick();
		assertEquals("falsefalsefalse", input());
		idle(500);
		assertEquals("truetruetrue", input());
		ctrl.get().findViewById(R.id.approveButton).performClick();
		assertEquals("falsefalsefalse", input());
		idle(500);
		assertEquals("truetruetrue", input());
	}

	@Test
	public void timeUpCoversCardAndHandsOverUntilRoundsToWin() {
		playing(5, 30, 5);
		for (int t = 1; t <= 10; t++) {
			// Five rounds make ten turns with Yellow on odd turns: t=1 and t=2 are round 1, and
			// t=3 starts round 2.
			assertEquals("Round " + (t + 1) / 2 + "\n" + (t % 2 == 1 ? "Yellow" : "Blue") + " team is up!", team());
			go();
			if (t == 1) tap(R.id.approveButton);
			idle(32000);
			// After the last turn the card back is not shown, because the game has ended.
			assertEquals(t < 10 ? View.VISIBLE : View.GONE, ctrl.get().findViewById(R.id.cardBackView).getVisibility());
		}
		// Only Yellow scored, in turn 1, so when the tenth turn ends the win dialog replaces the
		// team dialog.
		assertNull(team());
		assertEquals("Yellow team won!\nPlay again?", win());
	}

	@Test
	public void winDialogNamesWinnerOrTieAndEndlessNeverEnds() {
		// With one round: Yellow approving gives 1:0, Yellow passing gives Blue 0:1, and no input
		// leaves 0:0.
		String[] results = {"Yellow team won!", "Blue team won!", "It's a tie!"};
		for (int i = 0; i < 3; i++) {
			playing(5, 30, 1);
			go();
			if (i < 2) tap(i == 0 ? R.id.approveButton : R.id.passButton);
			idle(32000);
			turn();
			assertEquals(results[i] + "\nPlay again?", win());
		}
		// Integer.MAX_VALUE rounds is the endless game: after four turns, that is two rounds,
		// round 3 is announced and no winner is named.
		playing(5, 30, Integer.MAX_VALUE);
		for (int t = 0; t < 4; t++) turn();
		assertNull(win());
		assertEquals("Round 3\nYellow team is up!", team());
	}

	@Test
	public void winDialogNoFinishesWithResultOne() {
		playing(5, 30, 1);
		turn();
		turn();
		click(dialog(""), R.id.notPlayAgainButton);
		// Declining to play again ends the activity with result code 1.
		assertEquals(1, shadowOf(ctrl.get()).getResultCode());
		assertTrue(ctrl.get().isFinishing());
	}

	@Test
	public void playAgainStartsNewGameFromZero() {
		playing(5, 30, 1);
		go();
		tap(R.id.approveButton);
		idle(32000);
		turn();
		assertEquals("1:0", scores());
		click(dialog(""), R.id.playAgainButton);
		// Playing again resets both scores and the round while the same activity keeps running.
		assertEquals("0:0", scores());
		assertEquals(View.VISIBLE, ctrl.get().findViewById(R.id.cardBackView).getVisibility());
		assertEquals("Round 1\nYellow team is up!", team());
		go();
		tap(R.id.passButton);
		idle(32000);
		assertEquals("Round 1\nBlue team is up!", team());
		turn();
		assertEquals("Blue team won!\nPlay again?", win());
		assertFalse(ctrl.get().isFinishing());
	}

	@Test
	public void backPausesCountdownAndClockStayResumesLeaveLeaves() {
		playing(5, 30, 10);
		go();
		// Back is pressed 10.2 s into the 30-second round, which pauses the timer sound and the
		// countdown.
		idle(9700);
		ctrl.get().onBackPressed();
		idle(100);
		assertEquals(PAUSED, sound(R.raw.timer_30s));
		// A full minute while paused does not end the round, so the countdown counts only running
		// time.
		idle(60000);
		assertNull(team());
		click(dialog(STOP), R.id.positiveButton);
		assertEquals(STARTED, sound(R.raw.timer_30s));
		idle(20500);
		assertNull(team());
		idle(2000);
		assertEquals("Round 1\nBlue team is up!", team());
		go();
		ctrl.get().onBackPressed();
		idle(100);
		assertFalse(ctrl.get().isFinishing());
		// While a round is under way, two timed analytics events are open in this preferences
		// file, one for the game and one for the round.
		SharedPreferences timed = ctx.getSharedPreferences(
				"com.mixpanel.android.mpmetrics.MixpanelAPI.TimeEvents_YOUR_MIXPANEL_PROJECT_TOKEN", Context.MODE_PRIVATE);
		assertEquals(2, timed.getAll().size());
		click(dialog(STOP), R.id.negativeButton);
		assertTrue(ctrl.get().isFinishing());
		// Leaving the game closes both timed events, which empties the file.
		assertTrue("game and round durations are sent", timed.getAll().isEmpty());
	}

	@Test
	public void recreationKeepsScoresTeamAndDialogCallbacks() {
		game(5, 30, 10);
		// Kept from the first activity, so the check below shows that its blinking panel stops
		// once the activity is destroyed.
		View blinking = ctrl.get().findViewById(R.id.yellowView);
		recreate();
		int colour = ((ColorDrawable) blinking.getBackground()).getColor();
		idle(250);
		assertEquals("the old screen's panel stops blinking", colour, ((ColorDrawable) blinking.getBackground()).getColor());
		// The buy dialog is restored after recreation and its button still reaches the new
		// activity.
		click(dialog(BUY), R.id.negativeButton);
		go();
		tap(R.id.approveButton);
		tap(R.id.approveButton);
		tap(R.id.passButton);
		idle(32000);
		recreate();
		// Two approvals and one pass in Yellow's turn give 2:1, which survives recreation along
		// with Blue being up next.
		assertEquals("2:1", scores());
		assertEquals("Round 1\nBlue team is up!", team());
		go();
		tap(R.id.approveButton);
		assertEquals("2:2", scores());
		idle(32000);
		assertEquals("Round 2\nYellow team is up!", team());
		ctrl.get().onBackPressed();
		idle(100);
		recreate();
		// The stop dialog shown before recreation comes back with a working button that still
		// finishes the game.
		click(dialog(STOP), R.id.negativeButton);
		assertTrue(ctrl.get().isFinishing());
	}
}
