/*
 * Drives UserDefineActivity under Robolectric and reaches the activity the way the app does.
 * open() starts it from a real GameMenuActivity, so the player count travels in the same intent
 * the menu sends. Players are read by reflection from the private adapter, and the rate-us dialog
 * is found by its fragment tag once the main looper has drained. The rated flag lives in
 * Preferences on the application context, so it carries across a recreate within one test.
 */
package com.pelriRia.barGames;

import static android.os.Looper.getMainLooper;
import static com.pelriRia.barGames.GameMenuActivityTest.click;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import com.pelriRia.barGames.Game.Player;
import com.pelriRia.barGames.Model.ListView.PlayerAdapter;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.Utils.Utilities;
import com.pelriRia.barGames.seconds5.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The player list screen, the start of the game from it and the rate-us dialog. */
@RunWith(RobolectricTestRunner.class)
public class UserDefineActivityTest {

    /**
     * Used only to read Preferences and the package name, which the activity shares through the
     * same application.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * UserDefineActivity.start needs an activity to launch from, so a menu is built first. The
     * intent it queued is then fed to the new activity, so the extras match what the menu sends,
     * and setup() runs create, start and resume.
     */
    private static ActivityController<UserDefineActivity> open(int players) {
        Activity menu = Robolectric.buildActivity(GameMenuActivity.class).setup().get();
        UserDefineActivity.start(menu, players);
        return Robolectric.buildActivity(UserDefineActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
    }

    /**
     * Renaming the mPlayerAdapter field breaks every test here at run time rather than at compile
     * time.
     */
    private static List<Player> players(Activity a) {
        return ((PlayerAdapter) ReflectionHelpers.getField(a, "mPlayerAdapter")).getAllPlayers();
    }

    /**
     * DialogFragment.show commits its transaction asynchronously on the main looper, so without
     * the idle the tag lookup returns null even after the dialog was asked for. A null result is
     * also how the tests check that no dialog is up.
     */
    private static DialogFragment rateDialog(Activity a) {
        shadowOf(getMainLooper()).idle();
        return (DialogFragment) ((UserDefineActivity) a).getSupportFragmentManager().findFragmentByTag("RateUsDialogFragmentTag");
    }

    /**
     * Gives null when the button starts no activity, as "later" does, and the market intent after
     * "rate".
     */
    private static Intent answer(DialogFragment dialog, int button) {
        dialog.getDialog().findViewById(button).performClick();
        return shadowOf(dialog.requireActivity()).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void playersAreNamedTintedAndEditable() {
        UserDefineActivity a = open(3).get();
        LinearLayout rows = a.findViewById(R.id.playersLinearLayout);
        // Each player takes two children of the layout, with its row first, so player i is child
        // 2*i and three players give six children.
        assertEquals(6, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            EditText name = rows.getChildAt(2 * i).findViewById(R.id.playerNameEditText);
            assertEquals("Player " + (i + 1), name.getText().toString());
            Bitmap icon = ((BitmapDrawable) ((ImageView) rows.getChildAt(2 * i).findViewById(R.id.iconPlayerEntityImageView)).getDrawable()).getBitmap();
            // The centre of the pawn icon must carry exactly that player's colour.
            assertEquals(players(a).get(i).getPlayerColor(), icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
            // the white shadow shows just above the pawn
            assertEquals(Color.WHITE, icon.getPixel(icon.getWidth() / 2, 1) | 0xFF000000);
            // The Player object must follow each edit at once, without any save step.
            name.setText("Ann");
            assertEquals("Ann", players(a).get(i).getName());
        }
        // Built with no starting intent, the activity falls back to four players.
        assertEquals(4, players(Robolectric.buildActivity(UserDefineActivity.class).setup().get()).size());
    }

    @Test
    public void coloursSpreadOverThePalette() {
        List<Integer> palette = Utilities.getPlayersColor();
        // Each row lists the palette indices for one player count. Three players are spread across
        // the palette as 0, 3 and 7 instead of taking the first three. Ten players run through 0
        // to 7 and then start again at 0 and 1.
        int[][] expected = {{0, 3, 7}, {0, 1, 2, 3, 4, 5}, {0, 1, 2, 3, 4, 5, 6, 7}, {0, 1, 2, 3, 4, 5, 6, 7, 0, 1}};
        for (int[] indices : expected) {
            List<Integer> colours = new ArrayList<>();
            for (Player p : players(open(indices.length).get())) {
                colours.add(p.getPlayerColor());
            }
            List<Integer> wanted = new ArrayList<>();
            for (int i : indices) {
                wanted.add(palette.get(i));
            }
            assertEquals(wanted, colours);
        }
    }

    @Test
    public void rootTapHidesKeyboardAndBackGoesBack() {
        UserDefineActivity a = open(2).get();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText name = a.findViewById(R.id.playerNameEditText);
        name.requestFocus();
        // The keyboard is shown first, so that the tap on root has something to hide.
        imm.showSoftInput(name, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        click(a, R.id.root);
        assertFalse(shadowOf(imm).isSoftInputVisible());
        click(a, R.id.backToMenuButton);
        assertTrue(a.isFinishing());
    }

    @Test
    public void gameStartsForResultThenRateDialogUntilRated() {
        // The controller is kept rather than the activity, so the screen can be recreated
        // mid-test.
        ActivityController<UserDefineActivity> c = open(4);
        Intent game = click(c.get(), R.id.startGameButton);
        assertEquals(MainGameControllerActivity.class.getName(), game.getComponent().getClassName());
        // The game must be started for a result, since only the returned result leads to the rate
        // dialog.
        assertSame(game, shadowOf(c.get()).getNextStartedActivityForResult().intent);

        // Result code 1 stands for a finished game. "Later" starts nothing, closes the dialog and
        // leaves the user unrated, so the next result asks again.
        shadowOf(c.get()).receiveResult(game, 1, null);
        assertNull(answer(rateDialog(c.get()), R.id.laterButton));
        assertNull(rateDialog(c.get()));
        assertFalse(Preferences.getUserRated(app));

        shadowOf(c.get()).receiveResult(game, 1, null);
        rateDialog(c.get());
        // The dialog must survive recreation and its rate button must still work on the restored
        // fragment.
        c.recreate();
        Intent market = answer(rateDialog(c.get()), R.id.rateButton);
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(Preferences.getUserRated(app));

        // Once rated, another finished game shows no dialog.
        shadowOf(c.get()).receiveResult(game, 1, null);
        assertNull(rateDialog(c.get()));
    }

    @Test
    public void rateWithoutMarketAppShowsToast() {
        UserDefineActivity a = open(4).get();
        // With activity checks on, starting an intent that no activity resolves throws. The market
        // intent therefore fails, the toast is shown and nothing is recorded as started, but the
        // user still counts as rated.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Calling onActivityResult directly skips launching the game; the rate dialog only needs
        // the result.
        a.onActivityResult(1, 1, null);
        assertNull(answer(rateDialog(a), R.id.rateButton));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
        assertTrue(Preferences.getUserRated(app));
    }
}
