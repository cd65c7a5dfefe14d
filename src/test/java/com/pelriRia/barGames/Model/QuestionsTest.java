/*
 * Checks how Questions builds and deals the deck: which packs are in it, depending on what
 * CardPacksManager records as purchased and switched on, which language its cards come from, and
 * how the player's own questions join it by the saved choice. words() reads every card of the
 * current deck and asserts its forbidden-word count on the way. deal() takes cards one at a time
 * through getNextQuestion and returns their iterator numbers. Pack and preference changes are made
 * between reads, so each read reflects the settings at that moment.
 */
package com.pelriRia.barGames.Model;

import static org.junit.Assert.*;

import android.content.Context;

import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.ui.customquestions.model.QuestionType;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The deck of cards from the owned, switched-on packs in the language of the locale, and the
 * player's own questions as the custom questions screen's choice says.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Questions questions = Questions.getInstance();

	@Before
	public void setUp() {
		// The deck's language follows the default locale, so each test starts from English.
		Locale.setDefault(Locale.ENGLISH);
	}

	private List<String> words() {
		JSONArray deck = questions.getShuffledJsonArrayFromAsset(ctx);
		List<String> words = new ArrayList<>();
		for (int i = 0; i < deck.length(); i++) {
			String word = deck.optJSONObject(i).optString("main_word");
			int forbidden = deck.optJSONObject(i).optJSONArray("forbidden_words").length();
			// Own questions, named "own ..." in these tests, carry no forbidden words, while pack
			// cards need at least five, the most the game shows at the hardest setting.
			assertTrue(word.startsWith("own ") ? forbidden == 0 : forbidden >= 5);
			words.add(word);
		}
		return words;
	}

	private List<Integer> deal(int cards) {
		List<Integer> dealt = new ArrayList<>();
		// Each dealt card is recorded by its iterator number, which identifies it within the deck.
		for (int i = 0; i < cards; i++) dealt.add(questions.getNextQuestion(ctx).optInt("iterator"));
		return dealt;
	}

	@Test
	public void deckHoldsOwnedSwitchedOnPacksWithTheStarterAlways() {
		List<String> starter = words();
		CardPacksManager.setPurchased(ctx, "party_pack", true);
		List<String> party = words();
		CardPacksManager.setEnabled(ctx, "party_pack", false);
		// Switching off a bought pack leaves only the starter cards, so the starter pack cannot be
		// taken out this way.
		assertEquals(new HashSet<>(starter), new HashSet<>(words()));
		// Owning unlock_all_pack brings in the massive pack too; it is read while party is still
		// off, so it holds starter and massive cards.
		CardPacksManager.setPurchased(ctx, "unlock_all_pack", true);
		List<String> massive = words();
		CardPacksManager.setEnabled(ctx, "party_pack", true);
		List<String> all = words();
		assertTrue(starter.size() > 0 && party.containsAll(starter) && massive.containsAll(starter));
		party.removeAll(starter);
		massive.removeAll(starter);
		assertTrue(party.size() > 0 && massive.size() > 0 && !party.containsAll(massive));
		// The sizes add up exactly, so the three packs share no cards.
		assertEquals(starter.size() + party.size() + massive.size(), all.size());
		assertTrue(all.containsAll(party) && all.containsAll(massive));
	}

	@Test
	public void cardsArePolishOnlyWhenTheLanguageIsPolish() {
		CardPacksManager.setPurchased(ctx, "unlock_all_pack", true);
		Set<String> english = new HashSet<>(words());
		Locale.setDefault(Locale.FRENCH);
		// A language other than Polish, such as French, gets the same cards as English.
		assertEquals(english, new HashSet<>(words()));
		Locale.setDefault(new Locale("pl"));
		Set<String> polish = new HashSet<>(words());
		// Polish has one card for each English card, but with different words.
		assertEquals(english.size(), polish.size());
		assertNotEquals(english, polish);
	}

	@Test
	public void dealsWithoutRepeatsUntilEmptyThenReshufflesAndReloadStartsAnew() {
		CardPacksManager.setPurchased(ctx, "unlock_all_pack", true);
		questions.reloadQuestions(ctx);
		int size = questions.getShuffledJsonArrayFromAsset(ctx).length();
		List<Integer> first = deal(size);
		List<Integer> second = deal(size);
		// Dealing the deck's size deals every card once; the second pass covers the same set in
		// another order, so the deck was reshuffled once it ran out.
		assertEquals(size, new HashSet<>(first).size());
		assertEquals(new HashSet<>(first), new HashSet<>(second));
		assertNotEquals(first, second);
		deal(size / 2);
		// Reloading halfway through starts a fresh deck, so a full deal after it again has no
		// repeats.
		questions.reloadQuestions(ctx);
		assertEquals(size, new HashSet<>(deal(size)).size());
	}

	@Test
	public void ownQuestionsJoinTheDeckAsTheChoiceSays() {
		List<String> packs = words();
		// Own questions are separated by ";"; saving them alone does not change the deck until the
		// choice is switched to include them.
		Preferences.saveCustomQuestions(ctx, "own one;own two");
		assertEquals(new HashSet<>(packs), new HashSet<>(words()));
		Preferences.saveWhichQuestions(ctx, QuestionType.MINE);
		assertEquals(new HashSet<>(Arrays.asList("own one", "own two")), new HashSet<>(words()));
		Preferences.saveWhichQuestions(ctx, QuestionType.ALL);
		List<String> all = words();
		assertEquals(packs.size() + 2, all.size());
		assertTrue(all.containsAll(packs) && all.containsAll(Arrays.asList("own one", "own two")));
		questions.reloadQuestions(ctx);
		Set<Integer> numbers = new HashSet<>(deal(all.size()));
		// After a reload, cards from the packs and own questions are numbered 1 to n with no gaps,
		// for n cards in the deck.
		for (int i = 1; i <= all.size(); i++) assertTrue(numbers.contains(i));
	}
}
