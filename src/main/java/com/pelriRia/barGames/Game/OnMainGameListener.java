package com.pelriRia.barGames.Game;

/**
 * Implemented by the game screen; the win dialog calls it to restart or finish the game.
 */
public interface OnMainGameListener {
    void onGameRestart();

    void onGameFinish();
}
