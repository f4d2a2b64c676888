/*
 * Supplies the platform NotificationManager by handing a Context from ctxProvider to
 * AppModule.provideNotificationManager; the factory holds only the module and the provider, both
 * fixed at construction.
 */
package ru.brivora.app.modules;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerFactory implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideNotificationManagerFactory(AppModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, ctxProvider.get());
  }

  public static AppModule_ProvideNotificationManagerFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideNotificationManagerFactory(module, ctxProvider);
  }

  /**
   * Called by get(); if the module returns null, checkNotNullFromProvides throws a
   * NullPointerException rather than letting null be injected.
   */
  public static NotificationManager provideNotificationManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context));
  }
}
