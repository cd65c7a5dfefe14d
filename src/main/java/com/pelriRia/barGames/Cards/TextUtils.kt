/*
 * Title-cases each space-separated word of a string using the default locale.
 */
package com.pelriRia.barGames.Cards

import java.util.Locale

fun capitalize(text: String): String {
    return capitalizeWords(text)
}

private fun capitalizeWords(text: String): String {
    // Splitting on single spaces keeps runs of spaces, so "a  b" becomes "A  B".
    return text.split(" ")
        .joinToString(
            " ",
            transform = { word ->
                word.lowercase(Locale.getDefault())
                    .replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
            })
}
