/*
 * Round lengths of 30, 60 and 90 seconds, each paired with the raw timer sound it plays.
 */
package com.pelriRia.barGames.ui.maingame

import androidx.annotation.RawRes
import com.pelriRia.barGames.seconds5.R

enum class SecondsPerRound(val seconds: Int, @RawRes val timerSoundResource: Int) {
    SECONDS_30(30, R.raw.timer_30s), SECONDS_60(60, R.raw.timer_60s), SECONDS_90(90, R.raw.timer_90s);

    companion object {
        /**
         * Any other value, such as 45, falls back to the 60-second sound.
         */
        @RawRes
        fun soundFromSeconds(seconds: Int) = when(seconds) {
            30 -> R.raw.timer_30s
            90 -> R.raw.timer_90s
            else -> R.raw.timer_60s
        }
    }
}
