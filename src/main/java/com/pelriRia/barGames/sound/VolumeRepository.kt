/*
 * Holds the preference key under which the mute flag is stored.
 */
package com.pelriRia.barGames.sound

private const val KEY_VOLUME_STATUS = "volumeStatus"
