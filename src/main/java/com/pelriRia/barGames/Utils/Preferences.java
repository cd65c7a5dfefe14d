/*
 * Reads and writes game settings in the app's default SharedPreferences. Each getter falls back to
 * a fixed default when its key is absent. Each writer uses apply(), so the new value is visible to
 * later reads at once while the disk write happens in the background.
 */
package com.pelriRia.barGames.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pelriRia.barGames.ui.customquestions.model.QuestionType;

/**
 * Game settings kept in the default SharedPreferences. YourQuestionsActivity listens there for
 * "which_questions" and "questions", so those two keys must stay as they are.
 */
public class Preferences {

    /**
     * These strings are the stored identity of each setting, so renaming one makes every value
     * saved under the old key read as its default.
     */
    private static final String KEY_TOTAL_PLAYED_GAMES = "total_played_games";
    private static final String KEY_USER_RATED = "user_rated";
    private static final String KEY_UNLIMITED_QUESTIONS = "has_unlimited_questions";
    private static final String KEY_WHICH_QUESTIONS = "which_questions";
    private static final String KEY_CUSTOM_QUESTIONS = "questions";

    private static SharedPreferences get(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Read-then-write: the current count (0 when nothing is stored) is read and count + 1 is
     * stored, e.g. nothing saved gives 1, and a stored 4 becomes 5.
     */
    public static void increaseTotalPlayedGames(Context context) {
        get(context).edit().putInt(KEY_TOTAL_PLAYED_GAMES, getTotalPlayedGames(context) + 1).apply();
    }

    public static int getTotalPlayedGames(Context context) {
        return get(context).getInt(KEY_TOTAL_PLAYED_GAMES, 0);
    }

    public static boolean getUserRated(Context context) {
        return get(context).getBoolean(KEY_USER_RATED, false);
    }

    /**
     * Only ever stores true; nothing in this class sets the flag back to false.
     */
    public static void saveUserRated(Context context) {
        get(context).edit().putBoolean(KEY_USER_RATED, true).apply();
    }

    public static boolean hasUnlimitedQuestions(Context context) {
        return get(context).getBoolean(KEY_UNLIMITED_QUESTIONS, false);
    }

    public static void saveHasUnlimitedQuestions(Context context, boolean hasUnlimited) {
        get(context).edit().putBoolean(KEY_UNLIMITED_QUESTIONS, hasUnlimited).apply();
    }

    /**
     * Stored by enum name. Without a saved choice, the player's own questions are left out.
     */
    public static QuestionType getWhichQuestions(Context context) {
        // valueOf throws IllegalArgumentException when the stored text names no QuestionType
        // constant, so renaming a constant would break choices saved under the old name.
        return QuestionType.valueOf(get(context).getString(KEY_WHICH_QUESTIONS, QuestionType.WITHOUT_MINE.name()));
    }

    public static void saveWhichQuestions(Context context, QuestionType questionType) {
        get(context).edit().putString(KEY_WHICH_QUESTIONS, questionType.name()).apply();
    }

    /**
     * The player's questions joined with ';', or "" when none were saved.
     */
    public static String getCustomQuestions(Context context) {
        return get(context).getString(KEY_CUSTOM_QUESTIONS, "");
    }

    /**
     * The string is stored unchanged; joining the questions with ';' is left to the caller.
     */
    public static void saveCustomQuestions(Context context, String questions) {
        get(context).edit().putString(KEY_CUSTOM_QUESTIONS, questions).apply();
    }
}
