/*
 * Maps a text action to the activity class it opens: card packs, custom questions or the main
 * menu. Any other action falls back to the main menu.
 */
package com.pelriRia.barGames.onesignal;

import com.pelriRia.barGames.GameMenuActivity;
import com.pelriRia.barGames.InAppPurchaseActivity;
import com.pelriRia.barGames.ui.customquestions.YourQuestionsActivity;

public class ActivityClassFactory<T> {

    public Class<T> getClass(String action) {

        // A null action throws NullPointerException here, as switching on a null String does, so
        // it never reaches the default.
        switch (action) {
            case "cardPacks":
                return (Class<T>) InAppPurchaseActivity.class;
            case "customCards":
                return (Class<T>) YourQuestionsActivity.class;
            case "mainMenu":
                return (Class<T>) GameMenuActivity.class;
            default:
                return (Class<T>) GameMenuActivity.class;
        }
    }
}
