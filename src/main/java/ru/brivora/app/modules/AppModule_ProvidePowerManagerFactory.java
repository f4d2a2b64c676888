/*
 * Provides a PowerManager for injection: get() resolves the Context provider and passes the
 * context to AppModule.providePowerManager.
 */
package ru.brivora.app.modules;

import android.content.Context;
import android.os.PowerManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidePowerManagerFactory implements Factory<PowerManager> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvidePowerManagerFactory(AppModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  /**
   * Calls the provider and the module on every call; no result is kept here.
   */
  @Override
  public PowerManager get() {
    return providePowerManager(module, ctxProvider.get());
  }

  public static AppModule_ProvidePowerManagerFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvidePowerManagerFactory(module, ctxProvider);
  }

  /**
   * A null from the module is reported as a NullPointerException instead of being injected.
   */
  public static PowerManager providePowerManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePowerManager(context));
  }
}
