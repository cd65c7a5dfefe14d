/*
 * Supplies the send-question dialog's localized strings and records whether the dialog has been
 * shown. Both the application and the SharedPreferences arrive through Dagger constructor
 * injection, and AppModule binds those preferences to the default ones.
 */
package com.pelriRia.barGames.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelriRia.barGames.Localization.language.LocaleAssistant;
import com.pelriRia.barGames.TabuTabuApp;
import com.pelriRia.barGames.seconds5.R;

import javax.inject.Inject;

/**
 * Texts and shown-state of the send-question dialog.
 */
public class SendUserQuestionCache {
    /**
     * The tests read this key back from the default SharedPreferences, so it must keep this exact
     * name.
     */
    private static final String KEY_DIALOG_SHOWN = "send_user_question_dialog_shown";

    private final TabuTabuApp mContext;
    private final SharedPreferences mPreferences;

    @Inject
    public SendUserQuestionCache(TabuTabuApp context, SharedPreferences preferences) {
        mContext = context;
        mPreferences = preferences;
    }

    /**
     * Read in the language chosen in the app, as the activities are.
     */
    public UserQuestionDialogParams getDialogParams() {
        // The strings come from the context that setLocale returns rather than from mContext
        // directly.
        Context context = LocaleAssistant.setLocale(mContext);
        return new UserQuestionDialogParams(
                context.getString(R.string.send_question_title),
                context.getString(R.string.send_question_message),
                context.getString(R.string.send_question_hint),
                context.getString(R.string.send_question_alternative_title),
                context.getString(R.string.send_question_alternative_message));
    }

    /**
     * Writes with apply(), so the flag is readable at once and reaches the disk asynchronously.
     */
    public void setHasDialogBeenShown(boolean hasBeenShown) {
        mPreferences.edit().putBoolean(KEY_DIALOG_SHOWN, hasBeenShown).apply();
    }
}
