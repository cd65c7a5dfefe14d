/*
 * Stores a mute flag under "volumeStatus" in the default SharedPreferences, where true means sound
 * is disabled.
 */
package com.pelriRia.barGames.sound

import android.content.Context
import android.preference.PreferenceManager

class VolumeAssistant {
    companion object {

        @JvmStatic
        fun isVolumeDisabled(context: Context): Boolean {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            // A missing key means the volume is enabled.
            return when (preferences.contains("volumeStatus")) {

                true->   preferences.getBoolean("volumeStatus",false)
                else->   false
            }
        }

        @JvmStatic
        fun toggleVolume(context: Context): Boolean {
            val preferences = PreferenceManager.getDefaultSharedPreferences(context)
            val isVolumeDisabled: Boolean = isVolumeDisabled(context)
            // apply writes asynchronously, but the in-memory preferences update at once, so an
            // immediate isVolumeDisabled sees the new value. Returns the new state, so false
            // becomes true (muted).
            preferences.edit().putBoolean("volumeStatus",!isVolumeDisabled).apply()
            return !isVolumeDisabled
        }
    }

}
