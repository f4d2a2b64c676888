/*
 * Supplies a NotificationManagerCompat: get() pulls a Context from its provider, forwards it to
 * AppModule.provideNotificationManagerCompat and returns whatever the module builds.
 */
package ru.brivora.app.modules;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideNotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final AppModule module;

  private final Provider<Context> ctxProvider;

  public AppModule_ProvideNotificationManagerCompatFactory(AppModule module,
      Provider<Context> ctxProvider) {
    this.module = module;
    this.ctxProvider = ctxProvider;
  }

  /**
   * Nothing is cached, so each call resolves the context provider again and asks the module for a
   * new value.
   */
  @Override
  public NotificationManagerCompat get() {
    return provideNotificationManagerCompat(module, ctxProvider.get());
  }

  public static AppModule_ProvideNotificationManagerCompatFactory create(AppModule module,
      Provider<Context> ctxProvider) {
    return new AppModule_ProvideNotificationManagerCompatFactory(module, ctxProvider);
  }

  /**
   * Static entry shared with get(); a null module result is rejected with a NullPointerException.
   */
  public static NotificationManagerCompat provideNotificationManagerCompat(AppModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManagerCompat(context));
  }
}
