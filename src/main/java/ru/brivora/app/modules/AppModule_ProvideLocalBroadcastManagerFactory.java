/*
 * Hands out a LocalBroadcastManager by passing a Context from the injected provider to
 * AppModule.provideLocalBroadcastManager; create and the constructor only store the module and
 * provider, and no work happens until get() is called.
 */
package ru.brivora.app.modules;

import android.content.Context;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLocalBroadcastManagerFactory implements Factory<LocalBroadcastManager> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideLocalBroadcastManagerFactory(AppModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public LocalBroadcastManager get() {
    return provideLocalBroadcastManager(module, ctxProvider.get());
  }

  public static AppModule_ProvideLocalBroadcastManagerFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideLocalBroadcastManagerFactory(module, ctxProvider);
  }

  /**
   * Shared by get() and direct callers; the module's result must be non-null, or a
   * NullPointerException is thrown.
   */
  public static LocalBroadcastManager provideLocalBroadcastManager(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocalBroadcastManager(context));
  }
}
