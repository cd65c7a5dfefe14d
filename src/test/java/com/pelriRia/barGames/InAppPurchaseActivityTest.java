/*
 * Drives the card-pack store activity under Robolectric against the billing object that TestApp
 * installs, which is loaded with three products priced in PLN. The tests check the list rows, the
 * unlock-all button, the owned and enabled state in CardPacksManager, the deck in Questions and
 * the messages logged under the FirebaseAnalytics tag. Each test calls open() to set up the
 * activity and run its first posted work. It then reads rows through row(), polls with waitFor()
 * until billing's answers reach the screen, and reads analytics through logged(). Products are
 * added and the deck reloaded in setUp, before any activity exists, so the store finds them when
 * it opens.
 */
package com.pelriRia.barGames;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.PlayBillingStandIn;
import com.pelriRia.barGames.Model.ListView.InAppViewHolder;
import com.pelriRia.barGames.Model.Questions;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.seconds5.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The card-pack store through the real activity, over the Play billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private PlayBillingStandIn billing;
    private ActivityController<InAppPurchaseActivity> controller;
    private InAppPurchaseActivity store;

    @Before
    public void setUp() throws Exception {
        // Products must be registered here, before open(), so that the activity's first product
        // and purchase queries already see them.
        billing = TestApp.installBilling();
        // The amount is in micro-units, as Play Billing uses: 4990000 / 1,000,000 = 4.99, the same
        // as the "4,99 zł" price text.
        billing.addProduct("party_pack", "Party", "4,99 zł", 4990000, "PLN");
        billing.addProduct("massive_party", "Massive", "8,99 zł", 8990000, "PLN");
        billing.addProduct("unlock_all_pack", "All", "13,99 zł", 13990000, "PLN");
        // Questions is reached through getInstance, so reloading here keeps a deck dealt in an
        // earlier test from carrying into this one.
        Questions.getInstance().reloadQuestions(app);
    }

    /**
     * Polls up to 300 times, each round advancing the main looper by 20 ms and sleeping 10 ms of
     * real time so that work on other threads can post its results. The worst case is about 6 s of
     * looper time and 3 s of wall time. The final assert fails the test if the condition never
     * became true.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void open() {
        // setup() takes the activity through create, start, resume and visible in one call.
        controller = Robolectric.buildActivity(InAppPurchaseActivity.class).setup();
        store = controller.get();
        // Runs the work the activity posted while opening, such as binding the list, so that rows
        // exist before tests read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private InAppViewHolder row(int position) {
        RecyclerView list = store.findViewById(R.id.cardPacksRecyclerView);
        // Returns null for a position that is not laid out, so callers read rows only after open()
        // has idled the looper.
        return (InAppViewHolder) list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Joins the messages one per line in logging order, so tests can check the first event with
     * startsWith and any later one with contains.
     */
    private String logged() {
        StringBuilder events = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.append(item.msg).append('\n');
        }
        return events.toString();
    }

    @Test
    public void listsThePacks() {
        open();
        // The first analytics message on opening is the screen's view event.
        assertTrue(logged().startsWith("contentView"));
        assertEquals(3, ((RecyclerView) store.findViewById(R.id.cardPacksRecyclerView)).getAdapter().getItemCount());
        // Row 0 is owned from the start, so it shows its plain count, a check mark and no buy
        // button, while rows 1 and 2 show their counts as additions.
        assertEquals("100", row(0).cardPackQuantityTextView.getText().toString());
        assertEquals(View.VISIBLE, row(0).checkMarkImageView.getVisibility());
        assertEquals(View.GONE, row(0).buyButton.getVisibility());
        assertEquals("+300", row(1).cardPackQuantityTextView.getText().toString());
        assertEquals("+600", row(2).cardPackQuantityTextView.getText().toString());
        assertEquals(View.VISIBLE, row(2).buyButton.getVisibility());
    }

    @Test
    public void pricesAndOwnedStateComeFromBilling() throws Exception {
        // Marked as owned before open() so the activity's first purchase query reports it.
        billing.setOwned("massive_party");
        open();
        waitFor(() -> CardPacksManager.isPurchased(app, "massive_party"));
        // The price on the buy button only appears once billing's product details have arrived,
        // which is why the test waits for it.
        waitFor(() -> row(1).buyButton.getText().toString().startsWith("4.99"));
        // An owned add-on drops its "+" and its buy button, and owning massive_party does not also
        // mark party_pack as bought.
        assertEquals("600", row(2).cardPackQuantityTextView.getText().toString());
        assertEquals(View.GONE, row(2).buyButton.getVisibility());
        assertFalse(CardPacksManager.isPurchased(app, "party_pack"));
    }

    @Test
    public void buyAsksBillingAndStaysUnpaid() throws Exception {
        open();
        waitFor(() -> row(1).buyButton.getText().toString().startsWith("4.99"));
        row(1).buyButton.performClick();
        // The click reaches billing as exactly one buy request, for the row's SKU.
        assertEquals(Arrays.asList("party_pack"), billing.getBuyRequests());
        assertTrue(logged().contains("startCheckout"));
        // Play's answer goes to billing first, whose key check refuses it.
        String payload = null;
        // Copies the payload that billing stored for this purchase into the reply, so the reply
        // differs from a real one only in its signature.
        for (Map.Entry<String, ?> e : PreferenceManager.getDefaultSharedPreferences(app).getAll().entrySet()) {
            if (e.getKey().endsWith(".purchase.last.v2_6")) payload = (String) e.getValue();
        }
        // Hands the reply to the activity's result handler directly, as Play would, with RESULT_OK
        // and the two extras that billing reads.
        store.onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("INAPP_DATA_SIGNATURE", "c2ln")
                .putExtra("INAPP_PURCHASE_DATA", "{'productId':'party_pack','developerPayload':'" + payload + "'}"));
        // Runs anything billing posted while handling the reply before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // The refusal is logged under the iabv3 tag, and nothing changes in the app: the pack
        // stays unowned and its buy button stays.
        assertTrue(ShadowLog.getLogsForTag("iabv3").toString().contains("signature doesn't match"));
        assertFalse(CardPacksManager.isPurchased(app, "party_pack"));
        assertEquals(View.VISIBLE, row(1).buyButton.getVisibility());
    }

    @Test
    public void purchaseReportedByBillingOwnsAndSwitchesOnThePack() throws Exception {
        // With the starter pack switched off, the party pack becomes the only enabled pack once it
        // is bought, which the deck check below depends on.
        CardPacksManager.setEnabled(app, "starter_pack", false);
        open();
        waitFor(() -> row(1).buyButton.getText().toString().startsWith("4.99"));
        // Calls the purchase callback directly, as billing would after a verified purchase; the
        // details argument is not needed here.
        store.onProductPurchased("party_pack", null);
        assertTrue(CardPacksManager.getEnabledPacks(app, CardPacksManager.getCardPackSkus()).get("party_pack"));
        assertTrue(logged().contains("purchase Bundle"));
        // Rebinding the row is posted to the main looper, so the view checks come after this idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, row(1).buyButton.getVisibility());
        assertEquals(View.VISIBLE, row(1).checkMarkImageView.getVisibility());
        // The deck was reloaded: its next card comes from the party pack, the only one in play.
        String word = Questions.getInstance().getNextQuestion(app).optString("main_word");
        // JSONObject.quote wraps the word in quotes, so it only matches a whole main_word value in
        // the deck's JSON, not part of a longer word.
        assertTrue(Questions.getInstance().getShuffledJsonArrayFromAsset(app).toString().contains(JSONObject.quote(word)));
    }

    @Test
    public void unlockAll() throws Exception {
        // massive_party is switched off first, to show that buying unlock-all switches it back on.
        CardPacksManager.setEnabled(app, "massive_party", false);
        open();
        waitFor(() -> row(1).buyButton.getText().toString().startsWith("4.99"));
        Button unlockAll = store.findViewById(R.id.unlockAllButton);
        // The unlock-all label ends with billing's own price text for unlock_all_pack, not a
        // reformatted amount.
        assertTrue(unlockAll.getText().toString().endsWith("13,99 zł"));
        unlockAll.performClick();
        assertEquals(Arrays.asList("unlock_all_pack"), billing.getBuyRequests());
        store.onProductPurchased("unlock_all_pack", null);
        // One unlock-all purchase counts as owning every pack and re-enables the pack switched off
        // above.
        assertTrue(CardPacksManager.purchasedEveryPack(app));
        assertTrue(CardPacksManager.getEnabledPacks(app).get("massive_party"));
        assertTrue(logged().contains("item_id=unlock_all_pack"));
        assertEquals(View.GONE, unlockAll.getVisibility());
    }

    @Test
    public void unlockAllOwnedInBillingOwnsEveryPack() throws Exception {
        // No click is made here: owning unlock_all_pack in billing must be enough, on opening, to
        // mark every pack bought and hide every buy button.
        billing.setOwned("unlock_all_pack");
        open();
        waitFor(() -> CardPacksManager.purchasedEveryPack(app));
        waitFor(() -> row(1).buyButton.getVisibility() == View.GONE && row(2).buyButton.getVisibility() == View.GONE);
        assertEquals(View.GONE, store.findViewById(R.id.unlockAllButton).getVisibility());
    }

    @Test
    public void tapOnAnOwnedPackSwitchesItInOrOutOfTheDeck() {
        open();
        // Only the starter pack is owned, so switching it off leaves an empty deck, and
        // getNextQuestion then returns an object with no keys.
        row(0).itemView.performClick();
        assertFalse(CardPacksManager.getEnabledPacks(app).get("starter_pack"));
        assertEquals(0, Questions.getInstance().getNextQuestion(app).length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(View.GONE, row(0).checkMarkImageView.getVisibility());
        // A second tap on the same row switches the pack back in, and the deck deals cards again.
        row(0).itemView.performClick();
        assertTrue(CardPacksManager.getEnabledPacks(app).get("starter_pack"));
        assertTrue(Questions.getInstance().getNextQuestion(app).has("main_word"));
    }

    @Test
    public void backReturnsAndReleasesBilling() {
        open();
        // The back button's id comes from the tabutabu module's R class.
        store.findViewById(com.pelriRia.barGames.tabutabu.R.id.backButton).performClick();
        assertTrue(store.isFinishing());
        // Destroying the activity unbinds billing's service connection, which Robolectric records
        // as one unbound connection.
        controller.pause().stop().destroy();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
