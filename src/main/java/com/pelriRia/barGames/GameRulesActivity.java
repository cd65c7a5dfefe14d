/*
 * Rules screen that shows the game's rules as HTML in a text view. The text is Polish when the
 * default locale's language is "pl" and English otherwise. A back button plays the tap sound
 * before going back.
 */
package com.pelriRia.barGames;

import android.os.Bundle;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.pelriRia.barGames.seconds5.R;

import java.util.Locale;

public class GameRulesActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById so the back button and the rules text view
        // exist.
        setContentView(R.layout.activity_game_rules);

        // The back button plays the tap sound, then behaves like the system Back key.
        findViewById(com.pelriRia.barGames.tabutabu.R.id.backButton).setOnClickListener(v -> {
            tap();
            onBackPressed();
        });
        // The content is rebuilt on every creation, so a locale change takes effect once the
        // activity is recreated.
        loadRulesContent();
    }

    /**
     * Builds both language versions as HTML strings and parses the chosen one with HtmlCompat in
     * compact mode. That mode turns <br /> into line breaks and <strong> into bold spans before
     * the text view displays the result.
     */
    private void loadRulesContent()
    {
        // The check reads the default locale at creation time, and any language other than Polish
        // falls back to the English text. For example, a "pl" locale with country PL still
        // matches, since getLanguage returns only the language code.
        boolean isPl = Locale.getDefault().getLanguage().equals("pl");
        // Text is HTML with entities such as &oacute; that HtmlCompat decodes. Edits must keep the
        // markup valid.
        String content = "<p><strong>Cel Gry</strong><br />" +
                                 "Zdobyć więcej punkt&oacute;w niż drużyna przeciwna.</p>\n" +
                                 "<p>&nbsp;</p>\n" +
                                 "<p><strong>Rozgrywka</strong><br />" +
                                 "1. Podzielcie się na dwa zespoły: Ż&oacute;łci oraz Niebiescy i usiądźcie na przemian.<br />" +
                                 "2. Członek pierwszego zespołu tłumaczy pozostałym członkom hasło z karty, nie używając zakazanych sł&oacute;w na dole karty.<br />" +
                                 "3. Gracz naciska zielony przycisk gdy drużyna odgadnie hasło, a ż&oacute;łty by pominąć kartę. Drużyna przeciwna pilnuje zakazanych sł&oacute;w i sygnalizuje ich użycie czerwonym przyciskiem 'Tabu!'.<br />" +
                                 "4. Po upłynięciu rundy, gracz przekazuje telefon osobie obok i następuje kolej drużyny przeciwnej.</p>\n" +
                                 "<p>Za odgadnięte hasło zdobywacie 1 punkt, a za każde pominięte hasło lub użycie zakazanego słowa drużyna przeciwna otrzymuje 1 punkt.</p>";
        // Compact mode separates blocks with single line breaks, so the &nbsp; paragraph serves as
        // the blank spacer line between sections.
        String contentEn = "<p><strong>Object of the Game</strong><br />" +
                                             "Have a higher score than the other team when the game ends.</p>\n" +
                                             "<p>&nbsp;</p>\n" +
                                             "<p><strong>How to Play</strong><br />" +
                                             "1. Split into two teams: Yellow and Blue. Sit one after the other: yellow, blue, yellow&hellip; .<br />" +
                                             "2. Member of the first team explains a word from top of a card to the rest of the team, while avoiding the forbidden words on the bottom. " +
                                             "The player hits the green button when they guess the word, or the yellow one when they decide to skip the card.<br />" +
                                             "3. The other team is watching over the forbidden words and whenever one is used they hit the &ldquo;Tabu!&rdquo; button.<br />" +
                                             "4. After a round ends, the player hands their phone to a player next to them and the other teams up.</p>\n" +
                                             "<p>For each guessed word the playing team gets 1 point. The other team gets 1 point for each card that is skipped, or whenever a forbidden word is used.</p>";

        ((TextView) findViewById(R.id.rulesTextView)).setText(HtmlCompat.fromHtml(isPl ? content : contentEn ,HtmlCompat.FROM_HTML_MODE_COMPACT));
    }
}
