/*
 * Application-wide singleton Dagger component that injects TabuTabuApp from the support injection,
 * provider and per-screen injector modules.
 */
package com.pelriRia.barGames.di;

import com.pelriRia.barGames.TabuTabuApp;

import javax.inject.Singleton;

import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AppModule.class, InjectorsModule.class})
public interface AppComponent extends AndroidInjector<TabuTabuApp> {

    @Component.Builder
    abstract class Builder extends AndroidInjector.Builder<TabuTabuApp> {
    }
}
