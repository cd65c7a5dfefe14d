/*
 * Supplies SharedPreferences to Dagger: get() asks appProvider for the app and hands it to
 * AppModule.provideSharedPreferences through proxyProvideSharedPreferences.
 */
package com.pelriRia.barGames.di;

import android.content.SharedPreferences;

import com.pelriRia.barGames.TabuTabuApp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<TabuTabuApp> appProvider;

  public AppModule_ProvideSharedPreferencesFactory(Provider<TabuTabuApp> appProvider) {
    this.appProvider = appProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideInstance(appProvider);
  }

  /**
   * Fetches the app from the provider on every call, because this factory keeps no instance of its
   * own, then delegates to the proxy.
   */
  public static SharedPreferences provideInstance(Provider<TabuTabuApp> appProvider) {
    return proxyProvideSharedPreferences(appProvider.get());
  }

  public static AppModule_ProvideSharedPreferencesFactory create(
      Provider<TabuTabuApp> appProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(appProvider);
  }

  /**
   * Rejects a null from the module with checkNotNull and its message, since the binding is not
   * marked nullable.
   */
  public static SharedPreferences proxyProvideSharedPreferences(TabuTabuApp app) {
    return Preconditions.checkNotNull(
        AppModule.provideSharedPreferences(app), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
