/*
 * Callback the team-ready dialog fires when its go button is tapped.
 */
package com.pelriRia.barGames.ui.maingame

interface OnGoClickListener {
    fun onGoClick()
}
