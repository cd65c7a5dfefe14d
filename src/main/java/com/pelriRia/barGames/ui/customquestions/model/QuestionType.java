package com.pelriRia.barGames.ui.customquestions.model;

/**
 * Which questions go into the game: all, only the player's own, or none of the player's own.
 */
public enum QuestionType {
    ALL,
    MINE,
    WITHOUT_MINE
}
