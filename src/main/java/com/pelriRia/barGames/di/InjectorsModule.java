/*
 * Each method makes Dagger generate a subcomponent, so that class can be injected. A class that
 * requests injection without an entry here fails when it tries to inject.
 */
package com.pelriRia.barGames.di;

import com.pelriRia.barGames.Dialogs.SendUserQuestionDialog;
import com.pelriRia.barGames.GameMenuActivity;
import com.pelriRia.barGames.GameRulesActivity;
import com.pelriRia.barGames.InAppPurchaseActivity;
import com.pelriRia.barGames.MainGameControllerActivity;
import com.pelriRia.barGames.SelectPlayersActivity;
import com.pelriRia.barGames.UserDefineActivity;
import com.pelriRia.barGames.ui.customquestions.YourQuestionsActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * One injector for each screen (BaseActivity is a DaggerAppCompatActivity) and for the dialog that
 * injects itself.
 */
@Module
public abstract class InjectorsModule {

    @ContributesAndroidInjector
    abstract GameMenuActivity gameMenuActivity();

    @ContributesAndroidInjector
    abstract GameRulesActivity gameRulesActivity();

    @ContributesAndroidInjector
    abstract SelectPlayersActivity selectPlayersActivity();

    @ContributesAndroidInjector
    abstract MainGameControllerActivity mainGameControllerActivity();

    @ContributesAndroidInjector
    abstract UserDefineActivity userDefineActivity();

    @ContributesAndroidInjector
    abstract InAppPurchaseActivity inAppPurchaseActivity();

    @ContributesAndroidInjector
    abstract YourQuestionsActivity yourQuestionsActivity();

    /**
     * Listing the dialog here is what lets SendUserQuestionCache reach it through constructor
     * injection.
     */
    @ContributesAndroidInjector
    abstract SendUserQuestionDialog sendUserQuestionDialog();
}
