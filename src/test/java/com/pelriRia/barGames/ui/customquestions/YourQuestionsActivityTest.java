/*
 * Runs YourQuestionsActivity against questions seeded in Preferences and a billing service bound
 * through TestApp. Each test sets preferences and billing before open(), because the activity
 * reads them when it is created. Tests that depend on billing wait until the activity has written
 * has_unlimited_questions to the default shared preferences. Fifty rows is the limit unless
 * unlimited questions or the unlock-all pack is owned or saved. Dialogs are read back through
 * Robolectric's shadow of the latest dialog.
 */
package com.pelriRia.barGames.ui.customquestions;

import static com.pelriRia.barGames.InAppPurchaseActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;


import com.android.vending.billing.PlayBillingStandIn;
import com.pelriRia.barGames.Model.MixPanelLog;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.TabuTabuApp;
import com.pelriRia.barGames.TestApp;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.seconds5.R;
import com.pelriRia.barGames.ui.customquestions.model.QuestionType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/** The custom questions screen through the real activity, over the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class YourQuestionsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayBillingStandIn billing;
    /**
     * Set by open(), so every test calls open() before touching the screen.
     */
    private ActivityController<YourQuestionsActivity> controller;
    private YourQuestionsActivity screen;

    @Before
    public void setUp() throws Exception {
        // The debounce flag is static, and a previous test may have left it off.
        TestApp.enableClicks();
        billing = installBilling();
    }

    /**
     * Also called mid-test to bind a fresh billing service. Prices are given in micros, so 9,99 zł
     * is 9990000.
     */
    private static PlayBillingStandIn installBilling() throws Exception {
        PlayBillingStandIn billing = TestApp.installBilling();
        billing.addProduct("unlimited_questions", "Unlimited", "9,99 zł", 9990000, "PLN");
        billing.addProduct("unlock_all_pack", "All", "13,99 zł", 13990000, "PLN");
        return billing;
    }

    /**
     * The questions are joined with ";", so open(3) saves "q1;q2;q3" and the activity builds one
     * row per entry.
     */
    private void open(int savedQuestions) {
        List<String> questions = new ArrayList<>();
        for (int i = 1; i <= savedQuestions; i++) questions.add("q" + i);
        Preferences.saveCustomQuestions(app, String.join(";", questions));
        controller = Robolectric.buildActivity(YourQuestionsActivity.class).setup();
        screen = controller.get();
    }

    private void billingReady() throws InterruptedException {
        // Returns once billing has answered and the activity has recorded whether unlimited
        // questions are owned.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("has_unlimited_questions"));
    }

    private LinearLayout rows() {
        return screen.findViewById(R.id.questionLinearLayout);
    }

    private QuestionViewHolder row(int i) {
        // Each row view carries its QuestionViewHolder as its tag.
        return (QuestionViewHolder) rows().getChildAt(i).getTag();
    }

    /** Taps "add" and returns the row count after it. */
    private int add() {
        screen.findViewById(R.id.addQuestionButton).performClick();
        // The idle lets posted work, such as the limit dialog or the row focus, run before the
        // rows are counted.
        shadowOf(Looper.getMainLooper()).idle();
        return rows().getChildCount();
    }

    private String dialogText(int id) {
        // Reads from whichever dialog opened last, so it must be called right after the dialog of
        // interest appears.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsSavedQuestionsNumberedAndTheSavedChoice() {
        Preferences.saveWhichQuestions(app, QuestionType.MINE);
        open(2);
        assertEquals(2, rows().getChildCount());
        assertEquals("q2", row(1).questionEditText.getText().toString());
        // Row numbers start at 1.
        assertEquals("2", row(1).numberTextView.getText().toString());
        assertTrue(((RadioButton) screen.findViewById(R.id.onlyMineQuestionsButton)).isChecked());
    }

    @Test
    public void addAppendsAnEmptyFocusedRow() {
        open(1);
        assertEquals(2, add());
        assertEquals("2", row(1).numberTextView.getText().toString());
        assertEquals("", row(1).questionEditText.getText().toString());
        assertTrue(row(1).questionEditText.hasFocus());
    }

    @Test
    public void deleteAsksFirstThenRemovesAndRenumbers() {
        open(3);
        row(0).deleteImageButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove", ((Button) dialog.findViewById(R.id.leaveButton)).getText().toString());
        // "Stay" must close the dialog and keep all three rows.
        dialog.findViewById(R.id.stayButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, rows().getChildCount());
        row(0).deleteImageButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.leaveButton).performClick();
        assertEquals(2, rows().getChildCount());
        // Removing the first row moves q2 up and renumbers the rows from 1.
        assertEquals("q2", row(0).questionEditText.getText().toString());
        assertEquals("1", row(0).numberTextView.getText().toString());
        assertEquals("2", row(1).numberTextView.getText().toString());
    }

    @Test
    public void leavingSavesNonEmptyRowsAndChoiceAndReloadsTheDeck() {
        // With the singleton's deck loaded and starter_pack switched off, the rebuilt deck can
        // only come from the custom questions.
        Questions.getInstance().reloadQuestions(app);
        CardPacksManager.setEnabled(app, "starter_pack", false);
        open(0);
        assertEquals(0, rows().getChildCount());
        add();
        add();
        // The first row stays empty and is dropped on save, so the saved string is just "mine"
        // with no separator.
        row(1).questionEditText.setText("mine");
        screen.findViewById(R.id.allQuestionsButton).performClick();
        // The save happens while the activity is torn down, so the preferences are read only after
        // destroy.
        controller.pause().stop().destroy();
        assertEquals("mine", Preferences.getCustomQuestions(app));
        assertEquals(QuestionType.ALL, Preferences.getWhichQuestions(app));
        // The deck was rebuilt from the packs now in play, none, and the own question.
        assertEquals("mine", Questions.getInstance().getNextQuestion(app).optString("main_word"));
    }

    @Test
    public void limitBeforeBillingIsReadyAsksForAConnection() {
        // Binding fails here, so billing never becomes ready. Of 51 saved questions only 50 are
        // shown, add adds nothing, and the dialog asks for a connection instead of offering a
        // purchase.
        shadowOf(app).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND");
        open(51);
        assertEquals(50, rows().getChildCount());
        assertEquals(50, add());
        assertEquals("Internet connection is required", dialogText(com.pelriRia.barGames.tabutabu.R.id.titleTextView));
    }

    @Test
    public void limitDialogOffersUnlimitedQuestionsFromBilling() throws Exception {
        open(50);
        billingReady();
        assertEquals(50, add());
        // The price on the button comes from the product details that billing returned.
        assertEquals("Remove the limit for 9,99 zł", dialogText(R.id.buyButton));
        ShadowDialog.getLatestDialog().findViewById(R.id.buyButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The buy screen never completes, so the limit stays and the next add still gives 50.
        assertEquals(Collections.singletonList("unlimited_questions"), billing.getBuyRequests());
        assertEquals(50, add());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancelling closes the dialog and leaves unlimited questions unsaved.
        assertFalse(Preferences.hasUnlimitedQuestions(app));
    }

    @Test
    public void unlimitedQuestionsOrUnlockAllOwnedInBillingLiftTheLimit() throws Exception {
        // Ownership is set before open() so the activity's purchase query finds it, and a 51st row
        // is allowed.
        billing.setOwned("unlimited_questions");
        open(50);
        billingReady();
        assertEquals(51, add());
        controller.pause().stop().destroy();

        // Clearing drops the flag saved in the first half, so the second half proves the
        // unlock-all pack alone lifts the limit and billingReady waits for a fresh answer.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        installBilling().setOwned("unlock_all_pack");
        open(50);
        billingReady();
        assertEquals(51, add());
    }

    @Test
    public void savedUnlimitedShowsEveryRowAndABillingErrorClearsIt() {
        // The saved flag alone lifts the limit: all 51 rows show and a 52nd is added without
        // waiting for billing.
        Preferences.saveHasUnlimitedQuestions(app, true);
        open(51);
        assertEquals(52, add());
        // After the error the flag is cleared and the limit applies again, so add adds nothing;
        // rows already over 50 stay.
        screen.onBillingError(0, null);
        assertEquals(52, add());
        assertFalse(Preferences.hasUnlimitedQuestions(app));
    }

    @Test
    public void sendGivesTheQuestionsToMixpanelAndSaysThanks() {
        open(2);
        // The empty third row is not sent, so only q1 and q2 arrive.
        add();
        List<String> sent = new ArrayList<>();
        // Replacing the public field captures the questions locally instead of passing them on to
        // Mixpanel.
        screen.mixPanelLog = new MixPanelLog((TabuTabuApp) app) {
            @Override
            public void sendCustomQuestion(Collection<String> questions) {
                sent.addAll(questions);
            }
        };
        Button send = screen.findViewById(R.id.sendQuestionsButton);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce ends
        assertEquals(Arrays.asList("q1", "q2"), sent);
        assertEquals("Thanks!", send.getText().toString());
        // The button says "Thanks!" and is disabled after one send.
        assertFalse(send.isEnabled());
    }

    @Test
    public void backGoesBack() {
        open(0);
        // The back button's id comes from the tabutabu R class, not the seconds5 one.
        screen.findViewById(com.pelriRia.barGames.tabutabu.R.id.backButton).performClick();
        assertTrue(screen.isFinishing());
    }
}
