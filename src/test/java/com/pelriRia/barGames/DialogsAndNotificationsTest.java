/*
 * Drives the send-question dialog, the player-result dialog and ActivityClassFactory under
 * Robolectric. Each dialog is hosted on a new GameRulesActivity. Every click is followed by
 * draining the main looper. Results are read from the dialog's views, from the default
 * SharedPreferences and from the Mixpanel SQLite database.
 */
package com.pelriRia.barGames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;


import com.pelriRia.barGames.Dialogs.DialogAskUserPlayerResult;
import com.pelriRia.barGames.Dialogs.SendUserQuestionDialog;
import com.pelriRia.barGames.onesignal.ActivityClassFactory;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.ui.customquestions.YourQuestionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The send-question dialog, the player-result dialog and the notification screens. */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndNotificationsTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * idle() runs the pending fragment transaction, so getDialog() is no longer null when it
     * returns.
     */
    private static Dialog show(DialogFragment fragment) {
        GameRulesActivity activity = Robolectric.buildActivity(GameRulesActivity.class).setup().get();
        fragment.show(activity.getSupportFragmentManager(), "tag");
        shadowOf(getMainLooper()).idle();
        return fragment.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * enableClicks() runs before every click. Draining the looper afterwards lets posted work,
     * such as dismissal or text changes, finish before the asserts.
     */
    private static void click(Dialog dialog, int id) {
        TestApp.enableClicks();
        dialog.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the key that SendUserQuestionCache writes. This works because AppModule provides the
     * default SharedPreferences.
     */
    private boolean shown() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("send_user_question_dialog_shown", false);
    }

    /**
     * Tries up to 200 times, sleeping 20 ms after each miss (about 4 s in all), for an events row
     * whose data contains the question. Until the table exists, query failures are swallowed and
     * retried, and false is returned once time runs out. LIKE treats % and _ in the question as
     * wildcards.
     */
    private boolean loggedToMixpanel(String question) throws InterruptedException {
        File db = app.getDatabasePath("mixpanel");
        for (int i = 0; i < 200; i++, Thread.sleep(20)) {
            if (db.exists()) {
                try (SQLiteDatabase d = SQLiteDatabase.openDatabase(db.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                     Cursor c = d.rawQuery("SELECT data FROM events WHERE data LIKE ?", new String[]{"%" + question + "%"})) {
                    if (c.getCount() > 0) {
                        return true;
                    }
                } catch (RuntimeException notYetCreated) {
                    // the worker thread has not written the table yet
                }
            }
        }
        return false;
    }

    @Test
    public void sendAcceptsOnlyMoreThanFiveTrimmedCharacters() throws Exception {
        SendUserQuestionDialog fragment = SendUserQuestionDialog.newInstance();
        Dialog dialog = show(fragment);
        assertEquals(app.getString(R.string.send_question_title), text(dialog, R.id.titleTextView));
        assertEquals(app.getString(R.string.send_question_message), text(dialog, R.id.messageTextView));
        EditText input = dialog.findViewById(R.id.input);
        assertEquals(app.getString(R.string.send_question_hint), input.getHint().toString());

        // "  hello " trims to "hello", 5 characters, so it is rejected. The input keeps its text
        // and the title is unchanged, yet the shown flag is already set.
        input.setText("  hello ");
        click(dialog, R.id.sendButton);
        assertEquals("  hello ", input.getText().toString());
        assertEquals(app.getString(R.string.send_question_title), text(dialog, R.id.titleTextView));
        assertTrue(fragment.isAdded() && shown());

        // " hello! " trims to "hello!", 6 characters, so it is accepted. The input is cleared, the
        // alternative texts appear, and the trimmed text is logged.
        input.setText(" hello! ");
        click(dialog, R.id.sendButton);
        assertEquals("", input.getText().toString());
        assertEquals(app.getString(R.string.send_question_alternative_title), text(dialog, R.id.titleTextView));
        assertEquals(app.getString(R.string.send_question_alternative_message), text(dialog, R.id.messageTextView));
        assertTrue(loggedToMixpanel("hello!"));
    }

    @Test
    public void cancelClosesSendDialogAndMarksItShown() {
        SendUserQuestionDialog fragment = SendUserQuestionDialog.newInstance();
        // Cancel dismisses the fragment and also sets the shown flag.
        click(show(fragment), R.id.cancelButton);
        assertFalse(fragment.isAdded());
        assertTrue(shown());
    }

    @Test
    public void playerResultDialogClosesOnEveryAnswer() {
        // Each answer gets a fresh fragment on a fresh host activity, so one dismissal cannot hide
        // another.
        for (int button : new int[]{R.id.notGuessedButton, R.id.guessedButton, R.id.repeatQuestionButton}) {
            DialogAskUserPlayerResult fragment = new DialogAskUserPlayerResult();
            click(show(fragment), button);
            assertFalse(fragment.isAdded());
        }
    }

    @Test
    public void notificationActionsOpenTheirScreens() {
        // Needed because InAppPurchaseActivity is among the screens opened below.
        TestApp.installBilling();
        ActivityClassFactory<Activity> factory = new ActivityClassFactory<>();
        // An unknown action falls back to GameMenuActivity, and each resolved class must open
        // without finishing.
        String[] actions = {"cardPacks", "customCards", "mainMenu", "somethingElse"};
        Class<?>[] screens = {InAppPurchaseActivity.class, YourQuestionsActivity.class, GameMenuActivity.class, GameMenuActivity.class};
        for (int i = 0; i < actions.length; i++) {
            Class<Activity> screen = factory.getClass(actions[i]);
            assertEquals(screens[i], screen);
            assertFalse(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
    }
}
