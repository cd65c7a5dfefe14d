/*
 * Checks the settings screen: each of its three seek bars updates its label, and Start passes the
 * chosen values to the game as intent extras. label() moves a seek bar and reads the label back;
 * click and text are static helpers from GameMenuActivityTest, and click returns the intent the
 * screen started. The activity is built anew for each test in a field initializer.
 */
package com.pelriRia.barGames;

import static com.pelriRia.barGames.GameMenuActivityTest.click;
import static com.pelriRia.barGames.GameMenuActivityTest.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.SeekBar;

import com.pelriRia.barGames.seconds5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SelectPlayersActivityTest {

    private final SelectPlayersActivity activity = Robolectric.buildActivity(SelectPlayersActivity.class).setup().get();

    /**
     * The label is read right after setProgress, so it depends on the seek bar's change listener
     * updating it synchronously.
     */
    private static String label(Activity a, int seekBar, int progress, int label) {
        ((SeekBar) a.findViewById(seekBar)).setProgress(progress);
        return text(a, label);
    }

    @Test
    public void labelsShowFromStartAndForEveryPosition() {
        // The labels are already filled in from the start, before any seek bar is moved.
        assertEquals("Hard", text(activity, R.id.difficultyTextView));
        assertEquals("60 seconds per round", text(activity, R.id.secondsPerRoundTextView));
        assertEquals("10 rounds", text(activity, R.id.roundsTextView));

        String[] difficulty = {"Easy", "Medium", "Hard"};
        String[] seconds = {"30 seconds per round", "60 seconds per round", "90 seconds per round"};
        String[] rounds = {"5 rounds", "10 rounds", "20 rounds", "Endless game"};
        // Rounds has four positions and the other two bars have three, so positions 0 to 2 are
        // checked on all three and position 3 only on rounds.
        for (int i = 0; i < rounds.length; i++) {
            if (i < 3) {
                assertEquals(difficulty[i], label(activity, R.id.difficultySeekBar, i, R.id.difficultyTextView));
                assertEquals(seconds[i], label(activity, R.id.secondsPerRoundSeekBar, i, R.id.secondsPerRoundTextView));
            }
            assertEquals(rounds[i], label(activity, R.id.roundsSeekBar, i, R.id.roundsTextView));
        }
    }

    @Test
    public void startPassesTheChoiceToTheGameAndBackGoesBack() {
        label(activity, R.id.difficultySeekBar, 0, R.id.difficultyTextView);
        label(activity, R.id.secondsPerRoundSeekBar, 2, R.id.secondsPerRoundTextView);
        label(activity, R.id.roundsSeekBar, 3, R.id.roundsTextView);
        Intent game = click(activity, R.id.startButton);
        assertEquals(MainGameControllerActivity.class.getName(), game.getComponent().getClassName());
        // Position 0 ("Easy") is sent as difficulty 3, position 2 for seconds as 90, and position
        // 3 for rounds as Integer.MAX_VALUE, the endless game.
        assertEquals(3, game.getIntExtra("difficulty", 0));
        assertEquals(90, game.getIntExtra("secondsPerRound", 0));
        assertEquals(Integer.MAX_VALUE, game.getIntExtra("rounds", 0));

        // Back starts nothing new; it only finishes the screen.
        click(activity, R.id.backButton);
        assertTrue(activity.isFinishing());
    }
}
