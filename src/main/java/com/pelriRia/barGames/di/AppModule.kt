package com.pelriRia.barGames.di

import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.pelriRia.barGames.TabuTabuApp
import dagger.Module
import dagger.Provides

/**
 * In Kotlin, so that javac's Dagger sees it only as a compiled class and uses the committed
 * AppModule_*Factory sources instead of writing them again.
 */
@Module
object AppModule {
    @JvmStatic
    @Provides
    fun provideFirebaseAnalytics(app: TabuTabuApp): FirebaseAnalytics = FirebaseAnalytics.getInstance(app)

    @JvmStatic
    @Provides
    fun provideSharedPreferences(app: TabuTabuApp): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(app)
}
