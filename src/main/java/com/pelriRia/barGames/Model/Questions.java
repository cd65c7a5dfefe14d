/*
 * Keeps a shuffled deck of questions in static state and hands them out one at a time. To build
 * the deck, it gathers questions from enabled card packs, read in the active language from assets
 * holding two layers of Base64, and adds the player's own semicolon-separated questions. It then
 * numbers them from 1 and shuffles them. getNextQuestion takes the last entry and rebuilds the
 * deck once it is empty, and reloadQuestions forces a rebuild. Both go through the static
 * sInstance, so getInstance must have run first.
 */
package com.pelriRia.barGames.Model;

import android.content.Context;
import android.util.Base64;

import com.pelriRia.barGames.Localization.CardPackFilter;
import com.pelriRia.barGames.Utils.CardPacksManager;
import com.pelriRia.barGames.Utils.Data;
import com.pelriRia.barGames.Utils.Preferences;
import com.pelriRia.barGames.ui.customquestions.model.QuestionType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Questions {

    private static Questions sInstance;
    private static JSONArray sQuestionsArray;
    private final String PREF_KEY_QUESTIONS = "questions";

    public static Questions getInstance() {
        if (sInstance == null)
            sInstance = new Questions();

        return sInstance;
    }

    public JSONArray getShuffledJsonArrayFromAsset(Context context) {
        // Stays null if gathering or shuffling throws a JSONException, so callers receive null in
        // that case.
        JSONArray shuffledQuestions = null;

        try {
            shuffledQuestions = shuffleJsonArray(addIteratorToQuestions(getQuestionsFromActivatedCategories(context)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shuffledQuestions;
    }

    public JSONObject getNextQuestion(Context context) {
        JSONObject json;
        if (sQuestionsArray == null)
            sQuestionsArray = sInstance.getShuffledJsonArrayFromAsset(context);

        // An empty deck is rebuilt here. If the rebuild is still empty (no enabled packs and no
        // custom questions), index -1 below throws a JSONException and an empty JSONObject is
        // returned.
        if (sQuestionsArray.length() == 0)
            sQuestionsArray = sInstance.getShuffledJsonArrayFromAsset(context);

        try {
            // Reading from the end pairs with removing that same last index. The deck is replaced
            // by whatever Data.removeElementFromJSONArray returns.
            json = sQuestionsArray.getJSONObject(sQuestionsArray.length() - 1);
            sQuestionsArray = Data.removeElementFromJSONArray(sQuestionsArray, sQuestionsArray.length() - 1);
        } catch (JSONException e) {
            json = new JSONObject();
            e.printStackTrace();
        }
        return json;
    }

    public void reloadQuestions(Context context) {
        sQuestionsArray = sInstance.getShuffledJsonArrayFromAsset(context);
    }

    private JSONArray getQuestionBasedOnUsingLanguage(Context context
            , String deviceLocaleShortcut, String categoryFileName) {
        JSONArray jsonArray = new JSONArray();
        Gson gson = new GsonBuilder().create();

        try {
            Riddle[] usingRiddles = loadDataFromBase64(context, categoryFileName);

            for (int it = 0; it < usingRiddles.length; it++) {
                // Each riddle is reduced to its Language object, serialized by Gson and reparsed,
                // so main_word and forbidden_words become the keys that custom questions also use.
                // A missing translation serializes as "null", whose parse throws and ends the
                // loop, so the pack's remaining riddles are skipped.
                Object riddle = usingRiddles[it].getObjectByLanguage(deviceLocaleShortcut);
                String jsonString = gson.toJson(riddle);
                jsonArray.put(new JSONObject(jsonString));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    private Riddle[] loadDataFromBase64(Context context, String categoryFileName) {
        try {
            String dataBase64Encrypted = loadStringFromAsset(context, categoryFileName);
            // The asset is Base64 text whose UTF-8 decoding is Base64 again. Only the second
            // decode yields the JSON array that Gson maps to Riddle[]; an IOException returns
            // null.
            String dataBase64Decrypted = new String(Base64.decode(dataBase64Encrypted, Base64.DEFAULT), "UTF-8");
            String dataPlainText = new String(Base64.decode(dataBase64Decrypted, Base64.DEFAULT), "UTF-8");

            return new GsonBuilder().create().fromJson(dataPlainText, Riddle[].class);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private String loadStringFromAsset(Context context, String categoryFileName) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(categoryFileName);

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8. Any IOException yields null.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return json;

    }

    /**
     * Return questions from enabled card packs, in the language of the active locale, and the
     * player's own questions, as the saved choice of which questions to use says
     */
    private JSONArray getQuestionsFromActivatedCategories(Context context) throws JSONException {
        JSONArray questionsArray = new JSONArray();
        QuestionType whichQuestions = Preferences.getWhichQuestions(context);

        String deviceLocale = Locale.getDefault().getLanguage();
        // Pack ids come from the card-pack SKUs filtered for the device language. The raw cast
        // needs the filtered list to be an ArrayList at runtime, or a ClassCastException follows.
        LinkedHashMap<String, Boolean> activatedCardsMap =
                CardPacksManager.getEnabledPacks(context
                , (ArrayList) CardPackFilter.getAvailableCardPacksIds(CardPacksManager.getCardPackSkus(), deviceLocale));

        for (Map.Entry<String, Boolean> entry : activatedCardsMap.entrySet()) {
            // Only packs mapped to true are loaded, unless only the player's own questions are
            // chosen. Their questions are appended in the map's insertion order.
            if (entry.getValue() && whichQuestions != QuestionType.MINE) {
                try {
                    JSONArray fetchedQuestionFromCategory =
                            getQuestionBasedOnUsingLanguage(context
                                    , CardPackFilter.getLanguageShortcut(deviceLocale)
                                    , getCategoryFileName(entry.getKey()));

                    questionsArray = Data.concatArray(questionsArray, fetchedQuestionFromCategory);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        String customQuestions = Preferences.getCustomQuestions(context);
        // Custom questions are left out only when WITHOUT_MINE is chosen. Each ;-separated entry
        // becomes a question with an empty forbidden list, so "a;b" adds two.
        if (whichQuestions != QuestionType.WITHOUT_MINE && !customQuestions.isEmpty()) {
            for (String question : customQuestions.split(";")) {
                questionsArray.put(new JSONObject().put("main_word", question).put("forbidden_words", new JSONArray()));
            }
        }

        return questionsArray;
    }


    /**
     * Fisher–Yates shuffle in place. Going from the last index down, each slot swaps with a random
     * index at or below it, so every order is equally likely. The same array is returned.
     */
    private JSONArray shuffleJsonArray(JSONArray array) throws JSONException {
        Random random = new Random();
        for (int i = array.length() - 1; i >= 0; i--) {
            int j = random.nextInt(i + 1);
            Object object = array.get(j);
            array.put(j, array.get(i));
            array.put(i, object);
        }
        return array;
    }

    /**
     * Adds a 1-based "iterator" index to every question
     */
    private JSONArray addIteratorToQuestions(JSONArray jsonArray) {
        JSONArray jsonArrayIndexed = new JSONArray();

        for (int it = 0; it < jsonArray.length(); it++) {
            try {
                // Each object is copied by reparsing its text, so adding "iterator" leaves the
                // source untouched. A non-object entry is skipped, leaving a gap in the numbering.
                // Numbers are assigned before shuffling, so they follow gathering order.
                JSONObject jObject = new JSONObject(String.valueOf(jsonArray.getJSONObject(it)));
                jsonArrayIndexed.put(jObject.put("iterator", (it + 1)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return jsonArrayIndexed;
    }

    /**
     * Appends "_pack" unless already present, then builds the asset path. "food" and "food_pack"
     * both give "data/food_pack.bgs".
     */
    private String getCategoryFileName(String category) {
        if (!category.endsWith("_pack"))
            category = category.concat("_pack");

        return MessageFormat.format("data/{0}.bgs", category);
    }
}
