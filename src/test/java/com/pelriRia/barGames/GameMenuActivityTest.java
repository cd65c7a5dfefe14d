/*
 * Clicks each main-menu button under Robolectric and checks what follows. That can be the started
 * intent, the empty-pool dialog, a toast, the icon drawable, the media player state or the locale.
 * click() drains the main looper and returns the next recorded intent, or null when nothing was
 * started. click() and text() are static and package-private.
 */
package com.pelriRia.barGames;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;


import com.pelriRia.barGames.Localization.language.LocaleAssistant;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.sound.VolumeAssistant;
import com.pelriRia.barGames.ui.customquestions.model.QuestionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The six buttons of the main menu and the rules screen. */
@RunWith(RobolectricTestRunner.class)
public class GameMenuActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so a second click only sees intents
     * started after the first.
     */
    static Intent click(Activity a, int id) {
        TestApp.enableClicks();
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int icon(Activity a, int id) {
        // getCreatedFromResId tells which drawable resource the button currently shows.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private GameMenuActivity menu() {
        return Robolectric.buildActivity(GameMenuActivity.class).setup().get();
    }

    @Test
    public void playOpensSettingsOrEmptyPoolDialogThatSurvivesRecreation() {
        // The controller is kept so the same activity can be recreated later in the test.
        ActivityController<GameMenuActivity> c = Robolectric.buildActivity(GameMenuActivity.class).setup();
        assertEquals(SelectPlayersActivity.class.getName(), click(c.get(), R.id.playButton).getComponent().getClassName());

        // starter_pack is the only pack switched on by default, so turning it off empties the
        // pool. Play then starts nothing and shows the dialog instead.
        CardPacksManager.setEnabled(app, CardPacksManager.CardPackSku.STARTER_PACK.getText(), false);
        assertNull(click(c.get(), R.id.playButton));
        // After recreation, the dialog is found by DIALOG_TAG in the new activity's fragment
        // manager without another click.
        c.recreate();
        shadowOf(getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag(GameMenuActivity.DIALOG_TAG);
        assertEquals(app.getString(R.string.pool_of_questions_is_empty),
                ((TextView) dialog.getDialog().findViewById(R.id.titleTextView)).getText().toString());
        dialog.getDialog().findViewById(R.id.button).performClick();
        shadowOf(getMainLooper()).idle();
        // The dialog's button removes the fragment, so the tag no longer resolves.
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag(GameMenuActivity.DIALOG_TAG));
    }

    @Test
    public void onlyMineCountsTheOwnQuestionsForPlay() {
        // MINE with no saved questions (the default "") gives an empty pool. After "own" is saved,
        // the same menu instance proceeds, so the check reads preferences at click time.
        Preferences.saveWhichQuestions(app, QuestionType.MINE);
        GameMenuActivity menu = menu();
        assertNull(click(menu, R.id.playButton));
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(GameMenuActivity.DIALOG_TAG));
        Preferences.saveCustomQuestions(app, "own");
        assertEquals(SelectPlayersActivity.class.getName(), click(menu, R.id.playButton).getComponent().getClassName());
    }

    @Test
    public void rulesShowEnglishOrPolishTextAndGoBack() {
        // The intent recorded from the rules click is reused to build GameRulesActivity, and again
        // after the switch to Polish.
        Intent intent = click(menu(), R.id.rulesButton);
        GameRulesActivity rules = Robolectric.buildActivity(GameRulesActivity.class, intent).setup().get();
        assertTrue(text(rules, R.id.rulesTextView).startsWith("Object of the Game"));
        click(rules, R.id.backButton);
        assertTrue(rules.isFinishing());

        LocaleAssistant.setNewLocale(app, new Locale("pl"));
        rules = Robolectric.buildActivity(GameRulesActivity.class, intent).setup().get();
        assertTrue(text(rules, R.id.rulesTextView).startsWith("Cel Gry"));
    }

    @Test
    public void moreCardsOpensStoreOnlyWithConnection() {
        GameMenuActivity menu = menu();
        assertEquals(InAppPurchaseActivity.class.getName(), click(menu, R.id.moreCardsButton).getComponent().getClassName());

        // A null active network counts as offline, so the click starts nothing and only shows the
        // toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(click(menu, R.id.moreCardsButton));
        assertEquals(app.getString(R.string.internet_connection_is_required), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void soundToggleSwitchesIconAndSilencesTap() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The info provider lets ShadowMediaPlayer accept any data source. The create listener
        // collects shadows in creation order.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Muting before the menu is built makes it start with the volume-off icon.
        VolumeAssistant.toggleVolume(app);
        GameMenuActivity menu = menu();
        assertEquals(R.drawable.ic_volume_off, icon(menu, R.id.volumeButton));

        menu.tap();
        click(menu, R.id.volumeButton);
        // A tap while muted leaves the player prepared but not started. After unmuting, the next
        // tap moves it to STARTED.
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());
        assertFalse(VolumeAssistant.isVolumeDisabled(app));
        assertEquals(R.drawable.ic_volume_on, icon(menu, R.id.volumeButton));

        menu.tap();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void languageStepsEnPlEnPlWithFlagAndStrings() {
        ActivityController<GameMenuActivity> c = Robolectric.buildActivity(GameMenuActivity.class).setup();
        String[] languages = {"en", "pl", "en", "pl"};
        String[] play = {"Play", "Graj", "Play", "Graj"};
        // Each click destroys the current activity and c.get() then returns its replacement. After
        // click i the language is languages[i], with the Polish flag on odd steps and the US flag
        // on even ones.
        for (int i = 0; i < languages.length; i++) {
            GameMenuActivity before = c.get();
            click(before, R.id.languageButton);
            assertTrue(before.isDestroyed());
            assertEquals(languages[i], LocaleAssistant.getLanguage(app));
            assertEquals(play[i], text(c.get(), R.id.playButton));
            assertEquals(i % 2 == 1 ? R.drawable.ic_polish_flag : R.drawable.ic_us_flag, icon(c.get(), R.id.languageButton));
        }
    }

    @Test
    public void feedbackStartsMailChooser() {
        // Feedback wraps an ACTION_SENDTO mailto intent in a chooser. The inner intent is read
        // from EXTRA_INTENT.
        Intent chooser = click(menu(), R.id.feedbackButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + app.getString(R.string.email), mail.getDataString());
        assertEquals(app.getString(R.string.email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
