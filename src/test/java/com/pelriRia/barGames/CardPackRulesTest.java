/*
 * Checks card pack rules under Robolectric, which gives each test a fresh application, so every
 * test starts from default flags. deck() shows which packs CardPacksManager treats as owned and
 * switched on. The analytics test counts FirebaseAnalytics log lines that ShadowLog captures. The
 * listing test polls TestService until ownership shows. The filter test checks that CardPackFilter
 * returns its input unchanged.
 */
package com.pelriRia.barGames;

import static com.pelriRia.barGames.InAppPurchaseActivityTest.waitFor;
import static org.junit.Assert.*;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelriRia.barGames.Localization.CardPackFilter;
import com.pelriRia.barGames.Model.CardPack.CardPack;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.logs.AnswersLogService;
import com.pelriRia.barGames.purchase.services.SkuDetailsFacade;
import com.pelriRia.barGames.purchase.services.TestService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Rules of the card packs: owned and switched-on state, analytics, listings and language filters. */
@RunWith(RobolectricTestRunner.class)
public class CardPackRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Uses the map's toString, so the expected strings also fix the order starter_pack,
     * party_pack, massive_party, unlock_all_pack.
     */
    private String deck() {
        return CardPacksManager.getEnabledPacks(app, CardPacksManager.getCardPackSkus()).toString();
    }

    @Test
    public void ownedAndSwitchedOnPacksGoIntoTheDeck() {
        // By default only starter_pack is in the deck. Buying party_pack and switching off
        // starter_pack swaps which of the two is true.
        assertEquals("{starter_pack=true, party_pack=false, massive_party=false, unlock_all_pack=false}", deck());
        CardPacksManager.setPurchased(app, "party_pack", true);
        CardPacksManager.setEnabled(app, "starter_pack", false);
        assertEquals("{starter_pack=false, party_pack=true, massive_party=false, unlock_all_pack=false}", deck());
        assertFalse(CardPacksManager.purchasedEveryPack(app));
        CardPacksManager.setPurchased(app, "massive_party", true);
        // Becomes true after party_pack and massive_party are bought, without buying
        // unlock_all_pack, so starter_pack counts as owned from the start.
        assertTrue(CardPacksManager.purchasedEveryPack(app));
    }

    @Test
    public void unlockAllOwnsEveryPack() {
        CardPacksManager.setPurchased(app, "unlock_all_pack", true);
        assertTrue(CardPacksManager.purchasedEveryPack(app));
        // unlock_all_pack turns the three real packs on while its own entry stays false.
        assertEquals("{starter_pack=true, party_pack=true, massive_party=true, unlock_all_pack=false}", deck());
    }

    @Test
    public void analyticsSkipPacksWithoutPrice() {
        AnswersLogService log = new AnswersLogService(FirebaseAnalytics.getInstance(app));
        CardPack pack = new CardPack();
        pack.setSkuId(CardPacksManager.CardPackSku.PARTY_PACK);
        // Each of the first three calls lacks something: a pack, then a currency with 4990000
        // micros, then a non-zero price with PLN. None of them logs.
        log.logPurchase(null);
        pack.setPriceAmountMicros(4990000);
        log.logPurchase(pack);
        pack.setCurrencyCode("PLN");
        pack.setPriceAmountMicros(0);
        log.logStartCheckout(pack);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
        pack.setPriceAmountMicros(4990000);
        log.logPurchase(pack);
        log.logStartCheckout(pack);
        // With currency PLN and 4990000 micros set, the purchase and checkout calls log once each,
        // giving 2 entries.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseAnalytics").size());
    }

    @Test
    public void testServiceListsItsFixedProducts() throws Exception {
        // Owning this id makes the listing report unlock_all_pack and unlimited_questions as
        // purchased, as the assertions below show.
        TestApp.installBilling().setOwned("android.test.purchased");
        TestService service = new TestService();
        service.initializeService(Robolectric.buildActivity(InAppPurchaseActivity.class).setup().get());
        List<String> packIds = CardPacksManager.getCardPackSkus();
        // Polls until the third entry reports ownership, since that state is not there at once.
        waitFor(() -> service.getPurchaseListingDetails(packIds).get(2).isPurchased);
        // The listing comes back ordered by id and leaves out starter_pack, although
        // getCardPackSkus asks for it.
        assertEquals("massive_party 8990000 false, party_pack 4990000 false, unlock_all_pack 13990000 true",
                listing(service.getPurchaseListingDetails(packIds)));
        assertEquals("unlimited_questions 4990000 true, unlock_all_pack 13990000 true",
                listing(service.getPurchaseListingDetails(Arrays.asList("unlimited_questions", "unlock_all_pack"))));
    }

    private static String listing(List<SkuDetailsFacade> details) {
        StringBuilder text = new StringBuilder();
        for (SkuDetailsFacade d : details) {
            // Each entry becomes "id micros owned", with entries joined by ", ".
            text.append(text.length() > 0 ? ", " : "").append(d.productId + " " + d.priceLong + " " + d.isPurchased);
        }
        return text.toString();
    }

    @Test
    public void cardPackFilterKeepsEveryPackInEachLanguage() {
        List<SkuDetailsFacade> listing = Arrays.asList(new SkuDetailsFacade.Builder().withProductId("party_pack").build());
        // "EN" is upper-case, so case handling is covered too. For all three languages both
        // filters return their input unchanged.
        for (String language : new String[]{"pl", "EN", "fr"}) {
            assertEquals(CardPacksManager.getCardPackSkus(),
                    CardPackFilter.getAvailableCardPacksIds(CardPacksManager.getCardPackSkus(), language));
            assertEquals(listing, CardPackFilter.getFilteredCardPacks(listing, language));
        }
    }
}
