/*
 * Supplies FirebaseAnalytics to Dagger by taking the app from appProvider and passing it to
 * AppModule.provideFirebaseAnalytics. Both get() and the static provideInstance go through
 * proxyProvideFirebaseAnalytics, so every path gets the same null check.
 */
package com.pelriRia.barGames.di;

import com.pelriRia.barGames.TabuTabuApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<TabuTabuApp> appProvider;

  public AppModule_ProvideFirebaseAnalyticsFactory(Provider<TabuTabuApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(appProvider);
  }

  public static FirebaseAnalytics provideInstance(Provider<TabuTabuApp> appProvider) {
    return proxyProvideFirebaseAnalytics(appProvider.get());
  }

  public static AppModule_ProvideFirebaseAnalyticsFactory create(
      Provider<TabuTabuApp> appProvider) {
    return new AppModule_ProvideFirebaseAnalyticsFactory(appProvider);
  }

  /**
   * Wraps the module call in Preconditions.checkNotNull, so a null result fails here with the
   * given message instead of being injected.
   */
  public static FirebaseAnalytics proxyProvideFirebaseAnalytics(TabuTabuApp app) {
    return Preconditions.checkNotNull(
        AppModule.provideFirebaseAnalytics(app), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
