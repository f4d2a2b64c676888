/*
 * Supplies a TelephonyManager by resolving a Context from ctxProvider and passing it to
 * AppModule.provideTelephonyManager; the static create method and the constructor are equivalent
 * ways to build the factory.
 */
package ru.brivora.app.modules;

import android.content.Context;
import android.telephony.TelephonyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideTelephonyManagerFactory implements Factory<TelephonyManager> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideTelephonyManagerFactory(AppModule module, Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public TelephonyManager get() {
    return provideTelephonyManager(module, ctxProvider.get());
  }

  public static AppModule_ProvideTelephonyManagerFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideTelephonyManagerFactory(module, ctxProvider);
  }

  /**
   * Usable without a factory instance; throws a NullPointerException if the module returns null.
   */
  public static TelephonyManager provideTelephonyManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTelephonyManager(context));
  }
}
