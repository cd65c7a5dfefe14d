package com.pelriRia.barGames.ui

/**
 * HTML fragment, so entities such as &nbsp; and &ldquo; resolve only when rendered as HTML.
 * trimIndent drops the blank first and last lines of the raw string.
 */
val engRules = """
<p><strong>Object of the Game</strong><br />Have a higher score than the other team when the game ends.</p>
<p>&nbsp;</p>
<p><strong>How to Play</strong><br />1. Split into two teams: Yellow and Blue. Sit one after the other: yellow, blue, yellow&hellip; .<br />2. Member of the first team explains a word from top of a card to the rest of the team, while avoiding the forbidden words on the bottom. The player hits the green button when they guess the word, or the yellow one when they decide to skip the card.<br />3. The other team is watching over the forbidden words and whenever one is used they hit the &ldquo;Tabu!&rdquo; button.<br />4. After a round ends, the player hands their phone to a player next to them and the other teams up.</p>
<p>For each guessed word the playing team gets 1 point. The other team gets 1 point for each card that is skipped, or whenever a forbidden word is used.</p>
""".trimIndent()

/**
 * Mixes entities (&oacute;) with literal Polish letters, so it relies on the source file staying
 * UTF-8 and being rendered as HTML.
 */
val plRules = """
<p><strong>Cel Gry</strong><br />Zdobyć więcej punkt&oacute;w niż drużyna przeciwna.</p>
<p>&nbsp;</p>
<p><strong>Rozgrywka</strong><br />1. Podzielcie się na dwa zespoły: Ż&oacute;łci oraz Niebiescy i usiądźcie na przemian.<br />2. Członek pierwszego zespołu tłumaczy pozostałym członkom hasło z karty, nie używając zakazanych sł&oacute;w na dole karty.<br />3. Gracz naciska zielony przycisk gdy drużyna odgadnie hasło, a ż&oacute;łty by pominąć kartę. Drużyna przeciwna pilnuje zakazanych sł&oacute;w i sygnalizuje ich użycie czerwonym przyciskiem 'Tabu!'.<br />4. Po upłynięciu rundy, gracz przekazuje telefon osobie obok i następuje kolej drużyny przeciwnej.</p>
<p>Za odgadnięte hasło zdobywacie 1 punkt, a za każde pominięte hasło lub użycie zakazanego słowa drużyna przeciwna otrzymuje 1 punkt.</p>
""".trimIndent()
