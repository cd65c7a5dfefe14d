/*
 * Gson fills the pl and en fields from each entry of a card-pack file. getObjectByLanguage then
 * returns the Polish object for "pl" and the English object for any other code.
 */
package com.pelriRia.barGames.Model;

import java.util.List;

/**
 * Object deserialized from the card pack data files.
 */
public class Riddle {
    private static final String PL = "pl";
    private static final String EN = "en";
    private static final String RU = "ru";
    private static final String FR = "fr";
    private Language pl;
    private Language en;

    Riddle() {

    }

    public Language getObjectByLanguage(String language) {
        return getPropertyByLanguage(language);
    }

    private Language getPropertyByLanguage(String language) {
        // A null language throws NullPointerException here.
        switch (language) {
            case PL:
                return pl;
            case EN:
                return en;
            default:
                return en;
        }
    }



     /**
     * Riddle content in a single language.
     */
    public class Language {
        private String main_word = "";
        private List<String> forbidden_words;
    }
}
