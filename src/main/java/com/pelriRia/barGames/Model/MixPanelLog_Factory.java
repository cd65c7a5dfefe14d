/*
 * Supplies MixPanelLog instances for Dagger. get and provideInstance pull the application context
 * from the stored provider on every call and construct a new MixPanelLog each time. newMixPanelLog
 * skips the provider and uses a context passed in directly.
 */
package com.pelriRia.barGames.Model;

import com.pelriRia.barGames.TabuTabuApp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MixPanelLog_Factory implements Factory<MixPanelLog> {
  private final Provider<TabuTabuApp> contextProvider;

  public MixPanelLog_Factory(Provider<TabuTabuApp> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MixPanelLog get() {
    return provideInstance(contextProvider);
  }

  public static MixPanelLog provideInstance(Provider<TabuTabuApp> contextProvider) {
    return new MixPanelLog(contextProvider.get());
  }

  public static MixPanelLog_Factory create(Provider<TabuTabuApp> contextProvider) {
    return new MixPanelLog_Factory(contextProvider);
  }

  public static MixPanelLog newMixPanelLog(TabuTabuApp context) {
    return new MixPanelLog(context);
  }
}
