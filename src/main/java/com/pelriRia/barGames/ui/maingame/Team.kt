/*
 * Two teams that take turns, each holding a string resource for its display name.
 */
package com.pelriRia.barGames.ui.maingame

import androidx.annotation.StringRes
import com.pelriRia.barGames.seconds5.R

enum class Team(@StringRes val teamLabel: Int) {
    BLUE(R.string.team_blue), YELLOW(R.string.team_yellow);

    fun next() = when(this) {
        BLUE -> YELLOW
        else -> BLUE
    }
}
