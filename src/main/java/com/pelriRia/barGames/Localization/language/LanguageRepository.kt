/*
 * Holds the preference key under which the chosen language is stored.
 */
package com.pelriRia.barGames.Localization.language

private const val KEY_SELECTED_LANGUAGE = "selectedLanguage"
